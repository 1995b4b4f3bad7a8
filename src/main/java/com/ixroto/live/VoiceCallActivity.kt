/*
 * Shows an incoming-call screen for one device, with the device and an optional event title taken
 * from the launching intent. When the view is set up, it starts a looping ringtone, fills in the
 * device name and hint text, and starts a 30-second timer that closes the screen if nobody
 * responds. Hang Up only finishes the screen. Answer opens the live screen as a voice call with
 * the same DeviceInfo and then finishes. onDestroy cancels the timer and frees the player.
 */
package com.ixroto.live

import android.media.MediaPlayer
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveVideoPhoneCallActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.third.PushManager
import java.util.Timer
import java.util.TimerTask

class VoiceCallActivity : BaseActivity<LiveVideoPhoneCallActivityBinding>() {

    /**
     * Read lazily from the intent. It is null when the extra is absent, which leaves the device
     * name blank and passes an empty did to PushManager.
     */
    private val deviceInfo: DeviceInfo? by lazy {
        intent?.getParcelableExtra<DeviceInfo>("deviceInfo")
    }

    private val eventTitle: String? by lazy {
        intent?.getStringExtra("title")
    }

    private val waitCallTimer: Timer by lazy {
        Timer()
    }

    // Closes the call screen when nobody answers in time
    private val waitCallTimerTask: TimerTask by lazy {
        object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own background thread, so finish is posted back to
                // the UI thread.
                runOnUiThread { finish() }
            }
        }
    }

    /**
     * create returns null when the sound cannot be prepared, and a thrown exception is also turned
     * into null. Because of this, every use goes through safe calls.
     */
    private val callingVoicePlayer: MediaPlayer? by lazy {
        try {
            MediaPlayer.create(this,
                com.belsato.cloudbirds.res.R.raw.calling_start
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getViewBind(): LiveVideoPhoneCallActivityBinding {
        return LiveVideoPhoneCallActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        PushManager.setNowOpenDid(deviceInfo?.did ?: "")
    }

    override fun canShowAd(): Boolean {
        return false
    }

    override fun onViewBing() {
        binding.tvHangUp.isEnabled = true
        binding.tvAnswer.isEnabled = true
        // A one-shot delay of 30 * 1000 = 30000 ms. If the screen closes first, onDestroy cancels
        // it.
        waitCallTimer.schedule(waitCallTimerTask,  30 * 1000)

        binding.tvDeviceName.text = deviceInfo?.devName

        binding.tvHangUp.setOnClickListener { finish() }

        binding.tvAnswer.setOnClickListener {
            ARouter.getInstance()
                .build("/live/LiveActivity")
                .withParcelable("deviceInfo", deviceInfo)
                .withBoolean("isVoice", true)
                .navigation()
            finish()
        }

        binding.tvDeviceName.text = deviceInfo?.devName

        callingVoicePlayer?.isLooping = true
        callingVoicePlayer?.start()

        // A null title keeps the layout's own hint. An empty title shows the generic emergency
        // text. Otherwise the hint is built as check_event, then the title, then
        // check_event_and_look_event.
        if (eventTitle != null) {
            if (eventTitle!!.isEmpty()) {
                binding.tvCallHint.setText(com.belsato.cloudbirds.res.R.string.check_emeycle_event)
            } else {
                binding.tvCallHint.setText(com.belsato.cloudbirds.res.R.string.check_event)
                binding.tvCallHint.append(eventTitle)
                binding.tvCallHint.append(getString(com.belsato.cloudbirds.res.R.string.check_event_and_look_event))
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the pending task from calling finish later and ends the timer thread.
        waitCallTimer.cancel()
        binding.ipcVideoPanel.release()
        // stop can throw on a player in an unexpected state. The catch keeps onDestroy from
        // crashing.
        try {
            callingVoicePlayer?.stop()
            callingVoicePlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
