/*
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves: instead of a
 * drawn wheel it shows its items as a scrolling column of rows; tapping a row selects it (the
 * selected row is highlighted), and the selection is read back as the real picker's is.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends ScrollView {

    /** Told when a row is tapped. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final LinearLayout column;
    private List<?> data = new ArrayList<>();
    private int current;
    private boolean curved;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        column.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < this.data.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(this.data.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                setSelectedItemPosition(position);
                if (listener != null) {
                    listener.onItemSelected(this, this.data.get(position), position);
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setSelectedItemPosition(Math.min(current, Math.max(0, this.data.size() - 1)));
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return current;
    }

    /**
     * The real picker turns its wheel to bring the chosen item to the centre. This one only
     * recolours the rows and never scrolls the column, so a selected row can stay out of view.
     */
    public void setSelectedItemPosition(int position) {
        current = position;
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView row = (TextView) column.getChildAt(i);
            boolean selected = i == position;
            row.setSelected(selected);
            row.setBackgroundColor(selected ? Color.parseColor("#4E95FF") : Color.TRANSPARENT);
            row.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
            row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The real picker bends its wheel; the column here stays flat either way. */
    public void setCurved(boolean curved) {
        this.curved = curved;
    }
}
