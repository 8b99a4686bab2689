/*
 * Serializable description of a bank: ids, number, name, code, alias and spelling as strings, plus
 * an int logoId.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class BankInfo implements Serializable {
    public String id;
    public String no;
    public String name;
    public String code;
    public String alias_name;
    public String spell;
    public String status;
    public String seq;
    public int logoId;
}
