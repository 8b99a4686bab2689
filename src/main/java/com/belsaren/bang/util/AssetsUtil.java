/*
 * Loads a bundled asset fully into memory and decodes it as UTF-8 text.
 */
package com.belsaren.bang.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads files bundled in the app's assets.
 */
public class AssetsUtil {

    /**
     * The whole asset as UTF-8 text; "" when it is missing or unreadable.
     */
    public static String getAssetFileContent(Context context, String fileName) {
        // Try-with-resources closes the stream on both the success path and the failure path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only once, at the end, so a multi-byte character split across
            // two 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("asset " + fileName + ": " + e);
            return "";
        }
    }
}
