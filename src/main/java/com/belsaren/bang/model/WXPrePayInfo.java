/*
 * WeChat payment request fields, all held as strings.
 */
package com.belsaren.bang.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信的实体类
 */


public class WXPrePayInfo {

    public String app_id;
    public String partner_id;
    public String prepay_id;
    public String nonce_str;
    /**
     * package is a Java keyword, so Gson's SerializedName maps the JSON key package onto
     * package_name.
     */
    @SerializedName("package")
    public String package_name;
    public String timestamp;
    public String sign;
    public String sign_type;
}
