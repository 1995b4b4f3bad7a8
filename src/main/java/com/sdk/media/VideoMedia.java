/*
 * Frames reach the synchronized write through writeLiveBuffer or writePlayBackBuffer. write counts
 * the video frames, fires the decode-init callback on the first frame of type 1, appends the data
 * to the open recording and repeats the frame on each joined pipe. startRecord and stopRecord own
 * the single open file, and release resets the counters and joins while keeping the surface, size
 * and callbacks. The play and sound calls only set flags that their getters report.
 */
package com.sdk.media;

import android.graphics.Bitmap;
import android.view.Surface;

import com.sdk.debug.LogUtils;
import com.sdk.media.interfaces.ShotCallBack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ppcs.sdk.bean.LiveAVFrame;
import ppcs.sdk.bean.PlayBackAVFrame;

/**
 * The media pipe of one video view: takes the frames of the stream, keeps count of them, records the video
 * frames to a file while recording, and passes them on to the media joined to it. There is no picture
 * decoder behind it here (the vendor's decoder is native), so a screen shot is a blank picture of the stream's size, as the panel's bitmap is.
 */
public class VideoMedia {
    private Surface surface;
    private boolean playing;
    private boolean sound;
    private boolean haveImage;
    private int renderMode;
    /**
     * Stream size, 0 until setVideoSize; it is handed to onDecodeInit and to joined pipes.
     */
    private int videoWidth, videoHeight;
    /**
     * PTS of the last live frame; playback frames leave it as it was.
     */
    private int liveOsd;
    private long frames;
    private MediaInterface.DecodeInitFinish decodeInitFinish;
    private ShotCallBack shotCallBack;
    private final List<VideoMedia> renderBufferMedia = new ArrayList<>();
    /**
     * The open recording, or null; it is only touched under this object's lock.
     */
    private FileOutputStream record;
    private long recordStart;

    /** The size the device announced for the stream. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Live frames pass their codec id on to onDecodeInit; playback frames pass 0.
     */
    public int writeLiveBuffer(LiveAVFrame frame) {
        liveOsd = frame.AVFramePTS;
        return write(frame.VFrameType, frame.AVCodecID, frame.buffer);
    }

    public int writePlayBackBuffer(PlayBackAVFrame frame) {
        return write(frame.VFrameType, 0, frame.buffer);
    }

    /**
     * Returns -1 for null data or a failed recording write, else 0. Frames of any type other than
     * 1 and 2 stop here: they are not counted, recorded or passed on.
     */
    private synchronized int write(int frameType, int codec, byte[] data) {
        if (data == null) return -1;
        boolean video = frameType == 1 || frameType == 2;
        if (!video) return 0;
        frames++;
        // onDecodeInit fires once per image run: on the first type-1 frame after construction,
        // release or clearCache, with the size known at that moment (0 before setVideoSize).
        // Type-2 frames alone never set haveImage.
        if (frameType == 1 && !haveImage) {
            haveImage = true;
            if (decodeInitFinish != null) decodeInitFinish.onDecodeInit(videoWidth, videoHeight, codec);
        }
        int ret = 0;
        // A write error closes the recording and makes this call return -1; later frames are not
        // recorded, but this frame is still passed on below.
        if (record != null) {
            try {
                record.write(data);
            } catch (IOException e) {
                LogUtils.e("record:" + e);
                stopRecord();
                ret = -1;
            }
        }
        // Each joined pipe first gets this pipe's size, so its own callback and screen shots use
        // it, then the same data; joined pipes pass it on to theirs in turn.
        for (VideoMedia media : renderBufferMedia) { media.setVideoSize(videoWidth, videoHeight); media.write(frameType, codec, data); }
        return ret;
    }

    public long getFrameCount() {
        return frames;
    }

    public void initSurface(Surface surface) {
        this.surface = surface;
    }

    public void play() {
        playing = true;
    }

    public void stop(int flag) {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void playSound() {
        sound = true;
    }

    public void stopSound() {
        sound = false;
    }

    public boolean isSoundOn() {
        return sound;
    }

    /** Records the video frames to path from now on: 0, or -1 when path cannot be opened (nothing is then recorded). */
    public synchronized int startRecord(String path) {
        // An earlier recording is closed first, so at most one file is open; a failed open leaves
        // none open.
        stopRecord();
        try {
            record = new FileOutputStream(path);
            recordStart = System.currentTimeMillis();
            return 0;
        } catch (IOException e) {
            LogUtils.e("record:" + e);
            return -1;
        }
    }

    public synchronized void stopRecord() {
        if (record != null) {
            try {
                record.close();
            } catch (IOException e) {
                LogUtils.e("record:" + e);
            }
            record = null;
        }
    }

    public synchronized long getVideoRecordTime() {
        // Example: 2500 ms after startRecord this gives 2500.
        return record == null ? 0 : System.currentTimeMillis() - recordStart;
    }

    public void screenShot(MediaInterface.ScreenShotCallBack callBack, String path, boolean setWaterMarker, boolean isAllImage) {
        // Before the first type-1 frame there is no picture: the callback gets null and no file is
        // written. Otherwise it is a blank ARGB bitmap of at least 1×1, in case the size is still
        // 0.
        Bitmap shot = haveImage ? Bitmap.createBitmap(Math.max(1, videoWidth), Math.max(1, videoHeight), Bitmap.Config.ARGB_8888) : null;
        // try-with-resources skips a null resource, so the no-picture case needs no branch; the
        // picture goes to path as JPEG at quality 90, and a file error hands the callback null.
        try (FileOutputStream out = shot == null ? null : new FileOutputStream(path)) { if (out != null) shot.compress(Bitmap.CompressFormat.JPEG, 90, out); } catch (IOException e) { shot = null; }
        if (callBack != null) callBack.onScreenShot(shot);
    }

    public void directRelease() {
        release();
    }

    /**
     * Resets what belongs to the current stream; surface, size, render mode and callbacks stay, so
     * the pipe can take a new stream.
     */
    public synchronized void release() {
        stopRecord();
        playing = false;
        haveImage = false;
        frames = 0;
        renderBufferMedia.clear();
    }

    public boolean isHaveImage() {
        return haveImage;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * The next type-1 frame fires onDecodeInit again, and screen shots give null until then.
     */
    public synchronized void clearCache() {
        haveImage = false;
    }

    public void useHardDecode(boolean liveUseHard, boolean playBackUseHard) {
    }

    public void fasRender(boolean fastRender) {
    }

    public void useAi(boolean useAi) {
    }

    public void setSkipRenderSleep(boolean skip) {
    }

    public void setDecodeDone(MediaInterface.DecodeInitFinish decodeInitFinish) {
        this.decodeInitFinish = decodeInitFinish;
    }

    public void setShotCallBack(ShotCallBack shotCallBack) {
        this.shotCallBack = shotCallBack;
    }

    public synchronized void addRenderBufferMedia(VideoMedia media) {
        // Null, this pipe itself and an already joined pipe are ignored; a join lasts until
        // release.
        if (media != null && media != this && !renderBufferMedia.contains(media)) renderBufferMedia.add(media);
    }

    public void onlyAddRenderBufferMedia(VideoMedia media) {
        addRenderBufferMedia(media);
    }

    /** A handle of this pipe for joining another view to it. */
    public long getMediaP() {
        // The identity hash code, the same for the same object on every call.
        return System.identityHashCode(this);
    }

    public long onlyGetMediaP() {
        return getMediaP();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setRenderDecodeBuffer(boolean renderDecodeBuffer) {
    }

    public int getLiveOsd() {
        return liveOsd;
    }

    public void useDecodeVideoThreads(boolean useGPU) {
    }

    public void setHaveUltraStream(boolean haveUltraStream) {
    }
}
