package com.belsaren.bang.model;

import java.io.Serializable;

/**
 * Full task detail. Times are second timestamps, and amounts such as budget, offer and amount are
 * strings, so they need parsing before any arithmetic.
 */
public class TaskDetailInfo implements Serializable {
    public long id;////任务id
    public long uid; //发布人用户 id
    public String task_no;
    public String nickname;//用户昵称
    public String avatar;////用户头像
    public String desc;///任务文字描述
    public String budget;///预算金额
    public long created_at;////时间戳（单位秒）
    /**
     * This selects which media field to read: image for 1, audio for 2, video for 3.
     */
    public int flag;////发布类型，0 文字 ，1 图片，2 语音，3 视频

    public String[] image;
    public String audio;
    public String video;
    public String lng;
    public String lat;
    public long took_at;//接单时间


    /**
     * Each number lists a new status value and its old value; code that checks status must match
     * the codes the server sends.
     */
    public int status;//订单状态    1 →  待接单 320   新的状态 情况 0
    ///2 → 待协商 2 老的状态情况
    //// 3 → 待托管 128 老的状态情况
    //// 4 → 待确认 516 老的状态情况
    //// 5 → 直接确认完成后进入已完成 1024 老的状态情况
    //// 	6 → 选接单方评价后进入已完成 2100 老的状态情况
    //// 	7→ 选发布方评价后进入已完成 4116老的状态情况
    //// 8 → 双方评价后进入已完成 8160 老的状态情况
    //// 9 → 用户取消后进入已完成8 老的状态情况
    //// 10 → 客服关闭后进入已完成 16 老的状态情况
    //// 11→ 超时关闭后进入已完成 64 老的状态情况

    public int  take_status;	///3 待托管状态的 接单情况 (0 未接单，1 等待接单方接收，2 已经接单)   如果此状态为1  不能再去接其他的单。 默认为0
    /**
     * Only meaningful once the task is waiting for escrow; compare it with the current uid to know
     * whether you are the taker.
     */
    public long provider_id;///    待托管后，标记接单方，自己接的话该值为当前用户，否则为接单人uid
    public String provider_nickname;///        该字段可能为空串 	此字段是2与3情况下的相同字段属性,2时是发布者的接单方昵称;3时是第三方接单的昵称
    public String provider_tag;/////        该字段可能为空串		此字段是2与3情况下的相同字段属性,2时是发布者的接单方标签详述;3时是第三方接单的标签详述
    public long provider_tag_id;/////        此字段是2与3情况下的相同字段属性,2时是发布者的接单方标签id;3时可能有第三方接单的标签id,也可能没有
    public long offered_at;
    /////0未报价： 没有人报价 ；
    ///// 1已报： 等待发布方 反对 或者 同意, 只能看到自己的 offer 以及 发布方的同意或反对 , 可以报价多次
    ////2已定：报价的单子被同意了 , 自己的单子被同意了, 别人的单子被同意了
    ////3已确认： 待托管
    public int offer_status;
    /**
     * Offer terms as a string, read together with offer_status.
     */
    public String offer;
    public String[] delivery_attachment;
    public String delivery_content;
    public long delivered_at; ////完成任务 时间 ；上传描述和照片的时间；
    public long checked_at;//////////// 确认完成 时间 ， 这是确认任务的时间
    public long pay_time; ///////付款 时间 ， 这是付款成功 时间，
    public long finished_at;//////////////评价了 时间
    public int check_status;///////////// 1已同意： 同意托管后 0未托管： 默认 2已拒绝： 拒绝托管后
    public int comment_status;  /////待点评 2    /////已点评 3
    public String amount;//////////////总金额
    public long assigned_at;///指定时间
    public long updated_at;

}
