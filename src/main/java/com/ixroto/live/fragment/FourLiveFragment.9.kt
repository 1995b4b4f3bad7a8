package com.ixroto.live.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import ppcs.sdk.cmd.CMD

/**
 * Live view with four video tiles (ipcVideoOne to ipcVideoFour). A quality change is applied to
 * all four tiles at once, and screenshots are taken from the first two tiles.
 */
class FourLiveFragment() : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var nowVideoQuality = 1
    private var isAiServiceHint = false
    //是否是自动调整画面
    private var nowIsAutoAdjust = false
    private var isVideoRecord = false

    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private var screenShoting = false
    
    //视频画质 1高清 2标清 3AI 4超清
    @SuppressLint("ClickableViewAccessibility")
    private fun showVideoQualityPopup(showV: View){
        // While the live line is busy, no menu is opened.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Quality cannot change during recording, because the stream under the recorder would
        // switch.
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        // AI HD is offered only when super resolution is usable and the policy approves it for
        // this device's ultra support and AI dialog or hint state.
        val used4Channels = viewMode.canUseLiveSuperResolution
        val showAiHdMenu = used4Channels && LiveStreamResolutionPolicy.shouldShowAiHd(
            viewMode.supportsUltraStream,
            DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
        )
        // The current quality is not offered by the menu: fall back to HD
        if (nowVideoQuality != LiveStreamResolutionPolicy.qualityForMenu(nowVideoQuality, viewMode.supportsUltraStream)) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            // Both the landscape and portrait labels, and all four tiles, are reset together so
            // that no tile keeps AI processing while the label says HD.
            binding.ipcVideoOne.useAiNoAnim = false
            binding.ipcVideoTwo.useAiNoAnim = false
            binding.ipcVideoThree.useAiNoAnim = false
            binding.ipcVideoFour.useAiNoAnim = false
            binding.ipcVideoOne.useAi(false)
            binding.ipcVideoTwo.useAi(false)
            binding.ipcVideoThree.useAi(false)
            binding.ipcVideoFour.useAi(false)
        }
        if (showAiHdMenu && isAiServiceHint) {
            showAiUpgrageHint()
        }
        val list = mutableListOf<PopupMenu.Menu>()
        // Without the AI row, Ultra HD is listed first. With it, Ultra HD comes second, after AI
        // HD. The click mapping below depends on this order.
        if (viewMode.supportsUltraStream && !showAiHdMenu) {
            list.add(
                PopupMenu.Menu(
                getString(R.string.ultra_hd),
                nowVideoQuality == 4
                )
            )
        }
        if (showAiHdMenu) {
            list.add(PopupMenu.Menu(
                getString(R.string.ai_hd),
                nowVideoQuality == 3
            ))
            if (viewMode.supportsUltraStream){
                list.add(
                    PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == 4
                    )
                )
            }
            list.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            list.add(PopupMenu.Menu(
                getString(R.string.sd),
                nowVideoQuality == 2
            ))
        }else{
            list.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            list.add(
                PopupMenu.Menu(
                    getString(R.string.sd),
                    nowVideoQuality == 2
                )
            )
        }

        val popup = PopupMenu(requireContext()).apply {
            setShowPoint(object : PopupMenu.ShowPoint{
                override fun showPoint(): Boolean {
                    return binding.iDevInfo.tvQualityNew.isVisible
                }
            })
            setShowPointHint(object : PopupMenu.ShowPointHint{
                override fun showPointHint(): Boolean {
                    // An analytics point is sent every time the popup asks for the hint while
                    // isAiServiceHint is set.
                    if (isAiServiceHint){
                       PointUtil.appPoint(viewMode.deviceInfo,
                           "bj1", "A11", "CQ5","1")
                    }
                    return isAiServiceHint
                }
            })
            setOnItemListener(object : PopupMenu.OnItemListener{
                @SuppressLint("SetTextI18n")
                override fun onItemClick(
                    view: View,
                    position: Int
                ) {
                    // Maps the tapped row back to a quality code. This relies on the row order
                    // built above. For the AI menu with ultra support, the rows are AI HD, Ultra
                    // HD, HD, SD, so positions 0, 1, 2, 3 become 3, 4, 1, 2. With only HD and SD
                    // rows, position + 1 gives 1 or 2.
                    val temp = if (showAiHdMenu) {
                        when (position) {
                            0 -> {
                                if (viewMode.supportsUltraStream) {
                                    3
                                } else {
                                    1
                                }
                            }
                            1 -> {
                                if (viewMode.supportsUltraStream) {
                                    4
                                } else {
                                    2
                                }
                            }
                            2 -> {
                                if (viewMode.supportsUltraStream) {
                                    1
                                } else {
                                    2
                                }
                            }
                            3 -> 2
                            else -> nowVideoQuality
                        }
                    } else if (viewMode.supportsUltraStream) {
                        when (position) {
                            0 -> 1
                            1 -> 2
                            else -> nowVideoQuality
                        }
                    } else {
                        position + 1
                    }
                    // Stream, labels and tile AI state are touched only when the selection
                    // actually differs from the current quality.
                    if (nowVideoQuality != temp){
                        nowVideoQuality = temp
                        viewMode.nowVideoResolution = nowVideoQuality
                        // AI HD (3) requests STREAM_NORMAL, the same stream as SD. Only 4 and 1
                        // request their own stream, so picking AI HD lowers the stream from
                        // STREAM_HIGH to STREAM_NORMAL.
                        viewMode.streamResolution = when(temp){
                            4 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
                            1 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                            else -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_NORMAL
                        }
                        when(nowVideoQuality){
                            3 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.ai_hd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.ai_hd)
                                binding.ipcVideoOne.useAi(true)
                                binding.ipcVideoTwo.useAi(true)
                                binding.ipcVideoThree.useAi(true)
                                binding.ipcVideoFour.useAi(true)

                            }
                            4 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.ultra_hd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.ultra_hd)
                                binding.ipcVideoOne.useAiNoAnim = false
                                binding.ipcVideoTwo.useAiNoAnim = false
                                binding.ipcVideoThree.useAiNoAnim = false
                                binding.ipcVideoFour.useAiNoAnim = false
                                binding.ipcVideoOne.useAi(false)
                                binding.ipcVideoTwo.useAi(false)
                                binding.ipcVideoThree.useAi(false)
                                binding.ipcVideoFour.useAi(false)

                            }
                            1 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.hd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.hd)
                                binding.ipcVideoOne.useAiNoAnim = false
                                binding.ipcVideoTwo.useAiNoAnim = false
                                binding.ipcVideoThree.useAiNoAnim = false
                                binding.ipcVideoFour.useAiNoAnim = false
                                binding.ipcVideoOne.useAi(false)
                                binding.ipcVideoTwo.useAi(false)
                                binding.ipcVideoThree.useAi(false)
                                binding.ipcVideoFour.useAi(false)
                            }
                            2 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.sd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.sd)
                                binding.ipcVideoOne.useAiNoAnim = false
                                binding.ipcVideoTwo.useAiNoAnim = false
                                binding.ipcVideoThree.useAiNoAnim = false
                                binding.ipcVideoFour.useAiNoAnim = false
                                binding.ipcVideoOne.useAi(false)
                                binding.ipcVideoTwo.useAi(false)
                                binding.ipcVideoThree.useAi(false)
                                binding.ipcVideoFour.useAi(false)
                            }
                        }
                        if (nowVideoQuality == 3){
                            // Requires qualityDialog to hold "switchAI". A missing key throws a
                            // NullPointerException here through !!.
                            val drawable5 = if (!viewMode.qualityDialog["switchAI"]!!) {
                                viewMode.qualityDialog["alreadyOpenAI"] = false
                                resources.getDrawable(R.mipmap.ic_success)
                            } else {
                                resources.getDrawable(R.mipmap.ic_switch_ai)
                            }
                            runOnUI{
                                // setCompoundDrawables draws using the drawable's own bounds, so
                                // the bounds must be set first or nothing appears.
                                drawable5.setBounds(0, 0, drawable5.minimumWidth, drawable5.minimumHeight)
                                if (position == 0){
                                    binding.iLiveRootHp.tvTopHint.setCompoundDrawables(null,null, drawable5, null)
                                }else{
                                    binding.iLiveRoot.tvTopHint.setCompoundDrawables(null,null, drawable5, null)
                                }
                            }
                        }
                    }
                    viewMode.isFromOperate = true
                    showLoading()
                }
            })
            setOnDismissListener(object : PopupMenu.OnDismissListener{
                override fun onDismiss() {
                    // Closing restores the collapsed arrow. showV must be a TextView here and
                    // below, otherwise the cast throws.
                    expendQvIcon(false, showV as TextView)
                    // After the first AI dialog has been shown, closing the menu stores the "new"
                    // state as seen and hides the badge in both the portrait and landscape menus.
                    if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                        DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                        binding.iDevInfo.tvQualityNew.isVisible = false
                        binding.iHpMenu.tvHpQualityNew.isVisible = false
                    }
                }
            })
            setMenuData(list)
        }

        popup.setBlurBackgroundEnable(false)
            .setBackground(0)
            .setPopupGravity(
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Gravity.CENTER or Gravity.BOTTOM
                } else {
                    Gravity.CENTER or Gravity.TOP
                }
            )
         .showPopupWindow(showV)
         // The arrow flips to expanded only after the popup is asked to show.
         expendQvIcon(true,showV as TextView)
    }
    
    private fun expendQvIcon(isExpend: Boolean, view: TextView){
        runOnUI{
            val drawable = if (isExpend) resources.getDrawable(R.mipmap.ic_quality_up)
            else resources.getDrawable(R.mipmap.ic_quality_dowon)
            // Bounds must be set before setCompoundDrawables, or the icon has zero size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view.setCompoundDrawables(null,null,drawable,null)
        }
    }

    private fun showStoragePermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // From API 33 (TIRAMISU) the media permission is checked, and below that
        // WRITE_EXTERNAL_STORAGE. Only an ungranted permission gets the explanation dialog first.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ){
            showConfirmDialog(
                content = if (LanguageUtil.isLangChinese()){
                    "使用场景与目的：\n" +
                            "1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n" +
                            "2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n" +
                            "下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n" +
                            "您可随时在手机系统设置中关闭或修改此权限。"
                } else{
                    getString(R.string.request_storage_permission_content)
                },
                negativeClick = {
                    checkPicturePermission()
                },
                positiveClick = {},
                negativeText = getString(R.string.cancel),
                positiveText = getString(R.string.start_now),
                textColor = R.color.color_666666,
                title = if (LanguageUtil.isLangChinese()){
                    "开启存储权限"
                }else{
                    getString(R.string.request_storage_permission_title)
                },
                isShowTitle = true
            )
        }else{
            checkPicturePermission()
        }
    }
    
    private fun checkPicturePermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // The same API split as above. When granted, capture runs at once. Otherwise the system
        // request goes through picturePermissionLaunch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                //有相册权限
                screenShot()
            }
        }else{
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                //有相册权限
                screenShot()
            }
        }
    }

    private fun showRecordVideoStoragePermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Same flow as the picture path, but on API 33+ it checks READ_MEDIA_VIDEO.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ){
            showConfirmDialog(
                content = if (LanguageUtil.isLangChinese()){
                    "使用场景与目的：\n" +
                            "1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n" +
                            "2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n" +
                            "下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n" +
                            "您可随时在手机系统设置中关闭或修改此权限。"
                } else{
                    getString(R.string.request_storage_permission_content)
                },
                negativeClick = {
                    checkVideoPermission()
                },
                positiveClick = {},
                negativeText = getString(R.string.cancel),
                positiveText = getString(R.string.start_now),
                textColor = R.color.color_666666,
                title = if (LanguageUtil.isLangChinese()){
                    "开启存储权限"
                }else{
                    getString(R.string.request_storage_permission_title)
                },
                isShowTitle = true
            )
        }else{
            checkVideoPermission()
        }
    }
    
    private fun checkVideoPermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // When granted, recording starts at once. Otherwise the system request goes through
        // videoPermissionLaunch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                //有相册权限
                startVideoRecord()
            }
        }else{
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                //有相册权限
                startVideoRecord()
            }
        }
    }

    //画质自适应
    private fun autoAdjust(view: View){
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            // The flag is set before getDeviceInfo_2 is called, so it is already true whenever
            // that request's result is handled.
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }
    
    //录像
    private fun recordEvent(view: View){
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            // A single button toggles between the two states: it asks for permission before
            // starting and stops when already recording.
            if (!isVideoRecord){
                showRecordVideoStoragePermission()
            }else{
                endVideoRecord()
            }
        }
    }

    //截屏
    private fun screenShot(){
        // Ignores repeat taps while a capture is running. The flag is cleared only inside the
        // second tile's callback.
        if (screenShoting) {
            return
        }
        screenShoting = true
        // The name is device name, underscore, current millis. For example, device "cam" at 1000
        // ms gives "cam_1000.jpeg".
        val path = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".jpeg"
        val fileName = createPicPath(path, viewMode.deviceInfo.did)
        showLoading()

        // The captures run in sequence: the second tile's screenshot starts only from inside the
        // first one's callback.
        binding.ipcVideoOne.screenShot({
            // A null result skips the copy to the system album, but the second capture still runs.
            if (it != null){
                //拷贝到系统相册中
                copyFileToAnyWhere(fileName, createPicPath(path, viewMode.deviceInfo.did, false))
            }
            // Reads the clock again and adds 1, so this name differs from the first even if both
            // reads fall in the same millisecond. For example, a read of 1000 gives
            // "cam_1001.jpeg".
            val path2 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".jpeg"
            val fileName2 = createPicPath(path2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.screenShot({
                if (it != null){
                    //拷贝到系统相册中
                    copyFileToAnyWhere(fileName2, createPicPath(path2, viewMode.deviceInfo.did, false))
                }
                // Loading is dismissed and the flag is reset on the UI thread, because this
                // callback comes from the capture.
                runOnUI{
                    dismissLoading()
                    hideProgressHUD()
                    screenShoting = false
                    showTopToastTrue(getString(R.string.share_success))
                }
            },fileName2, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
        },fileName,viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
    }
}
