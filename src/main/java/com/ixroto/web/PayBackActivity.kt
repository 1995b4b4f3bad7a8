package com.ixroto.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil

/**
 * 支付完成后回跳 App 的中转 Activity。
 *
 * 本 Activity 只做两件事：
 *   1. 解析出 Intent 数据中 url= 后的目标地址，通过 [Event.PayBackToApp] 事件经 EventBus 投递出去。
 *   2. 仅在本 Activity 为任务根时把 App 拉起到前台，随后立即 finish() 退出。
 */
class PayBackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val targetUrl = parseTargetUrl(intent)
        EventBusUtil.eventBus.post(Event.PayBackToApp(targetUrl))
        // Only relaunches the app when nothing sits below this Activity in its task.
        if (isTaskRoot) {
            val launch = packageManager.getLaunchIntentForPackage(packageName)
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A failed launch is ignored so that finish() still runs.
                runCatching { startActivity(launch) }
            }
        }
        finish()
    }

    private fun parseTargetUrl(intent: Intent?): String? {
        val dataString = intent?.dataString ?: return null
        // Everything after the first "url=" is kept, including later parameters, e.g.
        // "x?url=y&z=1" gives "y&z=1".
        val index = dataString.indexOf("url=")
        if (index < 0) return null
        val target = dataString.substring(index + 4)
        return if (target.isNotEmpty()) target else null
    }
}
