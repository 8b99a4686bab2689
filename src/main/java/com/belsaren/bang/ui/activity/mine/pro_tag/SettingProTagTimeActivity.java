/*
 * Lets the user pick a start time, an end time and a set of weekdays, then returns them to the
 * caller as intent extras with RESULT_OK. onInitData reads the incoming values, sets both time
 * pickers and builds the seven-day list. The pickers' change listeners keep mBeginTime and
 * mEndTime in step with the wheels, while confirm and cancel taps either accept that value or roll
 * back to the last confirmed one. Three collapsible panels (start picker, end picker, day list)
 * share mSettingFlag, so opening one first closes whichever is open. The left title menu finishes
 * without setting a result.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.ProTagDayAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.ProTagDayInfo;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.HiddenAnimUtils;
import com.belsaren.bang.util.ProTagWorkDayUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingProTagTimeActivity extends BaseActivity {
    @BindView(R.id.begin_time_tv)
    TextView mBeginTimeTxt;
    @BindView(R.id.begin_time_iv)
    ImageView mBeginTimeImg;
    @BindView(R.id.begin_time_picker_ll)
    LinearLayout mBeginPickerLayout;
    @BindView(R.id.end_time_picker)
    TimePicker mEndPicker;
    @BindView(R.id.begin_time_picker)
    TimePicker mBeginPicker;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTxt;
    @BindView(R.id.end_time_iv)
    ImageView mEndTimeImg;
    @BindView(R.id.end_time_picker_ll)
    LinearLayout mEndPickerLayout;
    @BindView(R.id.selected_day_tv)
    TextView mSelectedDayTxt;
    @BindView(R.id.date_pick_iv)
    ImageView mDateImg;
    @BindView(R.id.date_picker_ll)
    LinearLayout mDatePickerLayout;
    @BindView(R.id.date_picker_rcv)
    RecyclerView mDatePickerRcv;

    /**
     * Which panel is open: -1 none, 0 start-time picker, 1 end-time picker, 2 weekday list; the
     * click handler reads it to decide what to collapse before expanding another.
     */
    private int mSettingFlag = -1;
    /**
     * Live start time as "HH:mm", updated on every picker change and returned as begin_time even
     * if its panel was never confirmed.
     */
    private String mBeginTime;
    private String mEndTime;
    /**
     * Last accepted start time; cancel restores the picker and mBeginTime to it, and confirm
     * copies mBeginTime into it.
     */
    private String mConfirmedBeginTime;
    private String mConfirmedEndTime;
    /**
     * Selected weekdays as digits 1 (Monday) to 7 (Sunday); received comma-separated from the
     * caller and rebuilt with a trailing comma after each day tap.
     */
    private String mWorkDate;
    /**
     * Seven entries in Monday-to-Sunday order, built once in onInitData; item clicks toggle
     * entries here by adapter position.
     */
    private List<ProTagDayInfo> mProTagDayList = new ArrayList<>();
    ProTagDayAdapter mDayAdapter;
    private String mSelectedStr = "";

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding must come first, since every line below touches the bound picker and
        // RecyclerView fields.
        ButterKnife.bind(this);

        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("");
        setRightTxt("完成");
        setRightTxtColor(R.color.color_ee7a3a);
        setRightTxtPadding(7, 3);
        setRightTxtSize(14);

        setTitle("设置接单时间");
        getLeftTxt().getPaint().setFakeBoldText(true);
        getLeftTxt().setTextColor(getResources().getColor(R.color.color_4d4d4d));

        mBeginPicker.setIs24HourView(true);
        mEndPicker.setIs24HourView(true);

        // Created empty so onInitListener can attach its click listener; onInitData fills it later
        // with the seven days.
        mDayAdapter = new ProTagDayAdapter(null);
        mDatePickerRcv.setAdapter(mDayAdapter);
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_pro_tag_time;
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object object) {
                // Every other id reported by the title bar returns the current selection to the
                // caller.
                if (id == R.id.left_menu_ll) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SettingProTagTimeActivity.this, ProTagSettingActivity.class);
                    // These are the live times, so an unconfirmed scroll of a picker is still
                    // sent.
                    intent.putExtra("begin_time", mBeginTime);
                    intent.putExtra("end_time", mEndTime);
                    intent.putExtra("work_date_str", mSelectedStr);
                    // A null or empty day string is sent as an empty work_date extra.
                    if (!TextUtils.isEmpty(mWorkDate)) {
                        // Drops the trailing comma of the weekday list, e.g. "1,3," becomes "1,3";
                        // the days as received ("1,2,3,4,5") have none.
                        intent.putExtra("work_date", mWorkDate.endsWith(",") ? mWorkDate.substring(0, mWorkDate.length() - 1) : mWorkDate);
                    } else {
                        intent.putExtra("work_date", "");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes mProTagDayList directly, matching the order the list was
                // given to the adapter.
                mProTagDayList.get(position).isSelected = !mProTagDayList.get(position).isSelected;

                mDayAdapter.notifyDataSetChanged();

                // Rebuilds the digit string from scratch in list order, so it comes out sorted
                // whatever the tap order: selecting Wednesday then Monday gives "1,3,".
                String selectDayStr = "";
                for (int i = 0; i < mProTagDayList.size(); i++) {
                    ProTagDayInfo dayInfo = mProTagDayList.get(i);
                    if (dayInfo.isSelected) {
                        if ("周一".equals(dayInfo.day)) {
                            selectDayStr += "1,";
                        } else if ("周二".equals(dayInfo.day)) {
                            selectDayStr += "2,";
                        } else if ("周三".equals(dayInfo.day)) {
                            selectDayStr += "3,";
                        } else if ("周四".equals(dayInfo.day)) {
                            selectDayStr += "4,";
                        } else if ("周五".equals(dayInfo.day)) {
                            selectDayStr += "5,";
                        } else if ("周六".equals(dayInfo.day)) {
                            selectDayStr += "6,";
                        } else if ("周日".equals(dayInfo.day)) {
                            selectDayStr += "7,";
                        }
                    }
                }

                // Replaces the incoming value; with nothing selected it becomes the empty string.
                mWorkDate = selectDayStr;

                mSelectedDayTxt.setText(ProTagWorkDayUtil.getProTagWorkDay(mWorkDate));
            }
        });

        mBeginPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // Zero-pads both parts to two digits, e.g. hour 9 and minute 5 give "09:05", the
                // same format showTime parses back.
                String hourStr = hour > 9 ? "" + hour : "0" + hour;
                String minStr = minute > 9 ? "" + minute : "0" + minute;
                String pickerTime = hourStr + ":" + minStr;
                mBeginTime = pickerTime;

                mBeginTimeTxt.setText(mBeginTime);
            }
        });

        mEndPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // Same formatting as the start picker, e.g. hour 18 and minute 0 give "18:00".
                String hourStr = hour > 9 ? "" + hour : "0" + hour;
                String minStr = minute > 9 ? "" + minute : "0" + minute;
                String pickerTime = hourStr + ":" + minStr;
                mEndTime = pickerTime;

                mEndTimeTxt.setText(mEndTime);
            }
        });

        // All seven tap targets are routed through the one switch in mClick.
        findViewById(R.id.begin_time_ll).setOnClickListener(mClick);
        findViewById(R.id.begin_cancel_tv).setOnClickListener(mClick);
        findViewById(R.id.begin_confirm_tv).setOnClickListener(mClick);
        findViewById(R.id.end_time_ll).setOnClickListener(mClick);
        findViewById(R.id.end_cancel_tv).setOnClickListener(mClick);
        findViewById(R.id.end_confirm_tv).setOnClickListener(mClick);
        findViewById(R.id.date_ll).setOnClickListener(mClick);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.begin_time_ll://打开开始时间选择页面
                    // From closed the panel expands at once; if another panel is open it is
                    // collapsed first and this one expands after a delay. A tap while this panel
                    // is already open (flag 0) only keeps the flag.
                    if (mSettingFlag == -1) {
                        openLayout(mBeginPickerLayout, 200, mBeginTimeImg, false);
                    } else if (mSettingFlag == 1) {
                        closeLayout(mEndPickerLayout, mEndTimeImg);
                        openLayout(mBeginPickerLayout, 200, mBeginTimeImg, true);
                    } else if (mSettingFlag == 2) {
                        closeLayout(mDatePickerLayout, mDateImg);
                        openLayout(mBeginPickerLayout, 200, mBeginTimeImg, true);
                    }

                    mSettingFlag = 0;
                    break;
                case R.id.begin_cancel_tv:
                    // Rolls the picker and the live value back to the last confirmed start time,
                    // discarding the scrolled one.
                    mSettingFlag = -1;
                    closeLayout(mBeginPickerLayout, mBeginTimeImg);
                    mBeginPicker.getCurrentHour();
                    showTime(mBeginPicker, mConfirmedBeginTime);
                    mBeginTime = mConfirmedBeginTime;
                    mBeginTimeTxt.setText(mBeginTime);
                    break;
                case R.id.begin_confirm_tv:
                    mSettingFlag = -1;
                    closeLayout(mBeginPickerLayout, mBeginTimeImg);
                    // The label is built from the picker's own reading, while the confirmed value
                    // is taken from mBeginTime, which the change listener keeps in step with the
                    // picker.
                    int beginHour = mBeginPicker.getCurrentHour();
                    int beginMin = mBeginPicker.getCurrentMinute();
                    String beginTime = (beginHour > 9 ? "" + beginHour : "0" + beginHour) + ":" + (beginMin > 9 ? "" + beginMin : "0" + beginMin);
                    mBeginTimeTxt.setText(beginTime);
                    mConfirmedBeginTime = mBeginTime;
                    break;
                case R.id.end_time_ll:
                    // Same panel switching as the start row, targeting the end picker; a tap while
                    // it is already open (flag 1) only keeps the flag.
                    if (mSettingFlag == -1) {
                        openLayout(mEndPickerLayout, 200, mEndTimeImg, false);
                    } else if (mSettingFlag == 0) {
                        closeLayout(mBeginPickerLayout, mBeginTimeImg);
                        openLayout(mEndPickerLayout, 200, mEndTimeImg, true);
                    } else if (mSettingFlag == 2) {
                        closeLayout(mDatePickerLayout, mDateImg);
                        openLayout(mEndPickerLayout, 200, mEndTimeImg, true);
                    }
                    mSettingFlag = 1;
                    break;
                case R.id.end_cancel_tv:
                    mSettingFlag = -1;
                    closeLayout(mEndPickerLayout, mEndTimeImg);
                    // Restores the end picker and mEndTime to the last confirmed end time.
                    showTime(mEndPicker, mConfirmedEndTime);
                    mEndTime = mConfirmedEndTime;
                    mEndTimeTxt.setText(mEndTime);
                    break;
                case R.id.end_confirm_tv:
                    mSettingFlag = -1;
                    closeLayout(mEndPickerLayout, mEndTimeImg);
                    // Mirrors the start confirm: label from the picker, confirmed value from the
                    // listener-maintained mEndTime.
                    int endHour = mEndPicker.getCurrentHour();
                    int endMin = mEndPicker.getCurrentMinute();
                    String endTime = (endHour > 9 ? "" + endHour : "0" + endHour) + ":" + (endMin > 9 ? "" + endMin : "0" + endMin);
                    mEndTimeTxt.setText(endTime);
                    mConfirmedEndTime = mEndTime;
                    break;

                case R.id.date_ll:
                    // The day list expands to 300 rather than the 200 passed for the time pickers.
                    if (mSettingFlag == -1) {
                        openLayout(mDatePickerLayout, 300, mDateImg, false);
                    } else if (mSettingFlag == 0) {
                        closeLayout(mBeginPickerLayout, mBeginTimeImg);
                        openLayout(mDatePickerLayout, 300, mDateImg, true);
                    } else if (mSettingFlag == 1) {
                        closeLayout(mEndPickerLayout, mEndTimeImg);
                        openLayout(mDatePickerLayout, 300, mDateImg, true);
                    }
                    mSettingFlag = 2;
                    break;
            }
        }
    };

    /**
     * 时间选择器显示的时间
     */
    public void showTime(TimePicker picker, String select) {
        // Expects "HH:mm", e.g. "08:30" sets hour 8 and minute 30; a null value, a missing colon
        // or non-digit parts throw.
        int hour = Integer.parseInt(select.split(":")[0]);
        int min = Integer.parseInt(select.split(":")[1]);

        picker.setCurrentHour(hour);
        picker.setCurrentMinute(min);
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }

    /**
     * Collapses a panel through toggle(false) with WRAP_CONTENT as the height; down is the row's
     * image view, handed to the helper with the panel.
     */
    private void closeLayout(View hideView, View down) {
        HiddenAnimUtils utils = HiddenAnimUtils.newInstance(this, hideView, down, ViewGroup.LayoutParams.WRAP_CONTENT);
        utils.toggle(false);
    }

    private void openLayout(View hideView, int height, View down, boolean isDelay) {
        // With isDelay the expand waits 450 on the UI thread; otherwise it is still posted rather
        // than run inline.
        if (isDelay) {
            UIThreadUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    HiddenAnimUtils utils = HiddenAnimUtils.newInstance(SettingProTagTimeActivity.this, hideView, down, height);
                    utils.toggle(true);
                }
            }, 450);
        } else {
            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    HiddenAnimUtils utils = HiddenAnimUtils.newInstance(SettingProTagTimeActivity.this, hideView, down, height);
                    utils.toggle(true);
                }
            });
        }
    }

    @Override
    protected void onInitData() {
        // All three extras must be present: showTime and the contains checks below dereference
        // them.
        mBeginTime = getIntent().getStringExtra("begin_time");
        mEndTime = getIntent().getStringExtra("end_time");
        mWorkDate = getIntent().getStringExtra("work_date");
        // The incoming values start as the confirmed ones, so a cancel before any confirm restores
        // them.
        mConfirmedBeginTime = mBeginTime;
        mConfirmedEndTime = mEndTime;

        showTime(mBeginPicker, mBeginTime);
        showTime(mEndPicker, mEndTime);

        // Each day is preselected if its digit appears anywhere in the string, e.g. "1,3"
        // preselects Monday and Wednesday.
        mProTagDayList.add(new ProTagDayInfo(1, "周一", mWorkDate.contains("1")));
        mProTagDayList.add(new ProTagDayInfo(2, "周二", mWorkDate.contains("2")));
        mProTagDayList.add(new ProTagDayInfo(3, "周三", mWorkDate.contains("3")));
        mProTagDayList.add(new ProTagDayInfo(4, "周四", mWorkDate.contains("4")));
        mProTagDayList.add(new ProTagDayInfo(5, "周五", mWorkDate.contains("5")));
        mProTagDayList.add(new ProTagDayInfo(6, "周六", mWorkDate.contains("6")));
        mProTagDayList.add(new ProTagDayInfo(7, "周日", mWorkDate.contains("7")));
        mDayAdapter.setList(mProTagDayList);

        // Shows the summary label for the incoming days before any tap changes them.
        mSelectedDayTxt.setText(ProTagWorkDayUtil.getProTagWorkDay(mWorkDate));
    }
}
