package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.base.view.popup.PopupMenu.Menu
import com.ixroto.live.LiveStreamResolutionPolicy
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    private var isAiServiceHint = false

    private var isVideoRecord = false

    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>

    private fun showRecordVideoStoragePermission() {
        // Every entry point bails out while the live line is busy, after showing its hint.
        if (showLiveLineBusyHintIfNeeded()) return
        // From Android 13 on, media access uses READ_MEDIA_VIDEO in place of the legacy storage
        // permission.
        val storagePermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
            else Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ActivityCompat.checkSelfPermission(requireContext(), storagePermission) != PackageManager.PERMISSION_GRANTED) {
            val message = if (!LanguageUtil.isLangChinese()) {
                getString(R.string.request_storage_permission_content)
            } else {
                "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
            }
            // The explanation comes before the system prompt; cancelling does nothing, and "start
            // now" goes on to the real request.
            showConfirmDialog(
                message,
                { checkVideoPermission() },
                { },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (!LanguageUtil.isLangChinese()) getString(R.string.request_storage_permission_title) else "开启存储权限",
                true
            )
        } else {
            checkVideoPermission()
        }
    }

    private fun checkVideoPermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        // Requests the permission through the launcher if missing; recording starts right away
        // only when it is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                startVideoRecord()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                startVideoRecord()
            }
        }
    }

    private fun showRecordAudioDialog() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val message = if (!LanguageUtil.isLangChinese()) {
                getString(R.string.request_record_audio_permission_content)
            } else {
                "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
            }
            showConfirmDialog(
                message,
                { checkRecordPermission() },
                { },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_424F5C,
                if (!LanguageUtil.isLangChinese()) getString(R.string.request_record_audio_permission_title) else "开启麦克风权限",
                true
            )
        } else {
            checkRecordPermission()
        }
    }
    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The launcher result decides whether talk starts; here it starts only when the
            // permission is already held.
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    /**
     * Starts at HD (1); only this fragment may change it.
     */
    var nowVideoQuality = 1
        private set


    private fun showVideoQualityPopup(showView: View) {
        if (showLiveLineBusyHintIfNeeded()) return
        // The quality cannot change while a recording runs, since the stream would switch under
        // it.
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        var remoteAiShowLiveNewState = false
        // The AI HD entry is only considered when the device can use super resolution; the policy
        // also weighs whether the AI dialog or the service hint was already shown.
        if (viewMode.canUseLiveSuperResolution) {
            remoteAiShowLiveNewState = LiveStreamResolutionPolicy.shouldShowAiHd(
                viewMode.supportsUltraStream,
                DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)
                        || DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
            )
        }

        // If the kept quality code is not one the menu can offer for this device's stream support,
        // fall back to HD (1) and switch AI off on all five video views before the menu is built,
        // so exactly one entry still shows as selected.
        if (nowVideoQuality != LiveStreamResolutionPolicy.qualityForMenu(
                nowVideoQuality,
                viewMode.supportsUltraStream
            )
        ) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.ipcVideoOne.setUseAiNoAnim(false)
            binding.ipcVideoTwo.setUseAiNoAnim(false)
            binding.ipcVideoThree.setUseAiNoAnim(false)
            binding.ipcVideoFour.setUseAiNoAnim(false)
            binding.ipcVideoFive.setUseAiNoAnim(false)
            binding.ipcVideoOne.useAi(false)
            binding.ipcVideoTwo.useAi(false)
            binding.ipcVideoThree.useAi(false)
            binding.ipcVideoFour.useAi(false)
            binding.ipcVideoFive.useAi(false)
        }

        // The upgrade hint needs both the AI entry and the hint flag.
        if (remoteAiShowLiveNewState && isAiServiceHint) {
            showAiUpgrageHint()
        }

        val menuList: ArrayList<Menu> = ArrayList()
        // Ultra HD comes first only when there is no AI HD entry; with AI HD present it moves to
        // second place.
        if (viewMode.supportsUltraStream && !remoteAiShowLiveNewState) {
            menuList.add(
                Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == 4
                )
            )
        }

        if (remoteAiShowLiveNewState) {
            menuList.add(Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menuList.add(
                    Menu(
                        getString(R.string.ultra_hd),
                        nowVideoQuality == 4
                    )
                )
            }
            menuList.add(Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(Menu(getString(R.string.sd), nowVideoQuality == 2))
        } else {
            menuList.add(Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(Menu(getString(R.string.sd), nowVideoQuality == 2))
        }
        val popupMenu = PopupMenu(requireContext())
        // The menu's red dot follows the "new" badge on the quality label.
        popupMenu.setShowPoint(object: PopupMenu.ShowPoint {
            override fun showPoint(): Boolean {
                return binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
            }

        })

        popupMenu.setShowPointHint(object : PopupMenu.ShowPointHint {
            override fun showPointHint(): Boolean {
                // The point is reported every time the popup asks whether to show the hint, not
                // once per opening.
                if (isAiServiceHint) {
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ5", "1")
                }
                return isAiServiceHint
            }

        })
        popupMenu.setOnItemListener(object : PopupMenu.OnItemListener {
            override fun onItemClickListener(
                v: View?,
                index: Int,
                menu: Menu?
            ) {
                // Quality codes used here: 1 is HD, 2 is SD, 3 is AI HD and 4 is ultra HD,
                // matching the labels the menu entries compare against.
                if (remoteAiShowLiveNewState) {
                    when (index) {
                        0 -> {
                            //高清
                            if (viewMode.deviceInfo.isNeedSupplement) {
                                viewMode.deviceInfo.setCurrentSdCardHint(false)
                            }
                            LiveStats.get().setClickType(LiveStats.ClickType.HD_TYPE)
                            setVideoResolution(1)
                        }

                        1 -> {
                            //标清
                            LiveStats.get().setClickType(LiveStats.ClickType.LD_TYPE)
                            setVideoResolution(2)
                        }

                        2 -> {
                            if (viewMode.supportsUltraStream) {
                                // Picking ultra HD is counted under the HD click type in the
                                // stats.
                                LiveStats.get().setClickType(LiveStats.ClickType.HD_TYPE)
                                setVideoResolution(4)
                            } else {
                                //Ai高清
                                LiveStats.get().setClickType(LiveStats.ClickType.AI_HD_TYPE)
                                setVideoResolution(3)
                            }
                        }

                        3 -> {
                            //Ai高清
                            LiveStats.get().setClickType(LiveStats.ClickType.AI_HD_TYPE)
                            setVideoResolution(3)
                        }
                    }
                } else {
                    setVideoResolution(if (index == 0) 1 else 2)
                }
                expendQvIcon(false, showView as TextView)
                // 只要点击一次AI高清，超清清晰度后，AI清晰度红点不再显示
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
                popupMenu.dismiss()
            }

        })
        popupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener{
            override fun onDismiss() {
                expendQvIcon(false, showView as TextView)

                // 只要点击一次AI高清，再次打开清晰度菜单时AI高清的红点不再显示
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
            }

        })
        popupMenu.setMenuData(menuList)
        popupMenu.setBlurBackgroundEnable(false)
            .setBackground(0)
        // In landscape the popup opens below the anchor, shifted down 5dp; in portrait it opens
        // above, shifted up 5dp.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), 5F))
            popupMenu.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), -5F))
            popupMenu.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        }
        // The arrow turns up while the menu is open; both item click and dismiss turn it back
        // down.
        expendQvIcon(true, showView as TextView)
    }

    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        // May be called from popup callbacks, so the view update is posted to the UI thread.
        runOnUI {
            var drawable: Drawable? = null
            if (expend) {
                drawable = resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                drawable = resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's own
            // minimum size is used.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun initPtzListener() {
        smallPtz()
        hpPtz()
        // Closing the PTZ panel brings the bottom menu back in its place.
        binding.ivPtzClose.setOnClickListener {
            binding.rlPtzMenuLayout.visibility = View.GONE
            binding.nlBottomMenuLayout.visibility = View.VISIBLE
        }

    }
}
