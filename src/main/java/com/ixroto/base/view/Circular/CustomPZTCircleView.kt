/*
 * Implements a circular joystick view: a touch moves a small ball inside a disc, and a background
 * bitmap plus a rotated highlight image can be drawn behind it. onTouchEvent only stores the ball
 * position and the showBackgroundEffect flag, then invalidates; onDraw derives the disc radius and
 * travel limit from the view size and, while the effect is shown, turns the ball's angle into one
 * of eight directions. The first such draw starts a java.util.Timer that reports the latest
 * direction to the delegate every 200 ms. Releasing, cancelling, disabling touch or detaching
 * stops the timer and returns the ball to the centre.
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
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML.
 */
class CustomPZTCircleView @kotlin.jvm.JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

        // 定义各个方向的枚举值
        enum class CarViewDirection {
                                                                /**
                                                                 * Directions are in screen terms: since y grows
                                                                 * downward, the angle from getAngle is 90 for Down
                                                                 * and 270 for Up.
                                                                 */
                                                                DirectionUp,         // 上方向
                                                                DirectionUpRight,    // 右上方向
                                                                DirectionRight,      // 右方向
                                                                DirectionDownRight,  // 右下方向
                                                                DirectionDown,       // 下方向
                                                                DirectionDownLeft,   // 左下方向
                                                                DirectionLeft,       // 左方向
                                                                DirectionUpLeft,     // 左上方向
                                                                /**
                                                                 * Only the starting value of directionType;
                                                                 * directionJoystickPoint never returns it.
                                                                 */
                                                                DirectionNone        // 无方向
        }


        // 定义一个接口用于监听车辆视图的方向变化
        interface CarViewDirectionListener {
                /**
                         * 当摇杆方向发生变化时调用
                         *
                         * @param type 当前摇杆的方向类型
                         */
                fun joystickType(type: CarViewDirection)
        }
        // 是否限制方向为四向
        var restrictDirection: Boolean = false
                set(value) {
                        // The flag is read only in onTouchEvent, so a new value changes the ball's
                        // placement from the next touch event on.
                        field = value
                        invalidate() // 属性变化后刷新视图
                }

        /**
         * A non-null timerTask means periodic reporting is running; feedbackDragPoint uses that to
         * start the timer only once per drag.
         */
        private var timer: java.util.Timer? = null
        private var timerTask: java.util.TimerTask? = null
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)  // 绘制用的Paint对象

        /**
         * centerX and centerY hold the ball position in view pixels, and (0, 0) means the ball is
         * at rest; onDraw replaces it with the view centre.
         */
        private var centerX = 0f // 圆心X坐标
        private var centerY = 0f // 圆心Y坐标
        private var buttonRadius = 0f // 小圆的半径
        /**
         * Recomputed on every draw; when the highlight image is drawn it stays enlarged by 3 dp
         * until the next draw, and onTouchEvent compares against that value.
         */
        private var radius = 0 // 大圆的半径
        private var backgroundAlpha = 0 // 背景透明度（255为不透明）
        private var offsetDistance = 0 // 背景图片和大圆之间的间隔
        /**
         * How far the ball's centre may move from the view centre; it stays 0 until the first
         * onDraw runs.
         */
        private var maxDistance = 0 // 小圆能够移动的最大距离
        private var bgPadding = 0 // 背景图的左右内边距值
        private var ballColor = 0 // 小球的颜色
        private var backgroundColor = 0 // 背景色
        private var isEnableTouch = false // 是否允许触摸事件
        var delegate: CarViewDirectionListener? = null // 回调接口
        /**
         * Volatile because the UI thread writes it in feedbackDragPoint while the Timer thread
         * reads it in startTimer's task.
         */
        @Volatile
        private var directionType: CarViewDirection = CarViewDirection.DirectionNone // 当前方向
        private var backgroundBitmap: Bitmap? = null // 背景图
        private var scaledBackgroundBitmap: Bitmap? = null // 缩放后的背景图
        private var backgroundImage: Bitmap? = null // 背景图像
        init {
                buttonRadius = Screen.dip2px(context, 12f).toFloat()
                backgroundAlpha = 255
                offsetDistance = Screen.dip2px(context,6F)
                bgPadding =  Screen.dip2px(context, 6F)
                ballColor = Color.parseColor("#B3CDF7")
                backgroundColor = Color.parseColor("#ffffff")
                isEnableTouch = true
                directionType = CarViewDirection.DirectionNone
        }


        /**
         * 启用或禁用触摸事件
         * @param enable 如果为true，启用触摸；如果为false，禁用触摸
         */
        fun enableTouch(enable: Boolean) {
                // Disabling takes effect at the next touch event, which then stops the timer,
                // recentres the ball and hands the event to View.
                isEnableTouch = enable
        }

        override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                val width = width
                val height = height
                // 计算半径和最大移动距离
                radius = min(width, height) / 2 - offsetDistance
                buttonRadius = radius / 6f
                maxDistance = radius - buttonRadius.toInt()
                // 绘制背景色
                if (backgroundColor != 0) {
                        paint.color = backgroundColor
                        canvas.drawCircle(width / 2f, height / 2f, radius.toFloat(), paint)
                }
                // 如果需要显示背景效果，则进行渲染
                if (showBackgroundEffect) {
                        val angle = getAngle(centerX, centerY)
                        feedbackDragPoint(angle)
                        val lightBitmap = backgroundImage
                        if (lightBitmap != null) {
                                paint.alpha = backgroundAlpha
                                // The enlarged radius is written back to the field, so the touch
                                // threshold at showBackgroundEffect also uses it until the next
                                // draw.
                                val lightRadius = radius + Screen.dip2px(context, 3f)
                                radius = lightRadius
                                // A new scaled copy is created on every draw that shows the
                                // highlight.
                                val resizedBitmap = getResizedBitmap(lightBitmap, lightRadius)
                                canvas.save()
                                val centerX_ = width / 2
                                val centerY_ = height / 2
                                // The image is placed straight above the centre, at angle 270;
                                // rotating by angle + 90 turns it toward the ball. For example,
                                // angle 0 (ball to the right) rotates it 90 degrees clockwise to
                                // point right.
                                canvas.rotate(angle + 90, centerX_.toFloat(), centerY_.toFloat())
                                canvas.drawBitmap(
                                        resizedBitmap,
                                        (centerX_ - resizedBitmap.width / 2).toFloat(),
                                        centerY_ - lightRadius - offsetDistance.toFloat(),
                                        paint
                                )
                                canvas.restore()
                                // Restores full opacity so the alpha used for the highlight does
                                // not carry over to later drawing.
                                paint.alpha = 255
                        }
                }
                // 填充背景图像
                val backgroundBitmap = backgroundBitmap
                if (backgroundBitmap != null) {
                        val backgroundWidth = width - bgPadding * 2
                        val backgroundHeight = height - bgPadding * 2
                        val scaledBackground = scaledBackgroundBitmap
                        // Rescales only when no cached copy exists or the padded view size
                        // changed; setBackgroundBitmap clears the cache to force a rescale.
                        if (scaledBackground == null || scaledBackground.width != backgroundWidth || scaledBackground.height != backgroundHeight) {
                                scaledBackgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, backgroundWidth, backgroundHeight, true)
                        }
                        paint.alpha = backgroundAlpha
                        // Drawn after the highlight, so this bitmap covers it wherever the two
                        // overlap.
                        canvas.drawBitmap(scaledBackgroundBitmap!!, bgPadding.toFloat(), bgPadding.toFloat(), paint)
                }

                // 绘制小球
                if (centerX == 0f && centerY == 0f) {
                        centerX = (width / 2).toFloat()
                        centerY = (height / 2).toFloat()
                        paint.color = ballColor
                } else {
                        paint.color = ballColor
                }
                paint.style = Paint.Style.FILL
                canvas.drawCircle(centerX, centerY, buttonRadius, paint)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
                val x = event.x
                val y = event.y
                if (!isEnableTouch) {
                        cancelTimer()
                        centerX = 0f
                        centerY = 0f
                        showBackgroundEffect = false
                        invalidate()
                        return super.onTouchEvent(event)
                }
                when (event.action) {
                        // DOWN and MOVE are treated the same, so the ball jumps to the finger as
                        // soon as it touches down.
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                val ptzCenterX = width / 2f
                                val ptzCenterY = height / 2f
                                val diffX = x - ptzCenterX
                                val diffY = y - ptzCenterY
                                val dis = sqrt(diffX * diffX + diffY * diffY)

                                // Inside the travel limit, free mode follows the finger exactly,
                                // while four-way mode still snaps the ball to the full
                                // maxDistance.
                                if (dis < maxDistance) {
                                        // The dominant axis wins and ties go vertical. Example:
                                        // diffX 30 and diffY -10 put the ball at the centre plus
                                        // maxDistance on the x axis.
                                        if (restrictDirection) {
                                                // 限定为四向逻辑
                                                if (abs(diffX) > abs(diffY)) {
                                                        // 水平方向优先
                                                        centerX = if (x > ptzCenterX) ptzCenterX + maxDistance else ptzCenterX - maxDistance
                                                        centerY = ptzCenterY
                                                } else {
                                                        // 垂直方向优先
                                                        centerX = ptzCenterX
                                                        centerY = if (y > ptzCenterY) ptzCenterY + maxDistance else ptzCenterY - maxDistance
                                                }
                                        } else {
                                                // 不限定方向，移动到触摸点
                                                centerX = x
                                                centerY = y
                                        }
                                } else {
                                        if (restrictDirection) {
                                                // 限定为四向逻辑
                                                if (abs(diffX) > abs(diffY)) {
                                                        centerX = if (x > ptzCenterX) ptzCenterX + maxDistance *1f else ptzCenterX - maxDistance
                                                        centerY = ptzCenterY
                                                } else {
                                                        centerX = ptzCenterX
                                                        centerY = if (y > ptzCenterY) ptzCenterY+ maxDistance*1f else ptzCenterY - maxDistance
                                                }
                                        } else {
                                                // Projects the touch onto the limit circle along the
                                                // same line. Example: diff (0, 158) with maxDistance
                                                // 79 gives ratio 0.5 and a ball at (centreX, centreY
                                                // + 79).
                                                val ratio = (maxDistance.toFloat() / dis)
                                                centerX = ptzCenterX + diffX * ratio
                                                centerY = ptzCenterY + diffY * ratio
                                        }
                                }

                                // radius / 2 is integer division; the highlight and direction
                                // reporting begin once the finger is at least half the radius from
                                // the centre.
                                showBackgroundEffect = dis >= radius / 2
                                invalidate()
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                // Stopping the timer ends the periodic reports; the (0, 0)
                                // sentinel makes the next onDraw recentre the ball.
                                cancelTimer()
                                centerX = 0f
                                centerY = 0f
                                showBackgroundEffect = false
                                invalidate()
                        }
                        else -> return super.onTouchEvent(event)
                }
                // Returning true claims the gesture so that later MOVE and UP events keep arriving
                // here.
                return true
        }

        /**
         * Returns degrees in [0, 360), measured clockwise from the positive x axis because screen
         * y points down; a point straight below the centre gives 90.
         */
        private fun getAngle(x: Float, y: Float): Float {
                val ptzCenterY = getHeight() / 2
                val ptzCenterX = getWidth() / 2
                val rad = atan2((y - ptzCenterY).toDouble(), (x - ptzCenterX).toDouble()).toFloat()
                var angle = Math.toDegrees(rad.toDouble()).toFloat()
                angle = if (angle < 0) angle + 360 else angle
                return angle
        }

        /**
         * 设置方向盘的背景图片
         * @param bitmap 背景图片
         */
        fun setBackgroundBitmap(bitmap: Bitmap?) {
                backgroundBitmap = bitmap
                // Clearing the cached copy makes onDraw rescale the new bitmap even if the view
                // size did not change.
                scaledBackgroundBitmap = null // 清除缩放后的图片，以便重新计算
                invalidate() // 刷新视图
        }

        /**
         * 设置背景光效图片
         * @param image 光效图片
         */
        fun setBackgroundImage(image: Bitmap?) {
                backgroundImage = image
                invalidate() // 刷新视图
        }

        /**
         * 设置背景图的透明度
         * @param alpha 透明度值（0-255）
         */
        fun setBackgroundAlpha(alpha: Int) {
                // Values outside 0-255 are clamped, e.g. 300 becomes 255 and -5 becomes 0.
                backgroundAlpha = alpha.coerceIn(0, 255)
                invalidate() // 刷新视图
        }

        /**
         * 设置背景图片和大圆之间的距离
         * @param offset 距离
         */
        fun setOffsetDistance(offset: Int = 0) {
                // Shrinks the disc radius on the next draw and also moves the highlight image
                // further from the centre.
                offsetDistance = offset
                invalidate() // 刷新视图
        }

        /**
         * 设置小圆的半径
         * @param radius 半径值
         */
        fun setButtonRadius(radius: Float = 0f) {
                buttonRadius = radius
                invalidate() // 刷新视图
        }

        /**
         * 调整背景图大小
         * @param bm 原始背景图
         * @param newHeight 调整后的高度
         */
        private fun getResizedBitmap(bm: Bitmap, newHeight: Int): Bitmap {
                val sourceWidth = bm.width
                val sourceHeight = bm.height
                // Keeps the aspect ratio: a 40 x 80 image with newHeight 100 gives width (100 *
                // 0.5) = 50.
                val widthRatio = sourceWidth / sourceHeight.toFloat()
                val newWidth = (newHeight * widthRatio).toInt()
                return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true)
        }

        /**
         * 设置摇杆盘背景色
         * @param color 背景色
         */
        fun setPtzBackgroundColor(color: Int) {
                // Passing 0 hides the disc, because onDraw skips it for that value.
                backgroundColor = color
                invalidate() // 刷新视图
        }

        /**
         * 设置摇杆小球的颜色
         * @param color 小球颜色
         */
        fun setPtzBallColor(color: Int) {
                ballColor = color
                invalidate() // 刷新视图
        }

        /**
         * Set by onTouchEvent and read by onDraw; it gates both the highlight image and direction
         * reporting.
         */
        private var showBackgroundEffect = false

        /**
         * 反馈拖动点的位置
         * @param angle 拖动时的角度
         */

        private fun feedbackDragPoint(angle: Float) {
                // The first call of a drag starts the timer and reports immediately; later calls
                // only update directionType, which the timer reports within 200 ms.
                val direction = directionJoystickPoint(angle)
                if (timerTask == null) {
                        startTimer()
                        delegate?.joystickType(direction)
                }
                if (directionType != direction) {
                        directionType = direction
                }
        }

        /**
         * 根据拖动角度返回方向
         * @param angle 拖动时的角度
         * @return 方向类型
         */
        private fun directionJoystickPoint(angle: Float): CarViewDirection {
                // Eight 45-degree sectors centred on multiples of 45. Example: 100 degrees falls
                // in 67.5-112.5 and gives Down, while 350 or 10 degrees fall through to Right.
                val offsetAngle = 22.5 // 方向区域的偏移角度为22.5度
                // getAngle already returns non-negative values, so this branch leaves them
                // unchanged.
                val normalizedAngle = if (angle < 0) angle + 360 else angle // 标准化角度
                return when {
                        normalizedAngle >= offsetAngle && normalizedAngle < 67.5 -> CarViewDirection.DirectionDownRight
                        normalizedAngle >= 67.5 && normalizedAngle < 112.5 -> CarViewDirection.DirectionDown
                        normalizedAngle >= 112.5 && normalizedAngle < 157.5 -> CarViewDirection.DirectionDownLeft
                        normalizedAngle >= 157.5 && normalizedAngle < 202.5 -> CarViewDirection.DirectionLeft
                        normalizedAngle >= 202.5 && normalizedAngle < 247.5 -> CarViewDirection.DirectionUpLeft
                        normalizedAngle >= 247.5 && normalizedAngle < 292.5 -> CarViewDirection.DirectionUp
                        normalizedAngle >= 292.5 && normalizedAngle < 337.5 -> CarViewDirection.DirectionUpRight
                        else -> CarViewDirection.DirectionRight
                }
        }

        /**
         * 启动定时器，每200毫秒反馈一次方向
         */
        private fun startTimer() {
                // The task runs on the Timer's own background thread, so delegate.joystickType is
                // called off the main thread from here.
                timerTask = object : java.util.TimerTask() {
                        override fun run() {
                                delegate?.joystickType(directionType) // 定期反馈方向
                        }
                }
                timer = java.util.Timer().apply {
                        // The first run comes 200 ms after the start, then every 200 ms until
                        // cancelTimer.
                        schedule(timerTask, 200, 200) // 每200毫秒执行一次
                }
        }

        /**
         * 取消定时器，清理相关资源
         */
        private fun cancelTimer() {
                timerTask?.cancel()
                // Resetting both references to null lets the next drag's feedbackDragPoint start a
                // fresh timer, since a cancelled Timer cannot be scheduled again.
                timerTask = null
                timer?.cancel()
                timer = null
        }

        override fun onDetachedFromWindow() {
                // Stops the timer so it does not keep reporting to the delegate after the view
                // leaves the window, and resets the ball for a later reattach.
                cancelTimer()
                centerX = 0f
                centerY = 0f
                showBackgroundEffect = false
                super.onDetachedFromWindow()
        }

}
