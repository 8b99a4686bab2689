/*
 * Sets up the title bar of the task detail screen. The constructor finds the cancel icon, the
 * title and the right menu views. showTitle passes the menu to V.setGone, sets a fixed title and
 * wires the cancel icon to finish the screen.
 */
package com.belsaren.bang.ui.activity.task.detailviewUtil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.V;

public class TaskDetailTitleViewUtil {

    ImageView mCancelImg;
    TextView mTitleTxt, mRightMenuTxt;
    /**
     * context must be an Activity, because the click handler casts it in order to call finish. Any
     * other Context throws ClassCastException on the first click.
     */
    Context context;

    public TaskDetailTitleViewUtil(Context context, RelativeLayout mTitleLy) {
        this.context = context;
        mCancelImg = (ImageView) mTitleLy.findViewById(R.id.cancel_iv);
        mTitleTxt = (TextView) mTitleLy.findViewById(R.id.title_tv);
        mRightMenuTxt = (TextView) mTitleLy.findViewById(R.id.menu_tv);
    }

    public void showTitle() {
        V.setGone(mRightMenuTxt);
        mTitleTxt.setText("订单详情");
        // The cancel icon responds only after showTitle has been called. Calling showTitle again
        // replaces the earlier listener.
        mCancelImg.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((Activity) context).finish();
            }
        });
    }
}
