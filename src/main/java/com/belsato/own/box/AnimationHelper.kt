package com.belsato.own.box

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

/**
 * Slides a bar of the landscape players in or out: [show] brings it in, else takes it away; it
 * moves [distance] pixels from above ([fromTop]) or below, fading, over [durationMs]. A bar taken
 * away is GONE at the end.
 */
object AnimationHelper {
    @JvmStatic
    fun slide(view: View, show: Boolean, fromTop: Boolean, distance: Int, durationMs: Long) {
        val offset = (if (fromTop) -distance else distance).toFloat()
        val set = AnimationSet(true)
        set.addAnimation(if (show) TranslateAnimation(0f, 0f, offset, 0f) else TranslateAnimation(0f, 0f, 0f, offset))
        set.addAnimation(if (show) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f))
        set.duration = durationMs
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = if (show) View.VISIBLE else View.GONE
            }
        })
        view.visibility = View.VISIBLE
        view.startAnimation(set)
    }

    /** Fades in a title bar that a page shows transparent until its opening animation ends. */
    @JvmStatic
    fun fadeIn(view: View) {
        view.animate().alpha(1f).setDuration(300).start()
    }

    /**
     * [slide] by the way the bar moves: [up] toward the top of the screen (a top bar goes away
     * upward and comes back downward, a bottom bar the other way).
     */
    @JvmStatic
    fun slideView(view: View, show: Boolean, up: Boolean, distance: Int, durationMs: Long) =
        slide(view, show, show != up, distance, durationMs)
}
