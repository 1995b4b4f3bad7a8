/*
 * Asks the user to confirm deleting cloud recordings for queryDate, and shows the date in the hint
 * text. The constructor builds and shows a non-cancelable dialog around SureView at once. Yes
 * posts a RealCloudDeleteDialogNew event and no posts RealCloudDeleteDialog(null), each on the
 * activity's EventBus2. Both choices then dismiss the dialog, and acting on the event is left to
 * its subscriber.
 */
package com.belsato.cloudbirds.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.DateUtil
import org.jetbrains.anko.backgroundColor

//删除云录影时候的提示框
class CloudDeleteSureDialog(val activity: Activity, private val deviceId: String, val queryDate: String) : DialogInterface.OnKeyListener {
    private val dialog: AlertDialog
    private val year: Int = DateUtil.getYear(queryDate)
    private val month: Int = DateUtil.getMonth(queryDate)
    private val day: Int = DateUtil.getDay(queryDate)

    init {
        val builder = AlertDialog.Builder(activity, R.style.ThemeOverlay_MaterialComponents_Dialog)
        builder.setOnKeyListener(this)
        builder.setCancelable(false)
        val view = SureView(activity)
        builder.setView(view)
        dialog = builder.create()
        // The title feature has to be dropped before show() installs the content, so it is
        // requested here, before showDialog().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.getWindow()?.getDecorView()?.setBackgroundColor(0)
        showDialog()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // The back press is always consumed, so the dialog can be left only through the yes or no
        // buttons.
        return event.getAction() == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK
    }

    fun showDialog() {
        try {
            dialog.show()
        } catch (err: Exception) {
            // If show() throws, the dialog falls back to hide(). If that also fails, it is made
            // cancelable as a last way out.
            try {
                dialog.hide()
            } catch (err2: Exception) {
                dialog.setCancelable(true)
            }

        }

    }

    fun dismissDialog() {
        try {
            dialog.dismiss()
        } catch (err: Exception) {
            try {
                dialog.hide()
            } catch (err2: Exception) {
                dialog.setCancelable(true)
            }

        }

    }

    //是否执行删除
    inner class SureView(ac: Activity) : FrameLayout(ac) {
        private val viewCache: MutableMap<Int, View> = mutableMapOf()

        init {
            LayoutInflater.from(ac).inflate(R.layout.dl_sure, this)
            setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            backgroundColor = Color.TRANSPARENT

            val hintView = findCachedView<TextView>(R.id.dlSureText)
            val hint = ac.getString(R.string.dl_cloud_delete_hint)
            // queryDate fills the placeholder in the hint string. A format that does not take one
            // string argument would make String.format throw here.
            hintView.setText(String.format(hint, "$queryDate"))

            findCachedView<TextView>(R.id.dlSureYes).setOnClickListener { view ->
                onYesClick(this, view)
            }

            findCachedView<TextView>(R.id.dlSureNo).setOnClickListener { view ->
                onNoClick(ac, this@CloudDeleteSureDialog, view)
            }
        }

        //选择了是
        private fun onYesClick(sureView: SureView, view: View) {
            sureView.confirmDelete()
        }

        //选择了否
        private fun onNoClick(activity: Activity, dialog: CloudDeleteSureDialog, view: View) {
            // The no path posts a different event type, with a null argument, so subscribers can
            // tell a refusal from a confirmation.
            EventBus2.get(activity).post(Opera.RealCloudDeleteDialog(null))
            dialog.dismissDialog()
        }

        //确认删除
        private fun confirmDelete() {
            EventBus2.get(activity).post(Opera.RealCloudDeleteDialogNew())
            // SureView has no dismissDialog of its own, so this call resolves to the outer
            // dialog's method.
            dismissDialog()
        }

        //只缓存已找到的控件
        @Suppress("UNCHECKED_CAST")
        private fun <T : View> findCachedView(viewId: Int): T {
            // Only views that are found are cached, so an id missing from dl_sure is searched
            // again each time.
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
