/*
 * Serializable record of a bound bank card: id, account number, default flag, binding time and the
 * bank's branch, name and alias.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class BundleBankCardInfo implements Serializable {
    public long id;
    public String acct_no;
    public boolean is_default;
    public String bind_at;
    public String bank_branch_name;
    public String bank_name;
    public String bank_alias_name;
}
