/*
 * Holds the fields of a new-address request as public mutable fields with no checks. Latitude,
 * longitude and codes stay strings, while is_default and tag are ints that default to 0.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class AddAddressRequestInfo implements Serializable {
    /*自定义地址*/
    public String addr;

    /*城市编码*/
    public String city_code;

    public String detail;

    /*是否默认地址*/
    public int is_default;

    /*纬度*/
    public String lat;

    /*经度*/
    public String lng;

    /*地址别名/标签*/
    public int tag;

    /*邮政编码*/
    public String zip_code;
}
