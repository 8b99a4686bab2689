/*
 * Returns a device id, preferring the system ANDROID_ID and otherwise falling back to a generated
 * one stored in SPUtils.
 */
package com.belsaren.bang.util;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /**
     * The device's ANDROID_ID; a device without one gets an id made once and kept.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ResUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SPUtils.getString("key_device_id");
            if (TextUtils.isEmpty(id)) {
                // The fallback is a random UUID with its dashes removed, which gives 32 hex
                // characters. It is saved so later calls read the same value back.
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.setString("key_device_id", id);
            }
        }
        return id;
    }
}
