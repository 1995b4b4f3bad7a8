// Stands in for a camera on the far end of a PPCS session (there is no device here). It answers login (right and
// wrong password), device info, settings (a setting written is kept and read back; week plans start with every
// hour off), the SD-card day list and month flags, playback (at the speed the app sets) and download, and streams a few live frames a second while live is on.
// In a video call it keeps the call commands and reads the phone's camera frames; endVideoCall() has the device end the call.
// It may have a pan-tilt head (the turns received are kept), a zoom lens, a light and always-on video.
// Cameras are installed by FakeCamera.install(did, password), or listed in the system property
// "fakecamera.devices" as "DID:password,DID2:password".
package com.p2p.pppp_api;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FakeCamera {
    /** Command channel: each command is a 12-byte head (type, payload length, sub; little-endian) and a payload. */
    public static final byte CH_CMD = 0, CH_LIVE = 1, CH_AUDIO = 2, CH_PLAYBACK = 3, CH_DOWNLOAD = 4, CH_TALK = 5,
            CH_VIDEO_FROM_PHONE = 6;

    private static final Map<String, FakeCamera> cameras = new ConcurrentHashMap<>();

    /** Request type of a setter, to the request type of its getter: both share one stored value. */
    private static final int[][] SETTINGS = {
            {784, 786}, {804, 806}, {864, 866}, {880, 882}, {1139, 1137}, {1291, 1289}, {1538, 1536},
            {1542, 1540}, {1546, 1544}, {1552, 1544}, {1556, 1554}, {1560, 1558}, {1798, 1796}, {1808, 1800},
            {1810, 1812}, {33040, 33042}, {33050, 33048}, {33126, 33124}, {33148, 33146}, {33162, 33164},
            {33168, 33166}, {33174, 33172}, {33178, 33176}, {33180, 33180}, {33186, 33184}, {33190, 33188},
            {33194, 33192}, {33200, 33202}, {33210, 33212}, {33214, 33216}, {33226, 33228},
            {33254, 33256}, {39235, 39237}, {39203, 39203},
    };

    /** Week plans (getter -> answer size) a camera holds from the start: every hour off (alarm, street lamp, white light). */
    private static final Map<Integer, Integer> WEEK_PLANS = Map.of(33042, 7 * 24, 33184, 7 * 24, 33256, 4 + 7 * 24);

    final String did;
    volatile String password;
    public String model = "FAKE-CAM", version = "1.0.0";
    public int videoWidth = 1280, videoHeight = 720;
    /** A multi-lens camera's lenses: live on sub 0 streams each of them, a frame of lens n carrying n as its sub. */
    public int lenses = 1;
    private final Map<Integer, byte[]> settings = new ConcurrentHashMap<>();
    private final List<byte[]> timerPlans = new ArrayList<>();
    /** Recording start hours of every day from the 1st of this month to today. */
    public int[] recordHours = {8, 12, 18};
    /** Video call: the commands received (0 hang up, 1 call, 2 hang up while ringing, 3/4 phone camera off/on). */
    public final List<Integer> callCommands = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Video call: the phone's frames received, and the type of the last (4 JPEG, 1/2 H.264, 17/18 H.265). */
    public volatile int phoneFrames, phoneFrameType;
    /** Set by endVideoCall(): live frames then carry the device's end-of-call mark. */
    private volatile boolean callEnded;
    /** An NVR's cameras (sub channels 1 to subCount), each streaming on its own; 0 for a camera. */
    public int subCount = 0;
    /** A pan-tilt head: the turn commands received (1 up, 2 down, 3 left, 6 right, 0 stop). */
    public boolean ptz;
    public final List<Integer> ptzCommands = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** A zoom lens of zoomSteps steps (0: none), at zoomStep. */
    public int zoomSteps;
    public volatile int zoomStep;
    /** Before they are set: the light mode (0 no light, 1 white light, 2 full colour, 3 smart...) and the always-on video interval (s, 0 none). */
    public int lightMode, aovFrameSeconds;
    /** The TF-card playback speed the app set, in its units (ten times the multiple: 10 is 1x). */
    public volatile int playbackSpeed = 10;

    private FakeCamera(String did, String password) {
        this.did = did;
        this.password = password;
    }

    public static FakeCamera install(String did, String password) {
        FakeCamera camera = new FakeCamera(did, password);
        cameras.put(did, camera);
        return camera;
    }

    public static void uninstall(String did) {
        cameras.remove(did);
    }

    static FakeCamera get(String did) {
        FakeCamera camera = cameras.get(did);
        if (camera == null) {
            String list = System.getProperty("fakecamera.devices", "");
            for (String entry : list.split(",")) {
                int colon = entry.indexOf(':');
                if (colon > 0 && entry.substring(0, colon).trim().equals(did)) {
                    camera = install(did, entry.substring(colon + 1).trim());
                }
            }
        }
        return camera;
    }

    void accept(PPCS_APIs.Session session) {
        Thread t = new Thread(() -> serve(session), "FakeCamera-" + did);
        t.setDaemon(true);
        t.start();
        Thread video = new Thread(() -> readPhoneVideo(session), "FakeCamera-call-" + did);
        video.setDaemon(true);
        video.start();
    }

    /** The device ends the video call: its live frames say so from now on. */
    public void endVideoCall() {
        callEnded = true;
    }

    /** The phone's camera in a video call: 12-byte head (type, length, count), then the picture. */
    private void readPhoneVideo(PPCS_APIs.Session s) {
        while (!s.closed) {
            byte[] head = take(s, CH_VIDEO_FROM_PHONE, 12);
            if (head == null || take(s, CH_VIDEO_FROM_PHONE, le(head, 4)) == null) return;
            phoneFrameType = le(head, 0);
            phoneFrames++;
        }
    }

    private static int[] sizeOf(int n) {
        return new int[]{n};
    }

    private static byte[] take(PPCS_APIs.Session s, int ch, int n) {
        byte[] b = new byte[n];
        while (!s.closed) {
            if (n == 0 || s.toDevice[ch].read(b, sizeOf(n), 500, s) == 0) return b;
        }
        return null;
    }

    private static int le(byte[] b, int off) {
        return ByteBuffer.wrap(b, off, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static void send(PPCS_APIs.Session s, int type, int sub, byte[] payload) {
        ByteBuffer head = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        head.putInt(type).putInt(payload.length).putInt(sub);
        synchronized (s.toApp[CH_CMD]) {
            s.toApp[CH_CMD].write(head.array(), 0, 12);
            s.toApp[CH_CMD].write(payload, 0, payload.length);
        }
    }

    private static ByteBuffer buf(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] result(int result, byte[] body) {
        return buf(4 + body.length).putInt(result).put(body).array();
    }

    private void serve(PPCS_APIs.Session s) {
        boolean loggedIn = false;
        Map<Integer, Live> lives = new HashMap<>();
        while (!s.closed) {
            byte[] head = take(s, CH_CMD, 12);
            if (head == null) break;
            int type = le(head, 0), len = le(head, 4), sub = le(head, 8);
            byte[] payload = take(s, CH_CMD, len);
            if (payload == null) break;
            if (type == 15) {
                loggedIn = password != null && password.equals(new String(payload, StandardCharsets.UTF_8).trim());
                send(s, 16, sub, buf(8).putInt(loggedIn ? 0 : 1).put(new byte[]{0, 0, 0, 0}).array());
                continue;
            }
            if (!loggedIn) continue;
            switch (type) {
                case 1: // live start: answered with the stream size, then frames follow
                    send(s, 2, sub, buf(20).putInt(0).putInt(videoWidth).putInt(videoHeight).putInt(3).putInt(0).array());
                    if (!lives.containsKey(sub)) {
                        Live live = new Live(s, sub);
                        lives.put(sub, live);
                        live.start();
                    }
                    break;
                case 3:
                    Live stopped = lives.remove(sub);
                    if (stopped != null) stopped.running = false;
                    send(s, 4, sub, result(0, new byte[0]));
                    break;
                case 816:
                    send(s, 817, sub, deviceInfo());
                    break;
                case 792:
                    send(s, 793, sub, eventList(payload));
                    break;
                case 1287:
                    send(s, 1288, sub, monthFlags(payload));
                    break;
                case 794: // play control: channel, command, position, day, event, type, speed; answered with the speed kept
                    if (le(payload, 4) == 16) playbackSpeed = payload[22] & 0xFF;
                    send(s, 795, sub, buf(12).putInt(le(payload, 4)).putInt(0).putInt(playbackSpeed).array());
                    if (le(payload, 4) == 16) playback(s, payload);
                    break;
                case 33068:
                    download(s, sub);
                    break;
                case 33224: { byte[] log = ("log of " + did + "\n").getBytes(StandardCharsets.UTF_8); send(s, 33225, sub, result(1, result(0, result(log.length, log)))); break; } // the device log, in one part
                case 39233: // video call: answered with the command and state
                    callCommands.add(le(payload, 0));
                    if (le(payload, 0) == 1) callEnded = false;
                    send(s, 39234, sub, result(0, payload));
                    break;
                case 33170:
                    send(s, 33171, sub, result(0, buf(4).putInt(subCount).array()));
                    break;
                case 4096: // turn: command, channel, speed, point
                    ptzCommands.add((int) payload[0]);
                    send(s, 4097, sub, result(0, new byte[0]));
                    break;
                case 4112: // the lenses with a pan-tilt head (-1: none)
                    send(s, 4113, sub, result(0, new byte[]{(byte) (ptz ? 0 : -1), -1, -1, -1}));
                    break;
                case 33220: // zoom: video channel, then by lens its channel, steps, step now and whether it zooms
                    send(s, 33221, sub, result(0, zoomSteps == 0 ? new byte[0] : buf(20).putInt(0)
                            .put(new byte[]{0, -1, -1, -1, (byte) zoomSteps, 0, 0, 0, (byte) zoomStep, 0, 0, 0, 1, 0, 0, 0}).array()));
                    break;
                case 33218: // set zoom: video channel, lens, step; answered with the same
                    if (zoomSteps > 0) zoomStep = payload[5];
                    send(s, 33219, sub, result(zoomSteps > 0 ? 0 : -1, java.util.Arrays.copyOf(payload, 6)));
                    break;
                case 33138:
                    send(s, 33139, sub, timerPlanList());
                    break;
                case 33140:
                case 33142:
                    synchronized (timerPlans) {
                        timerPlans.removeIf(p -> p[0] == payload[0]);
                        if (type == 33140) timerPlans.add(payload);
                    }
                    send(s, type + 1, sub, result(0, new byte[0]));
                    break;
                default:
                    send(s, type + 1, sub, setting(type, payload));
            }
        }
        for (Live live : lives.values()) live.running = false;
    }

    private byte[] setting(int type, byte[] payload) {
        // The screen pictures' answers carry their state (0) where the request carried its sequence number.
        if (type == 33162) payload = ByteBuffer.allocate(payload.length).put(payload).putInt(0, 0).array();
        for (int[] pair : SETTINGS) {
            if (pair[0] == type && pair[0] != pair[1]) {
                settings.put(pair[1], payload);
                // The screen timeout's and pet tracking's set answers carry their status (0) where the get answer carries the value.
                return result(0, type == 39235 || type == 33174 ? new byte[4] : payload);
            }
            if (pair[1] == type) {
                byte[] stored = settings.get(pair[1]);
                if (pair[0] == pair[1] && payload.length > 0) settings.put(pair[1], stored = payload);
                if (stored == null && type == 33124 && lightMode > 0) stored = buf(4).putInt(lightMode).array();
                if (stored == null && type == 1536 && aovFrameSeconds > 0) stored = buf(8).putInt(0).putInt(aovFrameSeconds).array();
                // The on/off getters (person and face detection, their boxes) answer the state where a set answer has its status.
                if (stored != null && (type == 1540 || type == 1544 || type == 1554 || type == 1558)) return result(le(stored, type < 1550 ? 4 : 0), stored);
                return result(0, stored == null ? new byte[WEEK_PLANS.getOrDefault(type, 0)] : stored);
            }
        }
        return result(0, new byte[0]);
    }

    /** The index-th int of the value a setting's getter answers (0 when none is kept). */
    public int setting(int getter, int index) {
        byte[] stored = settings.get(getter);
        return stored == null || stored.length < 4 * index + 4 ? 0 : le(stored, 4 * index);
    }

    private byte[] deviceInfo() {
        // model, version, v1.v2.v3, SD card total and free MB, battery level, usb charging, six feature flags,
        // 8 extra bytes, ret
        String[] v = version.split("\\.");
        ByteBuffer b = buf(16 + 8 * 4 + 6 + 8 + 4);
        b.put(fixed(model, 16)).putInt(Integer.parseInt(v[0]) << 16 | Integer.parseInt(v[1]) << 8 | Integer.parseInt(v[2]));
        b.putInt(Integer.parseInt(v[0])).putInt(Integer.parseInt(v[1])).putInt(Integer.parseInt(v[2]));
        b.putInt(32000).putInt(16000).putInt(100).putInt(0);
        b.put(new byte[]{1, 0, 0, 0, 1, 0}).put(new byte[8]).putInt(0);
        return b.array();
    }

    private static byte[] fixed(String s, int n) {
        byte[] out = new byte[n];
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(in, 0, out, 0, Math.min(n - 1, in.length));
        return out;
    }

    private boolean hasDay(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        return year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1 && day >= 1
                && day <= now.get(Calendar.DAY_OF_MONTH);
    }

    /** Request: channel (int), start day (8 bytes), end day (8 bytes), event, status. */
    private byte[] eventList(byte[] req) {
        ByteBuffer in = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
        int channel = in.getInt();
        int year = in.getShort(), month = in.get(), day = in.get();
        List<byte[]> events = new ArrayList<>();
        if (hasDay(year, month, day)) {
            for (int hour : recordHours) {
                ByteBuffer e = buf(12);
                e.putShort((short) year).put((byte) month).put((byte) day).put((byte) 0).put((byte) hour)
                        .put((byte) 0).put((byte) 0).put((byte) 1).put((byte) 0).putShort((short) 60);
                events.add(e.array());
            }
        }
        ByteBuffer out = buf(12 + events.size() * 12);
        out.putInt(channel).putInt(events.size()).put((byte) 0).put((byte) 1).put((byte) events.size()).put((byte) 0);
        for (byte[] e : events) out.put(e);
        return out.array();
    }

    /** Request: command (int), year (short), month, channel. Answer: command, then a bit per day with records. */
    private byte[] monthFlags(byte[] req) {
        ByteBuffer in = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
        int command = in.getInt();
        int year = in.getShort(), month = in.get();
        int flags = 0;
        for (int day = 1; day <= 31; day++) if (hasDay(year, month, day)) flags |= 1 << (day - 1);
        return buf(8).putInt(command).putInt(flags).array();
    }

    private byte[] timerPlanList() {
        synchronized (timerPlans) {
            ByteBuffer b = buf(8 + timerPlans.size() * 8).putInt(0).putInt(timerPlans.size());
            for (byte[] p : timerPlans) b.put(p, 0, 8);
            return b.array();
        }
    }

    private static byte[] frame(int type, int pts, int count, int codec, int sub, int callState, byte[] data) {
        ByteBuffer b = buf(32 + data.length);
        b.putInt(0x46565641).putInt(data.length).putInt(pts).putInt(type).putInt(count).putInt(1).putInt(codec)
                .put(new byte[]{(byte) callState, (byte) sub, 0, 0}).put(data);
        return b.array();
    }

    /** Video frame number count, ten a second: an I frame (type 1) every ten, P frames (type 2) between, H.264 (codec 3). */
    private static byte[] videoFrame(int count, int sub, int callState) {
        byte[] nal = new byte[count % 10 == 0 ? 2000 : 400];
        nal[3] = 1;
        nal[4] = (byte) (count % 10 == 0 ? 0x65 : 0x41);
        return frame(count % 10 == 0 ? 1 : 2, count * 100, count, 3, sub, callState, nal);
    }

    /** A few frames a second: an I frame (type 1) every ten, P frames (type 2) between, H.264 (codec 3). */
    private class Live extends Thread {
        final PPCS_APIs.Session s;
        final int sub;
        volatile boolean running = true;

        Live(PPCS_APIs.Session s, int sub) {
            super("FakeCamera-live-" + did);
            setDaemon(true);
            this.s = s;
            this.sub = sub;
        }

        @Override
        public void run() {
            int count = 0;
            while (running && !s.closed) {
                for (int lens = 0; lens < (sub == 0 ? lenses : 1); lens++) {
                    byte[] f = videoFrame(count, sub + lens, callEnded ? 2 : 0);
                    s.toApp[CH_LIVE].write(f, 0, f.length);
                }
                count++;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Playback frames: 16-byte head (flag, length, pts, type), a 16-byte extension (UTC seconds) on each. */
    private void playback(PPCS_APIs.Session s, byte[] req) {
        ByteBuffer in = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
        in.position(12);
        Calendar c = Calendar.getInstance();
        c.set(in.getShort(), in.get() - 1, in.get());
        in.get();
        c.set(Calendar.HOUR_OF_DAY, in.get());
        c.set(Calendar.MINUTE, in.get());
        c.set(Calendar.SECOND, in.get());
        long start = c.getTimeInMillis() / 1000;
        new Thread(() -> {
            for (int i = 0; i < 10 && !s.closed; i++) {
                byte[] nal = new byte[300];
                ByteBuffer b = buf(32 + nal.length);
                b.putInt(0x45565641).putInt(nal.length).putInt(i * 100).putInt(i == 0 ? 1 : 2);
                b.putInt((int) (start + i / 10)).putInt(0).putInt(0).putInt(0).put(nal);
                s.toApp[CH_PLAYBACK].write(b.array(), 0, b.capacity());
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "FakeCamera-playback").start();
    }

    /**
     * Answers with the file size, then sends the file in packets: 12-byte head (index, size, last). The file is the
     * recording's minute of frames as the live stream carries them (32-byte frame head, H.264 data; ten a second).
     */
    private void download(PPCS_APIs.Session s, int sub) {
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        for (int count = 0; count < 600; count++) file.writeBytes(videoFrame(count, 0, 0));
        byte[] data = file.toByteArray();
        send(s, 33069, sub, buf(8).putInt(0).putInt(data.length).array());
        for (int i = 0, off = 0; off < data.length; i++, off += 8192) {
            int n = Math.min(8192, data.length - off);
            ByteBuffer b = buf(12 + n).putInt(i).putInt(n).putInt(off + n == data.length ? 1 : 0).put(data, off, n);
            s.toApp[CH_DOWNLOAD].write(b.array(), 0, b.capacity());
        }
    }
}
