package com.ixroto.news.fragment

import android.content.res.Configuration
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil

class MessagePlayFragment :
    BaseFragment<NewsMessagePlayFragmentBinding>() {

    private var showTextMessage = false
    private var isLTEStopIntercepted = false
    private var isMultiplePlay = 0

    private var isDeleteState = false


    private fun dealFressCloudAd(isShow: Boolean) {
        if (isShow) {
            val orderHint = getString(R.string.free_msg_hint)
            val orderBuyHint = getString(R.string.version_update)

            getCurrentDeviceInfo()?.let {
                binding.tvOrderMsg.text = orderHint
                binding.tvOrderBuy.text = orderBuyHint
                // The order banner shows only for devices without cloud storage. With no device
                // info its visibility is left as it was.
                binding.llCloudOrderLayout.isVisible = !it.isHaveCloudStorage()
            }

            // Events fire whenever isShow is true, even when no device info was found above.
            // Exposure sends "1" and the buy click sends "2"; the id set depends on the from type.
            if (getFromType() == 0) {
                PointUtil.appPoint(
                    getCurrentDeviceInfo(), "a3_a2", "A5", "L84", "1",
                    null, null, null, null, null, null, null, null, null, null,
                    "013", "1"
                )
            } else {
                PointUtil.appPoint(
                    getCurrentDeviceInfo(), "a2", "A5", "L62", "1",
                    null, null, null, null, null, null, null, null, null, null,
                    "010", "1"
                )
            }

        } else {
            binding.llCloudOrderLayout.visibility = View.GONE
        }


        // Rebound on every call, whether or not the banner is shown, replacing the previous
        // listener.
        binding.tvOrderBuy.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                getCurrentDeviceInfo(),
                DeviceUtil.isLowPowerDevice(getCurrentDeviceInfo()?.devType),
                contentID = if (getFromType() == 0) "L85" else "L63"
            )

            if (getFromType() == 0) {
                PointUtil.appPoint(
                    getCurrentDeviceInfo(), "a3_a2", "A5", "L85", "2",
                    null, null, null, null, null, null, null, null, null, null,
                    "013", "1"
                )
            } else {
                PointUtil.appPoint(
                    getCurrentDeviceInfo(), "a2", "A5", "L63", "2",
                    null, null, null, null, null, null, null, null, null, null,
                    "010", "1"
                )
            }
        }
    }

    private fun dealCloudAd(isShow: Boolean) {
        binding.tvVipTip.text = getString(R.string.cloud_vip_hint)
        binding.tvBuy.text = getString(R.string.version_update)

        if (isShow) {
            getCurrentDeviceInfo()?.let {
                // With no device info the buy layout keeps its previous visibility.
                binding.llCloudBuyLayout.isVisible = it.isSupportCloud()
            }
        } else {
            binding.llCloudBuyLayout.visibility = View.GONE
        }

        binding.tvBuy.setOnClickListener {

            WebViewUtil.gotoBuyCloud(
                requireContext(),
                getCurrentDeviceInfo(),
                DeviceUtil.isLowPowerDevice(getCurrentDeviceInfo()?.devType)
            )
        }
    }

    private fun dealAiAlarmPlayerAd(isShow: Boolean) {
        // The click listener captures this var and reads it on click, so it reports Gjbj50 only
        // when this call took the multiple-videos branch. Otherwise it stays Gjbj48.
        var contentID = "Gjbj48"
        if (isShow) {
            binding.tvAlarmEnent.text = getString(R.string.alarm_event_analysis)
            binding.tvBuyAiAlarm.text = getString(R.string.news_now_upgrade)

            getCurrentDeviceInfo()?.let {

                var exposureID = "Gjbj47"
                // From the third call that finds device info (the counter is 2 before the
                // increment), a device without smart alarm gets the multiple-videos hint and the
                // Gjbj50/Gjbj49 ids. For example, calls one and two see 0 and 1 and show the
                // upgrade text.
                if (isMultiplePlay >= 2 && it.isHaveSmartAlarm().not()) {
                    binding.tvAiTitle.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.multiple_alarm_videos_hint
                        )
                    binding.llAiContent.visibility = View.GONE
                    contentID = "Gjbj50"
                    exposureID = "Gjbj49"
                } else {
                    binding.tvAiTitle.text =
                        getString(R.string.upgrade_intelligent_guardian)
                    binding.llAiContent.visibility = View.VISIBLE
                }
                // Counts only calls that found device info. It never resets here, so the switch
                // above holds for the rest of the fragment's life.
                isMultiplePlay++
                binding.llAiBuyLayout.visibility = View.VISIBLE

                PointUtil.appPoint(getCurrentDeviceInfo(), "", "A12", exposureID, "1")
            }

        } else {
            binding.llAiBuyLayout.visibility = View.GONE
        }

        binding.tvBuyAiAlarm.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(
                requireContext(),
                getCurrentDeviceInfo() ?: return@setOnClickListener, contentID
            )
            PointUtil.appPoint(getCurrentDeviceInfo(), "", "A12", contentID, "2")
        }
    }

    private fun dealTextCloudAd(isShow: Boolean) {

        // While the LTE stop is intercepted, showing hands off to dealLTEAnd4GStop and changes no
        // view here. Hiding still runs.
        if (isShow && isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

        binding.tvVipTip.text = App.app.getString(R.string.text_msg_buy_cloud_can_video)
        binding.tvBuy.text = App.app.getString(R.string.go_to_buy)
        binding.llCloudBuyLayout.isVisible = isShow

        binding.tvBuy.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                getCurrentDeviceInfo(),
                DeviceUtil.isLowPowerDevice(getCurrentDeviceInfo()?.devType)
            )
        }

        if (!isShow) {
            // Hiding restores ivHp only in portrait and leaves it untouched in landscape. Showing
            // always hides it.
            if (App.app.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.ivHp.isVisible = !isShow
            }
        } else {
            binding.ivHp.isVisible = !isShow
        }
        binding.llSeekBarLayout.isVisible = !isShow
        binding.llImageLayout.visibility = View.GONE
        binding.llCloudOrderLayout.visibility = View.GONE
        binding.llNoVideoLayout.visibility = View.GONE
    }

    private fun dealNoVideAd(isShow: Boolean) {

        if (isShow && isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

       binding.llImageLayout.visibility = View.GONE

        if (!isShow) {
            if (App.app.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.ivHp.isVisible = !isShow
            }
        } else {
            binding.ivHp.isVisible = !isShow
        }
        binding.llSeekBarLayout.isVisible = !isShow
        binding.llNoVideoLayout.isVisible = isShow
        binding.tvErrorCrash.setText(R.string.msg_no_alarm_video)
        // Marks the no-video state; dealNoMessage clears this flag for the no-message state.
        showTextMessage = true
        binding.llJumpPlaybackLayout.visibility = View.GONE
    }

    private fun dealNoMessage(isShow: Boolean) {

        binding.llImageLayout.visibility = View.GONE

        if (!isShow) {
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.ivHp.isVisible = !isShow
            }
        } else {
            binding.ivHp.isVisible = !isShow
        }
        binding.llSeekBarLayout.isVisible = !isShow
        binding.llNoVideoLayout.isVisible = isShow
        binding.tvErrorCrash.setText(R.string.no_alarm_message_content)
        showTextMessage = false

    }

    private fun dealDeleteMsg() {
        // Delete mode shows the selection controls and hides the normal toolbar and ad. The two
        // groups are always opposite.
        binding.tvSelectAll.isVisible = isDeleteState
        binding.tvContext.isVisible = isDeleteState
        binding.tvCancel.isVisible = isDeleteState
        binding.tvDelete.isVisible = isDeleteState

        binding.ivBack.isVisible = isDeleteState.not()
        binding.ivShare.isVisible = isDeleteState.not()
        binding.ivDownload.isVisible = isDeleteState.not()
        binding.ivDel.isVisible = isDeleteState.not()
        binding.tvTitle.isVisible = isDeleteState.not()
        binding.flAdLayout.isVisible = isDeleteState.not()
    }

}
