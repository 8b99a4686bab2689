/*
 * Serializable square task entry: poster details, description, task number, distance and budget as
 * strings, image and video arrays, creation time, flag and hit_tag_id.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class SquareTaskItemInfo implements Serializable {
    public long id;
    public long uid;
    public String nickname;
    public String luobo_id;
    public String avatar;
    public String desc;
    public String task_no;
    public String distance;
    public String budget;
    public String[] image;
    public long created_at;
    public int flag;
    public long hit_tag_id;
    public String[] video;
}
