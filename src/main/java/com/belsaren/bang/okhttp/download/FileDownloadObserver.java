/*
 * Maps the Rx stream onto download callbacks: onNext becomes onDownLoadSuccess, onError becomes
 * onDownLoadFail, and onComplete does nothing. saveFile runs on whatever thread calls it and posts
 * each progress step to the main thread.
 */
package com.belsaren.bang.okhttp.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import okhttp3.ResponseBody;

/**
 * Observes a file download: saveFile writes the body into the given folder, telling the progress
 * on the main thread; the saved file or the error then reaches the caller.
 */
public abstract class FileDownloadObserver<T> extends DefaultObserver<T> {

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    /** progress in percent of total bytes (0 while the length is unknown) */
    public abstract void onProgress(int progress, long total);

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public File saveFile(ResponseBody responseBody, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = responseBody.contentLength();
        long sum = 0;
        // try-with-resources closes both streams even when a read or a write throws. The
        // IOException then goes on to the caller.
        try (InputStream is = responseBody.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // 4096 of 8192 bytes gives 4096*100/8192 = 50. Multiplying first, in long, keeps
                // the fraction from being lost. OkHttp reports an unknown length as -1, which
                // gives 0 here.
                final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                // One post per 2048-byte chunk, so the main thread may get many calls carrying the
                // same percent.
                AndroidSchedulers.mainThread().scheduleDirect(() -> onProgress(progress, total));
            }
        }
        return file;
    }
}
