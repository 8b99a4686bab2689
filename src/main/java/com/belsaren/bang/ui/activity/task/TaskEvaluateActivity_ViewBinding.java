/*
 * Binds the ten view fields of TaskEvaluateActivity, five star images and five texts, to their
 * layout ids and clears them in unbind. The stars and the four tag texts are the views the
 * activity later registers click listeners on.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class TaskEvaluateActivity_ViewBinding implements Unbinder {

    private TaskEvaluateActivity target;

    public TaskEvaluateActivity_ViewBinding(TaskEvaluateActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public TaskEvaluateActivity_ViewBinding(TaskEvaluateActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated type, and the
        // message names the field, so a layout change shows up as soon as the view is bound.
        target.mStar1Img = Utils.findRequiredViewAsType(source, R.id.star_1_iv, "field 'mStar1Img'", ImageView.class);
        target.mStar2Img = Utils.findRequiredViewAsType(source, R.id.star_2_iv, "field 'mStar2Img'", ImageView.class);
        target.mStar3Img = Utils.findRequiredViewAsType(source, R.id.star_3_iv, "field 'mStar3Img'", ImageView.class);
        target.mStar4Img = Utils.findRequiredViewAsType(source, R.id.star_4_iv, "field 'mStar4Img'", ImageView.class);
        target.mStar5Img = Utils.findRequiredViewAsType(source, R.id.star_5_iv, "field 'mStar5Img'", ImageView.class);
        target.mScoreTxt = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'mScoreTxt'", TextView.class);
        target.mAttitudeTxt = Utils.findRequiredViewAsType(source, R.id.attitude_tv, "field 'mAttitudeTxt'", TextView.class);
        target.mDscrTxt = Utils.findRequiredViewAsType(source, R.id.dscr_tv, "field 'mDscrTxt'", TextView.class);
        target.mServiceTxt = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'mServiceTxt'", TextView.class);
        target.mProfessionTxt = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'mProfessionTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskEvaluateActivity target = this.target;
        // Bindings can be cleared only once; a second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be released with the layout. Any use of these fields
        // after unbind then fails.
        target.mStar1Img = null;
        target.mStar2Img = null;
        target.mStar3Img = null;
        target.mStar4Img = null;
        target.mStar5Img = null;
        target.mScoreTxt = null;
        target.mAttitudeTxt = null;
        target.mDscrTxt = null;
        target.mServiceTxt = null;
        target.mProfessionTxt = null;
    }
}
