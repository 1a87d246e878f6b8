/*
 * Network failure with a category code; getMessage returns only the text given to setMessage, null
 * until set, never the cause's message.
 */
package com.tv.core.net;

public class TGNetException extends Exception {
    private final int mCode;
    private String message;

    public TGNetException(Throwable e, int code) {
        super(e);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
