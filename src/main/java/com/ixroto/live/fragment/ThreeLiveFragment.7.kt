package com.ixroto.live.fragment

import android.view.View
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.sdk.debug.LogUtils
import com.sdk.media.MediaInterface
import java.util.Locale
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.CMD

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    private var nowVideoQuality: Int = 0
    private var lastVideoQuality: Int = 0

    private var kbs1: Float = 0f
    private var kbs2: Float = 0f
    private var kbs3: Float = 0f
    private var allKbs: Float = 0f

    private fun initLteView() {
        // Non-LTE devices hide the label and register no SIM observer.
        if (!DeviceUtil.isLTE(getViewMode().deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.GONE
            return
        }

        binding.iDevInfo.tvLte.visibility = View.VISIBLE
        val simStateLiveData = getViewMode().simStateLiveData
        simStateLiveData.observe(this) {
            // A negative result ends the session: the stream is released and disconnected before
            // the dialog. Codes -2, -3 and -4 get their own message; any other negative code uses
            // the generic mismatch text. Confirming the dialog closes the activity.
            if (it.result < 0) {
                getViewMode().release()
                getViewMode().disConnect()
                var contentStr = getString(R.string.sim_not_mate_device)
                if (it.result == -2) {
                    contentStr = getString(R.string.imei_validation_failed_hint)
                } else if (it.result == -3) {
                    contentStr = getString(R.string.region_not_supported_hint)
                } else if (it.result == -4) {
                    contentStr = getString(R.string.did_error_hint)
                }
                showConfirmDialog(contentStr, {
                    requireActivity().finish()
                })
                return@observe
            } else {

                val icon =
                    when (it.signalLevel) {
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

                binding.iDevInfo.tvLte.text = lteType(it.simOperator)
                // setCompoundDrawables draws using the drawable's bounds, so they must be set
                // first or the icon is not visible.
                icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                binding.iDevInfo.tvLte.setCompoundDrawables(icon, null, null, null)
                DeviceInfoSp.setLteType(getViewMode().deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(getViewMode().deviceInfo.did, it.signalLevel)
            }
        }
    }

    private fun initBatteryView() {
        // Devices without a battery hide the icon and register no battery observer.
        if (!DeviceUtil.isWithBattery(getViewMode().deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.GONE
            return
        }

        binding.iDevInfo.ivBattery.visibility = View.VISIBLE
        val batteryInfoLiveData = getViewMode().batteryInfoLiveData
        batteryInfoLiveData.observe(this) {

            binding.iDevInfo.ivBatteryRecharge.apply {
                // The charging mark is shown only when usbCharging is exactly 1.
                visibility = if (it.usbCharging == 1) View.VISIBLE else View.GONE
            }
            val batteryLevel = parseBatteryLevel(it.level)
            binding.iDevInfo.tvBatteryValue.text = batteryLevel.toString()
            // Only these exact values get their own icon. Any other value returned by
            // parseBatteryLevel shows ic_battery_1.
            when (batteryLevel) {
                0 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                }

                25 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                }

                35 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                }

                45 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                }

                55 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                }

                65 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                }

                75 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                }

                85 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                }

                100 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                }

                else -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                }
            }
        }
    }

    private fun initVideoQualityView() {
        // STREAM_MIDDLE is used when no quality is stored for this did. The view model's
        // resolution and stream setting are derived from the same value.
        nowVideoQuality =
            DeviceInfoSp.getLiveHdType(
                getViewMode().deviceInfo.did,
                CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
            )
        getViewMode().nowVideoResolution = nowVideoQuality
        getViewMode().streamResolution = LiveStreamResolutionPolicy.streamResolutionForQuality(
            nowVideoQuality
        )
        // Both start equal, so no quality change is pending when the screen opens.
        lastVideoQuality = nowVideoQuality

        val clickListener = View.OnClickListener {
            showVideoQualityPopup(it)
        }
        LogUtils.e("nowVideoQuality:" + nowVideoQuality)
        binding.iDevInfo.tvVideoQuality.apply {
            setOnClickListener(clickListener)
            // This mapping must stay identical to the landscape menu label below. Unknown values
            // fall back to the SD label.
            text = when (nowVideoQuality) {
                1 -> getString(R.string.hd)
                2 -> getString(R.string.sd)
                3 -> getString(R.string.ai_hd)
                4 -> getString(R.string.ultra_hd)
                else -> getString(R.string.sd)
            }
        }

        binding.iHpMenu.tvHpVideoQuality.apply {
            text = when (nowVideoQuality) {
                1 -> getString(R.string.hd)
                2 -> getString(R.string.sd)
                3 -> getString(R.string.ai_hd)
                4 -> getString(R.string.ultra_hd)
                else -> getString(R.string.sd)
            }
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener(clickListener)

    }

    private fun initKBSView() {
        val kbsChannelLiveData = getViewMode().kbsChannelLiveData
        // Only a channel 0 report recomputes and shows the total. Channels 1 and 2 just store
        // their rate, which appears at the next channel 0 report; any other channel number is
        // ignored. Example: 10.5 + 3.25 + 0 shows "13.75KB/s".
        kbsChannelLiveData.observe(this) {
            when (it.chn) {
                0 -> {
                    this.kbs1 = it.kbs
                    allKbs = kbs1 + kbs2 + kbs3
                    binding.iDevInfo.tvKbs.text =
                        String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)
                    binding.iHpMenu.tvHpKbs.text =
                        String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)
                }

                1 -> {
                    this.kbs2 = it.kbs
                }

                2 -> {
                    this.kbs3 = it.kbs
                }

                else -> {

                }
            }
        }
        val reConnectLiveData = getViewMode().reConnectLiveData
        // This only ever shows the loading layer. It is hidden again by the first decoded frame on
        // panel one.
        reConnectLiveData.observe(this) {
            if (it) {
                binding.flLoadingLayout.visibility = View.VISIBLE
            }
        }

    }

    private fun initLiveView() {
        // Panel one keeps its default render mode here. The Xc00 checks run afterwards, so if a
        // type matched more than one check, the later block's modes would win.
        if (DeviceUtil.isFakeThree(getViewMode().deviceInfo.devType)
            || DeviceUtil.isFakeOneToThree(getViewMode().deviceInfo.devType)
        ) {
            binding.videoPanelTwo.setRenderMode(1)
            binding.videoPanelThree.setRenderMode(2)
            binding.iHpMenu.ipcSmall2.setRenderMode(1)
            binding.iHpMenu.ipcSmall3.setRenderMode(2)
            binding.tvOneOsd.visibility = View.VISIBLE
            binding.tvTwoOsd.visibility = View.VISIBLE
        }
        if (DeviceUtil.isXc00RealThree(getViewMode().deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(7)
            binding.videoPanelTwo.setRenderMode(8)
            binding.videoPanelThree.setRenderMode(9)

            // Each small menu view must use the same render mode as its large panel, because it
            // shows that panel's buffer.
            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(8)
            binding.iHpMenu.ipcSmall3.setRenderMode(9)
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)
        }
        if (DeviceUtil.isXc00FakeThree(getViewMode().deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(3)
            binding.videoPanelTwo.setRenderMode(5)
            binding.videoPanelThree.setRenderMode(6)

            binding.iHpMenu.ipcSmall1.setRenderMode(3)
            binding.iHpMenu.ipcSmall2.setRenderMode(5)
            binding.iHpMenu.ipcSmall3.setRenderMode(6)
            binding.tvOneOsd.visibility = View.VISIBLE
            binding.tvTwoOsd.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(3)
        }


        binding.videoPanelOne.setDecodeDone { width, height, frameRate ->
            safeRequireActivity() ?: return@setDecodeDone
            // The coroutine runs on the main dispatcher, so the view change happens on the UI
            // thread. It is also cancelled with the fragment's lifecycle.
            lifecycle.coroutineScope.launch {
                // first frame decoded: the loading layer is no longer needed
                binding.flLoadingLayout.visibility = View.GONE
            }
        }

        // Panel one starts selected.
        binding.slVideoPanelOne.setSelect(true)
        // These casts throw if a renderer does not implement MediaInterface.
        getViewMode().liveMediaInterface = binding.videoPanelOne.getVideoRender() as MediaInterface
        getViewMode().liveMediaInterfaceTwo =
            binding.videoPanelTwo.getVideoRender() as MediaInterface
        getViewMode().liveMediaInterfaceThree =
            binding.videoPanelThree.getVideoRender() as MediaInterface
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.slVideoPanelOne.setHpCanSelect(true)
        binding.slVideoPanelTwo.setHpCanSelect(true)
        binding.slVideoPanelThree.setHpCanSelect(true)

        //单独分离
        binding.videoPanelOne.getVideoRender()
            .onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.getVideoRender().getVideoMedia())
        // Each large panel feeds only its own small preview: two to small2, three to small3.
        binding.videoPanelTwo.getVideoRender()
            .onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.getVideoRender().getVideoMedia())
        binding.videoPanelThree.getVideoRender()
            .onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall3.getVideoRender().getVideoMedia())
    }

}
