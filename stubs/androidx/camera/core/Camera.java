/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan and video call screens call. */
package androidx.camera.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The stand-in camera: its torch, and the frame its lens sees (set by whoever stages the scene). */
public final class Camera {
    private static byte[] sceneY;
    private static int sceneWidth;
    private static int sceneHeight;

    /** Times the frames: the next one comes a frame time (30 a second) after the last was closed. */
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final CameraControl control = new CameraControl();

    /** What the lens sees from now on, as a grey (Y) picture; null for nothing. */
    public static void showScene(byte[] y, int width, int height) {
        sceneY = y;
        sceneWidth = width;
        sceneHeight = height;
    }

    public CameraControl getCameraControl() {
        return control;
    }

    /** Hands the current scene, if any, to the bound analysis use cases. */
    void capture(ImageAnalysis analysis) {
        if (sceneY != null) analysis.deliver(sceneY.clone(), sceneWidth, sceneHeight);
    }

    /** The next frame for an analysis use case that is still bound to this camera. */
    void next(ImageAnalysis analysis) {
        clock.schedule(() -> {
            if (analysis.camera == this) capture(analysis);
        }, 33, TimeUnit.MILLISECONDS);
    }
}
