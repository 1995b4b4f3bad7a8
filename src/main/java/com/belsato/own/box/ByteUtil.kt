package com.belsato.own.box

/**
 * Reads and writes the device's numbers: little-endian, as the cameras send them. Callers name the
 * same reads several ways (readInt, readIntAt, bytesToInt, byteArrayToInt, parseInt, toInt for
 * ints; readShort, byteArrayToShort, toShortInt, bytesToShort for unsigned shorts).
 */
object ByteUtil {
    @JvmStatic
    fun readInt(data: ByteArray, offset: Int): Int =
        (data[offset].toInt() and 0xff) or (data[offset + 1].toInt() and 0xff shl 8) or
            (data[offset + 2].toInt() and 0xff shl 16) or (data[offset + 3].toInt() and 0xff shl 24)

    @JvmStatic fun readIntAt(data: ByteArray, offset: Int) = readInt(data, offset)
    @JvmStatic fun bytesToInt(data: ByteArray, offset: Int) = readInt(data, offset)
    @JvmStatic fun bytesToInt(data: ByteArray) = readInt(data, 0)
    @JvmStatic fun byteArrayToInt(data: ByteArray, offset: Int) = readInt(data, offset)
    @JvmStatic fun parseInt(data: ByteArray, offset: Int) = readInt(data, offset)
    @JvmStatic fun toInt(data: ByteArray, offset: Int) = readInt(data, offset)
    @JvmStatic fun toInt(data: ByteArray) = readInt(data, 0)

    @JvmStatic
    fun readShort(data: ByteArray, offset: Int): Int =
        (data[offset].toInt() and 0xff) or (data[offset + 1].toInt() and 0xff shl 8)

    @JvmStatic fun byteArrayToShort(data: ByteArray, offset: Int) = readShort(data, offset)
    @JvmStatic fun toShortInt(data: ByteArray, offset: Int) = readShort(data, offset)
    @JvmStatic fun bytesToShort(data: ByteArray, offset: Int) = readShort(data, offset)

    /** The four bytes of value, low byte first. */
    @JvmStatic
    fun toBytes(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    /** The high four bits of b. */
    @JvmStatic fun getHigh(b: Byte) = b.toInt() shr 4 and 0x0f

    /** The low four bits of b. */
    @JvmStatic fun getLow(b: Byte) = b.toInt() and 0x0f

    /** The bytes as two-digit hex, e.g. "01ff". */
    @JvmStatic
    fun bytesToString(data: ByteArray?) = data?.joinToString("") { String.format("%02x", it) } ?: ""
}
