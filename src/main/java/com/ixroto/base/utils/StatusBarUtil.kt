package com.ixroto.base.utils

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colours the status bar; with changeStatusBarTextColor its text and icons turn dark for a light
 * bar.
 */
object StatusBarUtil {
    fun setStatusBarColor(activity: Activity, @ColorRes colorResId: Int, changeStatusBarTextColor: Boolean) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorResId)
        val decor = window.decorView
        decor.systemUiVisibility = if (changeStatusBarTextColor) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
