/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan screen calls. */
package androidx.camera.core;

/** The stand-in camera: its torch, and the frame its lens sees (set by whoever stages the scene). */
public final class Camera {
    private static byte[] sceneY;
    private static int sceneWidth;
    private static int sceneHeight;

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
}
