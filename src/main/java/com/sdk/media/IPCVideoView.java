/*
 * A TextureView that owns one VideoRender for its whole life. As its own SurfaceTextureListener,
 * it gives the renderer a Surface when the texture appears and clears it when the texture goes
 * away. The other methods forward to the renderer: render mode, live frame input, recording,
 * sound, screenshots and release.
 */
package com.sdk.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.sdk.media.rander.VideoRender;

import ppcs.sdk.bean.AVFrame;

/** A view that shows one video stream: its surface is handed to the VideoRender that takes the stream's frames. */
public class IPCVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Created with the view and kept across surface loss, so settings made before a surface exists
     * stay on the same renderer.
     */
    private final VideoRender videoRender = new VideoRender();

    public IPCVideoView(Context context) {
        this(context, null);
    }

    public IPCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own texture, which is how the renderer learns about surfaces.
        setSurfaceTextureListener(this);
    }

    public VideoRender getVideoRender() {
        return videoRender;
    }

    /** The render mode of the stream shown. */
    public void setVideoRender(int mode) {
        videoRender.setRenderMode(mode);
    }

    public void release() {
        // Passes false to the renderer's release, whereas IPCVideoViewPanel.directRelease passes
        // true.
        videoRender.release(false);
    }

    public boolean isHaveImage() {
        return videoRender.isHaveImage();
    }

    public void screenShot(MediaInterface.ScreenShotCallBack callBack, String path, boolean setWaterMarker, boolean isAllImage) {
        videoRender.screenShot(callBack, path, setWaterMarker, isAllImage);
    }

    public void startRecord(String path) {
        videoRender.startRecord(path);
    }

    public void stopRecord() {
        videoRender.stopRecord();
    }

    public int writeLiveMediaData(AVFrame frame) {
        // The result is the renderer's own return value for this frame.
        return videoRender.writeLiveMediaData(frame);
    }

    public void playSound() {
        videoRender.playSound();
    }

    public void stopSound() {
        videoRender.stopSound();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each texture that becomes available.
        videoRender.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The renderer drops the surface before the texture goes away. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        videoRender.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
