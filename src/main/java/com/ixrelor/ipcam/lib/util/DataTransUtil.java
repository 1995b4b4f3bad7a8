/*
 * Converts between an int and its four-byte little-endian form. For example, 0x01020304 becomes
 * bytes 04 03 02 01, and reading those bytes back gives 0x01020304 again.
 */
package com.ixrelor.ipcam.lib.util;

public class DataTransUtil {
    public static int byteArrayToInt_Little(byte[] b, int offset) {
        return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 3] & 0xFF) << 24;
    }

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
