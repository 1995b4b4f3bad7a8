package com.belsato.own.box

import android.app.Activity
import android.provider.Settings

/**
 * The screen brightness (0 to 255) while a QR code is shown to a camera: [getBrightness] reads the
 * system's, [setBrightness] raises the activity's window only (the system setting stays).
 */
object BrightnessUtil {
    @JvmStatic
    fun getBrightness(activity: Activity): Int =
        Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)

    @JvmStatic
    fun setBrightness(activity: Activity, brightness: Int) {
        val lp = activity.window.attributes
        lp.screenBrightness = brightness.coerceIn(0, 255) / 255f
        activity.window.attributes = lp
    }
}
