/*
 * An object exposed to page JavaScript. Only toast carries @JavascriptInterface, so it is the one
 * method pages can call, and it forwards to basicWebActionDelegate when that is set. sourceOfJs is
 * filled in by the controller, so native code holding this object can reach the controller.
 */
package com.belsaren.bang.widget.interactivewebview;

import android.webkit.JavascriptInterface;

public class InteractiveWebViewJsCallBack {
    public InteractiveWebViewJsCallBack.SourceOfInteractiveWebViewJs sourceOfJs;
    public InteractiveWebViewJsCallBack.BasicWebActionDelegate basicWebActionDelegate;

    public interface SourceOfInteractiveWebViewJs {
        InteractiveWebViewController refInteractiveWebView();
    }

    public interface BasicWebActionDelegate {
        void showToast(String msg);
    }


    /**
     * Returns null until a controller links this object during resetWebView.
     */
    public InteractiveWebViewController refInteractiveWebView() {
        return sourceOfJs == null ? null : sourceOfJs.refInteractiveWebView();
    }



    @JavascriptInterface
    public void toast(String msg) {
        // A toast from the page is silently dropped while no delegate is set.
        if (basicWebActionDelegate != null) {
            basicWebActionDelegate.showToast(msg);
        }
    }
}
