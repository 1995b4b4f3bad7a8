package com.ixroto.base.bean

import java.util.Vector

/**
 * A device's image improvement service: whether it is free and whether its time is over.
 */
data class AiSr(
    val did: String,
    val improveFree: Int,
    val ifOverTime: Int
)

/**
 * The image improvement services read from the server, one per device.
 */
val aiSrList: Vector<AiSr> by lazy { Vector() }

/**
 * The image improvement service of a device, or null when the device has none.
 */
fun AiSrData(did: String): AiSr? = aiSrList.firstOrNull { it.did == did }
