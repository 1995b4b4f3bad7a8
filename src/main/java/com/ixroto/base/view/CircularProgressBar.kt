/*
 * Draws a ring-shaped progress indicator: a full background circle with an arc on top whose sweep
 * is progress/max of a full turn. Each setter stores its value or updates the matching Paint, then
 * calls invalidate so onDraw repaints. Both paints share one stroke width, and setStrokeWidth
 * keeps them in step.
 */
package com.ixroto.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.res.R
import com.ixroto.base.utils.Screen

import kotlin.math.min

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var progress: Int = 0
    private var max: Int = 100

    private var progressBarColor: Int
    private var backgroundColor: Int
    /**
     * Kept outside the paints as well because onDraw insets the radius by half of it.
     */
    private var strokeWidth: Float = 0f

    private val backgroundPaint: Paint
    private val progressPaint: Paint

    init {
        progressBarColor = ContextCompat.getColor(context, R.color.color_0072DB)
        backgroundColor = ContextCompat.getColor(context, R.color.color_C9D2D8)
        strokeWidth = Screen.dip2px(context, 4f).toFloat()

        backgroundPaint = Paint().apply {
            color = backgroundColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircularProgressBar.strokeWidth
            isAntiAlias = true
        }

        progressPaint = Paint().apply {
            color = progressBarColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircularProgressBar.strokeWidth
            isAntiAlias = true
        }
    }

    fun setMax(i: Int) {
        max = i
        invalidate()
    }

    fun setProgress(i: Int) {
        progress = i
        invalidate()
    }

    fun setProgressBarColor(i: Int) {
        progressPaint.color = i
        invalidate()
    }

    fun setProgressBgColor(i: Int) {
        backgroundPaint.color = i
        invalidate()
    }

    fun setStrokeWidth(w: Float) {
        strokeWidth = w
        progressPaint.strokeWidth = strokeWidth
        backgroundPaint.strokeWidth = strokeWidth
        invalidate()
    }

    /**
     * The arc starts at -90 degrees (twelve o'clock) and sweeps 360 * progress / max clockwise.
     * For example, progress 25 of max 100 gives a 90-degree arc ending at three o'clock.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2f
        val centerY = height / 2f
        // Subtracting half the stroke keeps the whole stroke inside the view. A 100x80 view with a
        // 10px stroke gives center 50,40 and radius 35.
        val radius = min(centerX, centerY) - strokeWidth / 2

        // 绘制背景圆
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // 绘制进度弧线
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            -90f,
            360 * (progress.toFloat() / max),
            false,
            progressPaint
        )
    }
}
