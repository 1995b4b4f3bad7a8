package com.ixroto.live.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Suit
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import ppcs.sdk.cmd.CMD
import kotlin.math.abs

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            val curSuitTime: Suit? = viewMode.deviceSuitTimeLiveData.value
            val days: Int =
                if (curSuitTime == null || curSuitTime.seconds.isEmpty()) 0 else abs(curSuitTime.seconds.toInt()) / (3600 * 24)
            // Closing the banner stores the dismissal time per device and state. "-1" and "-4"
            // also store the remaining days, while "-2" stores only the order-show time.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        days
                    )
                }
                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                }
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        days
                    )
                }
            }
        }

        binding.flCloudOrder.setOnClickListener {
            var location: String = "L151"

            // The page location code depends on the state: "-4" -> L155, "-1" -> L159, anything
            // else -> L151.
            when {
                viewMode.deviceInfo.cstoSuitState.equals("-4") -> {
                    location = "L155"
                }
                viewMode.deviceInfo.cstoSuitState.equals("-1") -> {
                    location = "L159"
                }
                else -> {
                    location = "L151"
                }
            }
            //如果是到期了，没有查询服务端数据，需要去查询一下
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.deviceInfo,
                            toJson(it),
                            false,
                            location
                        )
                    }
                }
            } else if (viewMode.deviceOrderLiveData.value != null) {
                val cloudOrder = viewMode.deviceOrderLiveData.value as CloudOrderInfo
                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, toJson(cloudOrder), false,
                    location)
            }

            // The point is logged on every tap, even when no page opens or the async fetch has not
            // returned yet.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", location, "2")
        }
    }

    private fun queryDeviceSuitInfo() {
        // Nothing is queried while the push ad is being shown.
        if (viewMode.getIsShowPushAd()) return
        //查询套餐剩余时间
        if (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {}
        } else {
            dealSmartAlarmOrderHint()
        }
    }

    private fun dealCloudHook() {
        binding.iHsMenu.tvBuyCloudState.visibility =
            if (viewMode.deviceInfo.isHaveCloudStorage()) View.GONE else View.VISIBLE
        binding.iHsMenu.flBuyCloudStorage.visibility =
            if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE

        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // The upgrade page is used only when the device is marked upgradable and its state is
            // "0". Otherwise the plain buy page opens.
            if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1 && viewMode.deviceInfo.cstoSuitState == "0") {
                WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "L75")
            } else {
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, "L75")
            }
            PointUtil.appPoint(
                viewMode.deviceInfo, "a3", "A5", "L75", "2",
                null, null, null, null, null, null, null, null, null, null,
                "020", "1"
            )
        }

        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = View.GONE
        }

        // This callback runs after the visibility set above and overrides it; empty content hides
        // the state label.
        viewMode.getCloudStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
            }
        }
    }
    private fun showOfflineTip() {
        showOfflineTipDialog(parentFragmentManager, DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType), viewMode.deviceInfo.iS4g)
    }

    private fun initLteLagging() {
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            // The simulated lagging is stopped before the banner is hidden, so it does not come
            // back after the user chose to upgrade.
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }

    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        //检查互联是否支持LTE服务套餐
        val url = viewMode.deviceInfo.simBuyUrl
        // An empty buy URL means no LTE package is on offer, so only a notice is shown.
        if (url.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
            return
        }
        WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    private fun loadLastPicture() {
        // One try covers all six slots, so an exception in one slot leaves the later slots without
        // a snapshot. Empty paths are skipped.
        try {
            var path = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoOneLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoTwoLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoThreeLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture4(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoFourLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture5(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoFiveLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture6(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoSixLayout.background = drawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initLteView() {
        //显示LTE设备标识
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.isVisible = true
            viewMode.simStateLiveData.observe(
                this
            ) { simState: CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP? ->
                if (simState!!.result < 0) {
                    viewMode.release()
                    viewMode.disConnect()
                    var errorMsg = getString(R.string.sim_not_mate_device)
                    errorMsg = if (simState.result == -2) {
                        getString(R.string.imei_validation_failed_hint)
                    } else if (simState.result == -3) {
                        getString(R.string.region_not_supported_hint)
                    } else if (simState.result == -4) {
                        getString(R.string.did_error_hint)
                    } else {
                        getString(R.string.sim_not_mate_device)
                    }
                    showConfirmDialog(errorMsg, { requireActivity().finish() })
                    return@observe
                }
                var drawable: Drawable?
                val level = simState!!.signalLevel
                // The level maps to bars: 1-25 -> 1, 26-50 -> 2, 51-75 -> 3, 76-100 -> 4. Zero,
                // negatives and values above 100 show the empty icon.
                drawable = if (1 <= level && level < 26) {
                    requireContext().getDrawable(R.mipmap.ic_single_1)
                } else if (26 <= level && level < 51) {
                    requireContext().getDrawable(R.mipmap.ic_single_2)
                } else if (51 <= level && level < 76) {
                    requireContext().getDrawable(R.mipmap.ic_single_3)
                } else if (76 <= level && level < 101) {
                    requireContext().getDrawable(R.mipmap.ic_single_4)
                } else {
                    requireContext().getDrawable(R.mipmap.ic_single_0)
                }
                binding.iDevInfo.tvLte.text = lteType(simState!!.simOperator)
                if (drawable != null) {
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                }
                binding.iDevInfo.tvLte.setCompoundDrawables(drawable, null, null, null)
                // The operator and signal level are saved per device.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, simState!!.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, simState.signalLevel)
            }
        } else {
            binding.iDevInfo.tvLte.isVisible = false
        }
    }

}
