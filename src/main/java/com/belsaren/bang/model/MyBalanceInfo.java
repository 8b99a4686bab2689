/*
 * Serializable balance summary: totals plus cash and available amounts for alipay, wx and pab, all
 * held as strings.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class MyBalanceInfo implements Serializable {
    public String total_income;
    public String total_balance;
    public String alipay_cash_balance;
    public String wx_cash_balance;
    public String pab_cash_balance ;
    public String alipay_avail_balance;
    public String wx_avail_balance;
    public String pab_avail_balance;
}
