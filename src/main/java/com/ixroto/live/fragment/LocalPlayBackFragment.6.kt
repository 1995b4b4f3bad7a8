package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.base.view.popup.PopupMenu.Menu
import com.ixroto.base.view.popup.PopupMenu.OnItemListener

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    /**
     * Set to true whenever a channel pick stops playback and requests today's list again.
     */
    private var isChangeChannel = false
    /**
     * Menu index for devices whose extra channels are views of a shared stream. nowChannel holds
     * the channel actually requested from the device, so the two can differ. For example, on
     * isXc004FakeSix, viewChannel 3 maps to nowChannel 1.
     */
    private var viewChannel = 0

    private fun View.showChannelPopup(marginBottom: Float) {
        // When the playback-line-busy hint is shown, the menu is not built or opened at all.
        if (showPlayBackLineBusyHintIfNeeded()) {
            return
        }
        val data: ArrayList<Menu> = ArrayList<Menu>()
        // Real multi-channel devices mark the checked item from nowChannel. The split-view
        // (fake/Xc00) devices below mark it from viewChannel, because several items can share one
        // nowChannel.
        if (DeviceUtil.isNvr(getViewMode().deviceInfo.devType)) {
            //主设备下子设备数量
            val subCount: Int = DeviceInfoSp.getDeviceNvrSubCount(getViewMode().deviceInfo.did)
            for (i in 0 until subCount) {
                // Labels are 1-based and indices are 0-based. With subCount 3 the labels are
                // channel1..channel3, and item i is checked when nowChannel == i.
                val item = Menu(getString(R.string.channel) + (i + 1), getViewMode().nowChannel == i)
                data.add(item)
            }
        } else if (DeviceUtil.isRealThree(getViewMode().deviceInfo.devType)) {
            val item0 = Menu(getString(R.string.channel) + 1, getViewMode().nowChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, getViewMode().nowChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, getViewMode().nowChannel == 2)
            data.add(item2)
        } else if (DeviceUtil.isXc00Double(getViewMode().deviceInfo.devType)
            || DeviceUtil.isXc00FakeDouble(getViewMode().deviceInfo.devType)
            || DeviceUtil.isFakeDouble(getViewMode().deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
        } else if (DeviceUtil.isXc00RealThree(getViewMode().deviceInfo.devType)
            || DeviceUtil.isXc00FakeThree(getViewMode().deviceInfo.devType)
            || DeviceUtil.isXc00FakeOneToThree(getViewMode().deviceInfo.devType)
            || DeviceUtil.isFakeThree(getViewMode().deviceInfo.devType)
            || DeviceUtil.isFakeOneToThree(getViewMode().deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
        } else if (DeviceUtil.isXc00FakeFour(getViewMode().deviceInfo.devType)
            || DeviceUtil.isXc003FakeFour(getViewMode().deviceInfo.devType)
            || DeviceUtil.is3FakeFour(getViewMode().deviceInfo.devType)
            || DeviceUtil.isFakeFour(getViewMode().deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewChannel == 3)
            data.add(item3)
        } else if (DeviceUtil.isXc00FakeFive(getViewMode().deviceInfo.devType)
            || DeviceUtil.isFakeFive(getViewMode().deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewChannel == 3)
            data.add(item3)
            val item4 = Menu(getString(R.string.channel) + 5, viewChannel == 4)
            data.add(item4)
        } else if (DeviceUtil.isRealFour(getViewMode().deviceInfo.devType)) {
            val item0 = Menu(getString(R.string.channel) + 1, getViewMode().nowChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, getViewMode().nowChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, getViewMode().nowChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, getViewMode().nowChannel == 3)
            data.add(item3)
        } else if (DeviceUtil.isXc004FakeSix(getViewMode().deviceInfo.devType)
            || DeviceUtil.isXc00RealSix(getViewMode().deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewChannel == 3)
            data.add(item3)
            val item4 = Menu(getString(R.string.channel) + 5, viewChannel == 4)
            data.add(item4)
            val item5 = Menu(getString(R.string.channel) + 6, viewChannel == 5)
            data.add(item5)
        } else {
            val item0 = Menu(getString(R.string.channel) + 1, getViewMode().nowChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, getViewMode().nowChannel == 1)
            data.add(item1)
        }
        // popupMenu is captured by the listener below so that onItem can dismiss it.
        val popupMenu: PopupMenu = PopupMenu(requireContext())
        popupMenu.setOnItemListener(object : OnItemListener {
            //主动点击通道
            override fun onItem(position: Int, menu: Menu) {
                // The branch order here differs from the menu-building chain above. For example,
                // isXc00RealThree has its own branch here, and isXc00RealSix has none, so it falls
                // through to the final else and sets nowChannel = position.
                if (DeviceUtil.isXc00Double(getViewMode().deviceInfo.devType)
                    || DeviceUtil.isXc00FakeDouble(getViewMode().deviceInfo.devType)
                    || DeviceUtil.isFakeDouble(getViewMode().deviceInfo.devType)
                ) {
                    // Xc00 double devices only switch the render mode. nowChannel is left
                    // unchanged and playback is not restarted.
                    viewChannel = position
                    if (DeviceUtil.isXc00Double(getViewMode().deviceInfo.devType)) {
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
                } else if (DeviceUtil.isXc00FakeOneToThree(getViewMode().deviceInfo.devType)
                    || DeviceUtil.isFakeOneToThree(getViewMode().deviceInfo.devType)
                ) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(1)
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                    }
                } else if (DeviceUtil.isXc00RealThree(getViewMode().deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(8)
                    } else {
                        binding.ipcVideoPanel.setRenderMode(9)
                    }
                } else if (DeviceUtil.isXc00FakeThree(getViewMode().deviceInfo.devType)) {
                    // From here on, view 0 hides tvOsd and the split views show it, except where a
                    // branch says otherwise.
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(3)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(5)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(6)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                } else if (DeviceUtil.isFakeThree(getViewMode().deviceInfo.devType)) {
                    // isChangeStream must be decided before viewChannel is overwritten, because it
                    // compares the old view with the new one.
                    var isChangeStream: Boolean = false
                    // Views 1 and 2 both map to nowChannel 1, so moving between them only changes
                    // the render mode. Any other move reloads playback, including picking the item
                    // that is already selected.
                    if (viewChannel == 1 && position == 2) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 1) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        getViewMode().nowChannel = 0
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else if (DeviceUtil.isXc00FakeFour(getViewMode().deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(3)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(11)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(5)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(6)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                } else if (DeviceUtil.isFakeFour(getViewMode().deviceInfo.devType)) {
                    var isChangeStream: Boolean = false
                    // Views 1, 2 and 3 all map to nowChannel 1, so any move among them skips the
                    // reload. Moves to or from view 0 (nowChannel 0) reload.
                    if (viewChannel == 1 && position == 2) {
                        isChangeStream = false
                    } else if (viewChannel == 1 && position == 3) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 3) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 1) {
                        isChangeStream = false
                    } else if (viewChannel == 3 && position == 1) {
                        isChangeStream = false
                    } else if (viewChannel == 3 && position == 2) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        getViewMode().nowChannel = 0
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(10)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else if (DeviceUtil.isXc00FakeFive(getViewMode().deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(12)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(13)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(14)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(15)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                } else if (DeviceUtil.isFakeFive(getViewMode().deviceInfo.devType)) {
                    var isChangeStream: Boolean = false
                    // Views 1 and 2 map to nowChannel 1, and views 3 and 4 map to nowChannel 2.
                    // Only moves within a pair skip the reload. 1→3 uses the same render mode 1
                    // but a different stream, so it reloads.
                    if (viewChannel == 1 && position == 2) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 1) {
                        isChangeStream = false
                    } else if (viewChannel == 3 && position == 4) {
                        isChangeStream = false
                    } else if (viewChannel == 4 && position == 3) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        getViewMode().nowChannel = 0
                    } else if (viewChannel == 1 || viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        if (viewChannel == 1) {
                            getViewMode().nowChannel = 1
                        } else {
                            getViewMode().nowChannel = 2
                        }
                    } else if (viewChannel == 2 || viewChannel == 4) {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        if (viewChannel == 2) {
                            getViewMode().nowChannel = 1
                        } else {
                            getViewMode().nowChannel = 2
                        }
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else if (DeviceUtil.isXc003FakeFour(getViewMode().deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(17)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        // On this type, view 2 hides tvOsd even though it is not view 0.
                        binding.ipcVideoPanel.setRenderMode(9)
                        binding.tvOsd.visibility = View.GONE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(16)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                }else if (DeviceUtil.is3FakeFour(getViewMode().deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(18)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        // Views 2 and 3 hide tvOsd here, unlike the other split views.
                        binding.ipcVideoPanel.setRenderMode(8)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(9)
                        binding.tvOsd.visibility = View.GONE
                    }
                } else if (DeviceUtil.isXc004FakeSix(getViewMode().deviceInfo.devType)) {
                    var isChangeStream: Boolean = false
                    // Mapping: view 0→0, 1→2, 2→3, 3→1, 4→1, 5→3. The pairs (3,4) and (2,5) share
                    // a nowChannel, so moving within a pair skips the reload.
                    if (viewChannel == 3 && position == 4) {
                        isChangeStream = false
                    } else if (viewChannel == 4 && position == 3) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 5) {
                        isChangeStream = false
                    } else if (viewChannel == 5 && position == 2) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        getViewMode().nowChannel = 0
                    } else if (viewChannel == 1) {
                        // View 1 reuses render mode 0 and hides tvOsd like view 0, but requests
                        // nowChannel 2.
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        getViewMode().nowChannel = 2
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 3
                    } else if (viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    } else if (viewChannel == 4) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 1
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        getViewMode().nowChannel = 3
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else {
                    //其它设备切换通道后重新拉取回放
                    stopPlayBack()
                    getViewMode().nowChannel = position
                    resetMonthFlagAndGetTodayPlayback()
                    isChangeChannel = true
                }
                // Runs after every branch, so the menu always closes after a pick.
                popupMenu.dismiss()
            }
        })
        // data may be empty, as with an NVR whose stored sub-count is 0.
        popupMenu.setMenuData(data)
        // marginBottom is in dp and is converted to pixels. In landscape it offsets the popup
        // horizontally from the anchor's side. In portrait it offsets it vertically above the
        // anchor.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetX(Screen.dip2px(requireContext(), marginBottom)) //水平偏移值
            popupMenu //气泡弹出的位置
                .setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setBlurBackgroundEnable(false) //设置模糊背景
                .setBackground(0).showPopupWindow(this@showChannelPopup)
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), marginBottom)) //垂直偏移值
            popupMenu //气泡弹出的位置
                .setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                .setBlurBackgroundEnable(false) //设置模糊背景
                .setBackground(0).showPopupWindow(this@showChannelPopup)
        }
    }
}
