package com.ixroto.live.fragment

import android.view.View
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.utils.DeviceUtil
import kotlinx.coroutines.launch

/**
 * Playback screen that picks a render mode and OSD visibility for the device type and the channel
 * being shown.
 */
class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    private var viewChannel = 0 //当前画面显示哪个通道

    // Chooses the render mode and OSD visibility for the device type and channel,
    // then wires up the decode callback and the playback media interface.
    private fun initPlayBackView() {
        // The double-type blocks and the three-channel blocks above the Xc00FakeThree check never
        // touch tvOsd. For those types it keeps whatever visibility it already had.
        if (DeviceUtil.isXc00Double(getViewMode().getDeviceInfo().devType) || DeviceUtil.isXc00FakeDouble(
                getViewMode().getDeviceInfo().devType
            ) || DeviceUtil.isFakeDouble(getViewMode().getDeviceInfo().devType)
        ) {
            if (DeviceUtil.isXc00Double(getViewMode().getDeviceInfo().devType)) {
                if (viewChannel == 0) {
                    binding.ipcVideoPanel.setRenderMode(3)
                } else {
                    binding.ipcVideoPanel.setRenderMode(4)
                }
            } else {
                if (viewChannel == 0) {
                    binding.ipcVideoPanel.setRenderMode(10)
                } else {
                    binding.ipcVideoPanel.setRenderMode(0)
                }
            }
        }
        if (DeviceUtil.isXc00FakeOneToThree(getViewMode().getDeviceInfo().devType) || DeviceUtil.isFakeOneToThree(
                getViewMode().getDeviceInfo().devType
            )
        ) {
            when (viewChannel) {
                0 -> binding.ipcVideoPanel.setRenderMode(0)
                1 -> binding.ipcVideoPanel.setRenderMode(1)
                else -> binding.ipcVideoPanel.setRenderMode(2)
            }
        }
        if (DeviceUtil.isXc00RealThree(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> binding.ipcVideoPanel.setRenderMode(7)
                1 -> binding.ipcVideoPanel.setRenderMode(8)
                else -> binding.ipcVideoPanel.setRenderMode(9)
            }
        }
        if (DeviceUtil.isXc00FakeThree(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(3)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(5)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(6)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        if (DeviceUtil.isFakeThree(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        if (DeviceUtil.isXc00FakeFour(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(3)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(11)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(5)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(6)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        // This branch has no else, so a channel above 4 leaves the render mode and OSD state set
        // by any earlier block.
        if (DeviceUtil.isFakeFive(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                // Channels 1 and 3 share render mode 1, and channels 2 and 4 share render mode 2.
                1, 3 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2, 4 -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        // Only this chain is else-if, so of these four device checks only the first match applies.
        // All the other checks are separate ifs, so if a type matches more than one, the last
        // matching block decides the render mode.
        if (DeviceUtil.isXc00FakeFive(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(7)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(12)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(13)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ipcVideoPanel.setRenderMode(14)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(15)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        } else if (DeviceUtil.isXc003FakeFour(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(7)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(17)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                // Unlike the other channels besides 0, channel 2 keeps the OSD hidden here.
                2 -> {
                    binding.ipcVideoPanel.setRenderMode(9)
                    binding.tvOsd.visibility = View.GONE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(16)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        } else if (DeviceUtil.isXc004FakeSix(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                // Channels 0 and 1 both use render mode 0 with the OSD hidden.
                1 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                4 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        } else if (DeviceUtil.is3FakeFour(getViewMode().getDeviceInfo().devType)) {
            // This branch has no else, so channel 4 or higher leaves the previous render mode and
            // OSD state in place.
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(7)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(18)
                    binding.tvOsd.visibility = View.GONE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(8)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ipcVideoPanel.setRenderMode(9)
                    binding.tvOsd.visibility = View.GONE
                }
            }
        }

        // This is the only block that also updates the view model's current channel. Channel 0
        // maps to 0, and every other channel maps to 1.
        if (DeviceUtil.isFakeFour(getViewMode().getDeviceInfo().devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                    getViewMode().setNowChannel(0)
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(10)
                    binding.tvOsd.visibility = View.VISIBLE
                    getViewMode().setNowChannel(1)
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                    getViewMode().setNowChannel(1)
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                    getViewMode().setNowChannel(1)
                }
            }
        }

        // NVR devices get no decode callback and no AI animation setting. Only the render mode and
        // media interface are set for them.
        if (!DeviceUtil.isNvr(getViewMode().getDeviceInfo().devType)) {
            binding.ipcVideoPanel.setDecodeDone { yuv, w, h ->
                if (AppSettingSp.getConfigSupportAi(getViewMode().getDeviceInfo().did) && DeviceInfoSp.getLiveHdType(
                        getViewMode().getDeviceInfo().did
                    ) == 3
                ) { //是否支持AI
                    // One coroutine is launched per decoded frame. The AI support flag and HD type
                    // are read from preferences again on every frame. The work runs in the
                    // fragment lifecycle scope, so it is cancelled when that lifecycle is
                    // destroyed.
                    lifecycle.coroutineScope.launch {
                        playBackDecodeTask(yuv, w, h)
                    }
                }
            }
            binding.ipcVideoPanel.setUseAiNoAnim(false)
        }
        // Registration comes last, after the render mode is set. The !! throws if the panel has no
        // renderer yet, so this must run only after videoRender exists.
        getViewMode().setPlayBackMediaInterface(binding.ipcVideoPanel.videoRender!!)
    }
}
