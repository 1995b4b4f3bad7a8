package ppcs.sdk.bean;

/** The head fields every audio and video frame starts with, and its data. */
public class AVFrame {
    /** Frame type of a frame that is neither video (1 I, 2 P) nor audio. */
    public static final int P2PKIT_VFRAME_OTHER = 0;

    public int AVFrameFlag;
    public int AVFrameLen;
    public int AVFramePTS;
    public int VFrameType;
    public byte[] buffer;
}
