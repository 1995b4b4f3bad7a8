package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.http.PointUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.dialog.SupportAiDialog
import ppcs.sdk.cmd.CMD

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    var nowVideoQuality = 0
    private var isAiServiceHint = false
    private var isTalk = false

    private var isVideoRecord = false

    private fun showAutoAdjustLoadingDialog() {
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }

    // The calibration position is chosen from the second byte of "P" model codes
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // Callers must supply a model with at least two bytes when the first is 'P'. The first
        // coordinate is always 50. Non-'P' models and unlisted digits fall back to (50, 0).
        if (deviceInfo.model[0] == 'P'.code.toByte()) {
            when (deviceInfo.model[1]) {
                '0'.code.toByte(), '1'.code.toByte() -> {
                    viewMode.setAdJustPosition(50, 0)
                }
                '2'.code.toByte() -> {
                    viewMode.setAdJustPosition(50, 100)
                }
                '3'.code.toByte() -> {
                    viewMode.setAdJustPosition(50, 35)
                }
                '4'.code.toByte() -> {
                    viewMode.setAdJustPosition(50, 50)
                }
                else -> {
                    viewMode.setAdJustPosition(50, 0)
                }
            }
        } else {
            viewMode.setAdJustPosition(50, 0)
        }
    }

    private fun showSupportAiDialog() {
        // Runs on the UI thread. It does nothing unless live super resolution is usable for this
        // device.
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }
            binding.iDevInfo.tvQualityNew.visibility =
                if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.iHpMenu.tvHpQualityNew.visibility =
                if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The intro dialog appears once per device id, because the flag is persisted right
            // after it is shown.
            if (!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }


    private fun showVideoQualityPopup(showView: View) {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Quality cannot change while a video recording is running.
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        val isAiHdAvailable = viewMode.canUseLiveSuperResolution &&
                LiveStreamResolutionPolicy.shouldShowAiHd(
                    viewMode.supportsUltraStream,
                    DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                            DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
                )
        val normalizedQuality = LiveStreamResolutionPolicy.qualityForMenu(
            nowVideoQuality,
            viewMode.supportsUltraStream
        )

        // A quality the menu cannot offer is forced back to HD (1), with AI switched off on all
        // four video views, so the stream, the labels and the views agree before the menu opens.
        if (nowVideoQuality != normalizedQuality) {
            nowVideoQuality = 1
            viewMode.setNowVideoResolution(nowVideoQuality)
            viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH)
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd);
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd);

            binding.ipcVideoOne.setUseAiNoAnim(false)
            binding.ipcVideoTwo.setUseAiNoAnim(false)
            binding.ipcVideoThree.setUseAiNoAnim(false)
            binding.ipcVideoFour.setUseAiNoAnim(false)
            binding.ipcVideoOne.useAi(false)
            binding.ipcVideoTwo.useAi(false)
            binding.ipcVideoThree.useAi(false)
            binding.ipcVideoFour.useAi(false)
        }
        if (isAiHdAvailable && isAiServiceHint) {
            showAiUpgrageHint()
        }

        val menuList = ArrayList<PopupMenu.Menu>()
        // Quality codes are 1 = HD, 2 = SD, 3 = AI HD and 4 = Ultra HD. Ultra HD is listed first
        // only when AI HD is absent; otherwise AI HD leads.
        if (viewMode.supportsUltraStream && !isAiHdAvailable) {
            menuList.add(PopupMenu.Menu(getString(R.string.ultra_hd), nowVideoQuality == 4))
        }
        if (isAiHdAvailable) {
            menuList.add(PopupMenu.Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menuList.add(PopupMenu.Menu(getString(R.string.ultra_hd), nowVideoQuality == 4))
            }
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        } else {
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        }
        PopupMenu(requireContext()).apply {
            setShowPoint(object : PopupMenu.ShowPoint {
                override fun showPoint(): Boolean {
                    // The menu's dot follows the "new" badge, so both clear together on dismiss.
                    return binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
                }
            })
            setShowPointHint(object : PopupMenu.ShowPointHint {
                override fun showPointHint(): Boolean {
                    if (isAiServiceHint) {
                        PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ5", "1")
                    }
                    return isAiServiceHint
                }
            })
            setOnItemListener(object : PopupMenu.OnItemListener {
                override fun onItemClick(position: Int, menu: PopupMenu.Menu) {
                    // Items are matched by localized title, so these four strings must stay
                    // distinct. An unmatched title keeps the current quality.
                    var quality = nowVideoQuality
                    if (menu.title == getString(R.string.hd)) {
                        quality = 1
                    } else if (menu.title == getString(R.string.sd)) {
                        quality = 2
                    } else if (menu.title == getString(R.string.ultra_hd)) {
                        quality = 4
                    } else if (menu.title == getString(R.string.ai_hd)) {
                        // The first AI HD tap only starts the service check and arms the flag. A
                        // later tap actually selects quality 3.
                        if (!isAiServiceHint) {
                            viewMode.aiServiceCheck()
                            isAiServiceHint = true
                            return
                        }
                        quality = 3
                    }
                    nowVideoQuality = quality
                    // Quality 3 falls into the else branch, so it requests the HIGH stream and
                    // shows the HD label. AI is not applied here.
                    when (quality) {
                        2 -> {
                            binding.iDevInfo.tvVideoQuality.setText(R.string.sd);
                            binding.iHpMenu.tvHpVideoQuality.setText(R.string.sd);
                            viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HLOW)
                        }
                        4 -> {
                            binding.iDevInfo.tvVideoQuality.setText(R.string.ultra_hd);
                            binding.iHpMenu.tvHpVideoQuality.setText(R.string.ultra_hd);
                            viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_UHIGH)
                        }
                        else -> {
                            binding.iDevInfo.tvVideoQuality.setText(R.string.hd);
                            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd);
                            viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH)
                        }
                    }
                }
            })
            setOnDismissListener(object : PopupMenu.OnDismissListener {
                override fun onDismiss() {
                    // showView must be a TextView, or this cast throws.
                    expendQvIcon(false, showView as TextView)
                    // Badges are dismissed for good only once the AI intro dialog has been seen.
                    if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                        DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                        binding.iDevInfo.tvQualityNew.visibility = View.GONE
                        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                    }
                }
            })
            setMenuData(menuList)
            setBlurBackgroundEnable(false)
            setBackground(0)
            // The anchor sits low in landscape, so the popup opens upward from it there and
            // downward in portrait.
            setPopupGravity(
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                } else {
                    Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }
            )
        }.showPopupWindow(showView)
        expendQvIcon(true, showView as TextView)
    }

    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawableUp: Drawable? = null
            if (expend) {
                drawableUp = resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                drawableUp = resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
            // applied first.
            drawableUp?.setBounds(
                0, 0,
                drawableUp.minimumWidth,
                drawableUp.minimumHeight
            )
            textView.setCompoundDrawables(
                null,
                null,
                drawableUp,
                null
            )
        }

    }

    /**
     * Direction codes are 1 up, 2 down, 3 left and 6 right; ptz(0) stops. Portrait and landscape
     * panels get the same mapping.
     */
    private fun initPtzListener() {
        binding.iSpPtz.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iSpPtz.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iSpPtz.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press.ptzRtlRes(), 0)
        binding.iSpPtz.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press.ptzRtlRes(), 0)

        binding.iHpMenu.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iHpMenu.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iHpMenu.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press.ptzRtlRes(), 0)
        binding.iHpMenu.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press.ptzRtlRes(), 0)
    }

    private fun ImageView.ptzAction(
        downPtz: Byte,
        downBgRes: Int,
        upBgRes: Int
    ) {
        // Every event is consumed, so the view keeps receiving the gesture through to its end.
        // Both release and cancel send stop (0), so an interrupted press does not leave the camera
        // moving.
        setOnTouchListener { view, event ->
            if (handleLiveLineBusyTouch(event)) {
                true
            } else when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    setImageResource(downBgRes)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    setImageResource(upBgRes)
                    true
                }
                else -> true
            }
        }
    }

    /**
     * Recording starts directly only if the microphone is already granted. Otherwise the request
     * goes through permissionLaunch.
     */
    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    private fun checkPicturePermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // From API 33 the media read permission is requested instead of WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                screenShot()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                screenShot()
            }
        }

    }

    private fun checkVideoPermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // The same API 33 split as for screenshots, using the video media permission.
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

    private fun talkEvent(talkView: View) {
        // Speak mode 1 is hold-to-talk: press starts, release ends. Any other mode toggles on
        // click, based on isTalk.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            talkView.setOnTouchListener { view, event ->
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event?.action) {
                    // Returning true on press is what makes the later ACTION_UP arrive at this
                    // listener.
                    MotionEvent.ACTION_DOWN -> {
                        checkRecordPermission()
                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        endRecord()
                        false
                    }

                    else -> {
                        false
                    }
                }

            }
        } else {
            // Clears any hold-to-talk listener left from an earlier mode, so it cannot swallow the
            // clicks.
            talkView.setOnTouchListener(null)
            talkView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    checkRecordPermission()
                }
            }
        }
    }

    /**
     * Only ipcVideoOne handles sound. Both menus' sound buttons are updated so portrait and
     * landscape stay in sync.
     */
    private fun stopVoice() {
        binding.ipcVideoOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    private fun startVoice() {
        binding.ipcVideoOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

}
