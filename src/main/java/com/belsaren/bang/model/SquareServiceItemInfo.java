/*
 * Serializable square service entry: provider identity, sex, tag and detail, and distance as a
 * string.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class SquareServiceItemInfo implements Serializable {

    public long id;
    public String avatar;
    public String nickname;
    public long uid;
    public int sex;
    public String tag;
    public String luobo_id;
    public String detail;
    public String distance;
}
