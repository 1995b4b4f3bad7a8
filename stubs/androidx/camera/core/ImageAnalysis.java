/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan and video call screens call. */
package androidx.camera.core;

import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Hands each frame to the analyzer on its executor; the next frame is asked for only once the last
 * is closed, and the Builder keeps none of its settings.
 */
public final class ImageAnalysis extends UseCase {
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
    }

    /** One YUV_420_888 frame: the Y plane given, U and V left grey. Closing it lets the next one come. */
    void deliver(byte[] y, int width, int height) {
        Analyzer analyzer = this.analyzer;
        Camera camera = this.camera;
        if (analyzer == null) return;
        ImageProxy.PlaneProxy luma = plane(y, width, 1);
        byte[] grey = new byte[(width / 2) * (height / 2)];
        java.util.Arrays.fill(grey, (byte) 128);
        ImageProxy.PlaneProxy chroma = plane(grey, width / 2, 1);
        ImageProxy.PlaneProxy[] planes = {luma, chroma, plane(grey.clone(), width / 2, 1)};
        long timestamp = System.nanoTime();
        ImageProxy image = new ImageProxy() {
            private boolean closed;

            public PlaneProxy[] getPlanes() { return planes; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public int getFormat() { return 35; }
            // Unlike CameraX, which returns the camera's own Image, each call builds a new wrapper
            // whose close does nothing.
            public android.media.Image getImage() { return image(planes, width, height, timestamp); }
            public void close() {
                if (closed) return;
                closed = true;
                if (camera != null) camera.next(ImageAnalysis.this);
            }
        };
        executor.execute(() -> analyzer.analyze(image));
    }

    /** The frame as a media Image over the same planes. */
    private static android.media.Image image(ImageProxy.PlaneProxy[] proxies, int width, int height, long timestamp) {
        android.media.Image.Plane[] planes = new android.media.Image.Plane[proxies.length];
        for (int i = 0; i < proxies.length; i++) {
            ImageProxy.PlaneProxy p = proxies[i];
            planes[i] = new android.media.Image.Plane() {
                public int getRowStride() { return p.getRowStride(); }
                public int getPixelStride() { return p.getPixelStride(); }
                public ByteBuffer getBuffer() { return p.getBuffer(); }
            };
        }
        return new android.media.Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public long getTimestamp() { return timestamp; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return planes; }
            public void close() { }
        };
    }

    private static ImageProxy.PlaneProxy plane(byte[] data, int rowStride, int pixelStride) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return new ImageProxy.PlaneProxy() {
            public ByteBuffer getBuffer() { return buffer; }
            public int getRowStride() { return rowStride; }
            public int getPixelStride() { return pixelStride; }
        };
    }

    public static final class Builder {
        /**
         * Queue depth, resolution and format are ignored here, unlike CameraX, which applies them.
         */
        public Builder setImageQueueDepth(int depth) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
