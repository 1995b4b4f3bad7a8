package com.belsato.own.box

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/** The older version's display sizes. */
class DisplayUtil {
    companion object {
        /** The real size of the default display in pixels (bars included). */
        @JvmStatic
        fun getDisplayMetrics(context: Context): DisplayMetrics {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            return metrics
        }
    }
}
