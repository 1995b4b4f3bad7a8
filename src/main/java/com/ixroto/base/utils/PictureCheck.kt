/*
 * Keeps one shared verification-code dialog and the request object behind it. init must run first
 * with an activity; without it, showPictureCheck only stores the request and shows nothing.
 * Showing connects the dialog's actions to the request and asks the request for an image, which
 * comes back through setImage.
 */
package com.ixroto.base.utils

import android.app.Activity
import android.graphics.Bitmap
import com.belsato.cloudbirds.res.R
import com.ixroto.base.extra.getStringRes
import com.ixroto.base.utils.checkCode.VDCodeDialog

object PictureCheck {
    var vdCodeDialog: VDCodeDialog? = null
    var vdCodeReq: VdCodeReq? = null

    fun init(activity: Activity) {
        vdCodeDialog = VDCodeDialog(activity).apply { setOwnerActivity(activity) }
    }

    fun showPictureCheck(vdCodeReq: VdCodeReq) {
        this.vdCodeReq = vdCodeReq
        vdCodeDialog?.let { dialog ->
            dialog.callBack = (object : VDCodeDialog.VdCallBack {
                override fun onAction(event: Int, input: String) {
                    // Event 100 submits the typed input: an empty reply string closes the dialog,
                    // and any other reply shows the retry message. Event 200 asks for a fresh
                    // image.
                    when (event) {
                        100 -> {
                            vdCodeReq.sendVdCode(input) {
                                if (it.isEmpty()) dialog.close() else {
                                    dialog.setErrorMsg(getStringRes(R.string.error_result_place_again))
                                }
                            }
                        }
                        200 -> {
                            vdCodeReq.vdCodeImage()
                        }
                    }
                }
            })
            dialog.show()
            vdCodeReq.vdCodeImage()
        }
    }

    fun setImage(image: Bitmap?) {
        vdCodeDialog?.let {
            it.setImage(image)
        }
    }

    fun destroy() {
        vdCodeDialog?.let {
            it.close()
            // A screen resumed before this one is destroyed has set up its own dialog, which stays.
            if (it.ownerActivity?.isDestroyed != false) vdCodeDialog = null
        }
        // The request is cleared even when the dialog is kept.
        vdCodeReq = null
    }

    interface VdCodeReq {
        fun vdCodeImage()
        fun sendVdCode(input: String, action: (String) -> Unit)
    }
}
