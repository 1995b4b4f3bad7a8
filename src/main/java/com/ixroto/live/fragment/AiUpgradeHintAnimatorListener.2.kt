package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View

import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.belsato.cloudbirds.res.R

internal class AiUpgradeHintAnimatorListener(
    private val binding: LiveUpgradeAiFragmentBinding,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Reset so the next run of the animator starts from its original position.
        binding.ivAiAnim.visibility = View.GONE
        binding.ivAiAnim.translationX = 0f
        binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_two)
        // The background shows the second frame at once and the third 1000 ms later.
        binding.ivAiBg.postDelayed({
            binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_three)
        }, 1 * 1000L)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
