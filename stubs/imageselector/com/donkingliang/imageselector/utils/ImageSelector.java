/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector), which no registry serves: opens a
 * picker over the device's images (MediaStore) and returns the chosen paths under
 * "select_result". The camera is a device this host lacks: a camera-only request ends without a
 * picture.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    /** The real library warms its image cache here; the picker here reads the store when opened. */
    public static void preload(Context context) {
    }

    public static class ImageSelectorBuilder {
        private boolean single;
        private boolean crop;
        private boolean onlyTakePhoto;
        private int maxSelectCount;

        /**
         * Ignored in this stub: no camera entry is offered, unlike the library.
         */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /**
         * Ignored in this stub: the picker has no preview screen, unlike the library.
         */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Crops the single picked image to a centred square. */
        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /**
         * Ignored in this stub: the crop is always a centred square, whatever ratio is set.
         */
        public ImageSelectorBuilder setCropRatio(float ratio) {
            return this;
        }

        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(fragment.getContext()), requestCode);
        }

        private Intent intent(Context context) {
            // Here crop forces single mode; in the library, crop takes effect only when single is
            // set.
            return new Intent(context, ImageSelectorActivity.class)
                    .putExtra("single", single || crop)
                    .putExtra("crop", crop)
                    .putExtra("only_take_photo", onlyTakePhoto)
                    .putExtra("max_select_count", maxSelectCount);
        }
    }
}
