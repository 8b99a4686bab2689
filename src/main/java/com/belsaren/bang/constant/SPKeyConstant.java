/*
 * String keys for stored settings. Each literal equals its field name, but only the literal is
 * used as the key, so editing a literal orphans any value saved under the old one.
 */
package com.belsaren.bang.constant;

public class SPKeyConstant {
    /**
     * 账号登录历史信息 type map<String,AppAccountInfo>
     */
    public static final String key_account_history_info = "key_account_history_info";
    /**
     * type AppAccountInfo
     */
    public static final String key_current_account_info = "key_current_account_info";
    /**
     * type String
     */
    public static final String key_db_district = "key_db_district";

    //是否拒绝位置权限
    public static final String key_location_reject = "key_location_reject";

    //是否显示定位权限弹窗 true:显示弹窗
    public static final String key_show_location_dialog = "key_show_location_dialog";



}
