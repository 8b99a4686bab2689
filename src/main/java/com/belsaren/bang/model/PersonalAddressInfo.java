/*
 * Serializable delivery address. Coordinates are stored as strings, is_default is an int while
 * is_selected is a boolean, and tag is an int.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

/**
 * 收货地址的实体
 */

public class PersonalAddressInfo implements Serializable {
    public long id;
    public int is_default;
    public String lng; ///经度
    public String lat; ////纬度
    public String detail; ///详细地址
    public String addr; ////省，市，区县
    public String city_code; ////城市区域编码
    public String zip_code; //////邮编
    public boolean is_selected; ///是否被选中
    public int tag;
}
