/*
 * Matches a card number against a fixed table of prefixes, keeping the longest prefix that
 * matches.
 */
package com.belsaren.bang.util;

/**
 * Finds the issuing bank of a card number from its BIN (the leading digits).
 */
public class BankCardBiUtil {

    /**
     * BIN prefix and bank, as the bank list names it.
     */
    private static final String[][] BINS = {
            {"622202", "工商银行"}, {"622208", "工商银行"}, {"621226", "工商银行"}, {"9558", "工商银行"},
            {"622848", "农业银行"}, {"622845", "农业银行"}, {"103", "农业银行"},
            {"621661", "中国银行"}, {"456351", "中国银行"}, {"601382", "中国银行"},
            {"621700", "建设银行"}, {"622700", "建设银行"}, {"436742", "建设银行"},
            {"622588", "招商银行"}, {"621483", "招商银行"}, {"410062", "招商银行"},
            {"622260", "交通银行"}, {"622262", "交通银行"},
            {"621799", "邮储银行"}, {"622188", "邮储银行"},
            {"622909", "兴业银行"}, {"622521", "浦发银行"}, {"622666", "光大银行"},
            {"622568", "广发银行"}, {"622622", "民生银行"}, {"622155", "平安银行"},
    };

    /**
     * The bank of the card number (spaces ignored), or "" when its BIN is not known.
     */
    public static String getBankName(String cardNum) {
        // Null becomes "" and spaces are stripped, so "6222 0212 3456" is checked as
        // "622202123456".
        String digits = cardNum == null ? "" : cardNum.replace(" ", "");
        String bank = "";
        int longest = 0;
        for (String[] bin : BINS) {
            // Inputs of fewer than 6 digits never match, even against shorter prefixes, so they
            // always give "". A longer prefix replaces a shorter one: "95580012..." matches only
            // "9558" and yields the bank of that entry with longest = 4.
            if (digits.length() >= 6 && digits.startsWith(bin[0]) && bin[0].length() > longest) {
                longest = bin[0].length();
                bank = bin[1];
            }
        }
        return bank;
    }
}
