package com.ixroto.live.fragment

import android.graphics.RectF
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
   
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? =
        null
    

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            binding.iTabBar.rbLive.isChecked = true
            // The video, side and bottom menus are restored and the title bar hidden only when the
            // smart-analysis snapshot panel is showing.
            if (binding.inSnapshotAiSmartAnalysis.root.visibility == View.VISIBLE) {
                binding.flAllVideoLayout.visibility = View.VISIBLE
                binding.iSpMenu.root.visibility = View.VISIBLE
                binding.nlBottomMenuLayout.visibility = View.VISIBLE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }

    }

    /**
     * 返回新闻标签上方的区域（窗口坐标）
     */
    fun getShowBarViewLocal(): RectF {
        val location = IntArray(2)
        binding.iTabBar.rbNews.getLocationInWindow(location) //获取在当前窗口内的绝对坐标

        val rect = RectF()
        rect.left = location[0].toFloat()
        // The rect spans from the button's top edge upward by its height minus 30, and is twice
        // its width minus 100 wide. For a button at window (200, 1800) that is 150 wide and 120
        // tall, this gives left 200, top 1710, right 400, bottom 1800.
        rect.top = location[1].toFloat() - binding.iTabBar.rbNews.height + 30
        rect.right = rect.left + binding.iTabBar.rbNews.width * 2 - 100
        rect.bottom = location[1].toFloat()
        return rect
    }

    private fun initBuyView() {
        // With a device id of -1, the menu is hidden and no carousel, listeners or report points
        // are set up.
        if (viewMode.deviceInfo.id == -1L) {
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(requireContext())
        viewMode.carouselAlarmHint.observe(this) {
            binding.iHsMenu.tvAiHint.text = it
        }
        binding.iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())
        binding.iHsMenu.flBuyCloudStorage.visibility = if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAiMessage.visibility = if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
        // The cloud and AI hint texts are shown only for Chinese.
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = View.GONE
            binding.iHsMenu.tvAiHint.visibility = View.GONE
        }

        if (viewMode.deviceInfo.isSupportCloud()) {//显示购买云存入口
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L74", "1", action2 = "020", action3 = "1")
        }
        // This reads the visibility set from isSupportAiAlarm above, so that assignment must run
        // first.
        if (binding.iHsMenu.flBuyAiMessage.visibility == View.VISIBLE) {
            // Exposure and click use different tags, each chosen by whether the device supports
            // security alarms.
            val tag = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", tag, "1")
        }
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {//显示4G充值入口
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L76", "1")
        }
        if (viewMode.deviceInfo.isAiVoice) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerexp", "1", action2 = "021", action3 = "3")
        }

        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // The upgrade page opens only when upgradable is 1 and cstoSuitState is "0"; every
            // other case goes to the buy page.
            if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1 && viewMode.deviceInfo.cstoSuitState == "0") {
                WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "L75")
            } else {
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, source = "L75")
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L75", "2", action2 = "020", action3 = "1")
        }
        if (!DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did).isNullOrEmpty()) {
            binding.iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        }
        binding.iHsMenu.flBuy4g.setOnClickListener {
            toBuy4G()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L77", "2")
        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
            WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerclick", "2", action2 = "021", action3 = "3")
        }
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            val action = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "Gjbj52" else "AI72"
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, action)
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", action, "2")
        }
        binding.iHsMenu.flBuyCloudStorage.visibility = if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuy4g.visibility = if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        // The whole menu is shown if the cloud, 4G or AI entry is visible; flBuyAiMessage is not
        // part of this check.
        binding.iHsMenu.root.visibility =
            if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE || binding.iHsMenu.flBuy4g.visibility == View.VISIBLE || binding.iHsMenu.flBuyAi.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        viewMode.getCloudStateContent(requireContext()) {
            // An empty state string hides the label instead of showing blank text.
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
            }
        }
        viewMode.getSmartAlarmStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyAiState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyAiState.text = it
                binding.iHsMenu.tvBuyAiState.visibility = View.VISIBLE
            }
        }
        val flowStr = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
        // Falls back to the default top-up text when nothing is stored for this device.
        binding.iHsMenu.tvBuy4gHead.text = if (flowStr.isNullOrEmpty()) getString(R.string.data_top_up) else flowStr
    }

    private fun singleClickChangeHpMenuStatue() {
        binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // With no zoom info yet, only the menu is toggled.
        zoomInfo?.let {
         
            // A first zoom channel of -1 leaves the zoom panel untouched.
            if (it.zoomChn[0] != -1) {
                binding.iHpZoom.root.visibility = if (binding.iHpZoom.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // The countdown starts only when the zoom panel has just become visible.
                if (binding.iHpZoom.root.visibility == View.VISIBLE) {
                    startZoomCountTime()
                }
            }
        }
    }

}
