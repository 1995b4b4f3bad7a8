/*
 * Shows a full-screen result dialog for cloud download and delete operations, choosing its
 * picture, texts, colours and close-button action from mode. Constructing the object builds the
 * dialog and shows it at once, so callers do not need showDialog for the first display. The inner
 * view reads mode from the outer instance while it inflates, and its button handlers and the back
 * key all close through dismissDialog on the shared dialog. For mode 0 and any value outside 1 to
 * 3, the close button posts Opera.SaveResult(1) on the activity's EventBus2, but the back key
 * posts it only when mode is exactly 0.
 */
package com.belsato.cloudbirds.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.view.ViewVisibility as ViewUtils
import org.jetbrains.anko.dimen
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

class CloudResultDialog constructor(
    val activity: Activity,
    val mode: Int
    /**
     * 弹窗模式：1下载失败，2删除成功，3删除失败，0关闭时通知保存结果
     */
) : DialogInterface.OnKeyListener {
    /**
     * Built once in init; every show, dismiss and hide call acts on this same instance.
     */
    private val dialog: AlertDialog

    init {
        val builder =
            AlertDialog.Builder(
                activity,
                R.style.ThemeOverlay_MaterialComponents_Dialog
            )
        builder.setOnKeyListener(this)
        // Back cannot cancel the dialog on its own, so onKey decides what the back key does.
        builder.setCancelable(false)
        // The view is built before create(), and its click listeners touch dialog only when
        // tapped, by which time the field is assigned.
        builder.setView(CloudDeleteView(activity))
        dialog = builder.create()
        // Transparent decor with no padding, plus MATCH_PARENT size, lets the inflated layout
        // cover the whole screen instead of sitting in the theme's dialog frame.
        dialog.window?.let { window ->
            window.decorView.apply {
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(0, 0, 0, 0)
            }
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.let {
                // Assigning the attributes back is what makes the window apply the changed width
                // and height.
                window.attributes = it
            }
        }
        // Last step of construction, so the dialog appears as soon as the object exists.
        showDialog()
    }

    /**
     * Only the key-down of back is consumed: it closes the dialog, posting the save result first
     * when mode is 0; the matching key-up and every other key return false.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                if (mode == 0) {
                    EventBus2.get(activity).post(Opera.SaveResult(1))
                }
                dismissDialog()
                return true
            }
        }
        return false
    }


    fun showDialog() {
        // If showing fails, fall back to hiding, and at last to letting the user cancel it
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    fun dismissDialog() {
        // If dismissing fails, fall back to hiding, and at last to letting the user cancel it
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    inner class CloudDeleteView constructor(
        context: Context
    ) : RelativeLayout(context) {
        private val views = mutableMapOf<Int, View?>()

        init {
            // Inflates straight into this layout, so the ids looked up below belong to this view
            // tree.
            LayoutInflater.from(context).inflate(R.layout.dl_cloud_result, this)
            // Modes 1 and 3 share the same picture, title colour and close colour with different
            // texts; mode 2 hides the hint and widens the title's bottom margin; any other value
            // keeps the layout defaults and only wires the save-and-close action.
            when (mode) {
                1 -> {
                    (findCachedView(R.id.dlCloudResultPic) as ImageView).imageResource = R.mipmap.download_r
                    (findCachedView(R.id.dlCloudResultTitle) as TextView).textResource = R.string.dl_cloud_download_result_title_no
                    (findCachedView(R.id.dlCloudResultTitle) as TextView).setTextColor(Color.parseColor("#FF6252"))
                    (findCachedView(R.id.dlCloudResultText) as TextView).textResource = R.string.dl_cloud_download_result_hint_no
                    (findCachedView(R.id.dlCloudResultClose) as TextView).setTextColor(Color.parseColor("#333333"))
                    (findCachedView(R.id.dlCloudResultClose) as TextView).setOnClickListener {
                        onCancelClick(
                            this@CloudResultDialog,
                            it
                        )
                    }
                }

                2 -> {
                    (findCachedView(R.id.dlCloudResultPic) as ImageView).imageResource = R.mipmap.download_c
                    (findCachedView(R.id.dlCloudResultTitle) as TextView).textResource = R.string.dl_cloud_delete_result_title_yes
                    ((findCachedView(R.id.dlCloudResultTitle) as TextView).layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Changed in place before the view is attached or laid out, so the first
                        // layout picks up the new margin.
                        bottomMargin = context.dimen(R.dimen.base_x4)
                    }
                    ViewUtils.hide(findCachedView(R.id.dlCloudResultText) as TextView)
                    (findCachedView(R.id.dlCloudResultClose) as TextView).setOnClickListener {
                        onOkClick(
                            this@CloudResultDialog,
                            it
                        )
                    }
                }

                3 -> {
                    (findCachedView(R.id.dlCloudResultPic) as ImageView).imageResource = R.mipmap.download_r
                    (findCachedView(R.id.dlCloudResultTitle) as TextView).textResource = R.string.dl_cloud_delete_result_title_no
                    (findCachedView(R.id.dlCloudResultTitle) as TextView).setTextColor(Color.parseColor("#FF6252"))
                    (findCachedView(R.id.dlCloudResultText) as TextView).textResource = R.string.dl_cloud_delete_result_hint_no
                    (findCachedView(R.id.dlCloudResultClose) as TextView).setTextColor(Color.parseColor("#333333"))
                    (findCachedView(R.id.dlCloudResultClose) as TextView).setOnClickListener {
                        onDismissClick(
                            this@CloudResultDialog,
                            it
                        )
                    }
                }

                else -> {
                    (findCachedView(R.id.dlCloudResultClose) as TextView).setOnClickListener {
                        onSaveAndDismissClick(
                            this@CloudResultDialog,
                            it
                        )
                    }
                }
            }
        }


        /**
         * Like onOkClick and onCancelClick, this only closes the dialog through dismissDialog's
         * fallback chain.
         */
        private fun CloudResultDialog.CloudDeleteView.onDismissClick(
            resultDialog: CloudResultDialog,
            it: View
        ) {
            dismissDialog()
        }

        private fun CloudResultDialog.CloudDeleteView.onOkClick(
            resultDialog: CloudResultDialog,
            it: View
        ) {
            dismissDialog()
        }

        private fun CloudResultDialog.CloudDeleteView.onCancelClick(
            resultDialog: CloudResultDialog,
            it: View
        ) {
            dismissDialog()
        }

        private fun CloudResultDialog.CloudDeleteView.onSaveAndDismissClick(
            resultDialog: CloudResultDialog,
            it: View
        ) {
            // Posts the same save result the back key sends in mode 0, before the dialog closes.
            EventBus2.get(activity).post(Opera.SaveResult(1))
            dismissDialog()
        }

        /**
         * Returns the cached view, or finds it in this layout and caches it; an id that is not
         * found gives null and, since null is never stored, is searched again on every call.
         */
        fun findCachedView(id: Int): View? {
            var view = views[id]
            if (view == null) {
                view = findViewById(id)
                view?.let {
                    views[id] = it
                }
            }
            return view
        }

    }

}
