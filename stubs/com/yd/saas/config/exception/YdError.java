package com.yd.saas.config.exception;

/** Stands in for the ad mediation SDK's error: a code and its message. */
public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public YdError(String msg) {
        this(0, msg);
    }

    /** An error whose network's own code (innerCode) is kept in the message. */
    public YdError(int code, int innerCode, String msg) {
        this(code, msg + " (" + innerCode + ")");
    }

    public static YdError create(String msg) {
        return new YdError(msg);
    }

    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    public static YdError create(int code, int innerCode, String msg) {
        return new YdError(code, innerCode, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
