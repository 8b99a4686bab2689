package com.belsaren.bang.model;

import java.io.Serializable;

/**
 * Description : my team item info
 *
 * ；下面的status 和 type 对应的东东， 这个都是对应的， 但是有一种 ，初始化的情况，不确定的，就要重新拉去一次数据进行判断。
 */

public class MyTeamItemInfo implements Serializable {
    ////////消息id
    public long id;
    /////消息类型，数字， 所以Int
    public int type;
    public int exit_type;
    ////消息 content 这个是根据type 还有 status 来具体变不变的； 直接拿来显示就好了；
    public String content;


    public String avatar;
    public String company_name;
    public String luobo_id;

    public int status;   //入职状态    0 → 默认  1 → 于申请入职时 , 2 → 接受 , 3 → 拒绝
    ////////被拒绝之后的理由
    public String reject_reason;
    public long 	accepted_at;
    public long 	expires_at;
    ///10位时间戳
    public long 	created_at;
    /////10位时间戳
    public long 	updated_at;
}
