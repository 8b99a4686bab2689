/*
 * One holder serves both the user's own tag list and another user's profile.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.PersonalProTagInfo;

import java.util.List;

/**
 * A user's professional tags (user/tag/list, user/profile/other).
 */
public class PersonalProTagResponse {
    public List<PersonalProTagInfo> list;
}
