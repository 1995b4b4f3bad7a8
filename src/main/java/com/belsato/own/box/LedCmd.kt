package com.belsato.own.box

/**
 * The floodlight commands of the older version: the query (33124) and the mode setting (33126:
 * 1 white light, 2 colour, 3 automatic), each one little-endian int.
 */
object LedCmd {
    object QueryCmd {
        @JvmStatic
        fun pack(value: Int): ByteArray = IoCtrl.IntPacket.packInt(value)
    }

    object SetModeCmd {
        @JvmStatic
        fun pack(mode: Int): ByteArray = IoCtrl.IntPacket.packInt(mode)
    }
}
