/*
 * Serializable user profile: uid, avatar, nickname, luobo_id, int sex, long birth and intro.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class MyPersonalUserInfo implements Serializable {
    public long uid;
    public String avatar;
    public String nickname;
    public String luobo_id;
    public int sex;
    public long birth;
    public String intro;
}
