/*
 * Converts between Java values and the fixed-size little-endian byte payloads exchanged with
 * devices, decodes zero-padded text fields from those payloads, and shows message dialogs, a
 * loading dialog and toasts. The timer, camera and sensor record types parse a byte array at fixed
 * offsets in their constructors and report the length they read through getTotalSize; data shorter
 * than that makes System.arraycopy or an index throw. The ByteBuffer-based packing helpers
 * allocate a buffer of fixed size, switch it to LITTLE_ENDIAN before writing, put their fields,
 * rewind to 0 and copy the whole buffer out, so any byte they do not write stays zero. State
 * shared across calls lives in static fields: the loading dialog, the PicturePacket bitmap and the
 * SharedFourBytes arrays.
 */
package com.belsato.own.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.belsato.cloudbirds.ui.dialog.old.MessageDialog;
import com.belsato.own.app.App;
import com.belsato.own.md.mate.Light;
import com.belsato.own.md.old.SensorBaseBean;
import com.tutk.IOTC.Packet;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IoCtrl {

    /**
     * A single dialog shared by every doLoadingDialog call for the life of the process; it is
     * created on first use and then reused, so a second call shows the same instance again with
     * the new hint.
     */
    public static MessageDialog loadingDialog;


    /**
     * Decodes every byte as UTF-8, then trim drops leading and trailing characters at or below
     * U+0020, which includes NUL padding; e.g. 'O','K',0,0 gives "OK". A zero between two pieces
     * of text stays inside the string.
     */
    public static String trimAndDecodeUft8String(byte[] data) {

        return new String(data, StandardCharsets.UTF_8).trim();
    }

    /**
     * 提取字符内容，直接结束于00
     */
    public static String bytesToStringEndWithZero(byte[] data) {
        // Each byte becomes one char by a plain cast, not through a charset: ASCII comes through
        // unchanged, while a byte at or above 0x80 is sign-extended, e.g. 0xE4 becomes U+FFE4.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (data[i] != 0) {
                sb.append((char) data[i]);
            } else {
                // Stops at the first zero. With no zero the whole array is used, and a leading
                // zero yields an empty string.
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Gives the same result as trimAndDecodeUft8String: offset 0 and the full length decode every
     * byte before trim removes the padding at the edges.
     */
    public static String decontentString(byte[] data) {
        return new String(data, 0, data.length, StandardCharsets.UTF_8).trim();
    }


    /**
     * 提取字符内容，直接结束于00；没有 00 结束符时返回空串
     */
    public static String EndWithZero(byte[] bytes) {
        // len ends at the index of the first zero, or at bytes.length when there is none.
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        // A field with no terminator is treated as empty rather than decoded whole, e.g.
        // 'A','B','C' gives "" while 'A','B',0 gives "AB". An empty array also gives "".
        // decodeUtf8UntilNul keeps the full field instead.
        if (len == bytes.length) {
            len = 0;
        }
        // Decoding stops before the terminator, and trim then also strips spaces around the text.
        return new String(bytes, 0, len, StandardCharsets.UTF_8).trim();
    }

    /**
     * 判断字符串是否包含 XML 不允许的字符
     */
    public static boolean isIncludeEn(String word) {
        int length = word.length();
        boolean hasInvalidChar = false;
        // Returns true at the first character that fails isValidXmlChar; an empty string has no
        // such character and gives false.
        for (int i = 0; i < length; i++) {
            char char_i = word.charAt(i);
            if (!isValidXmlChar(char_i)) {
                hasInvalidChar = true;
                break;
            }

        }
        return hasInvalidChar;
    }

    private static boolean isValidXmlChar(char c) {
        // The accepted set is NUL, tab, LF, CR, U+0020 to U+D7FF and U+E000 to U+FFFD, so a lone
        // surrogate half such as U+D800, or U+FFFE, counts as invalid.
        return c == 0x0
                || c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }


    /**
     * Builds a fresh MessageDialog on every call, so two calls in a row put up two separate
     * dialogs. The second argument passed to show is null.
     */
    public static void doMessageDialog(Context mContext, String str) {
        MessageDialog mMessageDialog = new MessageDialog();
        mMessageDialog.show(mContext, null, str);
    }


    /**
     * The message box the screens show for a result or a warning; a new one on each call, as
     * doMessageDialog. Callers also name it showDialog and showMessage.
     */
    public static void showSharedDialog(Context context, String msg) {
        doMessageDialog(context, msg);
    }

    /**
     * Delegates with the same arguments as showSharedDialog and showMessage, so all three names
     * behave alike.
     */
    public static void showDialog(Context context, String msg) {
        doMessageDialog(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        doMessageDialog(context, msg);
    }

    /** A short toast; callers also name it toast. */
    public static void showToast(Context context, String msg) {
        // Toast.makeText must run on a thread with a Looper, usually the main thread; every toast
        // here uses LENGTH_SHORT.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to showToast, so both names give the same short toast.
     */
    public static void toast(Context context, String msg) {
        showToast(context, msg);
    }


    public static void doLoadingDialog(Context context, String hint) {
        // The instance is created lazily once; later calls skip creation and reuse the static
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog();
        }
        // The dialog is shown through the application context obtained from App.now().
        loadingDialog.show(App.now().getApplicationContext(), null, hint);
    }


    /**
     * 定时开关的参数
     */
    public static final class PlugTiming implements Serializable {


        /**
         * An empty instance for building a request field by field before getBytes. repeat starts
         * as seven zero bytes and status as 0.
         */
        public PlugTiming() {
        }

        /**
         * Parses a 20-byte timer record: ints at offsets 0, 4 and 8, seven day flags at 12 to 18
         * and a status byte at 19. Data shorter than 20 bytes makes arraycopy or the final index
         * throw.
         */
        public PlugTiming(byte[] data) {
            index = ByteUtil.readIntAt(data, 0);
            switch1 = ByteUtil.readIntAt(data, 4);
            triggertime = ByteUtil.readIntAt(data, 8);
            // The flags pass through a scratch array so that raw 0 and 1 can be turned into the
            // characters '0' and '1' before they reach repeat; any other byte is kept as it is.
            // E.g. flags 1,0,0,0,0,0,1 become the ASCII bytes of "1000001".
            byte[] temp = new byte[7];
            System.arraycopy(data, 12, temp, 0, temp.length);
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] == 0) {
                    temp[i] = '0';
                } else if (temp[i] == 1) {
                    temp[i] = '1';
                }
            }
            System.arraycopy(temp, 0, repeat, 0, repeat.length);
            // 12 + temp.length is offset 19. Any nonzero status becomes '1', so a status byte of 2
            // and one of 1 both read as '1'.
            status = (data[12 + temp.length] != 0) ? (byte) '1' : (byte) '0';
        }

        public int index, switch1, triggertime;
        /**
         * Seven per-day flags. After parsing they hold ASCII '0' and '1'; a hand-built instance
         * holds whatever the caller stored.
         */
        public byte[] repeat = new byte[7];
        public byte status;

        /**
         * 获取设置定时开关的字节流
         */
        public static byte[] getBytes(PlugTiming data) {
            // Writes the same 20-byte layout that the parsing constructor reads, taking the first
            // four bytes of each ByteUtil.toBytes result. repeat and status are copied as stored,
            // so an instance parsed from a device sends ASCII '0' and '1' in those places.
            byte[] buf = new byte[20];
            byte[] t_index = ByteUtil.toBytes(data.index);
            byte[] t_switch = ByteUtil.toBytes(data.switch1);
            byte[] t_triggertime = ByteUtil.toBytes(data.triggertime);
            System.arraycopy(t_index, 0, buf, 0, 4);
            System.arraycopy(t_switch, 0, buf, 4, 4);
            System.arraycopy(t_triggertime, 0, buf, 8, 4);
            // repeat must have at least seven bytes, or arraycopy throws.
            System.arraycopy(data.repeat, 0, buf, 12, 7);
            buf[19] = data.status;
            return buf;
        }

        /**
         * 定时开关全部参数字节数
         */
        public static int getTotalSize() {
            // 4 + 4 + 4 + 7 + 1 = 20, which matches the buffer getBytes fills and the last offset,
            // 19, that the constructor reads.
            return 4 + 4 + 4 + 7 + 1;
        }
    }


    /**
     * Street-lamp brightness (queries 33188 / 33192, sets 33190 / 33194): an int mode at offset 0
     * and the brightness as one byte at offset 4, the layout of the 33189 reply; 8 bytes in all.
     */
    public static final class LampSet {
        /** The query carries only the int at offset 0. */
        public static byte[] buildQuery(int value) {
            // Bytes 4 to 7 stay zero from allocation, so a query carries nothing but the int.
            byte[] buf = new byte[8];
            System.arraycopy(ByteUtil.toBytes(value), 0, buf, 0, 4);
            return buf;
        }

        public static byte[] buildSet(int mode, byte brightness) {
            // Starts from the query layout, so mode lands at offsets 0 to 3 and only byte 4
            // changes while bytes 5 to 7 stay zero. E.g. mode 1 with brightness 80 gives the four
            // bytes for 1, then 80, then three zeros.
            byte[] buf = buildQuery(mode);
            buf[4] = brightness;
            return buf;
        }
    }

    /**
     * An eight-byte date and time: a two-byte year, then month, day, weekday, hour, minute and
     * second as single bytes. All fields are public and mutable.
     */
    public static class STimeDay implements Serializable {
        public short year;
        public byte month;
        public byte day;
        public byte wday;
        public byte hour;
        public byte minute;
        public byte second;

        @Override
        public String toString() {
            // Numbers print without zero padding and wday is left out, so month 3 and minute 4
            // print as 3 and 4, not 03 and 04.
            return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":"
                    + second;
        }

        public STimeDay(long millis) {
            new Date(millis);
            // TimeZone.getTimeZone returns GMT both for an ID it recognises as GMT and for any ID
            // it does not know, so the fields come out in UTC, not in the phone's local time.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            calendar.setTimeInMillis(millis);
            // Calendar.MONTH counts from 0, hence the + 1. DAY_OF_WEEK runs from 1 for Sunday to 7
            // for Saturday and is stored as it is, so a Wednesday stores wday 4. The values are
            // packed by parseContent and then read back at the same offsets the byte-array
            // constructor uses.
            byte[] data = parseContent(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            year = (short) ByteUtil.readInt(data, 0);
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        /**
         * Reads the layout that getBytes and parseContent write; data needs at least eight bytes.
         */
        public STimeDay(byte[] data) {
            year = (short) ByteUtil.readInt(data, 0);
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        public STimeDay(short year, byte month, byte day, byte wday, byte hour, byte minute, byte second) {
            create(year, month, day, wday, hour, minute, second);
        }

        /**
         * Can also be called on an existing instance to overwrite all seven fields at once; the
         * short-and-byte constructor relies on it.
         */
        public void create(short year, byte month, byte day, byte wday, byte hour, byte minute, byte second) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.wday = wday;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        /**
         * Takes the first two bytes of ByteUtil.toBytes(time.year) as the year, then copies the
         * six single-byte fields in wire order.
         */
        public static byte[] getBytes(STimeDay time) {
            byte[] data = new byte[8];
            System.arraycopy(ByteUtil.toBytes(time.year), 0, data, 0, 2);
            data[2] = time.month;
            data[3] = time.day;
            data[4] = time.wday;
            data[5] = time.hour;
            data[6] = time.minute;
            data[7] = time.second;
            return data;
        }

        /**
         * Narrows each int by a cast, so a value above 127 turns negative as a byte, e.g. 200 is
         * stored as -56. The year is truncated to a short before it is written as two bytes
         * through Packet.shortToByteArray_Little.
         */
        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.shortToByteArray_Little((short) year), 0, data, 0, 2);
            data[2] = (byte) month;
            data[3] = (byte) day;
            data[4] = (byte) wday;
            data[5] = (byte) hour;
            data[6] = (byte) minute;
            data[7] = (byte) second;
            return data;
        }

        /**
         * 2 bytes of year plus 6 single bytes gives 8.
         */
        public static int getTotalSize() {
            return 8;
        }
    }


    /**
     * 摄像机状态
     */
    public static class SCamera implements Serializable {


        /**
         * An empty record whose arrays start zero-filled, for building one field by field.
         */
        public SCamera() {
        }

        /**
         * Copies each source array into the start of its fixed field. A shorter array leaves the
         * rest zero; a name or dev_id over 32 bytes, or an ip over 20 bytes, makes arraycopy
         * throw.
         */
        public SCamera(int channelMask, byte[] name, byte[] dev_id, byte[] ip, byte camState, byte recordState) {
            this.channel = channelMask;
            System.arraycopy(name, 0, CamName, 0, name.length);
            System.arraycopy(dev_id, 0, CamID, 0, dev_id.length);
            System.arraycopy(ip, 0, IP, 0, ip.length);
            this.state = camState;
            RecordState = recordState;
        }

        /**
         * Offsets are channel at 0, CamName at 4, CamID at 36, IP at 68, state at 88, RecordState
         * at 89 and szReserve at 90 to 91. data must hold the 92 bytes getTotalSize reports.
         */
        public SCamera(byte[] data) {
            this.channel = ByteUtil.readIntAt(data, 0);
            System.arraycopy(data, 0 + 4, CamName, 0, CamName.length);
            System.arraycopy(data, 0 + 4 + CamName.length, CamID, 0, CamID.length);
            System.arraycopy(data, 0 + 4 + CamName.length + CamID.length, IP, 0, IP.length);
            this.state = data[0 + 4 + CamName.length + CamID.length + IP.length];
            RecordState = data[0 + 4 + CamName.length + CamID.length + IP.length + 1];
            System.arraycopy(data, 0 + 4 + CamName.length + CamID.length + IP.length + 2, szReserve, 0, szReserve.length);
        }

        public static int getTotalSize() {
            // 4 + 32 + 32 + 20 + 1 + 1 + 2 = 92.
            return 4 + 32 + 32 + 20 + 1 + 1 + 2;
        }

        public int channel;            //摄像机通道
        /**
         * The array lengths fix the parse offsets. Changing one shifts every later field, and
         * getTotalSize must change to match.
         */
        public byte[] CamName = new byte[32];
        public byte[] CamID = new byte[32];
        public byte[] IP = new byte[20];
        public byte state;
        public byte RecordState;
        public byte[] szReserve = new byte[2];
    }


    /**
     * 防区传感器信息
     */
    public static class SALARM extends SensorBaseBean implements Serializable {

        public byte[] szDevID;
        public byte[] szDevName;
        public int Signal;
        public int Battery;
        public int SensorSwitch;

        /**
         * Layout is ID at 0 to 11, name at 12 to 31, Signal at 32, Battery at 36 and SensorSwitch
         * at 40; data needs the 44 bytes getTotalSize reports.
         */
        public SALARM(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            System.arraycopy(data, 0, szDevID, 0, szDevID.length);
            System.arraycopy(data, szDevID.length, szDevName, 0, szDevName.length);
            Signal = ByteUtil.readInt(data, szDevID.length + szDevName.length);
            Battery = ByteUtil.readInt(data, szDevID.length + szDevName.length + 4);
            SensorSwitch = ByteUtil.readInt(data, szDevID.length + szDevName.length + 4 + 4);

            // Mirrors the parsed values into SensorBaseBean so code holding the base type sees
            // them too; the setters receive the same arrays this object's fields hold.
            super.setSzDevID(szDevID);
            super.setSzDevName(szDevName);
            super.setSignal(Signal);
            super.setBattery(Battery);
            super.setSensorSwitch(SensorSwitch);
        }

        /**
         * Builds from values without calling the SensorBaseBean setters, so only this class's
         * public fields are filled. A DevID over 12 bytes or a DevName over 20 bytes makes
         * arraycopy throw.
         */
        public SALARM(byte[] DevID, byte[] DevName, int signal, int battery, int sensorSwitch) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);
            Signal = signal;
            Battery = battery;
            SensorSwitch = sensorSwitch;
        }

        public static int getTotalSize() {
            // 12 + 20 + 4 + 4 + 4 = 44.
            return 12 + 20 + 4 + 4 + 4;
        }
    }


    /**
     * 无线插座信息
     */
    public static class SSOCKET extends SensorBaseBean implements Serializable {
        private final static long serialVersionUID = 1L;

        public byte[] szDevID;
        public byte[] szDevName;
        public int Signal;
        public int Battery;
        public int SensorSwitch;

        /**
         * Uses the same 44-byte layout and field order as SALARM.
         */
        public SSOCKET(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            System.arraycopy(data, 0, szDevID, 0, szDevID.length);
            System.arraycopy(data, szDevID.length, szDevName, 0, szDevName.length);
            Signal = ByteUtil.readInt(data, szDevID.length + szDevName.length);
            Battery = ByteUtil.readInt(data, szDevID.length + szDevName.length + 4);
            SensorSwitch = ByteUtil.readInt(data, szDevID.length + szDevName.length + 4 + 4);

            super.setSzDevID(szDevID);
            super.setSzDevName(szDevName);
            super.setSignal(Signal);
            super.setBattery(Battery);
            super.setSensorSwitch(SensorSwitch);
        }

        /**
         * Like the SALARM value constructor, it sets only this class's own fields and leaves the
         * SensorBaseBean setters uncalled.
         */
        public SSOCKET(byte[] DevID, byte[] DevName, int signal, int battery, int sensorSwitch) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);
            Signal = signal;
            Battery = battery;
            SensorSwitch = sensorSwitch;
        }

        public static int getTotalSize() {
            // Also 44 bytes.
            return 12 + 20 + 4 + 4+ 4;
        }
    }


    /**
     * 声音报警传感器信息
     */
    public static class SSOUND implements Serializable {
        private final static long serialVersionUID = 1L;

        /**
         * Unlike the SALARM layout, SensorSwitch comes right after the name. Offsets are
         * SensorSwitch 32, Signal 36, Battery 40, SoundSensitivity 44, Duration 48, LinkCamera 52,
         * CamPreset 56, LinkSocket 60 to 79, SocketActivated 80 and PlayMusic 84.
         */
        public SSOUND(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            // position advances by each field's width, so inserting a field here shifts every
            // field after it.
            int position = 0;
            System.arraycopy(data, position, szDevID, 0, szDevID.length);
            position += szDevID.length;
            System.arraycopy(data, position, szDevName, 0, szDevName.length);
            position += szDevName.length;
            SensorSwitch=ByteUtil.readInt(data,position);
            position+=4;
            Signal = ByteUtil.readInt(data, position);
            position += 4;
            
            Battery = ByteUtil.readInt(data, position);
            position += 4;
            
            SoundSensitivity = ByteUtil.readInt(data, position);
            position += 4;
            
            Duration = ByteUtil.readInt(data, position);
            position += 4;
            
            LinkCamera = ByteUtil.readInt(data, position);
            position += 4;
            
            CamPreset = ByteUtil.readInt(data, position);
            position += 4;
            
            System.arraycopy(data, position, LinkSocket, 0, LinkSocket.length);
            position += LinkSocket.length;
            
            SocketActivated = ByteUtil.readInt(data, position);
            position += 4;
            
            // The last int ends at 88, equal to getTotalSize. Nothing is mirrored into a base
            // class, because this class does not extend SensorBaseBean.
            PlayMusic = ByteUtil.readInt(data, position);
        }

        /**
         * The parameter order differs from the wire order: sensor, the SensorSwitch value, comes
         * last. linksocket longer than 20 bytes makes arraycopy throw.
         */
        public SSOUND(byte[] DevID, byte[] DevName, int signal, int battery, int soundSensitivity,
                      int duration, int linkCamera, int camPreset, byte[] linksocket, int socketActivated,
                      int playMusic,int sensor) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);
            SensorSwitch=sensor;
            Signal = signal;
            Battery = battery;
            SoundSensitivity = soundSensitivity;
            Duration = duration;
            LinkCamera = linkCamera;
            CamPreset = camPreset;
            System.arraycopy(linksocket, 0, LinkSocket, 0, linksocket.length);
            SocketActivated = socketActivated;
            PlayMusic = playMusic;
        }

        public static int getTotalSize() {
            // 12 + 20 + 20 + 4 * 9 = 88, counting the nine ints.
            return 12 + 20 + 20 + 4 * 9;
        }

        public byte[] szDevID, szDevName, LinkSocket;
        public int SensorSwitch,Signal, Battery, SoundSensitivity, Duration, LinkCamera, CamPreset, SocketActivated, PlayMusic;
    }


    /**
     * 门磁传感器信息
     */
    public static class SDoor extends SensorBaseBean implements Serializable {
        private final static long serialVersionUID = 1L;

        /**
         * Offsets are Signal 32, Battery 36, SensorSwitch 40, LinkCamera 44, CamPreset 48,
         * LinkSocket 52 to 71, SocketActivated 72 and LinkAlarm 76 to 95; data needs 96 bytes.
         */
        public SDoor(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            int position = 0;
            System.arraycopy(data, position, szDevID, 0, szDevID.length);
            position += szDevID.length;
            System.arraycopy(data, position, szDevName, 0, szDevName.length);
            position += szDevName.length;
            Signal = ByteUtil.readInt(data, position);
            position += 4;
            Battery = ByteUtil.readInt(data, position);
            position += 4;
            SensorSwitch=ByteUtil.readInt(data,position);
            position+=4;
            LinkCamera = ByteUtil.readInt(data, position);
            position += 4;
            CamPreset = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkSocket, 0, LinkSocket.length);
            position += LinkSocket.length;
            SocketActivated = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkAlarm, 0, LinkAlarm.length);

            // Every parsed field is handed to SensorBaseBean, and the two link arrays are passed
            // as the same arrays this object keeps.
            super.setSzDevID(szDevID);
            super.setSzDevName(szDevName);
            super.setSignal(Signal);
            super.setBattery(Battery);
            super.setSensorSwitch(SensorSwitch);
            super.setLinkCamera(LinkCamera);
            super.setCamPreset(CamPreset);
            super.setLinkSocket(LinkSocket);
            super.setSocketActivated(SocketActivated);
            super.setLinkAlarm(LinkAlarm);
        }

        /**
         * Builds from values only. A socket or alarm over 20 bytes makes arraycopy throw; a
         * shorter one leaves zeros at the end of the field.
         */
        public SDoor(byte[] DevID, byte[] DevName, int signal, int battery, int sensorSwitch, int linkCamera,
                     int camPreset, byte[] socket, int socketActivated, byte[] alarm) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);

            Signal = signal;
            Battery = battery;
            SensorSwitch=sensorSwitch;
            LinkCamera = linkCamera;
            CamPreset = camPreset;
            System.arraycopy(socket, 0, LinkSocket, 0, socket.length);
            SocketActivated = socketActivated;
            System.arraycopy(alarm, 0, LinkAlarm, 0, alarm.length);
        }

        public static int getTotalSize() {
            // 12 + 20 + 20 + 20 + 4 * 5 + 4 = 96; the six ints are written as 4 * 5 + 4.
            return 12 + 20 + 20 + 20 + 4 * 5+4;
        }

        public byte[] szDevID, szDevName, LinkSocket, LinkAlarm;
        public int Signal, Battery,SensorSwitch, LinkCamera, CamPreset, SocketActivated;
    }

    /**
     * 烟感传感器信息
     */
    public static class SSMOKE extends SensorBaseBean implements Serializable {

        /**
         * Uses the same offsets as SDoor up to LinkAlarm at 76 to 95, then sensitivity at 96, for
         * 100 bytes in all.
         */
        public SSMOKE(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            int position = 0;
            System.arraycopy(data, position, szDevID, 0, szDevID.length);
            position += szDevID.length;
            System.arraycopy(data, position, szDevName, 0, szDevName.length);
            position += szDevName.length;
            Signal = ByteUtil.readInt(data, position);
            position += 4;
            Battery = ByteUtil.readInt(data, position);
            position += 4;
            SensorSwitch = ByteUtil.readInt(data, position);
            position += 4;
            LinkCamera = ByteUtil.readInt(data, position);
            position += 4;
            CamPreset = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkSocket, 0, LinkSocket.length);
            position += LinkSocket.length;
            SocketActivated = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkAlarm, 0, LinkAlarm.length);
            position += LinkAlarm.length;
            
            sensitivity = ByteUtil.readInt(data, position);

            super.setSzDevID(szDevID);
            super.setSzDevName(szDevName);
            super.setSignal(Signal);
            super.setBattery(Battery);
            super.setSensorSwitch(SensorSwitch);
            super.setLinkCamera(LinkCamera);
            super.setCamPreset(CamPreset);
            super.setLinkSocket(LinkSocket);
            super.setSocketActivated(SocketActivated);
            super.setLinkAlarm(LinkAlarm);
            super.setSensitivity(sensitivity);
        }

        /**
         * socketActivated arrives as a byte and widens to int, so a byte of -1 is stored as -1,
         * not 255.
         */
        public SSMOKE(byte[] DevID, byte[] DevName, int signal, int battery,int sensorSwitch, int linkCamera,
                      int camPreset, byte[] socket, byte socketActivated, byte[] alarm, int sensitivity) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);

            Signal = signal;
            Battery = battery;
            SensorSwitch= sensorSwitch;
            LinkCamera = linkCamera;
            CamPreset = camPreset;
            System.arraycopy(socket, 0, LinkSocket, 0, socket.length);
            SocketActivated = socketActivated;
            System.arraycopy(alarm, 0, LinkAlarm, 0, alarm.length);
            this.sensitivity = sensitivity;
        }

        public static int getTotalSize() {
            // 12 + 20 + 20 + 20 + 7 * 4 = 100.
            return 12 + 20 + 20 + 20 + 7 * 4;
        }

        public byte[] szDevID, szDevName, LinkSocket, LinkAlarm;
        public int Signal, Battery, SensorSwitch,LinkCamera, CamPreset, SocketActivated, sensitivity;
    }

    /**
     * 红外传感器信息
     */
    public static class SPIR extends SensorBaseBean implements Serializable {

        public byte[] szDevID, szDevName, LinkSocket, LinkAlarm;
        public int Signal, Battery,SensorSwitch, LinkCamera, CamPreset, SocketActivated, sensitivity;

        /**
         * Byte for byte the same layout as SSMOKE: 100 bytes, with sensitivity last at offset 96.
         */
        public SPIR(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            int position = 0;
            System.arraycopy(data, position, szDevID, 0, szDevID.length);
            position += szDevID.length;
            System.arraycopy(data, position, szDevName, 0, szDevName.length);
            position += szDevName.length;
            Signal = ByteUtil.readInt(data, position);
            position += 4;
            Battery = ByteUtil.readInt(data, position);
            position += 4;
            SensorSwitch = ByteUtil.readInt(data, position);
            position += 4;
            LinkCamera = ByteUtil.readInt(data, position);
            position += 4;
            CamPreset = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkSocket, 0, LinkSocket.length);
            position += LinkSocket.length;
            SocketActivated = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkAlarm, 0, LinkAlarm.length);
            position += LinkAlarm.length;
            sensitivity = ByteUtil.readInt(data, position);
            super.setSzDevID(szDevID);
            super.setSzDevName(szDevName);
            super.setSignal(Signal);
            super.setBattery(Battery);
            super.setSensorSwitch(SensorSwitch);
            super.setLinkCamera(LinkCamera);
            super.setCamPreset(CamPreset);
            super.setLinkSocket(LinkSocket);
            super.setSocketActivated(SocketActivated);
            super.setLinkAlarm(LinkAlarm);
            super.setSensitivity(sensitivity);
        }

        /**
         * Unlike the SSMOKE constructor, this one takes socketActivated as an int.
         */
        public SPIR(byte[] DevID, byte[] DevName, int signal, int battery, int sensorSwitch, int linkCamera,
                    int camPreset, byte[] socket, int socketActivated, byte[] alarm, int sensitivity) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);

            Signal = signal;
            Battery = battery;
            SensorSwitch=sensorSwitch;
            LinkCamera = linkCamera;
            CamPreset = camPreset;
            System.arraycopy(socket, 0, LinkSocket, 0, socket.length);
            SocketActivated = socketActivated;
            System.arraycopy(alarm, 0, LinkAlarm, 0, alarm.length);
            this.sensitivity = sensitivity;
        }

        public static int getTotalSize() {
            // The same 100 bytes as SSMOKE.
            return 12 + 20 + 20 + 20 + 7 * 4;
        }
    }

    /**
     * 温湿度传感器信息
     */
    public static class STEMP implements Serializable {


        /**
         * Offsets are Signal 32, Battery 36 and SensorSwitch 40, then current, max and min
         * temperature at 44, 48 and 52 and current, max and min humidity at 56, 60 and 64. After
         * those come LinkCamera 68, CamPreset 72, LinkSocket 76 to 95, SocketActivated 96 and
         * LinkAlarm 100 to 119, so data needs 120 bytes. Nothing is mirrored, because the class
         * does not extend SensorBaseBean.
         */
        public STEMP(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            int position = 0;
            System.arraycopy(data, position, szDevID, 0, szDevID.length);
            position += szDevID.length;
            System.arraycopy(data, position, szDevName, 0, szDevName.length);
            position += szDevName.length;
            Signal = ByteUtil.readInt(data, position);
            position += 4;
            Battery = ByteUtil.readInt(data, position);
            position += 4;
            SensorSwitch=ByteUtil.readInt(data, position);
            position+=4;
            CurrentTemperature = ByteUtil.readInt(data, position);
            position += 4;
            MaxTemperature = ByteUtil.readInt(data, position);
            position += 4;
            MinTemperature = ByteUtil.readInt(data, position);
            position += 4;
            CurrentHumidity = ByteUtil.readInt(data, position);
            position += 4;
            MaxHumidity = ByteUtil.readInt(data, position);
            position += 4;
            MinHumidity = ByteUtil.readInt(data, position);
            position += 4;
            LinkCamera = ByteUtil.readInt(data, position);
            position += 4;
            CamPreset = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkSocket, 0, LinkSocket.length);
            position += LinkSocket.length;
            SocketActivated = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkAlarm, 0, LinkAlarm.length);
        }

        /**
         * The parameters follow the wire order, with sensorSwitch after battery and the six
         * readings before linkCamera.
         */
        public STEMP(byte[] DevID, byte[] DevName, int signal, int battery,int sensorSwitch, int CurTemp, int maxTemp,
                     int minTemp, int curHum, int maxHum, int minHum, int linkCamera,
                     int camPreset, byte[] socket, int socketActivated, byte[] alarm) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);

            Signal = signal;
            Battery = battery;
            SensorSwitch=sensorSwitch;
            CurrentTemperature = CurTemp;
            MaxTemperature = maxTemp;
            MinTemperature = minTemp;
            CurrentHumidity = curHum;
            MaxHumidity = maxHum;
            MinHumidity = minHum;
            LinkCamera = linkCamera;
            CamPreset = camPreset;
            System.arraycopy(socket, 0, LinkSocket, 0, socket.length);
            SocketActivated = socketActivated;
            System.arraycopy(alarm, 0, LinkAlarm, 0, alarm.length);
        }

        public static int getTotalSize() {
            // 12 + 20 + 20 + 20 + 12 * 4 = 120, counting twelve ints.
            return 12 + 20 + 20 + 20 + 12 * 4;
        }

        public byte[] szDevID, szDevName, LinkSocket, LinkAlarm;
        public int Signal, Battery,SensorSwitch, CurrentTemperature, MaxTemperature, MinTemperature,
                CurrentHumidity, MaxHumidity, MinHumidity, LinkCamera, CamPreset, SocketActivated;
    }

    /**
     * 一键紧急求助传感器信息
     */
    public static class SSOS extends SensorBaseBean implements Serializable {
        /**
         * There is no SensorSwitch field, so every int after Battery sits four bytes earlier than
         * in SDoor.
         */
        public byte[] szDevID, szDevName, LinkSocket, LinkAlarm;
        public int Signal, Battery, LinkCamera, CamPreset, SocketActivated;

        /**
         * Offsets are Signal 32, Battery 36, LinkCamera 40, CamPreset 44, LinkSocket 48 to 67,
         * SocketActivated 68 and LinkAlarm 72 to 91; data needs 92 bytes.
         */
        public SSOS(byte[] data) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            int position = 0;
            System.arraycopy(data, position, szDevID, 0, szDevID.length);
            position += szDevID.length;
            System.arraycopy(data, position, szDevName, 0, szDevName.length);
            position += szDevName.length;
            Signal = ByteUtil.readInt(data, position);
            position += 4;
            Battery = ByteUtil.readInt(data, position);
            position += 4;
            LinkCamera = ByteUtil.readInt(data, position);
            position += 4;
            CamPreset = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkSocket, 0, LinkSocket.length);
            position += LinkSocket.length;
            SocketActivated = ByteUtil.readInt(data, position);
            position += 4;
            System.arraycopy(data, position, LinkAlarm, 0, LinkAlarm.length);

            // SensorBaseBean receives every field except a switch value, which this layout lacks.
            super.setSzDevID(szDevID);
            super.setSzDevName(szDevName);
            super.setSignal(Signal);
            super.setBattery(Battery);
            super.setLinkCamera(LinkCamera);
            super.setCamPreset(CamPreset);
            super.setLinkSocket(LinkSocket);
            super.setSocketActivated(SocketActivated);
            super.setLinkAlarm(LinkAlarm);
        }

        public SSOS(byte[] DevID, byte[] DevName, int signal, int battery,int linkCamera,
                    int camPreset, byte[] socket, int socketActivated, byte[] alarm) {
            szDevID = new byte[12];
            szDevName = new byte[20];
            LinkSocket = new byte[20];
            LinkAlarm = new byte[20];
            System.arraycopy(DevID, 0, szDevID, 0, DevID.length);
            System.arraycopy(DevName, 0, szDevName, 0, DevName.length);

            Signal = signal;
            Battery = battery;
            LinkCamera = linkCamera;
            CamPreset = camPreset;
            System.arraycopy(socket, 0, LinkSocket, 0, socket.length);
            SocketActivated = socketActivated;
            System.arraycopy(alarm, 0, LinkAlarm, 0, alarm.length);
        }

        public static int getTotalSize() {
            // 12 + 20 + 20 + 20 + 4 * 5 = 92, with five ints.
            return 12 + 20 + 20 + 20 + 4 * 5;
        }
    }


    /**
     * ByteBuffer 工具类
     * 用于获取字节流
     */
    public static final class BytePacket {
        /**
         * 获取字节流
         */
        public static byte[] packByte(byte data) {
            // With a single byte, little-endian order changes nothing; the result is a new
            // one-element array holding data.
            ByteBuffer buffer = ByteBuffer.allocate(1);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(data);
            buffer.position(0);
            byte[] newData = new byte[buffer.remaining()];
            buffer.get(newData);
            return newData;
        }

        public byte value;

        /**
         * Reads only data[0], so an empty array throws ArrayIndexOutOfBoundsException.
         */
        public BytePacket(byte[] data) {
            value = data[0];
        }

    }


    public static final class PicturePacket {
        /**
         * One bitmap is held statically across calls: setCachedBitmap replaces the stored
         * reference, and getCachedBitmap returns it, or null before the first set.
         */
        private static Bitmap cachedBitmap;

        /**
         * Eight bytes: nsize little-endian in 0 to 3 and zeros in 4 to 7; e.g. 5 gives 05 00 00 00
         * 00 00 00 00.
         */
        public static byte[] packInt(int nsize) {
            ByteBuffer buffer = ByteBuffer.allocate(4 + 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(nsize);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }

        public static byte[] packPicture(int nsize, short channel, short picNum, int[] picLen, byte[] bmpData) {
            // The 28 extra bytes hold the 8-byte header (one int and two shorts) plus room for
            // five length ints. bmpData follows the last length, so fewer than five lengths leave
            // zero bytes at the end, and more than five do not fit, so put throws
            // BufferOverflowException.
            ByteBuffer buffer = ByteBuffer.allocate(bmpData.length + 24 + 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(nsize);
            buffer.putShort(channel);
            buffer.putShort(picNum);
            // The lengths go out in array order as one little-endian int each, and each is logged
            // as it is written.
            for (int i = 0; i < picLen.length; i++) {
                buffer.putInt(picLen[i]);
                LogUtil2.log("picLen length:"+"长度："+picLen[i]);
            }
            buffer.put(bmpData);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            // The logged total equals the length of the returned array, including any unused room.
            LogUtil2.log("length"+"总长度："+(bmpData.length + 24 + 4));
            return data;
        }


        public static void setCachedBitmap(Bitmap bmp) {
            cachedBitmap = bmp;
        }

        public static Bitmap getCachedBitmap() {
            return cachedBitmap;
        }
    }

    /**
     * ByteBuffer 工具类
     * 用于获取字节流
     */
    public static final class IntPacket {
        /**
         * 获取字节流
         */
        public static byte[] packInt(int nsize) {
            // The pack methods below follow the same steps: allocate, set LITTLE_ENDIAN before
            // writing, put, rewind to 0 and copy the remaining bytes into a new array. Setting the
            // order after putInt would not change bytes already written, so 1 would come out as 00
            // 00 00 01 in the default big-endian order instead of 01 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(nsize);
            // position(0) rewinds so that remaining() covers the whole buffer. Without it,
            // remaining() would be 0 after the four-byte put, and an empty array would be
            // returned.
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    /**
     * ByteBuffer 工具类
     * 用于获取字节流
     */
    public static final class PaddedIntPacket {

        public static byte[] packInt(int mode) {
            // Eight bytes: mode in 0 to 3 and zeros in 4 to 7, e.g. 2 gives 02 00 00 00 00 00 00
            // 00. The result matches PicturePacket.packInt and IntPacket8.packInt.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class TrailingIntPacket {
        public static final byte[] packTrailingInt(byte[] data, int index) {
            // Builds 88 bytes, with data copied from offset 0 and index written at 84 to 87. Data
            // longer than 88 bytes makes put throw BufferOverflowException, data longer than 84
            // bytes has its bytes from 84 on replaced by index, and shorter data leaves zeros
            // before 84.
            ByteBuffer buffer = ByteBuffer.allocate(88);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(data);
            buffer.position(84);
            buffer.putInt(index);
            buffer.position(0);
            byte[] outData = new byte[buffer.remaining()];
            buffer.get(outData);
            return outData;
        }

        public static byte[] packIntByte(int index, byte value) {
            // Five bytes with no padding: index in 0 to 3 and value at 4.
            // IntBytePacket.packIntByte writes the same two fields into 12 bytes instead.
            ByteBuffer buffer = ByteBuffer.allocate(5);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.put(value);
            buffer.position(0);
            byte[] outData = new byte[buffer.remaining()];
            buffer.get(outData);
            return outData;
        }

        /**
         * Four bytes; e.g. -1 gives FF FF FF FF.
         */
        public static byte[] packInt(int index) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] outData = new byte[buffer.remaining()];
            buffer.get(outData);
            return outData;
        }
    }

    public static final class TrailingIntPacketB {
        /**
         * The same 88-byte layout as TrailingIntPacket.packTrailingInt, with index at 84.
         */
        public static final byte[] packTrailingInt(byte[] data, int index) {
            ByteBuffer buffer = ByteBuffer.allocate(88);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(data);
            buffer.position(84);
            buffer.putInt(index);
            buffer.position(0);
            byte[] outData = new byte[buffer.remaining()];
            buffer.get(outData);
            return outData;
        }
    }

    public static final class IntBytePacket {
        public static byte[] packIntByte(int i, byte b) {
            // Twelve bytes: i in 0 to 3, b at 4 and bytes 5 to 11 zero.
            ByteBuffer buffer = ByteBuffer.allocate(12);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(i);
            buffer.put(b);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }

        /**
         * Four bytes; e.g. 256 gives 00 01 00 00.
         */
        public static byte[] packInt(int index) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketG {
        public static byte[] packInt(int i) {
            // Four bytes, low byte first; e.g. 0x12345678 gives 78 56 34 12.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(i);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class SimpleIntPacket {
        public static final byte[] packInt(int data) {
            // Gives the same four bytes as IntPacket.packInt for the same value.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(data);
            buffer.position(0);
            byte[] res = new byte[buffer.remaining()];
            buffer.get(res);
            return res;
        }
    }

    public static final class IntPacketH {
        public static byte[] packInt(int index) {
            // E.g. 3 gives 03 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketL2 {
        public static final byte[] packInt(int index) {
            // E.g. 65535 gives FF FF 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketM {
        public static final byte[] packInt(int i) {
            // E.g. -2 gives FE FF FF FF, the two's complement value with its low byte first.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(i);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketI2 {
        public static final byte[] packInt(int input) {
            // E.g. 1000 gives E8 03 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(input);
            buffer.position(0);
            byte[] temp = new byte[buffer.remaining()];
            buffer.get(temp);
            return temp;
        }

    }

    public static final class IntPairPacket {
        public static byte[] packIntPair(int mode, int value) {
            // Eight bytes: mode in 0 to 3 and value in 4 to 7, e.g. (1, 2) gives 01 00 00 00 02 00
            // 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.putInt(value);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ShortPairPacket {
        public static final byte[] packIntShorts(int id, short g_device_type, short g_device_status) {
            // An int at 0 to 3, then two little-endian shorts at 4 and 6. The position calls land
            // where the previous put already left off, so (1, 2, 3) gives 01 00 00 00 02 00 03 00.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(id);
            buffer.position(4);
            buffer.putShort(g_device_type);
            buffer.position(6);
            buffer.putShort(g_device_status);
            buffer.position(0);
            byte[] newData = new byte[buffer.remaining()];
            buffer.get(newData);
            return newData;
        }
    }

    public static final class ThreeIntPacket {
        public static final byte[] packThreeInts(int a, int b, int c) {
            // Sixteen bytes for three ints: a, b and c at 0, 4 and 8, with 12 to 15 left zero.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(a);
            buffer.putInt(b);
            buffer.putInt(c);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPairBytesPacket {
        public static byte[] packIntPairWithBytes(int mode, int dstType, byte[] dstID) {
            // mode goes at 0, dstType at 4 and dstID from 8. dstID may hold at most 8 bytes or put
            // throws BufferOverflowException, and a shorter one leaves zeros up to byte 15.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(4);
            buffer.putInt(dstType);
            buffer.position(8);
            buffer.put(dstID);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class BytesIntPacket {
        public static final byte[] packBytesInt(byte[] s, int id) {
            // Seventy-two bytes: s from 0 and id at 68 to 71. An s over 72 bytes throws, and any
            // bytes of s from 68 on are replaced by id.
            ByteBuffer buffer = ByteBuffer.allocate(72);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(s);
            buffer.position(68);
            buffer.putInt(id);
            buffer.position(0);
            byte[] arr = new byte[buffer.remaining()];
            buffer.get(arr);
            return arr;
        }

        /**
         * sn goes from 0, res at 64 and channel at 68 to 71. An sn longer than 64 bytes has its
         * byte 64 replaced by res and its bytes from 68 on by channel; with an sn of at most 64
         * bytes, bytes 65 to 67 stay zero.
         */
        public static final byte[] packBytesByteInt(byte[] sn, byte res, int channel) {
            ByteBuffer buffer = ByteBuffer.allocate(72);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(sn);
            buffer.position(64);
            buffer.put(res);
            buffer.position(68);
            buffer.putInt(channel);
            buffer.position(0);
            byte[] arr = new byte[buffer.remaining()];
            buffer.get(arr);
            return arr;
        }
    }

    /**
     * For empty data, index stays -1 and valid stays false.
     */
    public static final class IndexFlagHolder {
        public int index = -1;
        public boolean valid = false;

        public IndexFlagHolder(byte[] data) {
            if (data.length > 0) {
                index = ByteUtil.readIntAt(data, 0);
                // valid means the leading int is exactly 0: 0 gives true, while 1 or -1 gives
                // false.
                valid = (0 == index);
            }
        }
    }

    public static final class IntPacketO {
        public static final byte[] packInt(int tag) {
            // E.g. 16 gives 10 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(tag);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketAc {
        public static final byte[] packInt(int mode) {
            // E.g. 127 gives 7F 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketAi {
        public static byte[] packInt(int mode) {
            // E.g. 128 gives 80 00 00 00, because the whole int is written rather than a signed
            // byte.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketAj {
        public static byte[] packInt(int mode) {
            // E.g. 0x0100 gives 00 01 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketAl {
        public static byte[] packInt(int mode) {
            // E.g. 0x01000000 gives 00 00 00 01, with the highest byte last.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketAo {
        public static byte[] packInt(int mode) {
            // E.g. Integer.MAX_VALUE gives FF FF FF 7F.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketAr {
        public static final byte[] packInt(int mode) {
            // E.g. Integer.MIN_VALUE gives 00 00 00 80.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketBd {
        public static final byte[] packInt(int index) {
            // E.g. 10 gives 0A 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketAv {
        public static final byte[] packInt(int index) {
            // E.g. 4096 gives 00 10 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketBa {
        public static byte[] packInt(int mode) {
            // E.g. 70000, which is 0x11170, gives 70 11 01 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.position(0);
            byte[] temp = new byte[buffer.remaining()];
            buffer.get(temp);
            return temp;
        }
    }

    public static final class IntPacketAt {
        public static byte[] packInt(int index) {
            // E.g. 0 gives four zero bytes, the same as the ZeroPacket classes.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPacketAg {
        public static byte[] packInt(int b) {
            // E.g. 0xABCD gives CD AB 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(b);
            buffer.position(0);
            byte[] tmp = new byte[buffer.remaining()];
            buffer.get(tmp);
            return tmp;
        }
    }

    public static final class IntPacketAf {
        public static byte[] packInt(int value) {
            // E.g. -256 gives 00 FF FF FF.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(value);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class SharedFourBytesX {
        /**
         * One array per class, created when the class loads and handed out by reference. A write
         * through one getTemp result is seen by every other caller of the same class, while X, Y,
         * M and A each hold their own array.
         */
        static byte[] temp = new byte[4];

        public static byte[] getTemp() {
            return temp;
        }
    }

    public static final class SharedFourBytesY {
        /**
         * This array is separate from SharedFourBytesX's, but it is shared in the same way among
         * callers of this class.
         */
        static byte[] temp = new byte[4];

        public static byte[] getTemp() {
            return temp;
        }
    }

    public static final class SharedFourBytesM {
        /**
         * Another separate four-byte array, shared among callers of this class only.
         */
        static byte[] temp = new byte[4];

        public static byte[] getTemp() {
            return temp;
        }
    }

    public static final class SharedFourBytesA {
        /**
         * Likewise a separate four-byte array, shared among callers of this class only.
         */
        static byte[] temp = new byte[4];

        public static byte[] getTemp() {
            return temp;
        }
    }

    public static final class ZeroPacket {
        public static byte[] packZero() {
            // Unlike the SharedFourBytes arrays, this returns a new array of four zero bytes on
            // every call, so changing it affects no other caller. The contents equal new byte[4].
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ZeroPacketZ {
        public static byte[] packZero() {
            // Gives the same four zero bytes as ZeroPacket.packZero, in a new array on each call.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ZeroPacketAn {
        public static byte[] packZero() {
            // Four zero bytes in a new array, as in ZeroPacket.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] result = new byte[buffer.remaining()];
            buffer.get(result);
            return result;
        }
    }

    public static final class ZeroPacketAs {
        public static byte[] packZero() {
            // Four zero bytes in a new array, as in ZeroPacket.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ZeroPacketAb {
        public static byte[] packZero() {
            // Four zero bytes in a new array, as in ZeroPacket.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ZeroPacketAu {
        public static byte[] packZero() {
            // Four zero bytes in a new array, as in ZeroPacket.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ThreeIntPacket20 {
        public static final byte[] packThreeInts(int channel, int ui_item, int value) {
            // Twenty bytes: channel, ui_item and value at 0, 4 and 8, with 12 to 19 left zero.
            ByteBuffer buffer = ByteBuffer.allocate(20);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(channel);
            buffer.putInt(ui_item);
            buffer.putInt(value);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class FourIntPacket {
        public static byte[] packFourInts(int channel, int menu, int item, int result) {
            // Sixteen bytes filled end to end by four ints; e.g. (1, 2, 3, 4) gives 01 00 00 00 02
            // 00 00 00 03 00 00 00 04 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(channel);
            buffer.putInt(menu);
            buffer.putInt(item);
            buffer.putInt(result);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class PaddedIntPacket16B {
        public static final byte[] packIntPadded(int value) {
            // Sixteen bytes: zeros at 0 to 3, value at 4 to 7, zeros at 8 to 11 from pad, and 12
            // to 15 zero from allocation. Each position call matches where the previous put left
            // off.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte[] pad = new byte[4];
            buffer.put(pad);
            buffer.position(4);
            buffer.putInt(value);
            buffer.position(8);
            buffer.put(pad);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class IntPairZeroPacket {
        public static byte[] packIntPairZero(int mode, int param) {
            // Twelve bytes: mode, then param, then an explicitly written zero int.
            ByteBuffer buffer = ByteBuffer.allocate(12);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(mode);
            buffer.putInt(param);
            buffer.putInt(0);
            buffer.position(0);
            byte[] result = new byte[buffer.remaining()];
            buffer.get(result);
            return result;
        }
    }

    public static final class ZeroLongPacket {
        public static byte[] packZeros() {
            // Eight zero bytes; the two putInt(0) calls write what allocation already holds.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.position(0);
            byte[] result = new byte[buffer.remaining()];
            buffer.get(result);
            return result;
        }
    }

    public static final class IntLongPacket {
        public static byte[] packIntWithZero(int channel) {
            // channel in 0 to 3 and zeros in 4 to 7, the same bytes PaddedIntPacket.packInt gives.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(channel);
            buffer.putInt(0);
            buffer.position(0);
            byte[] result = new byte[buffer.remaining()];
            buffer.get(result);
            return result;
        }
    }

    public static final class PaddedIntPacket12 {
        public static final byte[] packIntPadded(int value) {
            // value, then eight zero bytes, twelve in all.
            ByteBuffer buffer = ByteBuffer.allocate(12);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(value);
            buffer.put(new byte[8]);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class EmptyBytes {
        /**
         * A new zero-filled array on each call, since Java initialises array elements to 0.
         */
        public static byte[] newZeroBytes() {
            return new byte[4];
        }
    }

    public static class LightPacket {
        public static byte[] packLight(Light light) {
            // Writes six single bytes into an 8-byte buffer: channel, use as 1 or 0, hour, minute,
            // mode as 1 or 0, and action; bytes 6 and 7 stay zero. Each int getter is narrowed by
            // a cast, so a value above 127 turns negative as a byte.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put((byte) light.getChannel());
            buffer.put((byte) (light.getUse() ? 1 : 0));
            buffer.put((byte) light.getHour());
            buffer.put((byte) light.getMinute());
            buffer.put((byte) (light.getMode() ? 1 : 0));
            buffer.put((byte) light.getAction());
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class LightSchedule {
        public int channelIndex = -1;
        /**
         * The width of one light entry; the parser uses it for both the bounds check and the copy.
         */
        public int itemSize = 8;
        public ArrayList<Light> lights;

        /**
         * Skips a 4-byte header and reads up to eight 8-byte entries. lights stays null for empty
         * data and is an empty list when no entry qualifies.
         */
        public LightSchedule(byte[] data) {
            if (data.length > 0) {
                // temp is reused for every entry; each Light takes its values out of it before the
                // next arraycopy overwrites it.
                byte[] temp = new byte[8];
                DecimalFormat df = new DecimalFormat("00");
                lights = new ArrayList<Light>();
                int total = 8;
                for (int i = 0; i < total; i++) {
                    // An entry is read only when it fits wholly; e.g. 36 bytes of data give
                    // entries 0 to 3 (4 + 4 * 8 = 36), and entry 4 is skipped.
                    if (4 + (i + 1) * itemSize <= data.length) {
                        System.arraycopy(data, 4 + i * itemSize, temp, 0, itemSize);
                        byte ch = temp[0];
                        // Entries whose channel byte lies outside 1 to 8 are dropped, so slots
                        // with channel 0 do not become lights. Bytes 5 to 7 of an entry are not
                        // read here.
                        if (ch <= 8 && ch >= 1) {
                            Light light = new Light();
                            light.setChannel(ch);
                            light.setUse(temp[1] == 1);
                            light.setHour(temp[2]);
                            light.setMinute(temp[3]);
                            light.setMode(temp[4] == 1);
                            // DecimalFormat "00" pads to two digits, so hour 7 and minute 5 give
                            // "07:05".
                            light.setTime(df.format(light.getHour()) + ":" + df.format(light.getMinute()));
                            lights.add(light);
                        }
                    }
                }
            }
        }
    }

    public static class BoolPacket {
        /**
         * Eight bytes: index at 0 to 3, and byte 4 is 0 when bHaveChild is true, 1 otherwise. Only
         * when bHaveChild is false does byte 5 carry value as 1 or 0; otherwise it stays zero.
         * E.g. (2, false, true) gives 02 00 00 00 01 01 00 00.
         */
        public static byte[] packIntFlags(int index, boolean bHaveChild, boolean value) {
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.put((byte) (bHaveChild ? 0 : 1));
            if (!bHaveChild) {
                buffer.put((byte) (value ? 1 : 0));
            }
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class IndexFlagReader {
        public int index = -1;
        public boolean valid = false;

        /**
         * Non-empty data must hold at least five bytes, because data[4] is read. valid is true
         * only for the byte 1, so 2 reads as false; empty data leaves index -1 and valid false.
         */
        public IndexFlagReader(byte[] data) {
            if (data.length > 0) {
                index = ByteUtil.readIntAt(data, 0);
                valid = data[4] == 1;
            }
        }
    }

    public static final class ShortPairPacketAk {
        public static final byte[] packIntShorts(int dstType, short prot, short port) {
            // The same int-then-two-shorts layout as ShortPairPacket: dstType at 0, prot at 4 and
            // port at 6. E.g. port 8080, which is 0x1F90, gives 90 1F at bytes 6 and 7.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(dstType);
            buffer.position(4);
            buffer.putShort(prot);
            buffer.position(6);
            buffer.putShort(port);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class PaddedIntPacket16 {
        public static final byte[] packIntPadded(int value) {
            // Produces the same bytes as PaddedIntPacket16B.packIntPadded: only bytes 4 to 7 carry
            // value.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte[] pad = new byte[4];
            buffer.put(pad);
            buffer.position(4);
            buffer.putInt(value);
            buffer.position(8);
            buffer.put(pad);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static final class ThreeIntPaddedPacket {
        public static final byte[] packThreeIntsPadded(int a, int b, int c) {
            // Sixteen bytes: zeros at 0 to 3, a at 4 to 7, b at 8 to 11 and zeros at 12 to 15.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte[] zeros = new byte[4];
            buffer.put(zeros);
            buffer.position(4);
            buffer.putInt(a);
            buffer.position(8);
            buffer.putInt(b);
            buffer.position(12);
            buffer.put(zeros);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class IntPacket24 {
        public static byte[] packIntZeros(int index) {
            // Twenty-four bytes: index at 0 to 3, then 20 zero bytes, two ints of them written
            // explicitly and the rest left zero from allocation.
            ByteBuffer buffer = ByteBuffer.allocate(24);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(index);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class IntPacket8 {
        public static byte[] packInt(int channel) {
            // channel in 0 to 3 and zeros in 4 to 7.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(channel);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    public static class ZeroIntPacket {
        public static byte[] packZero(int ignored) {
            // The result is four zero bytes whatever the argument.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0);
            buffer.position(0);
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }
    }

    /**
     * 视频分辨率类型
     */
    public enum ENUM_STREAM_RESOLUTION {
        /**
         * getValue gives the number to send, which here is ordinal() + 1, so using ordinal() would
         * be off by one; e.g. STREAM_SECOND.ordinal() is 1 but getValue() is 2.
         */
        STREAM_FIRST(1),
        STREAM_SECOND(2),
        STREAM_LOW(3);

        private final int value;

        ENUM_STREAM_RESOLUTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 视频清晰度类型
     */
    public enum ENUM_STREAM_QUALITY {
        /**
         * The values 1 to 3 again differ from the ordinals 0 to 2, so getValue is the number to
         * use.
         */
        STREAM_HIGH(1),//高清
        STREAM_MIN(2),//中度高清
        STREAM_LOW(3);//低清

        private final int value;

        ENUM_STREAM_QUALITY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ENUM_AUDIO_CODECID {
        /**
         * Here the values equal the ordinals, 0 to 4, with 0 for the unknown codec.
         */
        CODECID_A_UNKN(0),
        CODECID_A_G711_A(1),
        CODECID_A_G726(2),
        CODECID_A_AMR(3),
        CODECID_A_AAC(4);

        private final int value;

        ENUM_AUDIO_CODECID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ENUM_VIDEO_CODECID {
        /**
         * 0 stands for unknown, and 1 and 2 for the two codecs.
         */
        CODECID_UNKN(0),
        CODECID_V_H264(1),
        CODECID_V_H265(2);

        private final int value;

        ENUM_VIDEO_CODECID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ENUM_STREAM_TYPE {
        /**
         * 0 is video, 1 is audio and 2 is both.
         */
        SIO_TYPE_VIDEO(0),
        SIO_TYPE_AUDIO(1),
        SIO_TYPE_ALL(2);

        private final int value;

        ENUM_STREAM_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ENUM_PPCSPTZCMD {
        /**
         * The values run from 0x00 to 0x26 without gaps in declaration order, so each equals its
         * ordinal. A constant added out of order would break that match, while getValue stays
         * correct.
         */
        IOCTRL_PTZ_STOP(0x00),
        IOCTRL_PTZ_UP(0x01),
        IOCTRL_PTZ_DOWN(0x02),
        IOCTRL_PTZ_LEFT(0x03),
        IOCTRL_PTZ_LEFT_UP(0x04),
        IOCTRL_PTZ_LEFT_DOWN(0x05),
        IOCTRL_PTZ_RIGHT(0x06),
        IOCTRL_PTZ_RIGHT_UP(0x07),
        IOCTRL_PTZ_RIGHT_DOWN(0x08),
        IOCTRL_PTZ_AUTO(0x09),
        IOCTRL_PTZ_SET_POINT(0x0A),
        IOCTRL_PTZ_CLEAR_POINT(0x0B),
        IOCTRL_PTZ_GOTO_POINT(0x0C),
        IOCTRL_PTZ_SET_MODE_START(0x0D),
        IOCTRL_PTZ_SET_MODE_STOP(0x0E),
        IOCTRL_PTZ_MODE_RUN(0x0F),
        IOCTRL_PTZ_MENU_OPEN(0x10),
        IOCTRL_PTZ_MENU_EXIT(0x11),
        IOCTRL_PTZ_MENU_ENTER(0x12),
        IOCTRL_PTZ_FLIP(0x13),
        IOCTRL_PTZ_START(0x14),
        IOCTRL_LENS_APERTURE_OPEN(0x15),
        IOCTRL_LENS_APERTURE_CLOSE(0x16),
        IOCTRL_LENS_ZOOM_IN(0x17),
        IOCTRL_LENS_ZOOM_OUT(0x18),
        IOCTRL_LENS_FOCAL_NEAR(0x19),
        IOCTRL_LENS_FOCAL_FAR(0x1A),
        IOCTRL_AUTO_PAN_SPEED(0x1B),
        IOCTRL_AUTO_PAN_LIMIT(0x1C),
        IOCTRL_AUTO_PAN_START(0x1D),
        IOCTRL_PATTERN_START(0x1E),
        IOCTRL_PATTERN_STOP(0x1F),
        IOCTRL_PATTERN_RUN(0x20),
        IOCTRL_SET_AUX(0x21),
        IOCTRL_CLEAR_AUX(0x22),
        IOCTRL_MOTOR_RESET_POSITION(0x23),
        IOCTRL_PTZ_HOME(0x24),
        IOCTRL_PTZ_LEFT_RIGHT(0x25),
        IOCTRL_PTZ_UP_DOWN(0x26);

        private final int value;

        ENUM_PPCSPTZCMD(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A fixed-size text field of a device answer (a Wi-Fi name): its UTF-8 bytes up to the first
     * zero, or all of them when the field is full.
     */
    public static String decodeUtf8UntilNul(byte[] data) {
        // Unlike EndWithZero, a field with no zero is decoded whole and no trim runs;
        // 'a','b',0,'c' gives "ab", and 'a',' ' gives "a " with its space.
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    /** The ICCID query (33150): one int, little-endian (as {@link IntPacket}). */
    public static final class IccidPacket {
        public static byte[] packInt(int value) {
            // Delegates to IntPacket.packInt, so e.g. 1 becomes 01 00 00 00.
            return IntPacket.packInt(value);
        }
    }

    /** The pet tracking query (33172) and switch (33174): the state as one int, little-endian, as the current SDK sends it. */
    public static final class PetTrackPacket {
        public static byte[] packInt(int state) {
            // The same four-byte encoding; e.g. state 0 gives 00 00 00 00.
            return IntPacket.packInt(state);
        }
    }
}
