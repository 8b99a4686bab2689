/*
 * Fills the shared centred confirm dialog with the photo rule title, the rule text and the button
 * labels when it is built, and adds no behaviour of its own.
 */
package com.belsaren.bang.ui.dialog;

import android.content.Context;

/**
 * The rules for photographing the ID card, in the centred confirm dialog; "知道了" closes it.
 */
public class RealNameCertCameraRuleDialog extends CenterConfirmDialog {

    public RealNameCertCameraRuleDialog(Context context) {
        super(context);
        setLogo(-1);
        setTxtStr("拍照规范", "请拍摄身份证原件：四角完整、字迹清晰、无反光遮挡，人像面与国徽面各拍一张。");
        setButtonStr("", "知道了");
    }
}
