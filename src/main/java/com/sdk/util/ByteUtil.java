/*
 * Converts between byte arrays and floats, integers and strings. Floats and one 16-bit reader use
 * big-endian order; the other integer readers use little-endian. It also holds a keyed encoding
 * that writes two letters per byte, with its matching decoder, plus helpers that split and join
 * the 4-bit halves of a byte.
 */
package com.sdk.util;

import com.sdk.debug.LogUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class ByteUtil {
    /**
     * ByteBuffer reads big-endian by default, four bytes per float; up to three trailing bytes are
     * dropped.
     */
    public static float[] byteArrayToFloatArray(byte[] byteArray) {
        LogUtils.e("arrayLength:" + byteArray.length);
        // 创建一个ByteBuffer来包装byte[]
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        // 创建一个float数组，其长度为byte数组长度除以4（因为每个float占4个字节）
        float[] floatArray = new float[byteArray.length / 4];
        // 将byteBuffer中的数据转换为float数组
        byteBuffer.asFloatBuffer().get(floatArray);
        return floatArray;
    }

    public static byte[] floatArrayToByteArray(float[] floatArray) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(floatArray.length * 4);
        byteBuffer.asFloatBuffer().put(floatArray);
        return byteBuffer.array();
    }

    /**
     * Reads bytes[offset] as the high byte: {0x12, 0x34} gives 0x1234, range 0 to 65535.
     */
    public static final int byteBufferToShortLowLittle(byte[] bytes, int offset) {
        int high = (bytes[offset] & 0xff) << 8;
        int low = (bytes[offset + 1] & 0xff);
        return high | low;
    }

    /**
     * Little-endian: {0x78, 0x56, 0x34, 0x12} gives 0x12345678; a set top bit in the last byte
     * makes the result negative.
     */
    public static int byteBufferToInt(byte[] bytes, int offset) {
        int b0 = bytes[offset] & 0xFF;
        int b1 = bytes[offset + 1] & 0xFF;
        int b2 = bytes[offset + 2] & 0xFF;
        int b3 = bytes[offset + 3] & 0xFF;
        return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
    }

    public static long byteBufferToLong(byte[] bytes, int offset) {
        return (bytes[offset] & 0xffL) | (bytes[offset + 1] & 0xffL) << 8 | (bytes[offset + 2] & 0xffL) << 16 | (bytes[offset + 3] & 0xffL) << 24 |
                (bytes[offset + 4] & 0xffL) << 32 | (bytes[offset + 5] & 0xffL) << 40 | (bytes[offset + 6] & 0xffL) << 48 | (bytes[offset + 7] & 0xffL) << 56;
    }

    /**
     * Little-endian unsigned 16-bit: {0x34, 0x12} gives 0x1234.
     */
    public static int byteBufferToShort(byte[] bytes, int offset) {
        int s0 = bytes[offset] & 0xFF;
        int s1 = bytes[offset + 1] & 0xFF;
        return (s1 << 8) | s0;
    }

    /**
     * Appends each byte's signed decimal value with no separator, so {65, -1} gives "65-1"; null
     * or empty input gives null.
     */
    public static String byteBufferToString(byte[] bytes, int offset) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = offset; i < bytes.length; i++) {
            byte b = bytes[i];
            builder.append(b);
        }
        return builder.toString();
    }

    /**
     * Copies bytes up to the first zero as chars; a negative byte sign-extends, so -1 becomes
     * 0xFFFF rather than 0x00FF.
     */
    public static String byteBufferToCharString(byte[] bytes, int offset) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = offset; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b == 0) {
                break;
            }
            char cOut = (char) b;
            builder.append(cOut);
        }
        return builder.toString();
    }

    public static String byteBufferToRealString(byte[] bytes, int offset) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String realString = "";
        int stringLength = bytes.length;
        for (int i = offset; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b == 0) {
                stringLength = i;
                break;
            }
        }
        int realStringLen = stringLength - offset;
        // Decoding stops at the first zero byte from offset. A zero at offset itself, or an offset
        // at or past the end, yields an empty string; for example, offset 4 with bytes[4] == 0
        // gives stringLength 4.
        if (stringLength <= offset) {
            return "";
        }
        try {
            realString = new String(bytes, offset, realStringLen, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realString;
    }


    /**
     * Needs c >= 2*src.length+3 and a key of at least 16 bytes. The output is 2*src.length+2
     * letters: a random seed pair first, then each byte as 'A'-'P' for its high nibble and 'a'-'p'
     * for its low nibble.
     */
    public static byte[] iPNStringEncs(byte[] key, byte[] src, byte[] dest, int c) {
        int[] realKey = new int[17];
        int lenth = 0, i;
        int nGetByte = 0, nRand = 0;
        if (c < ((src.length * 2) + 3)) {
            return null;
        }
        for (i = 0; i < 16; i++) {
            realKey[i] = key[i];

        }
        SecureRandom rand = new SecureRandom();
        nRand = rand.nextInt(256);
        dest[lenth++] = (byte) (((nRand & 0XF0) >> 4) + 65);
        dest[lenth++] = (byte) ((nRand & 0X0F) + 97);
        for (i = 0; i < src.length; i++) {
            // Each byte is XORed with the previous encoded value (the seed at first) and a key
            // byte at ((prev % 23) * prev + i) % 16. For seed 60: 14 * 60 + 0 = 840, and 840 % 16
            // = 8, so key[8].
            nGetByte = nRand ^ realKey[(nRand % 23 * nRand + i) % 16] ^ src[i];
            dest[lenth++] = (byte) (((nGetByte & 0XF0) >> 4) + 65);
            dest[lenth++] = (byte) ((nGetByte & 0X0F) + 97);
            nRand = nGetByte;
        }
        byte[] returnData = new byte[lenth];
        System.arraycopy(dest, 0, returnData, 0, lenth);
        return returnData;
    }

    /**
     * Rejects odd-length input or c < src.length/2 with null. XORing with the same key byte and
     * previous encoded value restores each byte, giving src.length/2 - 1 bytes, since the first
     * pair holds the seed.
     */
    public static byte[] iPNStringDncs(byte[] key, byte[] src, byte[] dest, int c) {
        int[] realKey = new int[17];
        int lenth = 0, i;
        int pnBufLen = 0;
        int nGetByte = 0, nRand = 0;
        if ((c < (src.length / 2)) || ((src.length % 2) == 1)) {
            return null;
        }
        for (i = 0; i < 16; i++) {
            realKey[i] = key[i];
        }
        pnBufLen = src.length / 2 - 1;
        // pnBufLen - pnBufLen is 0, so the seed comes from the first two letters.
        nRand = (src[pnBufLen - pnBufLen] - 65) << 4;
        nRand += src[pnBufLen - pnBufLen + 1] - 97;
        for (i = 0; i < pnBufLen; i++) {
            nGetByte = (src[2 * i + 2] - 65) << 4;
            nGetByte = nGetByte + src[2 * i + 3] - 97;
            dest[lenth++] = (byte) (nRand ^ realKey[(nRand % 23 * nRand + i) % 16] ^ nGetByte);
            // A byte is never above 127, so this rejects any decoded value below 32, negatives
            // included, returning null.
            if ((dest[lenth - 1] > 127) || (dest[lenth - 1] < 32)) {
                return null;
            }
            nRand = nGetByte;
        }
        byte[] returnData = new byte[pnBufLen];
        System.arraycopy(dest, 0, returnData, 0, pnBufLen);
        return returnData;
    }

    public static int getHeightFour(byte num) {
        return (num & 0XF0) >> 4;
    }

    public static int getLowFour(byte num) {
        return num & 0X0F;
    }

    /**
     * Joins two nibbles: low 0x05 and high 0x0A give 0xA5.
     */
    public static int lowHeightToByte(byte lowFour, byte heightFour) {
        return (lowFour & 0X0F) | ((heightFour & 0X0F) << 4);
    }
}
