/*
 * Shows a countdown tip that, once the count reaches delayTime, hides the delay panel, shows the
 * connect panel and invokes stopAction. The count starts from initView during construction, so
 * each action lambda is read only when its event fires. Tapping cancel or connect cancels the
 * count before running cancelAction or connectAction. Detaching from the window also cancels the
 * count.
 */
package com.ixroto.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveDelayCloseTipBinding
import com.ixroto.base.utils.CountTime
import java.util.concurrent.TimeUnit

class DelayCloseTipLayout : FrameLayout {
    var stopAction: () -> Unit = {}
    var cancelAction: () -> Unit = {}
    var connectAction: () -> Unit = {}
    lateinit var binding: LiveDelayCloseTipBinding
    private var delayTime = 16
    private val countTime by lazy { CountTime() }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = inflate(context, R.layout.live_delay_close_tip, this)
        binding = LiveDelayCloseTipBinding.bind(view)
        binding.run {
            tvCancel.setOnClickListener {
                stopCountTime()
                cancelAction()
            }
            ivConnect.setOnClickListener {
                stopCountTime()
                connectAction()
            }
        }
        startCountTime()
    }

    private fun delayTime(time: Int) {
        binding.tvTime.text = "${time}s"
    }

    private fun showConnectUI() {
        binding.run {
            flDelay.visibility = View.GONE
            flConnect.visibility = View.VISIBLE
            stopAction()
        }
    }

    private fun startCountTime() {
        // Returning early keeps a running count from being reconfigured or restarted.
        if (countTime.isCountTiming) {
            return
        }
        countTime.call { l, _ ->
            if (l == delayTime.toLong()) {
                showConnectUI()
                stopCountTime()
            }
            delayTime(delayTime - l.toInt())
        }
        countTime.setTime(delayTime.toLong(), 1, TimeUnit.SECONDS)
        countTime.start()
    }

    private fun stopCountTime() {
        countTime.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountTime()
    }
}
