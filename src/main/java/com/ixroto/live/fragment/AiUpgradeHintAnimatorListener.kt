/*
 * When the hint animation ends, this listener hides the moving AI image and puts it back at its
 * start offset. It then swaps the background image once right away and once more a second later.
 */
package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.belsato.cloudbirds.res.R

internal class AiUpgradeHintAnimatorListener(
    private val binding: LiveUpgradeAiFragmentBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.ivAiAnim.visibility = View.GONE
        // Resetting translationX to zero means the next run of the animation starts from the
        // original position.
        binding.ivAiAnim.translationX = 0f
        binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_two)
        // The delay is in milliseconds, and the second swap is queued on the background view
        // itself.
        binding.ivAiBg.postDelayed({ binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_three) }, 1000)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
