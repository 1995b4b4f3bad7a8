package com.ixroto.news.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.extra.getAiAlarmOverview
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.MessagePlayActivity

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {
    private var newsEventListFragment: NewsEventListFragment? = null
    private var newsEventsListFragment: NewsEventsListFragment? = null
    private var searchMessageDetail: String? = null
    private var nowSelectDay: String? = null
    private var currentMessageDetail: MessageDetail? = null

    private var imgMessageUpgradeIsShow: Boolean = false

    private var isLTEStopIntercepted: Boolean = false
    private var isInitNewsFragment: Boolean = false


    private fun startPlayVideo() {

        // While the LTE stop is intercepted, this hands off to dealLTEAnd4GStop and returns, so no
        // playback starts and no play point is recorded.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

        binding.llImageLayout.isGone = true
        binding.llJumpPlaybackLayout.isGone = true
        // A null or empty URL skips playback, but the image and jump layouts are still hidden and
        // the point below is still sent.
        currentMessageDetail?.videoUrl?.let { url ->
            if (url.isNotEmpty()) {
                binding.avvPlayer.startPlay(url)
                binding.seekBarNormal.progress = 0
                binding.tvCurrTimeNormal.text = "00:00"
            }
        }
        PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Alertplay", "1")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun landscapeView() {
        (requireActivity() as BaseActivity<*>).setFullScreen(true)
        binding.rlTitleLayout.isGone = true
        binding.llBottomLayout.isGone = true
        binding.llHpTitleLayout.isVisible = true
        binding.ivHp.isGone = true

        val width = Screen.getWindowSize(requireActivity()).height
        val playerLayoutParams = binding.avvPlayer.layoutParams as FrameLayout.LayoutParams
        playerLayoutParams.height = width
        // The player takes the full window height and a 16:9 width, height × 16/9; a 1080 px high
        // window gives a 1920 px wide player.
        playerLayoutParams.width = (width / (9f / 16f)).toInt()
        binding.avvPlayer.layoutParams = playerLayoutParams

        val rlVideoLayoutParams = binding.frPlayerLayout.layoutParams as LinearLayout.LayoutParams
        rlVideoLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        rlVideoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.frPlayerLayout.layoutParams = rlVideoLayoutParams

        binding.iImgMessageUpgrade.root.isGone = true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun portraitView() {
        (requireActivity() as BaseActivity<*>).setFullScreen(false)
        // The status bar colour is left unchanged when there is no device info.
        currentDeviceInfo?.let {
            if (it.isSupportSecurityAlarm() && fromType == 0) {
                setStatusBarColor(R.color.color_F3F5F6, true)
            } else {
                setStatusBarColor(R.color.color_ffffff, true)
            }
        }
        binding.rlTitleLayout.isGone = false
        binding.llBottomLayout.isGone = false
        binding.llHpTitleLayout.isGone = true
        binding.ivHp.isGone = false

        // The portrait height is width × 9/16; a 1080 px wide window gives 607.5, which is
        // truncated to 607 px.
        val height = Screen.getWindowSize(requireActivity()).width / (16f / 9f)
        val playerLayoutParams = binding.avvPlayer.layoutParams as FrameLayout.LayoutParams
        playerLayoutParams.height = height.toInt()
        playerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        binding.avvPlayer.layoutParams = playerLayoutParams

        val rlVideoLayoutParams = binding.frPlayerLayout.layoutParams as LinearLayout.LayoutParams
        // The container is set to the same height as the player so the 16:9 frame fills it
        // exactly.
        rlVideoLayoutParams.height = playerLayoutParams.height
        rlVideoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.frPlayerLayout.layoutParams = rlVideoLayoutParams

        // The upgrade banner comes back only if it had been shown before. Even then, the device
        // must support cloud and have neither cloud storage nor smart alarm. Landscape always
        // hides it.
        if (imgMessageUpgradeIsShow) {
            currentDeviceInfo?.let { deviceInfo ->
                if (deviceInfo.isSupportCloud() && !deviceInfo.isHaveCloudStorage() && !deviceInfo.isHaveSmartAlarm()
                ) {
                    binding.iImgMessageUpgrade.root.isVisible = true
                }
            }

        }
    }

    private fun switchRenderMode(channel: Int = 0) {
        // Only these device types switch render mode. A channel without a matching branch, or any
        // other device type, leaves the current mode unchanged.
        if (DeviceUtil.isXc00Double(currentDeviceInfo?.devType)
            || DeviceUtil.isXc00FakeThree(currentDeviceInfo?.devType)
            || DeviceUtil.isXc00FakeFour(currentDeviceInfo?.devType)
        ) {
            when (channel) {
                0 -> {
                    binding.avvPlayer.setRenderMode(3)
                }

                1 -> {
                    binding.avvPlayer.setRenderMode(4)
                }

                else -> {}
            }
        } else if (DeviceUtil.isXc00RealThree(currentDeviceInfo?.devType)
            || DeviceUtil.isXc00FakeFive(currentDeviceInfo?.devType)
            || DeviceUtil.isXc003FakeFour(currentDeviceInfo?.devType)
            || DeviceUtil.is3FakeFour(currentDeviceInfo?.devType)
        ) {
            when (channel) {
                0 -> {
                    binding.avvPlayer.setRenderMode(7)
                }

                1 -> {
                    binding.avvPlayer.setRenderMode(8)
                }

                2 -> {
                    binding.avvPlayer.setRenderMode(9)
                }

                else -> {}
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only play state 1 is paused here. onResume resumes only from state 2, so a player left
        // in any other state is not touched.
        if (binding.avvPlayer.getPlayState() == 1) {
            binding.avvPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        restoreLTEStopUiIfNeeded()
        if (getSupportNewHomePage()) {
            // The device info is pushed to the list fragments at most once per pending init. The
            // flag is cleared before configuring, and it stays set while the fragment is not yet
            // added, so a later resume retries.
            if (getNewsListFragment().isAdded && isInitNewsFragment) {
                isInitNewsFragment = false
                currentDeviceInfo?.let { deviceInfo ->
                    if (fromType == 0) {
                        // When fromType is 0, the list gets 6 and the events list gets 5. Any
                        // other value gives 4 and 2.
                        getNewsListFragment().fromType = 6
                        newsEventsListFragment?.fromType = 5
                    } else {
                        getNewsListFragment().fromType = 4
                        newsEventsListFragment?.fromType = 2
                    }
                    getNewsListFragment().setCurrentDeviceInfo(deviceInfo, nowSelectDay, searchMessageDetail)
                    newsEventsListFragment?.setCurrentDeviceInfo(deviceInfo, nowSelectDay)
                }
            }
        } else {
            if (getNewsItemFragment().isAdded && isInitNewsFragment) {
                isInitNewsFragment = false
                currentDeviceInfo?.let { deviceInfo ->
                    if (fromType == 0) {
                        getNewsItemFragment().fromType = 6
                        newsEventListFragment?.fromType = 5
                    } else {
                        getNewsItemFragment().fromType = 4
                        newsEventListFragment?.fromType = 2
                    }
                    getNewsItemFragment().setCurrentDeviceInfo(deviceInfo, nowSelectDay, searchMessageDetail)
                    newsEventListFragment?.setCurrentDeviceInfo(deviceInfo, nowSelectDay)
                }
            }
        }
        if (binding.avvPlayer.getPlayState() == 2) {
            binding.avvPlayer.resume()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding may never have been created, so release is skipped rather than touching it
        // uninitialized.
        if (!viewBingIsInit()) return
        binding.avvPlayer.release()
    }

    /**
     * 处理云存储购买入口
     */
    private fun dealCloudHook() {
        currentDeviceInfo?.let { deviceInfo ->
            deviceInfo.cstoSuitState?.let {
                // A state not listed here leaves the label text as it is. "0" hides the label but
                // not the buy entry.
                when (it) {
                    "-4" -> {
                        binding.tvBuyCloudState.setText(R.string.will_expire)
                    }

                    "-2" -> {
                        binding.tvBuyCloudState.setText(R.string.not_buy)
                    }

                    "-1" -> {
                        binding.tvBuyCloudState.setText(R.string.be_expire)
                    }

                    "0" -> {
                        binding.tvBuyCloudState.isGone = true
                    }
                }
            }
            // Whether the whole entry is shown depends only on cloud support, not on the suit
            // state.
            binding.flBuyCloudStorage.isGone = !deviceInfo.isSupportCloud()
        }

        binding.flBuyCloudStorage.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                currentDeviceInfo,
                DeviceUtil.isLowPowerDevice(currentDeviceInfo?.devType),
                false,
                if (requireActivity() is MessagePlayActivity) "2" else "13"
            )
        }
        // The hint is shown only for Chinese.
        if (!LanguageUtil.isLangChinese()) {
            binding.tvCloudHint.isGone = true
        }
    }

    private fun dealAiAlarmHook() {
        currentDeviceInfo?.let { deviceInfo ->
            binding.tvBuyAiState.text = deviceInfo.getAiAlarmOverview(requireContext())
            binding.flBuyAiMessage.isGone = !deviceInfo.isSupportAiAlarm()
            if (deviceInfo.isSupportAiAlarm()) {
                // Security-alarm devices use the AI69/AI70 codes, others use Gjbj51/Gjbj52. "1"
                // marks exposure and "2" marks the click.
                val pointCode = if (currentDeviceInfo!!.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
                PointUtil.appPoint(currentDeviceInfo, "", "A12", pointCode, "1")
            }
        }
        binding.flBuyAiMessage.setOnClickListener {
            val pointCode = if (currentDeviceInfo!!.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, pointCode)
            PointUtil.appPoint(currentDeviceInfo, "", "A12", pointCode, "2")
        }
        if (!LanguageUtil.isLangChinese()) {
            binding.tvAiHint.isGone = true
        }
    }


}
