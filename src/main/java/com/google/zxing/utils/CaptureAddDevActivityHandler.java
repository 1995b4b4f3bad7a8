package com.google.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decode.DecodeThread;

/**
 * Runs the scan on a scanner screen: starts the preview and a decode thread, feeds it one
 * preview frame after another until a code is read, then hands the code to the screen's
 * {@code handleDecode}.
 */
public final class CaptureAddDevActivityHandler extends Handler {

    /** A scanner screen: the scan window in the upright preview, and what it does with a code. */
    public interface Host {
        Rect getCropRect();

        void handleDecode(Result result);
    }

    private final Host activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private boolean scanning;

    public CaptureAddDevActivityHandler(Host activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(this, activity::getCropRect, decodeMode);
        decodeThread.start();
        cameraManager.startPreview();
        scanning = true;
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (!scanning) {
            return;
        }
        if (message.what == DecodeThread.DECODE_SUCCEEDED) {
            scanning = false;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == DecodeThread.DECODE_FAILED) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
        }
    }

    /** Stops the preview and the decode thread, and drops any answer still on its way. */
    public void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DecodeThread.DECODE_SUCCEEDED);
        removeMessages(DecodeThread.DECODE_FAILED);
    }
}
