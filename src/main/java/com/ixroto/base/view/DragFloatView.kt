/*
 * Shows a draggable floating icon as an animated GIF through Glide and keeps it within bounds
 * while the user drags. About one second after it is created, released from a drag, or clicked, a
 * Timer posts a runnable to the main thread. That runnable slides the icon partly past the nearer
 * horizontal edge and plays a one-shot edge GIF. A touch down cancels any pending slide. While the
 * icon sits at the edge, the next touch brings it back and reloads the default GIF. A click that
 * is not a drag and not at the edge opens a support web page through an ARouter route. The shared
 * flags isDrag, isTouchMove and isEdgeAdsorbed coordinate the touch handler, the click listener
 * and the animations.
 */
package com.ixroto.base.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen

import java.util.Timer
import java.util.TimerTask

import kotlin.math.sqrt

class DragFloatView : AppCompatImageView {

    /**
     * Raw screen coordinates of the last applied move. Each move's delta is measured from them,
     * and they only advance when the view is actually moved.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Set on the first nonzero move and cleared on each touch down. While true, onTouchEvent
     * consumes events itself.
     */
    private var isDrag = false

    private var parentView: ViewGroup? = null
    /**
     * Assigned only on a touch down while edge-adsorbed, and taken from the window size rather
     * than the parent's measured size.
     */
    private var parentWidth: Float = 0f
    private var parentHeight: Float = 0f

    /**
     * Set when an edge slide starts and cleared 160 ms after the next touch down. While set, a
     * release does not restart the countdown and a click does not navigate.
     */
    private var isEdgeAdsorbed = false

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initView(context)
    }

    /**
     * All three constructors route through here. It loads the default GIF, starts the first
     * countdown with rawX 0 and installs the click listener.
     */
    private fun initView(_context: Context) {
        mContext = _context
        Glide.with(this)
            .asGif()
            .load(R.mipmap.ic_customer_service)
            .into(this)
        startCountdown(0f)
        listenerOnClick()
    }

    /**
     * Raw coordinates are used so the deltas are not skewed by the view moving under the finger.
     * Nothing is handled while isTouchMove is false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        event.let { motionEvent ->
            val x: Float = motionEvent.rawX
            val y: Float = motionEvent.rawY
            if (isTouchMove) {
                when (motionEvent.action) {
                    // Only a release after a real drag restarts the countdown, with the release X
                    // deciding which edge to slide to.
                    MotionEvent.ACTION_UP  -> {
                        if (!isEdgeAdsorbed && isDrag) {
                            isPressed = false
                            startCountdown(x)
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx: Float = x - lastX
                        val dy: Float = y - lastY
                        // The distance is truncated to an int, so a sub-pixel move is ignored and
                        // lastX/lastY stay put. Tiny moves therefore accumulate until the total
                        // reaches a pixel.
                        val distance = sqrt(dx * dx + dy * dy).toInt()
                        if (distance != 0) {
                            isDrag = true
                            // Clamping example: with parentWidth 1080 and width 150, newX 1000
                            // becomes 930 and newX -20 becomes 0.
                            var newX: Float = this.x + dx
                            var newY: Float = this.y + dy
                            // 不允许横向或者纵向移除边界
                            newX = if (newX < 0) {
                                0f
                            } else if (newX > parentWidth - width) {
                                parentWidth - width
                            } else {
                                newX
                            }
                            newY = if (newY < 0) {
                                0f
                            } else if (newY + height > parentHeight) {
                                parentHeight - height
                            } else {
                                newY
                            }
                            if (newX + width <= parentWidth && newY + height <= parentHeight) {
                                this.x = newX
                                this.y = newY
                                lastX = x
                                lastY = y
                            }
                        }
                    }
                    // A touch down stops any pending slide before a new drag can start.
                    MotionEvent.ACTION_DOWN -> {
                        isPressed = true
                        lastX = x
                        lastY = y
                        isDrag = false
                        cancelCountdown()
                        // Stops scrolling ancestors from taking over the gesture once it begins.
                        this@DragFloatView.parent.requestDisallowInterceptTouchEvent(true)
                        if (this@DragFloatView.isEdgeAdsorbed) {
                            Glide.with(this)
                                .asGif()
                                .load(R.mipmap.ic_customer_service)
                                .into(this)
                            this@DragFloatView.parent?.let {
                                this.parentView = this@DragFloatView.parent as ViewGroup
                                this.parentHeight = Screen.getWindowSize(mContext!!).height.toFloat()
                                this.parentWidth = Screen.getWindowSize(mContext!!).width.toFloat()
                            }
                            val drag = this
                            postDelayed({ drag.isEdgeAdsorbed = false}, 160)
                        }
                    }
                    else                    -> {}
                }
            }
        }
        // Because of the short-circuit, super.onTouchEvent, and with it the click listener, only
        // runs while isDrag is false, so a drag never counts as a click.
        return isDrag || super.onTouchEvent(event)
    }

    /**
     * A raw X that truncates to 0 picks the left GIF without moving. At or beyond half of
     * parentWidth, the view slides right over 500 ms to end 110px past the right limit. Otherwise
     * it slides to x = -110 over 150 ms. For example, with parentWidth 1080, width 150 and x 600,
     * xBy gets 930 - 600 + 110 = 440, so the view ends at 1040.
     */
    private fun moveEdgeAdsorption(
        x: Float
    ) {
        val desId: Int
        this.isEdgeAdsorbed = true
        var xEnd: Float
        if (x.toInt() == 0) {
            desId = R.mipmap.ic_customer_service_left
        } else if (x >= parentWidth / 2) {
            xEnd = parentWidth - width
            val objectAnimator = this@DragFloatView
                .animate()
                .setInterpolator(DecelerateInterpolator())
                .setDuration(500)
            objectAnimator
                .xBy(xEnd - this.x + 110)
                .start()
            desId = R.mipmap.ic_customer_service_left
        } else {
            xEnd = -110f
            val objectAnimator = ObjectAnimator.ofFloat(this@DragFloatView, "x", this.x, xEnd)
            objectAnimator.interpolator = DecelerateInterpolator()
            objectAnimator.duration = 150
            objectAnimator.start()
            desId = R.mipmap.ic_customer_service_right
        }
        // The edge GIF is loaded only into a live, attached Activity context. It plays once, and
        // its end callback restores isTouchMove, clears the pressed state and unregisters itself.
        mContext?.let {
            if(it is Activity && !it.isFinishing && !it.isDestroyed) {
                if (this@DragFloatView.isAttachedToWindow){
                    Glide.with(this)
                        .asGif()
                        .load(desId)
                        .into(object : SimpleTarget<GifDrawable>() {
                            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                                resource.setLoopCount(1)
                                this@DragFloatView.setImageDrawable(resource)
                                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationEnd(drawable: Drawable?) {
                                        super.onAnimationEnd(drawable)
                                        this@DragFloatView.isTouchMove = true
                                        this@DragFloatView.isPressed = false
                                        resource.unregisterAnimationCallback(this)
                                    }
                                })
                                resource.start()
                            }
                        })
                }
            }
        }

    }

    /**
     * If isTouchMove is false, the click only sets it to true. Otherwise, when not at the edge, it
     * opens the support page with the stored token and current language. In every case it restarts
     * the countdown from lastX and reloads the default GIF.
     */
    private fun listenerOnClick() {
        val dragFloatView = this
        this@DragFloatView.setOnClickListener {
            if (!dragFloatView.isTouchMove) {
                this.isTouchMove = true
            } else if (!dragFloatView.isEdgeAdsorbed){
                val tk = SharedPreferencesUtil.getString("token")
                val params = StringBuilder()
                params.append("&tk=")
                    .append(tk)
                    .append("&appType=1&lang=")
                    .append(LanguageUtil.getNowLanguage())
                    .append("&isRobot=1&topStatusHeight=20&navHeight=60")
                // 处理客服业务
                val url = URLConfig.SUPPORT_API + "/support/aiService?" + params
                ARouter.getInstance().build("/web/WebActivity")
                    .withString("url", url)
                    .withBoolean("isOpenKeFu", true)
                    .navigation()
            }
            dragFloatView.cancelCountdown()
            dragFloatView.startCountdown(lastX)
            Glide.with(this)
                .asGif()
                .load(R.mipmap.ic_customer_service)
                .into(this)
        }
    }

    private var did = ""

    fun setDid(did: String) {
        this.did = did
    }

    /**
     * A fresh Timer and task are made per countdown. The timer thread only posts the runnable, so
     * the view work runs on the main thread.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var isTouchMove = true

    /**
     * Holds the raw X from the latest startCountdown for the runnable to read once the delay ends.
     */
    private var pendingRawX = 0f

    /**
     * Rechecks the Activity and attachment when the post finally runs, because the view may have
     * gone away during the delay.
     */
    private val edgeAdsorptionRunnable = Runnable {
        (mContext as? Activity)?.let {
            if (isAttachedToWindow && !it.isFinishing && !it.isDestroyed){
                moveEdgeAdsorption(pendingRawX)
            }
        }
    }

    /**
     * Schedules a single run after 1000 ms. The timer and task fields are overwritten without
     * cancelling the previous ones, which is why touch down and click call cancelCountdown first.
     */
    fun startCountdown(rawX: Float) {
        pendingRawX = rawX
        timerTask = object : TimerTask() {
            override fun run() {
                post(edgeAdsorptionRunnable)
            }
        }
        timer = Timer()
        timer?.schedule(timerTask, 1000)
    }

    /**
     * Covers both stages of a countdown: the runnable already posted to the view's queue, and the
     * timer that has not fired yet.
     */
    fun cancelCountdown() {
        removeCallbacks(edgeAdsorptionRunnable)
        timerTask?.apply {
            cancel()
            timerTask = null
        }
        timer?.apply {
            cancel()
            timer = null
        }
    }

    /**
     * Cancelling before detaching keeps a late slide from running on a view that has left the
     * window.
     */
    override fun onDetachedFromWindow() {
        cancelCountdown()
        super.onDetachedFromWindow()
    }
}
