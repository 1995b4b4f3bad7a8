/*
 * Keeps one device's PPCS session. connectSession closes any old session, connects, sends the
 * login command and waits for its answer; only when the login succeeds does it store the session
 * and start four daemon threads. The write thread takes CMD_Head entries from the inherited
 * cmdHeads queue and writes them on channel 0, and the read thread turns each answer into a
 * Ret_Cmd; both post P2p_Action_Response messages to the handler with what 4 and 2. The live and
 * playback threads parse frame heads on channels 1 and 3 and offer H264Data to h264Queue. Each
 * thread loops only while running is set and currSession still equals the session it was started
 * for, so closeSession, which clears both, stops them all.
 */
package com.ixrelor.ipcam.lib.control;

import android.os.Handler;
import android.os.Message;

import com.config.P2pConfig;
import com.ixrelor.ipcam.lib.intface.DownloadRecodeInterface;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;
import com.ixrelor.ipcam.lib.util.LogUtil;
import com.p2p.pppp_api.PPCS_APIs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The PPCS session of one device: connect and log in, then one thread writes the queued commands, one reads
 * the answers, one reads the live frames into the frame queue. Commands go on channel 0 as a 12-byte head
 * (type, payload length, sub; little-endian) and a payload; live frames (32-byte head) come on channel 1.
 */
public class Dy_P2P_Api extends Base_P2P_Api {
    /**
     * Channel numbers of the session; CH_VIDEO_TO_DEVICE further down adds channel 6 for the video
     * call.
     */
    private static final byte CH_CMD = 0, CH_LIVE = 1, CH_PLAYBACK = 3, CH_DOWNLOAD = 4;
    /**
     * nFlag value of a playback head that is followed by a 16-byte extension carrying the frame
     * time.
     */
    private static final int PLAYBACK_FLAG_EXT = 0x45565641;
    /**
     * Command types of the login request, whose payload is the password in UTF-8, and of its
     * answer, whose payload starts with a little-endian int result.
     */
    private static final int LOGIN_REQ = 15, LOGIN_RESP = 16;

    /**
     * Cleared by closeSession; it is volatile so the session threads see the change without
     * locking.
     */
    private volatile boolean running;
    private Thread liveThread, playBackThread;
    private volatile RealLiveInfoInterface realLiveInfoInterface;
    /**
     * Holds the download thread that should keep running. Its loop runs only while it is still the
     * thread stored here, so stopDownLoad or a newer startDownLoad ends it.
     */
    private volatile Thread downLoadThread;

    public Dy_P2P_Api(String did, Handler handler, P2pConfig config) {
        super(did, handler, config);
    }

    /** @return CONNECTED when logged in, WRONG_PASSWORD, or CONNECT_OFFLINE when not reached (IpCamManager) */
    int connectSession() {
        // Stops the threads of any earlier session first, so at most one session of this device is
        // open.
        closeSession();
        int session = PPCS_APIs.PPCS_Connect(base_did, (byte) 1, 0);
        if (session < 0) {
            LogUtil.getInstance().e("connect " + base_did + " failed:" + session);
            return IpCamManager.CONNECT_OFFLINE;
        }
        // A null password logs in with an empty payload. If the write fails, the new session is
        // closed here rather than left open.
        if (write(session, LOGIN_REQ, 0, pw == null ? new byte[0] : pw.getBytes(StandardCharsets.UTF_8)) < 0) {
            PPCS_APIs.PPCS_Close(session);
            return IpCamManager.CONNECT_OFFLINE;
        }
        // Waits up to 5 s in 500 ms reads and skips answers of other types. Example: result bytes
        // 01 00 00 00 read as 1 and give WRONG_PASSWORD; 00 00 00 00 means success; a payload
        // shorter than 4 bytes counts as -1, which gives offline.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            Object[] answer;
            try {
                answer = read(session, 500);
            } catch (IllegalStateException e) {
                PPCS_APIs.PPCS_Close(session);
                return IpCamManager.CONNECT_OFFLINE;
            }
            if (answer == null) continue;
            if ((int) answer[0] != LOGIN_RESP) continue;
            byte[] data = (byte[]) answer[1];
            int ret = data.length >= 4 ? ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt() : -1;
            if (ret == 0) {
                // The session is stored before the threads start, because each thread loop
                // compares currSession with its own session and would end at once otherwise.
                currSession = session;
                startThreads(session);
                return IpCamManager.CONNECTED;
            }
            PPCS_APIs.PPCS_Close(session);
            return ret == 1 ? IpCamManager.WRONG_PASSWORD : IpCamManager.CONNECT_OFFLINE;
        }
        PPCS_APIs.PPCS_Close(session);
        return IpCamManager.CONNECT_OFFLINE;
    }

    private static int write(int session, int type, int sub, byte[] payload) {
        // Example: a 4-byte payload gives a 16-byte buffer: type, length 4 and sub as
        // little-endian ints, then the payload.
        ByteBuffer b = ByteBuffer.allocate(12 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(type).putInt(payload.length).putInt(sub).put(payload);
        return PPCS_APIs.PPCS_Write(session, CH_CMD, b.array(), b.capacity());
    }

    /** One answer {type, payload}, null on a timeout; throws when the session is gone. */
    private static Object[] read(int session, int timeoutMs) {
        byte[] head = new byte[12];
        int[] headDone = {0};
        int ret;
        // A timeout before any head byte has arrived returns null. Once part of the head is in, it
        // keeps waiting so the stream does not lose its place between head and payload.
        while ((ret = readPart(session, CH_CMD, head, headDone, timeoutMs)) == PPCS_APIs.ERROR_PPCS_TIME_OUT && headDone[0] > 0) {
        }
        if (ret == PPCS_APIs.ERROR_PPCS_TIME_OUT) return null;
        if (ret != 0) throw new IllegalStateException("session " + ret);
        ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        int type = b.getInt(), len = b.getInt();
        // A zero length skips the payload loop and leaves ret at 0 from the head read.
        byte[] payload = new byte[len];
        int[] done = {0};
        // Payload reads retry on timeouts with no limit until all len bytes are in or the session
        // fails.
        while (len > 0 && (ret = readPart(session, CH_CMD, payload, done, 500)) == PPCS_APIs.ERROR_PPCS_TIME_OUT) {
        }
        if (ret != 0) throw new IllegalStateException("session " + ret);
        return new Object[]{type, payload};
    }

    /** Reads the rest of buf after done[0] bytes; done[0] grows by the bytes received, also on a timeout. */
    private static int readPart(int session, byte channel, byte[] buf, int[] done, int timeoutMs) {
        int want = buf.length - done[0];
        if (want <= 0) return 0;
        // The first read goes straight into buf; later ones read into a temp array of the missing
        // size, which is then copied after the bytes already received. Example: buf of 12 with
        // done[0] = 5 reads up to 7 bytes into a temp array and, when all 7 come, copies them to
        // buf[5..11] and sets done[0] to 12.
        byte[] part = done[0] == 0 ? buf : new byte[want];
        int[] size = {want};
        int ret = PPCS_APIs.PPCS_Read(session, channel, part, size, timeoutMs);
        if (ret == 0 || ret == PPCS_APIs.ERROR_PPCS_TIME_OUT) {
            // size[0] is clamped to 0..want, so the copy and done[0] never pass the end of buf.
            int got = Math.min(Math.max(size[0], 0), want);
            if (part != buf) System.arraycopy(part, 0, buf, done[0], got);
            done[0] += got;
        }
        return ret;
    }

    /**
     * what 2 and 4 match the IpCamManager handler cases for onCmdIn and onCmdOut.
     */
    private void post(int what, P2p_Action_Response response) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = response;
        handler.sendMessage(message);
    }

    private void startThreads(int session) {
        running = true;
        cmdWriteThread = new Thread(() -> {
            // Polls with a 200 ms timeout, so the loop notices a closed or replaced session within
            // about that time.
            while (running && currSession == session) {
                try {
                    CMD_Head head = cmdHeads.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                    if (head == null) continue;
                    byte[] buf = head.cmdbuf == null ? new byte[0] : head.cmdbuf;
                    // A sub of 100 goes out as 0. Each command, whether written or not, is
                    // reported with whether PPCS_Write returned a non-negative value.
                    boolean out = write(session, head.cmdparam, head.sub == 100 ? 0 : head.sub, buf) >= 0;
                    post(4, new P2p_Action_Response(4, base_did, 2, head.cmdparam, out, null, null));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "ipcam-write-" + base_did);
        cmdReadThread = new Thread(() -> {
            try {
                while (running && currSession == session) {
                    Object[] answer = read(session, 500);
                    if (answer == null) continue;
                    int type = (int) answer[0];
                    Ret_Cmd ret = new Ret_Cmd(base_did, type, (byte[]) answer[1]);
                    // Each answer is posted with its type; a session error ends this thread after
                    // logging it.
                    post(2, new P2p_Action_Response(2, base_did, 2, type, false, ret, null));
                }
            } catch (IllegalStateException e) {
                LogUtil.getInstance().e("read " + base_did + ":" + e.getMessage());
            }
        }, "ipcam-read-" + base_did);
        liveThread = new Thread(() -> readLive(session), "ipcam-live-" + base_did);
        playBackThread = new Thread(() -> readPlayBack(session), "ipcam-playback-" + base_did);
        for (Thread t : new Thread[]{cmdWriteThread, cmdReadThread, liveThread, playBackThread}) {
            // Daemon threads do not keep the process alive.
            t.setDaemon(true);
            t.start();
        }
    }

    /** Queues every live frame for the views (dropped while the queue is full); fps and KB/s once a second. */
    private void readLive(int session) {
        byte[] head = new byte[32];
        long second = System.currentTimeMillis();
        int frames = 0, bytes = 0;
        int[] headDone = {0};
        while (running && currSession == session) {
            // headDone is kept across a timeout, so the next call continues the same 32-byte head;
            // it is reset only once the whole head is in.
            int ret = readPart(session, CH_LIVE, head, headDone, 200);
            if (ret == PPCS_APIs.ERROR_PPCS_TIME_OUT) continue;
            if (ret != 0) return;
            headDone[0] = 0;
            ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            H264Data frame = new H264Data();
            // Head layout, little-endian ints: flag, data length, pts, frame type, one skipped
            // int, viewers, codec id; byte 29 is the view channel.
            frame.avData.nFlag = b.getInt();
            frame.len = b.getInt();
            frame.avData.nPts = b.getInt();
            frame.avData.nFrameType = b.getInt();
            b.getInt();
            frame.avData.nOnline = b.getInt();
            frame.avData.nCodecID = b.getInt();
            frame.num = head[29];
            frame.isIFrame = frame.avData.nFrameType == 1;
            frame.data = new byte[frame.len];
            int[] done = {0};
            // Retries the frame data on timeouts until it is complete, leaving early only when
            // running is cleared.
            while ((ret = readPart(session, CH_LIVE, frame.data, done, 200)) == PPCS_APIs.ERROR_PPCS_TIME_OUT) {
                if (!running) return;
            }
            if (ret != 0) return;
            // Only frame types 1 and 2 are queued and counted as frames, but the 32 + len bytes of
            // every frame count toward the rate.
            boolean video = frame.avData.nFrameType == 1 || frame.avData.nFrameType == 2;
            if (video) {
                h264Queue.offer(frame);
                frames++;
            }
            bytes += 32 + frame.len;
            long now = System.currentTimeMillis();
            if (now - second >= 1000) {
                RealLiveInfoInterface info = realLiveInfoInterface;
                // The rate is in KB per second and is divided before it is scaled. Example: 51200
                // bytes in 1000 ms give 51200 / 1024 = 50, then 50 * 1000 / 1000 = 50 KB/s. The
                // viewer count is taken from the last frame.
                if (info != null) info.onUpdateFpsAndOnlines(frames, (int) (bytes / 1024 * 1000 / (now - second)), frame.avData.nOnline, 0, 0);
                second = now;
                frames = 0;
                bytes = 0;
            }
        }
    }

    /** Queues the frames of the record played: a 16-byte head, a 16-byte extension with the time, the data. */
    private void readPlayBack(int session) {
        byte[] head = new byte[16];
        int[] headDone = {0};
        while (running && currSession == session) {
            int[] size = {16};
            // Same resumable head read as the live channel, but with a 16-byte head and no view
            // channel.
            int ret = readPart(session, CH_PLAYBACK, head, headDone, 200);
            if (ret == PPCS_APIs.ERROR_PPCS_TIME_OUT) continue;
            if (ret != 0) return;
            headDone[0] = 0;
            ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            H264Data frame = new H264Data();
            frame.avData.nFlag = b.getInt();
            frame.len = b.getInt();
            frame.avData.nPts = b.getInt();
            frame.avData.nFrameType = b.getInt();
            // Playback heads carry no codec id, so codec 3 is set for every playback frame.
            frame.avData.nCodecID = 3;
            frame.isIFrame = frame.avData.nFrameType == 1;
            // The extension is read whole in one 2 s read into the head array. Its first int is
            // seconds, taken unsigned and turned into milliseconds; for example, 100 gives time
            // 100000.
            if (frame.avData.nFlag == PLAYBACK_FLAG_EXT) {
                size[0] = 16;
                if (PPCS_APIs.PPCS_Read(session, CH_PLAYBACK, head, size, 2000) != 0) return;
                frame.time = (ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL) * 1000;
            }
            frame.data = new byte[frame.len];
            if (frame.len > 0) {
                int[] done = {0};
                while ((ret = readPart(session, CH_PLAYBACK, frame.data, done, 2000)) == PPCS_APIs.ERROR_PPCS_TIME_OUT) {
                    if (!running || currSession != session) return;
                }
                if (ret != 0) return;
            }
            // num -1 marks the frame as playback rather than a live view channel.
            frame.num = -1;
            h264Queue.offer(frame);
        }
    }

    void setRealLiveInfoInterface(RealLiveInfoInterface realLiveInfoInterface) {
        this.realLiveInfoInterface = realLiveInfoInterface;
    }

    /** Receives a record file into filepath: 12-byte packet heads (index, size, last) and their data. */
    void startDownLoad(String filepath, DownloadRecodeInterface callback) {
        // The download is bound to the session current at this call; a later reconnect does not
        // move it.
        int session = currSession;
        downLoadThread = new Thread(() -> {
            int total = 0;
            boolean done = false;
            try (FileOutputStream out = new FileOutputStream(filepath)) {
                byte[] head = new byte[12];
                int[] headDone = {0};
                // The loop ends when downLoadThread no longer points to this thread, on a read
                // error, or after the packet whose last field is 1.
                while (Thread.currentThread() == downLoadThread) {
                    int[] size = {12};
                    int ret = readPart(session, CH_DOWNLOAD, head, headDone, 200);
                    if (ret == PPCS_APIs.ERROR_PPCS_TIME_OUT) continue;
                    if (ret != 0) break;
                    headDone[0] = 0;
                    ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    b.getInt();
                    int len = b.getInt();
                    // Packet head: index (skipped), data length, last flag.
                    boolean last = b.getInt() == 1;
                    byte[] data = new byte[len];
                    size[0] = len;
                    // Unlike the head, the data is read in a single call of up to 2 s, and any
                    // result but success stops the download.
                    if (len > 0 && PPCS_APIs.PPCS_Read(session, CH_DOWNLOAD, data, size, 2000) != 0) break;
                    out.write(data);
                    total += len;
                    if (callback != null) callback.onProgress(total);
                    if (last) {
                        done = true;
                        break;
                    }
                }
            } catch (IOException e) {
                LogUtil.getInstance().e("download:" + e);
            }
            // onFinish is called in every case, also after a file error: with 1 only when the last
            // packet was written, otherwise with 0.
            if (callback != null) callback.onFinish(done ? 1 : 0, filepath);
        }, "ipcam-download-" + base_did);
        downLoadThread.setDaemon(true);
        downLoadThread.start();
    }

    void stopDownLoad() {
        // The thread is not interrupted; it stops at its next loop check.
        downLoadThread = null;
    }

    private void closeSession() {
        // running is cleared and currSession set to -1 before the close, so the loop condition of
        // every thread fails. The local copy means the old session is closed only once.
        running = false;
        int session = currSession;
        currSession = -1;
        if (session >= 0) PPCS_APIs.PPCS_Close(session);
    }

    @Override
    public int connect(String did, int deviceModel) {
        // Maps the connect result to 1 when logged in and to 0 for anything else.
        return connectSession() == IpCamManager.CONNECTED ? 1 : 0;
    }

    @Override
    public int getSession() {
        return currSession;
    }

    @Override
    public int sessionCheck() {
        // Gives CONNECTED only while a session is stored and PPCS_Check reports success for it.
        return currSession >= 0 && PPCS_APIs.PPCS_Check(currSession) == PPCS_APIs.ERROR_PPCS_SUCCESSFUL ? IpCamManager.CONNECTED : IpCamManager.CONNECT_OFFLINE;
    }

    @Override
    public void disConnectBySession() {
        closeSession();
    }

    @Override
    public void disConnect() {
        // The base class is told first; then the session and its threads are closed.
        super.disConnect();
        closeSession();
    }

    private static final byte CH_VIDEO_TO_DEVICE = 6;

    /** Video call: the bytes of the phone's pictures not yet sent to the device (-1 without a session). */
    public int checkVideoWriteBuffer() {
        int session = currSession;
        if (session < 0) return -1;
        int[] size = {0};
        // A negative result of PPCS_Check_Buffer is reported as -1, the same as a missing session.
        if (PPCS_APIs.PPCS_Check_Buffer(session, CH_VIDEO_TO_DEVICE, size) < 0) return -1;
        return size[0];
    }

    /** Video call: one picture of the phone's camera to the device, a 12-byte head (type, length, count) first. */
    public int writeVideoFrame(byte[] data, int type, int count) {
        int session = currSession;
        if (session < 0 || data == null) return -1;
        // Uses the same 12-byte little-endian head as commands, with count in the place of sub,
        // but on channel 6.
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(type).putInt(data.length).putInt(count).put(data);
        return PPCS_APIs.PPCS_Write(session, CH_VIDEO_TO_DEVICE, b.array(), b.capacity());
    }
}
