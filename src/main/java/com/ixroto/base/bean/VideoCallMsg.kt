package com.ixroto.base.bean

/**
 * A video call from a device still waiting to be answered; an empty id means none. etype 14 and
 * 21 are the call kinds the splash and TabActivity tell apart.
 */
data class VideoCallMsg(
    val id: String = "",
    val did: String = "",
    val dsIndex: String = "",
    val dname: String = "",
    val etype: String = ""
)
