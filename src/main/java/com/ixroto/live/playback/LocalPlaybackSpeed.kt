package com.ixroto.live.playback

/**
 * Playback speeds of the TF-card replay. The protocol carries ten times the multiple in one
 * unsigned byte (1x is 10, 16x is 160), which is why replies are read as unsigned.
 */
enum class LocalPlaybackSpeed(val multiple: Int, val label: String) {
    X1(1, "1x"),
    X2(2, "2x"),
    X4(4, "4x"),
    X8(8, "8x"),
    X16(16, "16x");

    val protocolValue: Int get() = multiple * 10

    fun toProtocolByte(): Byte = protocolValue.toByte()

    companion object {
        fun fromProtocolValue(value: Int): LocalPlaybackSpeed? =
            entries.firstOrNull { it.protocolValue == value }
    }
}
