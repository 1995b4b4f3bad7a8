package com.ixroto.base.third

import android.annotation.SuppressLint
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Usage statistics: set up before the privacy policy is agreed to, started only once it is, and
 * events counted from then on.
 */
@SuppressLint("StaticFieldLeak")
object UmengManager {
    private const val APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val CHANNEL = "official"

    private var context: Context? = null

    fun perInitUm(context: Context) {
        this.context = context.applicationContext
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
        this.context = context.applicationContext
        UMConfigure.submitPolicyGrantResult(context, granted)
        if (granted) UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    fun onEvent(eventId: String, value: String) {
        val ctx = context ?: return
        if (!UMConfigure.isInit()) return
        MobclickAgent.onEvent(ctx, eventId, value)
    }
}
