package com.ixroto.live.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.debug.LogUtils
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import kotlinx.coroutines.launch

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    companion object {
        //常用通道
        const val minChannel = 2
        //单通道时的通道
        const val singleChannel = 1

    }

    private var lastVideoQuality = 0

    //视频质量改变后的状态
    private var nowVideoQuality = 0

    private var fistAiHint = true

    private var is960Or480 = false

    //是否有AI服务提示
    private var isAiServiceHint = false

    /**
     * 开始视频osd时间
     */
    private fun startOsdCountTime() {
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            var lastOsd = 0
            // The four OSD labels and pager slots 2 to 5 all show the OSD of tile one, because on
            // this device type the other tiles carry no OSD of their own.
            osdCountTime.call { _, _ ->
                if (lastOsd < binding.ipcVideoOne.videoRender.liveOsd) {
                    binding.tvTwoOsd.text =
                        binding.ipcVideoOne.videoRender.liveOsd.osdSwitch()
                    binding.tvThreeOsd.text =
                        binding.ipcVideoOne.videoRender.liveOsd.osdSwitch()
                    binding.tvFourOsd.text =
                        binding.ipcVideoOne.videoRender.liveOsd.osdSwitch()
                    binding.tvFiveOsd.text =
                        binding.ipcVideoOne.videoRender.liveOsd.osdSwitch()

                    pageAdapter.setOsd(2,binding.ipcVideoOne.videoRender.liveOsd.osdSwitch())
                    pageAdapter.setOsd(3,binding.ipcVideoOne.videoRender.liveOsd.osdSwitch())
                    pageAdapter.setOsd(4,binding.ipcVideoOne.videoRender.liveOsd.osdSwitch())
                    pageAdapter.setOsd(5,binding.ipcVideoOne.videoRender.liveOsd.osdSwitch())
                }
            }
            // The timer starts only for this device type, but stopOsdCountTime cancels it for
            // every type.
            osdCountTime.start()
        }
    }

    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }


    /**
     * 初始化视频
     */
    private fun initLiveView() {
        binding.slVideoOneLayout.setSelect(true)

        binding.ipcVideoOne.setEnableDoubleScale(false)
        binding.ipcVideoTwo.setEnableDoubleScale(false)
        binding.ipcVideoThree.setEnableDoubleScale(false)
        binding.ipcVideoFour.setEnableDoubleScale(false)
        binding.ipcVideoFive.setEnableDoubleScale(false)
        binding.ipcVideoSix.setEnableDoubleScale(false)

        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            // Only this device type changes render modes: tiles three and four use mode 1, tiles
            // five and six use mode 2. The small previews below get the same modes.
            binding.ipcVideoThree.setRenderMode(1)
            binding.ipcVideoFour.setRenderMode(1)
            binding.ipcVideoFive.setRenderMode(2)
            binding.ipcVideoSix.setRenderMode(2)
        }

        binding.ipcVideoOne.setDecodeDone { width, height, yuvData ->
            LogUtils.e("widthHeight:" + width + " _" + height)
            // Decode callbacks can still arrive after the fragment has lost its activity; those
            // frames are dropped.
            if (safeRequireActivity() == null) {
                return@setDecodeDone
            }
            // Running in the lifecycle scope cancels pending onDecodeDone work when the fragment's
            // lifecycle is destroyed.
            lifecycle.coroutineScope.launch {
                onDecodeDone(width, height, yuvData)
            }
        }

        viewMode.setLiveMediaInterface(binding.ipcVideoOne.videoRender)
        viewMode.setLiveMediaInterfaceTwo(binding.ipcVideoTwo.videoRender)
        viewMode.setLiveMediaInterfaceThree(binding.ipcVideoThree.videoRender)
        viewMode.setLiveMediaInterfaceFour(binding.ipcVideoFour.videoRender)
        viewMode.setLiveMediaInterfaceFive(binding.ipcVideoFive.videoRender)
        viewMode.setLiveMediaInterfaceSix(binding.ipcVideoSix.videoRender)

        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall5Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall6Layout.visibility = View.VISIBLE

        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall4Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall5Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall6Layout.setHpCanSelect(true)

        binding.slVideoOneLayout.setHpCanSelect(true)
        binding.slVideoTwoLayout.setHpCanSelect(true)
        binding.slVideoThreeLayout.setHpCanSelect(true)
        binding.slVideoFourLayout.setHpCanSelect(true)
        binding.slVideoFiveLayout.setHpCanSelect(true)
        binding.slVideoSixLayout.setHpCanSelect(true)

       if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            binding.iHpMenu.ipcSmall3.setRenderMode(1)
            binding.iHpMenu.ipcSmall4.setRenderMode(1)
            binding.iHpMenu.ipcSmall5.setRenderMode(2)
            binding.iHpMenu.ipcSmall6.setRenderMode(2)
        }
        
        // Each main tile feeds the media of the small preview with the same number. The pairs must
        // stay index-aligned, or a preview shows the wrong channel.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.videoRender.getVideoMedia())
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.videoRender.getVideoMedia())
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall3.videoRender.getVideoMedia())
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall4.videoRender.getVideoMedia())
        binding.iHpMenu.ipcSmall5.videoRender.getVideoMedia()
            .let { binding.ipcVideoFive.videoRender.onlyAddRenderBufferMedia(it) }
        binding.iHpMenu.ipcSmall6.videoRender.getVideoMedia()
            .let { binding.ipcVideoSix.videoRender.onlyAddRenderBufferMedia(it) }

        //设置视频高度
        val layoutParamsIHPAll =
            (binding.iHpMenu.llHpAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
                // 268dp is converted to pixels for the current screen density.
                height = Screen.dip2px(requireContext(), 268f)
            }
        binding.iHpMenu.llHpAllVideoLayout.layoutParams = layoutParamsIHPAll

         if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            binding.tvTwoOsd.visibility = View.VISIBLE
            binding.tvThreeOsd.visibility = View.VISIBLE
            binding.tvFourOsd.visibility = View.VISIBLE
            binding.tvFiveOsd.visibility = View.VISIBLE
        }
        // The list order fixes the indexes: 0 is tile one and 5 is tile six.
        videoPanelList.add(binding.ipcVideoOne)
        videoPanelList.add(binding.ipcVideoTwo)
        videoPanelList.add(binding.ipcVideoThree)
        videoPanelList.add(binding.ipcVideoFour)
        videoPanelList.add(binding.ipcVideoFive)
        videoPanelList.add(binding.ipcVideoSix)
    }

    /**
     * Returns 1 for the fake-four and fake-six device types and 2 for all others.
     */
    fun howChannel() = if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
        || DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)
    ) singleChannel
    else minChannel

    /**
     * 设备不支持超分
     */
    private fun disableUltraSuperResolution() {
        // Clears both AI flags, hides the quality and upgrade markers, and turns AI off on all six
        // tiles.
        this.is960Or480 = false
        this.isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        binding.ipcVideoOne.setUseAiNoAnim(false)
        binding.ipcVideoTwo.setUseAiNoAnim(false)
        binding.ipcVideoThree.setUseAiNoAnim(false)
        binding.ipcVideoFour.setUseAiNoAnim(false)
        binding.ipcVideoFive.setUseAiNoAnim(false)
        binding.ipcVideoSix.setUseAiNoAnim(false)
        binding.ipcVideoOne.useAi(false)
        binding.ipcVideoTwo.useAi(false)
        binding.ipcVideoThree.useAi(false)
        binding.ipcVideoFour.useAi(false)
        binding.ipcVideoFive.useAi(false)
        binding.ipcVideoSix.useAi(false)
        // Quality 3 falls back to 1, and both labels are set to HD; for example, 3 becomes 1 while
        // 2 stays 2. lastVideoQuality changes only in the fallback case.
        this.nowVideoQuality = if (nowVideoQuality == 3) {
            this.lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            this.lastVideoQuality
        } else {
            nowVideoQuality
        }
    }

    /**
     * 是否有AI服务的提示
     */
    internal fun initAiServiceHint() {
        runOnUI {
            // Returning here leaves fistAiHint set, so a later call can still run the check once
            // support becomes available.
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }
            // The flag is cleared before any check, so the hint logic runs at most once per
            // fragment instance, even if no dialog is shown.
            if (fistAiHint) {
                fistAiHint = false
                val serviceObj = AiSrData(viewMode.deviceInfo.did)
                serviceObj?.let {
                    // The service hint needs all four conditions: improveFree is "0", ifOverTime
                    // is "1", the device has no smart alarm, and it supports AI alarms.
                    if (it.improveFree.equals("0") && it.ifOverTime.equals("1") && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm) {
                        isAiServiceHint = true
                        //是否自己关闭 购买AI服务提示
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(it.did)) {
                            //未找到相关的关闭设备AI服务信息
                            UpgradeAiDialog(requireContext())
                                .apply {
                                    this.setDeviceInfo(viewMode.deviceInfo)
                                    this.setMsgEnd(true)
                                }
                                .show()
                            // Records that the first dialog was shown, so later visits go to the
                            // expiry branch.
                            DeviceInfoSp.setDeviceAiServiceHintShow(it.did, true)
                        } else {
                            //快要过期提示
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(it.did)) {
                                UpgradeAiDialog(requireContext())
                                    .apply {
                                        this.setDeviceInfo(viewMode.deviceInfo)
                                        this.setMsgEnd(false)
                                    }
                                    .show()
                                // Stores the current time as the reference for the next expiry
                                // check on this device.
                                DeviceInfoSp.setDevice7DayAiServiceHint(it.did, System.currentTimeMillis())
                            }
                        }
                    } else {
                        // When the service conditions fail, the general AI support dialog is shown
                        // instead.
                        isAiServiceHint = false
                        showSupportAiDialog()
                    }
                }
            }
        }
    }


}
