/*
 * Displays a progress bar and a percentage label, driven by a CountTime timer that onCreate
 * starts. setProgress is public and can also be called directly. The close icon only dismisses the
 * dialog.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R
import com.ixroto.base.utils.CountTime
import java.util.concurrent.TimeUnit

class NormalUpdateDownloadDialog(context: Context) : AppCompatDialog(context) {

    private var progressView: SeekBar? = null

    init {
        val window = window
        if (null != window) {
            window.decorView.setBackgroundColor(0)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.normal_update_download_dialog)

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        progressView = findViewById<SeekBar>(R.id.seek_bar)

        autoProgress()
    }


    /**
     * Sets the bar and writes the same value followed by a percent sign into tv_progress. Before
     * onCreate, progressView is still null, so the bar update is skipped.
     */
    fun setProgress(progress:Int){
        progressView?.progress = progress
       findViewById<TextView>(R.id.tv_progress)?.text = "$progress%"
    }


    /**
     * Built on first use, which is the autoProgress call made from onCreate.
     */
    private val countTime by lazy {
        CountTime().apply {
            setTime(200,1, TimeUnit.SECONDS)
        }
    }

    private  fun autoProgress(){
        // The first callback value is divided by 202, scaled to a percentage and truncated. For
        // example, 101 gives 50 and 200 gives 99.
        countTime.call { times, allTimes->
            setProgress((times.toFloat()/202 * 100).toInt())
        }

        countTime.start()
    }


}
