package com.belsato.own.box

import android.app.Activity
import android.graphics.Rect

/**
 * Tells a screen when the soft keyboard opens or closes, and how tall it is, from the part of
 * the window left visible above it.
 */
object KeyBoardWatcher {
    interface DataCallback {
        fun keyBoard(isShow: Boolean, height: Int)
    }

    @JvmStatic
    fun watch(activity: Activity, callback: DataCallback) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = root.height - visible.bottom
            // More than a quarter of the window covered counts as the keyboard being up.
            val show = height > root.height / 4
            if (show != shown) {
                shown = show
                callback.keyBoard(show, height)
            }
        }
    }
}
