/*
 * Serializable result of checking an invite code: id, luobo_id, avatar and company name.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class InviteCodeVerifyResultInfo implements Serializable {
    public long id;
    public String luobo_id;
    public String avatar;
    public String company_name;

}
