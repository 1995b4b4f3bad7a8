package ppcs.sdk.bean;

import com.sdk.util.ByteUtil;

/** One packet of a downloaded file: a 12-byte head (index, size, last packet flag) and its content. */
public class DownLoadPacket {
    public int pkgIndex;
    public int pkgSize;
    public int endFlag;
    public byte[] content;

    public void parse(byte[] head) {
        pkgIndex = ByteUtil.byteBufferToInt(head, 0);
        pkgSize = ByteUtil.byteBufferToInt(head, 4);
        endFlag = ByteUtil.byteBufferToInt(head, 8);
    }
}
