package com.ixroto.base

import android.app.Dialog
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/**
 * A control as a user meets it: fails unless its screen shows it (it and every parent visible, attached to a
 * window), so that a test taps or reads only what a user could see: `menu.tvSound.shown().performClick()`.
 */
fun <T : View> T.shown(): T {
    val name = if (id == View.NO_ID) javaClass.simpleName else runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    assertTrue("$name is not shown", isShown)
    return this
}

/**
 * The showing dialog that holds the control [id], whatever other dialogs its screen shows beside it (a screen may
 * open several as it starts, and which comes last depends on timing); null while none does.
 */
fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

/** The last dialog of type [T] that was shown, whatever other dialogs its screen shows beside it; null while none. */
inline fun <reified T : Dialog> dialogOf(): T? = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull()
