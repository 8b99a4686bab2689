/*
 * Groups three parts of one reply: the user's details, misc settings such as the password flags
 * MainActivity reads, and the tags as an array.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.MyPersonalUserInfo;
import com.belsaren.bang.model.PersonalMiscInfo;
import com.belsaren.bang.model.PersonalProTagInfo;

/**
 * A user's profile, misc flags and professional tags.
 */
public class MySelfResponse {
    public MyPersonalUserInfo user;
    public PersonalMiscInfo misc;
    public PersonalProTagInfo[] tag;
}
