package ppcs.sdk.bean;

/** The head fields every audio and video frame starts with, and its data. */
public class AVFrame {
    public int AVFrameFlag;
    public int AVFrameLen;
    public int AVFramePTS;
    public int VFrameType;
    public byte[] buffer;
}
