/*
 * Shows a blocking loading dialog in one of two modes chosen by allTime: a progress spinner when
 * it is below 1, or a countdown started from allTime that dismisses the dialog at the end. The
 * timer starts in onCreate, and both release and any dismissal cancel it.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R
import com.ixroto.base.utils.CountTime
import java.util.concurrent.TimeUnit

/**
 * 加载动画
 * @param allTime 小于1 显示loadding，  不小于1  显示时间loadding
 */
class LoadingDialog(context: Context, allTime:Int = 0)  : AppCompatDialog(context) {

    /** 总时间  */
    private var allTime = 0

    init {
        this.allTime = allTime

        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    /**
     * Lazy, so in spinner mode the timer is built only when dismiss cancels it. setTime runs only
     * when allTime is at least 1.
     */
    private val countTime:CountTime by lazy {
        CountTime().apply {
            if(allTime>=1)  setTime(allTime.toLong(), 1, TimeUnit.SECONDS)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.loading)

        if(allTime<1){
            findViewById<View>(R.id.ll_time_loading_layout)?.visibility = View.GONE
            findViewById<View>(R.id.pb_progress)?.visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.ll_time_loading_layout)?.visibility = View.VISIBLE
            findViewById<View>(R.id.pb_progress)?.visibility = View.GONE

            // The text shows allTime minus the elapsed time; for example, allTime 5 and time 2
            // shows 3. When time equals allTime, the dialog releases itself.
            countTime.call{ time, i ->
                findViewById<TextView>(R.id.tv_time)?.text = "${allTime-time}"

                if(time==allTime.toLong()) release()
            }
            countTime.start()
        }

        // Cancels the timer however the dialog is closed, not only through release, so the
        // countdown does not keep running after the dialog is gone.
        setOnDismissListener {
            countTime.cancel()
        }
    }

    fun release() {
        countTime.cancel()
        val isAttachedToWindow = window?.decorView?.isAttachedToWindow == true
        if (shouldDismissLoadingDialog(isShowing, isAttachedToWindow)) {
            // The dismiss call is guarded because Android throws IllegalArgumentException when the
            // dialog's window is no longer attached to the window manager, such as after its
            // Activity is gone.
            try {
                dismiss()
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            }
        }
    }

    private fun shouldDismissLoadingDialog(isShowing: Boolean, isAttachedToWindow: Boolean): Boolean {
        return isShowing
    }
}
