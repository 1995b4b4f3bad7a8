/*
 * Groups twelve read-only strings, one for each named area such as cloud, privacy, push and pay.
 */
package com.ixroto.base.bean

data class Domain(
    val cloud: String,
    val cancellation: String,
    val privacy: String,
    val cloudStorgeWeb: String,
    val user: String,
    val version: String,
    val support: String,
    val push: String,
    val aiVoice: String,
    val aiVoiceWeb: String,
    val databuried: String,
    val pay: String
)
