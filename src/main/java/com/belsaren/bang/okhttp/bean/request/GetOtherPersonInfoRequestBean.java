/*
 * Identifies another user by a single long uid, 0 when unset.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class GetOtherPersonInfoRequestBean implements Serializable {
    public long uid;
}
