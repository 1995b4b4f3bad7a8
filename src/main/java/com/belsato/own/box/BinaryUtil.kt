package com.belsato.own.box

/**
 * Bit strings of the protection schedule: each hour is a four-bit value (15 on, 0 off), two hours
 * make one byte.
 */
object BinaryUtil {
    /** The low four bits of value as "0"/"1", highest first, e.g. 15 gives "1111". */
    @JvmStatic
    fun toBinaryString(value: Int) = Integer.toBinaryString(value and 0x0f or 0x10).substring(1)

    /** The byte written by up to eight "0"/"1" characters, highest bit first. */
    @JvmStatic
    fun parseBinaryByte(bits: String) = Integer.parseInt(bits, 2).toByte()

    @JvmStatic
    fun binaryStringToByte(bits: String) = parseBinaryByte(bits)
}
