/*
 * A joystick-style view that draws a background bitmap with a knob bitmap over it and reports one
 * of eight directions to a listener. ACTION_DOWN stores the press point. Each later move at least
 * 40 px from that point on either axis shifts the knob by the press-to-touch offset, clamped to
 * radius, and classifies the touch relative to the view centre, swapping the background when the
 * direction changes. The first such move starts a Timer that re-sends the current direction every
 * 200 ms. Release or cancel stops the timer, restores the default background, recentres the knob
 * and reports DirectionNone.
 */
package com.ixroto.base.view.Circular

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.belsato.cloudbirds.res.R
import java.util.Timer
import java.util.TimerTask
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class CircularPZTView : View{
    /**
     * Runs from each constructor body, which in Kotlin comes after every property initializer, so
     * options is already built here; both bitmaps must decode to non-null because onDraw and
     * updateCenterPoint unwrap them with !!.
     */
    private fun init(){
        paint = Paint().apply {

        }
        options.inScaled = true
        dragBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_car_round, options)
        curBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_car_bg, options)
    }
    private var curBitmap : Bitmap? = null
    private val curCenterPoint = PointF()
    private val dragImage = PointF()
    private var dragBitmap : Bitmap? = null
    /**
     * Maximum knob travel from the press point; it is set to the knob's resting left offset, not
     * to half the view size.
     */
    private var radius: Int = 0
    private var paint: Paint? = null
    /**
     * Press point from ACTION_DOWN; it is the reference for both the 40 px threshold and the knob
     * offset, and moves never update it.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var dragLength = 0
    var delegate: CarViewDirectionListener? = null
    /**
     * Last classified direction; the timer thread reads it each tick and release sets it back to
     * DirectionNone.
     */
    private var directionType = CarViewDirection.DirectionNone
    enum class CarViewDirection{
        DirectionUp,
        DirectionUpRight,
        DirectionRight,
        DirectionDownRight,
        DirectionDown,
        DirectionDownLeft,
        DirectionLeft,
        DirectionUpLeft,
        DirectionNone
    }

    interface CarViewDirectionListener{
        fun joystickType(type : CarViewDirection)
    }
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int):super(context, attrs, defStyleAttr) {
        init()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCenterPoint(w,h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(curBitmap!!, 0f,0f,paint)
        canvas.drawBitmap(dragBitmap!!,dragImage.x,dragImage.y,paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                parent.requestDisallowInterceptTouchEvent(true)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val toPoint = PointF(event.x, event.y)
                // Moves under 40 px on both axes are ignored: from a press at (150,150), a move to
                // (180,170) changes nothing, while (195,150) moves the knob.
                if (abs(toPoint.x - lastX) >= 40 || abs(toPoint.y - lastY) >= 40) {
                    updateDragViewLocation(toPoint)
                    feedbackDragPoint(toPoint)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                cancelTimer()
                directionType = CarViewDirection.DirectionNone
                curBitmap!!.recycle()
                curBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_car_bg, options)
                dragImage.set(curCenterPoint.x - (dragBitmap?.width!! /2), curCenterPoint.y - (dragBitmap?.width!! /2))
                if (delegate != null) {
                    delegate!!.joystickType(CarViewDirection.DirectionNone)
                }
                invalidate()
            }
        }
        return true
    }

    /**
     * Stops the timer so its thread no longer calls the delegate once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cancelTimer()
        super.onDetachedFromWindow()
    }


    val options = BitmapFactory.Options()

    /**
     * Example: a 300x300 view with a 100 px wide knob gives centre (150,150), knob top-left
     * (100,100), and radius and dragLength of 100.
     */
    private fun updateCenterPoint(width:Int, heigth:Int) {
        curCenterPoint.set((width/2).toFloat(), (heigth/2).toFloat())
        dragImage.set(curCenterPoint.x - dragBitmap?.width!!/2, curCenterPoint.y - dragBitmap?.width!!/2)
        radius = dragImage.x.toInt()
        dragLength = dragImage.x.toInt()
    }

    /**
     * The knob offset is the vector from the press point, scaled to length radius when longer:
     * press (150,150), touch (450,150), radius 100 gives distance 300 and x = 300/300*100 = 100,
     * so with dragLength added to both axes the knob's top-left goes to (200,100).
     */
    private fun updateDragViewLocation(toPoint: PointF) {
        var x = toPoint.x - lastX
        var y = toPoint.y - lastY
        val dx = lastX - toPoint.x
        val dy = lastY - toPoint.y
        val distance = sqrt(dx.toDouble().pow(2.0) + dy.toDouble().pow(2.0)).toInt()
        if (distance>radius) {
            x = x / distance * radius
            y = y / distance * radius
        }
        dragImage.set(x + dragLength, y + dragLength)
    }

    private fun feedbackDragPoint(toPoint: PointF) {
        // Direction comes from the raw touch point relative to the view centre, not from the press point.
        val tempPoint = PointF(toPoint.x-curCenterPoint.x,toPoint.y-curCenterPoint.y)
        val direction = directionJoystickPoint(tempPoint)
        // A null task means this is the first qualifying move of the gesture, so the direction is
        // sent at once; after that only the timer reports it.
        if (timerTask == null) {
            startTimer()
            delegate?.joystickType(direction)
        }
        if (directionType != direction) {
            directionType = direction
            curBitmap!!.recycle()
            // directionImage was set by the directionJoystickPoint call above, so this decode has
            // to follow that call.
            curBitmap = BitmapFactory.decodeResource(resources, directionImage, options)
        }
        invalidate()
    }

    private var directionImage :Int = 0
    /**
     * Screen y grows downward, so atan2 gives 90° for straight down; the circle is split into
     * eight 45° sectors centred on multiples of 45°, e.g. (10,10) gives 45° and DownRight, while
     * 350° or 10° reach the else branch and give Right. It also stores the matching image in
     * directionImage.
     */
    private fun directionJoystickPoint(point: PointF): CarViewDirection {
        var angle = (atan2(point.y.toDouble(), point.x.toDouble()).toFloat() * (180.0 / PI)).toFloat()
        if (angle<0){
            angle+=360f
        }
        when {
            angle >= 22.5 && angle < 67.5 -> {
                directionImage = R.mipmap.ic_car_right_down
                return CarViewDirection.DirectionDownRight
            }
            angle >= 67.5 && angle < 112.5 -> {
                directionImage = R.mipmap.ic_car_down
                return CarViewDirection.DirectionDown
            }
            angle >= 112.5 && angle < 157.5 -> {
                directionImage = R.mipmap.ic_car_left_down
                return CarViewDirection.DirectionDownLeft
            }
            angle >= 157.5 && angle < 202.5 -> {
                directionImage = R.mipmap.ic_car_left
                return CarViewDirection.DirectionLeft
            }
            angle >= 202.5 && angle < 247.5 -> {
                directionImage = R.mipmap.ic_car_left_up
                return CarViewDirection.DirectionUpLeft
            }
            angle >= 247.5 && angle < 292.5 -> {
                directionImage = R.mipmap.ic_car_up
                return CarViewDirection.DirectionUp
            }
            angle >= 292.5 && angle < 337.5 -> {
                directionImage = R.mipmap.ic_car_right_up
                return CarViewDirection.DirectionUpRight
            }
            else -> {
                directionImage = R.mipmap.ic_car_right
                return CarViewDirection.DirectionRight
            }
        }
    }


    /**
     * The first tick comes 200 ms after the call and then every 200 ms; the delegate is called on
     * the Timer's own thread, not the UI thread.
     */
    fun startTimer() {
        timerTask = object : TimerTask() {
            override fun run() {
                delegate?.joystickType(directionType)
            }
        }
        timer = Timer()
        timer!!.schedule(timerTask!!, 200, 200)
    }

    /**
     * Does nothing when no timer exists, so a release without a qualifying move and a detach can
     * both call it.
     */
    fun cancelTimer() {
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }
}
