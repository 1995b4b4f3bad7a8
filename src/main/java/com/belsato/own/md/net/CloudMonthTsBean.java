package com.belsato.own.md.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's cloud recordings of one day: code 0 on success, data the day's play lists, each with
 * its playlist address and its segments ({@link CloudTsBean}).
 */
public class CloudMonthTsBean {
    @SerializedName(value = "code", alternate = {"status"})
    private int code = -1;
    private String date;
    private List<DayList> data;

    public int getCode() {
        return code;
    }

    /** The day ("yyyyMMdd") the answer is for: its own, else its first play list's; null for a day without one. */
    public String getDate() {
        if (date != null) return date;
        return data != null && !data.isEmpty() ? data.get(0).date : null;
    }

    public List<DayList> getData() {
        return data;
    }

    /** One play list of the day: its playlist address and its segments. */
    public static class DayList {
        private String date;
        private String playUrl;
        private List<CloudTsBean> list;

        public String getPlayUrl() {
            return playUrl;
        }

        public List<CloudTsBean> getList() {
            return list;
        }
    }
}
