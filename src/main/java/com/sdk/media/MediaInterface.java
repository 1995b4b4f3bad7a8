/*
 * Declares the media side of a video view, which P2pSDK's live and playback readers write frames
 * into; the other calls switch sound, video, recording, screen shots and rendering, or report
 * size, handles and state. The two nested callbacks report a finished screen shot and a decoder's
 * size and type.
 */
package com.sdk.media;

import android.graphics.Bitmap;
import android.view.Surface;

import ppcs.sdk.bean.AVFrame;

/** Where the P2P layer hands the frames of a live or playback stream: a decoder and the surface it draws on. */
public interface MediaInterface {

    interface ScreenShotCallBack {
        void onScreenShot(Bitmap bitmap);
    }

    interface DecodeInitFinish {
        void onDecodeInit(int width, int height, int decodeType);
    }

    /**
     * P2pSDK hands every live frame of this media's slot in one reused frame object and ignores
     * the result, so an implementation must copy whatever it keeps.
     */
    int writeLiveMediaData(AVFrame avFrame);

    int writePlayBackMediaData(AVFrame avFrame);

    void playSound();

    void stopSound();

    void playVideo();

    void stopVideo(int flag);

    Surface getSurface();

    void setSurface(Surface surface);

    void startRecord(String path);

    void stopRecord();

    void screenShot(ScreenShotCallBack screenShotCallBack, String path, boolean setWaterMarker, boolean isAllImage);

    void release(boolean directly);

    boolean isHaveImage();

    void setRenderMode(int mode);

    void clearCache();

    void useHardDecode(boolean liveUseHard, boolean playBackUseHard);

    void fastRender(boolean fastRender);

    long getVideoRecordTime();

    void useAi(boolean useAi);

    void setSkipRenderSleep(boolean skip);

    void setDecodeDone(DecodeInitFinish decodeInitFinish);

    void addRenderBufferMedia(VideoMedia media);

    long getMediaP();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * P2pSDK calls setVideoSize on the result without a null check whenever it learns the stream
     * size.
     */
    VideoMedia getVideoMedia();

    long onlyGetMediaP();

    void onlyAddRenderBufferMedia(VideoMedia media);

    void setRenderDecodeBuffer(boolean renderDecodeBuffer);

    int getLiveOsd();

    void useDecodeVideoThreads(boolean useGPU);

    void setHaveUltraStream(boolean haveUltraStream);
}
