/*
 * A circular joystick view that places a control point on ACTION_DOWN and reports four-way
 * directions to a listener. With restrictDirection set, the point snaps maxDistance along the
 * dominant axis when that direction's angle range matches and the direction is enabled; otherwise
 * it follows the touch, clamped to maxDistance. Each onDraw recomputes radius and maxDistance from
 * the view size and draws the background scaled to the view. While the effect flag is on, it also
 * classifies the control point's angle, sends it through downType and draws backgroundImage
 * rotated toward it. Release sends the last direction through upType and resets the point.
 */
package com.ixroto.base.view.Circular

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixroto.base.utils.Screen
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

class CustomCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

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

    /**
     * downType is called from onDraw on every draw while the effect is shown, and upType on
     * release or cancel.
     */
    var delegate: CarViewDirectionListener? = null

    interface CarViewDirectionListener{
        fun downType(type : CarViewDirection)
        fun upType(type : CarViewDirection)
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)  // 控制按钮的画笔

    /**
     * Control point position in view coordinates; onDraw takes its angle from here, and release
     * resets it to (0,0).
     */
    private var centerX = 0f  // 控制按钮的中心X坐标
    private var centerY = 0f  // 控制按钮的中心Y坐标
    private var buttonRadius: Float = Screen.dip2px(context, 12f).toFloat()  // 控制按钮半径
    private var radius = 0  // 可移动区域的半径
    private var maxDistance = 0  // 控制按钮最大可以移动的距离，随半径实时更新
    private var offsetDistance = Screen.dip2px(context, 5f)  // 可移动区域的偏移距离（可移动区域到自定义view边界的距离）
    /**
     * Changing it only redraws; snap or free placement is chosen at the next ACTION_DOWN.
     */
    var restrictDirection = true  // true：只有上下左右四个方向的移动 false：360°方向的移动设置
        set(value) {
            field = value
            invalidate()
        }
    private var bgPadding = Screen.dip2px(context, 9f)
    private var ballColor =  Color.parseColor("#0072db")  // 控制按钮颜色
    private var ballMoveColor =  Color.parseColor("#0072db")


    private var directionType = CarViewDirection.DirectionNone

    private var enableUp = true
    private var enableDown = true
    private var enableLeft = true
    private var enableRight = true


    /**
     * Degrees clockwise from the right with y pointing down; a range whose start exceeds its end,
     * as the right range does, wraps through 0.
     */
    private var upAngleRange = Pair(225f, 315f)  // 上的角度范围
    private var downAngleRange = Pair(45f, 135f)  // 下的角度范围
    private var leftAngleRange = Pair(135f, 225f)  // 左的角度范围
    private var rightAngleRange = Pair(315f, 45f)  // 右的角度范围

    private var backgroundBitmap: Bitmap? = null  // 原始背景
    private var scaledBackgroundBitmap: Bitmap? = null  // 适应控件大小后的背景
    private var backgroundAlpha: Int = 0

    private var backgroundImage: Bitmap?= null

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width
        val viewHeight = height

        //确定可移动区域的半径，及控制按钮可移动的最大距离
        radius = min(viewWidth, viewHeight) / 2 - offsetDistance
        // Example: a 200x300 view with offsetDistance 10 gives radius 90; maxDistance uses the
        // buttonRadius from before the next line, so the first draw subtracts the dip value and
        // later draws subtract radius/6, here 15, giving 75.
        maxDistance = radius - buttonRadius.toInt()
        buttonRadius = (radius / 6f)


        val originalBackground = backgroundBitmap

        // The scaled copy is rebuilt only when it is missing or its size differs from the view, so
        // an unchanged size reuses it.
        if (originalBackground != null) {
            // 检测背景大小是否改变
            val needRescale = scaledBackgroundBitmap == null ||
                    scaledBackgroundBitmap!!.width != viewWidth ||
                    scaledBackgroundBitmap!!.height != viewHeight

            // 仅当大小改变时重新适配
            if (needRescale) {
                scaledBackgroundBitmap = Bitmap.createScaledBitmap(originalBackground, viewWidth, viewHeight, true)
            }

            // 绘制已适应控件大小的背景
            canvas.drawBitmap(scaledBackgroundBitmap!!, 0f, 0f, paint)
        }
       if (showBackgroundEffect){
           // The angle comes from the control point, not the last touch, and feedbackDragPoint
           // reports it on every such draw.
           val angle = getAngle(centerX,centerY)
           feedbackDragPoint(angle)
           if (directionType != CarViewDirection.DirectionNone) {
               backgroundImage?.let {
                   // The overlay is rescaled on each draw to a height of radius, keeping its
                   // aspect ratio.
                   val backItem = getResizedBitmap(it,radius)
                   canvas.save()
                   val centerX = viewWidth / 2
                   val centerY = viewHeight / 2
                   // The image is drawn above the centre, at 270°, so rotating by angle+90 turns
                   // it toward the control point: angle 0 rotates it 90° clockwise, onto the right
                   // side.
                   canvas.rotate((angle+90f), centerX.toFloat(), centerY.toFloat())
                   canvas.drawBitmap(backItem,
                       (centerX  - backItem.width/2).toFloat(),
                       (centerY - radius - offsetDistance).toFloat(), paint)
                   canvas.restore()
               }
           }
       }
    }
    // 标志变量，用于控制是否显示背景效果
    private var showBackgroundEffect = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y

        val centerX = width / 2f
        val centerY  = height / 2f
        val deltaX = touchX  - centerX
        val deltaY = touchY  - centerY
        val touchDistance = sqrt(deltaX * deltaX + deltaY * deltaY)

        //通过触点在view中的位置可以确定触点相对view中心的角度
        //0/360度,代表正右方;90度,代表正下方;180度,代表正左方;270度,代表正上方
        val angle = getAngle(touchX, touchY)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.centerX = centerX
                this.centerY = centerY
                // Inside maxDistance, free mode uses the touch point itself; outside, it is pulled
                // back onto the maxDistance circle.
                if (touchDistance < maxDistance) {
                    if (restrictDirection) {
                        // The dominant axis is chosen before the angle range. If the matching
                        // direction is disabled, the knob stays at the center.
                        if(abs(deltaX) > abs(deltaY)) {
                            // Example: delta (30,-10) is horizontal, and its angle of about 341.6°
                            // lies in the wrapped right range, so the point moves maxDistance to
                            // the right.
                            when {
                                angleInRange(angle, rightAngleRange) && enableRight -> {
                                    this.centerX = centerX + maxDistance
                                    this.centerY = centerY
                                }
                                angleInRange(angle, leftAngleRange) && enableLeft -> {
                                    this.centerX = centerX - maxDistance
                                    this.centerY = centerY
                                }
                            }
                        } else {
                            when {
                                angleInRange(angle, downAngleRange) && enableDown -> {
                                    this.centerX = centerX
                                    this.centerY = centerY + maxDistance
                                }
                                angleInRange(angle, upAngleRange) && enableUp -> {
                                    this.centerX = centerX
                                    this.centerY = centerY - maxDistance
                                }
                            }
                        }
                    } else {
                        this.centerX = touchX
                        this.centerY = touchY
                    }
                } else {
                    if (restrictDirection) {
                        if(abs(deltaX) > abs(deltaY)) {
                            when {
                                angleInRange(angle, rightAngleRange) && enableRight -> {
                                    this.centerX = centerX + maxDistance
                                    this.centerY = centerY
                                }
                                angleInRange(angle, leftAngleRange) && enableLeft -> {
                                    this.centerX = centerX - maxDistance
                                    this.centerY = centerY
                                }
                            }
                        } else {
                            when {
                                angleInRange(angle, downAngleRange) && enableDown -> {
                                    this.centerX = centerX
                                    this.centerY = centerY + maxDistance
                                }
                                angleInRange(angle, upAngleRange) && enableUp -> {
                                    this.centerX = centerX
                                    this.centerY = centerY - maxDistance
                                }
                            }
                        }
                    } else {
                        // Scales the touch vector to length maxDistance: delta (120,160) is 200
                        // away, so with maxDistance 80 the ratio is 0.4 and the point lands at
                        // offset (48,64).
                        val ratio = maxDistance / touchDistance
                        this.centerX = centerX + (deltaX) * ratio
                        this.centerY = centerY + (deltaY) * ratio
                    }
                }

                // 触点到中心的距离不小于半径的一半且控制按钮已移动时启用背景效果
                showBackgroundEffect = touchDistance >= radius  / 2 &&
                        (this.centerX != centerX || this.centerY != centerY)

                invalidate()  // 刷新视图
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reports through upType the last directionType set by onDraw; directionType is
                // not reset here, so it keeps its value into the next press.
                cancelTimer()
                this.centerX = 0f
                this.centerY = 0f
                showBackgroundEffect = false
                invalidate()
                return true
            }
        }
        // Other actions, moves included, fall through to View's default handling and leave the
        // control point where ACTION_DOWN put it.
        return super.onTouchEvent(event)
    }

    /**
     * Returns degrees in [0,360) clockwise from the right around the view centre: a point 50 px
     * straight below the centre gives atan2(50,0) = 90°.
     */
    private fun getAngle(touchX: Float, touchY: Float): Float {
        val offsetX = touchX - width / 2
        val offsetY =  touchY - height / 2
        var angle = Math.toDegrees(atan2(offsetY.toDouble(), offsetX.toDouble()).toFloat().toDouble()).toFloat()
        if (angle<0){
            angle+=360f
        }
        return angle
    }

    // 设置背景位图的方法
    fun setBackgroundBitmap(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        // Clearing the cached copy makes the next draw rescale the new bitmap.
        scaledBackgroundBitmap = null  // 重置以便重新适配
        invalidate()
    }

    fun setBackgroundImage(image: Bitmap?) {
        backgroundImage = image
        invalidate()
    }

    fun setBackgroundAlpha(alpha: Int) {
        backgroundAlpha = alpha.coerceIn(0, 255)
        invalidate()  // 重新绘制视图中的背景
    }

    fun setOffsetDistance(offset: Int = 0) {
        offsetDistance = offset
        invalidate()
    }
    fun setButtonRadius(radius: Float = 0f) {
        this.buttonRadius = radius
        invalidate()
    }

    fun setBallColor(color: Int) {
        ballColor = color
        invalidate()
    }

    /**
     * Keeps the aspect ratio: a 100x50 bitmap with newHeight 90 becomes 180x90.
     */
    private fun getResizedBitmap(bm: Bitmap, newHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val ratio = width.toFloat() / height.toFloat()
        val newWidth = (newHeight.toFloat() * ratio).toInt()
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true)
    }

    /**
     * downType is sent on every call, whether or not the direction changed; directionType keeps
     * the latest value for the release report.
     */
    private fun feedbackDragPoint(angle: Float) {
        val direction = directionJoystickPoint(angle)
        delegate?.downType(direction)
        if (directionType != direction) {
            directionType = direction
        }
    }

    /**
     * Uses fixed 90° sectors rather than the settable angle ranges, and gives DirectionNone when
     * that sector's direction is disabled: 300° yields Up, or None with up disabled.
     */
    private fun directionJoystickPoint(angle: Float): CarViewDirection {
        // 将角度转换为0度到360度
        val normalizedAngle = if (angle < 0) angle + 360 else angle

        return when {
            normalizedAngle >= 45f && normalizedAngle < 135f && enableDown-> CarViewDirection.DirectionDown  // 下
            normalizedAngle >= 135f && normalizedAngle < 225f && enableLeft-> CarViewDirection.DirectionLeft  // 左
            normalizedAngle >= 225f && normalizedAngle < 315f && enableUp-> CarViewDirection.DirectionUp  // 上
            (normalizedAngle >= 315f || normalizedAngle < 45f) && enableRight-> CarViewDirection.DirectionRight  // 右
            else -> CarViewDirection.DirectionNone
        }
    }

    /**
     * The enable setters do not redraw; they take effect at the next touch and draw.
     */
    fun setEnableUp(enable: Boolean) {
        enableUp = enable
    }

    fun setEnableDown(enable: Boolean) {
        enableDown = enable
    }

    fun setEnableLeft(enable: Boolean) {
        enableLeft = enable
    }

    fun setEnableRight(enable: Boolean) {
        enableRight = enable
    }

    /**
     * Both ends are inclusive; for a wrapped range such as (315,45), 10° passes because 10 <= 45,
     * and 180° fails both tests.
     */
    private fun angleInRange(angle: Float, range: Pair<Float, Float>): Boolean {

        return if (range.first < range.second) {
            angle in range.first..range.second
        } else {
            angle >= range.first || angle <= range.second
        }
    }

    // 设置上方向的角度范围
    fun setUpAngleRange(startAngle: Float, endAngle: Float) {
        // Passing a start larger than the end makes a range that wraps through 0°.
        upAngleRange = Pair(startAngle, endAngle)
    }

    // 设置下方向的角度范围
    fun setDownAngleRange(startAngle: Float, endAngle: Float) {
        downAngleRange = Pair(startAngle, endAngle)
    }

    // 设置左方向的角度范围
    fun setLeftAngleRange(startAngle: Float, endAngle: Float) {
        leftAngleRange = Pair(startAngle, endAngle)
    }

    // 设置右方向的角度范围
    fun setRightAngleRange(startAngle: Float, endAngle: Float) {
        rightAngleRange = Pair(startAngle, endAngle)
    }


    private fun startTimer() {
    }

    private fun cancelTimer() {
        // Called on release or cancel to report the last direction through upType.
        delegate?.upType(directionType)
    }
}
