/*
 * Downloads a file from url and writes it to destDir/fileName, then hands the resulting File to
 * the observer on the Android main thread. Unlike the other subscribe classes, it builds its own
 * OkHttpClient and Retrofit instead of going through MapSortUtil. The FileDownloadObserver both
 * saves the body and receives the result or error.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import com.belsaren.bang.constant.UrlConstant;
import com.belsaren.bang.okhttp.download.FileDownloadObserver;
import com.belsaren.bang.okhttp.netapi.HttpApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadSubscribe {

    /** 下载文件并保存到 destDir/fileName，结果在主线程回调 */
    public static void downloadFile(String url, final String destDir, final String fileName, final FileDownloadObserver<File> fileDownLoadObserver) {
        // A new client is created on every call, so no settings or connection pool are shared with
        // other requests.
        OkHttpClient client = new OkHttpClient();
        // Retrofit.Builder requires a base URL, so build fails without UrlConstant.BASE_URL even
        // though the file url is passed per call.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HttpApi httApi = retrofit.create(HttpApi.class);
        // The request runs on the io scheduler; the later observeOn to computation decides where
        // the map step runs.
        httApi.downloadFileWithUrlSync(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // saveFile runs on a computation thread. An exception thrown here ends the
                        // stream, and the error is delivered to fileDownLoadObserver on the main
                        // thread.
                        return fileDownLoadObserver.saveFile(responseBody, destDir, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownLoadObserver);
    }
}
