/*
 * Serializable square task entry with poster details, description, task number, distance and time;
 * uid here is a String.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class OldSquareTaskItemInfo implements Serializable {

    public long id;
    public String avatar;
    public String nickname;
    public String uid;
    public String luobo_id;
    public String desc;
    public String task_no;
    public int sex;
    public String distance;
    public long created_at;

}
