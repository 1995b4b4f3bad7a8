package com.belsato.own.md.net;

import java.util.List;

/**
 * The firmware version answer (VersionChecker.check): one {@link NetVersionBean} per device asked
 * about, and the notes of the new firmware.
 */
public class VersionArray extends Base {
    private List<NetVersionBean> data;
    public String details;

    public List<NetVersionBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VersionArray{status=" + status + ", data=" + (data == null ? "null" : data.size() + " devices") + ", details=" + details + "}";
    }
}
