package com.ixrelor.ipcam.lib.control;

/** One live or playback frame queued for the views: its head, its data and the view channel (num). */
public class H264Data {
    /** The head of the frame as the device sent it. */
    public static class AvData {
        public int nFlag;
        public int nCodecID;
        public int nFrameType;
        public int nPts;
        public int nOnline;
    }

    public AvData avData = new AvData();
    public byte[] data;
    public int len;
    public int num;
    /** The time of a playback frame (ms, UTC), 0 for live frames. */
    public long time;
    public boolean isIFrame;
}
