package com.ixrelor.ipcam.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

import com.ixrelor.ipcam.lib.control.Base_P2P_Api;
import com.ixrelor.ipcam.lib.control.FrameChangeInterface;
import com.ixrelor.ipcam.lib.control.H264Data;

/** The video views of the older screens. */
public class CameraOpenGLView {

    /** Playback time and snapshots of a view. */
    public interface OpenGLCameraCallback {
        void onShowTimeScale(long time);

        void onSnapshot(Bitmap bitmap);
    }

    /** The stream of a view: it started or stopped, its size, a decoder failure. */
    public interface CameraViewCallback extends OpenGLCameraCallback {
        void onVideoFlowHas(boolean has);

        void onShowVideo(int width, int height);

        void onDecodFail(String did);
    }

    /** Told when frames start (true) or stop (false) on the view of channel index. */
    public interface RenderVideoListener {
        void onRenderVideo(TextureCameraView view, boolean frameValueVisible, int index);
    }

    /**
     * A view that takes a device's frames. There is no picture decoder behind it here (the vendor's is
     * native): it keeps the stream's size and count and tells its callback when video comes.
     */
    public static class TextureCameraView extends TextureView implements FrameChangeInterface {
        private OpenGLCameraCallback callback;
        private volatile boolean decoderReady;
        private volatile int decodeType;
        private volatile int videoWidth, videoHeight;
        private volatile long frames;
        private volatile boolean rendering = true;
        private String did = "";
        private String devType = "";
        private Base_P2P_Api p2pApi;
        private RenderVideoListener renderVideoListener;
        private volatile int index;

        public TextureCameraView(Context context) {
            super(context);
        }

        public TextureCameraView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOpenGLCamraInterface(OpenGLCameraCallback callback) {
            this.callback = callback;
        }

        /** Sizes the view to width x height (fill: keep the layout's own size). */
        public void setAutoSize(int width, int height, boolean fill) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
            if (!fill) {
                lp.width = width;
                lp.height = height;
            }
            setLayoutParams(lp);
        }

        public void setRenderVideoListener(RenderVideoListener listener) {
            renderVideoListener = listener;
        }

        /** The device whose frames this view shows. */
        public void setP2PApi(Base_P2P_Api api) {
            p2pApi = api;
            if (api != null) refreshDid(api.base_did);
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        /** Hands the picture shown to onSnapshot (none while no frame came). */
        public void takeSnapshot() {
            Bitmap bitmap = frames > 0 ? getBitmap() : null;
            if (callback != null && bitmap != null) callback.onSnapshot(bitmap);
        }

        public void startRender() {
            rendering = true;
        }

        /** Forgets the last stream, so the next frame sets the view up again. */
        public void clearView() {
            decoderReady = false;
            if (frames > 0 && renderVideoListener != null) renderVideoListener.onRenderVideo(this, false, index);
            frames = 0;
        }

        public void releaseDecoder() {
            clearView();
            rendering = false;
        }

        @Override
        public void setDecodeType(int codecId) {
            decodeType = codecId;
        }

        public int getDecodeType() {
            return decodeType;
        }

        @Override
        public boolean getflg_mediacode_init_over() {
            return decoderReady;
        }

        @Override
        public boolean onFrameChange(Base_P2P_Api api, int width, int height) {
            if (!rendering) return false;
            videoWidth = width;
            videoHeight = height;
            decoderReady = true;
            if (callback instanceof CameraViewCallback) ((CameraViewCallback) callback).onShowVideo(width, height);
            return true;
        }

        @Override
        public void sendRawBuf(Base_P2P_Api api, H264Data data) {
            if (!rendering || data == null) return;
            if (data.time > 0 && callback != null) callback.onShowTimeScale(data.time);
            if (frames++ == 0) {
                index = data.num;
                if (callback instanceof CameraViewCallback) ((CameraViewCallback) callback).onVideoFlowHas(true);
                if (renderVideoListener != null) renderVideoListener.onRenderVideo(this, true, index);
            }
        }

        @Override
        public void refreshDid(String did) {
            this.did = did;
        }

        public String getDid() {
            return did;
        }

        public long getFrameCount() {
            return frames;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }
    }
}
