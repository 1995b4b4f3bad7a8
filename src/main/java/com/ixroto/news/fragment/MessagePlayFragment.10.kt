package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {
    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe
    fun onMessagePlayHookAd(event: Event.MessagePlayHookAd) {
        // Events that arrive while the fragment is hidden or not resumed are dropped, not queued,
        // so the bottom panels keep their old state until the next event.
        if (isHidden || !isResumed) return
        runOnUI {
            // Branch order sets priority: when several flags are true, cloud wins over alarm, and
            // alarm over the AI hook. Only one path runs.
            when {
                event.isShowCloud -> {
                    dealBottomCloudOrderData()
                }
                event.isShowAlarm -> {
                    dealBottomAlarmOrderData()
                }
                event.isShowBottom -> {
                    dealBottomAiAlarmHook()
                }
                else -> {
                    // With every flag false, all four ad layouts are hidden.
                    binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    binding.iAlarmOrderLayout.root.visibility = View.GONE
                    binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                    binding.iAiAlarmAdLayout.root.visibility = View.GONE
                }
            }
        }
    }


    // Stops playback, hides the play and purchase panels and shows the traffic-exhausted tip.
    private fun dealLTEAnd4GStop() {
        hindLoading()
        binding.avvPlayer.stop()
        binding.llImageLayout.visibility = View.GONE
        binding.iImgMessageUpgrade.root.visibility = View.GONE
        binding.llCloudBuyLayout.visibility = View.GONE
        binding.llCloudOrderLayout.visibility = View.GONE
        binding.llAlarmAiLayout.visibility = View.GONE
        binding.llAiBuyLayout.visibility = View.GONE
        binding.clPlayLayout.visibility = View.GONE
        binding.llNoVideoLayout.visibility = View.GONE
        binding.llJumpPlaybackLayout.visibility = View.GONE
        binding.llSeekBarLayout.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
        // Resets icon, progress and clock so the controls match the stopped player.
        binding.ivStartPause.setImageResource(R.mipmap.ic_play_start)
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = "00:00"
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.tvNoAuthCheckPlayback.visibility = View.VISIBLE
        binding.tvNoAuthCheckPlayback.text =
            getString(R.string.traffic_exhausted_tip)
    }

    @Subscribe
    fun onGotoHomePlayBack(event: Event.GotoHomePlayBack) {
        // Unlike the ad hook, this runs even when hidden, so any posted event closes the host
        // activity.
        requireActivity().finish()
    }


}
