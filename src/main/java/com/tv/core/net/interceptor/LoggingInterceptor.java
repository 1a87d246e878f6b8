/*
 * Times each call around chain.proceed and, unless the URL looks like an image, logs the request
 * line, its parameters, and the response body with the elapsed milliseconds. The request runs
 * before any logging, and every logging step sits inside a catch-all, so a logging failure never
 * changes the response that is returned.
 */
package com.tv.core.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    public LoggingInterceptor() {
    }

    /**
     * Matches substrings anywhere in the lowercased URL, so a query such as ?fmt=png or a path
     * segment containing gif also counts as an image, and that request is logged only as a
     * one-line notice.
     */
    private boolean ignoreLog(String url) {
        if (!TextUtils.isEmpty(url)) {
            String lowerUrl = url.toLowerCase();
            boolean isIgnore = lowerUrl.contains("jpg") ||
                    lowerUrl.contains("jpeg") ||
                    lowerUrl.contains("png") ||
                    lowerUrl.contains("webp") ||
                    lowerUrl.contains("bmp") ||
                    lowerUrl.contains("svg") ||
                    lowerUrl.contains("gif");
            if (isIgnore) {
                String message = String.format(
                        "发送图片请求 %s ", url
                );
                Log.e(TAG, message);
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        long httpStartTime = System.nanoTime();
        Response response = chain.proceed(request);
        long httpEndTime = System.nanoTime();
        if (!ignoreLog(url)) {
            try {
                String method = request.method();
                JSONObject jsonObject = new JSONObject();
                // Only POST and PUT bodies are logged. A form body becomes a JSON object mapping
                // each field name to its still-encoded value, and any other body is copied into a
                // Buffer and read as UTF-8.
                if (TextUtils.equals("POST", method) || TextUtils.equals("PUT", method)) {
                    if (request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        if (body != null) {
                            for (int i = 0; i < body.size(); i++) {
                                try {
                                    jsonObject.put(body.name(i), body.encodedValue(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        String message = String.format(
                                "发送请求 %s on %s  %nRequestParams:%s%nMethod:%s", request.url(), chain.connection(), jsonObject.toString(), request.method()
                        );
                        Log.d(TAG, message);
                    } else {
                        Buffer buffer = new Buffer();
                        if (request.body() != null) {
                            request.body().writeTo(buffer);
                            String params = buffer.readUtf8();
                            String message = String.format("发送请求 %s on %s  %nRequestParams:%s%nMethod:%s", request.url(), chain.connection(), params, request.method());
                            Log.e(TAG, message);
                        }
                    }
                } else {
                    // Other methods, GET included, log just the URL, the connection and the
                    // method.
                    Log.e(TAG, String.format("发送请求 %s on %s%nMethod:%s", request.url(), chain.connection(), request.method()));
                }
            } catch (Throwable e) {

            }

            try {
                // peekBody copies at most 1 MiB without consuming the original body, so the caller
                // can still read the response; longer bodies are logged truncated.
                ResponseBody responseBody = response.peekBody(1024 * 1024);
                // Elapsed time is the nanoTime difference divided by 1e6, so 12,345,678 ns prints
                // as 12.3ms.
                Log.e(TAG, String.format(Locale.CHINA, "Retrofit接收响应: %s %n返回json:【%s】 %n耗时：%.1fms", response.request().url(), responseBody.string(), (httpEndTime - httpStartTime) / 1e6d));
            } catch (Throwable e) {

            }
        }
        return response;
    }
}
