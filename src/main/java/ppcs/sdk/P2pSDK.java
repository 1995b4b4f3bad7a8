/*
 * Runs one Session thread per device id: connect registers and starts it, and the thread connects,
 * sends the login and then reads command responses from the command channel until the link drops
 * or close runs. The command methods build little-endian payloads and go through send, which
 * frames them on the session. Their int result only says whether the command went out; the
 * device's answer arrives later on the session thread through the device's command callbacks.
 * Live, playback, download and talk streams run on extra threads per session, and each stops once
 * its Session field no longer points at it or the session closes. Callbacks and media sit in
 * concurrent maps by device id, so they may be set from any thread, before or after connecting.
 */
package ppcs.sdk;

import android.content.Context;

import com.p2p.pppp_api.PPCS_APIs;
import com.sdk.bean.Device;
import com.sdk.debug.LogUtils;
import com.sdk.media.IPCVideoView;
import com.sdk.media.MediaInterface;
import com.sdk.media.audio.VoiceEffect;
import com.sdk.sp.SharedPreferencesUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ppcs.sdk.bean.DownLoadPacket;
import ppcs.sdk.bean.LiveAVFrame;
import ppcs.sdk.bean.PlayBackAVFrame;
import ppcs.sdk.cmd.CMD;
import ppcs.sdk.cmd.Protection;
import ppcs.sdk.cmd.STimeDay;
import ppcs.sdk.cmd.TimerPlan;
import ppcs.sdk.connect.channel.DataChannel;
import ppcs.sdk.connect.channel.DownLoadChannel;
import ppcs.sdk.connect.channel.PlayBackVideoChannel;
import ppcs.sdk.interfaces.AovStateCallBack;
import ppcs.sdk.interfaces.CmdCallBack;
import ppcs.sdk.interfaces.DeviceConnectCallBack;
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus;
import ppcs.sdk.interfaces.DownLoadCallBack;
import ppcs.sdk.interfaces.FakeLaggingInterface;
import ppcs.sdk.interfaces.LaggingReConnectCallBack;
import ppcs.sdk.interfaces.LiveDataCallBack;
import ppcs.sdk.interfaces.LiveInfoCallBack;
import ppcs.sdk.interfaces.LogCallBack;
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack;
import ppcs.sdk.interfaces.VideoDataComeCallBack;

/**
 * The P2P layer of the app: one session per device (connect, log in, keep it), the device commands, and the
 * live, playback and download streams handed to the media interfaces and callbacks of each device.
 * Commands go on channel 0 as a 12-byte head (type, payload length, NVR sub; little-endian) and a payload;
 * live frames come on channel 1, playback on 3, downloads on 4; talk audio goes on 5, video calls on 6.
 */
public class P2pSDK {
    private static final byte CH_CMD = 0, CH_LIVE = 1, CH_TALK = 5, CH_VIDEO_TO_DEVICE = 6;

    /**
     * volatile lets a thread that skips the lock see a fully built instance; the second check
     * under the lock keeps two racing callers from creating two instances.
     */
    private static volatile P2pSDK instance;

    public static P2pSDK getInstance() {
        if (instance == null) {
            synchronized (P2pSDK.class) {
                if (instance == null) instance = new P2pSDK();
            }
        }
        return instance;
    }

    /** Told whether the on-device AI could be set up, and why not. */
    public interface AiInitCallBack {
        void onAiInit(boolean success, int code);
    }

    /** The AI engine is a native part of the vendor's SDK that this build does not have. */
    public static void initAiEnv(Context context) {
    }

    /** Without the AI engine, every set-up answers not done (code -1). */
    public static void initAi(Context context, int width, int height, int channel, int duration, AiInitCallBack callBack) {
        if (callBack != null) callBack.onAiInit(false, -1);
    }

    private Context context;
    /**
     * Devices by id as last passed to connect. Sessions write status and loginStatus onto these
     * same objects, and removeConnect drops the entry, which also puts the id out of the
     * heartbeat's reach.
     */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /**
     * The latest session per id; after disConnect the closed session stays here until connect
     * replaces it or removeConnect drops it.
     */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /**
     * Values are CopyOnWriteArrayLists made by add, so the session thread can walk a list while
     * another thread changes it.
     */
    private final Map<String, List<CmdCallBack>> cmdCallBacks = new ConcurrentHashMap<>();
    private final Map<String, List<DeviceConnectCallBack>> connectCallBacks = new ConcurrentHashMap<>();
    private final Map<String, AovStateCallBack> aovCallBacks = new ConcurrentHashMap<>();
    private final Map<String, LogCallBack> logCallBacks = new ConcurrentHashMap<>();
    private final Map<String, LiveInfoCallBack> liveInfoCallBacks = new ConcurrentHashMap<>();
    private final Map<String, VideoDataComeCallBack> videoDataCallBacks = new ConcurrentHashMap<>();
    private final Map<String, LiveDataCallBack> liveDataCallBacks = new ConcurrentHashMap<>();
    private final Map<String, List<PlayBackTimeStampCallBack>> playBackTimeCallBacks = new ConcurrentHashMap<>();
    private final Map<String, LaggingReConnectCallBack> laggingCallBacks = new ConcurrentHashMap<>();
    private final Map<String, DownLoadCallBack> downLoadCallBacks = new ConcurrentHashMap<>();
    /**
     * Six slots per device, indexed by a live frame's sub and filled by setMedia.
     */
    private final Map<String, MediaInterface[]> liveMedia = new ConcurrentHashMap<>();
    private final Map<String, List<MediaInterface>> playBackMedia = new ConcurrentHashMap<>();
    private final Map<String, List<IPCVideoView>> nvrViews = new ConcurrentHashMap<>();
    /**
     * Ids the heartbeat keeps awake and reconnects; this list also filters what
     * heartBeatConnectCallBack hears.
     */
    private final List<String> heartBeatDevices = new CopyOnWriteArrayList<>();
    /** Devices connected again while their session was up: the next connect callback set for one hears its state. */
    private final java.util.Set<String> stateOwed = ConcurrentHashMap.newKeySet();
    /**
     * status copies these into a local before calling, so a concurrent setter cannot null one
     * between the check and the call.
     */
    private volatile DeviceConnectCallBack globalConnectCallBack;
    private volatile DeviceConnectCallBack heartBeatConnectCallBack;
    /**
     * The running heartbeat thread; it keeps looping only while this field still points at it.
     */
    private volatile Thread heartBeat;
    private volatile VoiceEffect voiceEffect = VoiceEffect.NORMAL;

    public void initP2p(Context context) {
        // Only the application context is kept, so a passed activity is not held by the singleton;
        // preferences read false until this runs.
        this.context = context.getApplicationContext();
        SharedPreferencesUtil.init(this.context);
        PPCS_APIs.PPCS_Initialize(null);
    }

    public void unInitP2p() {
        // Sessions close first, so every PPCS_Close runs while the library is still initialized.
        disConnectAll();
        PPCS_APIs.PPCS_DeInitialize();
    }

    /**
     * Null for an id that was never connected or was dropped by removeConnect.
     */
    public Device getDevice(String did) {
        return devices.get(did);
    }

    public VoiceEffect getVoiceType() {
        return voiceEffect;
    }

    // ---------------------------------------------------------------- connection

    /**
     * Connects and logs in, unless the device is connected or connecting already: then the caller, which sets its
     * connect callback after this call, hears the session's state when it sets it.
     */
    public void connect(Device device) {
        if (device == null) return;
        Session session = sessions.get(device.did);
        // alive covers the connecting and login phase too, so a second connect does not start a
        // parallel session; it only owes the current state to the next connect callback.
        if (session != null && session.alive()) {
            stateOwed.add(device.did);
            return;
        }
        // A real connect drops an owed replay, because the new session reports its own states from
        // CONNECTING on.
        stateOwed.remove(device.did);
        // The device and session are registered before start, so send and the stream methods find
        // the session while it is still connecting.
        devices.put(device.did, device);
        session = new Session(device);
        sessions.put(device.did, session);
        session.start();
    }

    public void disConnect(String did) {
        // Closes but keeps the session and device registered, so a heartbeat device gets
        // reconnected on the next round.
        Session session = sessions.get(did);
        if (session != null) session.close();
    }

    public void removeConnect(String did) {
        // Also forgets the device: getDevice then returns null and the heartbeat skips the id.
        Session session = sessions.remove(did);
        if (session != null) session.close();
        devices.remove(did);
    }

    public void disConnectAll() {
        // Walks a copy of the ids, since each removeConnect removes from the map being read.
        for (String did : new ArrayList<>(sessions.keySet())) removeConnect(did);
    }

    private void status(Device device, ConnectStatus status, boolean reConnect) {
        // The status is stored on the device before any callback runs, so the replay in
        // setDeviceConnectCallBack reads the latest state. This runs on the thread that changed
        // the state: the session thread, or the caller of close.
        device.status = status;
        log(device.did, "connect " + device.did + " " + status);
        List<DeviceConnectCallBack> list = connectCallBacks.get(device.did);
        if (list != null) for (DeviceConnectCallBack cb : list) cb.onConnectStatus(device.did, status, reConnect);
        DeviceConnectCallBack global = globalConnectCallBack;
        if (global != null) global.onConnectStatus(device.did, status, reConnect);
        DeviceConnectCallBack heart = heartBeatConnectCallBack;
        // The heartbeat callback only hears ids in the heartbeat list; the global one hears all of
        // them.
        if (heart != null && heartBeatDevices.contains(device.did)) heart.onConnectStatus(device.did, status, reConnect);
    }

    private void log(String did, String text) {
        LogUtils.d(text);
        // Besides going to LogUtils, each line also goes to the device's log callback, if one is
        // set.
        LogCallBack cb = logCallBacks.get(did);
        if (cb != null) cb.onSdkLog(text);
    }

    /** One P2P session with a device: the connect, the login and the command reader. */
    private class Session extends Thread {
        final Device device;
        /**
         * -1 before the connect succeeds and after closeHandle; stream threads read it without the
         * lock.
         */
        volatile int handle = -1;
        /**
         * Never cleared once set, so a session is not reused; connect builds a new one.
         */
        volatile boolean closed;
        volatile boolean loggedIn;
        /**
         * A stream thread runs only while its field points at it; setting the field to null or to
         * a newer thread stops the old one at its next loop check.
         */
        volatile Thread live, playBack, downLoad, talk;
        final DataChannel cmdChannel = new DataChannel();
        final DataChannel liveChannel = new DataChannel();
        final PlayBackVideoChannel playBackChannel = new PlayBackVideoChannel();
        final DownLoadChannel downLoadChannel = new DownLoadChannel();
        /**
         * Size from the last live-start response, 0 until one arrives; setMedia passes it to media
         * registered later.
         */
        volatile int videoWidth, videoHeight;
        volatile String downLoadPath;
        /**
         * Set by downLoadFile and only echoed back in the download callback.
         */
        volatile int downLoadChannelNo;

        Session(Device device) {
            // A daemon thread, so an open session does not keep the JVM from exiting.
            super("P2pSDK-" + device.did);
            setDaemon(true);
            this.device = device;
            cmdChannel.CH = CH_CMD;
            cmdChannel.stopChannelBoolean = new java.util.concurrent.atomic.AtomicBoolean(false);
            liveChannel.CH = CH_LIVE;
            liveChannel.stopChannelBoolean = new java.util.concurrent.atomic.AtomicBoolean(false);
        }

        boolean alive() {
            // False once close ran or the thread ended, which lets connect replace the session.
            return !closed && isAlive();
        }

        @Override
        public void run() {
            status(device, ConnectStatus.CONNECTING, false);
            // A non-negative result is the session handle; a negative one is an error code.
            int ret = PPCS_APIs.PPCS_Connect(device.did, (byte) 1, 0);
            if (ret < 0) {
                // closed is set before reporting, so alive is already false when a callback reacts
                // by calling connect again.
                closed = true;
                // A device that is not online is offline for a reason (the device list and the settings page read 7)
                status(device, ret == PPCS_APIs.ERROR_PPCS_DEVICE_NOT_ONLINE ? ConnectStatus.CONNECT_REASONING_OFFLINE : ConnectStatus.CONNECT_FAIL, false);
                return;
            }
            // close may run while the connect is pending. This block and closeHandle hold the same
            // session lock, so either close finds the handle and closes it, or this block finds
            // closed set and closes the new handle itself.
            synchronized (this) {
                if (closed) {
                    PPCS_APIs.PPCS_Close(ret);
                    return;
                }
                handle = ret;
            }
            // The login goes out first; its answer comes back through the loop below, where
            // answer() turns it into success or a password error. A null password sends an empty
            // payload.
            write(CMD.IOCTRL_LOGIN.IOCTRL_TYPE_LOGIN_REQ, 0, device.pwd == null ? new byte[0] : device.pwd.getBytes(StandardCharsets.UTF_8));
            byte[] head = new byte[12];
            // Each message is a 12-byte little-endian head (type, payload length, sub) followed by
            // the payload. Any read that does not return 0 ends the loop, as does close setting
            // closed.
            while (!closed) {
                if (cmdChannel.read(handle, head, 0, 12) != 0) break;
                ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int type = b.getInt(), len = b.getInt(), sub = b.getInt();
                // A zero length skips the second read and passes an empty payload.
                byte[] payload = new byte[len];
                if (len > 0 && cmdChannel.read(handle, payload, 0, len) != 0) break;
                // The head's sub is copied onto CMD.Struct answers so callers can tell which NVR
                // camera answered.
                Object resp = CMD.parse(type, payload);
                if (resp instanceof CMD.Struct) ((CMD.Struct) resp).sub = sub;
                answer(type, resp);
            }
            // Reached after a failed read or after close. Only a failed read still has closed
            // false, so only then are the streams and handle cleaned up and offline reported here;
            // close reports for itself.
            if (!closed) {
                closed = true;
                stopStreams();
                closeHandle();
                status(device, ConnectStatus.CONNECT_OFFLINE, false);
            }
        }

        private void answer(int type, Object resp) {
            // Runs on the session thread for every parsed response. Login and live-start responses
            // update state first; then every response, these two included, goes to each of the
            // device's command callbacks.
            if (resp instanceof CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN) {
                int ret = ((CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN) resp).ret;
                // Only ret 0 counts as logged in; any other value is reported as a password error.
                loggedIn = ret == 0;
                device.loginStatus = loggedIn ? ConnectStatus.CONNECT_LOGIN_SUCCESS : ConnectStatus.CONNECT_PASSWORD_ERROR;
                status(device, loggedIn ? ConnectStatus.CONNECT_SUCCESS : ConnectStatus.CONNECT_PASSWORD_ERROR, false);
            } else if (resp instanceof CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP) {
                CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP live = (CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP) resp;
                videoWidth = live.VideoWidth;
                videoHeight = live.VideoHeight;
                MediaInterface[] media = liveMedia.get(device.did);
                // Each live media's VideoMedia gets the announced size at once; media registered
                // afterwards get it in setMedia.
                if (media != null) for (MediaInterface m : media) if (m != null) m.getVideoMedia().setVideoSize(videoWidth, videoHeight);
            }
            List<CmdCallBack> list = cmdCallBacks.get(device.did);
            if (list != null) for (CmdCallBack cb : list) cb.onCmdCall(device.did, type, resp);
        }

        /** @return 0 when the command went out, else the P2P error (-1 while not connected) */
        int write(int type, int sub, byte[] payload) {
            if (handle < 0 || closed) return -1;
            // Example: type T with a 4-byte payload becomes 16 bytes: T, 4, sub, then the payload,
            // each int little-endian.
            ByteBuffer b = ByteBuffer.allocate(12 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(type).putInt(payload.length).putInt(sub).put(payload);
            // The lock orders writes from several threads with each other and with closeHandle,
            // which takes the same lock.
            synchronized (this) {
                int ret = PPCS_APIs.PPCS_Write(handle, CH_CMD, b.array(), b.capacity());
                // Any non-negative result becomes 0, so callers only compare with 0.
                return ret < 0 ? ret : 0;
            }
        }

        void close() {
            // The order matters: closed is set first so every loop stops at its next check, then
            // the command channel, the streams and finally the handle are shut.
            closed = true;
            cmdChannel.stop();
            stopStreams();
            closeHandle();
            // Skipped when the reader thread has already reported offline, so a drop it reported
            // is not reported twice.
            if (device.status != ConnectStatus.CONNECT_OFFLINE) status(device, ConnectStatus.CONNECT_OFFLINE, false);
        }

        private synchronized void closeHandle() {
            // Shares the lock with the hand-over in run and with write, so handle ends at -1 and
            // is closed at most once.
            if (handle >= 0) PPCS_APIs.PPCS_Close(handle);
            handle = -1;
        }

        void stopStreams() {
            // Stops the three stream channels and clears every stream field, talk included; the
            // talk thread has no channel here and stops only through its field or closed.
            liveChannel.stop();
            playBackChannel.stop();
            downLoadChannel.stop();
            live = playBack = downLoad = talk = null;
        }

        void startLiveData() {
            // A running reader is kept. Otherwise the live channel is restarted, and live is
            // assigned before start so the new thread passes its own loop check.
            if (live != null && live.isAlive()) return;
            liveChannel.start();
            live = new Thread(this::readLive, "P2pSDK-live-" + device.did);
            live.setDaemon(true);
            live.start();
        }

        /** Hands each live frame to the media interface of its channel; a LiveInfo once a second. */
        private void readLive() {
            // One head array and one LiveAVFrame serve every frame. The head is cloned into the
            // frame, and the data callback gets frame.clone() because the next frame overwrites
            // the shared object; media and NVR views receive the shared object itself.
            byte[] head = new byte[32];
            long second = System.currentTimeMillis();
            int bytes = 0;
            boolean videoCome = false, audioCome = false;
            LiveAVFrame frame = new LiveAVFrame();
            // Once live points elsewhere (stopLiveData or a restart), this thread ends after the
            // frame in hand.
            while (!closed && Thread.currentThread() == live) {
                if (liveChannel.read(handle, head, 0, 32) != 0) break;
                frame.setHeadData(head.clone());
                // A length outside 0 to 1 MiB (1,048,576 bytes) is taken as a broken head and ends
                // the reader instead of being allocated.
                if (frame.AVFrameLen < 0 || frame.AVFrameLen > 1024 * 1024) break;
                frame.buffer = new byte[frame.AVFrameLen];
                if (liveChannel.read(handle, frame.buffer, 0, frame.AVFrameLen) != 0) break;
                bytes += 32 + frame.AVFrameLen;
                // The frame's sub picks its targets: a frame with sub 2 goes to live media slot 2
                // and to the NVR view at index 1. A sub without a target is still counted and
                // passed to the callbacks.
                int ch = frame.sub;
                boolean video = frame.VFrameType == 1 || frame.VFrameType == 2;
                MediaInterface[] media = liveMedia.get(device.did);
                if (media != null && ch >= 0 && ch < media.length && media[ch] != null) media[ch].writeLiveMediaData(frame);
                List<IPCVideoView> views = nvrViews.get(device.did);
                if (views != null && ch >= 1 && ch <= views.size() && views.get(ch - 1) != null) views.get(ch - 1).writeLiveMediaData(frame); // NVR cameras are subs 1, 2...; the views are listed from 0
                LiveDataCallBack dataCallBack = liveDataCallBacks.get(device.did);
                if (dataCallBack != null) dataCallBack.onLiveData(frame.clone());
                VideoDataComeCallBack come = videoDataCallBacks.get(device.did);
                // Each reader reports its first video frame once and its first other frame once,
                // and a restarted reader reports both again. A video frame skips the audio test,
                // so each frame triggers at most one report.
                if (come != null && !videoCome && video) {
                    videoCome = true;
                    come.onVideoDataComeCall(device.did, ch);
                } else if (come != null && !audioCome && !video) {
                    audioCome = true;
                    come.onAudioDataComeCall(device.did, ch);
                }
                long now = System.currentTimeMillis();
                // The rate is kB per second since the last report: 250,000 bytes over 1,000 ms
                // give 250000 / 1024 * 1000 / 1000 ≈ 244.1. The channel, PTS and online count are
                // those of the frame that crossed the second, and the byte count then restarts.
                if (now - second >= 1000) {
                    LiveInfoCallBack info = liveInfoCallBacks.get(device.did);
                    if (info != null) info.onLiveInfoCall(device.did, ch, frame.AVFramePTS, bytes / 1024f * 1000 / (now - second), frame.OnlineNum);
                    second = now;
                    bytes = 0;
                }
            }
        }

        void startPlayBack() {
            // Same pattern as startLiveData: a running reader is kept, and the field is set before
            // the thread starts.
            if (playBack != null && playBack.isAlive()) return;
            playBackChannel.start();
            playBack = new Thread(this::readPlayBack, "P2pSDK-playback-" + device.did);
            playBack.setDaemon(true);
            playBack.start();
        }

        private void readPlayBack() {
            while (!closed && Thread.currentThread() == playBack) {
                // A null frame ends the reader.
                PlayBackAVFrame frame = playBackChannel.getPlayBackAVFrame(handle);
                if (frame == null) break;
                List<MediaInterface> media = playBackMedia.get(device.did);
                // Every playback media of the device gets the same frame object.
                if (media != null) for (MediaInterface m : media) m.writePlayBackMediaData(frame);
                List<PlayBackTimeStampCallBack> list = playBackTimeCallBacks.get(device.did);
                // Only frames that carry the extra struct report a time. timeStamp is in seconds,
                // so 3 becomes 3000 ms, and 1000L keeps the product in long range.
                if (list != null && frame.shouldReadExtStruct()) {
                    for (PlayBackTimeStampCallBack cb : list) cb.onPlayBackTimeStampCall(frame.timeStamp * 1000L, device.isLowDevice);
                }
            }
        }

        /** Writes each packet to the file and tells the download callback, until the last packet. */
        void startDownLoad(String path) {
            // There is no check for a running download: a new call replaces the downLoad field,
            // the earlier thread stops at its next check, and each writes its own file.
            downLoadPath = path;
            downLoadChannel.start();
            downLoad = new Thread(() -> {
                // The file is created or truncated at once and closed however the loop ends; a
                // write error is logged and ends the download without telling the callback.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    while (!closed && Thread.currentThread() == downLoad) {
                        DownLoadPacket packet = downLoadChannel.getDownLoadPacket(handle);
                        if (packet == null) break;
                        out.write(packet.content);
                        DownLoadCallBack cb = downLoadCallBacks.get(device.did);
                        if (cb != null) {
                            cb.onDownLoad(device.did, downLoadChannelNo, packet.pkgIndex, packet.pkgSize, packet.endFlag == 1, packet.content);
                        }
                        // endFlag 1 marks the last packet: the callback hears it with its last
                        // flag true, then the loop ends.
                        if (packet.endFlag == 1) break;
                    }
                } catch (IOException e) {
                    LogUtils.e("downloadFile:" + e);
                }
            }, "P2pSDK-download-" + device.did);
            downLoad.setDaemon(true);
            downLoad.start();
        }
    }

    private int send(String did, int type, byte[] payload) {
        return send(did, type, payload, (byte) 0);
    }

    private int send(String did, int type, byte[] payload, byte sub) {
        // An unknown id answers -1, the same as a closed session.
        Session session = sessions.get(did);
        if (session == null) return -1;
        // A null payload is sent as empty, so only the 12-byte head goes out.
        return session.write(type, sub, payload == null ? new byte[0] : payload);
    }

    private static ByteBuffer buf(int size) {
        // Every payload field is little-endian, like the head built in Session.write.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] ints(int... values) {
        // Example: ints(3, 1) gives 8 bytes, 03 00 00 00 01 00 00 00.
        ByteBuffer b = buf(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    // ---------------------------------------------------------------- callbacks

    private static <T> void add(Map<String, List<T>> map, String did, T callBack) {
        // For the list registries: null clears the device's whole list, and a callback already
        // present is not added twice.
        if (callBack == null) {
            map.remove(did);
            return;
        }
        List<T> list = map.get(did);
        if (list == null) map.put(did, list = new CopyOnWriteArrayList<>());
        if (!list.contains(callBack)) list.add(callBack);
    }

    private static <T> void put(Map<String, T> map, String did, T value) {
        // For the single-slot registries: a new value replaces the old one, and null removes it.
        if (value == null) map.remove(did);
        else map.put(did, value);
    }

    public void setCmdCallBack(String did, CmdCallBack callBack) {
        // Adds rather than replaces, so several listeners can follow one device; removeCallBack
        // takes one off, and null takes them all off.
        add(cmdCallBacks, did, callBack);
    }

    /** A null callback removes all of the device's connect callbacks. */
    public void setDeviceConnectCallBack(String did, DeviceConnectCallBack callBack) {
        add(connectCallBacks, did, callBack);
        Session session = sessions.get(did);
        // The owed state goes once, to the first non-null callback set after a connect found the
        // session live, and only while that session is still live.
        if (callBack != null && stateOwed.remove(did) && session != null && session.alive()) {
            callBack.onConnectStatus(did, session.device.status, false);
        }
    }

    /** Removes callBack from every callback list of the device. */
    public void removeCallBack(String did, Object callBack) {
        List<CmdCallBack> cmd = cmdCallBacks.get(did);
        if (cmd != null) cmd.remove(callBack);
        List<DeviceConnectCallBack> connect = connectCallBacks.get(did);
        if (connect != null) connect.remove(callBack);
        List<PlayBackTimeStampCallBack> time = playBackTimeCallBacks.get(did);
        if (time != null) time.remove(callBack);
    }

    public void setGlobalDeviceConnectCallBack(DeviceConnectCallBack callBack) {
        // Hears every device's states, after the device's own callbacks.
        globalConnectCallBack = callBack;
    }

    public void setHeartBeatDeviceConnectCallBack(DeviceConnectCallBack callBack) {
        heartBeatConnectCallBack = callBack;
    }

    public void setAovStateCallBack(String did, AovStateCallBack callBack) {
        put(aovCallBacks, did, callBack);
    }

    public void setLogCallBack(String did, LogCallBack callBack) {
        put(logCallBacks, did, callBack);
    }

    public void setLiveInfoCallBack(String did, LiveInfoCallBack callBack) {
        put(liveInfoCallBacks, did, callBack);
    }

    public void setVideoDataComeCallBack(String did, VideoDataComeCallBack callBack) {
        put(videoDataCallBacks, did, callBack);
    }

    public void setLiveDataCallBack(String did, LiveDataCallBack callBack) {
        put(liveDataCallBacks, did, callBack);
    }

    public void setPlayBackTimeStampCallBack(String did, PlayBackTimeStampCallBack callBack) {
        add(playBackTimeCallBacks, did, callBack);
    }

    public void removePlayBackTimeStampCallBack(String did, PlayBackTimeStampCallBack callBack) {
        List<PlayBackTimeStampCallBack> list = playBackTimeCallBacks.get(did);
        if (list != null) list.remove(callBack);
    }

    public void setLaggingReConnectCallBack(String did, LaggingReConnectCallBack callBack) {
        put(laggingCallBacks, did, callBack);
    }

    public void setDownLoadCallBack(String did, DownLoadCallBack callBack) {
        put(downLoadCallBacks, did, callBack);
    }

    // ---------------------------------------------------------------- media

    /** The media interface of live channel index (0 to 5). */
    private void setMedia(String did, int index, MediaInterface media) {
        MediaInterface[] all = liveMedia.get(did);
        // The array is made on first use and then kept; a null media empties one slot only.
        if (all == null) liveMedia.put(did, all = new MediaInterface[6]);
        all[index] = media;
        Session session = sessions.get(did);
        // A width above 0 means a live-start response was already parsed, so media set later still
        // learn the stream size.
        if (media != null && session != null && session.videoWidth > 0) {
            media.getVideoMedia().setVideoSize(session.videoWidth, session.videoHeight);
        }
    }

    public void setMediaInterface(String did, MediaInterface media) {
        // Slot 0 is also the media that playSound and stopSound switch.
        setMedia(did, 0, media);
    }

    public void setMediaInterface_2(String did, MediaInterface media) {
        setMedia(did, 1, media);
    }

    public void setMediaInterface_3(String did, MediaInterface media) {
        setMedia(did, 2, media);
    }

    public void setMediaInterface_4(String did, MediaInterface media) {
        setMedia(did, 3, media);
    }

    public void setMediaInterface_5(String did, MediaInterface media) {
        setMedia(did, 4, media);
    }

    public void setMediaInterface_6(String did, MediaInterface media) {
        setMedia(did, 5, media);
    }

    /** The views of an NVR's cameras, by sub channel. */
    public void setNvrIpcVideoViewList(String did, List<IPCVideoView> views) {
        // The list is copied, so later changes to the caller's list do not reach the reader; null
        // removes the views.
        if (views == null) nvrViews.remove(did);
        else nvrViews.put(did, new ArrayList<>(views));
    }

    public void setPlayBackMediaInterface(String did, MediaInterface media) {
        // Replaces all playback media of the device with this one, or clears them on null.
        playBackMedia.remove(did);
        if (media != null) addPlaybackMediaInterface(did, media);
    }

    public void addPlaybackMediaInterface(String did, MediaInterface media) {
        add(playBackMedia, did, media);
    }

    public void removePlaybackMediaInterface(String did, MediaInterface media) {
        List<MediaInterface> list = playBackMedia.get(did);
        if (list != null) list.remove(media);
    }

    public void playSound(String did) {
        MediaInterface[] media = liveMedia.get(did);
        if (media != null && media[0] != null) media[0].playSound();
    }

    public void stopSound(String did) {
        MediaInterface[] media = liveMedia.get(did);
        if (media != null && media[0] != null) media[0].stopSound();
    }

    // ---------------------------------------------------------------- live

    public int startLive(String did, CMD.IOCTRL_LIVE.StreamResolution resolution, CMD.IOCTRL_LIVE.StreamType type, int audio, byte[] pwd) {
        return startLive(did, resolution, type, audio, 0, pwd);
    }

    public int startLive(String did, CMD.IOCTRL_LIVE.StreamResolution resolution, CMD.IOCTRL_LIVE.StreamType type, int audio, int channel, byte[] pwd) {
        return send(did, CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START, live(resolution, type, audio, channel, pwd));
    }

    public int startLive(String did, CMD.IOCTRL_LIVE.StreamResolution resolution, CMD.IOCTRL_LIVE.StreamType type, int audio, byte[] pwd, byte sub) {
        // This form always asks for channel 0 and addresses the NVR camera through sub in the
        // head.
        return send(did, CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START, live(resolution, type, audio, 0, pwd), sub);
    }

    private static byte[] live(CMD.IOCTRL_LIVE.StreamResolution resolution, CMD.IOCTRL_LIVE.StreamType type, int audio, int channel, byte[] pwd) {
        // 48 bytes: resolution, stream type, audio and channel as ints, then a 32-byte key holding
        // pwd cut or zero-padded to 32 bytes. A 6-byte pwd fills bytes 16 to 21 and leaves 22 to
        // 47 at 0.
        byte[] key = new byte[32];
        if (pwd != null) System.arraycopy(pwd, 0, key, 0, Math.min(32, pwd.length));
        return buf(48).putInt(resolution.value).putInt(type.value).putInt(audio).putInt(channel).put(key).array();
    }

    public int stopLive(String did) {
        return stopLive(did, (byte) 0);
    }

    public int stopLive(String did, byte sub) {
        // No payload: the head alone, with sub.
        return send(did, CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_STOP, null, sub);
    }

    /** Starts handing live frames to the device's media interfaces and callbacks. */
    public void startLiveData(String did) {
        // The live-start command is separate (startLive); without a session nothing happens.
        Session session = sessions.get(did);
        if (session != null) session.startLiveData();
    }

    public void stopLiveData(String did) {
        Session session = sessions.get(did);
        if (session != null) {
            // Clearing live first makes the reader leave at its next check; startLiveData can then
            // start a new one.
            session.live = null;
            session.liveChannel.stop();
        }
    }

    public int startLiveAudio(String did, int channel) {
        // The channel goes as one 4-byte int.
        return send(did, CMD.IOCTRL_AUDIO.IOCTRL_TYPE_AUDIO_START_REQ, ints(channel));
    }

    public int stopLiveAudio(String did, int channel) {
        return send(did, CMD.IOCTRL_AUDIO.IOCTRL_TYPE_AUDIO_STOP_REQ, ints(channel));
    }

    public int startTalkAudio(String did) {
        return startTalkAudio(did, (byte) 0);
    }

    public int startTalkAudio(String did, byte sub) {
        // Only asks the device to open its speaker; the microphone stream comes from
        // startAudioRecord.
        return send(did, CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_START_REQ, ints(0), sub);
    }

    public int stopTalkAudio(String did) {
        return stopTalkAudio(did, (byte) 0);
    }

    public int stopTalkAudio(String did, byte sub) {
        return send(did, CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_STOP_REQ, ints(0), sub);
    }

    /** Captures the microphone and sends it to the device (talk channel) until stopAudioRecord. */
    public void startAudioRecord(String did) {
        Session session = sessions.get(did);
        // One talk thread per session; a call while one runs is ignored.
        if (session == null || (session.talk != null && session.talk.isAlive())) return;
        session.talk = new Thread(() -> {
            android.media.AudioRecord record = null;
            try {
                // 8 kHz mono 16-bit PCM: each 640-byte read is 320 samples, 40 ms of sound,
                // written raw on the talk channel.
                int size = android.media.AudioRecord.getMinBufferSize(8000, android.media.AudioFormat.CHANNEL_IN_MONO,
                        android.media.AudioFormat.ENCODING_PCM_16BIT);
                // The recorder buffer is at least one read's 640 bytes, even when the reported
                // minimum is smaller.
                record = new android.media.AudioRecord(android.media.MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000,
                        android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 640));
                record.startRecording();
                byte[] pcm = new byte[640];
                // Runs until stopAudioRecord clears talk, a newer talk thread replaces it, or the
                // session closes; the recorder is released on every exit.
                while (!session.closed && Thread.currentThread() == session.talk) {
                    int n = record.read(pcm, 0, pcm.length);
                    // A read of 0 or an error code waits 20 ms instead of spinning.
                    if (n > 0) PPCS_APIs.PPCS_Write(session.handle, CH_TALK, pcm, n);
                    else Thread.sleep(20);
                }
            } catch (Exception e) {
                // Any exception, such as from an AudioRecord that failed to start, ends only the
                // talk thread.
                LogUtils.e("talk:" + e);
            } finally {
                if (record != null) record.release();
            }
        }, "P2pSDK-talk-" + did);
        session.talk.setDaemon(true);
        session.talk.start();
    }

    public void stopAudioRecord(String did) {
        Session session = sessions.get(did);
        // The thread notices after its current read or wait.
        if (session != null) session.talk = null;
    }

    public void setVoiceType(VoiceEffect effect) {
        // Null falls back to NORMAL.
        voiceEffect = effect == null ? VoiceEffect.NORMAL : effect;
    }

    /** Video call: type 1 call, 3 close camera, 4 open camera; state 1 from the app, 0 from a push. */
    public int startOrEndVideoCall(String did, int type, int state) {
        // type and state go as two little-endian ints.
        return send(did, 39233, ints(type, state));
    }

    /** Sends the phone's camera frames to the device (video call). */
    public int writeVideoData(String did, byte[] data, int type, int count) {
        Session session = sessions.get(did);
        if (session == null || session.handle < 0 || data == null) return -1;
        // Each frame gets its own 12-byte head (type, data length, count) and goes straight to
        // PPCS_Write, whose raw result is returned rather than the 0 that commands give.
        ByteBuffer b = buf(12 + data.length).putInt(type).putInt(data.length).putInt(count).put(data);
        return PPCS_APIs.PPCS_Write(session.handle, CH_VIDEO_TO_DEVICE, b.array(), b.capacity());
    }

    /** writeBuffer[0] is set to the bytes not yet sent on the video call channel. */
    public int checkVideoSendBuffer(String did, int[] writeBuffer) {
        Session session = sessions.get(did);
        if (session == null || session.handle < 0) return -1;
        return PPCS_APIs.PPCS_Check_Buffer(session.handle, CH_VIDEO_TO_DEVICE, writeBuffer);
    }

    /** Keeps a low-power device awake for seconds. */
    public int keepDeviceLive(String did, int seconds) {
        // The heartbeat sends 10 every 10 s.
        return send(did, 1298, ints(seconds));
    }

    // ---------------------------------------------------------------- SD card

    public int getMonthFlag(String did, int command, int year, int month, int channel) {
        return getMonthFlag(did, command, year, month, channel, (byte) 0);
    }

    public int getMonthFlag(String did, int command, int year, int month, int channel, byte sub) {
        // 8 bytes: command as an int, year as 16 bits, then month and channel as one byte each.
        byte[] req = buf(8).putInt(command).putShort((short) year).put((byte) month).put((byte) channel).array();
        return send(did, CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_REQ, req, sub);
    }

    public int getPlayBackListByDay(String did, int channel, STimeDay start, STimeDay end) {
        return getPlayBackListByDay(did, channel, start, end, (byte) 0);
    }

    public int getPlayBackListByDay(String did, int channel, STimeDay start, STimeDay end, byte sub) {
        // Channel, start day, end day, then two zero bytes; the event list comes back through the
        // command callbacks.
        byte[] req = buf(24).putInt(channel).put(start.getBuffer()).put(end.getBuffer()).put((byte) 0).put((byte) 0).array();
        return send(did, CMD.IOCTRL_USER_IPCAM_LISTEVENT.IOTYPE_USER_IPCAM_LISTEVENT_REQ, req, sub);
    }

    private int playControl(String did, int channel, int command, int param, STimeDay day, byte event, int type, byte speed, byte sub) {
        // 24 bytes: channel, command and param as ints, the day, then event, type, speed and a
        // zero byte.
        byte[] req = buf(24).putInt(channel).putInt(command).putInt(param).put(day.getBuffer()).put(event).put((byte) type)
                .put(speed).put((byte) 0).array();
        int ret = send(did, CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_REQ, req, sub);
        Session session = sessions.get(did);
        // Only a start command that went out starts the playback reader; stop commands leave the
        // reader running until stopVideoRecordData.
        if (ret == 0 && session != null && command == CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_START) {
            session.startPlayBack();
        }
        return ret;
    }

    public int playVideoRecord(String did, int channel, int params, STimeDay day, byte event, int type, byte speed, boolean lowPowerWay) {
        return playControl(did, channel, CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_START, params, day, event, type, speed, (byte) 0);
    }

    public int playVideoRecord(String did, int channel, int params, STimeDay day, byte event, byte type, byte speed, boolean lowPowerWay) {
        // The byte type is widened and passed on.
        return playVideoRecord(did, channel, params, day, event, (int) type, speed, lowPowerWay);
    }

    public int playVideoRecord(String did, int channel, int params, STimeDay day, byte event, byte sub) {
        return playControl(did, channel, CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_START, params, day, event, 0, (byte) 10, sub); // 1x
    }

    public int stopVideoRecord(String did, int channel, int params, STimeDay day, byte event, int type) {
        return playControl(did, channel, CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_STOP, params, day, event, type, (byte) 1, (byte) 0);
    }

    public int stopVideoRecord(String did, int channel, int params, STimeDay day, byte event, byte sub) {
        return playControl(did, channel, CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_STOP, params, day, event, 0, (byte) 1, sub);
    }

    /** Stops handing playback frames on. */
    public void stopVideoRecordData(String did) {
        Session session = sessions.get(did);
        if (session != null) {
            // Clearing playBack first makes the reader leave at its next check.
            session.playBack = null;
            session.playBackChannel.stop();
        }
    }

    public int downLoadFile(String did, int channel, STimeDay day) {
        Session session = sessions.get(did);
        // Only asks the device for the file; startDownLoadFile must run to receive it. The channel
        // is kept for the download callbacks.
        if (session != null) session.downLoadChannelNo = channel;
        // Channel as an int, then the day.
        return send(did, 33068, buf(12).putInt(channel).put(day.getBuffer()).array());
    }

    /** Receives the file asked for by downLoadFile into path. */
    public void startDownLoadFile(String did, String path) {
        Session session = sessions.get(did);
        if (session != null) session.startDownLoad(path);
    }

    public int stopDownLoadFile(String did, int channel) {
        Session session = sessions.get(did);
        if (session != null) {
            // The local reader stops first, then the device is told; without a session, send
            // answers -1.
            session.downLoad = null;
            session.downLoadChannel.stop();
        }
        return send(did, 33070, ints(channel));
    }

    public int formatTf(String did) {
        return send(did, 896, ints(0));
    }

    // ---------------------------------------------------------------- PTZ and zoom

    public int ptz(String did, byte command, byte channel, byte speed, byte point) {
        return ptz(did, command, channel, speed, point, (byte) 0);
    }

    public int ptz(String did, byte command, byte channel, byte speed, byte point, byte sub) {
        // Four single bytes: command, channel, speed, point.
        return send(did, 4096, new byte[]{command, channel, speed, point}, sub);
    }

    public int getPtzChannel(String did) {
        return send(did, 4112, null);
    }

    public int setPtzPosition(String did, short x, short y) {
        // Same command as setAdJustPosition with type 0: an int, then x and y as 16-bit values.
        return send(did, 4108, buf(8).putInt(0).putShort(x).putShort(y).array());
    }

    public int setAdJustPosition(String did, int type, short x, short y) {
        return send(did, 4108, buf(8).putInt(type).putShort(x).putShort(y).array());
    }

    public int autoAdjustInit(String did, int channel) {
        return send(did, 4110, ints(channel));
    }

    public int getZoomInfo(String did) {
        return send(did, CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_REQ, null);
    }

    public int setZoomInfo(String did, int videoChn, byte zoomChn, byte zoomNum, byte addZoom) {
        // 7 bytes: the video channel as an int, then three single bytes.
        return send(did, CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_SET_ZOOM_INFO_REQ,
                buf(7).putInt(videoChn).put(zoomChn).put(zoomNum).put(addZoom).array());
    }

    public int getCameraOptics(String did, int channel) {
        return send(did, 33158, ints(channel));
    }

    public int setCameraOptics(String did, int focus) {
        return send(did, 33156, ints(focus));
    }

    // ---------------------------------------------------------------- device

    public int getDeviceInfo(String did, boolean withTfCard) {
        // 1 asks for the SD card details too, 0 does not.
        return send(did, CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_REQ, ints(withTfCard ? 1 : 0));
    }

    public int getDeviceType(String did) {
        return send(did, 39273, null);
    }

    public int getDeviceLanIp(String did) {
        return send(did, 39187, null);
    }

    public int getNvrSubCount(String did) {
        return send(did, 33170, null);
    }

    public int getSimState(String did) {
        return send(did, 33150, null);
    }

    public int getBattryValue(String did) {
        return send(did, 912, null);
    }

    /** type 0 reboots, 1 restores the factory settings. */
    public int resetDevice(String did, int type) {
        return send(did, 33044, ints(type));
    }

    public int updateDeviceFlash(String did) {
        return send(did, 33046, null);
    }

    public int getDeviceLog(String did) {
        return send(did, CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_REQ, null);
    }

    public int getApWifiList(String did) {
        return send(did, CMD.IOTYPE_USER_IPCAM_LISTWIFIAP.IOTYPE_USER_IPCAM_LISTWIFIAP_REQ, null);
    }

    public int setDeviceWifi(String did, String ssid, String pwd, byte mode, byte enctype) {
        // 100 bytes: SSID in 32, password in 64, then mode, encryption type and two zero bytes.
        return send(did, 834, buf(32 + 64 + 4).put(fixed(ssid, 32)).put(fixed(pwd, 64)).put(mode).put(enctype).array());
    }

    private static byte[] fixed(String text, int size) {
        // UTF-8 is cut to size - 1 bytes, so the last byte stays 0: a 40-byte SSID keeps its first
        // 31 bytes, and a cut may split a multi-byte character. Null text leaves the field zeroed.
        byte[] out = new byte[size];
        if (text != null) {
            byte[] in = text.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(in, 0, out, 0, Math.min(size - 1, in.length));
        }
        return out;
    }

    public int setDeviceTimeZone(String did, int timeZone, byte[] timeStr, int localUtc, int desOn) {
        CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP body = new CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP();
        body.gmtDiff = timeZone;
        // The get-response struct serves as the set body; timeStr is copied to one byte short of
        // the field, so its last byte keeps the struct's value.
        if (timeStr != null) System.arraycopy(timeStr, 0, body.szTimeZoneString, 0, Math.min(body.szTimeZoneString.length - 1, timeStr.length));
        body.localUtcTime = localUtc;
        body.dstOn = desOn;
        return send(did, 1139, body.body());
    }

    public int getDeviceTimeZone(String did) {
        return send(did, 1137, null);
    }

    public int setDoorBeeBellId(String did) {
        return send(did, 33234, null);
    }

    public int getDevicePic(String did, int seq) {
        return send(did, 33164, ints(seq));
    }

    /** The pictures of the device's screen: length holds each one's size in bytes (six slots), data their bytes in turn. */
    public int setDevicePic(String did, int seq, int width, int height, int[] length, byte[] data) {
        // 36-byte head: seq, width, height and six lengths, with missing lengths sent as 0 and
        // extra ones dropped; the data follows.
        ByteBuffer b = buf(36 + (data == null ? 0 : data.length)).putInt(seq).putInt(width).putInt(height);
        for (int i = 0; i < 6; i++) b.putInt(length != null && i < length.length ? length[i] : 0);
        if (data != null) b.put(data);
        return send(did, 33162, b.array());
    }

    public int setDeviceVoice(String did, String code) {
        // At most 15 bytes of code in a 16-byte field.
        return send(did, 33226, fixed(code, 16));
    }

    public int getDeviceVoice(String did) {
        return send(did, 33228, null);
    }

    // ---------------------------------------------------------------- settings

    public int setWorkMode(String did, int mode) {
        return setWorkMode(did, mode, 0);
    }

    public int setWorkMode(String did, int mode, int aovFrameSeconds) {
        // Two ints; the two-argument form sends aovFrameSeconds 0.
        return send(did, 1538, ints(mode, aovFrameSeconds));
    }

    public int getWorkMode(String did) {
        return send(did, 1536, null);
    }

    public int getProtection(String did) {
        return send(did, CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_REQ, null);
    }

    public int setProtection(String did, ArrayList<ArrayList<Protection>> list) {
        // The get-response struct serializes the plan through body().
        CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP body = new CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP();
        body.protectionList = list;
        return send(did, CMD.IOTYPE_USER_IPCAM_SET_MDPLAN.IOTYPE_USER_IPCAM_SET_MDPLAN_REQ, body.body());
    }

    public int getRoadLamp(String did) {
        return send(did, CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_REQ, null);
    }

    public int setRoadLamp(String did, ArrayList<ArrayList<Protection>> list) {
        // The road-lamp plan uses the same struct as the detection plan.
        CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP body = new CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP();
        body.protectionList = list;
        return send(did, CMD.IOTYPE_USER_SET_ROAD_LAMP_TIME.IOTYPE_USER_SET_ROAD_LAMP_TIME_REQ, body.body());
    }

    public int getWhiteLight(String did) {
        return send(did, 33256, null);
    }

    public int setWhiteLight(String did, ArrayList<ArrayList<Protection>> list, int enable) {
        CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP body = new CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP();
        // enable and the plan go through the get-response struct's body().
        body.enable = enable;
        body.protectionList = list;
        return send(did, 33254, body.body());
    }

    public int getMotionDetect(String did) {
        return send(did, 806, ints(0));
    }

    public int setMotionDetect(String did, int channel, int sensitivity) {
        // Channel and sensitivity as two ints.
        return send(did, 804, ints(channel, sensitivity));
    }

    public int getRecordMode(String did, boolean isSupportPlan) {
        return send(did, 786, ints(0));
    }

    public int setRecordMode(String did, int recordType, boolean isSupportPlan) {
        // A leading 0, then the record type.
        return send(did, 784, ints(0, recordType));
    }

    public int getTimeRecordPlanList(String did) {
        return send(did, CMD.IOTYPE_USER_IPCAM_GET_TIMER_PLAN.IOTYPE_USER_IPCAM_GET_TIMER_PLAN_REQ, null);
    }

    public int addTimeRecordPlan(String did, TimerPlan plan) {
        // The plan serializes itself with getBuffer.
        return send(did, 33140, plan.getBuffer());
    }

    public int deleteTimeRecordPlan(String did, TimerPlan plan) {
        return send(did, 33142, plan.getBuffer());
    }

    public int setRecordSwitch(String did, int open) {
        return send(did, 39203, ints(open));
    }

    public int setCloudRecordMode(String did, int mode) {
        return send(did, 39205, ints(mode));
    }

    public int getTFCardRecordStream(String did) {
        return send(did, 33216, null);
    }

    public int setTFCardRecordStream(String did, byte videoRecordChn) {
        // A single-byte payload.
        return send(did, 33214, new byte[]{videoRecordChn});
    }

    public int setDeviceVolume(String did, int audioIn, int audioOut) {
        return send(did, 33050, ints(audioIn, audioOut));
    }

    public int getDeviceVolume(String did) {
        return send(did, 33048, null);
    }

    public int getLedStatus(String did) {
        return send(did, 1289, null);
    }

    public int setLedStatus(String did, byte status) {
        // The byte is sent as a 4-byte int; a negative byte keeps its sign.
        return send(did, 1291, ints(status));
    }

    public int getMoveTrackerMode(String did) {
        return send(did, 33146, null);
    }

    public int setMoveTrackerMode(String did, int onOff, byte autoZoomEn) {
        // 5 bytes: onOff as an int, then autoZoomEn.
        return send(did, 33148, buf(5).putInt(onOff).put(autoZoomEn).array());
    }

    public int getLinkMoveTrackerMode(String did) {
        return send(did, 1812, null);
    }

    public int setLinkMoveTrackerMode(String did, int onOff) {
        return send(did, 1810, ints(onOff));
    }

    public int switchFlip(String did, int channel, byte mode) {
        return switchFlip(did, channel, mode, (byte) 0);
    }

    public int switchFlip(String did, int channel, byte mode, byte sub) {
        // Channel and mode as two ints.
        return send(did, 880, ints(channel, mode), sub);
    }

    public int getFlip(String did, int channel) {
        return getFlip(did, channel, (byte) 0);
    }

    public int getFlip(String did, int channel, byte sub) {
        return send(did, 882, ints(channel), sub);
    }

    public int setDoubleLight(String did, int mode, byte enDimLight, byte brightness) {
        CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP body = new CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP();
        body.mode = mode;
        // supportDimLight is always set, and any non-zero enDimLight counts as on.
        body.isOpenDimLight = enDimLight != 0;
        body.brightness = brightness;
        body.supportDimLight = true;
        return send(did, 33126, body.body());
    }

    public int getDoubleLight(String did) {
        return send(did, 33124, null);
    }

    public int getPersonDetect(String did, int channel) {
        return send(did, 1544, ints(channel));
    }

    public int setPersonDetect(String did, int channel, int onOff, int petOnOff) {
        return setPersonDetect(did, channel, onOff, petOnOff, 0);
    }

    public int setPersonDetect(String did, int channel, int onOff, int petOnOff, int carOnOff) {
        // Four ints; the shorter form sends carOnOff 0.
        return send(did, 1552, ints(channel, onOff, petOnOff, carOnOff));
    }

    public int getPersonOsd(String did, int channel) {
        return send(did, 1540, ints(channel));
    }

    public int setPersonOsd(String did, int channel, int onOff, int petOnOff) {
        return setPersonOsd(did, channel, onOff, petOnOff, 0);
    }

    public int setPersonOsd(String did, int channel, int onOff, int petOnOff, int carOnOff) {
        return send(did, 1542, ints(channel, onOff, petOnOff, carOnOff));
    }

    public int getFaceDetect(String did) {
        return send(did, 1558, null);
    }

    public int setFaceDetect(String did, int onOff) {
        return send(did, 1560, ints(onOff));
    }

    public int getFaceOsd(String did) {
        return send(did, 1554, null);
    }

    public int setFaceOsd(String did, int onOff) {
        return send(did, 1556, ints(onOff));
    }

    public int getLcdTimeOut(String did) {
        return send(did, 39237, null);
    }

    public int setLcdTimeOut(String did, int timeOut) {
        return send(did, 39235, ints(timeOut));
    }

    public int getRoadLampLowLight(String did) {
        return send(did, 33192, null);
    }

    public int setRoadLampLowLight(String did, int mode, byte percent) {
        // 5 bytes: mode as an int, then the percent byte.
        return send(did, 33194, buf(5).putInt(mode).put(percent).array());
    }

    public int getRoadLampHighLight(String did) {
        return send(did, 33188, null);
    }

    public int setRoadLampHighLight(String did, int mode, byte percent) {
        return send(did, 33190, buf(5).putInt(mode).put(percent).array());
    }

    public int getAlarmSrc(String did) {
        return send(did, 33166, null);
    }

    public int setAlarmSrc(String did, int index) {
        return send(did, 33168, ints(index));
    }

    public int getWarnLed(String did) {
        return send(did, 33196, null);
    }

    public int getDestroyStatus(String did) {
        return send(did, 33198, null);
    }

    public int getFeedPetPlan(String did) {
        return send(did, CMD.IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_GET_FEED_PET_PLAN_REQ, null);
    }

    /** The five feeding slots, 8 bytes each (see FeedPetPlanNode). */
    public int setFeedPetPlan(String did, List<byte[]> plan) {
        ByteBuffer b = buf(plan.size() * 8);
        // Each slot takes exactly 8 bytes: longer ones are cut, and shorter ones are followed by
        // zeros by moving the position on. A 5-byte slot gives its 5 bytes and 3 zeros, and five
        // slots make 40 bytes.
        for (byte[] slot : plan) b.put(slot, 0, Math.min(8, slot.length)).position(b.position() + Math.max(0, 8 - slot.length));
        return send(did, CMD.IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_SET_FEED_PET_PLAN_REQ, b.array());
    }

    public int handPetFood(String did, int foodCount) {
        return send(did, 33204, ints(foodCount));
    }

    public int getPetTrackSwitch(String did) {
        return send(did, 33172, null);
    }

    public int setPetTrackSwitch(String did, int state) {
        return send(did, 33174, ints(state));
    }

    public int getPetLedSwitch(String did) {
        return send(did, 33180, null);
    }

    public int setPetLedSwitch(String did, int state) {
        return send(did, 33180, ints(state));
    }

    public int getAiInfo(String did) {
        return send(did, 33176, null);
    }

    public int getSIoctrlAIState(String did) {
        return send(did, 33202, null);
    }

    public int setSIoctrlAIState(String did, int state) {
        return send(did, 33200, ints(state));
    }

    public int getEnvironment(String did) {
        return send(did, 866, ints(0));
    }

    public int setEnvironment(String did, CMD.IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IENUM_ENVIRONMENT_MODE mode) {
        // A leading 0, then the mode's value.
        return send(did, 864, ints(0, mode.value));
    }

    // ---------------------------------------------------------------- low-power devices

    public void addHeartBeatLowDevice(String did) {
        // An id is listed once.
        if (!heartBeatDevices.contains(did)) heartBeatDevices.add(did);
    }

    public void removeHeartBeatLowDevice(String did) {
        heartBeatDevices.remove(did);
    }

    /** Every 10 s, keeps each heartbeat device awake and reconnects the ones that dropped. */
    public void startHeartBeat() {
        // A running heartbeat is kept.
        if (heartBeat != null && heartBeat.isAlive()) return;
        heartBeat = new Thread(() -> {
            // Loops while heartBeat is this thread; stopHeartBeat clears the field and interrupts
            // the sleep, which then returns at once.
            while (Thread.currentThread() == heartBeat) {
                for (String did : heartBeatDevices) {
                    Device device = devices.get(did);
                    // Ids without a device, whether never connected or dropped by removeConnect,
                    // are skipped.
                    if (device == null) continue;
                    Session session = sessions.get(did);
                    // A missing or dead session is replaced through connect; a live one is kept
                    // awake for 10 s, matching the 10 s round.
                    if (session == null || !session.alive()) connect(device);
                    else keepDeviceLive(did, 10);
                }
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "P2pSDK-heartbeat");
        heartBeat.setDaemon(true);
        heartBeat.start();
    }

    public void stopHeartBeat() {
        // The field is cleared before the interrupt, so the thread also stops if it is between
        // checks.
        Thread t = heartBeat;
        heartBeat = null;
        if (t != null) t.interrupt();
    }

    /**
     * One lag test per device; its thread keeps looping only while the map entry is still that
     * thread.
     */
    private final Map<String, Thread> fakeLagging = new ConcurrentHashMap<>();

    /** After delay ms, every interval ms the live stream is held for sustain ms (a network test). */
    public void startFakeLaggingNetWork(String did, int delay, int interval, int sustain, FakeLaggingInterface callBack) {
        // Starting again replaces a running test.
        stopFakeLaggingNetWork(did);
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(delay);
                while (fakeLagging.get(did) == Thread.currentThread()) {
                    Session session = sessions.get(did);
                    // The live channel is stopped for sustain ms and the callback is told true;
                    // the session is looked up again each round.
                    if (session != null) session.liveChannel.stop();
                    if (callBack != null) callBack.onFakeLagging(did, true);
                    Thread.sleep(sustain);
                    if (session != null) {
                        session.liveChannel.start();
                        // A set live field means stopLiveData was not called. It is cleared so
                        // that startLiveData, which keeps a running reader, starts a new one on
                        // the restarted channel; after stopLiveData nothing restarts.
                        if (session.live != null) {
                            session.live = null;
                            session.startLiveData();
                        }
                    }
                    if (callBack != null) callBack.onFakeLagging(did, false);
                    // Example: delay 5000, sustain 3000 and interval 20000 hold the stream from 5
                    // to 8 s, 28 to 31 s, 51 to 54 s and so on.
                    Thread.sleep(interval);
                }
            } catch (InterruptedException e) {
                // stopped
            }
        }, "P2pSDK-lagging-" + did);
        t.setDaemon(true);
        fakeLagging.put(did, t);
        t.start();
    }

    public void stopFakeLaggingNetWork(String did) {
        // Removing the entry ends the loop at its next check; the interrupt cuts a sleep short.
        Thread t = fakeLagging.remove(did);
        if (t != null) t.interrupt();
    }
}
