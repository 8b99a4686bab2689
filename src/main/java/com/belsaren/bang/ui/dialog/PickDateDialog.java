/*
 * Shows a bottom sheet with a date wheel and reports the chosen date as a hyphen-joined string.
 * The constructor inflates and binds the layout, limits the year range, wires cancel and confirm
 * to one handler, and sizes the sheet to full width and 250 dp high. Callers set a listener before
 * calling show.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

import java.util.Calendar;

public class PickDateDialog {
    private BottomPrompting bp;
    private MyOnClickListener mClickListener;
    @BindView(R.id.picker)
    WheelDatePicker mPicker;

    public PickDateDialog(Activity context) {
        bp = new BottomPrompting(context);
        View view = View.inflate(context, R.layout.dialog_pick_birth, null);
        // Binding must come before the picker setup below, since mPicker is null until this call.
        ButterKnife.bind(this, view);
        // Years run from 1950 to the current calendar year read from the device clock, so no
        // future year can be picked.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        mPicker.setYearStart(1950);
        mPicker.setYearEnd(year);
        mPicker.setCurved(true);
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
                    // Confirm only dismisses and reports when a listener is set, and the first
                    // argument is always 1.
                    if (mClickListener != null) {
                        bp.dismiss();
                        // Year, month and day are joined in that order. For example, 1990, 3 and 7
                        // give 1990-3-7 when the getters return plain numbers.
                        mClickListener.onClick(1, mPicker.getCurrentYear() + "-" + mPicker.getCurrentMonth() + "-" + mPicker.getCurrentDay());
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
