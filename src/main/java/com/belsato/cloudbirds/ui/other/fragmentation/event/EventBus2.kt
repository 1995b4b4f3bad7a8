package com.belsato.cloudbirds.ui.other.fragmentation.event

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import org.greenrobot.eventbus.EventBus
import java.util.WeakHashMap

/**
 * An event bus per activity: the screens and fragments of one activity talk through
 * [get] (callers also name it of, with, from, forActivity, getBus, getInstance, getDefault,
 * eventBus). A context that is no activity gets the app-wide bus.
 */
object EventBus2 {
    private val buses = WeakHashMap<Activity, EventBus>()

    @JvmStatic
    fun get(context: Context?): EventBus {
        var c = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        val activity = c as? Activity ?: return EventBus.getDefault()
        synchronized(buses) {
            return buses.getOrPut(activity) { EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build() }
        }
    }

    @JvmStatic fun of(context: Context?) = get(context)
    @JvmStatic fun with(context: Context?) = get(context)
    @JvmStatic fun from(context: Context?) = get(context)
    @JvmStatic fun forActivity(context: Context?) = get(context)
    @JvmStatic fun getBus(context: Context?) = get(context)
    @JvmStatic fun getInstance(context: Context?) = get(context)
    @JvmStatic fun getDefault(context: Context?) = get(context)
    @JvmStatic fun eventBus(context: Context?) = get(context)
}
