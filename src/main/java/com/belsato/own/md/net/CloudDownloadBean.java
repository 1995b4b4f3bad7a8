package com.belsato.own.md.net;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The server's answer to a cloud download: code 0 on success, data the addresses of the files to fetch. */
public class CloudDownloadBean {
    @SerializedName(value = "code", alternate = {"status"})
    private Integer code;
    private ArrayList<String> data;

    public Integer getCode() {
        return code;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
