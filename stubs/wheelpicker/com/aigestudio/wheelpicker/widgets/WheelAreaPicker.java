/*
 * Stand-in for WheelPicker's area picker (com.aigestudio.wheelpicker.widgets), which no registry
 * serves: province, city and area columns of the stand-in WheelPicker over a small built-in
 * region list (the real library ships the whole country's).
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WheelAreaPicker extends LinearLayout {

    /** province -> city -> areas */
    private static final Map<String, Map<String, List<String>>> REGIONS = new LinkedHashMap<>();

    static {
        region("北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区");
        region("上海市", "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区");
        region("广东省", "广州市", "越秀区", "天河区", "海珠区");
        region("广东省", "深圳市", "福田区", "罗湖区", "南山区");
        region("浙江省", "杭州市", "上城区", "西湖区", "滨江区");
        region("江苏省", "南京市", "玄武区", "鼓楼区");
        region("江苏省", "苏州市", "姑苏区", "吴中区");
    }

    private static void region(String province, String city, String... areas) {
        REGIONS.computeIfAbsent(province, p -> new LinkedHashMap<>()).put(city, Arrays.asList(areas));
    }

    private final WheelPicker provinces;
    private final WheelPicker cities;
    private final WheelPicker areas;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinces = column(context);
        cities = column(context);
        areas = column(context);
        provinces.setData(new ArrayList<>(REGIONS.keySet()));
        showCities();
        provinces.setOnItemSelectedListener((picker, data, position) -> showCities());
        cities.setOnItemSelectedListener((picker, data, position) -> showAreas());
    }

    private WheelPicker column(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    private void showCities() {
        cities.setSelectedItemPosition(0);
        cities.setData(new ArrayList<>(REGIONS.get(getProvince()).keySet()));
        showAreas();
    }

    private void showAreas() {
        areas.setSelectedItemPosition(0);
        areas.setData(REGIONS.get(getProvince()).get(getCity()));
    }

    public String getProvince() {
        return (String) provinces.getData().get(provinces.getCurrentItemPosition());
    }

    public String getCity() {
        return (String) cities.getData().get(cities.getCurrentItemPosition());
    }

    public String getArea() {
        return (String) areas.getData().get(areas.getCurrentItemPosition());
    }
}
