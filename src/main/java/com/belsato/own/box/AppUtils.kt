package com.belsato.own.box

import com.belsato.own.app.OWN
import com.belsato.own.md.db.Device
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the older push receiver needs of the app: the camera list (loaded from the older version's
 * own device table when a push starts the process before any page has filled it) and a new id for
 * each notification it shows.
 */
class AppUtils private constructor() {
    private val ids = AtomicInteger((System.currentTimeMillis() / 1000 % 100000).toInt())

    /** Fills [OWN]'s camera list from the stored devices when it is empty. */
    @Synchronized
    fun ensureReady() {
        val cameras = OWN.own().cameras
        if (cameras.isEmpty()) cameras.addAll(Device.onList())
    }

    /** A notification id (and request code) no earlier call gave. */
    fun nextId(): Int = ids.incrementAndGet()

    companion object {
        @JvmStatic
        val instance = AppUtils()
    }
}
