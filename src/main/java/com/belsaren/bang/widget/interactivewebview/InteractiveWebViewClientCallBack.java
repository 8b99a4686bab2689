/*
 * A do-nothing implementation of the controller's page callback interface; a caller overrides only
 * the events it needs and assigns the object to the controller's clientCallBack field.
 */
package com.belsaren.bang.widget.interactivewebview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.belsaren.bang.widget.interactivewebview.InteractiveWebViewController.IAWVClientCallBackInterface;

//委托,被委托者
public class InteractiveWebViewClientCallBack implements InteractiveWebViewController.IAWVClientCallBackInterface {
    /**
     * trustee is this same callback object, as passed in by the controller's WebViewClient.
     */
    public void onPageFinished(IAWVClientCallBackInterface trustee, String url) {

    }

    public void onLoadResource(IAWVClientCallBackInterface trustee, String url) {

    }

    public void onReceivedError(IAWVClientCallBackInterface trustee, WebResourceRequest request, WebResourceError error) {

    }

    /**
     * The controller's WebViewClient checks this before every forward; setting it false mutes all
     * three events without detaching the object.
     */
    private boolean callBackEnable = true;

    public boolean callBackEnable() {
        return callBackEnable;
    }

    public void setCallBackEnable(boolean callBackEnable) {
        this.callBackEnable = callBackEnable;
    }


}
