package com.belsato.cloudbirds.report

import android.content.Context
import com.belsato.own.md.mate.CameraMate
import com.ixroto.base.http.PointUtil
import com.umeng.analytics.MobclickAgent

/**
 * The older version's analytics: a page or button point goes to the app's point server as the
 * current version's [PointUtil.appPoint] sends it (mark type, project, point id, point type); the
 * device events (format pressed, the device's state at that moment) go to the analytics SDK.
 */
object EventTracker {
    @JvmStatic
    fun track(context: Context?, camera: CameraMate?, markType: String, projectId: String, openPointId: String, dataPointType: String) {
        PointUtil.appPoint(null, openPointId, projectId, markType, dataPointType)
    }

    /** A device action ([label]) on [camera], shared or own. */
    @JvmStatic
    fun trackDevice(context: Context, camera: CameraMate?, label: String?, isShare: Boolean) {
        MobclickAgent.onEvent(context, "device_action", listOf(camera?.did ?: "", label ?: "", if (isShare) "1" else "0").joinToString(","))
    }

    /** The device's state: its DID, type and the fields the screen fills in, in order. */
    @JvmStatic
    fun trackDeviceInfo(context: Context, vararg fields: String?) {
        MobclickAgent.onEvent(context, "device_info", fields.joinToString(",") { it ?: "" })
    }

    /** The SD card's state as a page shows it: [label], the camera, its [state], total and free size, firmware [version]. */
    @JvmStatic
    fun trackSdState(context: Context, label: String?, camera: CameraMate?, state: String?, total: Int, free: Int, version: String?, isShare: Boolean) =
        trackDeviceInfo(context, camera?.did, label, state, total.toString(), free.toString(), version, if (isShare) "1" else "0")

    /** The lag notice shown on [camera]'s live page, with the four fields the page fills in. */
    @JvmStatic
    fun trackNetworkLag(context: Context, camera: CameraMate?, field1: String?, field2: String?, field3: String?, field4: String?) {
        MobclickAgent.onEvent(context, "network_lag", listOf(camera?.did ?: "", field1 ?: "", field2 ?: "", field3 ?: "", field4 ?: "").joinToString(","))
    }
}
