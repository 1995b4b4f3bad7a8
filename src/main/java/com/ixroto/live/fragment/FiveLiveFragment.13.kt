package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.isGone
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.viewmode.LiveViewModel

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    /**
     * 是否是五分屏模式
     */
    private var isFiveMode: Boolean = true

    /**
     * 首次进入时，onResume中跳过重新连接和开流
     */
    private var isFirstCome: Boolean = false

    private var isBeBig: Boolean = false

    /**
     * 是否是三分屏展开模式
     */
    private var isThreeExpandMode: Boolean = true

    /**
     * 是否跳转到H5智能分析界面
     */
    private var isH5AiSmartAnalysis = false

    /**
     * 保存相关的画面1~5
     */
    private fun savePictureCache() {
        if (binding.ipcVideoOne.isHaveImage) {
            // `isHaveImage` is taken to mean the bitmap is non-null. If it is ever true while
            // `bitmap` is null, `!!` throws.
            val bitmap1: Bitmap = binding.ipcVideoOne.bitmap!!
            // Each panel is cached under the did plus its index, so the five files don't overwrite
            // each other. For did "X" the names are "X", "X1", "X2", "X3" and "X4".
            val fileName: String = saveToCache(bitmap1, viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoTwo.isHaveImage) {
            val bitmap2: Bitmap = binding.ipcVideoTwo.bitmap!!
            val fileName: String = saveToCache(bitmap2, viewMode.deviceInfo.did + 1)
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoThree.isHaveImage) {
            val bitmap3: Bitmap = binding.ipcVideoThree.bitmap!!
            val fileName: String = saveToCache(bitmap3, viewMode.deviceInfo.did + 2)
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoFour.isHaveImage) {
            val bitmap4: Bitmap = binding.ipcVideoFour.bitmap!!
            val fileName: String = saveToCache(bitmap4, viewMode.deviceInfo.did + 3)
            DeviceInfoSp.setPicture4(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoFive.isHaveImage) {
            val bitmap5: Bitmap = binding.ipcVideoFive.bitmap!!
            val fileName: String = saveToCache(bitmap5, viewMode.deviceInfo.did + 4)
            DeviceInfoSp.setPicture5(viewMode.deviceInfo.did, fileName)
        }
        // This is posted after all panels are saved, so listeners read the new pictures. It is
        // posted even when no panel had an image.
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape is remembered for `onDestroy`, and the small PTZ layout is closed on
            // rotation.
            isBeBig = true
            landscapeView()
            binding.iSpMenu.tvPtz.isSelected = false
            binding.rlSpSmallPtzLayout.isGone = true
        } else {
            portraitView()
            // The three-split layout is restored only when not in five-split mode and the
            // three-split is expanded.
            if (!isFiveMode && isThreeExpandMode) {
                portraitThreeCountView()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // This only runs while the fragment is visible in live mode. Recording and talk end first,
        // then frames are cached while still on screen, then the stream stops.
        if (!isHidden && viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
            dealRecordVideoingAndTalkingExit()
            savePictureCache()
            // When going to H5 smart analysis, the stream is left running.
            if (!isH5AiSmartAnalysis) stopLive()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // The flag is cleared on every visible resume, so the next pause stops the stream
            // again.
            isH5AiSmartAnalysis = false
            // When set, this skips one reconnect and restart, then clears itself.
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                viewMode.setDeviceConnectCallBack()
                startLive()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this guard, the binding would be read before it was initialised.
        if(!viewBingIsInit()) return
        binding.ipcVideoOne.release()
        binding.ipcVideoTwo.release()
        binding.ipcVideoThree.release()
        binding.ipcVideoFour.release()
        binding.ipcVideoFive.release()
        // `isBeBig` is set on entering landscape and never cleared here. Once landscape has been
        // shown, the small panels get `release()`; otherwise they get `directRelease()`.
        if (isBeBig) {
            binding.iHpMenu.ipcSmall1.release()
            binding.iHpMenu.ipcSmall2.release()
            binding.iHpMenu.ipcSmall3.release()
            binding.iHpMenu.ipcSmall4.release()
            binding.iHpMenu.ipcSmall5.release()
        } else {
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
        }
        // The sixth small panel always takes `directRelease()`, whatever the orientation.
        binding.iHpMenu.ipcSmall6.directRelease()
        binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
        stopOsdCountTime()
        viewMode.removeCarousel()
    }

    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            // Low-power devices reconnect and LTE devices restart the stream. Other types only
            // hide the button.
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
        }
    }

    private fun initBatteryView() {
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {
                //更新充电状态
                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (it.usbCharging == 1) View.VISIBLE else View.GONE
                // Only the exact levels 100, 85, 75, 65, 55, 45, 35, 25 and 0 pick their own icon.
                // Any other value, such as 90 or 10, falls to `ic_battery_1`.
                val level = parseBatteryLevel(it.level)
                binding.iDevInfo.tvBatteryValue.text = "$level"
                when (level) {
                    100 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                    }
                    85 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                    }
                    75 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                    }
                    65 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                    }
                    55 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                    }
                    45 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                    }
                    35 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                    }
                    25 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                    }
                    0 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                    }
                    else -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                    }
                }
            }
        } else {
            binding.iDevInfo.ivBattery.visibility = View.GONE
        }
    }

    private fun initLteView() {
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.VISIBLE
            viewMode.simStateLiveData.observe(this) {
                //检查Sim卡
                if (it.result < 0) {
                    viewMode.release()
                    viewMode.disConnect()
                    var msg = getString(R.string.sim_not_mate_device)
                    if (it.result == -2) {
                        msg = getString(R.string.imei_validation_failed_hint)
                    } else if (it.result == -3) {
                        msg = getString(R.string.region_not_supported_hint)
                    } else if (it.result == -4) {
                        msg = getString(R.string.did_error_hint)
                    }
                    this.showConfirmDialog(msg, {
                        requireActivity().finish()
                    })
                    // This skips the operator and signal update for a failed check.
                    return@observe
                }
                binding.iDevInfo.tvLte.text = lteType(it.simOperator)
                //更新信号质量
                val drawable = when (it.signalLevel) {
                    in 1..25 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_1)
                    }
                    in 26..50 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_2)
                    }
                    in 51..75 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_3)
                    }
                    in 76..100 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_4)
                    }
                    else -> {
                        requireContext().getDrawable(R.mipmap.ic_single_0)
                    }
                }
                // `setCompoundDrawables` draws nothing unless bounds are set first. A null
                // drawable clears the left icon.
                drawable?.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                binding.iDevInfo.tvLte.setCompoundDrawables(
                    drawable,
                    null,
                    null,
                    null
                )
                //保存运营商、信号质量
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        } else {
            binding.iDevInfo.tvLte.visibility = View.GONE
        }
    }

    /**
     * 切换对讲模式事件
     */
    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        // The talk state is updated on both the portrait and landscape call buttons.
        talkEvent(binding.iSpMenu.tvCall)
        talkEvent(binding.iHpMenu.tvHpCall)
    }



}
