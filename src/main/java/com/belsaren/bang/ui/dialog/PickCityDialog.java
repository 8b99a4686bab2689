/*
 * Shows a bottom sheet with a province, city and area wheel, and reports the chosen place as one
 * string. The constructor inflates the layout, binds the picker, wires both buttons to one shared
 * click handler and sizes the sheet. Callers set a listener and then call show.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

public class PickCityDialog {
    private BottomPrompting bp;
    private MyOnClickListener mClickListener;
    @BindView(R.id.picker)
    WheelAreaPicker mPicker;

    public PickCityDialog(Activity context) {
        bp = new BottomPrompting(context);
        View view = View.inflate(context, R.layout.dialog_pick_city, null);
        // This must run before anything touches mPicker, because the binding assigns that field
        // from the inflated view.
        ButterKnife.bind(this, view);
        // mClick is already set here: instance field initializers run before the constructor body,
        // even though the field is declared below.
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
                    // Without a listener, the confirm button does nothing, not even dismiss.
                    if (mClickListener != null) {
                        bp.dismiss();
                        // The three names are joined with no separator between them.
                        mClickListener.onClick(1, mPicker.getProvince() + mPicker.getCity() + mPicker.getArea());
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
