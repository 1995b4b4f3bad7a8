package com.belsato.cloudbirds.stat

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * The older version's device and page events named by the device's DID (the main page's tabs pass
 * none): the same "device_action" event as [com.belsato.cloudbirds.report.EventTracker.trackDevice].
 */
object StatReporter {
    @JvmStatic
    fun report(context: Context, did: String?, label: String?, isShare: Boolean) {
        MobclickAgent.onEvent(context, "device_action", listOf(did ?: "", label ?: "", if (isShare) "1" else "0").joinToString(","))
    }
}
