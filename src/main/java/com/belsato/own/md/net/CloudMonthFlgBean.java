package com.belsato.own.md.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's cloud month flags: code 0 on success, data the days ("05") that hold recordings. */
public class CloudMonthFlgBean {
    @SerializedName(value = "code", alternate = {"status"})
    private int code = -1;
    private String message;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CloudMonthFlgBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
