package com.belsato.cloudbirds.fm.other

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.login.LoginFM
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.app.Power
import com.belsato.own.box.AppState
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.WindowHelper
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.md.old.Friends
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("OVERRIDE_DEPRECATION")
class RegisterFM: BaseFM() {

    private var type = 0

    private var countryCode: Friends? = null
    private var nowLength = 0

    private var isCounting = false
    private var counter: CountDown? = null
    private val CHECK_ACCOUNT: Int
    private var cCode: String
    private var account: String
    private var code: String
    private var key: String
    private val registerHandler: Handler

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request 3 returns a key. On success it is written back into the arguments so the
        // fragment keeps it. Any other result sends the user back to login.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                val bundleKey = data?.getString("bundle_default_key")
                key = if (TextUtils.isEmpty(bundleKey)) {
                    ""
                } else {
                    bundleKey.toString()
                }
                val arg = arguments
                if (arg != null) {
                    arg.putString("bundle_default_key", key)
                }
            } else {
                startWithPop(LoginFM.newInstance())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 returns the chosen country; its name is shown and its code kept in cCode.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return
                countryCode = data.getParcelableExtra("country")

                if (countryCode != null) {
                    LogUtil2.log("" + countryCode)
                    view?.findViewById<TextView>(R.id.fmRegisterPlace)?.text =
                        countryCode!!.countryname
                    cCode = countryCode!!.countrycode
                }
            }
        }
    }

    override fun onDestroyView() {
        // The countdown holds this fragment, so it is stopped before the view goes away.
        if (counter != null) counter!!.cancel()
        // The account watcher is removed only for the types listed here.
        when(type){
            0, 1, 5, 6 -> view?.findViewById<EditText>(R.id.fmRegisterAccount)?.removeTextChangedListener(accountWatcher)
        }
        view?.findViewById<EditText>(R.id.fmRegisterCode)?.removeTextChangedListener(codeWatcher)
        view?.findViewById<EditText>(R.id.fmRegisterOnce)?.removeTextChangedListener(onceWatcher)
        view?.findViewById<EditText>(R.id.fmRegisterTwice)?.removeTextChangedListener(twiceWatcher)
        // Unregister before super so no bus event reaches a fragment without a view.
        EventBus2.of(get_mActivity()).unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterFM(event: Opera.LoginKeyBoard) {
        if (event.show) {
            val lineGuide = view?.findViewById<Guideline>(R.id.fmRegisterLine)
            when (type) {
                // These types cap the guideline at nowLength; types 3 and 4 use at least
                // nowLength.
                0, 1, 5-> lineGuide?.setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                3, 4-> lineGuide?.setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                6->{
                    // resources needs the fragment attached, hence the isAdded check.
                    if (isAdded) {
                        // On screens taller than 1920 px type 6 acts like 3 and 4; otherwise like
                        // 0, 1 and 5.
                        if (resources.displayMetrics.heightPixels > 1920) {
                            lineGuide?.setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                        } else {
                            lineGuide?.setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                        }
                    }

                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterFM(event: Opera.RegisterLogout) {
        AppState.DatabaseInit.onLogout(get_mActivity())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterFM(event: Opera.RegisterExist) {
        startWithPop(LoginFM.newInstance())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isInRegist(event: Opera.isInRegist) {
        when(type){
            // Types 0 and 1 replace this screen with login; the rest pop back and tell the
            // account-change flow to close.
            0,1-> startWithPop(LoginFM.newInstance())
            3,4,5,6-> {
                pop()
                EventBus2.of(get_mActivity()).post(Opera.ChangeAccountClose())
            }
        }

    }

    private fun onLinkSetting(ac: BaseAC): SpannableString {
        val agree = ac.getString(R.string.fm_register_choose)
        val user = ac.getString(R.string.fm_register_user)
        val secret = ac.getString(R.string.fm_register_secret)

        val oI = agree.indexOf(user)
        val oL = user.length + oI
        val tI = agree.indexOf(secret)
        val tL = secret.length + tI

        val ssb = SpannableString(agree)

        // The lead-in span stops one character short of the user text. With the user text at index
        // 10, the checkbox toggle covers 0 to 9 and the link covers 10 up to oL.
        val oiV = oI - 1
        val tlV = tL + 1

        // Both texts must be found past index 0; indexOf gives -1 when missing, and the spans are
        // skipped so the plain text is still shown.
        if (oI > 0 && tI > 0) {
            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), 0, oiV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false//去掉下划线
                }

                override fun onClick(widget: View) {
                    val checkBox = view?.findViewById<CheckBox>(R.id.fmRegisterCheck)
                    if (checkBox != null) {
                        val check = view?.findViewById<CheckBox>(R.id.fmRegisterCheck)
                        checkBox.isChecked = !check?.isChecked!!
                    }
                }
            }, 0, oiV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), oI, oL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(ac, R.color.default_text_choose)), oI, oL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(UserAgreementSpan(ac), oI, oL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), tI, tL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(ac, R.color.default_text_choose)), tI, tL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(PrivacyPolicySpan(ac), tI, tL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // One character after the privacy text gets white-on-white and a hidden span.
            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), tL, tlV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(ac, R.color.white)), tL, tlV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(HiddenTextSpan(), tL, tlV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return ssb
    }

    /**
     * 点击60秒倒计时
     */
    private fun onTimeCount(time: Long) {
        if (counter != null) counter!!.cancel()
        // Set before the request, so a second tap cannot start another send; onNetTimeCount clears
        // it on failure.
        isCounting = true

        view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = false
        // The full 60 s value sends the request first; the countdown starts only in onNetTimeCount
        // once the reply succeeds. Any other value resumes from the time left, e.g. 42000 shows
        // "42".
        if (time == 60000L) onSend() else {
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.let { tv -> tv.text = String.format(getString(R.string.fm_register_time), (time / 1000).toInt().toString()) }
            counter = CountDown(this, time)
            counter!!.start()
        }
        WindowHelper.hideKeyboard(get_mActivity(), view)
    }

    /**
     * 获取验证码倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun onNetTimeCount(success: Boolean, message: String = "") {
        if (success) {
            // The sent code is stored with account, message and type before the countdown starts.
            com.belsato.own.md.db.Code.onAdd(account, code, message, type)
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.let { tv -> tv.text = String.format(getString(R.string.fm_register_time), "60") }
            counter = CountDown(this, 60 * 1000L)
            counter!!.start()
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = false
        }else{
            // On failure the button is clickable again and shows the send text instead of a count.
            isCounting = false
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.let { tv -> tv.text = getString(R.string.fm_register_send) }
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = true
        }
    }

    //发送
    private fun onSend() {
        when(type){
            // These types first check the account with the server; the reply comes back to
            // registerHandler under CHECK_ACCOUNT.
            0, 1,5,6-> {

                val p = HashMap<String?, String?>()
                p["email_phone"] = account
                val pm = HashMap<String?, String>()
                pm["url"] = Power.Url.API_USER_CHECK_ACCOUNT_URL
                HttpPostTask(registerHandler,CHECK_ACCOUNT).execute(pm, p)
            }
            // Types 3 and 4 skip the check and request a code directly, with 2 and 4 respectively.
            3->  onCode(2)
            4->  onCode(4)
        }
    }

}
