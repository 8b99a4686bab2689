/*
 * Budget, description and coordinates are all strings, and images go as a string array.
 */
package com.belsaren.bang.okhttp.bean.request;

/**请求推送任务信息实体类*/
public class PushTaskRequestBean {

    /* 预算*/
    public String budget;
    /*概述*/
    public String  desc;

    public String [] image;

    public String  lat;

    public String  lng;
}
