package com.ixroto.base.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key "username" to userName; other keys match property names.
 */
data class Login(
    val id: Int,
    @SerializedName("username")
    val userName: String,
    var pwd: String,
    var email: String,
    var phone: String,
    val token: String,
    val openId: String,
    val ip: String,
    var countryCode: String = "",
    val userType: String
)
