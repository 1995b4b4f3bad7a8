// Stands in for the TUTK IOTC SDK's com.tutk.IOTC.AVIOCTRLDEFs (vendor P2P command structures, served
// by no registry): the structures the older version's classes build and read, written from those
// callers. Every request is its arguments in order, ints and times little-endian; the camera side of
// this build is the fake camera, which reads them the same way.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

public class AVIOCTRLDEFs {

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = buffer(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    /** A date and time: year, month (1-12), day, weekday, hour, minute, second; 8 bytes. */
    public static class STimeDay {
        public short year;
        public byte month;
        public byte day;
        public byte wday;
        public byte hour;
        public byte minute;
        public byte second;

        public STimeDay() {
        }

        public STimeDay(byte[] data) {
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            year = b.getShort();
            month = b.get();
            day = b.get();
            wday = b.get();
            hour = b.get();
            minute = b.get();
            second = b.get();
        }

        /** The local time of millis. */
        public STimeDay(long millis) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            year = (short) c.get(Calendar.YEAR);
            month = (byte) (c.get(Calendar.MONTH) + 1);
            day = (byte) c.get(Calendar.DAY_OF_MONTH);
            wday = (byte) c.get(Calendar.DAY_OF_WEEK);
            hour = (byte) c.get(Calendar.HOUR_OF_DAY);
            minute = (byte) c.get(Calendar.MINUTE);
            second = (byte) c.get(Calendar.SECOND);
        }

        public byte[] toByteArray() {
            return buffer(8).putShort(year).put(month).put(day).put(wday).put(hour).put(minute).put(second).array();
        }

        public byte[] getBuffer() {
            return toByteArray();
        }

        public long getTimeInMillis() {
            Calendar c = Calendar.getInstance();
            c.set(year, month - 1, day, hour, minute, second);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }
    }

    /**
     * One recording of the list answer, 16 bytes: its start time (8), event type, status, two spare
     * bytes and its length in seconds. secindex is its start as second of the day; moveindex and
     * playtime hold how far it is played; thumbpath the address of a cloud recording.
     */
    public static class SAvEvent {
        public byte[] utctime = new byte[8];
        public byte event;
        public byte status;
        public int duration;
        public int secindex;
        public int moveindex;
        public int playtime;
        public String thumbpath;
        public STimeDay timeDay;
        /** The lens of a cloud recording, and where in its file the recording ends (seconds). */
        public int channel;
        public int endProgressIndex;

        public static int getTotalSize() {
            return 16;
        }

        public SAvEvent(byte[] data) {
            System.arraycopy(data, 0, utctime, 0, 8);
            event = data[8];
            status = data[9];
            duration = ByteBuffer.wrap(data, 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            timeDay = new STimeDay(utctime);
            secindex = timeDay.hour * 3600 + timeDay.minute * 60 + timeDay.second;
        }

        /** A recording known by second of the day and length, as the cloud list gives them. */
        public SAvEvent(int channel, int event, int secindex, int duration, int status) {
            this.channel = channel;
            this.event = (byte) event;
            this.secindex = secindex;
            this.duration = duration;
            this.status = (byte) status;
        }
    }

    /** One Wi-Fi network of the scan answer, 36 bytes: ssid (32), mode, security, signal, status. */
    public static class SWifiAp {
        public byte[] ssid = new byte[32];
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;

        public static int getTotalSize() {
            return 36;
        }

        public SWifiAp(byte[] data) {
            System.arraycopy(data, 0, ssid, 0, 32);
            mode = data[32];
            enctype = data[33];
            signal = data[34];
            status = data[35];
        }
    }

    /** One recording plan, 20 bytes: index, start hour and minute, end hour and minute. */
    public static class stTimerPlan {
        public int index;
        // The screens keep the times in bytes; on the wire each is an int.
        public byte starthour;
        public byte startminute;
        public byte endhour;
        public byte endminute;

        public static int getTotalSize() {
            return 20;
        }

        public stTimerPlan(byte[] data) {
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            index = b.getInt();
            starthour = (byte) b.getInt();
            startminute = (byte) b.getInt();
            endhour = (byte) b.getInt();
            endminute = (byte) b.getInt();
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetVolumeReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** Recordings of a channel between two times (millis), of one event type and status. */
    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
            return buffer(24).putInt(channel).put(new STimeDay(startTime).toByteArray())
                    .put(new STimeDay(endTime).toByteArray()).put(event).put(status).array();
        }
    }

    public static class SMsgIoctrlGetCloudStatusReq {
        public static byte[] createBuff(int channel, int type) {
            return ints(channel, type);
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlUpgradeReq {
        public static byte[] parseContent(int type) {
            return ints(type);
        }
    }

    public static class SMsgAVIoctrlSetResetReq {
        public static byte[] parseContent(int type) {
            return ints(type);
        }
    }

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return ints(storage);
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            return ints(channel, recordType);
        }

        public static byte[] parseContent2(int channel, int recordType, byte flag) {
            return buffer(9).putInt(channel).putInt(recordType).put(flag).array();
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent2(int channel, byte flag) {
            return buffer(5).putInt(channel).put(flag).array();
        }
    }

    public static class SMsgAVIoctrlSetVolumeReq {
        public static byte[] parseContent(int audioIn, int audioOut) {
            return ints(audioIn, audioOut);
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return buffer(5).putInt(channel).put(mode).array();
        }
    }

    /** The old and the new password, each as its UTF-8 bytes followed by a zero. */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPassword, String newPassword) {
            byte[] o = oldPassword.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            byte[] n = newPassword.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return buffer(o.length + n.length + 2).put(o).put((byte) 0).put(n).put((byte) 0).array();
        }
    }

    /** The network to join: ssid and password as given (each followed by a zero), mode, security. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            return buffer(ssid.length + password.length + 4).put(ssid).put((byte) 0).put(password).put((byte) 0)
                    .put(mode).put(enctype).array();
        }
    }

    /** Time zone: size, whether the zone is used, offset, zone name (then a zero), utc seconds, dst. */
    public static class SMsgAVIoctrlTimeZoneExt {
        public static byte[] parseContent(int size, int isSupportTimeZone, int gmtDiff, byte[] zoneName, long utcSeconds, int dst) {
            return buffer(12 + zoneName.length + 1 + 8 + 4).putInt(size).putInt(isSupportTimeZone).putInt(gmtDiff)
                    .put(zoneName).put((byte) 0).putLong(utcSeconds).putInt(dst).array();
        }
    }

    public static class SIoctrlDownloadFileReq {
        public static byte[] createBuff(int channel, byte[] file) {
            return buffer(4 + file.length).putInt(channel).put(file).array();
        }
    }

    public static class SIoctrlStopDownloadFileReq {
        public static byte[] createBuff(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgIoctrlGetTimerPlanReq {
        public static byte[] createBuff(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgIoctrlAddTimerPlanReq {
        public static byte[] createBuff(int index, int startHour, int startMinute, int endHour, int endMinute) {
            return ints(index, startHour, startMinute, endHour, endMinute);
        }
    }

    public static class SMsgIoctrlDelTimerPlanReq {
        public static byte[] createBuff(int index, int startHour, int startMinute, int endHour, int endMinute) {
            return ints(index, startHour, startMinute, endHour, endMinute);
        }
    }

    public static class SMsgIoctrlGetFlowMotionStatusReq {
        public static byte[] createBuff(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgIoctrlSetFlowMotionStatusReq {
        public static byte[] createBuff(int on) {
            return ints(on);
        }
    }

    public static class SMsgIoctrlGetNetworkInfoReq {
        public static byte[] createBuff(int channel) {
            return ints(channel);
        }
    }
}
