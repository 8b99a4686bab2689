/*
 * Shows a bottom sheet with a single wheel of three fixed labels and reports the chosen label. The
 * constructor fills mSexList, hands it to the picker and wires the buttons. The confirm handler
 * maps the wheel's position back into the same list, so the list and the picker data must stay in
 * step.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PickSexDialog {
    private BottomPrompting bp;
    private MyOnClickListener mClickListener;
    /**
     * Holds the labels in wheel order, and is read by position on confirm.
     */
    List<String> mSexList = new ArrayList<>();
    @BindView(R.id.picker)
    WheelPicker mSexPicker;

    public PickSexDialog(Activity context) {
        bp = new BottomPrompting(context);
        View view = View.inflate(context, R.layout.dialog_pick_sex, null);
        ButterKnife.bind(this, view);
        // Order matters here: wheel positions 0, 1 and 2 are read back from this list by index.
        mSexList.add("男");
        mSexList.add("女");
        mSexList.add("不展示");
        mSexPicker.setData(mSexList);
        view.findViewById(R.id.cancel_tv).setOnClickListener(mClick);
        view.findViewById(R.id.confirm_tv).setOnClickListener(mClick);
        bp.setContentView(view);
        bp.setSize(ScreenUtil.getScreenWidth(), ScreenUtil.dip2px(250));
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_tv:
                    bp.dismiss();
                    break;
                case R.id.confirm_tv:
                    // With no listener set, confirm neither dismisses nor reports.
                    if (mClickListener != null) {
                        bp.dismiss();
                        // The selected position indexes mSexList. For example, position 2 yields
                        // the third label added in the constructor.
                        mClickListener.onClick(1, mSexList.get(mSexPicker.getCurrentItemPosition()));
                    }
                    break;
            }
        }
    };

    public void setClickListener(MyOnClickListener listener) {
        this.mClickListener = listener;
    }

    public void show() {
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
