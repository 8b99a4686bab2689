package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * Full update of one ability tag by id; follow_gps and status are 0 or 1 codes, times and days are
 * strings.
 */
public class UpdateProTagRequestBean implements Serializable {
    /*地址id*/
    public long address_id;
    /*描述*/
    public String detail;
    /*默认使用GPS定位_0 否_1 是*/
    public int follow_gps;
    /*id*/
    public long id;
    /*可接单时间_开始*/
    public String recv_begin_time;
    /*可接单星期*/
    public String recv_day;
    /*可接单时间_结束*/
    public String recv_end_time;
    /*接单纬度*/
    public String recv_lat;
    /*接单经度*/
    public String recv_lng;
    /*案例图片列表*/
    public String[] show_img;
    /*状态_0关闭_1开启*/
    public int status;
    /*标签*/
    public String tag;
}
