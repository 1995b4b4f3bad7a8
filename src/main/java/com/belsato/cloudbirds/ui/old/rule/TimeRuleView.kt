package com.belsato.cloudbirds.ui.old.rule

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import java.util.Locale

/**
 * The playback page's time ruler of one day (0 to 86399 seconds): the recorded parts as bars, the
 * hour ticks with their times, and the pointer in the middle at the current time. A drag moves the
 * day under the pointer (onTimeChanged while moving, onTimeSelected on release); two fingers widen
 * or narrow the span shown (onScaleChanged). Colours: [bgC] the background, [btTimeBg] the recorded
 * parts, [pointerColor] the pointer; [bottomH] pixels are kept free under the ruler.
 */
class TimeRuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnTimeChangedListener {
        fun onScaleChanged(scale: Float)
        fun onTimeChanged(newTimeValue: Int)
        fun onTimeSelected(newTimeValue: Int)
    }

    /** One recording: seconds of the day it starts and ends at, and its event kind (0 plain, else an alarm). */
    class TimePart {
        var startTime = 0
        var endTime = 0
        var eventType: Byte = 0
    }

    var bgC = "#F1F2F3"
    var btTimeBg = "#777777"
    var pointerColor = "#000000"
    var bottomH = 0

    /** Whether a finger is on the ruler: playback then leaves the time alone. */
    var isTouching = false
        private set

    private var currentTime = 0
    private var parts: List<TimePart> = emptyList()
    private var listener: OnTimeChangedListener? = null
    /** Seconds of the day the width shows: two hours at first, ten minutes to a day by pinching. */
    private var span = 2 * 3600f
    private var lastX = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 24f; textAlign = Paint.Align.CENTER }
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            span = (span / detector.scaleFactor).coerceIn(600f, DAY.toFloat())
            listener?.onScaleChanged(DAY / span)
            invalidate()
            return true
        }
    })

    fun setOnTimeChangedListener(listener: OnTimeChangedListener) {
        this.listener = listener
    }

    fun setTimePartList(list: List<TimePart>) {
        parts = ArrayList(list)
        postInvalidate()
    }

    fun setCurrentTime(time: Int) {
        currentTime = time.coerceIn(0, DAY - 1)
        postInvalidate()
    }

    fun setGradationColor(color: Int) {
        gradationPaint.color = color
    }

    fun setGradationTextColor(color: Int) {
        textPaint.color = color
    }

    private fun xOf(second: Float) = width / 2f + (second - currentTime) * width / span

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bottom = (height - bottomH).toFloat()
        canvas.drawColor(Color.parseColor(bgC))
        for (part in parts) {
            paint.color = if (part.eventType.toInt() == 0) Color.parseColor(btTimeBg) else ALARM
            canvas.drawRect(xOf(part.startTime.toFloat()), bottom / 2, xOf(part.endTime.toFloat()), bottom, paint)
        }
        // a tick each step, the step about a sixth of the span shown, on whole minutes or hours
        val step = STEPS.firstOrNull { it >= span / 6 } ?: 3 * 3600
        var t = ((currentTime - span / 2) / step).toInt().coerceAtLeast(0) * step
        while (t <= DAY && xOf(t.toFloat()) <= width) {
            val x = xOf(t.toFloat())
            canvas.drawLine(x, bottom / 2, x, bottom, gradationPaint)
            canvas.drawText(formatTime(t).substring(0, 5), x, bottom / 2 - textPaint.textSize / 2, textPaint)
            t += step
        }
        paint.color = Color.parseColor(pointerColor)
        canvas.drawRect(width / 2f - 1.5f, 0f, width / 2f + 1.5f, bottom, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                val seconds = ((lastX - event.x) * span / width.coerceAtLeast(1)).toInt()
                if (seconds != 0) {
                    lastX = event.x
                    setCurrentTime(currentTime + seconds)
                    listener?.onTimeChanged(currentTime)
                }
            } else {
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                listener?.onTimeSelected(currentTime)
            }
        }
        return true
    }

    companion object {
        private const val DAY = 24 * 3600
        private val ALARM = Color.parseColor("#FF8C00")
        private val STEPS = intArrayOf(60, 5 * 60, 10 * 60, 30 * 60, 3600, 2 * 3600)

        /** Seconds of the day as "HH:mm:ss", e.g. 3725 as "01:02:05". */
        @JvmStatic
        fun formatTime(seconds: Int): String =
            String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
