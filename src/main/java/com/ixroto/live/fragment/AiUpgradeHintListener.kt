/*
 * Restores the AI hint views when the animation ends. The other callbacks do nothing, and the
 * final background swap is posted on the background view to run one second later.
 */
package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.belsato.cloudbirds.res.R

/**
 * 负责处理“AI 超分升级提示”动画结束后的 UI 还原。
 *
 * 动画结束后：
 * - 隐藏动效层；
 * - 把静态背景切到第二张图；
 * - 再延迟 1 秒切到第三张图。
 */
private class AiUpgradeHintListener(
    private val binding: LiveUpgradeAiFragmentBinding
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        binding.ivAiAnim.visibility = View.GONE
        // Resetting translationX puts the layer back at its layout position if it is shown again.
        binding.ivAiAnim.translationX = 0f
        binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_two)
        binding.ivAiBg.postDelayed({
            binding.ivAiBg.setImageResource(R.mipmap.ic_live_ai_bg_three)
        }, 1000)
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
