package com.belsato.own.box

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The older version's status bar: a page shows its own top background behind a see-through
 * status bar ([setBackground]) and lays its content out beneath it with dark icons ([setStyle]);
 * or the bar is see-through over the page ([setTransparent]) or of one colour ([setColor]).
 */
object StatusBarUtil {
    @JvmStatic
    fun setBackground(activity: Activity, drawableRes: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawableResource(drawableRes)
    }

    @JvmStatic
    fun setStyle(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun setTransparent(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }
}
