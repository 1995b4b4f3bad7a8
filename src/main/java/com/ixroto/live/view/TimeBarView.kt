/*
 * Draws a horizontal 24-hour time ruler with record segments, and lets the user drag, fling or
 * pinch it to choose the time under a fixed centre marker. The position is held as offsetTime, the
 * pixel distance from second 0 to the view's horizontal centre. currentTime is derived from
 * offsetTime through unitSecond (seconds per tick) and unitGap (pixels per tick). Drags and the
 * Scroller-driven fling pass through computeTime, which clamps the offset, reports to
 * OnTimeChangeListener and redraws; pinching changes unitSecond and unitGap instead. While a
 * gesture is recent, isTouch blocks setCurrentTime, and it is cleared 4.5 s after the gesture
 * ends.
 */
package com.ixroto.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.belsato.cloudbirds.res.R
import com.ixroto.base.extra.toHHMM
import com.ixroto.base.extra.toHHMMSS
import com.ixroto.base.utils.Screen
import com.sdk.debug.LogUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TimeBarView : View {

    /**
     * Only this constructor sets up the pinch detector, the Scroller and the touch thresholds. The
     * one-argument constructor leaves them null or 0, so the ?. calls for pinch and fling do
     * nothing there.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initScaleGestureDetector(context)
    }

    private var onTimeChangeListener: OnTimeChangeListener? = null
    /**
     * Segments drawn by drawRecordFlag, guarded by synchronized on the list itself.
     * addRecordTimeList and clearRecordTime replace its contents and then use postInvalidate,
     * which may be called off the UI thread.
     */
    private val recordTimeList = ArrayList<RecordTime>()

    /**
     * Centre marker image, decoded on first use and drawn centred horizontally at the top by
     * drawCenterLine.
     */
    private val timeBarLineBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_time_bar_line)
    }


    /**
     * Shared by ticks, baseline, record blocks and the centre bitmap. Each draw method sets the
     * colour before use, so colours do not carry over between steps of onDraw.
     */
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val timeBarNormalBgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(R.color.color_d6dee3)
        }
    }

    private val timeBarLinePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = Screen.dip2px(context, 1.5f).toFloat()
            color = context.getColor(R.color.color_f0511f)
        }
    }

    private val textPaint: TextPaint by lazy {
        TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = Screen.dip2px(context, 11f).toFloat()
        }
    }


    private val paintWidth: Float by lazy {
        Screen.dip2px(context, 1f).toFloat()
    }

    /**
     * Seconds the ruler spans; it bounds the tick loop in drawRule and the largest allowed
     * offsetTime.
     */
    private val minOfDay by lazy { 86400 }

    /**
     * Time in seconds under the centre marker, kept between 0 and 86400 by computeTime.
     */
    private var currentTime = 0

    private val scaleColor by lazy { Color.parseColor("#a2aeb8") }

    private var fontColor = Color.parseColor("#a2aeb8")

    //录像标识
    private val alarmRecordRectColor by lazy { Color.parseColor("#ff6151") }

    //录像标识
    private val recordRectColor by lazy { Color.parseColor("#d3e8f8") }

    private var bgColor = Color.parseColor("#E9EEF2")

    private var timeBarBgColor = Color.parseColor("#E6EDF2")

    private var timeColor = Color.parseColor("#627688")

    /**
     * Half the width of a label in the 00:00 format, used to centre each label over its major
     * tick.
     */
    private val halfText by lazy {
        val w = textPaint.measureText("00:00")
        w * 0.5f
    }

    /**
     * Seconds between labelled ticks, indexed in step with UNIT_SECONDS. At index 1 there is a
     * tick every 60 s and a label every 600 s, so every tenth tick is labelled.
     */
    private val perTextCounts = intArrayOf(60, 60 * 10, 60 * 30, 3600)
    /**
     * Zoom index chosen by findScaleIndex: 0 is the finest (10 s ticks) and 3 the coarsest (15 min
     * ticks).
     */
    private var perTextCountIndex = 1

    private var unitSecond = UNIT_SECONDS[perTextCountIndex]

    private val maxScaleHeight by lazy { Screen.dip2px(context, 8f).toFloat() }
    private val normalScaleHeight by lazy { Screen.dip2px(context, 5f).toFloat() }
    /**
     * Pinch zoom factor, held between 0.07 and 3.6 by onScale; larger values give more pixels per
     * second.
     */
    private var scale = 0.8f
    /**
     * Pixels per second at scale 1: 9 dp spread over 60 seconds.
     */
    private val oneUnitLineGap: Float by lazy {
        Screen.dip2px(context, 9f).toFloat() / 60f
    }
    /**
     * Pixels between adjacent ticks. It starts at 9 dp for 60 s ticks, and onScale later sets it
     * to scale × oneUnitLineGap × unitSecond, e.g. 0.8 × (9 dp/60) × 60 = 7.2 dp.
     */
    private var unitGap = oneUnitLineGap * 60
    /**
     * Drawing places second 0 at width/2 - offsetTime, so a larger offset shows later times at the
     * centre.
     */
    private var offsetTime = 0f

    private val rectRoundR by lazy { Screen.dip2px(context, 0f) }
    private val recordRectHeight by lazy { Screen.dip2px(context, 15f) }


    private var scaleGestureDetector: ScaleGestureDetector? = null

    constructor(context: Context?) : super(context)

    private var isScaling = false
    private var isMoving = false
    /**
     * Set by any touch and cleared only by the delayed isTouchRunnable; while it is true,
     * setCurrentTime ignores outside updates.
     */
    private var isTouch = false
    /**
     * X at ACTION_DOWN, measured against SCROLL_SLOP before a drag is accepted.
     */
    private var initialX = 0
    private var lastX = 0
    private var lastY = 0
    /**
     * Touch slop and fling velocity limits in pixels, read from ViewConfiguration in
     * initScaleGestureDetector; they stay 0 until then.
     */
    private var SCROLL_SLOP = 0
    private var MIN_VELOCITY = 0
    private var MAX_VELOCITY = 0
    private var velocityTracker: VelocityTracker? = null

    private var scroller: Scroller? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pointerIndex = event.actionIndex
        val action = event.actionMasked
        val x = event.x.toInt()
        val y = event.y.toInt()
        // The pinch detector sees each event first, so onScaleBegin can set isScaling before the
        // MOVE branch checks it.
        scaleGestureDetector?.onTouchEvent(event)
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isMoving = false
                isTouch = true
                initialX = x
                // A new touch stops a running fling so the finger takes over at the current
                // offset.
                if (scroller?.isFinished != true) {
                    scroller?.forceFinished(true)
                }
                onTimeChangeListener?.onTimeChangedStart()
                // Cancels the pending isTouch release so outside updates stay blocked for the
                // whole new gesture.
                isTouchRunnable?.let {
                    removeCallbacks(it)
                }
            }

            // A second finger turns the gesture into a pinch; MOVE events are then left to the
            // scale detector.
            MotionEvent.ACTION_POINTER_DOWN -> {
                isScaling = true
                isMoving = false
                isTouch = true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isScaling) {
                    return true
                }
                // The early returns below skip the lastX update, so the first accepted move
                // applies the whole distance from the last recorded point.
                val moveDx = x - lastX
                if (!isMoving) {
                    val moveDy = y - lastY
                    // A drag starts only once the finger is beyond the touch slop from initialX
                    // and this step is more horizontal than vertical.
                    if (Math.abs(x - initialX) <= SCROLL_SLOP
                        || abs(moveDx) <= abs(moveDy)
                    ) {
                        return true
                    }
                    isMoving = true
                }
                // Dragging right (positive dx) lowers offsetTime and so moves to an earlier time.
                offsetTime -= moveDx

                computeTime(false, true)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                isScaling = false
                // If the lifted pointer was index 0, the remaining one is taken as index 1,
                // otherwise as 0. Re-anchoring to it lets the drag resume without a jump.
                val remainingIndex = if (pointerIndex == 0) 1 else 0
                initialX = event.getX(remainingIndex).toInt()
                isTouch = true
                lastX = initialX
                lastY = event.getY(remainingIndex).toInt()
                return true
            }

            // A cancelled gesture settles like a slow release: it reports the end time and
            // releases isTouch after 4.5 s.
            MotionEvent.ACTION_CANCEL -> {
                computeTime(true, false)
                isTouchRunnable?.let {
                    removeCallbacks(it)
                }
                isTouchRunnable = createRunnable()
                postDelayed(isTouchRunnable, 1500 * 3)
                isTouch = true
            }

            MotionEvent.ACTION_UP -> {
                // A tap or the end of a pinch changes no time here; only the isTouch release is
                // scheduled.
                if (isScaling || !isMoving) {
                    isTouchRunnable?.let {
                        removeCallbacks(it)
                    }
                    isTouchRunnable = createRunnable()
                    postDelayed(isTouchRunnable, 1500 * 3)
                    return true
                }
                // Velocity in pixels per second, capped at MAX_VELOCITY.
                velocityTracker?.computeCurrentVelocity(1000, MAX_VELOCITY.toFloat())
                val xVelocity = velocityTracker!!.xVelocity.toInt()
                // A release at least MIN_VELOCITY fast flings. The velocity is negated because
                // offsetTime grows as the ruler moves left, and the fling stays within 0 to
                // maxOffsetTime, e.g. 1440 ticks × unitGap at 60 s ticks.
                if (abs(xVelocity) >= MIN_VELOCITY) {
                    val maxOffsetTime = (minOfDay / unitSecond) * unitGap
                    scroller?.fling(
                        offsetTime.toInt(), 0,
                        -xVelocity, 0,
                        0, maxOffsetTime.toInt(),
                        0, 0
                    )
                    // invalidate triggers draw passes, which call computeScroll to step the fling.
                    invalidate()
                    isTouchRunnable?.let {
                        removeCallbacks(it)
                    }
                    isTouchRunnable = createRunnable()
                    postDelayed(isTouchRunnable, 1500 * 3)
                } else {
                    computeTime(true, false)
                    isTouchRunnable?.let {
                        removeCallbacks(it)
                    }
                    isTouchRunnable = createRunnable()
                    postDelayed(isTouchRunnable, 1500 * 3)
                }
            }
        }
        lastX = x
        lastY = y
        return true
    }

    /**
     * Clamps offsetTime to the day, derives currentTime and notifies the listener; isMove becomes
     * the second argument of onCurrTime. Example: with 60 s ticks and unitGap of 9 px, an
     * offsetTime of 90 px gives 10 ticks, or 600 s. With isChangeMoving set, it ends the drag and
     * restarts a 1500 ms timer for onTimeChangeEnd, so a burst of settle calls yields one end
     * report.
     */
    private fun computeTime(isChangeMoving: Boolean = false, isMove: Boolean = false) {
        offsetTime = min((minOfDay / unitSecond) * unitGap, max(0f, offsetTime))
        currentTime = (offsetTime / unitGap * unitSecond).toInt()
        onTimeChangeListener?.onCurrTime(currentTime, isMove)
        if (isChangeMoving) {
            isMoving = false
            onTimeEndRunnable?.let {
                removeCallbacks(it)
            }
            // The runnable reads this field when it runs, so it reports the latest settled time.
            onTimeEndCurrentTime = currentTime
            onTimeEndRunnable = createOnTimeChangeRunnable()
            postDelayed(onTimeEndRunnable, 1500)
        }
        invalidate()
    }

    private var onTimeEndRunnable: Runnable? = null
    private var onTimeEndCurrentTime = 0
    private fun createOnTimeChangeRunnable() = Runnable {
        onTimeChangeListener?.onTimeChangeEnd(onTimeEndCurrentTime)
    }

    /**
     * Runs during drawing after invalidate. While the Scroller animates, it moves offsetTime and
     * reports moves; on the final step it settles through computeTime(true, false).
     */
    override fun computeScroll() {
        scroller?.let {
            if (it.computeScrollOffset()) {
                offsetTime = it.currX.toFloat()
                if (it.isFinished) {
                    computeTime(true, false)
                } else {
                    computeTime(false, true)
                }
            }
        }
    }

    private fun initScaleGestureDetector(context: Context) {
        scaleGestureDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.OnScaleGestureListener {
                // Multiplies the zoom by the pinch factor and clamps it between the last and first
                // thresholds, then picks the tick size for the new zoom. It recomputes offsetTime
                // from currentTime so the time under the centre stays fixed while the ruler
                // stretches; no listener is called.
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val scaleFactor = detector.scaleFactor
                    val maxScale = PER_COUNT_SCALE_THRESHOLDS[0]
                    val minScale = PER_COUNT_SCALE_THRESHOLDS.last()
                    scale *= scaleFactor
                    scale = max(minScale, min(maxScale, scale))
                    perTextCountIndex = findScaleIndex(scale)
                    unitSecond = UNIT_SECONDS[perTextCountIndex]
                    unitGap = scale * oneUnitLineGap * unitSecond
                    offsetTime = (currentTime.toFloat() / unitSecond) * unitGap
                    invalidate()
                    return true
                }

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    isScaling = true
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    isScaling = false
                }
            })
        val viewConfiguration = ViewConfiguration.get(context)
        SCROLL_SLOP = viewConfiguration.scaledTouchSlop
        MIN_VELOCITY = viewConfiguration.scaledMinimumFlingVelocity
        MAX_VELOCITY = viewConfiguration.scaledMaximumFlingVelocity
        scroller = Scroller(context)
    }


    /**
     * Binary search over the descending PER_COUNT_SCALE_THRESHOLDS for an m with list[m] <= value
     * < list[m-1]. Traces: 0.8 returns 1 at once; 0.2 moves l to 2, where 0.125 <= 0.2 < 0.8
     * returns 2; 3.6 sets r to 1, m becomes 0 and l = 0 is returned; 0.07 ends with l = 3.
     */
    private fun findScaleIndex(value: Float): Int {
        val list = PER_COUNT_SCALE_THRESHOLDS
        var l = 0
        var r = list.size - 1
        while (l < r) {
            var m = (l + r) shr 1
            // Index 0 has no left neighbour to compare with, so the loop stops and returns l.
            if (m == 0) {
                break
            }
            if (value >= list[m] && value < list[m - 1]) {
                return m
            }
            if (value >= list[m - 1]) {
                r = m
            } else {
                l = m + 1
            }
        }
        return l
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The tracker is obtained lazily in onTouchEvent, so after recycling here it is created
        // again on the next touch.
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Record blocks are drawn first, then the ruler over them, then the centre marker on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRecordFlag(canvas)
        drawRule(canvas)
        drawCenterLine(canvas)
    }

    private fun drawNormalRuleBg(canvas: Canvas) {
        val top = Screen.dip2px(context, 20f)
        val size = Screen.getWindowSize(context)
        val rectF =
            Rect(
                0, top,
                size.width, top
            )
        paint.color = timeBarBgColor
        canvas.drawRect(rectF, paint)
    }


    private fun drawRule(canvas: Canvas) {
        canvas.save()
        paint.color = scaleColor
        paint.strokeWidth = paintWidth
        textPaint.color = fontColor
        // Ticks start at second 0 and cover the whole day, including ticks off screen.
        var lineX = width / 2 - offsetTime
        val perCount = perTextCounts[perTextCountIndex]
        var i = 0
        while (i <= minOfDay) {
            // Every perCount seconds gets a taller tick with an HH:MM label above it; other ticks
            // are shorter.
            if (i % perCount == 0) {
                canvas.drawLine(
                    lineX,
                    height - maxScaleHeight - Screen.dip2px(context, 35f),
                    lineX,
                    height - Screen.dip2px(context, 35f).toFloat(),
                    paint
                )
                canvas.drawText(
                    i.toLong().toHHMM(),
                    lineX - halfText,
                    height - maxScaleHeight - Screen.dip2px(context, 2f) - Screen.dip2px(
                        context,
                        35f
                    ),
                    textPaint
                )
            } else {
                canvas.drawLine(
                    lineX,
                    height - normalScaleHeight - Screen.dip2px(context, 35f),
                    lineX,
                    height - Screen.dip2px(context, 35f).toFloat(),
                    paint
                )
            }
            i += unitSecond
            lineX += unitGap
        }
        // draw baseline
        canvas.drawLine(
            0f, height - Screen.dip2px(context, 35f).toFloat(),
            width.toFloat(), height - Screen.dip2px(context, 35f).toFloat(), paint
        )
        canvas.restore()
    }

    private fun drawCenterLine(canvas: Canvas) {
        paint.color = Color.WHITE
        canvas.drawBitmap(
            timeBarLineBitmap, width/2f - timeBarLineBitmap.width/2f,
            0f, paint
        )
    }

    private fun drawNowTime(canvas: Canvas) {
        paint.textSize = Screen.dip2px(context, 10f) + 2f
        paint.color = fontColor
        // draw now
        val text = currentTime.toLong().toHHMMSS()
        val textWidth = paint.measureText(text)
        val textX = width / 2f - textWidth / 2f
        canvas.drawText(text, textX, Screen.dip2px(context, 12f).toFloat(), paint)
    }

    /**
     * Each record becomes a 15 dp tall block 35 dp below the top, spanning its start to end
     * seconds at pxPerSecond (9 dp/60 per second at the starting zoom). Its right edge is widened
     * by 5 × oneUnitLineGap, which is 0.75 dp. Normal records use recordRectColor and any other
     * type uses the alarm colour.
     */
    private fun drawRecordFlag(canvas: Canvas) {

        val y: Float = Screen.dip2px(context, 35f).toFloat()
        val pxPerSecond: Float = unitGap / unitSecond

        synchronized(recordTimeList) {
        for (recordTime in recordTimeList) {
            if (recordTime.recordType == NORMAL_RECORD) {
                paint.color = recordRectColor
            } else {
                paint.color = alarmRecordRectColor
            }
            canvas.drawRoundRect(
                RectF(
                    width / 2 - offsetTime + recordTime.startTime * pxPerSecond,
                    y,
                    width / 2 - offsetTime + recordTime.endTime * pxPerSecond + 5 * oneUnitLineGap,
                    y + recordRectHeight,
                ),
                rectRoundR.toFloat(), rectRoundR.toFloat(), paint
            )
        }
        }

    }

    fun setOnTimeChangeListener(onTimeChangeListener: OnTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener
    }

    /**
     * Replaces every segment rather than appending, then redraws.
     */
    fun addRecordTimeList(recordTimes: List<RecordTime>) {
        synchronized(recordTimeList) {
            recordTimeList.clear()
            recordTimeList.addAll(recordTimes)
        }
        postInvalidate()
    }

    /**
     * Takes effect on the next redraw, since this setter does not invalidate.
     */
    fun setFontColor(fontColor: Int) {
        this.fontColor = fontColor
    }

    fun setTimeBarBgColor(timeBarBgColor: Int) {
        this.timeBarBgColor = timeBarBgColor
    }

    fun setTimeColor(timeColor: Int) {
        this.timeColor = timeColor
    }

    /**
     * onTimeChangedStart fires on touch down, onCurrTime for each clamped time during a drag,
     * fling or settle, and onTimeChangeEnd 1.5 s after the last settle.
     */
    interface OnTimeChangeListener {
        fun onCurrTime(timeValue: Int, isChangeMoving: Boolean)
        fun onTimeChangeEnd(timeValue: Int)
        fun onTimeChangedStart()
    }

    /**
     * Bounds in seconds from the ruler's start; recordType is compared against NORMAL_RECORD.
     */
    data class RecordTime(val startTime: Int, val endTime: Int, val recordType: Int)

    private var hpCenterLineX = 0

    fun setHpCenterLineX(x: Int) {
        hpCenterLineX = x
    }

    companion object {
        //正常录像
        const val NORMAL_RECORD = 0

        //区域报警录像
        const val ALARM_RECORD = 1

        /**
         * Seconds per tick for each zoom index.
         */
        private val UNIT_SECONDS = intArrayOf(10, 60, 5 * 60, 15 * 60)

        /**
         * Descending thresholds: index i applies when scale is at least the i-th value and below
         * the one before it. The first and last values are also the zoom limits.
         */
        private val PER_COUNT_SCALE_THRESHOLDS = floatArrayOf(3.6f, 0.8f, 0.125f, 0.07f)
    }

    fun clearRecordTime() {
        synchronized(recordTimeList) {
            recordTimeList.clear()
        }
        postInvalidate()
    }

    private var isTouchRunnable: Runnable? = null

    /**
     * Clears isTouch so setCurrentTime applies again; it is posted 4500 ms after a gesture ends.
     */
    private fun createRunnable() = Runnable {
        isTouch = false
    }

    /**
     * Ignored while isTouch is set. Otherwise it moves the ruler so newValue sits under the centre
     * at the current zoom.
     */
    fun setCurrentTime(newValue: Int) {
        LogUtils.e("newValue:${newValue}")
        if (isTouch) return
        this.currentTime = newValue
        calculateValues()
        postInvalidate()
    }

    fun getCurrentTime(): Int {
        return currentTime
    }

    /**
     * Inverse of the computeTime conversion: seconds divided by unitSecond gives ticks, and ticks
     * times unitGap gives pixels.
     */
    private fun calculateValues() {
        offsetTime = (currentTime.toFloat() / unitSecond) * unitGap
    }
}
