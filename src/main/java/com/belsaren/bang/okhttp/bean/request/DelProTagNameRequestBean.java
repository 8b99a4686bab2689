/*
 * Wraps an array of boxed Long ids under data, so single entries may be null.
 */
package com.belsaren.bang.okhttp.bean.request;

public class DelProTagNameRequestBean {

    public Long[] data;
}
