package com.tv.core.net;

/**
 * A failure the server reports in its answer (a code other than success), as opposed to a
 * network or parse failure.
 */
public class LogicError extends RuntimeException {
    private final int code;
    private final String info;

    public LogicError(int code, String info) {
        super(info);
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
