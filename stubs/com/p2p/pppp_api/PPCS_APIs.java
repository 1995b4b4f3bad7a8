// Stands in for the vendor's native PPCS P2P library (libPPCS_API): sessions to a device by its DID, read and
// written per channel. Here every session is an in-process pipe to FakeCamera; no network is used.
package com.p2p.pppp_api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PPCS_APIs {
    public static final int ERROR_PPCS_SUCCESSFUL = 0;
    public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
    public static final int ERROR_PPCS_TIME_OUT = -3;
    public static final int ERROR_PPCS_INVALID_ID = -4;
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPCS_USER_CONNECT_BREAK = -9;
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPCS_SESSION_CLOSED_CALLED = -14;

    static final int CHANNELS = 8;
    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static volatile boolean initialized;
    private static volatile boolean connectBreak;

    public static int PPCS_Initialize(byte[] parameter) {
        initialized = true;
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_DeInitialize() {
        for (Integer handle : sessions.keySet()) PPCS_Close(handle);
        initialized = false;
        return ERROR_PPCS_SUCCESSFUL;
    }

    /** Returns a session handle (>= 0), or an error code when the device is not online. */
    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        if (!initialized) return ERROR_PPCS_NOT_INITIALIZED;
        if (did == null || did.isEmpty()) return ERROR_PPCS_INVALID_ID;
        connectBreak = false;
        FakeCamera camera = FakeCamera.get(did);
        if (camera == null) return ERROR_PPCS_DEVICE_NOT_ONLINE;
        // A P2P connect takes a moment on a network, and the app registers a device's callbacks right
        // after starting one: an instant login answer could come before them and be lost.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return ERROR_PPCS_USER_CONNECT_BREAK;
        }
        if (connectBreak) return ERROR_PPCS_USER_CONNECT_BREAK;
        int handle = nextHandle.getAndIncrement();
        Session session = new Session(handle, did);
        sessions.put(handle, session);
        camera.accept(session);
        return handle;
    }

    public static int PPCS_Connect_Break() {
        connectBreak = true;
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Check(int handle) {
        Session s = sessions.get(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        return s.closed ? ERROR_PPCS_SESSION_CLOSED_REMOTE : ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Close(int handle) {
        Session s = sessions.remove(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        s.close();
        return ERROR_PPCS_SUCCESSFUL;
    }

    /** Writes size bytes on a channel; returns the count written or an error code. */
    public static int PPCS_Write(int handle, byte channel, byte[] data, int size) {
        Session s = sessions.get(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        if (s.closed) return ERROR_PPCS_SESSION_CLOSED_REMOTE;
        s.toDevice[channel].write(data, 0, size);
        return size;
    }

    /**
     * Reads size[0] bytes from a channel within timeoutMs. Returns 0 when all arrived; otherwise
     * ERROR_PPCS_TIME_OUT with size[0] set to 0 and nothing taken.
     */
    public static int PPCS_Read(int handle, byte channel, byte[] buf, int[] size, int timeoutMs) {
        Session s = sessions.get(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        return s.toApp[channel].read(buf, size, timeoutMs, s);
    }

    /** Bytes waiting to be sent to the device on a channel. */
    public static int PPCS_Check_Buffer(int handle, byte channel, int[] writeSize) {
        Session s = sessions.get(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        writeSize[0] = s.toDevice[channel].available();
        return ERROR_PPCS_SUCCESSFUL;
    }

    /** One session: a byte pipe each way per channel. */
    static class Session {
        final int handle;
        final String did;
        volatile boolean closed;
        final Pipe[] toDevice = new Pipe[CHANNELS];
        final Pipe[] toApp = new Pipe[CHANNELS];

        Session(int handle, String did) {
            this.handle = handle;
            this.did = did;
            for (int i = 0; i < CHANNELS; i++) {
                toDevice[i] = new Pipe();
                toApp[i] = new Pipe();
            }
        }

        void close() {
            closed = true;
            for (int i = 0; i < CHANNELS; i++) {
                toDevice[i].wake();
                toApp[i].wake();
            }
        }
    }

    static class Pipe {
        private byte[] data = new byte[4096];
        private int start, end;

        synchronized void write(byte[] b, int off, int len) {
            if (end + len > data.length) {
                int n = end - start;
                byte[] grown = n + len > data.length ? new byte[Math.max(data.length * 2, n + len)] : data;
                System.arraycopy(data, start, grown, 0, n);
                data = grown;
                start = 0;
                end = n;
            }
            System.arraycopy(b, off, data, end, len);
            end += len;
            notifyAll();
        }

        synchronized int available() {
            return end - start;
        }

        synchronized void wake() {
            notifyAll();
        }

        /** All or nothing: waits until size[0] bytes are there, so a timed-out read loses nothing. */
        synchronized int read(byte[] buf, int[] size, int timeoutMs, Session s) {
            int want = size[0];
            long until = System.currentTimeMillis() + timeoutMs;
            while (end - start < want) {
                size[0] = 0;
                if (s.closed) return ERROR_PPCS_SESSION_CLOSED_REMOTE;
                long left = until - System.currentTimeMillis();
                if (left <= 0) return ERROR_PPCS_TIME_OUT;
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return ERROR_PPCS_TIME_OUT;
                }
            }
            System.arraycopy(data, start, buf, 0, want);
            start += want;
            size[0] = want;
            return ERROR_PPCS_SUCCESSFUL;
        }
    }
}
