package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import ppcs.sdk.cmd.CMD
import razerdp.basepopup.BasePopupWindow

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    var isAiServiceHint = false

    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private var isVideoRecord = false


    // 1 = HD, 2 = SD, 3 = AI HD, 4 = ultra HD
    var nowVideoQuality = 1

    /**
     * registerForActivityResult must run before the fragment reaches STARTED, so call this early
     * in setup.
     */
    private fun initPermissionLaunch() {
        permissionLaunch = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                // Permission granted starts recording only when the device speak mode is 0.
                if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                    startRecord()
                }
            } else {
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }

        picturePermissionLaunch = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                screenShot()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }

        videoPermissionLaunch = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                startVideoRecord()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
    }

    private fun showVideoQualityPopup(showView: View) {
        // Nothing opens while the busy-line hint is shown.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Quality cannot change during a video recording.
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        val showAi = viewMode.canUseLiveSuperResolution && LiveStreamResolutionPolicy.shouldShowAiHd(
            viewMode.supportsUltraStream,
            DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                    DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
        )
        val displayedQuality =
            LiveStreamResolutionPolicy.qualityForMenu(nowVideoQuality, viewMode.supportsUltraStream)
        // When the current quality has no entry in this menu, fall back to HD (1) and reset the
        // view model, both labels and the AI panel, so the checked item matches what is streaming.
        if (nowVideoQuality != displayedQuality) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.ipcVideoPanel.setUseAiNoAnim(false)
            binding.ipcVideoPanel.useAi(false)
        }
        if (showAi && isAiServiceHint) {
            showAiUpgrageHint()
        }
        val menus = ArrayList<PopupMenu.Menu>()
        // Ultra HD leads the list only without AI HD. With AI HD the order is AI HD, ultra HD if
        // supported, HD, SD.
        if (viewMode.supportsUltraStream && !showAi) {
            menus.add(PopupMenu.Menu(
                getString(R.string.ultra_hd),
                nowVideoQuality == 4
            ))
        }
        if (showAi) {
            menus.add(PopupMenu.Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menus.add(PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == 4
                ))
            }
            menus.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            menus.add(PopupMenu.Menu(
                getString(R.string.sd),
                nowVideoQuality == 2
            ))
        } else {
            menus.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            menus.add(PopupMenu.Menu(
                getString(R.string.sd),
                nowVideoQuality == 2
            ))
        }
        val popupMenu = PopupMenu(requireContext())
        popupMenu.setShowPoint(object :PopupMenu.ShowPoint{
            override fun showPoint(): Boolean {
                // The red point follows the "new" badge beside the quality label.
                return binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
            }
        })
        popupMenu.setShowPointHint(object :PopupMenu.ShowPointHint{
            override fun showPointHint(): Boolean {
                // The point is reported each time the hint is queried while isAiServiceHint is
                // set.
                if (isAiServiceHint){
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1","A11", "CQ5","1")
                }
                return isAiServiceHint
            }

        })
        // The listener gets showAi and this exact list, so the item order built above must stay as
        // it is.
        popupMenu.setOnItemListener(VideoQualityItemListener(showAi, this, popupMenu, menus))
        popupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener {
            override fun onDismiss() {
                expendQvIcon(false, showView as TextView)
                // Once the first AI dialog has been shown, closing the menu records the state and
                // hides both "new" badges for good.
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }

            }
        })
        popupMenu.setMenuData(menus)
        popupMenu.setOffsetY(Screen.dip2px(requireContext(), -5f))
        val popupWindow: BasePopupWindow =
            popupMenu.setBlurBackgroundEnable(false).setBackground(Color.TRANSPARENT)
        // Landscape places the popup at the bottom of the anchor, portrait at the top.
        popupWindow.setPopupGravity(if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        popupWindow.showPopupWindow(showView)
        // showView must be a TextView, or this cast throws.
        expendQvIcon(true, showView as TextView)
    }

    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawable = if (expend) {
                resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            // setCompoundDrawables uses the drawable's bounds, so they are set here. A missing
            // drawable gets empty bounds.
            val size = drawable?.minimumWidth ?: 0
            val height = drawable?.minimumHeight ?: 0
            drawable?.setBounds(0, 0, size, height)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun initLteView() {
        if (!DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.GONE
            return
        }

        binding.iDevInfo.tvLte.visibility = View.VISIBLE
        viewMode.simStateLiveData.observe(this) {
            // Any negative result ends the session: stream released, device disconnected, and the
            // activity finished on confirm. Codes other than -2, -3 and -4 use the generic SIM
            // message.
            if (it.result < 0) {
                viewMode.release()
                viewMode.disConnect()
                var hintStr: String = getString(R.string.sim_not_mate_device)
                if (it.result == -2) {
                    hintStr = getString(R.string.imei_validation_failed_hint)
                } else if (it.result == -3) {
                    hintStr = getString(R.string.region_not_supported_hint)
                } else if (it.result == -4) {
                    hintStr = getString(R.string.did_error_hint)
                }
                showConfirmDialog(hintStr, { requireActivity().finish() })
            } else {
                // Signal is read as 0..100, e.g. 60 shows three bars. Zero, negative or above 100
                // shows the empty icon.
                var simStateImg: Drawable? = when (it.signalLevel) {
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
                val simStatesize = simStateImg?.minimumWidth ?: 0
                val simStateHeight = simStateImg?.minimumHeight ?: 0
                simStateImg?.setBounds(0, 0, simStatesize, simStateHeight)
                binding.iDevInfo.tvLte.setCompoundDrawables(simStateImg, null, null, null)

                // Operator and signal are cached only for a valid SIM state.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        }
    }

}
