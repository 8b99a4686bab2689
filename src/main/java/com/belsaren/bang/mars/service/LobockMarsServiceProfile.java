/*
 * Returns the same two UrlConstant values on every call. MarsServiceNative reads them once in
 * onCreate.
 */
package com.belsaren.bang.mars.service;

import com.belsaren.bang.constant.UrlConstant;

/**
 * The app's long-link address, read from UrlConstant when the link starts.
 */
public class LobockMarsServiceProfile implements MarsServiceProfile {

    @Override
    public String longLinkHost() {
        return UrlConstant.MARS_LONG_LINK_HOST;
    }

    @Override
    public int longLinkPort() {
        return UrlConstant.MARS_LONG_LINK_PORT;
    }
}
