/*
 * Serializable recommended receiver: identity, tag text, detail, coordinates and distance as
 * strings, plus the isNew flag.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

/**
 * 推荐接单人
 */
public class TaskRecommendReceiverInfo implements Serializable {

    public long id;
    public String avatar;
    public long uid;
    public String nickname;
    public String tag;
    public String detail;
    public String lng;
    public String lat;
    public String distance;
    //任务推荐过的人， 就要换个字段， 进行判断。
    public boolean isNew;
}
