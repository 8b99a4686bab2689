/*
 * Downloads an image through Glide on a new background thread and copies it to
 * BizConstant.PIC_DIR/picDirName/fileName.jpg. It then asks the media scanner to index the copy
 * and reports the saved path through DownloadCallBack. Both callbacks run on that worker thread,
 * not the UI thread. Any exception leads to onFail, while a null download result calls neither
 * callback.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.belsaren.bang.constant.BizConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DownFileUtils {

    private String testUrl = "https://p2.ssl.qhimgs1.com/t0152f7a1ca7800e152.jpg";

    /**
     * Callers must post UI work back to the main thread, because the success path and the failure
     * path both call this from the download thread.
     */
    public interface DownloadCallBack {
        void onSuccess(String path);

        void onFail();
    }

    /**
     * Returns at once; the download, the copy and the callback all happen later on a fresh Thread.
     */
    public static void savePicFile(final Context ctx, final String url,
                                   final String picDirName,
                                   final String fileName,
                                   final DownloadCallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // submit().get() blocks this worker thread until Glide has the file on disk; a
                    // load error surfaces as an exception and reaches onFail below.
                    File mFile = Glide.with(ctx).downloadOnly().load(url).submit().get();

                    // If Glide yields no file, the method ends silently, with neither onSuccess
                    // nor onFail.
                    if (mFile != null) {

                        File dirFile = new File(BizConstant.PIC_DIR);
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }

                        // Example: picDirName "shop" and fileName "a1" give the folder
                        // PIC_DIR/shop and the file a1.jpg inside it.
                        String filePath = BizConstant.PIC_DIR + File.separator + picDirName;
                        File picDirFile = new File(filePath);
                        if (!picDirFile.exists()) {
                            picDirFile.mkdirs();
                        }
                        String imageName = fileName + ".jpg";
                        File saveFile = new File(filePath, imageName);
                        // An existing file with this name is reused, and opening the
                        // FileOutputStream truncates it, so a repeat save overwrites the old
                        // image.
                        if (!saveFile.exists()) {
                            saveFile.createNewFile();
                        }

                        FileInputStream fis = new FileInputStream(mFile);
                        FileOutputStream fos = new FileOutputStream(saveFile);

                        byte[] buf = new byte[1024];
                        int len;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = fis.read(buf)) > 0){
                            fos.write(buf, 0, len);
                        }

                        //更新相册
                        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));

                        fis.close();
                        fos.close();

                        if (callBack != null) {
                            // The reported path is built from the same parts as saveFile, so it
                            // names the file just written.
                            callBack.onSuccess(filePath + File.separator + imageName);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the download, folder creation or copy ends up here.
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }

            }
        }).start();

    }
}
