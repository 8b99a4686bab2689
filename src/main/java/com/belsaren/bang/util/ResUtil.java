/*
 * Reads app resources and asset text; every method except getTextFile goes through
 * RunEnvUtil.sAppContext, so that field must be set before they are called.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResUtil {
    public static Context getContext() {
        return RunEnvUtil.sAppContext;
    }

    public static Resources getResources() {
        Context context = getContext();
        Resources res = context.getResources();
        return res;
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static String[] getStringArr(int id) {
        String[] arr = getResources().getStringArray(id);
        return arr;
    }

    public static int getColor(int id) {
        Context context = getContext();
        int color = ContextCompat.getColor(context, id);
        return color;
    }

    public static Drawable getDrawable(int id) {
        // Loaded from the application context's resources with no theme, so theme attributes
        // inside the drawable or colour list are not resolved.
        return getContext().getResources().getDrawable(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getContext().getResources().getColorStateList(id);
    }

    public static int getDimen(int id) {
        // Returns the dimension converted to whole pixels for the current display.
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public static int getInteger(int id) {
        return getContext().getResources().getInteger(id);
    }

    public static View inflate(int id) {
        // With a null parent, layout parameters declared on the root view are not applied.
        return View.inflate(getContext(), id, null);
    }

    public static String getTextFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without their line breaks, so an asset holding "a" and "b" on
                // two lines yields "ab"; any IOException gives an empty string.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }
}
