/*
 * Carries one primitive long id, which is 0 until a caller assigns it.
 */
package com.belsaren.bang.okhttp.bean.request;

public class AddressDetailRequestInfo {

    /*收货地址id*/
    public long id;
}
