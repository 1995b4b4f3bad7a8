package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import ppcs.sdk.cmd.CMD
import java.util.Locale

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    private var isVideoRecord = false

    /**
     * Menu codes checked below: 1 = HD, 2 = SD, 3 = AI HD, 4 = Ultra HD.
     */
    internal var nowVideoQuality = 1

    private var kbs1 = 0f
    private var kbs2 = 0f

    private fun initBatteryView() {
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {
                val rinsefullPower = it.usbCharging == 1
                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (rinsefullPower) View.VISIBLE else View.GONE
                val parseBatteryLevel = parseBatteryLevel(it.level)
                binding.iDevInfo.tvBatteryValue.text = "$parseBatteryLevel"
                // Only these exact levels have their own icon; any other value uses ic_battery_1.
                when (parseBatteryLevel) {
                    0 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                    25 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                    35 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                    45 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                    55 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                    65 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                    75 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                    85 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                    100 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                    else -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                }
            }
        }
    }

    private fun initPtz() {
        hpPtz()
        spPtz()

        // Devices with long/short focal switching get zoom controls instead of pinch scaling on
        // panel one and the scale control.
        if (DeviceUtil.isLongShorFocal(viewMode.deviceInfo.devType)) {
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
            binding.iZoom2.root.visibility = View.VISIBLE
            binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.videoPanelOne.setEnableGestureScale(false)
            // In landscape the horizontal zoom bar replaces iZoom2.
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpZoom.root.visibility = View.VISIBLE
                binding.iZoom2.root.visibility = View.GONE
            }
            binding.iScale.root.visibility = View.GONE

            // iZoom2 is also hidden while the PTZ car layout is showing.
            if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
                binding.iZoom2.root.visibility = View.GONE
            }
        }
    }

    internal var isAiServiceHint = false

    private fun showVideoQualityPopup(showView: TextView) {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Quality cannot change while recording.
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        // The AI HD entry is offered only when super resolution is usable and the policy allows it
        val showPrivateAi = viewMode.canUseLiveSuperResolution &&
                LiveStreamResolutionPolicy.shouldShowAiHd(
                    viewMode.supportsUltraStream,
                    DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                            DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
                )
        val normalizedQuality = LiveStreamResolutionPolicy.qualityForMenu(
            nowVideoQuality,
            viewMode.supportsUltraStream
        )
        // A quality the menu cannot offer falls back to HD (1). The stream, both labels and AI on
        // both panels are reset before the menu is built, so the checked item matches the live
        // state.
        if (nowVideoQuality != normalizedQuality) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH)
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.videoPanelOne.setUseAiNoAnim(false)
            binding.videoPanelTwo.setUseAiNoAnim(false)
            binding.videoPanelOne.useAi(false)
            binding.videoPanelTwo.useAi(false)
        }

        if (showPrivateAi && this.isAiServiceHint) {
            showAiUpgrageHint()
        }
        val menus = arrayListOf<PopupMenu.Menu>()
        // Menu order depends on showPrivateAi. Without AI it is Ultra HD (if supported), HD, SD;
        // with AI it is AI HD, Ultra HD (if supported), HD, SD. The item listener receives both
        // the flag and the list, so keep them consistent.
        if (viewMode.supportsUltraStream && !showPrivateAi) {
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == 4
                )
            )
        }
        if (showPrivateAi) {
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.ai_hd),
                    nowVideoQuality == 3
                )
            )
            if (viewMode.supportsUltraStream) {
                menus.add(
                    PopupMenu.Menu(
                        getString(R.string.ultra_hd),
                        nowVideoQuality == 4
                    )
                )
            }
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.hd),
                    nowVideoQuality == 1
                )
            )
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.sd), nowVideoQuality == 2
                )
            )
        } else {
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.hd),
                    nowVideoQuality == 1
                )
            )
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.sd), nowVideoQuality == 2
                )
            )
        }

        val popupMenu = PopupMenu(requireContext())
        popupMenu.setShowPoint(object : PopupMenu.ShowPoint {
            override fun showPoint(): Boolean {
                return binding.iDevInfo.tvQualityNew.isVisible
            }
        })
        popupMenu.setShowPointHint(object : PopupMenu.ShowPointHint {
            // Each time the hint is queried while it is active, a point event is also logged.
            override fun showPointHint(): Boolean {
                if (isAiServiceHint) {
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "bj1",
                        "A11",
                        "CQ5",
                        "1"
                    )
                }
                return isAiServiceHint
            }
        })
        popupMenu.setOnItemListener(
            VideoQualityItemListener(
                showPrivateAi,
                this@DoubleLiveFragment,
                popupMenu,
                menus
            )
        )
        popupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener {
            override fun onDismiss() {
                expendQvIcon(false, showView)
                val privateAiFirstDialog =
                    DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)
                // Once the first AI dialog has been shown, the "new" state is stored and the
                // badges in both portrait and landscape menus are hidden.
                if (privateAiFirstDialog) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
            }
        })
        popupMenu.setMenuData(menus)
        popupMenu.setOffsetY(
            Screen.dip2px(
                requireContext(), -5f
            )
        )

        val showAT = popupMenu.setBlurBackgroundEnable(false).setBackground(0)
        val orientation = requireContext().resources.configuration.orientation
        // In landscape the popup opens below the anchor, in portrait above it.
        showAT.setPopupGravity(if (orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.BOTTOM or Gravity.CENTER else Gravity.TOP or Gravity.CENTER)
        showAT.showPopupWindow(showView)

        // The arrow points up while the popup is open; the dismiss listener flips it back.
        expendQvIcon(true, showView)
    }

    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawable: Drawable? = null
            if (expend) {
                drawable = resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                drawable = resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or nothing appears.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun initKBSView() {
        // Channel 0 drives the displayed rate; other channels only store their latest value, which
        // is added in on the next channel 0 update. Example: channel 1 reports 40.5, then channel
        // 0 reports 100, giving "140.50KB/s".
        viewMode.kbsChannelLiveData.observe(this) {
            if (it.chn == 0) {
                kbs1 = it.kbs + kbs2
                binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", kbs1)
                binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", kbs1)
            } else {
                kbs2 = it.kbs
            }
        }

        // Only a true value shows the loading layout; false does not hide it here.
        viewMode.reConnectLiveData.observe(this) {
            if (it) {
                binding.flLoadingLayout.visibility = View.VISIBLE
            }
        }
    }
}
