package com.ixroto.base.third.util

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.sdk.debug.LogUtils

/**
 * Ad pages may open "quick apps" (hap:// and hwfastapp:// links) on their own. This puts a filter
 * in front of the process's Instrumentation that drops such starts. Only the system's own
 * Instrumentation is wrapped; a host that runs its own (a test runner) is left as it is.
 */
object HookQuickAppUtil {
    private val blockedSchemes = setOf("hap", "hwfastapp")

    fun hookInstrumentation() {
        try {
            val threadClass = Class.forName("android.app.ActivityThread")
            val thread = threadClass.getDeclaredMethod("currentActivityThread").invoke(null) ?: return
            val field = threadClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
            val base = field.get(thread) as? Instrumentation ?: return
            if (base.javaClass != Instrumentation::class.java) return
            field.set(thread, QuickAppFilter(base))
        } catch (e: Exception) {
            LogUtils.e("hookInstrumentation:$e")
        }
    }

    private class QuickAppFilter(private val base: Instrumentation) : Instrumentation() {
        override fun execStartActivity(
            who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?,
            intent: Intent, requestCode: Int, options: Bundle?
        ): ActivityResult? {
            if (intent.scheme in blockedSchemes) {
                LogUtils.e("quick app blocked:${intent.data}")
                return null
            }
            val method = Instrumentation::class.java.getDeclaredMethod(
                "execStartActivity", Context::class.java, IBinder::class.java, IBinder::class.java,
                Activity::class.java, Intent::class.java, Int::class.javaPrimitiveType, Bundle::class.java
            )
            return method.invoke(base, who, contextThread, token, target, intent, requestCode, options) as ActivityResult?
        }
    }
}
