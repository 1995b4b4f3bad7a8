/*
 * Decodes device answers and encodes request payloads by reflecting over the public fields of
 * small payload classes. A caller passes an answer type and its bytes to parse, which looks the
 * type up in the RESP table filled once by the static block. It then creates a fresh instance of
 * the mapped class and lets Struct.parse fill it, while a type with no entry comes back as the
 * same byte array. Struct.parse reads the plain fields in turn from a little-endian buffer, then
 * calls parseRest, which subclasses override to read the lists that follow; toBytes and writeRest
 * do the same in reverse. Each group class pairs request type constants with its answer classes,
 * and many set answers reuse the layout of the matching get answer by extending it.
 */
package ppcs.sdk.cmd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device commands. Each command group holds the answer types; a request of type N is answered by
 * type N + 1, which {@link #parse} turns into the group's *_RESP object handed to CmdCallBack.
 * Payloads are little-endian: the public fields of an answer in the order they are declared, an
 * int result first for the {@link Resp} types.
 */
public class CMD {

    /**
     * Move codes of the pan and tilt head, sent as one byte each; no constant here takes 4 or 5,
     * so use these exact numbers rather than counting on a sequence.
     */
    public static final byte IPC_PTZ_STOP = 0;
    public static final byte IPC_PTZ_UP = 1;
    public static final byte IPC_PTZ_DOWN = 2;
    public static final byte IPC_PTZ_LEFT = 3;
    public static final byte IPC_PTZ_RIGHT = 6;

    /** A payload read and written field by field (int, short, byte, boolean, long, float, fixed byte[]). */
    public static class Struct {
        /** The NVR camera (sub channel) that the answer's head names; not part of the payload. */
        public transient int sub;

        /**
         * Fills this object from an answer payload. A null payload is treated as zero bytes, so
         * the first read underflows and every field keeps its initializer value. Fields are
         * visited in the order fields() returns, superclass first, and each plain type takes a
         * fixed width: int 4, short 2, byte and boolean 1, long 8, float 4, and a byte[] as many
         * bytes as its preset length. Fields of any other type, such as lists, Strings or int[],
         * match no branch and take no bytes.
         */
        public void parse(byte[] data) {
            // Wrapping keeps the array's own indexes, so parseRest overrides can pass b.array()
            // with b.position() as an offset into the payload. Without LITTLE_ENDIAN the buffer
            // would read big-endian, and an int 1 on the wire would come out as 16777216.
            ByteBuffer b = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
            try {
                for (Field f : fields(getClass())) {
                    Class<?> t = f.getType();
                    // Only the declared type is tested. A boolean is true for any non-zero byte,
                    // so 0x02 reads as true. A byte[] is filled in place, so its initializer must
                    // already give it its wire length; the 16-byte model field of the device info
                    // answer takes exactly 16 bytes.
                    if (t == int.class) f.setInt(this, b.getInt());
                    else if (t == short.class) f.setShort(this, b.getShort());
                    else if (t == byte.class) f.setByte(this, b.get());
                    else if (t == boolean.class) f.setBoolean(this, b.get() != 0);
                    else if (t == long.class) f.setLong(this, b.getLong());
                    else if (t == float.class) f.setFloat(this, b.getFloat());
                    else if (t == byte[].class) b.get((byte[]) f.get(this));
                }
                // Reached only after every plain field was read, so an answer too short for the
                // plain fields jumps to the underflow catch and its lists stay empty. A byte[]
                // bulk read with too few bytes left transfers nothing, so that array keeps its
                // initial zeros.
                parseRest(b);
            } catch (BufferUnderflowException e) {
                // a shorter answer leaves the remaining fields at their defaults
            } catch (IllegalAccessException e) {
                // Access failures are rethrown unchecked, so callers of parse handle no checked
                // exception.
                throw new IllegalStateException(e);
            }
        }

        /** Lists that follow the plain fields. */
        protected void parseRest(ByteBuffer b) {
        }

        /**
         * Writes, after the plain fields, what parseRest reads. The default adds nothing, and the
         * plan answers override it so that toBytes and body() carry the 168 plan bytes.
         */
        protected void writeRest(ByteBuffer b) {
        }

        /**
         * Encodes the plain fields in the same order and widths that parse reads them, then calls
         * writeRest, and returns only the bytes written. Fields of other types are skipped here
         * too, so a list reaches the output only through writeRest. Everything has to fit the
         * 4096-byte buffer, because ByteBuffer throws BufferOverflowException past that.
         */
        public byte[] toBytes() {
            ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
            try {
                for (Field f : fields(getClass())) {
                    Class<?> t = f.getType();
                    if (t == int.class) b.putInt(f.getInt(this));
                    else if (t == short.class) b.putShort(f.getShort(this));
                    else if (t == byte.class) b.put(f.getByte(this));
                    else if (t == boolean.class) b.put((byte) (f.getBoolean(this) ? 1 : 0));
                    else if (t == long.class) b.putLong(f.getLong(this));
                    else if (t == float.class) b.putFloat(f.getFloat(this));
                    else if (t == byte[].class) b.put((byte[]) f.get(this));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // writeRest continues at the position the plain fields left, so the lists follow them
            // directly.
            writeRest(b);
            // position() is the number of bytes written, so the copy drops the unused tail of the
            // 4096-byte buffer; a Resp with only result yields 4 bytes.
            byte[] out = new byte[b.position()];
            System.arraycopy(b.array(), 0, out, 0, out.length);
            return out;
        }

        /**
         * Lists the payload fields of c, the superclass's first, recursing until Object. Within
         * one class the order is the one getDeclaredFields returns. For
         * IOTYPE_USER_IPCAM_SET_MDPLAN_RESP, which declares nothing, the list is Resp.result
         * followed by protectionList, so result leads the payload.
         */
        private static List<Field> fields(Class<?> c) {
            List<Field> list = new ArrayList<>();
            if (c.getSuperclass() != null && c.getSuperclass() != Object.class) list.addAll(fields(c.getSuperclass()));
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Constants, the transient sub and compiler-made fields never reach the wire. Any
                // new public instance field on a Struct becomes part of the payload at its place,
                // unless it is marked transient as sub is.
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m) && !Modifier.isTransient(m) && !f.isSynthetic()) list.add(f);
            }
            return list;
        }
    }

    /** An answer that starts with the device's result (0 = done). */
    public static class Resp extends Struct {
        /**
         * Declared in Resp, so fields() puts it before every subclass field; body() depends on it
         * being the first four bytes of toBytes.
         */
        public int result;

        /** The payload of the matching request: every field but the result. */
        public byte[] body() {
            // Copies everything after the 4 result bytes. For a timezone answer, the 80 encoded
            // bytes (result, gmtDiff, 64 name bytes, localUtcTime, dstOn) become a 76-byte
            // payload. A Resp with no other fields gives an empty array.
            byte[] all = toBytes();
            byte[] out = new byte[all.length - 4];
            System.arraycopy(all, 4, out, 0, out.length);
            return out;
        }
    }

    /** 7 days of 24 hours, a byte an hour (the Protection value). */
    static ArrayList<ArrayList<Protection>> readPlan(ByteBuffer b) {
        // Reads nothing and returns an empty list when fewer than 168 bytes remain, so a short
        // plan answer leaves no partly filled week.
        ArrayList<ArrayList<Protection>> days = new ArrayList<>();
        if (b.remaining() < 7 * 24) return days;
        for (int d = 0; d < 7; d++) {
            ArrayList<Protection> hours = new ArrayList<>();
            // Masking with 0xFF hands Protection the byte unsigned, in the range 0 to 255: a wire
            // byte 0xFF gives 255, not -1.
            for (int h = 0; h < 24; h++) hours.add(new Protection(b.get() & 0xFF));
            days.add(hours);
        }
        return days;
    }

    /**
     * Writes exactly 168 bytes whenever days is non-null, with absent days or hours written as 0;
     * days past the seventh and hours past the 24th are ignored. A null list writes nothing, so
     * the payload then ends after the plain fields. A list holding one day of 10 hours gives 10
     * values, then 158 zeros.
     */
    static void writePlan(ByteBuffer b, List<? extends List<Protection>> days) {
        if (days == null) return;
        for (int d = 0; d < 7; d++) {
            List<Protection> hours = d < days.size() ? days.get(d) : null;
            // Each entry is cast to one byte, keeping only its low 8 bits.
            for (int h = 0; h < 24; h++) b.put((byte) (hours != null && h < hours.size() ? hours.get(h).value : 0));
        }
    }

    /**
     * Login is request 15 and its answer is 16, following the N + 1 rule. The answer is a plain
     * Struct, so ret is its first field rather than a Resp result.
     */
    public static class IOCTRL_LOGIN {
        public static final int IOCTRL_TYPE_LOGIN_REQ = 15;

        /** Answer 16: ret 0 logged in, 1 wrong user name or password. */
        public static class IOCTRL_DEV_LOGIN extends Struct {
            /**
             * ret followed by 4 reserved bytes makes an 8-byte answer; a 4-byte answer fills ret
             * and leaves rev zeroed.
             */
            public int ret;
            public byte[] rev = new byte[4];
        }
    }

    /**
     * Live video start is request 1 with answer 2. No class is registered for type 4, so parse
     * returns a type-4 payload as raw bytes.
     */
    public static class IOCTRL_LIVE {
        public static final int IOCTRL_TYPE_LIVE_START = 1;
        public static final int IOCTRL_TYPE_LIVE_STOP = 3;

        /**
         * value, not ordinal(), is the wire code. The two match here only because the constants
         * are listed from 0 to 6.
         */
        public enum StreamResolution {
            STREAM_MIDDLE(0), STREAM_HIGH(1), STREAM_LOW(2), STREAM_UHIGH(3), STREAM_ULTRA(4), STREAM_HLOW(5), STREAM_NORMAL(6);

            public final int value;

            StreamResolution(int value) {
                this.value = value;
            }
        }

        /**
         * Wire codes start at 1 while ordinals start at 0: SIO_TYPE_ALL.ordinal() is 2 but its
         * value is 3.
         */
        public enum StreamType {
            SIO_TYPE_VIDEO(1), SIO_TYPE_AUDIO(2), SIO_TYPE_ALL(3);

            public final int value;

            StreamType(int value) {
                this.value = value;
            }
        }

        /** Answer 2. */
        public static class IOCTRL_TYPE_LIVE_START_RESP extends Struct {
            /**
             * nResult is this answer's own first field, since the class is not a Resp. Five ints
             * and 4 reserved bytes make 24 bytes.
             */
            public int nResult;
            public int VideoWidth;
            public int VideoHeight;
            public int supportStream;
            public int aovFrameSeconds;
            public byte[] sReserved = new byte[4];
        }
    }

    /**
     * No answer class is registered for 769 or 770, so parse returns those payloads unchanged.
     */
    public static class IOCTRL_AUDIO {
        public static final int IOCTRL_TYPE_AUDIO_START_REQ = 768;
        public static final int IOCTRL_TYPE_AUDIO_STOP_REQ = 769;
    }

    /** Talk to the device: start is request 5 (answer 6), stop request 6 (answer 7). */
    public static class IOCTRL_SPEAKER {
        /**
         * The stop request shares the number 6 with the start answer. RESP is keyed by answer
         * type, so parse(6, …) builds a start answer.
         */
        public static final int IOCTRL_TYPE_SPEAKER_START_REQ = 5;
        public static final int IOCTRL_TYPE_SPEAKER_STOP_REQ = 6;

        /** Answer 6. */
        public static class IOCTRL_TYPE_SPEAKER_START extends Struct {
            /**
             * An empty payload leaves result at 0, the same value a device sends for done.
             */
            public int result;
        }

        /** Answer 7. */
        public static class IOCTRL_TYPE_SPEAKER_STOP extends Struct {
            public int result;
        }
    }

    /**
     * Device information is request 816; its answer 817 is decoded into the class below.
     */
    public static class IOCTRL_USER_IPCAM_DEVINFO {
        public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 816;

        /** Answer 817. */
        public static class IOTYPE_USER_IPCAM_DEVINFO_RESP extends Struct {
            /**
             * Read in the order declared, with no alignment padding: 16 model bytes, eight ints,
             * six one-byte booleans, 8 reserved bytes, ret, 16 vendor bytes, 16 MCU bytes and two
             * booleans. That makes 100 bytes, with ret at offset 62.
             */
            public byte[] model = new byte[16];
            public int version;
            public int v1;
            public int v2;
            public int v3;
            public int total;
            public int free;
            public int level;
            public int usbCharging;
            public boolean isHaveTF;
            public boolean isHaveBaiDuAi;
            public boolean isSupportH265;
            public boolean isSupportNewDecoder;
            public boolean isSupportNewH264;
            public boolean isSupportNewMjpeg;
            public byte[] reserve = new byte[8];
            public int ret;
            public byte[] vendor = new byte[16];
            public byte[] mcuVer = new byte[16];
            public boolean tfIsAnomaly;
            public boolean is4gSupportCloud;
            /**
             * A String matches no branch of parse or toBytes, so this field takes no payload bytes
             * and stays null after parse.
             */
            public String extra; // the did the reply came from, set by the app (not on the wire)
            /** Recordings can be downloaded from the device's TF card when it has one. */
            public boolean isSupportDownLoad() { return isHaveTF; }
        }
    }

    public static class IOCTRL_USER_IPCAM_LISTEVENT {
        public static final int IOTYPE_USER_IPCAM_LISTEVENT_REQ = 792;

        /** Answer 793: the recordings of one day. */
        public static class IOTYPE_USER_IPCAM_LISTEVENT_RESP extends Struct {
            /**
             * The fixed head is two ints and four bytes, 12 bytes in all, and count events of 12
             * bytes each follow it.
             */
            public int channel;
            public int total;
            public byte index;
            public byte endflag;
            public byte count;
            public byte reserved;
            /**
             * Events are appended, so parsing one object twice doubles the list; CMD.parse creates
             * a new instance for every answer.
             */
            public ArrayList<SAvEvent2> stEvent = new ArrayList<>();

            @Override
            protected void parseRest(ByteBuffer b) {
                byte[] data = b.array();
                // count is a signed byte, so it is masked: 0xC8 means 200 events, not -56. The
                // loop also stops when fewer than 12 bytes remain, so a cut-off answer keeps only
                // whole events.
                for (int i = 0; i < (count & 0xFF) && b.remaining() >= 12; i++) {
                    // SAvEvent2 gets the whole array and an absolute offset, which matches because
                    // parse wraps the payload from index 0. The position is advanced here because
                    // the constructor is not given the buffer.
                    stEvent.add(new SAvEvent2(data, b.position()));
                    b.position(b.position() + 12);
                }
            }
        }
    }

    public static class IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL {
        public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_REQ = 794;
        /**
         * Command codes for request 794: pause 0, stop 1, start 16.
         */
        public static final int AVIOCTRL_RECORD_PLAY_PAUSE = 0;
        public static final int AVIOCTRL_RECORD_PLAY_STOP = 1;
        public static final int AVIOCTRL_RECORD_PLAY_START = 16;

        /** Answer 795. */
        public static class IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP extends Struct {
            /**
             * command, result and speed are three ints, 12 bytes. getUnsignedSpeed keeps only the
             * low byte of speed: 20 stays 20 (2x), and 266 becomes 10.
             */
            public int command;
            public int result;
            /** The speed the device plays at, ten times the multiple (10 is 1x). */
            public int speed;
            /** The speed the device confirms, as the one unsigned byte of the protocol. */
            public int getUnsignedSpeed() { return speed & 0xFF; }
        }
    }

    public static class IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG {
        /**
         * Request 1287; answer 1288 carries the month's bits.
         */
        public static final int IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_REQ = 1287;

        /** Answer 1288: bit (day - 1) of result is set when that day has recordings. */
        public static class IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP extends Struct {
            /**
             * getEveryDay tests bits 0 to 30 of result, low bit first. Result 5 (binary 101) gives
             * '1', '0', '1' and 28 zeros, meaning days 1 and 3. Bit 31 is never read.
             */
            public int command;
            public int result;
            /** The month's days as '1' (has recordings) or '0', day 1 first, from the bits of result. */
            public String getEveryDay() { StringBuilder s = new StringBuilder(); for (int d = 0; d < 31; d++) s.append((result >> d & 1) == 1 ? '1' : '0'); return s.toString(); }
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_TIMER_PLAN {
        public static final int IOTYPE_USER_IPCAM_GET_TIMER_PLAN_REQ = 33138;

        /** Answer 33139. */
        public static class IOTYPE_USER_IPCAM_GET_TIMER_PLAN_RESP extends Resp {
            /**
             * count follows the Resp result. parseRest reads at most count plans of 8 bytes each,
             * and a zero or negative count reads none.
             */
            public int count;
            public ArrayList<TimerPlan> timerPlans = new ArrayList<>();

            @Override
            protected void parseRest(ByteBuffer b) {
                for (int i = 0; i < count && b.remaining() >= 8; i++) {
                    // TimerPlan gets the array and an absolute offset, as SAvEvent2 does, so the
                    // position is moved here by hand.
                    timerPlans.add(new TimerPlan(b.array(), b.position()));
                    b.position(b.position() + 8);
                }
            }
        }
    }

    public static class IOTYPE_USER_FEED_PET_PLAN {
        /**
         * The set request is 33210 and the get request 33212; their answers are 33211 and 33213.
         */
        public static final int IOTYPE_USER_SET_FEED_PET_PLAN_REQ = 33210;
        public static final int IOTYPE_USER_GET_FEED_PET_PLAN_REQ = 33212;

        /** One feeding: 8 bytes (enable, portions, days of the week as bits, hour, minute, 3 reserved). */
        public static class FeedPetPlanNode {
            public byte enable;
            public byte feedNum;
            public byte dayBits;
            public byte hour;
            public byte min;

            public byte getMinute() {
                return min;
            }
        }

        /** Answer 33213: the feedings set (the empty slots of the five left out). */
        public static class IOTYPE_USER_GET_FEED_PET_PLAN_RESP extends Resp {
            public ArrayList<FeedPetPlanNode> feedPetPlanNodeList = new ArrayList<>();

            @Override
            protected void parseRest(ByteBuffer b) {
                // Reads 8-byte slots until fewer than 8 bytes remain, dropping any trailing
                // partial slot. It reads five bytes and skips the three reserved ones by moving
                // the position.
                while (b.remaining() >= 8) {
                    FeedPetPlanNode node = new FeedPetPlanNode();
                    node.enable = b.get();
                    node.feedNum = b.get();
                    node.dayBits = b.get();
                    node.hour = b.get();
                    node.min = b.get();
                    b.position(b.position() + 3);
                    // A slot whose five bytes are all zero counts as empty and is left out. The
                    // list index is therefore not the slot number: if only slots 1 and 3 are set,
                    // the list has two entries.
                    if (node.enable != 0 || node.feedNum != 0 || node.dayBits != 0 || node.hour != 0 || node.min != 0) {
                        feedPetPlanNodeList.add(node);
                    }
                }
            }
        }

        /** Answer 33211: state 0 when the plan was taken. */
        public static class IOTYPE_USER_SET_FEED_PET_PLAN_RESP extends Struct {
            /**
             * An empty payload also reads as state 0.
             */
            public int state;
        }
    }

    public static class IOTYPE_USER_GET_DEVICE_LOG {
        public static final int IOTYPE_USER_GET_DEVICE_LOG_REQ = 33224;

        /** Answer 33225: part curSeq (from 0) of totalSqe, len bytes of log text. */
        public static class IOTYPE_USER_GET_DEVICE_LOG_RESP extends Struct {
            /**
             * Three ints come first, then the text. data starts with length zero, so the field
             * pass takes none of the text bytes and leaves them all to parseRest.
             */
            public int totalSqe;
            public int curSeq;
            public int len;
            public byte[] data = new byte[0];

            public byte[] getBuffer() { return data; }

            @Override
            protected void parseRest(ByteBuffer b) {
                // len is clamped to what is left and to at least 0. A len of 500 with 300 bytes
                // left yields 300 bytes, and a negative len yields none, so the read never
                // underflows.
                data = new byte[Math.max(0, Math.min(len, b.remaining()))];
                b.get(data);
            }
        }
    }

    public static class IOTYPE_USER_ZOOM_INFO_REQ {
        /**
         * The set request is 33218 and the get request 33220; their answers are 33219 and 33221.
         */
        public static final int IOTYPE_USER_SET_ZOOM_INFO_REQ = 33218;
        public static final int IOTYPE_USER_GET_ZOOM_INFO_REQ = 33220;

        /** Answer 33221. */
        public static class IOTYPE_USER_GET_ZOOM_INFO_RESP extends Resp {
            public ArrayList<ZoomInfo> zoomInfoList = new ArrayList<>();

            /** The zoom of a video channel: by lens, the steps it has and the step it is at. */
            public static class ZoomInfo {
                /**
                 * Each entry is 20 bytes: the videoChn int and four 4-byte arrays, one byte per
                 * lens.
                 */
                public int videoChn;
                public byte[] zoomChn = new byte[4];
                public byte[] zoomMaxNum = new byte[4];
                public byte[] zoomNum = new byte[4];
                public byte[] zoomFlexed = new byte[4];
            }

            @Override
            protected void parseRest(ByteBuffer b) {
                // Entries follow the Resp result back to back until fewer than 20 bytes remain.
                // There is no count field, so the answer's length alone decides how many entries
                // there are.
                while (b.remaining() >= 20) {
                    ZoomInfo info = new ZoomInfo();
                    info.videoChn = b.getInt();
                    b.get(info.zoomChn);
                    b.get(info.zoomMaxNum);
                    b.get(info.zoomNum);
                    b.get(info.zoomFlexed);
                    zoomInfoList.add(info);
                }
            }
        }

        /** Answer 33219: the lens and step now set. */
        public static class IOTYPE_USER_SET_ZOOM_INFO_RESP extends Resp {
            /**
             * result, videoChn and two single bytes make 10 bytes.
             */
            public int videoChn;
            public byte zoomChn;
            public byte zoomNum;
        }
    }

    public static class IOTYPE_USER_IPCAM_LISTWIFIAP {
        public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_REQ = 832;

        /** Answer 833: the access points the device sees. */
        public static class IOTYPE_USER_IPCAM_LISTWIFIAP_RESP extends Resp {
            public int count;
            public ArrayList<WifiAp> wifiAps = new ArrayList<>();

            @Override
            protected void parseRest(ByteBuffer b) {
                // Requires 36 bytes before each entry and stops after count entries. Each WifiAp
                // is given the buffer itself rather than an offset, and this loop does not move
                // the position.
                for (int i = 0; i < count && b.remaining() >= 36; i++) wifiAps.add(new WifiAp(b));
            }
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_MDPLAN {
        public static final int IOTYPE_USER_IPCAM_GET_MDPLAN_REQ = 33042;

        /** Answer 33043: the alarm hours of the week. */
        public static class IOTYPE_USER_IPCAM_GET_MDPLAN_RESP extends Resp {
            /**
             * After the result comes a 7 by 24 plan, one byte an hour (see readPlan). Because
             * writeRest is overridden too, toBytes gives 172 bytes and body() the 168 plan bytes.
             */
            public ArrayList<ArrayList<Protection>> protectionList = new ArrayList<>();

            @Override
            protected void parseRest(ByteBuffer b) {
                // readPlan builds a new list instead of appending, so a short answer leaves
                // protectionList empty.
                protectionList = readPlan(b);
            }

            @Override
            protected void writeRest(ByteBuffer b) {
                writePlan(b, protectionList);
            }
        }
    }

    /**
     * Set answer 33041 reuses the get layout, result followed by the plan, by extending it.
     */
    public static class IOTYPE_USER_IPCAM_SET_MDPLAN {
        public static final int IOTYPE_USER_IPCAM_SET_MDPLAN_REQ = 33040;

        /** Answer 33041. */
        public static class IOTYPE_USER_IPCAM_SET_MDPLAN_RESP extends IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP {
        }
    }

    /**
     * The street lamp hours use the same result-plus-168-bytes layout as the alarm plan by
     * extending its answer.
     */
    public static class IOTYPE_USER_GET_ROAD_LAMP_TIME {
        public static final int IOTYPE_USER_GET_ROAD_LAMP_TIME_REQ = 33184;

        /** Answer 33185: the street lamp hours of the week. */
        public static class IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP extends IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP {
        }
    }

    public static class IOTYPE_USER_SET_ROAD_LAMP_TIME {
        public static final int IOTYPE_USER_SET_ROAD_LAMP_TIME_REQ = 33186;

        /** Answer 33187. */
        public static class IOTYPE_USER_SET_ROAD_LAMP_TIME_RESP extends IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP {
        }
    }

    /**
     * result, channel and recordType make 12 bytes; body() gives the last 8.
     */
    public static class IOCTRL_IPCAM_GETRECORD {
        /** Answer 787 to request 786. */
        public static class IOTYPE_USER_IPCAM_GETRECORD_RESP extends Resp {
            public int channel;
            public int recordType;
        }
    }

    public static class IOCTRL_IPCAM_SETRECORD {
        /** Answer 785 to request 784. */
        public static class IOTYPE_USER_IPCAM_SETRECORD_RESP extends IOCTRL_IPCAM_GETRECORD.IOTYPE_USER_IPCAM_GETRECORD_RESP {
        }
    }

    /**
     * result followed by status; set answer 1292 extends this class and shares its layout.
     */
    public static class IOCTRL_GET_LED_STATE {
        /** Answer 1290 to request 1289. */
        public static class IOCTRL_GET_LED_STATE_RESP extends Resp {
            public int status;
        }
    }

    public static class IOCTRL_SET_LED_STATE {
        /** Answer 1292 to request 1291. */
        public static class IOTRL_SET_LED_STATE_RESP extends IOCTRL_GET_LED_STATE.IOCTRL_GET_LED_STATE_RESP {
        }
    }

    public static class IOCTRL_USER_GET_IPCAM_ENVIRONMENT {
        /** Answer 867 to request 866. */
        public static class IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP extends Resp {
            /**
             * result, channel, state and mode2 follow one another; getMode reports state, not
             * mode2.
             */
            public int channel;
            public int state;
            public int mode2;

            public int getMode() { return state; }
        }
    }

    public static class IOCTRL_USER_SET_IPCAM_ENVIRONMENT {
        /** The mains frequency of the place the camera is in, against flicker. */
        public enum IENUM_ENVIRONMENT_MODE {
            /**
             * Send value; the codes 0 to 3 equal the ordinals only because the constants are
             * listed in that order.
             */
            AVIOCTRL_ENVIRONMENT_INDOOR_5OHZ(0), AVIOCTRL_ENVIRONMENT_INDOOR_60HZ(1), AVIOCTRL_ENVIRONMENT_INDOOR_50HZ_2(2),
            AVIOCTRL_ENVIRONMENT_INDOOR_60HZ_2(3);

            public final int value;

            IENUM_ENVIRONMENT_MODE(int value) {
                this.value = value;
            }
        }

        /** Answer 865 to request 864. */
        public static class IOTYPE_USER_IPCAM_SET_ENVIRONMENT_RESP extends IOCTRL_USER_GET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP {
        }
    }

    /**
     * Get request 806 has answer 807, and the set answer 805 reuses this layout.
     */
    public static class IOCTRL_USER_IPCAM_GETMOTIONDETECT {
        /** Answer 807 to request 806. */
        public static class IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP extends Resp {
            public int channel;
            public int sensitivity;
        }
    }

    public static class IOCTRL_USER_IPCAM_SETMOTIONDETECT {
        /** Answer 805 to request 804. */
        public static class IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP extends IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP {
        }
    }

    public static class IOCTRL_USER_IPCAM_GET_TIMEZONE {
        /** Answer 1138 to request 1137. */
        public static class IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP extends Resp {
            public int gmtDiff;
            /**
             * Fixed at 64 bytes, so parse takes all 64 even when the name is shorter.
             */
            public byte[] szTimeZoneString = new byte[64];
            public int localUtcTime;
            public int dstOn;

            public String getTimeZoneString() {
                // Counts bytes up to the first zero, or all 64 when none is zero, and decodes them
                // as UTF-8; a field starting with a zero byte gives an empty string.
                int len = 0;
                while (len < szTimeZoneString.length && szTimeZoneString[len] != 0) len++;
                return new String(szTimeZoneString, 0, len, StandardCharsets.UTF_8);
            }
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_TIMEZONE {
        /** Answer 1140 to request 1139. */
        public static class IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP extends IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP {
        }
    }

    public static class IOCTRL_USER_IPCAM_GET_VIDEOMODE {
        /** Answer 883 to request 882. */
        public static class IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP extends Resp {
            /**
             * channel and mode follow the result; set answer 881 extends this class and shares the
             * same layout.
             */
            public int channel;
            public int mode;
        }
    }

    public static class IOCTRL_USER_IPCAM_SET_VIDEOMODE {
        /** Answer 881 to request 880. */
        public static class IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP extends IOCTRL_USER_IPCAM_GET_VIDEOMODE.IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP {
        }
    }

    /**
     * The format answer 897 carries only the Resp result.
     */
    public static class IOCTRL_USER_IPCAM_FORMATEXTSTORAGE {
        /** Answer 897 to request 896. */
        public static class IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP extends Resp {
        }
    }

    /**
     * The adjust and go-to-origin answers carry only the result.
     */
    public static class IOTYPE_ADJUST_PTZ {
        /** Answer 4109 to request 4108. */
        public static class IOTYPE_ADJUST_PTZ_RESP extends Resp {
        }
    }

    public static class IOTYPE_GOTO_PTZ_ORIGIN {
        /** Answer 4111 to request 4110. */
        public static class IOTYPE_GOTO_PTZ_ORIGIN_RESP extends Resp {
        }
    }

    public static class IOTYPE_GET_PTZ_INFO {
        /** Answer 4113 to request 4112. */
        public static class IOTYPE_GET_PTZ_INFO_RESP extends Resp {
            public ArrayList<PtzInfo> ptzInfoList = new ArrayList<>();

            /** The channels (by lens) that have a PTZ, 0 where none. */
            public static class PtzInfo {
                public byte[] ptzChn = new byte[4];
            }

            @Override
            protected void parseRest(ByteBuffer b) {
                // Reads four bytes per entry after the result until fewer than 4 remain; a
                // leftover of 1 to 3 bytes is ignored.
                while (b.remaining() >= 4) {
                    PtzInfo info = new PtzInfo();
                    b.get(info.ptzChn);
                    ptzInfoList.add(info);
                }
            }
        }
    }

    public static class IOTYPE_HOST_DOWNLOAD_FILE {
        /** Answer 33069 to request 33068. */
        public static class IOTYPE_HOST_DOWNLOAD_FILE_RESP extends Resp {
            /**
             * fileSize follows the result; an answer that ends after the result leaves it 0.
             */
            public int fileSize;
        }
    }

    public static class IOTYPE_HOST_DOWNLOAD_FILE_STOP {
        /** Answer 33071 to request 33070. */
        public static class IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP extends Resp {
        }
    }

    /**
     * This answer class is registered under both 33201 and 33203, so either type decodes to it.
     */
    public static class IOTYPE_USER_AI_STATE_REQ {
        /** Answer 33201 to request 33200. */
        public static class IOTYPE_USER_SET_GET_AI_STATE_RESP extends Resp {
            public int state;
        }
    }

    public static class IOTYPE_USER_FEED_PET_MANUAL {
        /** Answer 33205 to request 33204. */
        public static class IOTYPE_USER_FEED_PET_MANUAL_RESP extends Resp {
            /**
             * foodCount follows the result.
             */
            public int foodCount;
        }
    }

    public static class IOTYPE_USER_GET_AI_INFO {
        /** Answer 33177 to request 33176. */
        public static class IOTYPE_USER_GET_AI_INFO_RESP extends Resp {
            public int state;
        }
    }

    public static class IOTYPE_USER_SET_AI_INFO {
        /** Answer 33179 to request 33178. */
        public static class IOTYPE_USER_SET_AI_INFO_RESP extends IOTYPE_USER_GET_AI_INFO.IOTYPE_USER_GET_AI_INFO_RESP {
        }
    }

    public static class IOTYPE_USER_GET_ALARM_SRC {
        /** Answer 33167 to request 33166. */
        public static class IOTYPE_USER_GET_ALARM_SRC_RESP extends Resp {
            public int state;
            /**
             * num starts at 3 and is overwritten only when the answer reaches it; an answer that
             * ends after state keeps 3. getSelectIndex returns state.
             */
            public int num = 3;

            public int getSelectIndex() { return state; }
        }
    }

    public static class IOTYPE_USER_SET_ALARM_SRC {
        /** Answer 33169 to request 33168. */
        public static class IOTYPE_USER_SET_ALARM_SRC_RESP extends IOTYPE_USER_GET_ALARM_SRC.IOTYPE_USER_GET_ALARM_SRC_RESP {
        }
    }

    public static class IOTYPE_USER_GET_DEVICE_VOICE {
        /** Answer 33229 to request 33228. */
        public static class IOTYPE_USER_GET_DEVICE_VOICE_RESP extends Resp {
            /**
             * The 16 code bytes follow the result; getState returns the Resp result, as this class
             * has no separate state.
             */
            public byte[] code = new byte[16];

            public int getState() { return result; }
        }
    }

    public static class IOTYPE_USER_SET_DEVICE_VOICE {
        /** Answer 33227 to request 33226. */
        public static class IOTYPE_USER_SET_DEVICE_VOICE_RESP extends IOTYPE_USER_GET_DEVICE_VOICE.IOTYPE_USER_GET_DEVICE_VOICE_RESP {
        }
    }

    public static class IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT {
        /** Answer 33189 to request 33188. */
        public static class IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP extends Resp {
            public int state;
            /**
             * A signed byte: a wire byte 0xC8 reads as -56, while 0 to 127 read unchanged.
             */
            public byte brightnessPer;
        }
    }

    public static class IOTYPE_USER_SET_ROAD_LAMP_HIGHLIGHT {
        /** Answer 33191 to request 33190. */
        public static class IOTYPE_USER_SET_ROAD_LAMP_HIGHLIGHT_RESP extends IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP {
        }
    }

    public static class IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT {
        /** Answer 33193 to request 33192. */
        public static class IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT_RESP extends Resp {
            public int state;
            /**
             * The same layout as the high light answer: state, then one signed brightness byte.
             */
            public byte brightnessPer;
        }
    }

    public static class IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT {
        /** Answer 33195 to request 33194. */
        public static class IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT_RESP extends IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT.IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT_RESP {
        }
    }

    public static class IOTYPE_USER_GET_SCREEN_PIC {
        /** Answer 33165 to request 33164. */
        public static class IOTYPE_USER_GET_SCREEN_PIC_RESP extends Resp {
            /**
             * result, state, width and height take 16 bytes. picLength is an int[], which the
             * field pass skips, and picData starts empty, so both are left to parseRest.
             */
            public int state;
            public int width;
            public int height;
            public int[] picLength = new int[6];
            public byte[] picData = new byte[0];

            @Override
            protected void parseRest(ByteBuffer b) {
                // Up to six lengths are read while 4 bytes remain. All bytes after them become
                // picData, whatever the lengths say.
                for (int i = 0; i < picLength.length && b.remaining() >= 4; i++) picLength[i] = b.getInt();
                picData = new byte[b.remaining()];
                b.get(picData);
            }
        }
    }

    public static class IOTYPE_USER_SET_SCREEN_PIC {
        /** Answer 33163 to request 33162. */
        public static class IOTYPE_USER_SET_SCREEN_PIC_RESP extends IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP {
        }
    }

    public static class IOTYPE_USER_GET_SUB_DEV_INFO {
        /** Answer 33171 to request 33170. */
        public static class IOTYPE_USER_GET_SUB_DEV_INFO_RESP extends Resp {
            /**
             * subCount follows the result.
             */
            public int subCount;
        }
    }

    /**
     * The add and delete timer plan answers carry only the result.
     */
    public static class IOTYPE_USER_IPCAM_ADD_TIMER_PLAN {
        /** Answer 33141 to request 33140. */
        public static class IOTYPE_USER_IPCAM_ADD_TIMER_PLAN_RESP extends Resp {
        }
    }

    public static class IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN {
        /** Answer 33143 to request 33142. */
        public static class IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN_RESP extends Resp {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL {
        /** Answer 913 to request 912. */
        public static class IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP extends Resp {
            /**
             * level and usbCharging follow the result.
             */
            public int level;
            public int usbCharging;
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE {
        /** Answer 1537 to request 1536. */
        public static class IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP extends Resp {
            public int state;
            public int aovFrameSeconds;
            /**
             * Starts true and stays true unless the answer reaches this byte. getWorkMode returns
             * state.
             */
            public boolean isHaveWarePir = true;

            public int getWorkMode() { return state; }
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE {
        /** Answer 1539 to request 1538. */
        public static class IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE_RESP extends IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_DEVICE_TYPE {
        /** Answer 39274 to request 39273. */
        public static class IOTYPE_USER_IPCAM_GET_DEVICE_TYPE_RESP extends Resp {
            public int deviceType;
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE {
        /** Answer 33125 to request 33124. */
        public static class IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP extends Resp {
            /**
             * A mode int, a one-byte boolean, a brightness int and a one-byte boolean, with no
             * padding: 14 bytes with the result.
             */
            public int mode;
            public boolean isOpenDimLight;
            public int brightness;
            public boolean supportDimLight;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_DOUBLE_LIGHT_MODE {
        /** Answer 33127 to request 33126. */
        public static class IOTYPE_USER_IPCAM_SET_DOUBLE_LIGHT_MODE_RESP extends IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF {
        /** Answer 1559 to request 1558. */
        public static class IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP extends Resp {
            public int onOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF {
        /** Answer 1561 to request 1560. */
        public static class IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF_RESP extends IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF {
        /** Answer 1555 to request 1554. */
        public static class IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF_RESP extends Resp {
            public int onOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF {
        /** Answer 1557 to request 1556. */
        public static class IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF_RESP extends IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF {
        /** Answer 1545 to request 1544. */
        public static class IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP extends Resp {
            /**
             * The result and four ints make 20 bytes; the OSD answers and both set answers share
             * this layout.
             */
            public int channel;
            public int onOff;
            public int petOnOff;
            public int carOnOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF {
        /** Answer 1553 to request 1552. */
        public static class IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF_RESP extends IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF {
        /** Answer 1541 to request 1540. */
        public static class IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF_RESP extends Resp {
            public int channel;
            public int onOff;
            public int petOnOff;
            public int carOnOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF {
        /** Answer 1543 to request 1542. */
        public static class IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF_RESP extends IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS {
        /** Answer 33147 to request 33146. */
        public static class IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS_RESP extends Resp {
            /**
             * An onOff int, then a single autoZoomEn byte; getStatus returns onOff.
             */
            public int onOff;
            public byte autoZoomEn;

            public int getStatus() { return onOff; }
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_FLOW_MOTION {
        /** Answer 33149 to request 33148. */
        public static class IOTYPE_USER_IPCAM_SET_FLOW_MOTION_STATUS_RESP extends IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS.IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_ICCID_STATUS {
        /** Answer 33151 to request 33150. */
        public static class IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP extends Resp {
            public int signalLevel;
            public int simOperator;
            /**
             * Fixed at 24 bytes, taken whole by the field pass.
             */
            public byte[] iccid = new byte[24];
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO {
        /** Answer 39188 to request 39187. */
        public static class IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO_RESP extends Resp {
            /**
             * Fixed at 16 bytes after the result.
             */
            public byte[] ip = new byte[16];
        }
    }

    public static class IOTYPE_USER_IPCAM_GET_VOLUME {
        /** Answer 33049 to request 33048. */
        public static class IOTYPE_USER_IPCAM_GET_VOLUME_RESP extends Resp {
            /**
             * audioIn and audioOut follow the result; set answer 33051 extends this class.
             */
            public int audioIn;
            public int audioOut;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_VOLUME {
        /** Answer 33051 to request 33050. */
        public static class IOTYPE_USER_IPCAM_SET_VOLUME_RESP extends IOTYPE_USER_IPCAM_GET_VOLUME.IOTYPE_USER_IPCAM_GET_VOLUME_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS {
        /** Answer 33159 to request 33158. */
        public static class IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS_RESP extends Resp {
            /**
             * scale follows the result.
             */
            public int scale;
        }
    }

    public static class IOTYPE_USER_IPCAM_SETWIFI {
        /** Answer 835 to request 834. */
        public static class IOTYPE_USER_IPCAM_SETWIFI_RESP extends Resp {
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH {
        /** Answer 39204 to request 39203. */
        public static class IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP extends Resp {
            public int state;
        }
    }

    /**
     * This answer class is registered under both 39236 and 39238.
     */
    public static class IOTYPE_USER_IPCAM_SET_GET_TIMEOUT {
        /** Answer 39236 to request 39235. */
        public static class IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP extends Resp {
            public int timeouts;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_RESET {
        /** Answer 33045 to request 33044. */
        public static class IOTYPE_USER_IPCAM_SET_RESET_RESP extends Resp {
            /**
             * type follows the result.
             */
            public int type;
        }
    }

    public static class IOTYPE_USER_IPCAM_SET_UPGRADE {
        /** Answer 33047 to request 33046. */
        public static class IOTYPE_USER_IPCAM_SET_UPGRADE_RESP extends Resp {
        }
    }

    public static class IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF {
        /** Answer 1813 to request 1812. */
        public static class IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF_RESP extends Resp {
            /**
             * onOff follows the result; set answer 1811 extends this class.
             */
            public int onOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF {
        /** Answer 1811 to request 1810. */
        public static class IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF_RESP extends IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF {
        /** Answer 1801 to request 1800. */
        public static class IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF_RESP extends Resp {
            /**
             * channel and onOff follow the result; set answer 1809 extends this class.
             */
            public int channel;
            public int onOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF {
        /** Answer 1809 to request 1808. */
        public static class IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF_RESP extends IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF {
        /** Answer 1797 to request 1796. */
        public static class IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF_RESP extends Resp {
            public int channel;
            public int onOff;
        }
    }

    public static class IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF {
        /** Answer 1799 to request 1798. */
        public static class IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF_RESP extends IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF_RESP {
        }
    }

    public static class IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE {
        /** Answer 39234 to request 39233. */
        public static class IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP extends Resp {
            /**
             * type and state follow the result.
             */
            public int type;
            public int state;
        }
    }

    public static class IOTYPE_USER_PET_LED {
        /** Answer 33181 to request 33180. */
        public static class IOTYPE_USER_SET_GET_PET_LED_RESP extends Resp {
            public int state;
        }
    }

    /**
     * This answer class is registered under both 33173 and 33175.
     */
    public static class IOTYPE_USER_PET_TRACK {
        /** Answer 33173 to request 33172. */
        public static class IOTYPE_USER_SET_GET_PET_TRACK_RESP extends Resp {
            public int state;
        }
    }

    public static class IOTYPE_USER_SET_BELL_ID {
        /** Answer 33235 to request 33234. */
        public static class IOTYPE_USER_SET_BELL_ID_RESP extends Resp {
            /**
             * This class has no field of its own, so the payload is just the result, which
             * getState returns.
             */
            public int getState() { return result; }
        }
    }

    public static class IOTYPE_USER_TFCARD_RECORD_STREAM {
        /** Answer 33215 to request 33214. */
        public static class IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP extends Resp {
            /**
             * state is a single byte. The class is registered under both 33215 and 33217.
             */
            public byte state;
        }
    }

    public static class IOTYPE_USER_GET_WHITE_LIGHT_EN {
        /** Answer 33257 to request 33256. */
        public static class IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP extends Resp {
            /**
             * result, enable and the 168 plan bytes: toBytes gives 176 bytes and body() 172.
             */
            public int enable;
            public ArrayList<ArrayList<Protection>> protectionList = new ArrayList<>();

            @Override
            protected void parseRest(ByteBuffer b) {
                // readPlan builds a new list, so a short answer leaves an empty one.
                protectionList = readPlan(b);
            }

            @Override
            protected void writeRest(ByteBuffer b) {
                writePlan(b, protectionList);
            }
        }
    }

    public static class IOTYPE_USER_SET_WHITE_LIGHT_EN {
        /** Answer 33255 to request 33254. */
        public static class IOTYPE_USER_SET_WHITE_LIGHT_EN_RESP extends IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP {
        }
    }


    /**
     * Keyed by answer type, filled once by the static block below and only read afterwards. Each
     * key maps to one class, and some classes sit under two keys.
     */
    private static final Map<Integer, Class<? extends Struct>> RESP = new HashMap<>();

    static {
        RESP.put(16, IOCTRL_LOGIN.IOCTRL_DEV_LOGIN.class);
        RESP.put(2, IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP.class);
        RESP.put(6, IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_START.class);
        RESP.put(7, IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_STOP.class);
        RESP.put(817, IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP.class);
        RESP.put(793, IOCTRL_USER_IPCAM_LISTEVENT.IOTYPE_USER_IPCAM_LISTEVENT_RESP.class);
        RESP.put(795, IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP.class);
        RESP.put(1288, IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP.class);
        RESP.put(33139, IOTYPE_USER_IPCAM_GET_TIMER_PLAN.IOTYPE_USER_IPCAM_GET_TIMER_PLAN_RESP.class);
        RESP.put(33211, IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_SET_FEED_PET_PLAN_RESP.class);
        RESP.put(33213, IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_GET_FEED_PET_PLAN_RESP.class);
        RESP.put(33225, IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP.class);
        RESP.put(33219, IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_SET_ZOOM_INFO_RESP.class);
        RESP.put(33221, IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.class);
        RESP.put(833, IOTYPE_USER_IPCAM_LISTWIFIAP.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP.class);
        RESP.put(33041, IOTYPE_USER_IPCAM_SET_MDPLAN.IOTYPE_USER_IPCAM_SET_MDPLAN_RESP.class);
        RESP.put(33043, IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP.class);
        RESP.put(33185, IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP.class);
        RESP.put(33187, IOTYPE_USER_SET_ROAD_LAMP_TIME.IOTYPE_USER_SET_ROAD_LAMP_TIME_RESP.class);
        RESP.put(33203, IOTYPE_USER_AI_STATE_REQ.IOTYPE_USER_SET_GET_AI_STATE_RESP.class);
        RESP.put(33175, IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP.class);
        RESP.put(33217, IOTYPE_USER_TFCARD_RECORD_STREAM.IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP.class);
        RESP.put(39238, IOTYPE_USER_IPCAM_SET_GET_TIMEOUT.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP.class);
        RESP.put(787, IOCTRL_IPCAM_GETRECORD.IOTYPE_USER_IPCAM_GETRECORD_RESP.class);
        RESP.put(785, IOCTRL_IPCAM_SETRECORD.IOTYPE_USER_IPCAM_SETRECORD_RESP.class);
        RESP.put(1290, IOCTRL_GET_LED_STATE.IOCTRL_GET_LED_STATE_RESP.class);
        RESP.put(1292, IOCTRL_SET_LED_STATE.IOTRL_SET_LED_STATE_RESP.class);
        RESP.put(867, IOCTRL_USER_GET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP.class);
        RESP.put(865, IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_SET_ENVIRONMENT_RESP.class);
        RESP.put(807, IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP.class);
        RESP.put(805, IOCTRL_USER_IPCAM_SETMOTIONDETECT.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP.class);
        RESP.put(1138, IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP.class);
        RESP.put(1140, IOTYPE_USER_IPCAM_SET_TIMEZONE.IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP.class);
        RESP.put(883, IOCTRL_USER_IPCAM_GET_VIDEOMODE.IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP.class);
        RESP.put(881, IOCTRL_USER_IPCAM_SET_VIDEOMODE.IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP.class);
        RESP.put(897, IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP.class);
        RESP.put(4109, IOTYPE_ADJUST_PTZ.IOTYPE_ADJUST_PTZ_RESP.class);
        RESP.put(4111, IOTYPE_GOTO_PTZ_ORIGIN.IOTYPE_GOTO_PTZ_ORIGIN_RESP.class);
        RESP.put(4113, IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP.class);
        RESP.put(33069, IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP.class);
        RESP.put(33071, IOTYPE_HOST_DOWNLOAD_FILE_STOP.IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP.class);
        RESP.put(33201, IOTYPE_USER_AI_STATE_REQ.IOTYPE_USER_SET_GET_AI_STATE_RESP.class);
        RESP.put(33205, IOTYPE_USER_FEED_PET_MANUAL.IOTYPE_USER_FEED_PET_MANUAL_RESP.class);
        RESP.put(33177, IOTYPE_USER_GET_AI_INFO.IOTYPE_USER_GET_AI_INFO_RESP.class);
        RESP.put(33179, IOTYPE_USER_SET_AI_INFO.IOTYPE_USER_SET_AI_INFO_RESP.class);
        RESP.put(33167, IOTYPE_USER_GET_ALARM_SRC.IOTYPE_USER_GET_ALARM_SRC_RESP.class);
        RESP.put(33169, IOTYPE_USER_SET_ALARM_SRC.IOTYPE_USER_SET_ALARM_SRC_RESP.class);
        RESP.put(33229, IOTYPE_USER_GET_DEVICE_VOICE.IOTYPE_USER_GET_DEVICE_VOICE_RESP.class);
        RESP.put(33227, IOTYPE_USER_SET_DEVICE_VOICE.IOTYPE_USER_SET_DEVICE_VOICE_RESP.class);
        RESP.put(33189, IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP.class);
        RESP.put(33191, IOTYPE_USER_SET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_SET_ROAD_LAMP_HIGHLIGHT_RESP.class);
        RESP.put(33193, IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT.IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT_RESP.class);
        RESP.put(33195, IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT.IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT_RESP.class);
        RESP.put(33165, IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP.class);
        RESP.put(33163, IOTYPE_USER_SET_SCREEN_PIC.IOTYPE_USER_SET_SCREEN_PIC_RESP.class);
        RESP.put(33171, IOTYPE_USER_GET_SUB_DEV_INFO.IOTYPE_USER_GET_SUB_DEV_INFO_RESP.class);
        RESP.put(33141, IOTYPE_USER_IPCAM_ADD_TIMER_PLAN.IOTYPE_USER_IPCAM_ADD_TIMER_PLAN_RESP.class);
        RESP.put(33143, IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN.IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN_RESP.class);
        RESP.put(913, IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP.class);
        RESP.put(1537, IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP.class);
        RESP.put(1539, IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE_RESP.class);
        RESP.put(39274, IOTYPE_USER_IPCAM_GET_DEVICE_TYPE.IOTYPE_USER_IPCAM_GET_DEVICE_TYPE_RESP.class);
        RESP.put(33125, IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP.class);
        RESP.put(33127, IOTYPE_USER_IPCAM_SET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_SET_DOUBLE_LIGHT_MODE_RESP.class);
        RESP.put(1559, IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP.class);
        RESP.put(1561, IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF_RESP.class);
        RESP.put(1555, IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF_RESP.class);
        RESP.put(1557, IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF_RESP.class);
        RESP.put(1545, IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP.class);
        RESP.put(1553, IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF_RESP.class);
        RESP.put(1541, IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF_RESP.class);
        RESP.put(1543, IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF_RESP.class);
        RESP.put(33147, IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS.IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS_RESP.class);
        RESP.put(33149, IOTYPE_USER_IPCAM_SET_FLOW_MOTION.IOTYPE_USER_IPCAM_SET_FLOW_MOTION_STATUS_RESP.class);
        RESP.put(33151, IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP.class);
        RESP.put(39188, IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO_RESP.class);
        RESP.put(33049, IOTYPE_USER_IPCAM_GET_VOLUME.IOTYPE_USER_IPCAM_GET_VOLUME_RESP.class);
        RESP.put(33051, IOTYPE_USER_IPCAM_SET_VOLUME.IOTYPE_USER_IPCAM_SET_VOLUME_RESP.class);
        RESP.put(33159, IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS.IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS_RESP.class);
        RESP.put(835, IOTYPE_USER_IPCAM_SETWIFI.IOTYPE_USER_IPCAM_SETWIFI_RESP.class);
        RESP.put(39204, IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH.IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP.class);
        RESP.put(39236, IOTYPE_USER_IPCAM_SET_GET_TIMEOUT.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP.class);
        RESP.put(33045, IOTYPE_USER_IPCAM_SET_RESET.IOTYPE_USER_IPCAM_SET_RESET_RESP.class);
        RESP.put(33047, IOTYPE_USER_IPCAM_SET_UPGRADE.IOTYPE_USER_IPCAM_SET_UPGRADE_RESP.class);
        RESP.put(1813, IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF_RESP.class);
        RESP.put(1811, IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF_RESP.class);
        RESP.put(1801, IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF_RESP.class);
        RESP.put(1809, IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF_RESP.class);
        RESP.put(1797, IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF_RESP.class);
        RESP.put(1799, IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF_RESP.class);
        RESP.put(39234, IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP.class);
        RESP.put(33181, IOTYPE_USER_PET_LED.IOTYPE_USER_SET_GET_PET_LED_RESP.class);
        RESP.put(33173, IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP.class);
        RESP.put(33235, IOTYPE_USER_SET_BELL_ID.IOTYPE_USER_SET_BELL_ID_RESP.class);
        RESP.put(33215, IOTYPE_USER_TFCARD_RECORD_STREAM.IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP.class);
        RESP.put(33257, IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP.class);
        RESP.put(33255, IOTYPE_USER_SET_WHITE_LIGHT_EN.IOTYPE_USER_SET_WHITE_LIGHT_EN_RESP.class);
    }

    /** The answer object of a given type, or the raw payload for a type without one. */
    public static Object parse(int type, byte[] payload) {
        // An unregistered type returns the payload array itself, so callers must check what they
        // receive. A registered type gets a new instance on every call, which keeps lists from
        // earlier answers out.
        Class<? extends Struct> c = RESP.get(type);
        if (c == null) return payload;
        try {
            // The no-argument constructor runs the field initializers, so byte[] fields have their
            // wire lengths before Struct.parse fills them.
            Struct s = c.getDeclaredConstructor().newInstance();
            s.parse(payload);
            return s;
        } catch (ReflectiveOperationException e) {
            // Reflective failures, such as a class without a usable no-argument constructor,
            // surface as IllegalStateException rather than as a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
