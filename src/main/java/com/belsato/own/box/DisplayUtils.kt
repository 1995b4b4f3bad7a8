package com.belsato.own.box

import android.content.Context
import android.util.DisplayMetrics

/**
 * The older version's screen size readers: [getDisplayMetrics] is [DisplayUtil]'s; [screen] keeps
 * the size last read ([Screen.init], called again after a rotation).
 */
object DisplayUtils {
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = DisplayUtil.getDisplayMetrics(context)

    @JvmField
    val screen = Screen()

    class Screen {
        private var metrics: DisplayMetrics? = null

        /** Reads the screen's size now. */
        fun init(context: Context) {
            metrics = getDisplayMetrics(context)
        }

        /** The size last read, read first when none was. */
        fun metrics(context: Context): DisplayMetrics {
            if (metrics == null) init(context)
            return metrics!!
        }
    }
}
