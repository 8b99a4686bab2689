/*
 * Selectable day option holding an int id, a day label and a selected flag, all set by the
 * constructor.
 */
package com.belsaren.bang.model;

public class ProTagDayInfo {
    public int id;
    public String day;
    public boolean isSelected;

    public ProTagDayInfo(int id, String day, boolean isSelected) {
        this.id = id;
        this.day = day;
        this.isSelected = isSelected;
    }
}
