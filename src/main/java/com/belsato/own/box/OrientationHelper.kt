package com.belsato.own.box

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * The bars of a player turned to landscape: [prepareLandscape] lets the page draw under
 * transparent bars (keeping [titleBar], when given, below the status bar), [applyLandscape] hides
 * them. Turning back to portrait, the page sets its bars again with ImmersionBar.
 */
object OrientationHelper {
    @JvmStatic
    fun prepareLandscape(activity: Activity, titleBar: View?) {
        val bar = ImmersionBar.with(activity).fitsSystemWindows(false).transparentBar()
        if (titleBar != null) bar.titleBar(titleBar)
    }

    @JvmStatic
    fun applyLandscape(activity: Activity) {
        ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }
}
