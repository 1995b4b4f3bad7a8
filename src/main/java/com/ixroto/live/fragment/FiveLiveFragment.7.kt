package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.dialog.LightSettingDialog
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    private var isThreeExpandMode = false

    private var isFiveMode = false

    private var nowVideoQuality = 0//当前的画质

    private var lastVideoQuality = 0//上一次画质

    private var needFlip = false//是否需要翻转

    /**
     * 相册权限注册
     */
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>

    private fun initMenuView() {
        // The saved quality is kept per device id and falls back to STREAM_MIDDLE for a device
        // with nothing saved.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(
            viewMode.deviceInfo.did,
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
        )
        viewMode.setNowVideoResolution(nowVideoQuality)
        viewMode.setStreamResolution(
            LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        )

        // Both values match right after loading, so the first change compares against the saved
        // quality.
        lastVideoQuality = nowVideoQuality
        // The same quality-to-label mapping is used for the portrait label below, so keep the two
        // in step. Unknown values, and 2, show as SD.
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            1 -> {
                getString(R.string.hd)
            }

            2 -> {
                getString(R.string.sd)
            }

            3 -> {
                getString(R.string.ai_hd)
            }

            4 -> {
                getString(R.string.ultra_hd)
            }

            else -> {
                getString(R.string.sd)
            }
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }

        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            1 -> {
                getString(R.string.hd)
            }

            2 -> {
                getString(R.string.sd)
            }

            3 -> {
                getString(R.string.ai_hd)
            }

            4 -> {
                getString(R.string.ultra_hd)
            }

            else -> {
                getString(R.string.sd)
            }
        }
        binding.iNormalMenu.tvPtz.setOnClickListener {
            // While the live line is busy, a hint is shown and the PTZ panel is left as it was.
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (binding.rlPtzMenuLayout.visibility == View.VISIBLE) {
                binding.rlPtzMenuLayout.visibility = View.GONE
                binding.nlBottomMenuLayout.visibility = View.VISIBLE
            } else {
                binding.rlPtzMenuLayout.visibility = View.VISIBLE
                binding.nlBottomMenuLayout.visibility = View.GONE
            }
            //隐藏缩放条
            binding.iZoom2.root.visibility = View.GONE
        }
        binding.iDevInfo.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iDevInfo.ivHp.setOnClickListener {
            // Forces landscape for the full-screen layout.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        voiceEvent(binding.iSpMenu.tvSound)
        autoAdjust(binding.iNormalMenu.tvCalibration)
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            // The flag is set before the request, so it is already true when the flip state comes
            // back.
            needFlip = true
            viewMode.getVideoFlip()
        }
        talkEvent(binding.iSpMenu.tvCall)
        recordEvent(binding.iSpMenu.tvRecordVideo)
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLightSettingDialog()
        }

        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        recordEvent(binding.iHpMenu.tvHpRecordVideo)
        talkEvent(binding.iHpMenu.tvHpCall)
        voiceEvent(binding.iHpMenu.tvHpSound)

        //五画面与三画面切换
        binding.iNormalMenu.tvFiveThreeMode.setOnClickListener {
            // The button text names the mode a tap would switch to, not the current mode.
            if (isFiveMode) {
                switchToThreeMode()
                binding.iNormalMenu.tvFiveThreeMode.isSelected = true
                binding.iNormalMenu.tvFiveThreeMode.text = App.app.getString(R.string.five_scenes)
            } else {
                switchToFiveMode()
                binding.iNormalMenu.tvFiveThreeMode.isSelected = false
                binding.iNormalMenu.tvFiveThreeMode.text = App.app.getString(R.string.three_scenes)
            }
        }
        // Selected means the retracted state, which the layout starts in.
        binding.tvExpandRetract.isSelected = true //默认收起
        binding.tvExpandRetract.setOnClickListener {
            if (isThreeExpandMode) {
                portraitView()
                binding.iHsMenu.root.visibility = View.VISIBLE
                binding.iNormalMenu.root.visibility = View.VISIBLE

                binding.tvExpandRetract.isSelected = true
                binding.iSpMenu.tvPtz.visibility = View.GONE
                binding.iSpMenu.tvPtz.isSelected = false
                binding.rlSpSmallPtzLayout.visibility = View.GONE

                binding.tvExpandRetract.text = getString(R.string.expand_screen)
            } else {
                portraitThreeCountView()
                binding.tvExpandRetract.isSelected = false
                binding.tvExpandRetract.text = getString(R.string.retract_screen)
                binding.iSpMenu.tvPtz.visibility = View.VISIBLE
            }
            // Flipped only after the branch, so the branch above acts on the state before this
            // tap.
            isThreeExpandMode = isThreeExpandMode.not()
        }

        binding.iNormalMenu.llIndexLayout.visibility = View.VISIBLE
        binding.iNormalMenu.hsv.setOnScrollChangeListener { _, _, _, oldScrollX, _ ->
            if (oldScrollX > 230){
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
            }else{
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
            }
        }

        binding.iSpMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (binding.iSpMenu.tvPtz.isSelected.not()) {
                binding.rlSpSmallPtzLayout.visibility = View.VISIBLE
            } else {
                binding.rlSpSmallPtzLayout.visibility = View.GONE
            }
            // Selected here means the small PTZ pad is shown. The flag flips after the visibility
            // is set from its old value.
            binding.iSpMenu.tvPtz.isSelected = binding.iSpMenu.tvPtz.isSelected.not()
        }
    }

    private fun showLightSettingDialog() {
        // With no light mode info available, no dialog is shown.
        val lightModeType = viewMode.getLightModeType()
        if (lightModeType != null) {
            val lightSettingDialog = LightSettingDialog(requireContext()).apply {
                setLightMode(lightModeType.mode)
                setBrightness(lightModeType.brightness)
                setIsOpenDmLight(lightModeType.isOpenDimLight)
                setIsSupportDmLight(lightModeType.supportDimLight)
                // The dim-light flag is sent as byte 1 or 0. Modes below 20 always send brightness
                // 0; only modes 20 and up pass the dialog's brightness on.
                setResultListener { mode, isDmOpen, brightness ->
                    viewMode.setLightMode(
                        mode,
                        if (isDmOpen) (1).toByte() else (0).toByte(),
                        if (mode < 20) (0).toByte() else brightness.toByte()
                    )
                }
            }
            lightSettingDialog.show()
        }
    }

    /**
     * 是否开启相册存储权限
     */
    private fun showStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Android 13 and up check READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE.
        // This must match the permissions used in checkPicturePermission.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) { //没有权限，提示开启权限
            // An explanation is shown before the system prompt. Confirming runs
            // checkPicturePermission, which starts the request; cancelling does nothing.
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) "\u4f7f\u7528\u573a\u666f\u4e0e\u76ee\u7684\uff1a\n1.\u9009\u53d6\u76f8\u518c\u4e2d\u4fdd\u5b58\u7684\u4e8c\u7ef4\u7801\u56fe\u7247\uff0c\u626b\u7801\u8bc6\u522b\u4e8c\u7ef4\u7801\u6dfb\u52a0\u8bbe\u5907\n2.\u4fdd\u5b58\u89c6\u9891\u548c\u56fe\u7247\u5185\u5bb9\uff1a\u5c06\u6444\u50cf\u673a\u622a\u56fe\u548c\u5f55\u50cf\u4fdd\u5b58\u81f3\u624b\u673a\u76f8\u518c\n\u4e0b\u4e00\u6b65\u64cd\u4f5c\uff1a \u70b9\u51fb\"\u7acb\u5373\u5f00\u542f\"\u540e\uff0c\u8bf7\u5728\u7cfb\u7edf\u5f39\u7a97\u4e2d\u9009\u62e9\"\u5141\u8bb8\"\n\u60a8\u53ef\u968f\u65f6\u5728\u624b\u673a\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5173\u95ed\u6216\u4fee\u6539\u6b64\u6743\u9650\u3002" else getString(R.string.request_storage_permission_content),
                { checkPicturePermission() },
                {},
                cancelText = getString(R.string.cancel),
                submitText = getString(R.string.start_now),
                submitColor = R.color.color_666666,
                tvTitle = if (LanguageUtil.isLangChinese()) "开启存储权限" else getString(R.string.request_storage_permission_title),
                true
            )
        } else {
            checkPicturePermission()
        }
    }

    /**
     * 验证相册权限
     * 保存图片
     */
    private fun checkPicturePermission() {
        // Checked again because this also runs from the dialog's confirm button, when the line may
        // have become busy.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // TIRAMISU is API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //13
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The launcher's result callback decides whether the screenshot is taken after the
                // user answers.
                picturePermissionLaunch.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                screenShot()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                screenShot()
            }
        }
    }
}
