package com.ixroto.live.fragment

import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>(LiveSingleLiveFragmentBinding::inflate) {

    /**
     * 获取AI设备套餐状态
     */
    private fun getAiHelperSetting() {
        viewMode.getAiDeviceSuit {
            // Status "0" shows the lock icon and "2" or "3" show the warning icon. Any other
            // value, including null, hides the icon.
            if ("0" == it.status) {
                binding.iHsMenu.ivAiState.visibility = View.VISIBLE
                binding.iHsMenu.ivAiState.setImageResource(R.mipmap.ic_cloud_lock)
            } else if ("2" == it.status || "3" == it.status) {
                binding.iHsMenu.ivAiState.visibility = View.VISIBLE
                binding.iHsMenu.ivAiState.setImageResource(R.mipmap.ic_cloud_warn)
            } else {
                binding.iHsMenu.ivAiState.visibility = View.GONE
            }
        }
    }
    /**
     * 初始化购买入口
     */
    private fun initBuyView() {
        // An id of -1 hides the whole purchase menu and returns early, so no carousel, listeners
        // or tracking points are set up for that device.
        if (viewMode.deviceInfo.id == -1L) {
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(requireContext())
        viewMode.carouselAlarmHint.observe(this) {
            binding.iHsMenu.tvAiHint.text = it
        }
        binding.iHsMenu.tvAlarmTitle.text =  AlarmTextManager.getAlarmName(requireContext())
        binding.iHsMenu.flBuyCloudStorage.visibility =  if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAiMessage.visibility = if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.isVisible = false
            binding.iHsMenu.tvAiHint.isVisible = false
        }
        // 购买推广埋点
        if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L74", "1", suitCode = "020", suitType = "1")
        }
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L76", "1")
        }
        if (viewMode.deviceInfo.isAiVoice) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerexp", "1", suitCode = "021", suitType = "3")
        }
        if (binding.iHsMenu.flBuyAiMessage.visibility == View.VISIBLE) {
            // The event name depends on security-alarm support: AI69/Gjbj51 here, paired with
            // AI70/Gjbj52 in the click handler.
            val event2 = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", event2, "1")
        }
        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // The upgrade page opens only when the stored flag is 1 and the cloud suit state is
            // "0"; every other case opens the purchase page.
            if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1 && viewMode.deviceInfo.cstoSuitState == "0") {
                WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "L75")
            } else {
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, event2 = "L75")
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L75", "2", suitCode = "020", suitType = "1")
        }

        if(DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did).isNullOrEmpty().not()) {
            binding.iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        }
        binding.iHsMenu.flBuy4g.setOnClickListener {
            toBuy4G()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L77", "2")
        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
            WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerclick", "2", suitCode = "021", suitType = "3")
        }
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            val event2=if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo,event2)
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", event2, "2")
        }
        binding.iHsMenu.flBuyCloudStorage.visibility =  if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuy4g.visibility = if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAi.visibility = if (viewMode.deviceInfo.isAiVoice) View.VISIBLE else View.GONE
        getAiHelperSetting()
        // This runs after the three visibilities above are set. Only the cloud, 4G and AI-voice
        // entries keep the menu visible, so the AI-message entry alone leaves it hidden.
        binding.iHsMenu.root.visibility = if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE || binding.iHsMenu.flBuy4g.visibility == View.VISIBLE || binding.iHsMenu.flBuyAi.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        viewMode.getCloudStateContent(requireContext()) {
            // An empty string hides the label instead of showing blank text.
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.isVisible = false
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.isVisible = true
            }
        }
        viewMode.getSmartAlarmStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyAiState.isVisible = false
            } else {
                binding.iHsMenu.tvBuyAiState.text = it
                binding.iHsMenu.tvBuyAiState.isVisible = true
            }
        }
        // This runs last, so it replaces any text set from the LTE show config. A null or empty
        // stored value falls back to the default top-up string.
        binding.iHsMenu.tvBuy4gHead.text=DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did).takeIf { it.isNullOrEmpty().not() }?:getString(R.string.data_top_up)
    }

    private fun initPermissionFunctionView(){
        // 分享设备仅在权限为2时显示通话入口
        if(!viewMode.deviceInfo.isSharedDev || (viewMode.deviceInfo.sharedAuth.safeToInt()==2)){
            // LCD devices hide the voice-call entry and show video call instead. Other devices
            // keep their layout unchanged.
            if(DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)){
                binding.iSpMenu.tvCall.isVisible=false
                binding.iSpMenu.tvVideoCall.isVisible=true
            }
        }
    }

}
