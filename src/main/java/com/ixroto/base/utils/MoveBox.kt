/*
 * Holds view animation helpers: visibility shortcuts, a fade-and-slide entrance for titles, and
 * slides in or out along the Y or X axis. Each animator starts at once and is not kept, so a
 * caller cannot cancel it through these helpers. Both slide helpers make the view visible in
 * either direction and never change visibility when the animation ends. A view that has moved away
 * therefore stays VISIBLE at its final offset.
 */
package com.ixroto.base.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.sdk.debug.LogUtils

object MoveBox {

    fun View.visible() {
        this.visibility = View.VISIBLE
    }

    fun View.gone() {
        this.visibility = View.GONE
    }

    fun View.invisible() {
        this.visibility = View.INVISIBLE
    }

    fun View.onTitle(time: Long = 2000) {
        // Alpha is set to zero before the animators run so the view does not show at full opacity
        // first. The view then slides 150 px in from the right while it fades in over time ms,
        // which is 2000 by default.
        this.alpha = 0f
        val translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 150f, 0F)
        val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F)
        val set = AnimatorSet()
        set.play(translationAnimator).with(alphaAnimator)
        set.duration = time
        set.start()
    }

    /**
     * When show is true, the view moves from an offset back to translationY 0. Otherwise it moves
     * from 0 out to the offset. top picks the negative (upward) side. With translation 500 and top
     * true, showing runs from -500 to 0 and the other case runs from 0 to -500, each over time ms.
     */
    fun onPlay(v: View, show: Boolean, top: Boolean, translation: Int = 500, time: Long = 800) {
        if (show) {
            LogUtils.v("---onPlay show")
            v.visible()
            if (top) {
                val holder = PropertyValuesHolder.ofFloat("translationY", -1f * translation, 0f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()

            } else {
                val holder = PropertyValuesHolder.ofFloat("translationY", 1f * translation, 0f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()
            }

        } else {
            LogUtils.v("---onPlay not show")
            v.visible()
            if (top) {
                val holder = PropertyValuesHolder.ofFloat("translationY", 0f, -1f * translation)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()

            } else {
                val holder = PropertyValuesHolder.ofFloat("translationY", 0f, 1f * translation)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()
            }
        }
    }

    /**
     * Uses the same pattern on translationX, but out puts entering and leaving on opposite sides.
     * With out true and translation 500, showing runs from 500 to 0 (in from the right) and the
     * other case runs from 0 to -500 (off to the left). out false mirrors both.
     */
    fun onPlayX(v: View, show: Boolean, out: Boolean, translation: Int = 500, time: Long = 800) {
        if (show) {
            LogUtils.v("---onPlay show")
            v.visible()
            if (out) {
                val holder = PropertyValuesHolder.ofFloat("translationX", 1f * translation, 0f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()
            } else {
                val holder = PropertyValuesHolder.ofFloat("translationX", -1f * translation, 0f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()
            }

        } else {
            LogUtils.v("---onPlay not show")
            v.visible()
            if (out) {
                val holder = PropertyValuesHolder.ofFloat("translationX", 0f, -1f * translation)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()
            } else {
                val holder = PropertyValuesHolder.ofFloat("translationX", 0f, 1f * translation)
                val animator = ObjectAnimator.ofPropertyValuesHolder(v, holder)
                animator.duration = time
                animator.start()
            }
        }
    }

}
