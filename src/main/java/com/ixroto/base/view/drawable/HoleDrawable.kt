package com.ixroto.base.view.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A dim mask over the whole view with a clear rounded hole, for guides that point at one part of
 * the screen. The view it backs needs a software layer for the hole to show through.
 */
class HoleDrawable(
    private val maskColor: Int = Color.parseColor("#B3000000"),
    private val radius: Float = 16f
) : Drawable() {
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = maskColor }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val holeRect = RectF()

    fun setHoleRect(rect: RectF) {
        holeRect.set(rect)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, maskPaint)
        if (!holeRect.isEmpty) canvas.drawRoundRect(holeRect, radius, radius, holePaint)
    }

    override fun setAlpha(alpha: Int) {
        maskPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        maskPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
