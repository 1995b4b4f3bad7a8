package com.ixrelor.ipcam.lib.util.req;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The live start request (type 1) of keep-connect cameras, carrying the device password. */
public class SIoctrlStartLiveReq {
    public static byte[] createBuff(int channels, int audioVideo, byte aes, byte[] pwd) {
        byte[] key = new byte[32];
        if (pwd != null) System.arraycopy(pwd, 0, key, 0, Math.min(key.length, pwd.length));
        return ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN).putInt(aes).putInt(audioVideo).putInt(0)
                .putInt(channels).put(key).array();
    }
}
