package com.ixrelor.ipcam.lib.control;

/** Counts the frames of a stream handed on and released since the last reset. */
public class DataInfo {
    public int index;
    public int released;
    public long bytes;

    public DataInfo(int index) {
        this.index = index;
    }

    public void reset() {
        released = 0;
        bytes = 0;
    }

    public void resetByData(H264Data data) {
        released++;
        if (data != null && data.data != null) bytes += data.data.length;
    }
}
