package com.belsaren.bang.util;

import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceId() {
        return Settings.Secure.getString(ResUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
