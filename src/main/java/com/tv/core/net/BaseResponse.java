package com.tv.core.net;

import java.io.Serializable;

/**
 * The envelope of every API answer: {"code": 0, "msg": "...", "data": ...}. Code 0 is success;
 * any other code is a failure the server reports, with msg saying why.
 */
public class BaseResponse<T> implements Serializable {
    public static final int SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public T getResponseData() {
        return data;
    }

    public int getResponseCode() {
        return code;
    }

    public String getResponseMsg() {
        return msg;
    }
}
