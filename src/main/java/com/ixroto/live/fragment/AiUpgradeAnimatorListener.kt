/*
 * Animator listener whose only action is on animation end: it hides the AI overlay image, resets
 * its horizontal offset to zero, shows the second AI background at once and then the third one
 * after 1000 ms. Start, repeat and cancel do nothing.
 */
package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding

class AiUpgradeAnimatorListener(private val binding: LiveUpgradeAiFragmentBinding) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        binding.ivAiAnim.visibility = View.GONE
        binding.ivAiAnim.translationX = 0f
        binding.ivAiBg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_live_ai_bg_two)
        binding.ivAiBg.postDelayed({
            binding.ivAiBg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_live_ai_bg_three)
        }, 1000)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
