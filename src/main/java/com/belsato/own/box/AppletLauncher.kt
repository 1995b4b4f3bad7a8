package com.belsato.own.box

import android.util.DisplayMetrics
import android.view.Window

/**
 * The older version's window helpers. Its dialogs ask for the size of their window to lay
 * themselves out.
 */
class AppletLauncher {
    companion object {
        /** Width and height in pixels of the display the window shows on; null when there is no window. */
        @JvmStatic
        fun getWindowSizes(window: Window?): Array<Int>? {
            window ?: return null
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)
            return arrayOf(metrics.widthPixels, metrics.heightPixels)
        }
    }
}
