/*
 * Shows a web page with a given title and URL in a WebView. goWeb packs the title and URL into a
 * Serializable CreateParams with setCreationParam, and onInitData reads it back with
 * getCreationParam. A missing params object or an empty url shows an error toast and closes the
 * screen. The loaded URL gets a uin query parameter holding a random 6-character string. The title
 * bar's back action steps through web history before it closes the screen.
 */
package com.belsaren.bang.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.ToastUtil;

import java.io.Serializable;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Read in onInitData; it is null when the intent carries no params.
     */
    CreateParams mParams;

    public static void goWeb(Context context, String title, String url) {
        CreateParams params = new CreateParams();
        params.title = title;
        params.url = url;
        Intent intent = new Intent();
        intent.setClass(context, WebviewActivity.class);
        setCreationParam(intent, params);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListener() {
        //标题栏点击事件
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object data) {
                // Goes back through the page history first; the screen closes only when no history
                // is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });


    }

    @Override
    protected void onInitData() {
        mParams = (CreateParams) getCreationParam(CreateParams.class);
        // The early return stops the WebView setup below from running.
        if (null == mParams || TextUtils.isEmpty(mParams.url)) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }

        setTitle(mParams.title);
        // For example, a url of /terms is loaded as /terms?uin= followed by six random characters.
        webView.loadUrl(mParams.url + "?uin=" + StringUtils.getRandomString(6));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the clicked link in this same WebView and returns true to mark it handled.
                view.loadUrl(url);
                return true;
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressWaitDialog();
            }
        });

        WebSettings mWebSettings = webView.getSettings();
        // A wide viewport with overview mode fits the page width to the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        webView.setVerticalScrollBarEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it must not be used after this point.
        webView.destroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }


    /**
     * Carried in the intent. title may be empty, but url must be non-empty or the screen closes at
     * once.
     */
    static class CreateParams implements Serializable {
        public String title;
        public String url;
    }
}
