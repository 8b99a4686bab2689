/*
 * Combines mobile and code with channel, device, OS and screen details. Every field is a String,
 * and none is filled in here.
 */
package com.belsaren.bang.okhttp.bean.request;

public class MsgCodeLoginRequestBean {

    public String channel;

    public String code;

    public String device_id;

    public String device_model;

    public String device_name;

    public String device_platform;

    public String mobile;

    public String os_version;

    public String screen;

}
