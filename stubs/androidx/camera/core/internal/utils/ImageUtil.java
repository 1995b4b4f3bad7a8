/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan and video call screens call. */
package androidx.camera.core.internal.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Converts the crop pixel by pixel with BT.601 factors, reading U and V at half coordinates, then
 * compresses an ARGB Bitmap to JPEG; a null crop takes the whole frame.
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** A YUV_420_888 frame's crop as JPEG (BT.601 colours). */
    public static byte[] yuvImageToJpegByteArray(ImageProxy image, Rect cropRect, int jpegQuality) {
        Rect crop = cropRect != null ? cropRect : new Rect(0, 0, image.getWidth(), image.getHeight());
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        int width = crop.width(), height = crop.height();
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            int y0 = crop.top + row;
            for (int col = 0; col < width; col++) {
                int x0 = crop.left + col;
                int y = sample(planes[0], x0, y0);
                int u = sample(planes[1], x0 / 2, y0 / 2) - 128;
                int v = sample(planes[2], x0 / 2, y0 / 2) - 128;
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                argb[row * width + col] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static int sample(ImageProxy.PlaneProxy plane, int x, int y) {
        ByteBuffer buffer = plane.getBuffer();
        return buffer.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xFF;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(255, c);
    }
}
