/*
 * data stays a string, so each caller parses it into its own response type.
 */
package com.belsaren.bang.okhttp.bean.response;

/**
 * The envelope of every server answer: code 0 on success, the payload in data as JSON text.
 */
public class DefaultResponse {
    public int code;
    public String message;
    public String detail;
    public String data;
}
