/*
 * Gathers app-wide constants: storage paths under external storage, map coordinates and zoom
 * bounds, socket command and message codes, and small code tables for payment channel, sex and a
 * constellation name list. All are static and are read directly by other classes.
 */
package com.belsaren.bang.constant;

import android.os.Environment;

import java.io.File;

public class BizConstant {
    /**
     * Computed once, when the class is first loaded. It ends with a separator, so PIC_DIR and
     * TXT_DIR append a folder name directly, and each of them also ends with one so callers can
     * append a file name.
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory()+ File.separator +"luobock"+   File.separator;
    public static final String PIC_DIR = BASE_DIR+   "pic"+ File.separator;
    public static final String TXT_DIR = BASE_DIR+   "txt"+ File.separator;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    // 北京坐标
    public static final double bj_lat = 39.904989;
    public static final double bj_lng = 116.405285;
    // 福州坐标
    public static final double fz_lat = 26.082307315555006;
    public static final double fz_lng = 119.31472384661085;
    /**
     * The zoom levels are ints, except the float MAP_SHOW_AVATAR_NAME_ZOOM. The start level 17 and
     * the 18.5 level both lie inside the 13 to 21 min–max range.
     */
    public static final int MAP_CHINA_INIT_ZOOM = 4;
    public static final int MAP_DEFAULT_INIT_ZOOM = 17;
    public static final int MAP_DEFAULT_MIN_ZOOM = 13;
    public static final int MAP_DEFAULT_MAX_ZOOM = 21;
    public static final String ENCODE_KEY = "YOUR_ENCODE_KEY";
    public static final float MAP_SHOW_AVATAR_NAME_ZOOM = 18.5f;
    public static final int OWNER_TAG_DEL = 100017;
    public static final int PEER_TAG_DEL = 100018;
    public static final int LIST_PER_PAGE = 20;

    //socket
    // 消息发送成功代码
    public static final int SOCKET_RSP_SUCCESS = 0;
    /**
     * Written in hex but equal to 2.
     */
    public static final int cmd_socket_msg_ack = 0x00000002;
    public static final int cmd_socket_heat_beat = 1001;
    public static final int msg_type_chat = 6;
    public static final int msg_type_heart_beat = 4;  // 心跳

    //支付方式
    public static class PAY_CHANNEL {
        public static final String ALIPAY = "alipay";
        public static final String WX = "wx";
        public static final String DUMMY = "dummy";
    }

    public static class SEX {
        /**
         * UNKNOWN is 0, the value an unset int field already holds.
         */
        public static final int UNKNOWN = 0;
        public static final int MALE = 1;
        public static final int FEMALE = 2;
    }

    public static class PIC_FOLDER {
        public static final String PRO_TAG_DESC_PIC = "protag_desc_pic";
    }
    /**
     * There are twelve entries, so valid indexes run from 0 to 11, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] CONSTELLATION = new String[]{
            "摩羯座",
            "水瓶座",
            "双鱼座",
            "白羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座",
    };

}
