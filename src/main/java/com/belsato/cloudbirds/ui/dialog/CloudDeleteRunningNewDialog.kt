/*
 * Shows a full-screen, non-cancelable progress dialog with a spinning image while a cloud
 * recording is deleted. The constructor builds and shows the dialog at once, and the inner view
 * starts the rotation and posts a timeout task. When that task fires, it changes the title text
 * and sets timedOut through the companion setter. Only after that does the back key close the
 * dialog. dismissDialog stops the animation and the pending task before closing.
 */
package com.belsato.cloudbirds.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belsato.cloudbirds.R
import com.belsato.own.box.LogUtil2
import org.jetbrains.anko.textResource

//删除云录影时候的弹窗
class CloudDeleteRunningNewDialog(private val activity: Activity) : DialogInterface.OnKeyListener {
    private val dialog: AlertDialog
    private val view: CloudDeleteRunningNewDialog.CloudDeleteRunningNewView

    init {
        val builder = AlertDialog.Builder(activity, R.style.ThemeOverlay_MaterialComponents_Dialog)
        builder.setOnKeyListener(this)
        builder.setCancelable(false)
        view = CloudDeleteRunningNewView(activity)
        builder.setView(view)
        dialog = builder.create()
        val window = dialog.getWindow()
        if (window != null) {
            val decorView = window.getDecorView()
            decorView.setBackgroundColor(0)
            decorView.setPadding(0, 0, 0, 0)
            val attributes = window.getAttributes()
            // -1 is MATCH_PARENT, so the window fills the screen both ways while the decor stays
            // transparent and unpadded.
            attributes.width = -1
            attributes.height = -1
            window.setAttributes(attributes)
        }
        showDialog()
    }

    /**
     * Stays false until the view's timeout task runs, and onKey reads it to decide whether back
     * may close the dialog.
     */
    private var timedOut = false

    companion object {
        fun setTimedOut(dialog: CloudDeleteRunningNewDialog, timedOut: Boolean) {
            dialog.timedOut = timedOut
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only back-key presses are handled. True is returned even when nothing is done, so the
        // press never reaches the dialog's own cancel handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (timedOut) {
                dismissDialog()
            }
            return true
        }
        return false
    }

    fun showDialog() {
        try {
            dialog.show()
        } catch (err: Exception) {
            try {
                dialog.hide()
            } catch (err2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    fun dismissDialog() {
        LogUtil2.log("---删除云存储 dissmiss")
        try {
            // The animator and runnable are stopped first so that the delayed task cannot change
            // the title or timedOut after the dialog is gone.
            view.animator.cancel()
            view.removeCallbacks(view.runnable)
            dialog.dismiss()
        } catch (err: Exception) {
            err.printStackTrace()
            try {
                dialog.hide()
            } catch (err2: Exception) {
                dialog.setCancelable(true)
            }
        }

    }

    inner class CloudDeleteRunningNewView(context: Context) : RelativeLayout(context) {
        private val viewCache: MutableMap<Int, View> = mutableMapOf()

        val runnable: Runnable
        var animator: ObjectAnimator

        init {
            LayoutInflater.from(context).inflate(R.layout.dl_cloud_delete_running_new, this)
            val imageView = findCachedView<ImageView>(R.id.dlCloudDeleteRunningNew)
            animator =
                ObjectAnimator.ofFloat(imageView, "rotation", *floatArrayOf(0f, 360f))
            animator.setDuration(500L)
            animator.setInterpolator(LinearInterpolator())
            animator.setRepeatMode(ValueAnimator.RESTART)
            // Each turn takes 500 ms, so 5000 repeats keep the image spinning for about 2500 s
            // unless dismissDialog cancels it first.
            animator.setRepeatCount(5000)
            animator.start()

            runnable =
                Runnable {
                    val titleView = findCachedView<TextView>(R.id.dlCloudDeleteRunningTitleNew)
                    titleView.textResource = R.string.dl_cloud_delete_running_timeout
                    setTimedOut(this@CloudDeleteRunningNewDialog, true)
                }
            //删除云存储 界面 超时
            postDelayed(runnable, 305000)
        }

        //只缓存已找到的控件
        @Suppress("UNCHECKED_CAST")
        private fun <T : View> findCachedView(viewId: Int): T {
            // Only views that are found are stored, so a missing id is looked up again on every
            // call.
            var view = viewCache[viewId]
            if (view == null) {
                view = findViewById(viewId)
                if (view != null) {
                    viewCache[viewId] = view
                }
            }
            return view as T
        }
    }
}
