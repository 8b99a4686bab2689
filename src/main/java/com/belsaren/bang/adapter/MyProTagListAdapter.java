/*
 * Lists the user's professional tags: each row shows the tag name, and its radio button is
 * selected only when status equals 1.
 */
package com.belsaren.bang.adapter;

import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalProTagInfo;

import java.util.List;

public class MyProTagListAdapter extends BaseQuickAdapter<PersonalProTagInfo, BaseViewHolder> {

    public MyProTagListAdapter(List<PersonalProTagInfo> data) {
        super(R.layout.item_my_pro_tag, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalProTagInfo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.show_name_tv, item.tag);
        RadioButton usingRbtn = helper.getView(R.id.using_rbtn);
        //是否使用，0：没有使用 1:正在使用
        usingRbtn.setSelected(item.status == 1);
    }

}
