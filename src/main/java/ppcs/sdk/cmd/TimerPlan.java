/*
 * Maps an 8-byte timer plan record: an index byte, start and end hour and minute bytes, and three
 * reserved bytes. The constructor parses it, getBuffer writes it back in the same order, and the
 * getters turn the times into seconds or minutes since midnight for comparison.
 */
package ppcs.sdk.cmd;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TimerPlan {
    public byte index;
    public byte startHour;
    public byte startMin;
    public byte endHour;
    public byte endMin;
    public byte[] reserved = new byte[3];      /*保留*/

    public TimerPlan() {

    }


    /**
     * buf must hold offset + 8 bytes.
     */
    public TimerPlan(byte[] buf, int offset) {
        index = buf[offset];
        startHour = buf[offset + 1];
        startMin = buf[offset + 2];
        endHour = buf[offset + 3];
        endMin = buf[offset + 4];
        reserved[0] = buf[offset + 5];
        reserved[1] = buf[offset + 6];
        reserved[2] = buf[offset + 7];
    }

    public byte[] getBuffer() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        // Only single bytes are written, so the byte order does not change the output.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(index);
        byteBuffer.put(startHour);
        byteBuffer.put(startMin);
        byteBuffer.put(endHour);
        byteBuffer.put(endMin);
        byteBuffer.put(reserved);
        ((Buffer) byteBuffer).position(0);
        byte[] temp = new byte[byteBuffer.remaining()];
        byteBuffer.get(temp);
        return temp;
    }

    @Override
    public String toString() {
        // Pads values below 10, so 8, 0, 17 and 30 print as "08:00~17:30".
        String sh = startHour < 10 ? "0" + startHour : "" + startHour;
        String sm = startMin < 10 ? "0" + startMin : "" + startMin;
        String eh = endHour < 10 ? "0" + endHour : "" + endHour;
        String em = endMin < 10 ? "0" + endMin : "" + endMin;


        return sh + ":" + sm + "~" + eh + ":" + em;
    }

    /**
     * Seconds since midnight; 8:30 gives 30600. No check is made that the end time comes after the
     * start time.
     */
    public int getStartTime() {
        return startHour * 3600 + startMin * 60;
    }

    public int getEndTime() {
        return endHour * 3600 + endMin * 60;
    }

    /**
     * 用分钟表示 开始时间
     */
    public int getStartTimeMinute() {
        // 8:30 gives 510.
        return startHour * 60 + startMin;
    }

    /**
     * 用分钟表示结束时间
     */
    public int getEndTimeMinute() {
        return endHour * 60 + endMin;
    }

}
