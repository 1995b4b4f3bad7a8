package com.belsato.cloudbirds.ui

import android.content.Context
import com.ixroto.base.utils.Screen

/** dp to pixels for the older screens, by the current app's [Screen] rule. */
object DensityUtil {
    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int = Screen.dip2px(context, dp)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = Screen.dip2px(context, dp)
}
