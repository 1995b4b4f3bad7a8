/*
 * Shows a full-width bottom dialog with a circular progress ring while automatic calibration runs.
 * The caller switches it to its success state with showSuccess. The ring is driven by a CountTime
 * timer that starts in onCreate and is cancelled whenever the dialog is dismissed. Touching
 * outside the dialog does not close it; the cancel text does.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.king.view.circleprogressview.CircleProgressView
import com.ixroto.base.utils.CountTime
import java.util.concurrent.TimeUnit

/**
 * 自动校准弹窗
 */
class AutoCalibrationDialog(context: Context): AppCompatDialog(context) {
    /**
     * One hundred one-second steps, and each tick's time is used directly as a percent. For
     * example, a tick of 42 shows "42%" and sets progress to 42.
     */
    private val countTime by lazy {
        CountTime().also {
            it.setTime(100, 1, TimeUnit.SECONDS)
        }
    }
    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_auto_calibration_dialog)

        countTime.call { time, _ ->
            findViewById<CircleProgressView>(R.id.cp_loading)?.setLabelText("$time%")
            findViewById<CircleProgressView>(R.id.cp_loading)?.progress = time.toInt()
        }
        countTime.start()

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }

        // Stops the timer so that ticks no longer update the views of a closed dialog.
        setOnDismissListener {
            countTime.cancel()
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * The timer keeps running until dismiss; only the ring is hidden and the texts are swapped.
     * Each lookup uses a safe call, so a view that is not found is skipped.
     */
    fun showSuccess() {
        findViewById<TextView>(R.id.tv_cancel)?.text = context.getString(com.belsato.cloudbirds.res.R.string.close)

        findViewById<View>(R.id.cp_loading)?.visibility = View.GONE
        findViewById<View>(R.id.iv_success)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_auto_calibration)?.text = context.getString(com.belsato.cloudbirds.res.R.string.auto_adjust_success)

    }
}
