package com.belsaren.bang.okhttp.bean.response;

/**
 * The version check's answer; the home check only tells whether one came back.
 */
public class VersionResponse {
}
