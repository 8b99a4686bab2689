/*
 * Sets up a WebView for pages that talk to native code and wraps the calls made on it afterwards.
 * resetWebView must run before openUrl, runJS, reloadPage, saveImage or WebViewGoBack, since those
 * use the webView field it assigns. It applies settings and registers an optional JavaScript
 * object under a name. It also installs an inner WebViewClient that forwards page-finished,
 * resource-load and error events to clientCallBack while that is set and enabled. releaseWebView
 * detaches the client and drops both references.
 */
package com.belsaren.bang.widget.interactivewebview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsaren.bang.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class InteractiveWebViewController {
    private static final String TAG = InteractiveWebViewController.class.getName();
    /**
     * Default name under which the JavaScript object is exposed to the page, for example as
     * window.local_obj.
     */
    public static final String sJsCallBackObjName = "local_obj";
    /**
     * Can be set at any time; the client reads it on every event, so setting it to null stops
     * forwarding.
     */
    public InteractiveWebViewClientCallBack clientCallBack;
    private WebView webView = null;
    private Context mContext;

    public void resetWebView(Context context, WebView webView, InteractiveWebViewJsCallBack jsCallBack) {
        resetWebView(context, webView, jsCallBack, sJsCallBackObjName);
    }

    /**
     * Removes the client from the WebView before dropping it, so later page events no longer reach
     * this controller; the JavaScript interface stays registered.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.setWebViewClient(null);
        }
        webView = null;
        clientCallBack = null;
    }

    public WebView currentWebView() {
        return webView;
    }

    /**
     * A null WebView makes the controller create its own from the context.
     */
    private void resetWebView(Context context, WebView myWebView, InteractiveWebViewJsCallBack jsCallBack, String jsCallBackName) {
        // The JS object is linked back to this controller before it is registered, so code holding
        // it can reach the controller through refInteractiveWebView.
        if (jsCallBack != null) {
            initJsCallBack(jsCallBack);
        }
        mContext = context;
        if (myWebView != null) {
            webView = myWebView;
        } else {
            webView = new WebView(context);
        }
        // clearCache(true) also removes files cached on disk, so a reused WebView does not carry
        // history, form data or cache from its earlier use.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        // Remote debugging is enabled only when the app is built debuggable; this static setting
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lets the page use its own viewport width and
        // open zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs cannot use script to read other
        // file URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setAppCacheEnabled(true);

        //关闭表单数据自动完成
        webView.getSettings().setSaveFormData(false);

        if (jsCallBack != null) {
            webView.addJavascriptInterface(jsCallBack, jsCallBackName);
        }
        // A new client is installed on every reset, replacing any client a reused WebView already
        // had.
        webView.setWebViewClient(new InteractiveWebViewClient());
    }

    /**
     * An inner class, so it reads the controller's current clientCallBack and webView fields on
     * every event.
     */
    private class InteractiveWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(webView, url);
            if (clientCallBack != null && clientCallBack.callBackEnable()) {
                clientCallBack.onLoadResource(clientCallBack,url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(webView, url);
            if (clientCallBack != null && clientCallBack.callBackEnable()) {
                clientCallBack.onPageFinished(clientCallBack,url);
            }
        }

        /**
         * Errors are forwarded only when the callback is set and enabled, with the callback itself
         * passed as trustee.
         */
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            if (clientCallBack != null && clientCallBack.callBackEnable()) {
                clientCallBack.onReceivedError(clientCallBack,request, error);
            }
        }



    }

    public interface IAWVClientCallBackInterface {
         void onPageFinished(IAWVClientCallBackInterface trustee, String url) ;

         void onLoadResource(IAWVClientCallBackInterface trustee, String url) ;

         void onReceivedError(IAWVClientCallBackInterface trustee, WebResourceRequest request, WebResourceError error) ;
    }


    public void openUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Wraps the script in a javascript: URL with a block, so "a()" becomes "javascript:{a()}";
     * loading that URL runs the script in the current page.
     */
    public void runJS(String js) {
        String javaScriptUrl = "javascript:{" + js + "}";
        webView.loadUrl(javaScriptUrl, null);
    }

    public void reloadPage() {
        webView.reload();
    }

    /**
     * Gives the JS object a way back to this controller; each reset with a JS object replaces the
     * previous link.
     */
    private void initJsCallBack(InteractiveWebViewJsCallBack interactiveWebView) {
        interactiveWebView.sourceOfJs = new InteractiveWebViewJsCallBack.SourceOfInteractiveWebViewJs() {
            @Override
            public InteractiveWebViewController refInteractiveWebView() {
                return InteractiveWebViewController.this;
            }
        };
    }

    // Save functional.
    public void saveImage() {
        // capturePicture records the whole document, so the bitmap takes the page's full width and
        // height, not just the visible area.
        Picture savePicture = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(savePicture.getWidth(), savePicture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        savePicture.draw(canvas);
        File file = new File("/sdcard/\u841d\u535c\u521b\u5ba2\u5f00\u5e97\u8bc1\u660e.jpg");
        // Any file already at this path is deleted first, so each save replaces the previous
        // image.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
            // JPEG at quality 90; the success toast shows only if writing and closing the stream
            // throw nothing.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ToastUtil.showToastCenter("已下载至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastCenter("下载失败");
        }
    }

    // web view 回退
    public boolean WebViewGoBack() {
        // Returns true only when there was history to go back to; any exception, such as webView
        // not yet being set by resetWebView, also returns false.
        try {
            if (webView.canGoBack()) {
                webView.goBack();  //回退
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
