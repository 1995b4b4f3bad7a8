/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan screen calls. */
package androidx.camera.core;

/** Joins use cases to a new stand-in camera (ProcessCameraProvider lives in another package). */
public final class CameraBinder {
    private CameraBinder() {
    }

    public static Camera bind(UseCase... useCases) {
        Camera camera = new Camera();
        for (UseCase u : useCases) u.camera = camera;
        for (UseCase u : useCases) if (u instanceof ImageAnalysis) camera.capture((ImageAnalysis) u);
        return camera;
    }
}
