package com.belsaren.bang.okhttp.bean.request;

/**
 * 密码登录请求体*/
public class PwdLoginRequestBean {

    /** 用户账号*/
    public String account;

    /**渠道标识*/
    public String channel;

    /**设备号*/
    public String device_id;

    /**设备型号*/
    public String device_model;

    /**设备名称*/
    public String device_name;

    /**设备平台*/
    public String device_platform;

    /**系统版本号*/
    public String os_version;

    /**密码*/
    public String passwd;

    /**分辨率*/
    public String screen;

    /**账号类型---0用户名_1手机号_2邮箱地址_3OpenID*/
    public int type;
}
