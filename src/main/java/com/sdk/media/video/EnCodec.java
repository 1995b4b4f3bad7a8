/*
 * Holds a native encoder handle: initEnCodec stores it, enCodecData returns null while it is zero,
 * and release passes it back to native code.
 */
package com.sdk.media.video;

public class EnCodec {
    private long enCodec = 0;

    public void initEnCodec(int width, int height) {
        enCodec = init(width, height);
    }

    public byte[] enCodecData(byte[] data) {
        if (enCodec == 0) {
            return null;
        }
        return enCodec(enCodec, data);
    }

    public void release(boolean destroy) {
        if (enCodec != 0) {
            release(enCodec, destroy);
            // Without destroy the handle is kept, so encoding still goes to native code.
            if (destroy)
                enCodec = 0;
        }
    }

    private native long init(int width, int height);

    private native byte[] enCodec(long p, byte[] data);

    private native void release(long p, boolean destroy);
}
