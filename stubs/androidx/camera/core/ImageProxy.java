/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan screen calls. */
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

    PlaneProxy[] getPlanes();

    int getWidth();

    int getHeight();

    int getFormat();

    @Override
    void close();
}
