package com.belsaren.bang.okhttp.bean.request;

/**
 * A request body typed by the request it carries.
 */
public class BaseRequestBean<T> {
}
