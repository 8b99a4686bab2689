/*
 * Holds an array of boxed Long ids under data, so one request can name several ids.
 */
package com.belsaren.bang.okhttp.bean.request;

public class GetPeerInfoRequestBean {

    public Long[] data;
}
