/*
 * Callbacks for one request's outcome; the callers shown invoke onReturn just before onSuccess or
 * onFault.
 */
package com.belsaren.bang.okhttp.netutils;

import com.belsaren.bang.okhttp.bean.response.DefaultResponse;

public interface OnSuccessAndFaultListener {

    void onReturn();

    void onSuccess(DefaultResponse resp);

    void onFault(DefaultResponse resp);

}
