/*
 * Serializable service tag with its address id, owner, receive coordinates, day and time window as
 * strings, status, follow_gps flag and show_img array; only mIsSelect is local state.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class PersonalProTagInfo implements Serializable {
    public long id;
    public long address_id;
    public String tag;
    public String detail;
    public String avatar;
    public String nickname;
    public int follow_gps;
    public String recv_lng;
    public String recv_lat;
    public String recv_day;
    public String recv_begin_time;
    public String recv_end_time;
    public int status;
    public String[] show_img;





    ///////////////////////////////// 下面部分是本地使用的选中状态
    public boolean mIsSelect = false;

}
