package ppcs.sdk.bean;

import com.sdk.util.ByteUtil;

/**
 * A playback frame: a 16-byte head (flag, length, pts, type) and, when the flag says so, a 16-byte
 * extension with the frame's time (UTC seconds) and the NVR sub channel.
 */
public class PlayBackAVFrame extends AVFrame {
    /** Flag of a frame that carries the extension. */
    public static final int FLAG_EXT = 0x45565641;

    public int timeStamp;
    public int sub;

    public void setHeadData(byte[] headBuffer) {
        AVFrameFlag = ByteUtil.byteBufferToInt(headBuffer, 0);
        AVFrameLen = ByteUtil.byteBufferToInt(headBuffer, 4);
        AVFramePTS = ByteUtil.byteBufferToInt(headBuffer, 8);
        VFrameType = ByteUtil.byteBufferToInt(headBuffer, 12);
    }

    public boolean shouldReadExtStruct() {
        return AVFrameFlag == FLAG_EXT;
    }

    public void setExtHeadData(byte[] headBuffer) {
        timeStamp = ByteUtil.byteBufferToInt(headBuffer, 0);
        sub = ByteUtil.byteBufferToInt(headBuffer, 4);
    }

    public void setData(byte[] data) {
        buffer = data;
    }
}
