// Stand-in for the unserved HLS player library (com.m3u8.player.M3u8PlayerView). It loads the
// playlist (HTTP or file), reads the stream size and the summed segment durations, and runs the
// play clock with the library's states; it decodes no picture.
package com.m3u8.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.m3u8.player.interfaces.OnPlayStateInterface;
import com.m3u8.player.interfaces.OnPlayTimeInterface;
import com.m3u8.player.interfaces.OnVideoInfoInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3u8PlayerView extends FrameLayout {
    /** Play states as the callers read them. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PREPARING = 7;
    public static final int STATE_PREPARED = 8;
    public static final int STATE_COMPLETED = 9;

    private static final long TICK_MS = 200;
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayStateInterface onPlayStateInterface;
    private OnPlayTimeInterface onPlayTimeInterface;
    private OnVideoInfoInterface onVideoInfoInterface;
    private int playState = STATE_IDLE;
    private int renderMode;
    private boolean isMute;
    private boolean ai;
    private float speed = 1f;
    private int videoWidth;
    private int videoHeight;
    private long durationMs;
    private long positionMs;
    private long lastTick;
    private int loadId;
    private String url;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playState != STATE_PLAYING) return;
            long now = SystemClock.uptimeMillis();
            positionMs += (long) ((now - lastTick) * speed);
            lastTick = now;
            if (durationMs > 0 && positionMs >= durationMs) {
                positionMs = durationMs;
                reportTime();
                setPlayState(STATE_COMPLETED);
                return;
            }
            reportTime();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public M3u8PlayerView(Context context) {
        super(context);
    }

    public M3u8PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public M3u8PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayStateInterface(OnPlayStateInterface l) { onPlayStateInterface = l; }

    public void setOnPlayTimeInterface(OnPlayTimeInterface l) { onPlayTimeInterface = l; }

    public void setOnVideoInfoInterface(OnVideoInfoInterface l) { onVideoInfoInterface = l; }

    public int getPlayState() { return playState; }

    public int getRenderMode() { return renderMode; }

    /**
     * In this stub, render mode and mute are only stored and read back; no picture or sound is
     * produced, so neither changes what a user sees or hears.
     */
    public void setRenderMode(int renderMode) { this.renderMode = renderMode; }

    public boolean getIsMute() { return isMute; }

    public void setIsMute(boolean mute) { isMute = mute; }

    public void openAi(boolean open) { ai = open; }

    public int getVideoWidth() { return videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    public long getCurrentPosition() { return positionMs; }

    public long getDuration() { return durationMs; }

    /** Plays the stream at url (an m3u8 over HTTP, or a file path) from its start. */
    public void startPlay(String url) {
        stopClock();
        this.url = url;
        positionMs = 0;
        durationMs = 0;
        final int id = ++loadId;
        setPlayState(STATE_PREPARING);
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        new Thread(() -> {
            long[] info = null;
            try {
                info = load(url);
            } catch (Exception ignored) {
            }
            final long[] result = info;
            handler.post(() -> {
                if (id != loadId) return;
                if (result == null) {
                    setPlayState(STATE_ERROR);
                    return;
                }
                durationMs = result[0];
                videoWidth = (int) result[1];
                videoHeight = (int) result[2];
                setPlayState(STATE_PREPARED);
                if (onVideoInfoInterface != null) onVideoInfoInterface.onVideoInfo(videoWidth, videoHeight);
                startClock();
            });
        }, "m3u8-load").start();
    }

    public void pause() {
        if (playState != STATE_PLAYING) return;
        stopClock();
        setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (playState == STATE_PAUSED) startClock();
    }

    public void seekTo(int timeMs) { seekTo((long) timeMs); }

    public void seekTo(long timeMs) {
        positionMs = Math.max(0, durationMs > 0 ? Math.min(timeMs, durationMs) : timeMs);
        reportTime();
    }

    /** Playback rate, 1 for normal speed. */
    public void quicklyPlay(float speed) {
        this.speed = speed;
    }

    public void stop() {
        loadId++;
        stopClock();
        setPlayState(STATE_STOPPED);
    }

    public void releaseCurrentMedia() {
        stop();
        positionMs = 0;
    }

    public void release() {
        loadId++;
        stopClock();
        playState = STATE_IDLE;
        url = null;
    }

    /** The current picture; no frame is decoded here, so it is blank at the stream's size. */
    public Bitmap doScreenShot() {
        if (videoWidth <= 0 || videoHeight <= 0) return null;
        return Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
    }

    private void startClock() {
        lastTick = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void stopClock() {
        handler.removeCallbacks(tick);
    }

    private void reportTime() {
        if (onPlayTimeInterface != null) onPlayTimeInterface.onPlayTime(positionMs);
    }

    private void setPlayState(int state) {
        playState = state;
        if (onPlayStateInterface != null) onPlayStateInterface.onPlayState(state);
    }

    /** Returns {duration ms, width, height}; follows a master playlist to its first stream. */
    private static long[] load(String url) throws Exception {
        String text = read(url);
        long width = 0, height = 0;
        if (text.contains("#EXT-X-STREAM-INF")) {
            String[] lines = text.split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                    Matcher m = RESOLUTION.matcher(lines[i]);
                    if (m.find()) {
                        width = Long.parseLong(m.group(1));
                        height = Long.parseLong(m.group(2));
                    }
                    for (int j = i + 1; j < lines.length; j++) {
                        String u = lines[j].trim();
                        if (!u.isEmpty() && !u.startsWith("#")) {
                            url = resolve(url, u);
                            text = read(url);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        double seconds = 0;
        boolean playlist = false;
        for (String line : text.split("\n")) {
            if (line.startsWith("#EXTM3U")) playlist = true;
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                int comma = v.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? v.substring(0, comma) : v).trim());
            }
        }
        if (!playlist && !new File(url).exists()) return null;
        return new long[]{(long) (seconds * 1000), width, height};
    }

    private static String resolve(String base, String ref) throws Exception {
        if (ref.contains("://")) return ref;
        if (base.contains("://")) return new URL(new URL(base), ref).toString();
        return new File(new File(base).getParentFile(), ref).getPath();
    }

    private static String read(String url) throws Exception {
        InputStream in;
        HttpURLConnection conn = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            in = conn.getInputStream();
        } else {
            File f = new File(url.startsWith("file://") ? url.substring(7) : url);
            if (f.length() > 1 << 20) return "";
            in = new FileInputStream(f);
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) sb.append(line).append('\n');
        } finally {
            if (conn != null) conn.disconnect();
        }
        return sb.toString();
    }
}
