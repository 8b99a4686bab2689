/*
 * Holds the cards as a List of BundleBankCardInfo in its single field, list.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.BundleBankCardInfo;

import java.util.List;

/**
 * The user's bound bank cards (pab/bindList).
 */
public class BundleBankCardListResponse {
    public List<BundleBankCardInfo> list;
}
