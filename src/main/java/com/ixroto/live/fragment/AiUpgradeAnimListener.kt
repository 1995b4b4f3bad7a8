/*
 * Resets the AI animation overlay when its animator ends: hides ivAiAnim and restores its
 * horizontal offset, then shows the second ivAiBg image and, one second later, the third.
 */
package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.belsato.cloudbirds.res.R

internal class AiUpgradeAnimListener(private val binding: LiveUpgradeAiFragmentBinding) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.ivAiAnim.visibility = View.GONE
        // Putting translationX back to 0 leaves the view at its layout position for any later run
        // of the animation.
        binding.ivAiAnim.translationX = 0f
        binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_two)
        binding.ivAiBg.postDelayed(
            { binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_three) },
            1000L
        ) //一秒后切换图片
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
