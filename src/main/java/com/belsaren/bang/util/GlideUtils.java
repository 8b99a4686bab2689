/*
 * Loads images into ImageViews through Glide with fixed placeholders and no disk cache. It also
 * opens image screens: the local gallery and album activities, the image-selector preview, and the
 * selector's picker, crop and camera flows. Every selector start uses the same REQUEST_CODE.
 * Parameters for the two local activities travel as one Serializable extra set by
 * setCreationParam.
 */
package com.belsaren.bang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.donkingliang.imageselector.ScanActivity;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.belsaren.bang.R;
import com.belsaren.bang.ui.activity.LocalAlbumActivity;
import com.belsaren.bang.ui.activity.LocalUriPicGalleryActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 1.设置header Image
 * 2.Intent数据传输
 */

public class GlideUtils {

    /**
     * DiskCacheStrategy.NONE fetches the image again on every load, so a changed avatar at the
     * same path shows up; the default avatar covers both loading and failure.
     */
    public static void loadHeaderImg(ImageView imageView, String imgPath) {

        Glide.with(ResUtil.getContext())
                .load(imgPath)
                .placeholder(R.mipmap.default_user_avatar)
                .error(R.mipmap.default_user_avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Same settings as loadHeaderImg, including the avatar placeholder.
     */
    public static void loadPicImg(ImageView imageView, String imgPath) {

        Glide.with(ResUtil.getContext())
                .load(imgPath)
                .placeholder(R.mipmap.default_user_avatar)
                .error(R.mipmap.default_user_avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * defaultDrawable is a resource id used both while loading and when the load fails.
     */
    public static void loadPicImg(ImageView imageView, String imgPath, int defaultDrawable) {

        Glide.with(ResUtil.getContext())
                .load(imgPath)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadProTagImg(ImageView imageView, String imgPath) {
        Glide.with(ResUtil.getContext())
                .load(imgPath)
                .placeholder(R.mipmap.icon_default_pro_tag)
                .error(R.mipmap.icon_default_pro_tag)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * The bitmap is re-encoded as PNG (the quality value has no effect on lossless PNG) and Glide
     * decodes those bytes. Skipping the memory and disk caches keeps a new bitmap from being
     * served from an earlier cached result.
     */
    public static void loadBitmap(ImageView imageView, Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] datas = stream.toByteArray();

        Glide.with(ResUtil.getContext())
                .load(datas)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * The list and start index reach LocalUriPicGalleryActivity inside CreateParaqms, stored under
     * the shared extra key.
     */
    public static void galleryPic(Context context, List<String> picList, int currentPosition) {
        LocalUriPicGalleryActivity.CreateParaqms params = new LocalUriPicGalleryActivity.CreateParaqms();
        params.currentPosition = currentPosition;
        params.picList = picList;

        Intent intent = new Intent();
        intent.setClass(context, LocalUriPicGalleryActivity.class);
        setCreationParam(intent, params);
        context.startActivity(intent);

    }

    /**
     * Each path becomes an Image with its other fields zero or null, and currentPosition selects
     * the first image shown.
     */
    public static void scanPic(Activity activity, List<String> picList, int currentPosition) {
        ArrayList<Image> images = new ArrayList<>();

        for (int i = 0; i < picList.size(); i++) {
            images.add(new Image(picList.get(i), 0, null, null, null));
        }

        ScanActivity.openActivity(activity, images, currentPosition);
    }

    /**
     * Shared by every ImageSelector start below, so the result handler cannot tell these flows
     * apart by code alone.
     */
    public static final int REQUEST_CODE = 0x11;

    /**
     * Single selection happens only when both counts are 1; otherwise selectNumber caps the
     * multi-selection and maxNumber is not read. For example, (9, 3) allows three pictures and (1,
     * 2) allows two.
     */
    public static void albumPic(Fragment fragment, int maxNumber, int selectNumber) {
        if (maxNumber == 1 && selectNumber == 1) {
            ImageSelector.builder()
                    .useCamera(true)
                    .setSingle(true)  //设置是否单选
                    .canPreview(true)  //是否可以预览图片
                    .start(fragment, REQUEST_CODE);
        } else {
            ImageSelector.builder()
                    .useCamera(true) //设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .canPreview(true)  //是否可以预览图片
                    .setMaxSelectCount(selectNumber)
                    .start(fragment, REQUEST_CODE);
        }
    }

    /**
     * All four values go into LocalAlbumActivity.CreateParams and are passed as the single
     * serializable extra.
     */
    public static void albumPic(Context context, boolean isLoadVideo, int maxNumber, int leftNumber, int flag) {
        LocalAlbumActivity.CreateParams params = new LocalAlbumActivity.CreateParams();
        params.isLoadVideo = isLoadVideo;
        params.leftNumber = leftNumber;
        params.maxNumber = maxNumber;
        params.flag = flag;

        Intent intent = new Intent(context, LocalAlbumActivity.class);
        setCreationParam(intent, params);
        context.startActivity(intent);

    }

    /**
     * Same branching as the Fragment overload; only the host that starts the selector differs.
     */
    public static void albumPic(Activity activity, int maxNumber, int selectNumber) {
        if (maxNumber == 1 && selectNumber == 1) {
            ImageSelector.builder()
                    .useCamera(true)
                    .setSingle(true)  //设置是否单选
                    .canPreview(true)  //是否可以预览图片
                    .start(activity, REQUEST_CODE);
        } else {
            ImageSelector.builder()
                    .useCamera(true) //设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .canPreview(true)  //是否可以预览图片
                    .setMaxSelectCount(selectNumber)
                    .start(activity, REQUEST_CODE);
        }
    }

    /**
     * Picks one image, camera allowed, then crops it to a 1:1 ratio.
     */
    public static void albumAndClipPic(Activity activity) {
        ImageSelector.builder()
                .useCamera(true) //设置是否使用拍照
                .setCrop(true)  //是否启动图片裁剪功能
                .setCropRatio(1)//图片裁剪比例
                .setSingle(true)  //设置是否单选
                .canPreview(true)  //是否可以预览图片
                .start(activity, REQUEST_CODE);
    }

    /**
     * Skips the gallery: takes a photo, then crops it square.
     */
    public static void takeAndClip(Activity activity) {
        ImageSelector.builder()
                .setCrop(true)  //是否启动图片裁剪功能
                .setCropRatio(1)//图片裁剪比例
                .onlyTakePhoto(true)//只拍照
                .start(activity, REQUEST_CODE);
    }

    /**
     * Opens only the camera, with no crop.
     */
    public static void onlyCamera(Activity activity) {
        ImageSelector.builder()
                .onlyTakePhoto(true)  //仅拍照，不打开选择器
                .start(activity, REQUEST_CODE);
    }

    private static final String INTENT_KEY_PARAM_OBJ = "INTENT_KEY_PARAM_OBJ";

    /**
     * A null intent or null object is ignored. If putExtra throws, the error is printed and the
     * extra stays unset.
     */
    public static void setCreationParam(Intent intent, Serializable obj) {
        if (intent != null && obj != null) {
            try {
                intent.putExtra(INTENT_KEY_PARAM_OBJ, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
