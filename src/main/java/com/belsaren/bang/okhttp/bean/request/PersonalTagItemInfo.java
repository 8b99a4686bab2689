/*
 * Base holder of one tag string; SixinConversationItemInfo and UpdatePersonalTagItemInfo extend
 * it.
 */
package com.belsaren.bang.okhttp.bean.request;

public class PersonalTagItemInfo {
    public String tag;
}
