/*
 * Uploads one local file asynchronously with the OSS SDK. Each call builds its own client from the
 * endpoint and the temporary key, secret and token in UploadFileTokenInfo, so nothing is kept
 * between uploads. It then sends one put request and forwards the SDK's progress, success and
 * failure callbacks unchanged to the caller's UploadCallback.
 */
package com.belsaren.bang.util.alipic;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belsaren.bang.model.UploadFileTokenInfo;

/**
 * Uploads a local picture to OSS with the short-lived credentials of an upload token.
 */
public class AliPicUtils {

    public interface UploadCallback {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(PutObjectRequest request, PutObjectResult result);

        /**
         * On failure, the client exception or the service exception may be null, depending on
         * whether the error was local or returned by the server.
         */
        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    /**
     * Puts info.uploadFilePath under info.key in info.bucket_name; the callbacks come on the SDK's
     * thread.
     */
    public static void uploadPicPutObjectRequest(Context context, UploadFileTokenInfo info, final UploadCallback callback) {
        // The application context keeps the client from holding on to an Activity.
        OSSClient client = new OSSClient(context.getApplicationContext(), info.endpoint,
                new OSSStsTokenCredentialProvider(info.access_key_id, info.access_key_secret, info.security_token));
        PutObjectRequest request = new PutObjectRequest(info.bucket_name, info.key, info.uploadFilePath);
        // The progress callback is set on the request before it is sent, so no early progress
        // updates are missed.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callback.onProgress(request, currentSize, totalSize);
            }
        });
        // The call returns at once; the caller learns the outcome only through the callback, which
        // must be non-null.
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callback.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                callback.onFailure(request, clientException, serviceException);
            }
        });
    }
}
