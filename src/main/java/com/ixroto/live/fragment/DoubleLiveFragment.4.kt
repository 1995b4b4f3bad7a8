package com.ixroto.live.fragment

import android.graphics.BitmapFactory
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.Circular.CustomPZTCircleView

class DoubleLiveFragment :
    BaseFragment<LiveDoubleLiveFragmentBinding>({
        LiveDoubleLiveFragmentBinding.inflate(it)
    }) {

    private var isTalk = false

    private var isOpenPetLed: Boolean = false

    private fun initBuyView() {
        // A device id of -1 hides the whole purchase menu and returns before any carousel,
        // observer, tracking or click listener is set up.
        if (viewMode.deviceInfo.id ==-1L){
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(this.requireContext())
        viewMode.carouselAlarmHint.observe(this) {
            binding.iHsMenu.tvAiHint.text = it
        }
        binding.iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())
        binding.iHsMenu.flBuyCloudStorage.isVisible = viewMode.deviceInfo.isSupportCloud()
        binding.iHsMenu.flBuyAiMessage.isVisible = viewMode.deviceInfo.isSupportAiAlarm()
        // Outside Chinese the hint texts stay hidden, though the carousel observer still writes
        // into tvAiHint.
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = View.GONE
            binding.iHsMenu.tvAiHint.visibility = View.GONE
        }
        if (viewMode.deviceInfo.isSupportCloud()) {
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                functionCode = "a3",
                newEventId = "A5",
                newEventCode = "L74",
                cl = "1",
                pageType = "020",
                moduleId = "1"
            )
        }


        // This reads the visibility set from isSupportAiAlarm above, so it must stay after that
        // assignment.
        if (binding.iHsMenu.flBuyAiMessage.isVisible) {
            // These exposure codes pair with the click codes AI70 and Gjbj52 below; both follow
            // isSupportSecurityAlarm.
            val p4 = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                functionCode = "",
                newEventId = "A12",
                newEventCode = p4,
                cl = "1"
            )
        }

        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                functionCode = "a3",
                newEventId = "A5",
                newEventCode = "L76",
                cl = "1"
            )
        }
        if (viewMode.deviceInfo.isAiVoice) {
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                functionCode = "a3",
                newEventId = "A7",
                newEventCode = "bannerexp",
                cl = "1",
                pageType = "021",
                moduleId = "3"
            )
        }

        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // The upgrade page opens only when upgradable is 1 and cstoSuitState is "0"; every
            // other case, including other suit states, goes to the buy page.
            if (DeviceInfoSp.getCloudUpgradableInfo(this.viewMode.deviceInfo.did).upgradable == 1 && this.viewMode.deviceInfo.cstoSuitState == "0") {
                //提示升级页面
                WebViewUtil.gotoUpgradeCloud(
                    requireContext(),
                    this.viewMode.deviceInfo,
                    from = "L75"
                )
            } else {
                //提示购买页面
                WebViewUtil.gotoBuyCloud(
                    requireContext(),
                    this.viewMode.deviceInfo,
                    from = "L75"
                )
            }
            PointUtil.appPoint(
                deviceInfo = this.viewMode.deviceInfo,
                functionCode = "a3",
                newEventId = "A5",
                newEventCode = "L75",
                cl = "2",
                pageType = "020",
                moduleId = "1"
            )
        }
        DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.takeIf { it.isNotEmpty() }?.let {
            binding.iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        }

        binding.iHsMenu.flBuy4g.setOnClickListener {
            toBuy4G()
            PointUtil.appPoint(
                deviceInfo = this.viewMode.deviceInfo,
                functionCode = "a3",
                newEventId = "A5",
                newEventCode = "L77",
                cl = "2"
            )

        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
            WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
            PointUtil.appPoint(
                deviceInfo = this.viewMode.deviceInfo,
                functionCode = "a3",
                newEventId = "A7",
                newEventCode = "bannerclick",
                cl = "2",
                pageType = "021",
                moduleId = "3"
            )
        }
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            val p4 = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, p4)
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                functionCode = "",
                newEventId = "A12",
                newEventCode = p4,
                cl = "2",
            )
        }
        // Root visibility below depends on these flags, so they must be set first. flBuyAiMessage
        // is not counted, so it alone does not show the menu.
        binding.iHsMenu.flBuyCloudStorage.isVisible = viewMode.deviceInfo.isSupportCloud()
        binding.iHsMenu.flBuy4g.isVisible = DeviceUtil.isLTE(viewMode.deviceInfo.devType)
        binding.iHsMenu.root.isVisible =
            binding.iHsMenu.flBuyCloudStorage.isVisible || binding.iHsMenu.flBuy4g.isVisible || binding.iHsMenu.flBuyAi.isVisible
        // An empty result hides the state label instead of showing a blank line.
        viewMode.getCloudStateContent(requireContext()) {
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
        // This runs last, so it replaces any header text set from the LTE show config above. A
        // null or empty stored value falls back to data_top_up.
        binding.iHsMenu.tvBuy4gHead.text =
            DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
                .takeIf { !it.isNullOrEmpty() } ?: getString(R.string.data_top_up)
    }

    private fun initPermissionFunctionView() {
        // Shared devices get video call only when sharedAuth converts to 2. Devices that are not
        // shared always do.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 2) {
            initVideoCall()
        } else if (!viewMode.deviceInfo.isSharedDev) {
            initVideoCall()
        }
    }

    private fun initVideoCall() {
        // Only devices with an LCD swap the plain call button for video call. Others keep tvCall
        // as laid out.
        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
            binding.iSpMenu.tvVideoCall.visibility = View.VISIBLE
            binding.iSpMenu.tvCall.visibility = View.GONE
            binding.iSpMenu.tvVideoCall.setOnClickListener {
                // During a call the same button ends recording instead of opening the call menu.
                if (isTalk) {
                    endRecord()
                } else {
                    showVideoCallMenuDialog()
                }
            }
        }
    }

    private var nowIsCarMotionPtz = false
    private fun initCarPtz() {
        // Telecontrol cars and pet feeders start in motion mode. Other devices start in PTZ mode
        // until a switch button is pressed.
        nowIsCarMotionPtz =
            DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType) || DeviceUtil.isPetFeeder(
                viewMode.deviceInfo.devType
            )
        initSwitchPtz()
        binding.ibCarPtz.setOnClickListener {
            nowIsCarMotionPtz = false
            initSwitchPtz()
        }
        binding.ibCarMotion.setOnClickListener {
            nowIsCarMotionPtz = true
            initSwitchPtz()
        }
        binding.iHpMenu.ibHpCarPtz.setOnClickListener {
            nowIsCarMotionPtz = false
            initSwitchPtz()
        }
        binding.iHpMenu.ibHpCarMotion.setOnClickListener {
            nowIsCarMotionPtz = true
            initSwitchPtz()
        }
        binding.tvSpPetLamp.setOnClickListener {
            // The local flag flips first, then is sent as 1 or 0 and mirrored to all three lamp
            // buttons.
            isOpenPetLed = !isOpenPetLed
            viewMode.setPetLedSwitch(if (isOpenPetLed) 1 else 0)
            initPetDrawable()
        }
        // The normal menu buttons forward to the main ones, so toggle and feed logic live in one
        // listener.
        binding.iNormalMenu.tvPetLamp.setOnClickListener {
            binding.tvSpPetLamp.callOnClick()
        }
        binding.tvSpManualFeeding.setOnClickListener {
            viewMode.handPetFood()
        }
        binding.iNormalMenu.tvManualFeeding.setOnClickListener {
            binding.tvSpManualFeeding.callOnClick()
        }
        binding.viewCarMotionPet.apply {
            setBackgroundImage(BitmapFactory.decodeResource(resources, R.mipmap.ic_ptz_bg_pet_tag))
            delegate = object : CustomPZTCircleView.CarViewDirectionListener {
                override fun joystickType(type: CustomPZTCircleView.CarViewDirection?) {
                    // A null direction sends no command.
                    type?.let { viewMode.carPtz(it) }
                }
            }
        }
        binding.iHpMenu.viewHpCarMotion.apply {
            setBackgroundImage(BitmapFactory.decodeResource(resources, R.mipmap.ic_ptz_bg_pet_tag))
            ptzBackgroundColor = requireContext().getColor(R.color.color_88000000)
            offsetDistance = 30
            delegate = object : CustomPZTCircleView.CarViewDirectionListener {
                override fun joystickType(type: CustomPZTCircleView.CarViewDirection?) {
                    type?.let { viewMode.carPtz(it) }
                }
            }
        }
    }

    // Keeps the lamp buttons in all three menus in step with isOpenPetLed.
    private fun initPetDrawable() {
        if (isOpenPetLed) {
            binding.iNormalMenu.tvPetLamp.isSelected = true
            binding.tvSpPetLamp.isSelected = true
            binding.iHpMenu.tvHpPetLamp.isSelected = true
        } else {
            binding.iNormalMenu.tvPetLamp.isSelected = false
            binding.tvSpPetLamp.isSelected = false
            binding.iHpMenu.tvHpPetLamp.isSelected = false
        }
    }
}
