/*
 * Turns a drawable into a bitmap: null gives null, a BitmapDrawable hands back its own bitmap, and
 * any other drawable is painted onto a new ARGB bitmap of its size.
 */
package com.belsato.own.box

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Pictures for notifications: a drawable (the launcher icon) as a bitmap. */
object BitmapUtils {
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        drawable ?: return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // A drawable without an intrinsic size (it reports -1) gets 1 pixel, since createBitmap
        // rejects a width or height of zero or less.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
