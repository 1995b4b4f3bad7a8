package com.ixroto.base.event

import org.greenrobot.eventbus.EventBus

/**
 * The app's one event bus. Callers use both eventBus and getEventBus(), so both are given.
 */
object EventBusUtil {
    @get:JvmName("eventBusValue")
    val eventBus: EventBus
        get() = EventBus.getDefault()

    fun getEventBus(): EventBus = eventBus
}
