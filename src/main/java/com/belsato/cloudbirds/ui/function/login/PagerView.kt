/*
 * Builds one full-screen intro page from the md_pager layout. onData either picks the page picture
 * for a count of 2 to 4, choosing between two resource sets by FeatureFlags.isChina(), or hides
 * the picture and shows the top and bottom layouts over a translate background. onMove then slides
 * those two layouts apart, off the top and bottom edges, with a listener that reports when the
 * movement ends.
 */
package com.belsato.cloudbirds.ui.function.login

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belsato.cloudbirds.R
import com.belsato.own.box.FeatureFlags
import com.belsato.own.box.view.ViewVisibility
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource

class PagerView(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.md_pager, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    // Single mode shows the picture for the given page; otherwise the top and bottom layouts are shown instead
    fun onData(single: Boolean = false, count: Int = 1) {
        if (single) {
            // Counts other than 2, 3 and 4, including the default 1, change the picture only when
            // isChina() is false; otherwise the picture from the layout stays.
            when (count) {
                2 -> mdPagerPic.imageResource = if (FeatureFlags.isChina()) R.mipmap.md_pager_two else R.mipmap.md_pager_two_en
                3 -> mdPagerPic.imageResource = if (FeatureFlags.isChina()) R.mipmap.md_pager_three else R.mipmap.md_pager_three_en
                4 -> mdPagerPic.imageResource = if (FeatureFlags.isChina()) R.mipmap.md_pager_four else R.mipmap.md_pager_four_en
                else -> if (!FeatureFlags.isChina()) mdPagerPic.imageResource = R.mipmap.md_pager_one_en
            }
        } else {
            ViewVisibility.hide(mdPagerPic)
            mdPagerLayout.backgroundColorResource = R.color.translate
            ViewVisibility.show(mdPagerTopLayout)
            ViewVisibility.show(mdPagerBottomLayout)
        }
    }

    /**
     * Both sets wait 500 ms and then run for 2000 ms, fading to half alpha while the top layout
     * moves 1000 px up and the bottom one moves 1000 px down. Only the top set carries the
     * listener, and because the timings match, its end callback marks the end of both movements.
     */
    fun onMove(listener: AnimatorListenerAdapter) {
        val topA = ObjectAnimator.ofFloat(mdPagerTopLayout, "alpha", 1f, .5f)
        val topT = ObjectAnimator.ofFloat(mdPagerTopLayout, "translationY", 0F, -1000F)

        val bottomA = ObjectAnimator.ofFloat(mdPagerBottomLayout, "alpha", 1f, .5f)
        val bottomT = ObjectAnimator.ofFloat(mdPagerBottomLayout, "translationY", 0F, 1000F)

        val animator1 = AnimatorSet()
        animator1.play(topA).with(topT)
        animator1.addListener(listener)

        val animator2 = AnimatorSet()
        animator2.play(bottomA).with(bottomT)

        animator1.duration = 2000L
        animator1.startDelay = 500L

        animator2.duration = 2000L
        animator2.startDelay = 500L

        animator1.start()
        animator2.start()
    }
}

private val android.view.View.mdPagerBottomLayout get() = findViewById<android.widget.FrameLayout>(R.id.mdPagerBottomLayout)
private val android.view.View.mdPagerLayout get() = findViewById<android.widget.FrameLayout>(R.id.mdPagerLayout)
private val android.view.View.mdPagerPic get() = findViewById<android.widget.ImageView>(R.id.mdPagerPic)
private val android.view.View.mdPagerTopLayout get() = findViewById<android.widget.FrameLayout>(R.id.mdPagerTopLayout)
