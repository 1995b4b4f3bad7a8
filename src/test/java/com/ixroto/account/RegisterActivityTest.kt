package com.ixroto.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belsato.cloudbirds.base.R as BaseR
import com.belsato.cloudbirds.res.R
import com.ixroto.base.utils.PictureCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : AccountTestSupport() {

    @Test
    fun registerPhoneWithCountryCaptchaCodeTermsAndPassword() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val form = activity.registerFragment.binding
        waitFor("open country codes") { server.requests.contains("POST /user/getOpenCountryCode") && form.tvOtherRegister.text.isNotEmpty() }

        // Country: China (+86), where phone numbers are open.
        form.rlSelectCountryCity.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val countries = Robolectric.buildActivity(CountryCityActivity::class.java, pick.intent).setup().get()
        val list = countries.binding.lvCountry
        val china = (0 until list.count).first { (list.getItemAtPosition(it) as String).endsWith("+86") }
        list.performItemClick(null, china, 0)
        assertTrue(countries.isFinishing)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(countries).resultIntent)
        assertEquals("+86", form.tvSelectCountryCityCode.text.toString())
        assertEquals(activity.getString(R.string.phone_number), form.tvPhoneEmail.text.toString())

        // Picture captcha, then the SMS code.
        form.etInputAccount.setText("13800138000")
        form.tvSendCheckCode.performClick()
        val dialog = PictureCheck.vdCodeDialog!!
        waitFor("captcha picture") { dialog.findViewById<View>(BaseR.id.re_load_iv)!!.visibility == View.GONE }
        dialog.findViewById<EditText>(BaseR.id.et_input_mesg)!!.setText(server.account.captchas.values.single())
        dialog.findViewById<TextView>(BaseR.id.tv_sure)!!.performClick()
        waitFor("SMS code") { server.account.codes.containsKey("13800138000") && !dialog.isShowing }
        form.etInputCheckCode.setText(server.account.codes["13800138000"])

        // Terms not agreed yet: the consent screen opens, and agreeing ticks the box.
        form.btnRegister.performClick()
        val consent = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, consent.component?.className)
        Robolectric.buildActivity(PrivacyActivity::class.java, consent).setup().get().binding.tvSure.performClick()
        assertTrue(form.cbAgree.isChecked)

        form.btnRegister.performClick()
        activity.settingPwdFragment.binding.apply {
            etInputPwd.setText("secret12")
            etInputAgainPwd.setText("secret12")
            btnSure.performClick()
        }
        waitFor("registered") { activity.registerSuccessFragment.isVisible }
        assertEquals("secret12", server.find("13800138000").pwd)
    }
}
