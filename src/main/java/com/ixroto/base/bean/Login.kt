package com.ixroto.base.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key "username" to userName; other keys match property names. Every field
 * has a default, so an empty Login stands for "nobody logged in" and the migration in App can
 * build one from the old settings (headUrl, agent, mobile, nickName, role, registerTime).
 */
data class Login(
    val id: Int = 0,
    @SerializedName("username")
    val userName: String = "",
    var pwd: String = "",
    var email: String = "",
    var phone: String = "",
    val token: String = "",
    val openId: String = "",
    val ip: String = "",
    var countryCode: String = "",
    val userType: String = "",
    val headUrl: String = "",
    val agent: String = "",
    val mobile: String = "",
    val nickName: String = "",
    val role: String = "",
    val registerTime: String = ""
)
