/*
 * Serializable account record: uid, token, refresh token and phone, nesting the user profile, misc
 * counters and flags, and an array of tags.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class ClientAccountInfo implements Serializable {
    public long uid;
    public String token;
    public String refresh_token;
    public String phone;
    public MyPersonalUserInfo user;
    public PersonalMiscInfo misc;
    public PersonalProTagInfo[] tag;
}
