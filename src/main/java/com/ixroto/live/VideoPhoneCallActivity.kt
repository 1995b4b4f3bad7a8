/*
 * Runs a video call with a connected device in one of two modes, chosen by the isActiveVideoCall
 * extra. In the active mode it opens the device and shows the call controls at once. In the other
 * mode it rings and waits up to 30 seconds for the user to answer or hang up before moving to the
 * call layout. onDate registers the permission launchers and starts the mode's logic, and
 * onViewBing builds the matching layout. The view model holds the device connection, talk
 * recording, PTZ and call signalling, while VideoCamera drives the local preview, and the boolean
 * flags keep button icons in step with what has actually been started.
 */
package com.ixroto.live

import android.Manifest
import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveVideoPhoneCallActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.live.videocall.VideoCamera
import com.ixroto.live.viewmode.VideoPhoneCallViewMode
import com.sdk.debug.LogUtils
import java.util.Timer
import java.util.TimerTask
import ppcs.sdk.interfaces.DeviceConnectCallBack

class VideoPhoneCallActivity : BaseActivity<LiveVideoPhoneCallActivityBinding>() {

    /**
     * Null when the intent carries no "deviceInfo" extra, so every use here is null-guarded.
     */
    private val deviceInfo by lazy {
        intent?.getParcelableExtra<DeviceInfo>("deviceInfo")
    }

    /**
     * Falls back to false when the intent or the extra is missing, which selects the
     * waiting-for-answer path.
     */
    private val isActiveVideoCall by lazy {
        intent?.getBooleanExtra("isActiveVideoCall",false)?:false
    }

    private lateinit var cameraPermissionLaunch: ActivityResultLauncher<String>

    private lateinit var videoPhoneRecordAudioPermissionLaunch: ActivityResultLauncher<String>

    private val viewMode by lazy {
        ViewModelProvider(this)[VideoPhoneCallViewMode::class.java]
    }

    private val waitCallTimer by lazy {
        Timer()
    }

    //等待接听超时后关闭页面
    private val waitCallTimerTask by lazy {
        // TimerTask.run executes on the Timer's own thread, so finish is posted back to the UI
        // thread.
        object : TimerTask() {
            override fun run() {
                runOnUiThread { finish() }
            }
        }
    }

    /**
     * Becomes true only after openCamera has actually run, and is flipped by the camera button;
     * switchCamera is ignored while it is false.
     */
    private var isOpenCamera = false

    private var isPlaySound = false

    /**
     * True while talk recording is running; the mic button and its icon both read it.
     */
    private var isVideoPhoneTalk = false

    /**
     * -1 means no button tapped yet, 0 means hang-up was tapped and 1 means answer was tapped; the
     * LiveData observers in waitVideoCall act on this value later.
     */
    private var nowButtonType = -1

    //等待接听时循环播放的来电音效
    private val callingVoicePlayer by lazy {
        // Any exception from MediaPlayer.create becomes null, so every player call below uses a
        // safe call.
        try {
            MediaPlayer.create(this, R.raw.calling_start)
        } catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * The first access binds the preview to pvCamera and runs init, even when that access is
     * destroy in exitVideoCall.
     */
    private val videoCamera by lazy {
        val videoCamera = VideoCamera(this,viewMode)
        videoCamera.cameraPreview = binding.pvCamera
        videoCamera.init()
        videoCamera
    }

    override fun getViewBind(): LiveVideoPhoneCallActivityBinding {
        return LiveVideoPhoneCallActivityBinding.inflate(layoutInflater)
    }

    override fun canShowAd(): Boolean  = false

    /**
     * Left empty, so this hook does nothing on this screen.
     */
    override fun onPhoneBackPressed() {

    }

    /**
     * Both launchers are registered here, before anything can call launch on them.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        LogUtils.e("MobPush:推送过来了:${deviceInfo?.did}")
        // The microphone step runs whatever the camera result is, so audio is still requested
        // after the camera is denied; Chinese-language users first see an explanation dialog.
        cameraPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()){
            if(LanguageUtil.isLangChinese()) {
                showCheckRecordAudioPermission()
            } else {
                checkVideoCallRecordAudioPermission()
            }
            if(it) {
                videoCamera.openCamera()
                isOpenCamera = true
            }else{
                showErrorMsg(getString(R.string.no_camera_permission_hint))
            }
        }
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds
        // and would otherwise show nothing.
        videoPhoneRecordAudioPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()){
            if(it) {
                viewMode.startTalkRecord()
                isVideoPhoneTalk = true
                val topDrawable = getDrawable(R.mipmap.ic_call_mic)
                topDrawable?.setBounds(0, 0, topDrawable.minimumWidth, topDrawable.minimumHeight)
                binding.tvCallMic.setCompoundDrawables(null, topDrawable, null, null)
            }else{
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }
        if(isActiveVideoCall) {
            activeVideoCall()
        } else {
            waitVideoCall()
        }
    }

    override fun onViewBing() {
        App.app.cancelHotAd = true
        if(isActiveVideoCall) {
            activeVideoCallUiDeal()
        } else {
            waitVideoCallUiDeal()
        }
        if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)) binding.rlPtzLayout.visibility = View.GONE
    }

    /**
     * Called with isActive true from both entry points, so openDev runs here as well as in
     * waitVideoCall on the answered path; the observer and the callback end the call from the
     * device side.
     */
    private fun activeVideoCall(isActive:Boolean = true) {
        if(isActive) {
            deviceInfo?.also {
                viewMode.openDev(it)
            }
        }
        viewMode.reConnectLiveData.observe(this){
            if(it) {
                exitVideoCall()
            }
        }
        // When the device ends the call, a hang-up is still sent with the current pushFlag before
        // the screen closes and the reason is shown.
        viewMode.deviceEndCallVideo = {
            viewMode.hangUpVideoPhone(viewMode.pushFlag)
            exitVideoCall()
            showErrorMsg(getString(R.string.call_be_disable))
        }
    }

    /**
     * Talk and sound are stopped and the camera is destroyed before finish, so nothing keeps
     * capturing while the activity closes.
     */
    private fun exitVideoCall() {
        viewMode.stopTalkRecord()
        binding.ipcVideoPanel.stopSound()
        videoCamera.destroy()
        finish()
    }

    private fun answerIfLoggedIn() {
        // Requires both login success and connection success; otherwise nothing happens, and the
        // loginDevLiveData observer retries while nowButtonType is 1.
        if(viewMode.getConnectDevice().loginStatus == DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS && viewMode.getConnectDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
            activeVideoCallUiDeal()
            viewMode.videoPhoneCall(viewMode.pushFlag)
            // Cancelling the timer keeps the 30-second timeout from closing a call that has been
            // answered.
            waitCallTimer.cancel()
            activeVideoCall()
        }
    }

    private fun activeVideoCallUiDeal() {
        binding.frVideoCallLayout.visibility = View.VISIBLE
        binding.clWaitCallVideoLayout.visibility = View.GONE
        setStatusBarColor(R.color.color_000000, false)
        //切换镜头
        binding.tvCallSwitchCamera.setOnClickListener {
            if(isOpenCamera) videoCamera.switchCamera()
        }
        //开关摄像头
        binding.tvCallCamera.setOnClickListener {
            // If the camera permission is missing, the click returns early, so isOpenCamera and
            // the icon stay unchanged; they flip only after a branch completes.
            val topDrawable : Drawable?
            if(isOpenCamera) {
                videoCamera.closeCamera()
                viewMode.videoPhoneCloseCamera(viewMode.pushFlag)
                topDrawable = getDrawable(R.mipmap.ic_call_camera_close)
                binding.pvCamera.visibility = View.INVISIBLE
            }else {
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showErrorMsg(getString(R.string.no_camera_permission_hint))
                    return@setOnClickListener
                }
                videoCamera.openCamera()
                viewMode.videoPhoneOpenCamera(viewMode.pushFlag)
                topDrawable = getDrawable(R.mipmap.ic_call_camera_open)
                binding.pvCamera.visibility = View.VISIBLE
            }
            topDrawable?.setBounds(0, 0, topDrawable.minimumWidth, topDrawable.minimumHeight)
            binding.tvCallCamera.setCompoundDrawables(null, topDrawable, null, null)
            isOpenCamera = !isOpenCamera
        }
        //挂断电话
        binding.tvCallHangUp.setOnClickListener {
            viewMode.hangUpVideoPhone(viewMode.pushFlag)
            exitVideoCall()
        }
        //开关麦克风
        binding.tvCallMic.setOnClickListener {
            // When the mic is switched on, the icon is picked right after the check. If permission
            // was already granted, isVideoPhoneTalk is already true and the mic-on icon shows. If
            // a dialog or system prompt is pending, it is still false, so the closed icon shows
            // until the launcher callback replaces it.
            val topDrawable : Drawable?
            if(isVideoPhoneTalk) {
                viewMode.stopTalkRecord()
                isVideoPhoneTalk = false
                topDrawable = getDrawable(R.mipmap.ic_call_mic_close)
            }else{
                if(LanguageUtil.isLangChinese()) {
                    showCheckRecordAudioPermission()
                } else {
                    checkVideoCallRecordAudioPermission()
                }
                topDrawable = getDrawable(if(isVideoPhoneTalk) R.mipmap.ic_call_mic else R.mipmap.ic_call_mic_close)
            }
            topDrawable?.setBounds(0, 0, topDrawable.minimumWidth, topDrawable.minimumHeight)
            binding.tvCallMic.setCompoundDrawables(null, topDrawable, null, null)
        }
        //开关声音
        binding.tvCallMute.setOnClickListener {
            // isPlaySound starts as true because this setup method starts playback below.
            val topDrawable : Drawable?
            if(isPlaySound) {
                binding.ipcVideoPanel.stopSound()
                topDrawable = getDrawable(R.mipmap.ic_call_mute_no)
            }else{
                binding.ipcVideoPanel.playSound()
                topDrawable = getDrawable(R.mipmap.ic_call_mute)
            }
            topDrawable?.setBounds(0, 0, topDrawable.minimumWidth, topDrawable.minimumHeight)
            binding.tvCallMute.setCompoundDrawables(null, topDrawable, null, null)
            isPlaySound = !isPlaySound
        }
        // The render target is connected before sound and the camera start.
        viewMode.setLiveMediaInterface(binding.ipcVideoPanel.videoRender)
        binding.ipcVideoPanel.playSound()
        isPlaySound = true
        // Starts the permission chain: camera first, then microphone, either from the launcher
        // callback or directly.
        checkCameraPermission()
        // The direction codes are passed to viewMode.ptz exactly as written, and the left and
        // right images first go through ptzRtlRes.
        ptzAction(binding.ivCallPtzUp,
            1,
            R.mipmap.ic_ptz_up_press_hp_fff
        )
        ptzAction(binding.ivCallPtzDown,
            2,
            R.mipmap.ic_ptz_down_press_hp_fff
        )
        ptzAction(binding.ivCallPtzLeft,
            3,
            ptzRtlRes(R.mipmap.ic_ptz_left_press_hp_fff)
        )
        ptzAction(binding.ivCallPtzRight,
            6,
            ptzRtlRes(R.mipmap.ic_ptz_right_press_hp_fff)
        )
        if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)) binding.rlPtzLayout.visibility = View.GONE
    }

    /**
     * Press and hold: ACTION_DOWN sends the direction, while ACTION_UP or ACTION_CANCEL sends 0
     * and clears the pressed image. The listener returns true to consume the touch; without that,
     * the view would not receive the UP event.
     */
    private fun ptzAction(view: ImageView,downPtz:Byte,downBgRes:Int) {
        view.setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    view.setImageResource(downBgRes)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    view.setImageDrawable(null)
                }
            }
            true
        }
    }

    /**
     * The device did stored here is cleared in onDestroy. pushFlag is set to true before any call
     * signalling, and the 30000 ms timeout starts together with the ringing.
     */
    private fun waitVideoCall() {
        PushManager.setNowOpenDid(deviceInfo?.did?:"")
        viewMode.pushFlag = true
        binding.tvDeviceName.text = deviceInfo?.devName
        waitCallTimer.schedule(waitCallTimerTask,30000L)
        startCallingVoice()
        deviceInfo?.apply {
            viewMode.openDev(this)
            //设备未登录或未连接时显示加载
            if(viewMode.getConnectDevice().loginStatus != DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS || viewMode.getConnectDevice().status != DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                showLoading()
            }
        }
        // Each login result enables both buttons. A pending answer is completed only while the
        // waiting layout is still visible, so an answer that already succeeded is not repeated.
        viewMode.loginDevLiveData.observe(this){
            hindLoading()
            binding.tvAnswer.isEnabled = true
            binding.tvHangUp.isEnabled = true
            if(nowButtonType == 1 && binding.clWaitCallVideoLayout.visibility == View.VISIBLE) answerIfLoggedIn()
        }
        // Any call event closes the page, but only after hang-up was tapped.
        viewMode.videoCallLiveData.observe(this){
            //已点击挂断时关闭等待接通页面
            if(nowButtonType == 0) {
                finish()
            }
        }
        deviceInfo?.also {
            viewMode.insertMsgConsumed(it.did)
        }
    }

    /**
     * Both branches enable the buttons the same way, whatever the login status.
     */
    private fun waitVideoCallUiDeal() {
        setStatusBarColor(R.color.color_ffffff, true)
        if(viewMode.getConnectDevice().loginStatus == DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS) {
            binding.tvAnswer.isEnabled = true
            binding.tvHangUp.isEnabled = true
        }else {
            binding.tvAnswer.isEnabled = true
            binding.tvHangUp.isEnabled = true
        }
        //挂断电话
        binding.tvHangUp.setOnClickListener {
            binding.tvHangUp.visibility = View.GONE
            binding.llHangUpLayout.visibility = View.VISIBLE
            binding.tvAnswer.isEnabled = false
            startRotation(binding.ivHangUpLoading)
            if(viewMode.getConnectDevice().loginStatus == DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS) {
                viewMode.waiteHangUpVideoPhone(true)
            }
            nowButtonType = 0
        }
        //应答
        binding.tvAnswer.setOnClickListener {
            stopCallingVoice()
            binding.tvAnswer.visibility = View.GONE
            binding.llAnswerLayout.visibility = View.VISIBLE
            binding.tvHangUp.isEnabled = false
            startRotation(binding.ivAnswerLoading)
            // The switch to the call layout happens only when both login and connection have
            // succeeded. If not, nowButtonType records 1 and loginDevLiveData completes the answer.
            answerIfLoggedIn()
            // Set after answerIfLoggedIn. If that call already switched layouts, the waiting
            // layout is gone and the observer's visibility check skips a second answer.
            nowButtonType = 1
        }
    }

    /**
     * Opens the camera only when permission is already held; otherwise the launcher callback opens
     * it and continues to the microphone.
     */
    private fun checkCameraPermission() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLaunch.launch(Manifest.permission.CAMERA)
            return
        }
        videoCamera.openCamera()
        isOpenCamera = true
        //初始化声音也是放到了里面
        if(LanguageUtil.isLangChinese()){
            showCheckRecordAudioPermission()
        } else {
            checkVideoCallRecordAudioPermission()
        }
    }

    /**
     * Starts talk recording immediately when permission is held; otherwise the result is handled
     * in videoPhoneRecordAudioPermissionLaunch's callback.
     */
    private fun checkVideoCallRecordAudioPermission() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            videoPhoneRecordAudioPermissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        viewMode.startTalkRecord()
        isVideoPhoneTalk = true
        LogUtils.e("record 开启录音")
    }

    /**
     * Shows an explanation dialog before the system prompt; confirming goes on to the system
     * request, and cancelling leaves the mic off.
     */
    private fun showCheckRecordAudioPermission() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            val confirm = View.OnClickListener {
                checkVideoCallRecordAudioPermission()
            }

            val cancel = View.OnClickListener {

            }

            val cancelStr = getString(R.string.cancel)

            val confirmStr = getString(R.string.start_now)

            showConfirmDialog("用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限",confirm,cancel,cancelStr,confirmStr,contentColorId = R.color.color_424F5C, title = "开启麦克风权限",showCancel = true)
            return
        }
        checkVideoCallRecordAudioPermission()
    }

    private fun startRotation(view: View) {
        // Rotates 0 to 360 degrees every 1000 ms without end, until the view is hidden or the
        // activity closes.
        val rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        rotation.duration = 1000
        rotation.repeatCount = Animation.INFINITE // 设置无限重复
        rotation.interpolator = LinearInterpolator() // 设置线性插值器，以实现匀速旋转
        rotation.start()
    }

    private fun startCallingVoice() {
        callingVoicePlayer?.isLooping = true
        callingVoicePlayer?.start()
    }

    /**
     * Runs both on answer and in onDestroy, so the second call acts on a released player; any
     * exception it raises is caught here.
     */
    private fun stopCallingVoice() {
        try{
            callingVoicePlayer?.stop()
            callingVoicePlayer?.release()
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup touches binding, so it runs only when the binding was created.
        if(viewBingIsInit()) {
            stopCallingVoice()
            waitCallTimer.cancel()
            PushManager.setNowOpenDid("")
            binding.ipcVideoPanel.release()
            // Clears the cancelHotAd flag that onViewBing set.
            App.app.cancelHotAd = false
        }
    }

    override fun onResume() {
        // Each resume removes every notification this app has posted, including the call
        // notification that may have opened this screen.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        super.onResume()
    }

    override fun needKeepOn(): Boolean = true
}
