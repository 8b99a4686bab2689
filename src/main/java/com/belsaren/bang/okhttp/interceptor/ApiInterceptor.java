/*
 * Logs each OkHttp request and its response through LogUtil, in detail set by the level field.
 * intercept logs the request, passes it down the chain, then logs the response and returns
 * whatever logForResponse hands back. That can be a rebuilt response, because reading a text body
 * consumes it. Levels are compared with >=, so HEADER output is included at BODY. At NONE only the
 * start and end banners print. Both log helpers catch every exception, so a logging failure never
 * fails the call.
 */
package com.belsaren.bang.okhttp.interceptor;

import android.text.TextUtils;

import com.belsaren.bang.util.LogUtil;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 日志拦截器，用于对请求日志的拦截
 *
 */

public class ApiInterceptor implements Interceptor {

    /**
     * 日志等级
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        //无，不打印日志
        int NONE = 1;
        //请求 /响应头
        int HEADER = 2;
        //请求 /响应头 包体
        int BODY = 3;
    }

    /**
     * Used when the constructor gets a null or empty tag.
     */
    public static final String DEFAULT_TAG = "LoggerInterceptor";

    //打印日志的总开关
    private int level = Level.NONE;

    //打印Log时候用的tag
    private String tag;

    public int getLevel() {
        return level;
    }

    /**
     * Any int is accepted; because checks use >=, a value above BODY logs like BODY and one below
     * HEADER logs like NONE.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fall back to DEFAULT_TAG.
     */
    public ApiInterceptor(String tag) {
        this.tag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The lock covers only the logging, so calls through one instance proceed in parallel
        // while each log block still prints without interleaving.
        Request request = chain.request() ;

        synchronized (this) {
            logForRequest(request);
        }

        Response response = chain.proceed(request);

        synchronized (this) {
            // The caller must use this return value rather than response, since at BODY level the
            // original body may already be read.
            return logForResponse(response);
        }


    }

    /**
     * The end banner sits after the try/catch, so it prints even when building the log throws
     * partway.
     */
    private void logForRequest(Request request) {

        try {

            LogUtil.d("=============================== 发送 服务端API 调用请求 开始  ==============================");
            if (level >= Level.HEADER) {

                StringBuilder stringBuilder = new StringBuilder();
                String url = request.url().toString();
                Headers header = request.headers();

                stringBuilder.append("method : ");
                stringBuilder.append(request.method());
                stringBuilder.append("\n");

                stringBuilder.append("url : ");
                stringBuilder.append(url);
                stringBuilder.append("\n");

                // The headers line is added only when there is at least one header.
                if (header != null && header.size() > 0) {
                    stringBuilder.append("headers : ");
                    stringBuilder.append(header.toString());
                }
                LogUtil.d(stringBuilder.toString());
            }

            if (level >= Level.BODY) {

                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    MediaType mediaType = requestBody.contentType();
                    // A body without a content type is skipped entirely, even at BODY level.
                    if (mediaType != null) {
                        LogUtil.d("requestBody's contentType : " + mediaType.toString());
                        if (isText(mediaType)) {
                            LogUtil.d("======= requestBody's content =======");
                            // Only text-like types are read; anything else, such as a multipart
                            // upload, is named but not read.
                            LogUtil.d(bodyToString(request));
                        } else {
                            LogUtil.d("requestBody's content :  maybe [file part] , too large too print , ignored!");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("===============================  发送 服务端API 调用请求 结束  ==============================");
    }

    /**
     * Returns the original response unless a text body was logged; in that case it returns a copy
     * whose body is rebuilt from the string read.
     */
    private Response logForResponse(Response response) {

        Response resp = response;

        try {

            LogUtil.d("===============================  收到 调用服务端API 的返回 开始  ==============================");

            Response.Builder builder = response.newBuilder();
            // In OkHttp a builder made from a response keeps the same body object, so clone.body()
            // is the same stream as response.body().
            Response clone = builder.build();

            if (level >= Level.HEADER) {

                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("url : ");
                stringBuilder.append(clone.request().url());
                stringBuilder.append("\n");

                stringBuilder.append("code : ");
                stringBuilder.append(clone.code());
                stringBuilder.append("\n");

                stringBuilder.append("protocol : ");
                stringBuilder.append(clone.protocol());
                stringBuilder.append("\n");

                if (!TextUtils.isEmpty(clone.message())) {

                    stringBuilder.append("message : ");
                    stringBuilder.append(clone.message());
                    stringBuilder.append("\n");
                }

                LogUtil.d("message : " + stringBuilder.toString());
            }

            ResponseBody body = null;

            if (level >= Level.BODY) {

                StringBuilder stringBuilder = new StringBuilder();
                body = clone.body();

                if (body != null) {

                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {

                        LogUtil.d(stringBuilder.append("responseBody's contentType : ")
                                .append(mediaType.toString())
                                .append("\n")
                                .toString());

                        if (isText(mediaType)) {

                            // string() reads the whole body into memory and closes it, which is
                            // why a fresh body must replace it before returning.
                            String resp_string = body.string();

                            // 原始包体已被读取，需重新包装后返回
                            ResponseBody responseBody = ResponseBody.create(mediaType, resp_string);

                            // Built from response so code, headers and request carry over and only
                            // the body changes.
                            resp = response.newBuilder().body(responseBody).build();

                            // Long text is split into 3888-char pieces; for example 9000 chars log
                            // as 3888, 3888 and 1224 starting at 0, 3888 and 7776.
                            if (resp_string.length() >= 4000) {
                                // 过长的内容分段打印
                                int MAX_LOG_LENGTH = 3888;
                                for (int start = 0; start < resp_string.length(); start += MAX_LOG_LENGTH) {
                                    // The last piece ends at the string length so substring never
                                    // goes past the end.
                                    if (start + MAX_LOG_LENGTH < resp_string.length()) {
                                        LogUtil.d(resp_string.substring(start, start + MAX_LOG_LENGTH));
                                    } else {
                                        LogUtil.d(resp_string.substring(start, resp_string.length()));
                                    }
                                }

                            } else {
                                LogUtil.d(resp_string);
                            }
                        } else {
                            LogUtil.d("responseBody's content :  maybe [file part] , too large too print , ignored!");
                        }
                    }
                }
            }

        } catch (Exception e) {
            // On failure resp keeps its last value, the original response unless the body was
            // already replaced.
            e.printStackTrace();
        }

        LogUtil.d("===============================  收到 调用服务端API 的返回 结束  ==============================");

        return resp;
    }

    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml"))
                return true;
        }
        return false;
    }


    /**
     * The caller has already checked that the body is non-null. writeTo serializes it once more
     * into an in-memory Buffer, read back as UTF-8. An IOException becomes a placeholder message;
     * other exceptions reach logForRequest's catch.
     */
    private String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "something error when show requestBody.";
        }
    }


}
