/*
 * Shows a centered, screen-sized dialog with a team name, a message and one action button. init
 * builds the Dialog, looks up the views and attaches one click handler to the close icon and the
 * action text. setMenuTxt fills in the text and setListener sets the action callback. showDialog
 * and dismissDialog wrap the Dialog, catching and printing any exception.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

public class TeamInviteAnnounceDialog {
    TextView mContentTxt;
    ImageView mDelImg;
    /**
     * Called only by the action button, with 0 and null as its arguments.
     */
    MyOnClickListener mListenr;
    TextView mOperTxt;
    TextView mTeamNameTxt;
    private Context mContext;
    private Dialog mDialog;
    private View mView;

    public TeamInviteAnnounceDialog(Context context) {
        this.mContext = context;
        // mClick is already assigned when init attaches it, because field initializers run before
        // the constructor body.
        init();
    }

    private void init() {
        this.mDialog = new Dialog(this.mContext, R.style.dialogTancStyle);
        this.mView = LinearLayout.inflate(this.mContext, R.layout.dialog_team_invite_announce, null);
        this.mTeamNameTxt = (TextView) this.mView.findViewById(R.id.team_name_tv);
        this.mContentTxt = (TextView) this.mView.findViewById(R.id.content_tv);
        this.mOperTxt = (TextView) this.mView.findViewById(R.id.oper_tv);
        this.mDelImg = (ImageView) this.mView.findViewById(R.id.del_iv);
        this.mDelImg.setOnClickListener(this.mClick);
        this.mOperTxt.setOnClickListener(this.mClick);
        // Any Throwable from the window setup is printed and not rethrown, so construction still
        // completes.
        try {
            this.mDialog.requestWindowFeature(1);
            this.mDialog.setContentView(this.mView);
            // Touching outside does not close the dialog. The close icon and the action button
            // both call dismissDialog.
            this.mDialog.setCanceledOnTouchOutside(false);
            Window window = this.mDialog.getWindow();
            // Sized to the full screen width and height taken from ScreenUtil.
            window.setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
            window.setGravity(17);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Any argument that is null or empty is skipped, so the layout's existing text stays in place
     * for that field.
     */
    public void setMenuTxt(String teamName, String content, String operTxt) {
        if (!TextUtils.isEmpty(teamName)) {
            this.mTeamNameTxt.setText(teamName);
        }
        if (!TextUtils.isEmpty(content)) {
            this.mContentTxt.setText(content);
        }
        if (!TextUtils.isEmpty(operTxt)) {
            this.mOperTxt.setText(operTxt);
        }
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.del_iv:
                    dismissDialog();
                    break;
                case R.id.oper_tv:
                    // Calls the listener if one is set, then dismisses either way.
                    if (mListenr != null) {
                        mListenr.onClick(0, null);
                    }
                    dismissDialog();
                    break;
            }
        }
    };

    public void setListener(MyOnClickListener listener) {
        this.mListenr = listener;
    }

    public void showDialog() {
        try {
            // The null check guards against init having failed before mDialog was assigned.
            if (this.mDialog != null) {
                this.mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            if (this.mDialog != null) {
                this.mDialog.dismiss();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
