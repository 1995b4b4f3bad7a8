package com.belsato.own.box.view

import android.view.View

/**
 * Shows and hides views: [show] makes a view VISIBLE, [hide] GONE, [invisible] INVISIBLE (keeps
 * its space). A null view is left alone.
 */
object ViewVisibility {
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Takes a warning off the form but keeps its space (INVISIBLE), so the form does not shift. */
    @JvmStatic
    fun dismiss(view: View?) {
        view?.visibility = View.INVISIBLE
    }
}

fun View.show() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.invisible() {
    visibility = View.INVISIBLE
}
