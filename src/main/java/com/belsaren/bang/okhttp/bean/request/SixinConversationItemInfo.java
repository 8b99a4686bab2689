/*
 * Extends PersonalTagItemInfo, so it also carries an inherited tag string.
 */
package com.belsaren.bang.okhttp.bean.request;

/**更新私信会话内容*/
public class SixinConversationItemInfo extends PersonalTagItemInfo{
    public long tag_id;
    public long uid;

    /**
     * Takes uid before tag_id and leaves the inherited tag null.
     */
    public SixinConversationItemInfo(long uid, long tag_id) {
        this.uid = uid;
        this.tag_id = tag_id;
    }
}
