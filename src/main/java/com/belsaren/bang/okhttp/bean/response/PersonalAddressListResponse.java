/*
 * Holds the addresses as a List of PersonalAddressInfo in one field.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.PersonalAddressInfo;

import java.util.List;

/**
 * The user's addresses (user/address/list).
 */
public class PersonalAddressListResponse {
    public List<PersonalAddressInfo> list;
}
