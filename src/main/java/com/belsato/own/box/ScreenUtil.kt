package com.belsato.own.box

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/** The older version's screen rules. */
object ScreenUtil {
    /** The height of the navigation bar the display shows (its real height less the usable one), 0 when none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val real = DisplayMetrics()
        val usable = DisplayMetrics()
        display.getRealMetrics(real)
        display.getMetrics(usable)
        return maxOf(real.heightPixels - usable.heightPixels, real.widthPixels - usable.widthPixels, 0)
    }
}
