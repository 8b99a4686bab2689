/*
 * Wraps an array of PersonalTagItemInfo, each holding only a tag string, so several tags go in one
 * request.
 */
package com.belsaren.bang.okhttp.bean.request;

public class AddPersonalTagsRequestBean {
    public PersonalTagItemInfo[] data;
}
