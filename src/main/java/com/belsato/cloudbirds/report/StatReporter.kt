package com.belsato.cloudbirds.report

import android.content.Context
import com.belsato.own.md.mate.CameraMate

/** The older version's other name for [EventTracker]'s device events. */
object StatReporter {
    @JvmStatic
    fun report(context: Context, camera: CameraMate?, label: String?, isShare: Boolean) =
        EventTracker.trackDevice(context, camera, label, isShare)

    @JvmStatic
    fun reportInfo(context: Context, vararg fields: String?) = EventTracker.trackDeviceInfo(context, *fields)
}
