/*
 * Wraps an array of SixinConversationItemInfo, each built from a uid and a tag_id.
 */
package com.belsaren.bang.okhttp.bean.request;

public class PortraitSixinConversationRequestBean {

    public SixinConversationItemInfo[] data;

}
