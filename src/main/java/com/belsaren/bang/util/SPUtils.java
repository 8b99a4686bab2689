/*
 * Stores strings, booleans and longs in a private SharedPreferences file named by FILE_KEY,
 * fetched on each call from the application context that ResUtil supplies. It also hands out
 * increasing notification ids from a separate file. Writes use commit, which finishes before
 * returning, and its result is ignored.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences工具类，用于本地数据存储
 *
 */
public class SPUtils {

    private final static String FILE_KEY = "luobo_data";

    public static void setString(String key, String value) {
        Context ctx = ResUtil.getContext();
        SharedPreferences sp = ctx
                .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // Unlike setBoolean and setLong, exceptions here reach the caller.
        editor.commit();
    }

    public static String getString(String key) {
        String value = "";
        Context ctx = ResUtil.getContext();
        SharedPreferences sp = ctx
                .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        // A missing key reads as the empty string; reading a key stored with another type throws
        // ClassCastException.
        value = sp.getString(key, "");
        return value;
    }

    public static void removeString(String key) {
        Context ctx = ResUtil.getContext();
        SharedPreferences sp = ctx
                .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clearString() {
        Context ctx = ResUtil.getContext();
        SharedPreferences sp = ctx
                .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in FILE_KEY's file but not the separate notification id file.
        editor.clear();
        editor.commit();
    }

    public static void setBoolean(String key, boolean value) {
        try {
            Context ctx = ResUtil.getContext();
            SharedPreferences sp = ctx
                    .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(String key) {
        boolean value = false;
        Context ctx = ResUtil.getContext();
        SharedPreferences sp = ctx
                .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        value = sp.getBoolean(key, false);
        return value;
    }

    public static void setLong(String key, long value) {
        try {
            Context ctx = ResUtil.getContext();
            SharedPreferences sp = ctx
                    .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getLong(String key) {
        long value = -1;
        Context ctx = ResUtil.getContext();
        SharedPreferences sp = ctx
                .getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        // -1 stands for a missing key, so a stored -1 cannot be told apart from no value.
        value = sp.getLong(key, -1);
        return value;
    }

    public static int getNewNotificationID() {
        int ID = 0;
        Context context = ResUtil.getContext();
        // NewNotificationID
        SharedPreferences sp = context.getSharedPreferences(
                "NewNotificationID", Context.MODE_PRIVATE);
        // Returns the stored counter and saves counter plus one, so the first call returns 0, then
        // 1, 2 and so on.
        ID = sp.getInt("NewNotificationID", 0);
        // Keeps the saved value from overflowing: once Integer.MAX_VALUE has been stored, the next
        // call returns 0 and saves 1.
        if (ID == Integer.MAX_VALUE) {
            ID = 0;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("NewNotificationID", ID + 1);
        editor.commit();
        return ID;
    }
}
