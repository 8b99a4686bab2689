/*
 * Stand-in for WheelPicker's date picker (com.aigestudio.wheelpicker.widgets), which no registry
 * serves: year, month and day columns of the stand-in WheelPicker, starting at today; the day
 * column follows the picked year and month.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDatePicker extends LinearLayout {

    private final WheelPicker years;
    private final WheelPicker months;
    private final WheelPicker days;
    private int yearStart = 1900;
    private int yearEnd = 2100;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        years = column(context);
        months = column(context);
        days = column(context);
        Calendar today = Calendar.getInstance();
        setYears(today.get(Calendar.YEAR));
        months.setData(range(1, 12));
        months.setSelectedItemPosition(today.get(Calendar.MONTH));
        setDays(today.get(Calendar.DAY_OF_MONTH));
        WheelPicker.OnItemSelectedListener follow = (picker, data, position) -> setDays(getCurrentDay());
        years.setOnItemSelectedListener(follow);
        months.setOnItemSelectedListener(follow);
    }

    private WheelPicker column(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void setYears(int year) {
        years.setData(range(yearStart, yearEnd));
        years.setSelectedItemPosition(Math.max(0, Math.min(year, yearEnd) - yearStart));
    }

    private void setDays(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.setData(range(1, max));
        days.setSelectedItemPosition(Math.min(day, max) - 1);
    }

    public void setYearStart(int start) {
        int year = getCurrentYear();
        yearStart = start;
        setYears(Math.max(year, start));
    }

    public void setYearEnd(int end) {
        int year = getCurrentYear();
        yearEnd = end;
        setYears(year);
    }

    public void setCurved(boolean curved) {
        years.setCurved(curved);
        months.setCurved(curved);
        days.setCurved(curved);
    }

    public int getCurrentYear() {
        return yearStart + years.getCurrentItemPosition();
    }

    public int getCurrentMonth() {
        return months.getCurrentItemPosition() + 1;
    }

    public int getCurrentDay() {
        return days.getCurrentItemPosition() + 1;
    }
}
