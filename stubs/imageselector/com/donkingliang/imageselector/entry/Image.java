/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector), which no registry serves: one
 * image of the device, by its path.
 */
package com.donkingliang.imageselector.entry;

import android.net.Uri;

public class Image {

    private final String path;

    /**
     * Only the path is kept; the library's Image also keeps the time, name, MIME type and uri.
     */
    public Image(String path, long time, String name, String mimeType, Uri uri) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
