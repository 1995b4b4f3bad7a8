/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan and video call screens call. */
package androidx.camera.core;

public abstract class UseCase {
    Camera camera;

    /** The camera this use case is bound to, or null while unbound. */
    public Camera getCamera() {
        return camera;
    }
}
