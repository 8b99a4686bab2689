/*
 * Same shape as DelProTagNameRequestBean: one array of boxed Long ids under data.
 */
package com.belsaren.bang.okhttp.bean.request;

/**
 * 删除个人能力标签请求*/
public class DelProTagRequestInfo {
    public Long[] data;
}
