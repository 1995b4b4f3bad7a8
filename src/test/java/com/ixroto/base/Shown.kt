package com.ixroto.base

import android.view.View
import org.junit.Assert.assertTrue

/**
 * A control as a user meets it: fails unless its screen shows it (it and every parent visible, attached to a
 * window), so that a test taps or reads only what a user could see: `menu.tvSound.shown().performClick()`.
 */
fun <T : View> T.shown(): T {
    val name = if (id == View.NO_ID) javaClass.simpleName else runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    assertTrue("$name is not shown", isShown)
    return this
}
