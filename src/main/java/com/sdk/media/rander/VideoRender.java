/*
 * Drives video and sound playback, recording, screenshots and decoder settings by forwarding each
 * call to one VideoMedia created in the constructor. Its only logic of its own is in playVideo.
 * playVideo blocks until setSurface has supplied a Surface, hands that surface to VideoMedia once
 * per play cycle, then starts playback. stopVideo and a non-direct release end the cycle, so the
 * next playVideo passes the surface again.
 */
package com.sdk.media.rander;

import android.view.Surface;

import com.sdk.media.MediaInterface;
import com.sdk.media.VideoMedia;
import com.sdk.media.interfaces.ShotCallBack;

import ppcs.sdk.bean.AVFrame;
import ppcs.sdk.bean.LiveAVFrame;
import ppcs.sdk.bean.PlayBackAVFrame;

public class VideoRender implements MediaInterface {
    private VideoMedia videoMedia;
    /**
     * True once the current surface has been given to videoMedia; stopVideo and release(false)
     * clear it, so a later playVideo re-initialises with whatever surface is set then.
     */
    private boolean isInitSurface = false;
    /**
     * Volatile so a surface set from another thread becomes visible to the polling loop in
     * playVideo.
     */
    private volatile Surface surface;

    @Override
    public int writeLiveMediaData(AVFrame avFrame) {
        // The frame must really be a LiveAVFrame; any other AVFrame subtype fails here with a
        // ClassCastException.
        return videoMedia.writeLiveBuffer((LiveAVFrame) avFrame);
    }

    @Override
    public int writePlayBackMediaData(AVFrame avFrame) {
        // Same contract as the live path, but the frame must be a PlayBackAVFrame.
        return videoMedia.writePlayBackBuffer((PlayBackAVFrame) avFrame);
    }

    @Override
    public void playSound() {
        videoMedia.playSound();
    }

    @Override
    public void stopSound() {
        videoMedia.stopSound();
    }

    @Override
    public void playVideo() {
        // Blocks the calling thread with no timeout, checking every 200 ms, so setSurface must be
        // called from elsewhere before or during this call.
        while (getSurface() == null) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown as an unchecked exception rather than
                // returning.
                throw new RuntimeException(e);
            }
        }
        // Only the first play after a stop or release passes the surface; repeated calls just call
        // play.
        if (!isInitSurface) {
            isInitSurface = true;
            videoMedia.initSurface(getSurface());
        }
        videoMedia.play();
    }

    @Override
    public void stopVideo(int flag) {
        videoMedia.stop(flag);
        // Cleared after stopping so the next playVideo initialises the surface again.
        isInitSurface = false;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void startRecord(String path) {
        videoMedia.startRecord(path);
    }

    @Override
    public void stopRecord() {
        videoMedia.stopRecord();
    }

    @Override
    public void screenShot(ScreenShotCallBack screenShotCallBack, String path, boolean setWaterMarker, boolean isAllImage) {
        videoMedia.screenShot(screenShotCallBack, path, setWaterMarker, isAllImage);
    }

    private boolean isBeStop = false;

    @Override
    public void release(boolean directly) {
        // The direct path skips stop and leaves isInitSurface unchanged.
        if (directly) {
            videoMedia.directRelease();
        } else {
            isInitSurface = false;
            videoMedia.stop(1);
            videoMedia.release();
        }
    }

    @Override
    public boolean isHaveImage() {
        return videoMedia.isHaveImage();
    }

    @Override
    public void setRenderMode(int mode) {
        videoMedia.setRenderMode(mode);
    }

    @Override
    public void clearCache() {
        videoMedia.clearCache();
    }

    @Override
    public void useHardDecode(boolean liveUseHard, boolean playBackUseHard) {
        videoMedia.useHardDecode(liveUseHard, playBackUseHard);
    }

    @Override
    public void fastRender(boolean fastRender) {
        videoMedia.fasRender(fastRender);
    }

    @Override
    public long getVideoRecordTime() {
        return videoMedia.getVideoRecordTime();
    }

    @Override
    public void useAi(boolean useAi) {
        videoMedia.useAi(useAi);
    }

    @Override
    public void setSkipRenderSleep(boolean skip) {
        videoMedia.setSkipRenderSleep(skip);
    }

    @Override
    public void setDecodeDone(DecodeInitFinish decodeInitFinish) {
        videoMedia.setDecodeDone(decodeInitFinish);
    }

    @Override
    public void addRenderBufferMedia(VideoMedia media) {
        videoMedia.addRenderBufferMedia(media);
    }

    @Override
    public long getMediaP() {
        return videoMedia.getMediaP();
    }

    @Override
    public int getVideoWidth() {
        return videoMedia.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoMedia.getVideoHeight();
    }

    @Override
    public VideoMedia getVideoMedia() {
        return videoMedia;
    }

    public void setShotCallBack(ShotCallBack shotCallBack) {
        videoMedia.setShotCallBack(shotCallBack);
    }

    @Override
    public long onlyGetMediaP() {
        return videoMedia.onlyGetMediaP();
    }

    @Override
    public void onlyAddRenderBufferMedia(VideoMedia media) {
        videoMedia.onlyAddRenderBufferMedia(media);
    }

    @Override
    public void setRenderDecodeBuffer(boolean renderDecodeBuffer) {
        videoMedia.setRenderDecodeBuffer(renderDecodeBuffer);
    }

    @Override
    public int getLiveOsd() {
        return videoMedia.getLiveOsd();
    }

    @Override
    public void useDecodeVideoThreads(boolean useGPU) {
        videoMedia.useDecodeVideoThreads(useGPU);
    }

    @Override
    public void setHaveUltraStream(boolean haveUltraStream) {
        videoMedia.setHaveUltraStream(haveUltraStream);
    }

    /**
     * The delegate is created here, so it exists before any forwarding method runs.
     */
    public VideoRender() {
        videoMedia = new VideoMedia();
    }
}
