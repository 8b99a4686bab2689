/*
 * Holds the peer profiles as an array rather than a List.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.ChatPeerInfo;

/**
 * Profiles of chat peers (im/portrait/get).
 */
public class ChatPeerResponse {
    public ChatPeerInfo[] list;
}
