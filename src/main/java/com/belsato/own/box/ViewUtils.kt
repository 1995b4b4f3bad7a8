package com.belsato.own.box

import android.view.View

/** The older version's view helpers: its callers reach [view.ViewVisibility] through it. */
object ViewUtils {
    @JvmField
    val ViewVisibility = com.belsato.own.box.view.ViewVisibility

    @JvmStatic
    fun hide(view: View?) = ViewVisibility.hide(view)
}
