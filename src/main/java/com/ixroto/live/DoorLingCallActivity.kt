/*
 * Runs an incoming call screen for a device: it opens the device from the intent's deviceInfo
 * through the view model, binds two video renders, loops a ringing sound, and closes itself when
 * the timer count reaches 60 unless the call is answered. Answering stops the ring, cancels the
 * timer, swaps the buttons and starts talk once RECORD_AUDIO is granted, either at once or from
 * the permission launcher's result. isTalk is the state shared between the talk calls and
 * onDestroy, which stops an open talk, releases both renders and the view model, and resets the
 * voice effect.
 */
package com.ixroto.live

import android.Manifest
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveDoorLingCallActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.CountTime
import com.ixroto.live.viewmode.VideoPhoneCallViewMode
import com.sdk.media.audio.VoiceEffect
import java.util.concurrent.TimeUnit

class DoorLingCallActivity : BaseActivity<LiveDoorLingCallActivityBinding>() {

    private var isTalk = false
    /**
     * Must be registered in onDate before checkAudioRecordPermission uses it, or the lateinit
     * access throws.
     */
    private lateinit var recordAudioPermissionLaunch: ActivityResultLauncher<String>

    private val viewMode: VideoPhoneCallViewMode by lazy {
        ViewModelProvider(this)[VideoPhoneCallViewMode::class.java]
    }

    private val deviceInfo by lazy {
        // Null when the extra is missing, in which case onDate skips openDev.
        intent?.getParcelableExtra<DeviceInfo>("deviceInfo")
    }

    private val callingVoicePlayer by lazy {
        // Any exception from create leaves the player null, and startCallingVoice and
        // stopCallingVoice then do nothing.
        try {
            MediaPlayer.create(this@DoorLingCallActivity, R.raw.calling_start)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val countTime by lazy {
        CountTime().also { it.setTime(-1, 1, TimeUnit.SECONDS) }
    }

    override fun getViewBind(): LiveDoorLingCallActivityBinding {
        return LiveDoorLingCallActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        recordAudioPermissionLaunch = this.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // Only a grant starts talk; a denial leaves the mic idle, with no retry.
            when (it) {
                true -> {
                    startRecord()
                }

                else -> {}
            }
        }

        deviceInfo?.run {
            viewMode.openDev(this)
        }
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_000000, false)
        initLiveView()
        initMenuView()
        timeOut1Min()
    }

    // 一分钟之后自动关闭
    private fun timeOut1Min() {
        // The callback finishes the screen once its count reaches 60, which with the one-second
        // unit set above matches one minute; the answer button cancels the timer before that.
        countTime.call { count, _ ->
            if (count >= 60L) {
                finish()
            }
        }
        countTime.start()
    }

    private fun initLiveView() {
        binding.ipcVideoOne.getVideoRender().setRenderMode(3)
        binding.ipcVideoTwo.getVideoRender().setRenderMode(4)

        // The view model receives both renders through separate setters; only the first view is
        // told to play sound.
        viewMode.setLiveMediaInterface(binding.ipcVideoOne.getVideoRender())
        viewMode.setLiveMediaInterface2(binding.ipcVideoTwo.getVideoRender())
        binding.ipcVideoOne.playSound()
    }

    private fun initMenuView() {
        binding.tvCall.setOnClickListener {
            startCallUi()
            countTime.cancel()
        }
        binding.tvRefuse.setOnClickListener {
            finish()
        }
        binding.tvHuangUp.setOnClickListener {
            finish()
        }

        binding.tvMic.setOnClickListener {
            // The branch follows the selected state before the toggle at the end: selected runs
            // the permission check and shows turn_off_mic, unselected stops talk and shows
            // turn_on_mic.
            if (binding.tvMic.isSelected) {
                checkAudioRecordPermission()
                binding.tvMic.setText(R.string.turn_off_mic)
            } else {
                endRecord()
                binding.tvMic.setText(R.string.turn_on_mic)
            }
            binding.tvMic.isSelected = !binding.tvMic.isSelected
        }

        binding.tvChangeVoice.setOnClickListener {
            binding.llVoiceLayout.visibility = if (binding.llVoiceLayout.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        binding.ivX.setOnClickListener {
            binding.llVoiceLayout.visibility =  View.GONE
        }

        // Ids other than the three buttons leave the current effect unchanged.
        binding.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == com.belsato.cloudbirds.live.R.id.rb_original){
                viewMode.switchQnAudioVoiceEffect(VoiceEffect.NORMAL)
            }else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_funny){
                viewMode.switchQnAudioVoiceEffect(VoiceEffect.ALIEN)
            }else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_uncle){
                viewMode.switchQnAudioVoiceEffect(VoiceEffect.MALE)
            }
        }
        startCallingVoice()
    }

    private fun startCallUi() {
        stopCallingVoice()
        binding.tvRefuse.visibility = View.GONE
        binding.tvMic.visibility = View.VISIBLE
        binding.tvCall.visibility = View.GONE
        binding.tvHuangUp.visibility = View.VISIBLE
        binding.flLoadingLayout.visibility = View.GONE

        // Talk starts right after answering, without a mic tap, if the permission is already
        // granted or granted from the request.
        checkAudioRecordPermission()
    }

    private fun startCallingVoice() {
        callingVoicePlayer?.let {
            it.isLooping = true
            it.start()
        }
    }

    private fun stopCallingVoice() {
        // onDestroy calls this again, possibly after the answer button already released the
        // player; the catch keeps that second stop or release from escaping.
        try {
            callingVoicePlayer?.stop()
            callingVoicePlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startRecord() {
        // isTalk follows the last talk call made here. onDestroy relies on it to stop an open
        // talk.
        isTalk = true
        viewMode.startTalk()
    }

    private fun endRecord() {
        isTalk = false
        viewMode.stopTalk()
    }

    private fun checkAudioRecordPermission() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            recordAudioPermissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCallingVoice()
        // Binding-dependent cleanup runs only when the view binding was set up, so an early
        // destroy skips it.
        if(viewBingIsInit()){
            countTime.cancel()
            // Skips stopTalk when no talk was started or the mic was already turned off.
            if (isTalk) {
                endRecord()
            }
            binding.ipcVideoOne.release()
            binding.ipcVideoTwo.release()
            viewMode.release()
            viewMode.switchQnAudioVoiceEffect(VoiceEffect.NORMAL)
        }
    }
}
