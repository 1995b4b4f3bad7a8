/*
 * Registers a phone number through RegisterActivity. The flow loads open country codes from the
 * stub server, picks China in CountryCityActivity, and reads the picture captcha and SMS code from
 * the server. It then passes the terms consent screen and the password fragment. A second test
 * recreates the activity after showRegisterSuccess and checks that the rebuilt success fragment
 * keeps its register text.
 */
package com.ixroto.account

import com.ixroto.base.shown
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belsato.cloudbirds.base.R as BaseR
import com.belsato.cloudbirds.res.R
import com.ixroto.account.fragment.PwdChangeSuccessFragment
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
        // tvOtherRegister gets its text once the open country codes have come back, so this wait
        // covers both the request and its answer.
        waitFor("open country codes") { server.requests.contains("POST /user/getOpenCountryCode") && form.tvOtherRegister.text.isNotEmpty() }

        // Country: China (+86), where phone numbers are open.
        form.rlSelectCountryCity.shown().performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val countries = Robolectric.buildActivity(CountryCityActivity::class.java, pick.intent).setup().get()
        val list = countries.binding.lvCountry
        // Each list item is a country label ending in its dialling code, so the row ending in +86
        // is China.
        val china = (0 until list.count).first { (list.getItemAtPosition(it) as String).endsWith("+86") }
        list.shown().performItemClick(null, china, 0)
        assertTrue(countries.isFinishing)
        // Robolectric does not return results by itself, so the country screen's result intent is
        // handed back to the register screen by hand.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(countries).resultIntent)
        assertEquals("+86", form.tvSelectCountryCityCode.shown().text.toString())
        // With +86 chosen, the account field is labelled as a phone number.
        assertEquals(activity.getString(R.string.phone_number), form.tvPhoneEmail.shown().text.toString())

        // Picture captcha, then the SMS code.
        form.etInputAccount.shown().setText("13800138000")
        form.tvSendCheckCode.shown().performClick()
        val dialog = PictureCheck.vdCodeDialog!!
        waitFor("captcha picture") { dialog.findViewById<View>(BaseR.id.re_load_iv)!!.visibility == View.GONE }
        dialog.findViewById<EditText>(BaseR.id.et_input_mesg)!!.shown().setText(server.account.captchas.values.single())
        dialog.findViewById<TextView>(BaseR.id.tv_sure)!!.shown().performClick()
        // The dialog must also have closed before the code is typed into the form.
        waitFor("SMS code") { server.account.codes.containsKey("13800138000") && !dialog.isShowing }
        form.etInputCheckCode.shown().setText(server.account.codes["13800138000"])

        // Terms not agreed yet: the consent screen opens, and agreeing ticks the box.
        form.btnRegister.shown().performClick()
        val consent = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, consent.component?.className)
        Robolectric.buildActivity(PrivacyActivity::class.java, consent).setup().get().binding.tvSure.shown().performClick()
        assertTrue(form.cbAgree.shown().isChecked)

        // With the terms ticked, the second press moves on to the password fragment.
        form.btnRegister.shown().performClick()
        activity.settingPwdFragment.binding.apply {
            etInputPwd.shown().setText("secret12")
            etInputAgainPwd.shown().setText("secret12")
            btnSure.shown().performClick()
        }
        waitFor("registered") { activity.registerSuccessFragment.isVisible }
        assertEquals("secret12", server.find("13800138000").pwd)
    }

    @Test
    fun registerSuccessMessageStaysWhenTheScreenIsRebuilt() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        controller.get().showRegisterSuccess()
        // A rotation: the system rebuilds the screen and its fragments.
        val activity = controller.recreate().get()
        // single() fails if recreation left no success fragment or two of them.
        val success = activity.supportFragmentManager.fragments.filterIsInstance<PwdChangeSuccessFragment>().single()
        waitFor("success page rebuilt") { success.isVisible }
        assertEquals(activity.getString(R.string.register_success), success.binding.tvGoLogin.shown().text.toString())
    }
}
