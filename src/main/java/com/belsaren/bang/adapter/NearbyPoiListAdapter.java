/*
 * Lists nearby Baidu map POI search results, showing each PoiInfo's address and name, and marks
 * only the first row as selected.
 */
package com.belsaren.bang.adapter;

import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;

import java.util.List;

/**
 * 地图系统的POI搜索列表适配器
 */
public class NearbyPoiListAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public NearbyPoiListAdapter(List<PoiInfo> data) {
        super(R.layout.item_poi_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PoiInfo item) {
        if (item == null) {
            return;
        }
        // select_tbtn 为 RadioButton 标识
        // 第一个默认为选中
        RadioButton selectTbtn = helper.getView(R.id.select_tbtn);
        // Both branches set the state, so a recycled holder moved away from position 0 loses its
        // mark.
        if (helper.getPosition() == 0) {
            selectTbtn.setSelected(true);
        } else {
            selectTbtn.setSelected(false);
        }
        // 设置具体地址
        helper.setText(R.id.address_tv, item.address);
        // name 是 POI 的名称
        helper.setText(R.id.detail_tv, item.name);
    }
}
