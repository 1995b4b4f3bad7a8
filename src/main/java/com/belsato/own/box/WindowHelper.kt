package com.belsato.own.box

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * The older version's keyboard handling for its form pages. Those pages move their own content
 * up by the keyboard's height (KeyBoardWatcher's events), so the window itself must not resize
 * or pan for it.
 */
class WindowHelper private constructor() {

    /** Lets the page, not the window, make room for the keyboard. */
    fun adjust(activity: Activity, view: View?) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    companion object {
        @JvmStatic
        val instance: WindowHelper by lazy { WindowHelper() }

        /** Hides the keyboard that [view] (or else the window's focused view) has open. */
        @JvmStatic
        fun hideKeyboard(activity: Activity?, view: View?) {
            activity ?: return
            val token = (view ?: activity.currentFocus)?.windowToken ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, 0)
        }
    }
}
