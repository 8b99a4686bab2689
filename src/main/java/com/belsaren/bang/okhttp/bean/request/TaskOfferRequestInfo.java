package com.belsaren.bang.okhttp.bean.request;

import com.belsaren.bang.model.TaskOfferItemInfo;

import java.io.Serializable;

/**
 * 提交任务报价信息*/
public class TaskOfferRequestInfo implements Serializable {
    /*报名的任务信息*/
    public TaskOfferItemInfo[] detail;
    /*报名的任务ID*/
    public long task_id;
}
