/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan and video call screens call. */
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

    public static void unbind(UseCase... useCases) {
        for (UseCase u : useCases) u.camera = null;
    }
}
