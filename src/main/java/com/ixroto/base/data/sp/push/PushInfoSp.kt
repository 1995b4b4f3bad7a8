package com.ixroto.base.data.sp.push

import com.ixroto.base.data.sp.SharedPreferencesUtil

/**
 * The push channel's ids of this phone: the FCM/vendor token and the push SDK's register id.
 * Read both as properties and through getX().
 */
object PushInfoSp {
    @get:JvmName("pushTokenValue")
    var pushToken: String
        get() = SharedPreferencesUtil.getString("push_token")
        set(value) = SharedPreferencesUtil.putString("push_token", value)

    fun getPushToken(): String = pushToken

    @get:JvmName("registerIdValue")
    var registerId: String
        get() = SharedPreferencesUtil.getString("push_register_id")
        set(value) = SharedPreferencesUtil.putString("push_register_id", value)

    fun getRegisterId(): String = registerId
}
