package com.ixroto.live.fragment

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen
import ppcs.sdk.cmd.CMD

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var liveOnline: Boolean = false

    private var isPlaySound: Boolean = false

    private var isVideoRecord: Boolean = false

    //请求相册读取
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>

    //请求录制视频存储读取
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>

    private var zoomInfo:CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo?=null

    //当前正在录制的视频名
    private var nowRecordVideoFileName: String = ""
    //当前正在录制的视频路径
    private var nowRecordVideoFilePath: String = ""


    //截图
    private fun checkPicturePermission(){
        // The busy-line check comes before any permission prompt, so no system dialog appears
        // while the line is busy.
        if (showLiveLineBusyHintIfNeeded()){
            return
        }
        // From Android 13, media read permissions replace WRITE_EXTERNAL_STORAGE. After launching
        // a request this returns without taking the screenshot.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            val mediaImagePermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
            if (mediaImagePermission!= PackageManager.PERMISSION_GRANTED){
                picturePermissionLaunch.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return
            }
        }else{
            val sdPermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (sdPermission!= PackageManager.PERMISSION_GRANTED){
                picturePermissionLaunch.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }
        screenShot()
    }

    //视频录制
    private fun showRecordVideoStoragePermission(){
        if (showLiveLineBusyHintIfNeeded()){
            return
        }
        val permission = ActivityCompat.checkSelfPermission(
            requireContext(),
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_VIDEO
            }else{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        )
        if (permission!= PackageManager.PERMISSION_GRANTED){
            // Non-Chinese locales use the string resource. Chinese uses the inline text below.
            val content = if (!LanguageUtil.isLangChinese()){
                getString(R.string.request_storage_permission_content)
            }else{
                val tip="使用场景与目的：\n" +
                        "1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n" +
                        "2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n" +
                        "下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n" +
                        "您可随时在手机系统设置中关闭或修改此权限。"
                tip
            }
            // The explanation dialog comes before the system prompt. Confirming calls
            // checkVideoPermission, which checks everything again.
            showConfirmDialog(
                content,
                { checkVideoPermission() },
                { },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (LanguageUtil.isLangChinese())"开启存储权限" else getString(R.string.request_storage_permission_title),
                true
            )
        }else{
            checkVideoPermission()
        }
    }

    private fun checkVideoPermission(){
        // Checked again because this can run later from the dialog callback, when the line state
        // may have changed.
        if (showLiveLineBusyHintIfNeeded()){
            return
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            val mediaVideoPermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_MEDIA_VIDEO
            )
            if (mediaVideoPermission!= PackageManager.PERMISSION_GRANTED){
                videoPermissionLaunch.launch(android.Manifest.permission.READ_MEDIA_VIDEO)
                return
            }
        }else{
            val sdPermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (sdPermission!= PackageManager.PERMISSION_GRANTED){
                videoPermissionLaunch.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }
        startVideoRecord()
    }



    private fun startVideoRecord(){
        binding.iSpMenu.tvRecordVideo.isSelected=true
        binding.iHpMenu.tvHpRecordVideo.isSelected=true
        // Only the timer label for the current orientation is shown.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        }else{
            binding.iDevInfo.tvHpRecordVideo.visibility= View.VISIBLE
        }
        isVideoRecord=true
        // The millisecond timestamp keeps file names distinct between recordings of the same
        // device.
        val tempFileName = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".mp4"
        val videoPath=createVideoPath(tempFileName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = tempFileName
        nowRecordVideoFilePath = videoPath
        binding.ipcVideoPanel.startRecord(videoPath)
        var count=0L
        countTime.call { time, unit ->
            val recordTime = binding.ipcVideoPanel.recordTime
            // A tick is accepted only if the panel's record time has not gone backwards and moved
            // at most 5 s past the last accepted value. For example, with count at 10, a reading
            // of 17 is skipped, so the label never jumps.
            if (recordTime>=count && Math.abs(recordTime- count) <=5){
                count=recordTime
                recordTimeStringBuffer.setLength(0)
                //秒
                val seconds=recordTime %60
                //分
                val minutes=recordTime/60
                if (minutes<10){
                    recordTimeStringBuffer.append("0${minutes}")
                }else{
                    recordTimeStringBuffer.append(minutes)
                }
                recordTimeStringBuffer.append(":")
                if (seconds<10){
                    recordTimeStringBuffer.append("0${seconds}")
                }else{
                    recordTimeStringBuffer.append(seconds)
                }
                binding.iDevInfo.tvSpRecordVideo.text=recordTimeStringBuffer
                binding.iDevInfo.tvHpRecordVideo.text=recordTimeStringBuffer
                // Ends on the first accepted tick above 600 s, so a clip runs at most just over
                // ten minutes.
                if (count>600){//超过十分钟结束录制
                    endVideoRecord()
                }
            }
        }
        countTime.start()
        // Live audio is started only if the user had not already turned sound on. endVideoRecord
        // uses the same check, so stopping a recording never mutes sound the user enabled.
        if (!isPlaySound){
            viewMode.startLiveAudio()
        }
    }

    private fun endVideoRecord(hasPrompt:Boolean=true){
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility= View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        binding.ipcVideoPanel.stopRecord()
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        binding.iSpMenu.tvRecordVideo.isSelected=false
        binding.iHpMenu.tvHpRecordVideo.isSelected=false
        // The copy waits 500 ms after stopRecord. Clearing the name afterwards makes a second end
        // call skip the copy, but the success prompt still shows when hasPrompt is true.
        binding.root.delayAction(500){
            if (nowRecordVideoFileName.isNotEmpty()) {
                copyFileToAnyWhere(nowRecordVideoFilePath, createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did,false))
                nowRecordVideoFileName = ""
            }
            if (hasPrompt){
                showSuccessMsg(App.app.getString(R.string.video_record_success))
            }
        }
        // Cleared at once, before the delayed copy runs.
        isVideoRecord=false
        if (!isPlaySound){
            viewMode.stopLiveAudio()
        }
    }

    private fun landscapeView() {
        settingLiveUI(liveOnline)
        binding.ivAiSmart.visibility = View.GONE
        val params = binding.ipcVideoPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.ipcVideoPanel.layoutParams = params
        binding.iHpMenu.root.visibility = View.VISIBLE

        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility=View.GONE
        // XcOOSignal devices rely on isHavePtz. Other devices fall back on device type until PTZ
        // info has arrived.
        if (DeviceUtil.isXcOOSignal(viewMode.deviceInfo.devType)){
            binding.iHpMenu.rlHpPtzLayout.isVisible = viewMode.isHavePtz()
        }else{
            if (viewMode.getPtzInfoLiveData.value != null) {
                binding.iHpMenu.rlHpPtzLayout.isVisible = viewMode.isHavePtz()
            } else {
                binding.iHpMenu.rlHpPtzLayout.isVisible =
                    !DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)
            }
        }

        // 是否正在录制视频
        if (isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility= View.VISIBLE
        }

        // This cast requires the parent to be a FrameLayout, otherwise it throws
        // ClassCastException.
        val marginParam = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        marginParam.width = Screen.dip2px(requireContext(), 375f)

        marginParam.topMargin = Screen.dip2px(requireContext(), 34f)
        marginParam.marginEnd = Screen.dip2px(requireContext(), 20f)
        marginParam.gravity = Gravity.END
        binding.iLteLaggingLayout.root.layoutParams = marginParam

        if (DeviceUtil.isHaveScrollScale(viewMode.deviceInfo.devType)){
            binding.mrHpScale.visibility=View.VISIBLE
        }

        val params1 = binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        params1.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale.root.layoutParams = params1
        // Zoom controls replace the scale bar when zoom info is known.
        if (zoomInfo!=null){
            binding.iHpZoom.root.visibility=View.VISIBLE
        }else{
            binding.iScale.root.visibility = View.VISIBLE
        }
        val layoutParam = binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        layoutParam.gravity = Gravity.CENTER
        layoutParam.bottomMargin = 0
        binding.tvZoomScale.layoutParams = layoutParam
        binding.ipcVideoPanel.resetScale()

        // This comes last so it overrides the PTZ visibility set above. Car devices show motion
        // controls instead.
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)){
            binding.iHpMenu.rlHpPtzLayout.visibility=View.GONE
            binding.iHpMenu.viewHpCarMotion.visibility=View.VISIBLE
        }
    }

}
