/*
 * Fills the AVFrame fields of a live frame from one of two header layouts, or copies a frame with
 * its payload. setHeadData reads seven ints and four trailing bytes from a 32-byte header.
 * setIotHeadData reads a shorter layout, maps its frame types onto the live ones and derives
 * OnlineNum and AVCodecID instead of reading them.
 */
package ppcs.sdk.bean;

import com.sdk.util.ByteUtil;

/**
 * 直播的音视频数据帧结构<p>
 * 解析头数据得到对应的字段<p>
 */
public class LiveAVFrame extends AVFrame {


    public int VideoFrameCount, OnlineNum, AVCodecID, sub = 0;
    public byte[] headBuffer;
    public byte[] rev = new byte[4];

    /**
     * 设置 音视频帧的头数据数据<p>
     * 对其进行解析<p>
     * @param headBuffer 音视频帧信息
     */
    public void setHeadData(byte[] headBuffer) {

        // Seven 4-byte ints at offsets 0 to 24, then bytes 28 to 31 into rev; headBuffer must hold
        // at least 32 bytes.
        AVFrameFlag = ByteUtil.byteBufferToInt(headBuffer, 0);
        AVFrameLen = ByteUtil.byteBufferToInt(headBuffer, 4);
        AVFramePTS = ByteUtil.byteBufferToInt(headBuffer, 8);
        VFrameType = ByteUtil.byteBufferToInt(headBuffer, 12);
        VideoFrameCount = ByteUtil.byteBufferToInt(headBuffer, 16);
        OnlineNum = ByteUtil.byteBufferToInt(headBuffer, 20);
        AVCodecID = ByteUtil.byteBufferToInt(headBuffer, 24);

        rev[0] = headBuffer[28];
        rev[1] = headBuffer[29];
        rev[2] = headBuffer[30];
        rev[3] = headBuffer[31];

        // sub comes from the second reserved byte; the array is kept by reference, not copied.
        sub = rev[1];
        this.headBuffer = headBuffer;
    }

    /**
     * rev, sub and headBuffer are left untouched by this layout.
     */
    public void setIotHeadData(byte[] headBuffer) {
        AVFrameFlag = ByteUtil.byteBufferToShort(headBuffer, 0);
        AVFrameLen = ByteUtil.byteBufferToInt(headBuffer, 4);
        VFrameType = ByteUtil.byteBufferToInt(headBuffer, 8);
        // map IoT frame types onto the live frame types
        switch (VFrameType) {
            case 3 :
                VFrameType = 17;
                break;
            case 4:
                VFrameType = 18;
                break;
            case 5:
                VFrameType = 0;
                break;
        }

        if(VFrameType == 1)VFrameType = 1;
        else if(VFrameType == 2)VFrameType = 2;

        VideoFrameCount = ByteUtil.byteBufferToInt(headBuffer, 12);
        AVFramePTS = ByteUtil.byteBufferToInt(headBuffer, 16);
        OnlineNum = 1;
        // For example, raw type 5 becomes 0 and gets codec 0x52, raw type 3 becomes 17 and gets 5,
        // and types 1 and 2 get 3.
        AVCodecID = (VFrameType == 1 || VFrameType == 2) ? 3: (VFrameType == 0 ? 0x52 : 5);

    }

    @Override
    public String toString() {
        return String.format("%s|%s|%s|%s|%s|%s|%s|%s", AVFrameFlag, AVFrameLen, AVFramePTS, VFrameType, VideoFrameCount, OnlineNum, AVCodecID, sub);
    }

    @Override
    public LiveAVFrame clone() {
        LiveAVFrame liveAVFrame = new LiveAVFrame();
        liveAVFrame.VFrameType = this.VFrameType;
        liveAVFrame.AVFrameLen = this.AVFrameLen;
        liveAVFrame.AVCodecID = this.AVCodecID;
        liveAVFrame.AVFramePTS = this.AVFramePTS;
        liveAVFrame.AVFrameFlag = this.AVFrameFlag;
        liveAVFrame.VideoFrameCount = this.VideoFrameCount;
        liveAVFrame.OnlineNum = this.OnlineNum;
        liveAVFrame.sub = this.sub;
        liveAVFrame.rev = this.rev.clone();
        liveAVFrame.buffer = new byte[liveAVFrame.AVFrameLen];
        System.arraycopy(this.buffer, 0, liveAVFrame.buffer, 0, liveAVFrame.AVFrameLen);
        return liveAVFrame;
    }

}
