/*
 * Holds one recorded event read from 12 bytes: an 8-byte STimeDay, event and status bytes and a
 * 2-byte recTime. Extra fields such as did, hourTime and playing are set outside this parser.
 */
package ppcs.sdk.cmd;

import com.sdk.util.ByteUtil;

public class SAvEvent2 {

    private final String emptyTime = "99:99";
    public STimeDay sTimeDay;
    public byte event;
    public byte status;
    public short recTime;

    public Object tag;

    public String hourTime = "99:99";
    public String did = "";

    public boolean playing = false;

    public SAvEvent2() {

    }

    /**
     * buf must hold offset + 12 bytes.
     */
    public SAvEvent2(byte[] buf, int offset) {
        sTimeDay = new STimeDay(buf, offset);
        event = buf[offset + 8];
        status = buf[offset + 9];
        recTime = (short) ByteUtil.byteBufferToShort(buf, offset + 10);
    }

    @Override
    public String toString() {
        // Throws NullPointerException after the no-argument constructor, since sTimeDay stays
        // null.
        return String.format("day:%s, event:%s, status:%s,recTime:%s", sTimeDay.toString(), event, status, recTime);
    }

    public boolean isEmptyTime() {
        return hourTime.equals(emptyTime);
    }

    /**
     * Matches on did and the formatted date and time to the second; wday, event, status and
     * recTime are not compared.
     */
    public boolean equalSAvEven2(SAvEvent2 event) {

        boolean deviceId = did.equals(event.did);
        String one = sTimeDay.getYYYYMMDDTime() + sTimeDay.getHHMMSSTime();
        String two = event.sTimeDay.getYYYYMMDDTime() + event.sTimeDay.getHHMMSSTime();
        boolean time = one.equals(two);
        return deviceId && time;
    }
}
