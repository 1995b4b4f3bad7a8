/*
 * Implements a vertical zoom slider: clicking the find icon expands a background bar, and dragging
 * or flinging a button along it yields a scale from 0 to 1 that is reported through
 * OnZoomListener. Touches on the button pass through onTouch, which records the starting offset
 * and pauses auto-collapse, then into a GestureDetector whose scroll and fling callbacks move the
 * button within ±maxOffset. The scale field is shared by computeScale and computeOffset, so
 * reopening the bar puts the button back at the last scale. A delayed runnable collapses the bar
 * three seconds after opening or release unless a touch is still in progress.
 */
package com.belsato.cloudbirds.ui.function.real

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.belsato.cloudbirds.R
import com.belsato.own.box.view.hide
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ZoomView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), GestureDetector.OnGestureListener, View.OnTouchListener {

    private val gestureDetector: GestureDetector
    var listener: OnZoomListener? = null
    /**
     * Starts at 0.5, which computeOffset maps to the centre of the bar.
     */
    private var scale = 0.5f
    private var alphaAnimator: ObjectAnimator? = null

    /**
     * Posted 3000 ms after opening or after lifting the finger; it checks touching so that a press
     * begun meanwhile keeps the bar open.
     */
    private val hideRunnable: Runnable

    private var startTranslationY: Float = 0f
    private var maxOffset = 0f
    private var bgAnimator: ObjectAnimator? = null
    private var touching = false
    private var visible = true

    init {
        gestureDetector = GestureDetector(context, this)

        LayoutInflater.from(context).inflate(R.layout.md_zoom, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        mdZoomButton.setOnTouchListener(this)
        mdZoomFind.setOnClickListener {
            animateBackground(true)
        }

        hideRunnable = Runnable {
            if (!touching) {
                animateBackground(false)
            }
        }
    }

    /**
     * Initialized after the init block, so init must not read these three; distances are in pixels
     * and velocity in pixels per second, as GestureDetector reports it.
     */
    private val flingDistance = 100
    private val flingVelocity = 200
    private val baseMargin = context.dimen(R.dimen.base_tiny)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The button may travel this far up or down from the centre of the background
            maxOffset = ((mdZoomBg.height - mdZoomButton.height) / 2 - baseMargin).toFloat()
            // Each layout change collapses the bar and hides the button, returning the control to
            // its closed state.
            mdZoomBg.scaleY = 0f
            mdZoomButton.hide()
        }
    }

    /**
     * Returning true makes the detector's result for ACTION_DOWN true, so onTouch consumes the
     * down and keeps receiving the gesture's later events.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Raw screen coordinates are used because the button itself moves, which would shift
        // view-relative y values mid-drag; adding startTranslationY makes the drag relative to
        // where the button was at ACTION_DOWN.
        val offset = startTranslationY + e2.rawY - e1.rawY
        if (offset < -maxOffset) {
            mdZoomButton.translationY = -maxOffset
        } else if (offset > maxOffset) {
            mdZoomButton.translationY = maxOffset
        } else {
            mdZoomButton.translationY = offset
        }

        scale = computeScale()
        listener?.zoom(scale)

        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Like onScroll, this is the button's resulting offset, not finger travel alone: from a
        // start of -80, an upward fling needs just over 20 px of drag plus an upward speed above
        // 200 px/s.
        val offsetY = startTranslationY + e2.rawY - e1.rawY
        if (-offsetY > flingDistance && -velocityY > flingVelocity) {
            slideButton(true)
        } else if (offsetY > flingDistance && velocityY > flingVelocity) {
            slideButton(false)
        }

        return true
    }

    private fun animateBackground(show: Boolean) {
        // Cancelling also fires the old animator's onAnimationEnd, so its visibility changes are
        // applied before the new animation begins.
        if (bgAnimator != null) {
            bgAnimator?.cancel()
        }

        // Always animates from the fully closed or fully open value, so a reversal mid-animation
        // jumps to that start.
        bgAnimator = ObjectAnimator.ofFloat(mdZoomBg, "scaleY", if (show) 0f else 1f, if (show) 1f else 0f)
        bgAnimator?.duration = 200

        bgAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (show) {
                    mdZoomFind.visibility = View.VISIBLE
                    mdZoomButton.visibility = View.VISIBLE
                    // Puts the button back at the offset matching the last reported scale.
                    mdZoomButton.translationY = computeOffset()
                } else {
                    mdZoomFind.visibility = View.VISIBLE
                    mdZoomButton.visibility = View.INVISIBLE
                }
            }
        })

        bgAnimator?.start()

        if (show) {
            handler.postDelayed(hideRunnable, 3000)
        }
    }

    fun fadeIn() {
        visible = true
        alphaAnimator?.cancel()

        // Always starts from 0.3 alpha, whatever the current alpha is.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f)
        alphaAnimator?.duration = 200

        alphaAnimator?.start()
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // touching blocks hideRunnable, and startTranslationY is the base for the scroll
                // and fling offsets.
                touching = true
                fadeIn()
                startTranslationY = mdZoomButton.translationY
                handler.removeCallbacks(hideRunnable)
            }

            MotionEvent.ACTION_UP -> {
                touching = false
                //缩放比例
                scale = computeScale()
                listener?.zoom(scale)

                // Restarts the 3000 ms collapse countdown that ACTION_DOWN removed.
                handler.postDelayed(hideRunnable, 3000)
            }
        }

        // Every event, down and up included, also goes to the detector, whose result decides
        // whether the listener consumes it.
        return gestureDetector.onTouchEvent(event)
    }

    // Maps the button offset (maxOffset .. -maxOffset) to a scale of 0 .. 1
    private fun computeScale(): Float {
        val currentY = mdZoomButton.translationY

        if (currentY >= maxOffset) {
            return 0f
        }

        if (currentY <= -maxOffset) {
            return 1f
        }

        if (currentY == 0f) {
            return 0.5f
        }

        val offsetScale = 0.5f
        // For example, with maxOffset 100 and an offset of -50: |0.5 - (-50 × 0.5 / 100)| = 0.75;
        // an offset of 50 gives 0.25.
        val scale = Math.abs(offsetScale - (mdZoomButton.translationY * offsetScale / maxOffset))
        if (scale > 1) {
            return 1f
        }

        return scale
    }

    // Inverse of computeScale: the button offset for the current scale
    private fun computeOffset(): Float {
        if (scale <= 0f) {
            return maxOffset
        }

        if (scale >= 1f) {
            return -maxOffset
        }

        if (scale == 0.5f) {
            return 0f
        }

        val offsetScale = 0.5f
        // For example, scale 0.75 with maxOffset 100: (0.5 - 0.75) × 100 / 0.5 = -50, matching
        // computeScale's example.
        return (offsetScale - scale) * maxOffset / offsetScale
    }

    // Moves the button step by step to the top or bottom end on a background thread
    private fun slideButton(up: Boolean) {
        doAsync {
            // Steps 30 px every 15 ms; for example, with maxOffset 110, moving up from 0 posts
            // -30, -60 and -90, then the clamped -110, and stops.
            var tranlationY = mdZoomButton.translationY
            while (true) {
                if (up) {
                    tranlationY -= 30
                } else {
                    tranlationY += 30
                }

                if (tranlationY < -maxOffset) {
                    uiThread {
                        mdZoomButton.translationY = -maxOffset
                        scale = computeScale()
                        listener?.zoom(scale)
                    }
                    break
                }

                if (tranlationY > maxOffset) {
                    uiThread {
                        mdZoomButton.translationY = maxOffset
                        scale = computeScale()
                        listener?.zoom(scale)
                    }
                    break
                }

                // Copies the current value so the posted block sees this step's position, not a
                // later one from the still-running loop.
                val stepY = tranlationY
                uiThread {
                    mdZoomButton.translationY = stepY
                    scale = computeScale()
                    listener?.zoom(scale)
                }
                try {
                    Thread.sleep(15)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * zoom receives the value from computeScale, in 0..1, with 0 at the bottom end and 1 at the
     * top.
     */
    interface OnZoomListener {
        fun zoom(scale: Float)
    }
}

/**
 * Each access searches the view hierarchy by id; nothing is cached.
 */
private val android.view.View.mdZoomBg get() = findViewById<android.view.View>(R.id.mdZoomBg)
private val android.view.View.mdZoomButton get() = findViewById<android.widget.ImageView>(R.id.mdZoomButton)
private val android.view.View.mdZoomFind get() = findViewById<android.widget.ImageView>(R.id.mdZoomFind)
