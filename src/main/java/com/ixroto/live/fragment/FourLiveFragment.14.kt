package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import ppcs.sdk.cmd.CMD

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    /**
     * Set to true by switchBigVideo and to false by switchSmallVideo. Read-only outside this
     * class.
     */
    var nowVideoPanelIsBig = false
        private set

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? =
        null

    /**
     * Clears the flag first so that a later rotation to portrait does not expand the screen again.
     */
    private fun retractScreen() {
        isExpandScreen = false
        binding.apply {
            rlSpSmallPtzLayout.visibility = View.GONE
            iHsMenu.root.visibility = View.VISIBLE
            iNormalMenu.root.visibility = View.VISIBLE
            iSpMenu.tvPtz.visibility = View.GONE
            iSpMenu.tvPtz.isSelected = false
            iScale.root.visibility = View.GONE
            iScale2.root.visibility = View.GONE
            iScale3.root.visibility = View.GONE
            iScale4.root.visibility = View.GONE

        }
        portraitView()
        dealSwitchAnimation(0)
        dealSwitchAnimation(1)
        dealSwitchAnimation(2)
        dealSwitchAnimation(3)
        // Zoom controls apply only when zoom info has arrived and its first channel is not -1.
        if (zoomInfo != null && zoomInfo!!.zoomChn[0] != -1) {
            binding.iZoom.root.visibility = View.GONE
            binding.iZoom2.root.visibility = View.GONE
            binding.iZoomClick.root.visibility = View.VISIBLE
        }
    }

    private fun switchBigVideo(index: Int) {
        nowVideoPanelIsBig = true
        realStartLive()
        binding.vpLiveFour.visibility = View.VISIBLE
        binding.vpLiveFour.setCurrentItem(index, true)
        binding.slVideoOneLayout.visibility = View.GONE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.tvExpandRetract.visibility = View.GONE
        // In the big view, zoom controls appear only for page 0.
        if (index == 0 && zoomInfo != null && zoomInfo!!.zoomChn[0] != -1) {
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iZoomClick.root.visibility=View.VISIBLE
        }
    }

    private fun switchSmallVideo(index: Int) {
        nowVideoPanelIsBig = false
        realStartLive(true)
        binding.vpLiveFour.visibility = View.GONE
        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        binding.slVideoFourLayout.visibility = View.VISIBLE
        // The expand/retract toggle is offered only for the two fake-four device types. Other
        // devices keep whatever visibility it already had.
        if (DeviceUtil.isXc003FakeFour(viewMode.getDeviceInfo().devType) || DeviceUtil.is3FakeFour(
                viewMode.getDeviceInfo().devType
            )
        ) {
            binding.tvExpandRetract.visibility = View.VISIBLE
        }
        if (zoomInfo != null && zoomInfo!!.zoomChn[0] != -1) {
            binding.iZoom.root.visibility = View.GONE
            binding.iZoomClick.root.visibility = View.VISIBLE
        }
    }

    /**
     * Masks the layout switch: grabs a 1280x720 frame from the live view into the overlay image,
     * shows it fully opaque, then fades it out over 700 ms and hides it when the fade ends.
     */
    private fun dealSwitchAnimation(index: Int) {
        var vAnimation: View = when (index) {
            0 -> {
                binding.ivVideoOne.setImageBitmap(binding.ipcVideoOne.getBitmap(1280, 720))
                binding.ivVideoOne
            }

            1 -> {
                binding.ivVideoTwo.setImageBitmap(binding.ipcVideoTwo.getBitmap(1280, 720))
                binding.ivVideoTwo
            }

            2 -> {
                binding.ivVideoThree.setImageBitmap(binding.ipcVideoThree.getBitmap(1280, 720))
                binding.ivVideoThree
            }

            else -> {
                binding.ivVideoFour.setImageBitmap(binding.ipcVideoFour.getBitmap(1280, 720))
                binding.ivVideoFour
            }
        }
        vAnimation.visibility = View.VISIBLE
        vAnimation.alpha = 1f
        vAnimation.animate().alpha(0f).setDuration(700).withEndAction {
            vAnimation.visibility = View.GONE
        }.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isBeBig = true
            landscapeView()
            if (DeviceUtil.is3FakeFour(viewMode.getDeviceInfo().devType)) {
                binding.iZoomClick.root.visibility = View.GONE
            }
        } else {
            portraitView()
            // Rotating back to portrait rebuilds the portrait layout, so the expanded state is
            // applied again on top of it.
            if (isExpandScreen) {
                expandScreen()
            }
        }

    }

    private var isExpandScreen = false

    private var isBeBig = false

    /**
     * Views are only touched once the binding exists, so a fragment destroyed before its view was
     * built skips all release calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!viewBingIsInit()) {
            return
        }
        binding.ipcVideoOne.release()
        binding.ipcVideoTwo.release()
        binding.ipcVideoThree.release()
        binding.ipcVideoFour.release()
        // isBeBig is set only on entering landscape and is never cleared here, so once the screen
        // has been landscape the four small panels get release() instead of directRelease().
        if (isBeBig) {
            binding.iHpMenu.ipcSmall1.release()
            binding.iHpMenu.ipcSmall2.release()
            binding.iHpMenu.ipcSmall3.release()
            binding.iHpMenu.ipcSmall4.release()
        } else {
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
        }
        // Panels five and six always use directRelease(), whatever the orientation history.
        binding.iHpMenu.ipcSmall5.directRelease()
        binding.iHpMenu.ipcSmall6.directRelease()
        binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
        pageAdapter.getTextureCameraView(0).release()
        pageAdapter.getTextureCameraView(1).release()
        pageAdapter.getTextureCameraView(2).release()
        pageAdapter.getTextureCameraView(3).release()
        stopOsdCountTime()
        viewMode.removeCarousel()
    }


    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            // Low-power devices reconnect, and LTE devices restart the stream. For any other type
            // the tap only hides the button.
            if (DeviceUtil.isLowPowerDevice(viewMode.getDeviceInfo().devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.getDeviceInfo().devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
        }
    }

    private fun dealCloudHook() {
        binding.iHsMenu.apply {
            this.tvBuyCloudState.visibility =
                if (viewMode.getDeviceInfo().isHaveCloudStorage()) View.GONE else View.VISIBLE
            flBuyCloudStorage.visibility =
                if (!viewMode.getDeviceInfo().isSupportCloud()) View.GONE else View.VISIBLE
            flBuyCloudStorage.setOnClickListener {
                // The upgrade page is used only when the cached info says upgradable == 1 and the
                // suit state is "0". Every other case goes to the purchase page.
                if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.getDeviceInfo().did).upgradable == 1
                    && viewMode.getDeviceInfo().cstoSuitState == "0"
                ) {
                    WebViewUtil.gotoUpgradeCloud(
                        requireContext(), viewMode.getDeviceInfo(), "L75"
                    )
                } else {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(), viewMode.getDeviceInfo(), false, false, "L75"
                    )
                }
                // The click is reported after navigation has started, whichever page was opened.
                PointUtil.appPoint(
                    viewMode.getDeviceInfo(),
                    "a3",
                    "A5",
                    "L75",
                    "2",
                    param17 = "020",
                    param18 = "1"
                )
            }
            if (!LanguageUtil.isLangChinese()) {
                tvCloudHint.visibility = View.GONE
            }
        }
        // An empty state text hides the label, even if it was made visible above.
        viewMode.getCloudStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
            }
        }
    }

    private fun dealAiAlarmHook() {
        binding.iHsMenu.apply {
            flBuyAiMessage.visibility =
                if (viewMode.getDeviceInfo().isSupportAiAlarm()) View.VISIBLE else View.GONE
            // The exposure event "1" is sent only when the entry is shown. A click sends "2" with
            // the matching code.
            if (flBuyAiMessage.visibility == View.VISIBLE) {
                PointUtil.appPoint(
                    viewMode.getDeviceInfo(),
                    "",
                    "A12",
                    if (viewMode.getDeviceInfo().isSupportSecurityAlarm()) "AI69" else "Gjbj51",
                    "1"
                )
            }
            flBuyAiMessage.setOnClickListener {
                val point =
                    if (viewMode.getDeviceInfo().isSupportSecurityAlarm()) "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.getDeviceInfo(), point)
                PointUtil.appPoint(
                    viewMode.getDeviceInfo(), "",
                    "A12",
                    point,
                    "2"
                )
            }
            if (!LanguageUtil.isLangChinese()) {
                tvAiHint.visibility = View.GONE
            }
        }
    }

}
