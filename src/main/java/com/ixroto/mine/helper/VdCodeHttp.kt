/*
 * Adapts a VerifyCodeViewModel to PictureCheck.VdCodeReq: an image request calls getVdCode with
 * account and passes the bitmap to imgAction, and a submitted code goes to codeAction.
 */
package com.ixroto.mine.helper

import android.graphics.Bitmap
import com.ixroto.base.utils.PictureCheck
import com.ixroto.mine.viewmodel.VerifyCodeViewModel

/**picture check */
class VdCodeHttp {
    var reqViewMode: VerifyCodeViewModel? = null
    var account = ""
    var imgAction: (Bitmap?) -> Unit = {}
    var codeAction: (String) -> Unit = {}
    /**
     * The fields are read each time a callback runs, so account, reqViewMode and the actions can
     * be set after this object exists.
     */
    val vdCodeReq: PictureCheck.VdCodeReq by lazy {
        object : PictureCheck.VdCodeReq {
            override fun vdCodeImage() {
                reqViewMode?.getVdCode(account, {
                    imgAction.invoke(it)
                })
            }

            override fun sendVdCode(input: String, action: (String) -> Unit) {
                codeAction.invoke(input)
            }
        }
    }
}
