/*
 * Stores a context and asks the server for version info through VersionSubscribe. When the
 * response data cannot be turned into a VersionResponse, it goes on to checkTeamInvite. A parsed
 * response, a fault and onReturn do nothing further here. beginCheck only stores the context;
 * checkVersion does not read it.
 */
package com.belsaren.bang.util;

import android.content.Context;

import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.VersionResponse;
import com.belsaren.bang.okhttp.netsubscribe.VersionSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;

/**
 * 首页升级版本邀请弹框等
 */
public class HomeAnnounceUtil {

    public Context mCtx;

    /**
     * Filled from SystemUtil when checkVersion runs; the response handler does not read it.
     */
    public int mCurrentVersionCode = 0;

    public void beginCheck(Context ctx) {

        mCtx = ctx;
    }

    public void checkVersion() {
        mCurrentVersionCode = SystemUtil.getAppVersionCode();

        VersionSubscribe.getVersionInfo(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(DefaultResponse result) {
                VersionResponse info = null;
                try {
                    // json2Obj itself returns null for empty or unparseable data, so info can be
                    // null without reaching this catch.
                    info = JsonUtil.json2Obj(result.data, VersionResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The follow-up step runs only when parsing gave nothing.
                if (info == null) {
                    checkTeamInvite();
                }

            }

            // Failures are ignored, so a failed request never reaches checkTeamInvite.
            @Override
            public void onFault(DefaultResponse result) {

            }

            @Override
            public void onReturn() {

            }
        });

    }

    public void checkJoinTeam() {


    }

    public void checkTeamInvite() {


    }
}
