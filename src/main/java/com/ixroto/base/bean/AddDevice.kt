/*
 * Immutable record of a device's identifiers, suit state and message, bucket and recording switch.
 */
package com.ixroto.base.bean

data class AddDevice(
    val deviceId: String,
    val shareId: String,
    val masterId: String,
    val code: String,
    val suitState:String,
    val suitMsg: String,
    val bucketName:String,
    val did:String,
    val recordSwitch:String
)
