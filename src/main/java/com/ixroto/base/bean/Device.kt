/*
 * Holds one device record that Gson reads from JSON, with several wire keys such as uid, SIM,
 * masterAccount and suitState mapped onto differently named Kotlin properties.
 */
package com.ixroto.base.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, including flag-like ones. Only reportStatus, sdCard and ifTop have
 * defaults ("", "0" and "0"), which apply to Kotlin callers that omit them. devFcn, sdCard and
 * ifTop are var, so they can change after construction.
 */
data class Device(
    val id: String,
    @SerializedName("name") val devName: String,
    @SerializedName("uid") val did: String,
    @SerializedName("type") val devType: String,
    val pwd: String,
    @SerializedName("isShareDevice") val isSharedDev: String,
    @SerializedName("shareDeviceId") val sharedDevId: String,
    @SerializedName("shareAccess") val sharedAuth: String,
    @SerializedName("masterAccount") val fromAccount: String,
    @SerializedName("masterId") val fromId: String,
    val fromAuth: String,
    val toId: String,
    val isCsto: String,
    val iccid: String,
    @SerializedName("SIM") val simType: String,
    val appletId: String,
    @SerializedName("url") val simBuyUrl: String,
    @SerializedName("alarm") val simState: String,
    val alertStop: String,
    @SerializedName("suitState") val cstoSuitState: String,
    @SerializedName("isAutoFee") val isCstoSuitAutoFee: String,
    val isCloud: String,
    val isAiVoice: String,
    val bindtime: String,
    val userNo: String,
    val upgradable: String,
    val storeDuration: String,
    val recordType: String,
    val reportStatus: String = "",
    var devFcn: String,
    var sdCard: String = "0",
    var ifTop: String = "0"
)
