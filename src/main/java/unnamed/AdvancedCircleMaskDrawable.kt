/*
 * Paints a translucent black mask over its bounds, then clears a circle and a rectangle from it,
 * each only when its flag is set. The holes are cut in an offscreen layer that is merged back on
 * restore.
 */
package unnamed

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
 * Dims the whole window except a round hole around (circleCenterX, circleCenterY) and a
 * rectangular hole at rectF, so the guide points at one control.
 */
class AdvancedCircleMaskDrawable : Drawable() {
    var circleCenterX = 0
    var circleCenterY = 0
    var circleRadius = 120f
    var shouldDrawCircle = false
    var shouldDrawRect = false
    /**
     * Drawn only while shouldDrawRect is true; a null rectF skips the rectangular hole.
     */
    var rectF: RectF? = null

    /**
     * Alpha 0x99 is 153 of 255, about 60% dimming.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x99, 0, 0, 0) }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun draw(canvas: Canvas) {
        // Without this separate layer, CLEAR would erase whatever the canvas already held beneath,
        // not only the mask.
        val layer = canvas.saveLayer(null, null)
        canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), maskPaint)
        if (shouldDrawCircle) {
            canvas.drawCircle(circleCenterX.toFloat(), circleCenterY.toFloat(), circleRadius, holePaint)
        }
        if (shouldDrawRect) {
            rectF?.let { canvas.drawRect(it, holePaint) }
        }
        canvas.restoreToCount(layer)
    }

    /**
     * Alpha changes the mask only; the holes stay fully clear.
     */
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
