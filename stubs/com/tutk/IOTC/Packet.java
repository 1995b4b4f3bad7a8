// Stands in for the TUTK IOTC SDK's com.tutk.IOTC.Packet (vendor P2P layer, served by no registry):
// the little-endian converters the older version's classes call.
package com.tutk.IOTC;

public class Packet {

    /** The two bytes of value, low byte first. */
    public static byte[] shortToByteArray_Little(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /** The int stored low byte first at data[offset..offset+3]. */
    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }
}
