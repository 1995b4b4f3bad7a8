/*
 * Maps an 8-byte date and time record: a 2-byte year, then month, day, wday, hour, minute and
 * second bytes. The constructor parses it, getBuffer writes it back in little-endian order, and
 * the two formatters produce zero-padded strings.
 */
package ppcs.sdk.cmd;

import com.sdk.util.ByteUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class STimeDay {
    public short year;
    public byte month;
    public byte day;
    public byte wday;
    public byte hour;
    public byte minute;
    public byte second;

    public STimeDay() {

    }

    /**
     * Reads offset to offset + 7, so buf must hold that range.
     */
    public STimeDay(byte[] buf, int offset) {
        year = (short) ByteUtil.byteBufferToShort(buf, offset);
        month = buf[offset + 2];
        day = buf[offset + 3];
        wday = buf[offset + 4];
        hour = buf[offset + 5];
        minute = buf[offset + 6];
        second = buf[offset + 7];
    }

    public byte[] getBuffer() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) byteBuffer).position(0);
        byteBuffer.putShort(year);
        byteBuffer.put(month);
        byteBuffer.put(day);
        byteBuffer.put(wday);
        byteBuffer.put(hour);
        byteBuffer.put(minute);
        byteBuffer.put(second);
        ((Buffer) byteBuffer).position(0);
        byte[] temp = new byte[byteBuffer.remaining()];
        byteBuffer.get(temp);
        return temp;
    }

    @Override
    public String toString() {
        // wday is left out of this text.
        return String.format("{year:%s,month:%s,day:%s,hour:%s,minute:%s,second:%s}", year, month, day, hour, minute, second);
    }

    /**
     * 格式化输出时间   小时：分钟：秒
     */
    public String getHHMMSSTime() {
        StringBuffer stringBuffer = new StringBuffer();
        if (hour < 10) {
            stringBuffer.append("0" + hour + ":");
        } else {
            stringBuffer.append(hour + ":");
        }
        if (minute < 10) {
            stringBuffer.append("0" + minute + ":");
        } else {
            stringBuffer.append(minute + ":");
        }
        if (second < 10) {
            stringBuffer.append("0" + second);
        } else {
            stringBuffer.append(second);
        }
        return stringBuffer.toString();
    }

    /**
     * 格式化输出时间  年 月 日
     *
     * @return yyyy-MM-dd
     */
    public String getYYYYMMDDTime() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year + "-");
        if (month < 10) {
            stringBuffer.append("0" + month + "-");
        } else {
            stringBuffer.append(month + "-");
        }

        if (day < 10) {
            stringBuffer.append("0" + day);
        } else {
            stringBuffer.append(day);
        }
        return stringBuffer.toString();
    }
}
