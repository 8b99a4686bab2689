/*
 * Shows a bottom sheet for choosing one of three payment rows and paying the shown amount.
 * mSelectedType holds the choice as 0, 1 or 2. Row clicks update it, and setSelectedType mirrors
 * it onto the selected state of the three radio buttons. setPayMoney fills in the amount and syncs
 * the buttons, and the pay button hands the choice to the listener.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

public class SelectPayTypeDialog {
    private BottomPrompting bp;
    private MyOnClickListener mClickListener;
    TextView mMoneyTxt;
    /**
     * 0 matches the zfb row, 1 the wx row and 2 the xn row. It starts at 0, so the first row is
     * the default.
     */
    int mSelectedType = 0;
    RadioButton mWXRBtn;
    RadioButton mXNRBtn;
    RadioButton mZFBRBtn;

    public SelectPayTypeDialog(Activity context) {
        bp = new BottomPrompting(context);
        View view = View.inflate(context, R.layout.dialog_select_pay_type, null);
        mMoneyTxt = (TextView) view.findViewById(R.id.money_tv);
        mZFBRBtn = (RadioButton) view.findViewById(R.id.zfb_rbtn);
        mWXRBtn = (RadioButton) view.findViewById(R.id.wx_rbtn);
        mXNRBtn = (RadioButton) view.findViewById(R.id.xn_rbtn);
        // All five clickable views share mClick, which is already assigned because field
        // initializers run before this constructor body.
        view.findViewById(R.id.close_iv).setOnClickListener(mClick);
        view.findViewById(R.id.zfb_ll).setOnClickListener(mClick);
        view.findViewById(R.id.wx_ll).setOnClickListener(mClick);
        view.findViewById(R.id.xn_ll).setOnClickListener(mClick);
        view.findViewById(R.id.pay_tv).setOnClickListener(mClick);
        bp.setContentView(view);
        // Height wraps the content instead of the fixed 250 dp used by the picker sheets.
        bp.setSize(ScreenUtil.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.zfb_ll:
                    // Clicking the row that is already chosen changes nothing.
                    if (mSelectedType != 0) {
                        mSelectedType = 0;
                        setSelectedType();
                    }
                    break;
                case R.id.wx_ll:
                    if (mSelectedType != 1) {
                        mSelectedType = 1;
                        setSelectedType();
                    }
                    break;
                case R.id.xn_ll:
                    if (mSelectedType != 2) {
                        mSelectedType = 2;
                        setSelectedType();
                    }
                    break;
                case R.id.close_iv:
                    bp.dismiss();
                    break;
                case R.id.pay_tv:
                    // Reports before dismissing, passing the pay button id as the first argument
                    // and the type as the second. Without a listener, pay does nothing.
                    if (mClickListener != null) {
                        mClickListener.onClick(R.id.pay_tv, mSelectedType);
                        bp.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Uses setSelected rather than the checked state, and exactly one button ends up selected for
     * each of the values 0, 1 and 2.
     */
    private void setSelectedType() {
        mZFBRBtn.setSelected(mSelectedType == 0);
        mWXRBtn.setSelected(mSelectedType == 1);
        mXNRBtn.setSelected(mSelectedType == 2);
    }

    public void setClickListener(MyOnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Null or empty text shows as blank. It also refreshes the buttons, so the current selection
     * is visible once the sheet is shown.
     */
    public void setPayMoney(String content) {
        mMoneyTxt.setText(TextUtils.isEmpty(content) ? "" : content);
        setSelectedType();
    }

    public void show() {
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
