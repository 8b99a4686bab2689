/*
 * Collects text pieces, each with an optional foreground colour, background colour or bold style.
 * On buildTo it joins them into one string, applies each piece's styles to that piece's character
 * range, and sets the result on a TextView. Pieces are kept in call order in mListSpanUnit, and
 * each add method returns the builder for chaining; a null text is skipped and adds nothing. The
 * addTextAndColor overloads use the colour values exactly as given. The addText overloads that
 * take colours resolve them through ResUtil.getColor first.
 */
package com.belsaren.bang.widget;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.belsaren.bang.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

//分段颜色
public class TextViewColorSpanBuilder {

    /**
     * One piece of text; a null color or backColor means no span of that kind. set fills preText
     * with the text of all earlier pieces, so its length is this piece's start offset.
     */
    private static class SpanUnit {
        public String text;
        public Integer color = null;
        public Integer backColor = null;
        public boolean bold = false;
        private String preText = "";
    }

    /**
     * Never cleared, so calling buildTo again after further adds renders the earlier pieces as
     * well.
     */
    private ArrayList<SpanUnit> mListSpanUnit = new ArrayList<>();

    /**
     * color is used directly as the span colour, unlike addText(String, int), which passes it
     * through ResUtil first.
     */
    public TextViewColorSpanBuilder addTextAndColor(String text, int color) {
        if (text == null)
            return this;
        SpanUnit unit = new SpanUnit();
        unit.text = text;
        unit.color = color;
        mListSpanUnit.add(unit);
        return this;
    }

    public TextViewColorSpanBuilder addTextAndColor(String text, int color, int backColor) {
        if (text == null)
            return this;
        SpanUnit unit = new SpanUnit();
        unit.text = text;
        unit.color = color;
        unit.backColor = backColor;
        mListSpanUnit.add(unit);
        return this;
    }

    public TextViewColorSpanBuilder addText(String text) {
        if (text == null)
            return this;
        SpanUnit unit = new SpanUnit();
        unit.text = text;
        mListSpanUnit.add(unit);
        return this;
    }

    public TextViewColorSpanBuilder addBoldText(String text) {
        if (text == null)
            return this;
        SpanUnit unit = new SpanUnit();
        unit.text = text;
        unit.bold = true;
        mListSpanUnit.add(unit);
        return this;
    }

    /**
     * color is resolved through ResUtil.getColor before it is stored, so callers pass a value for
     * ResUtil rather than a final colour.
     */
    public TextViewColorSpanBuilder addText(String text, int color) {
        if (text == null)
            return this;
        SpanUnit unit = new SpanUnit();
        unit.text = text;
        unit.color = ResUtil.getColor(color);
        mListSpanUnit.add(unit);
        return this;
    }

    public TextViewColorSpanBuilder addText(String text, int color, int backColor) {
        if (text == null)
            return this;
        SpanUnit unit = new SpanUnit();
        unit.text = text;
        unit.color = ResUtil.getColor(color);
        unit.backColor = ResUtil.getColor(backColor);
        mListSpanUnit.add(unit);
        return this;
    }

    public void buildTo(TextView targetTextView) {
        set(targetTextView, mListSpanUnit);
    }

    /**
     * Works in two passes: the first builds the full text and each piece's offset, and the second
     * attaches spans at those offsets. Because all offsets must be known before any span is set,
     * the passes cannot be merged.
     */
    private static void set(TextView targetTextView, List<SpanUnit> unitList) {
        String bigText = "";
        for (int i = 0; i < unitList.size(); i++) {
            SpanUnit unit = unitList.get(i);
            bigText += unit.text;

            // Offsets accumulate from the previous piece. For pieces "ab", "cde" and "f", the
            // preText values are "", "ab" and "abcde", so the last piece spans characters 5 to 6.
            if (i > 0) {
                unit.preText = unitList.get(i - 1).preText + unitList.get(i - 1).text;
            }
        }
        SpannableStringBuilder bigBuilder = new SpannableStringBuilder(bigText);
        for (int i = 0; i < unitList.size(); i++) {
            SpanUnit unit = unitList.get(i);
            // Colour, background and bold are checked separately, so one piece can carry all three
            // spans over the same range; EXCLUSIVE_EXCLUSIVE keeps them from spreading onto text
            // inserted at their edges.
            if (unit.color != null) {
                bigBuilder.setSpan(new ForegroundColorSpan(unit.color), unit.preText.length(), unit.preText.length() + unit.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (unit.backColor != null) {
                bigBuilder.setSpan(new BackgroundColorSpan(unit.backColor), unit.preText.length(), unit.preText.length() + unit.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (unit.bold) {
                bigBuilder.setSpan(new StyleSpan(Typeface.BOLD), unit.preText.length(), unit.preText.length() + unit.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        targetTextView.setText(bigBuilder);
    }

}
