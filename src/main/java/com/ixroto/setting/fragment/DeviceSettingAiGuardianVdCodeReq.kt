/*
 * Serves PictureCheck's verification-code requests through the AI guardian fragment's view model,
 * using the fragment's phone number. vdCodeImage fetches an image and hands it to
 * PictureCheck.setImage. sendVdCode submits the typed input and reports back through action: an
 * empty string on success, the error message on failure.
 */
package com.ixroto.setting.fragment

import com.belsato.cloudbirds.res.R
import com.ixroto.base.utils.PictureCheck

class DeviceSettingAiGuardianVdCodeReq(
    private val fragment: DeviceSettingAiGuardianFragment,
) : PictureCheck.VdCodeReq {
    override fun vdCodeImage() {
        fragment.viewMode.getVdCode(
            fragment.phoneNumber,
            -1,
            86,
            {
                PictureCheck.setImage(it)
            }
        )
    }

    override fun sendVdCode(
        input: String,
        action: (String) -> Unit
    ) {
        fragment.showLoading()
        fragment.viewMode.sendSmsCode(
            -1,
            fragment.phoneNumber,
            input,
            86,
            {
                action("")
                fragment.showSuccessMsg(fragment.getString(R.string.sms_send_code_success))
            },
            { _, msg ->
                action(msg)
                fragment.showErrorMsg(msg)
            },
            {
                // The third callback always hides the loading that was shown before the request.
                fragment.hindLoading()
            }
        )
    }

}
