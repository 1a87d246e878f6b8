/*
 * Maps any Throwable from a request into a TGNetException that carries a numeric category code and
 * a short message, a form that BaseObserver.onError recognizes and forwards to onFail. HTTP status
 * errors get a message chosen by the range of their status.
 */
package com.tv.core.net;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

import com.google.gson.JsonParseException;

public class NetExceptionHandler {

    /**
     * 将错误信息统一归类处理
     */
    public static TGNetException handleThrowable(Throwable e) {
        TGNetException exception;
        int code = 1000;
        String msg = "Unknown error";
        // The checks run in order and the first match wins. IOException stays last because
        // unknown-host, SSL handshake, connect and socket-timeout failures are IOException
        // subclasses and would otherwise all get 1008. Anything unmatched keeps 1000.
        if (e instanceof UnknownHostException) {
            code = 1007;
            msg = "未知主机错误";
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            msg = parseHttpException(httpException);
            code = 1003;
        } else if (e instanceof ParseException || e instanceof JsonParseException|| e instanceof JSONException) {
            code = 1001;
            msg = "数据解析错误";
        } else if (e instanceof ConnectTimeoutException) {
            code = 1006;
            msg = "连接超时";
        } else if (e instanceof SSLHandshakeException) {
            code = 1005;
            msg = "证书验证失败";
        } else if (e instanceof ConnectException) {
            code = 1002;
            msg = "连接失败";
        } else if (e instanceof SocketTimeoutException) {
            code = 1006;
            msg = "网络超时";
        } else if (e instanceof IOException) {
            code = 1008;
            msg = "I/O异常";
        }
        exception = new TGNetException(e, code);
        exception.setMessage(msg);
        return exception;
    }

    private static String parseHttpException(HttpException e) {
        String msg = "";
        if (e != null) {
            int errorCode = e.code();
            // Example: status 503 falls in 500–599 and 404 in 400–499, while any status under 300
            // or from 600 up takes the last branch.
            if (errorCode >= 500 && errorCode < 600) {
                msg = "服务器出错了";
            } else if (errorCode < 500 && errorCode >= 400) {
                msg = "服务器走丢了";
            } else if (errorCode >= 300 && errorCode < 400) {
                msg = "服务器重定向";
            } else {
                msg = "成功";
            }
        }
        return msg;

    }
}
