/*
 * Runs a HandlerThread whose handler is created on the first getHandler() call, which needs the
 * thread started so getLooper() has a looper. Each DECODE message carries one frame. The frame is
 * turned upright into a new buffer, cut to the rectangle the supplier gives at that moment, and
 * read by a single reader on this thread. Exactly one answer message goes back to resultHandler
 * for each frame.
 */
package com.google.zxing.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Decodes the camera's preview frames off the main thread. A frame (NV21, landscape) is turned
 * upright, cut to the scan window the screen shows, and read for the codes of the decode mode;
 * the answer goes to the result handler as {@link #DECODE_SUCCEEDED} with the {@link Result}, or
 * {@link #DECODE_FAILED}.
 */
public final class DecodeThread extends HandlerThread {

    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;
    /**
     * ALL_MODE is the two bits above together, so hints() adds every barcode format plus QR_CODE.
     */
    public static final int ALL_MODE = 0x300;

    /**
     * DECODE comes in on this thread; DECODE_SUCCEEDED and DECODE_FAILED are sent out to
     * resultHandler.
     */
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;

    private final Handler resultHandler;
    private final Supplier<Rect> cropRect;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    public DecodeThread(Handler resultHandler, Supplier<Rect> cropRect, int decodeMode) {
        super("decode");
        this.resultHandler = resultHandler;
        this.cropRect = cropRect;
        reader.setHints(hints(decodeMode));
    }

    /**
     * This is package-visible so the gallery reader builds the same hints from a mode. A mode with
     * neither bit set gives an empty format list.
     */
    static Map<DecodeHintType, Object> hints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    /** The handler that takes {@link #DECODE} messages (obj the frame, arg1/arg2 its size). */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == DECODE) {
                        decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    }
                }
            };
        }
        return handler;
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // A buffer shorter than width*height (the luminance plane) is not decoded and is reported
        // as a failure.
        if (data != null && data.length >= width * height) {
            // The preview is shown turned a quarter to the right: turn the luminance the same way.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row y becomes column height-1-y. For a 4x2 frame, (x=0,y=0) goes to index
                    // 0*2+2-0-1=1 and (x=3,y=1) goes to 3*2+2-1-1=6, so the top row lands in the
                    // right-hand column.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Width and height swap, so a 640x480 frame becomes 480 wide and 640 tall.
            int uprightWidth = height;
            int uprightHeight = width;
            Rect frame = new Rect(0, 0, uprightWidth, uprightHeight);
            Rect crop = cropRect.get();
            // intersect clips frame to the crop in place. A null crop, or one that does not
            // overlap, falls back to the whole upright frame.
            if (crop == null || !frame.intersect(crop)) {
                frame.set(0, 0, uprightWidth, uprightHeight);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight,
                    frame.left, frame.top, frame.width(), frame.height(), false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
            } finally {
                // Runs after both success and failure, so no state carries over to the next frame.
                reader.reset();
            }
        }
        // Because every frame gets an answer, the caller can ask for the next frame only after
        // this one is done.
        if (result != null) {
            resultHandler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            resultHandler.sendEmptyMessage(DECODE_FAILED);
        }
    }
}
