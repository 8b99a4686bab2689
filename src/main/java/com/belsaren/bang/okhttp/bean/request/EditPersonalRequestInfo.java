/*
 * Carries avatar, birth and nickname strings and an int sex; an untouched instance holds 0 for sex
 * rather than null.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**编辑个人资料请求体*/
public class EditPersonalRequestInfo implements Serializable {
    public String avatar;//": "string",
    public String birth;//": "string",
    public String nickname;//": "string",
    public int sex;//": 0
}
