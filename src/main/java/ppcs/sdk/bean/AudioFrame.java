/*
 * Serializes an audio frame into a little-endian byte array: four int header fields followed by
 * the raw payload. The bytes are built in one 1000-byte buffer per instance that both methods
 * share, then copied out. getDate writes VFrameType as the fourth int, while getNvrDate writes sub
 * offset by 0x2FFF in that slot.
 */
package ppcs.sdk.bean;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioFrame extends AVFrame{

    public int sub;
    /**
     * The 16-byte header leaves 984 bytes for payload; a longer buffer makes put throw
     * BufferOverflowException.
     */
    private ByteBuffer byteBuffer = ByteBuffer.allocate(1000);

    @Override
    public String toString() {
        return String.format("AVFrameFlag:%s|AVFrameLen:%s|AVFramePTS:%s|VFrameType:%s", AVFrameFlag, AVFrameLen, AVFramePTS, VFrameType);
    }

    /**
     * 获取 设备 音频帧存储数据<p>
     * 将其转化成当前AudioFrame对应的结构<p>
     * @return 成功转化成的 数据存储
     */
    public byte[] getDate() {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) byteBuffer).position(0);
        byteBuffer.putInt(AVFrameFlag);
        byteBuffer.putInt(AVFrameLen);
        byteBuffer.putInt(AVFramePTS);
        byteBuffer.putInt(VFrameType);
        byteBuffer.put(buffer);
        ((Buffer) byteBuffer).flip();
        byte[] temp = new byte[byteBuffer.remaining()];
        byteBuffer.get(temp);
        ((Buffer) byteBuffer).clear();
        return temp;
    }

    /**
     * 录播机的获取 设备 音频帧存储数据<p>
     * 将其转化成当前AudioFrame对应的结构<p>
     * @return 成功转化成的 数据存储
     */
    public byte[] getNvrDate() {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) byteBuffer).position(0);
        byteBuffer.putInt(AVFrameFlag);
        byteBuffer.putInt(AVFrameLen);
        byteBuffer.putInt(AVFramePTS);
        // For example, sub 1 gives 0x3000 (12288).
        byteBuffer.putInt(sub + 0x2FFF);
        byteBuffer.put(buffer);
        ((Buffer) byteBuffer).flip();
        byte[] temp = new byte[byteBuffer.remaining()];
        byteBuffer.get(temp);
        ((Buffer) byteBuffer).clear();
        return temp;
    }
}
