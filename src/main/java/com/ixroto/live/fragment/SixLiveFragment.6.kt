package com.ixroto.live.fragment

import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity

// Setup of the cloud, 4G and AI purchase menu views, their click handlers,
// the bottom tab bar and the AI alarm hook.
// Members used here and declared elsewhere in the class:
// val viewMode: LiveViewModel
// private fun toBuy4G()
// private fun dealRecordVideoingAndTalkingExit()
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            (requireActivity() as LiveActivity).currentVisibleFragment?.let {
                if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                    (requireActivity() as LiveActivity).currentVisibleFragment
                        .let {
                            (it as LiveFragment).switchMessageFragment()
                        }
                    dealRecordVideoingAndTalkingExit()
                    // Opening messages hides the defense badge and clears the stored AI
                    // smart-success hint for this device, so the badge stays hidden.
                    binding.iTabBar.tvDefenses.visibility = View.GONE
                    DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did,false)
                }else if(checkedId == com.belsato.cloudbirds.live.R.id.rb_playback){
                    // A shared device with sharedAuth equal to 1 always opens local playback,
                    // whatever its cloud state.
                    if(viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt()==1){
                        (requireActivity() as LiveActivity).currentVisibleFragment
                            .let {
                                (it as LiveFragment).switchLocalPlayBackFragment()
                            }
                    }else{
                        // Cloud playback needs cloud support and either active storage or a
                        // cstoSuitState of "-1". Every other case falls back to local playback.
                        if(viewMode.deviceInfo.isSupportCloud()
                            && (
                                viewMode.deviceInfo.isHaveCloudStorage() || (viewMode.deviceInfo.cstoSuitState=="-1")
                              )
                            ){
                            (requireActivity() as LiveActivity).currentVisibleFragment
                                .let {
                                    (it as LiveFragment).switchCloudPlayBackFragment()
                                }
                        }else{
                            (requireActivity() as LiveActivity).currentVisibleFragment
                                .let {
                                    (it as LiveFragment).switchLocalPlayBackFragment()
                                }
                        }
                    }
                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(viewMode.deviceInfo,overallPosition = "a4", pagePosition = "A6", clickPosition = if (isGoogleTag()) "Q80" else "L88",clickType = "2")
                }
            }
        }
    }

    private fun initBuyView() {
        binding.apply {
          // An id of -1 means there is no device record, so the whole menu is hidden and nothing
          // below runs: no carousel, no observer, no tracking and no click handlers.
          if(viewMode.deviceInfo.id == -1L ){
              iHsMenu.root.visibility = View.GONE
              return
          }
            viewMode.startCarousel(requireContext())
            viewMode.carouselAlarmHint.observe(this@SixLiveFragment){
              iHsMenu.tvAiHint.text = it
            }
            iHsMenu.flBuyCloudStorage.visibility = if(viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
            iHsMenu.flBuyAiMessage.visibility = if(viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            // Non-Chinese locales never show the cloud or AI hint lines.
            if(!LanguageUtil.isLangChinese()){
                iHsMenu.tvCloudHint.visibility = View.GONE
                iHsMenu.tvAiHint.visibility = View.GONE
            }
            iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())
            if (viewMode.deviceInfo.isSupportCloud()){
                // A clickType of "1" is logged when an entry is shown, and "2" is logged from the
                // click handlers.
                PointUtil.appPoint(viewMode.deviceInfo, overallPosition = "a3", pagePosition = "A5", clickPosition = "L74", clickType = "1",coverType = "020",recpmtType = "1")
            }
            if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)){
                PointUtil.appPoint(viewMode.deviceInfo, overallPosition = "a3", pagePosition = "A5", clickPosition = "L76", clickType = "1")
            }
            if (viewMode.deviceInfo.isAiVoice){//AI小度banner曝光
                PointUtil.appPoint(viewMode.deviceInfo, overallPosition = "a3", pagePosition = "A7", clickPosition = "bannerexp", clickType = "1",coverType = "021",recpmtType = "3")
            }

            if(DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.isNotEmpty() == true){
                iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
            }
            iHsMenu.flBuy4g.setOnClickListener {
                toBuy4G()
                PointUtil.appPoint(viewMode.deviceInfo, overallPosition = "a3", pagePosition = "A5", clickPosition = "L77", clickType = "2")
            }
            iHsMenu.flBuyAi.setOnClickListener {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(),viewMode.deviceInfo)
                PointUtil.appPoint(viewMode.deviceInfo, overallPosition = "a3", pagePosition = "A7", clickPosition = "bannerclick", clickType = "2",coverType = "021",recpmtType = "3")
            }

            iHsMenu.flBuyAiMessage.setOnClickListener {
                // Security-alarm devices log AI70 on click, and others log Gjbj52. These pair with
                // the AI69 and Gjbj51 exposure codes.
                val subCode = if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(requireContext(),viewMode.deviceInfo,subCode)
                PointUtil.appPoint(viewMode.deviceInfo, pagePosition = "A12", clickPosition = subCode, clickType = "2",overallPosition = "")
            }
            //如果没有一个显示 GONE的情况下 重置一下显示
            iHsMenu.flBuyCloudStorage.visibility = if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
            iHsMenu.flBuy4g.visibility = if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
            // The menu root is shown only when the cloud, 4G or AI-voice entry is visible. The AI
            // alarm entry does not count here, so it alone does not show the menu.
            iHsMenu.root.visibility = if (iHsMenu.flBuyCloudStorage.isVisible || iHsMenu.flBuy4g.isVisible || iHsMenu.flBuyAi.isVisible) View.VISIBLE else View.GONE
            // An empty state text hides the label instead of leaving a blank one.
            viewMode.getSmartAlarmStateContent(requireContext()) { text ->
                if (text.isEmpty()) {
                    iHsMenu.tvBuyAiState.visibility = View.GONE
                } else {
                    iHsMenu.tvBuyAiState.text = text
                    iHsMenu.tvBuyAiState.visibility = View.VISIBLE
                }
            }
            //初始化流量充值按钮文字
            val flowRecharge = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
            // The label falls back to data_top_up when the stored flow recharge text is null or
            // empty.
            iHsMenu.tvBuy4gHead.text = if(!flowRecharge.isNullOrEmpty()) flowRecharge else getString(R.string.data_top_up)
        }
    }

    private fun dealAiAlarmHook() {
        binding.apply {
            iHsMenu.flBuyAiMessage.visibility = if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            if (iHsMenu.flBuyAiMessage.isVisible) {
                val pageSubCode = if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
                PointUtil.appPoint(viewMode.deviceInfo, pagePosition = "A12", clickPosition = pageSubCode, clickType = "1",overallPosition = "")
            }
            // A view keeps only one click listener, so whichever of initBuyView and this hook runs
            // later decides the handler.
            iHsMenu.flBuyAiMessage.setOnClickListener {
                val subCode = if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(requireContext(),viewMode.deviceInfo,subCode)
                PointUtil.appPoint(viewMode.deviceInfo, pagePosition = "A12", clickPosition = subCode, clickType = "2",overallPosition = "")
            }
            if (!LanguageUtil.isLangChinese()){
                iHsMenu.tvAiHint.visibility = View.GONE
            }
        }
    }
}
