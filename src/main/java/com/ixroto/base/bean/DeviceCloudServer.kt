/*
 * Per-device record; only recordType is var, so changing it after construction also changes this
 * data class's equals and hashCode results.
 */
package com.ixroto.base.bean

data class DeviceCloudServer(
    val id: Int,
    val packageId: Int,
    val userId: Int,
    val did: String,
    val serviceSwitch: Int,
    val use: Int,
    val status: String,
    val expiresTime: String,
    val bucketName: String,
    val storeDuration: Int,
    var recordType: Int,
    val upgradable: Int
)
