/*
 * Serves PictureCheck's captcha callbacks for DeviceAiAlarmDetectionFragment: it loads the captcha
 * image for the fragment's phone number, then sends an SMS code with the user's input and reports
 * the outcome.
 */
package com.ixroto.setting.fragment

import com.belsato.cloudbirds.res.R
import com.ixroto.base.utils.PictureCheck

internal class VdCodeReqListener(private val fragment: DeviceAiAlarmDetectionFragment) : PictureCheck.VdCodeReq {
    override fun vdCodeImage() {
        fragment.viewMode.getVdCode(fragment.phoneNumber, -1, 86, { bitmap ->
            PictureCheck.setImage(bitmap)
        })
    }

    override fun sendVdCode(input: String, action: (String) -> Unit) {
        fragment.showLoading()
        fragment.viewMode.sendSmsCode(-1,
            fragment.phoneNumber, input, 86, {
                // An empty string tells the caller the send succeeded; a failure passes the error
                // message instead.
                action("")
                fragment.showSuccessMsg(fragment.getString(R.string.sms_send_code_success))
            }, { _, msg ->
                action(msg)
                fragment.showErrorMsg(msg)
            }, {
                fragment.hindLoading()
            })
    }

}
