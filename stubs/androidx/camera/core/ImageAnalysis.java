/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan screen calls. */
package androidx.camera.core;

import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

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

    /** One YUV_420_888 frame: the Y plane given, U and V left grey. */
    void deliver(byte[] y, int width, int height) {
        if (analyzer == null) return;
        ImageProxy.PlaneProxy luma = plane(y, width, 1);
        byte[] grey = new byte[(width / 2) * (height / 2)];
        java.util.Arrays.fill(grey, (byte) 128);
        ImageProxy.PlaneProxy chroma = plane(grey, width / 2, 1);
        ImageProxy.PlaneProxy[] planes = {luma, chroma, plane(grey.clone(), width / 2, 1)};
        ImageProxy image = new ImageProxy() {
            public PlaneProxy[] getPlanes() { return planes; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public int getFormat() { return 35; }
            public void close() { }
        };
        executor.execute(() -> analyzer.analyze(image));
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
