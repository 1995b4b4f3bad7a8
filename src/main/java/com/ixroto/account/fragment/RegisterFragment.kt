/*
 * Drives the first registration step: the user picks a country or region, enters an email or phone
 * number, passes a picture captcha to get a verification code, and then hands the account and code
 * to the host activity for the password step. Input changes go through the activity-scoped
 * LoginViewMode (updateInput, then the observed mInputValue) back into checkInputValue, which
 * enables the send and register buttons. countryCode and serverCode start from the default locale
 * and are replaced by the country picker result. Together with the open country list from
 * getOpenCountryCode, they decide in checkOpenCountryCode whether the form is in email or phone
 * mode. Sending a code and registering both pass through checkAccount, which validates the account
 * for the current mode before running its action.
 */
package com.ixroto.account.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.account.databinding.AccountRegisterFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.ixroto.account.CountryCityActivity
import com.ixroto.account.PrivacyActivity
import com.ixroto.account.RegisterActivity
import com.ixroto.account.viewmode.LoginViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.dialog.SureDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.addInputBackCall
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.checkNumber
import com.ixroto.base.extra.countDown
import com.ixroto.base.extra.getClickableSpan
import com.ixroto.base.extra.getColorByResId
import com.ixroto.base.extra.jsonToList
import com.ixroto.base.extra.parseLong
import com.ixroto.base.extra.setSpanAction
import com.ixroto.base.extra.toSpannableString
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.MoveBox
import com.ixroto.base.utils.PictureCheck
import com.sdk.debug.LogUtils

import java.util.Locale

class RegisterFragment : BaseFragment<AccountRegisterFragmentBinding>() {

    companion object {
        const val REQUEST_COUNTRY_CITY_CODE = 144
        /**
         * Sent to PrivacyActivity and compared in onMessageEvent, so only privacy results carrying
         * this code change the agreement checkbox.
         */
        const val PRIVACY_REQUEST_CODE = 68
    }

    /**
     * Assigned in onViewBing after the country row's click listener is installed; the listener
     * reads it only when tapped.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    /**
     * True while the form is in email mode; checkAccount uses it to choose email or phone
     * validation, and the other-register toggle flips it.
     */
    private var onlyEmailRegister: Boolean = false
    /**
     * Scoped to the host activity, so the same instance is shared with anything else in that
     * activity that asks ViewModelProvider for it.
     */
    internal val viewMode: LoginViewMode by lazy {
        ViewModelProvider(requireActivity())[LoginViewMode::class.java]
    }
    private var openCountryCode = ""
    private var account = ""
    private var pwd = ""
    private var captcha = ""
    /**
     * Calling code for the locale's region, e.g. region DE gives 49; the picker result may later
     * replace it with 0 if the extra is missing.
     */
    var countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().country)
    /**
     * Region code such as "CN", compared against the open country list and taken from the picker's
     * serverCode extra.
     */
    private var serverCode: String = ""

    override fun getViewBind(): AccountRegisterFragmentBinding =
        AccountRegisterFragmentBinding.inflate(layoutInflater)

    /**
     * Every edit made through addAction calls updateInput, so this observer re-checks the buttons
     * on each keystroke.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.mInputValue.observe(this) {
            checkInputValue()
        }
    }

    private fun checkInputValue() {
        // Register needs both fields non-blank, while sending a code needs only the account.
        val isNoInputAccount = binding.etInputAccount.text.isNullOrBlank()
        val isNoCheckCode = binding.etInputCheckCode.text.isNullOrBlank()
        binding.btnRegister.isEnabled = !isNoInputAccount && !isNoCheckCode
        // Only touch the send button while it is not counting down
        if (binding.tvSendCheckCode.text.equals(getString(R.string.send_check_code))) {
            binding.tvSendCheckCode.isEnabled = !isNoInputAccount
        }
    }

    // Picture captcha callbacks: load the image, then check the account and send the SMS code
    private val vdCodeReq by lazy {
        object : PictureCheck.VdCodeReq {
            override fun vdCodeImage() {
                // vdAccount is set by showCheckCaptcha before the dialog is shown, so the image is
                // requested for the account that was just validated.
                viewMode.getVdCode(vdAccount, 1, countryCode, {
                    PictureCheck.setImage(it)
                })
            }

            /**
             * Calls action with an empty string on success or when the account is already known,
             * and with the server message when sending fails.
             */
            override fun sendVdCode(input: String, action: (String) -> Unit) {
                showLoading()
                viewMode.checkUser(
                    vdAccount,
                    {
                        // A false check result leads to requesting the SMS code with the captcha
                        // input; a true result ends in the login dialog instead.
                        if (!it) {
                            viewMode.sendSmsCode(0, vdAccount, input, countryCode, {
                                action("")
                                // The button text changes while counting, which is why
                                // checkInputValue leaves the button alone until the text is
                                // send_check_code again.
                                binding.tvSendCheckCode.countDown(getString(R.string.send_check_code), 120L)
                                showSuccessMsg(getString(R.string.sms_send_code_success))
                            }, { _, msg ->
                                action(msg)
                                showErrorMsg(msg)
                            }, {
                                // This final callback hides the loading shown before checkUser, on
                                // the SMS path.
                                hindLoading()
                            })
                        } else {
                            action("")
                            showLoginTip()
                        }
                    },
                    { _, msg ->
                        action("")
                        showErrorMsg(msg)
                    },
                    {
                        // This final callback of checkUser hides the loading for its own request.
                        hindLoading()
                    }
                )
            }
        }
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_dcecfc, false)
        intTypeFace()
        binding.rlSelectCountryCity.setOnClickListener {
            CountryCityActivity.startCountryCityActivity(
                requireActivity(),
                launch
            )
        }
        // Defaults shown before any picker result: the locale's display country and its region
        // code.
        val locale = Locale.getDefault()
        binding.rlSelectCountryCity.text = locale.displayCountry
        serverCode = locale.country
        binding.tvSendCheckCode.setOnClickListener {
            sendSms()
        }
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                if (it.resultCode == Activity.RESULT_OK) {
                    val name = it.data?.getStringExtra("countryName")
                    // Reads the extras only when the result is RESULT_OK; a missing countryCode
                    // extra becomes 0 and a missing serverCode becomes an empty string.
                    countryCode = it.data?.getIntExtra("countryCode", 0) ?: 0
                    serverCode = it.data?.getStringExtra("serverCode") ?: ""
                    binding.rlSelectCountryCity.text = name
                    // Re-runs the mode decision because the region changed.
                    checkOpenCountryCode()
                }
            })
        binding.btnRegister.setOnClickListener {
            register()
        }
        addAction(binding.etInputAccount) { have ->
            binding.etInputAccountDelete.visibility = if (have) View.VISIBLE else View.GONE
        }
        addAction(binding.etInputCheckCode) { have ->
            binding.etInputCheckCodeDelete.visibility = if (have) View.VISIBLE else View.GONE
        }
        binding.etInputAccountDelete.setOnClickListener {
            binding.etInputAccount.setText("")
        }
        binding.etInputCheckCodeDelete.setOnClickListener {
            binding.etInputCheckCode.setText("")
        }
        spanConfig(binding.tvAgreeContent)
        with(MoveBox) { binding.tvTitle.onTitle(); binding.tvTip.onTitle() }
        // The open country list arrives asynchronously; until then openCountryCode is empty and
        // the UI keeps whatever mode it was in.
        viewMode.getOpenCountryCode(requireContext()) {
            openCountryCode = it
            checkOpenCountryCode()
        }
    }

    // Phone registration is offered only for regions listed in the open country codes
    private fun checkOpenCountryCode() {
        // Any exception from parsing the list or updating the views is only printed, so the
        // previous mode stays on screen.
        try {
            val contain = openCountryCode.jsonToList<String>().contains(serverCode)
            // Phone mode is chosen only when serverCode is "CN" and the list contains it; any
            // other region, e.g. "US", always yields email mode, whatever the list holds.
            val isNoCode = if (serverCode == "CN") !contain else true
            switchRegisterUI(isNoCode)
            upSelectCountryCodeUI()
            // The toggle is hidden and disabled rather than removed, so it still takes layout
            // space when the region is not listed.
            binding.tvOtherRegister.alpha = if (contain) 1.0F else 0.0F
            binding.tvOtherRegister.isEnabled = contain
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun upSelectCountryCodeUI() {
        binding.tvSelectCountryCityCode.text = "+" + countryCode
        // The listener is set again on each call and flips between modes: in email mode it passes
        // false, which switches to phone mode.
        binding.tvOtherRegister.setOnClickListener {
            switchRegisterUI(!onlyEmailRegister)
        }
    }

    /**
     * isNoCode true selects email mode and hides the dial code; false selects phone mode and shows
     * it.
     */
    private fun switchRegisterUI(isNoCode: Boolean) {
        if (isNoCode) {
            binding.tvPhoneEmail.text = getString(R.string.email)
            binding.etInputAccount.hint = getString(R.string.email)
            onlyEmailRegister = true
            binding.tvOtherRegister.text = getString(R.string.register_number)
            binding.tvTip.text = getString(R.string.register_rule_hint_email)
        } else {
            binding.tvPhoneEmail.text = getString(R.string.phone_number)
            binding.etInputAccount.hint = getString(R.string.phone_number)
            onlyEmailRegister = false
            binding.tvOtherRegister.text = getString(R.string.register_email)
            binding.tvTip.text = getString(R.string.register_rule_hint)
        }
        binding.tvSelectCountryCityCode.visibility = if (isNoCode) View.GONE else View.VISIBLE
    }

    private fun addAction(editText: EditText, action: (Boolean) -> Unit = {}) {
        // Text is displayed plainly rather than masked.
        editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        editText.addInputBackCall {
            viewMode.updateInput(it)
            // Reports whether the field now has text; callers use it to show or hide the clear
            // button.
            action(!it.isNullOrEmpty())
        }
    }

    private fun register() {
        // The checks run in order, so only the first failing one produces a message.
        if (binding.etInputAccount.text.isNullOrEmpty()) {
            showErrorMsg(getString(R.string.please_input_current_account))
        } else if (binding.etInputCheckCode.text.isEmpty()) {
            showErrorMsg(getString(R.string.place_input_check_code))
        } else if (!binding.cbAgree.isChecked) {
            showErrorMsg(getString(R.string.place_read_and_agree_this_report))
            // Opens the privacy screen; its decision comes back through onMessageEvent and not
            // through an activity result.
            PrivacyActivity.startPrivacyActivity(
                requireActivity(),
                PRIVACY_REQUEST_CODE
            )
        } else {
            // checkAccount runs the block only for an account valid in the current mode; the host
            // activity must be a RegisterActivity, or the cast fails.
            checkAccount {
                requireActivity()
                account = binding.etInputAccount.text.toString()
                captcha = binding.etInputCheckCode.text.toString()
                (requireActivity() as RegisterActivity).showSettingPwdFragment(account, captcha)
            }
        }
    }

    private fun sendSms() {
        // Same validation as registering, but a valid account opens the picture captcha instead of
        // moving on.
        checkAccount(::showCheckCaptcha)
    }

    /**
     * Stores the trimmed-free raw text in account, then calls action with it only after the
     * mode-specific check passes; every failure shows one error message and stops.
     */
    private fun checkAccount(action: (String) -> Unit) {
        account = binding.etInputAccount.text.toString()
        if (account.isNullOrEmpty()) {
            showErrorMsg(getString(R.string.please_input_email_or_phone_number))
        } else {
            if (onlyEmailRegister) {
                if (account.checkEmail()) {
                    action(account)
                } else {
                    showErrorMsg(getString(R.string.input_email_format_error))
                }
            } else {
                if (account.checkNumber()) {
                    // The typed digits are treated as the national number under the selected
                    // calling code, e.g. code 44 with the input 2071234567 is checked as +44
                    // 2071234567.
                    val number = Phonenumber.PhoneNumber()
                        .setCountryCode(countryCode)
                        .setNationalNumber(account.parseLong())
                    // Validation depends on countryCode, so a picker result of 0 makes valid local
                    // numbers fail here.
                    if (PhoneNumberUtil.getInstance().isValidNumber(number)) {
                        action(account)
                    } else {
                        showErrorMsg(getString(R.string.please_input_current_phone_number))
                    }
                } else {
                    showErrorMsg(getString(R.string.please_input_number))
                }
            }
        }
    }

    internal fun showLoginTip() {
        SureDialog(requireActivity()).apply {
            setTitle(getString(R.string.only_tip))
            setContent(getString(R.string.account_be_register_place_login))
            setCancelEvent {
                dismiss()
            }
            // Confirming closes the whole host activity, not only the dialog.
            setSureEvent {
                dismiss()
                requireActivity().finish()
            }
        }.build().show()
    }

    private fun showCheckCaptcha(phoneNumber: String) {
        // Kept in a field because the lazily created vdCodeReq object reads it at callback time.
        vdAccount = phoneNumber
        PictureCheck.showPictureCheck(vdCodeReq)
    }

    override fun isRegisterEvent(): Boolean = true

    /**
     * EventBus subscriber; it only reacts to PrivacyAction events carrying PRIVACY_REQUEST_CODE,
     * and it copies the event's action into the checkbox.
     */
    @Subscribe
    fun onMessageEvent(event: Event.PrivacyAction) {
        if (event.requestCode == PRIVACY_REQUEST_CODE) {
            binding.cbAgree.isChecked = event.action
        }
    }

    private var vdAccount = ""

    /**
     * Turns the agreement sentence into a spannable where the user terms and privacy phrases each
     * get a click span and a color span.
     */
    private fun spanConfig(textView: TextView) {
        val s = getString(R.string.i_read_and_agree_this_report)
        val userReport = getString(R.string.user_report)
        val privacyReport = getString(R.string.privacy_report)
        s.toSpannableString().apply {
            // The click builds the terms URL from SUPPORT_API with the current language and the
            // package name as appkey, then opens it in the routed web page.
            setSpanAction(
                userReport,
                getClickableSpan(clickAction = {
                    val format = String.format(
                        URLConfig.SUPPORT_API +
                                "/dist/agreed/birdsUserTerms?lang=%s&appkey=%s&topStatusHeight=20&navHeight=60",
                        LanguageUtil.getNowLanguage(),requireActivity().packageName
                    )
                    LogUtils.e("url:$format")
                    ARouter.getInstance().build("/web/WebActivity").withString("url", format)
                        .navigation()
                })
            )
            setSpanAction(
                userReport,
                ForegroundColorSpan(
                    requireActivity().getColorByResId(
                        R.color.color_0072DB
                    )
                )
            )
            setSpanAction(
                privacyReport,
                getClickableSpan(clickAction = {
                    val format = String.format(
                        URLConfig.SUPPORT_API +
                                "/dist/agreed/birdsPrivacy?lang=%s&appkey=%s&topStatusHeight=20&navHeight=60",
                        LanguageUtil.getNowLanguage(),requireContext().packageName
                    )
                    LogUtils.e("url:$format")
                    ARouter.getInstance().build("/web/WebActivity").withString("url", format)
                        .navigation()
                })
            )
            setSpanAction(
                privacyReport,
                ForegroundColorSpan(
                    requireActivity().getColorByResId(
                        R.color.color_0072DB
                    )
                )
            )

        }.apply {
            // LinkMovementMethod is required for the clickable spans to receive taps; the text is
            // assigned afterwards so the spans apply to the shown text.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = this
            textView.setHighlightColor(requireActivity().getColor(R.color.color_00000000))
        }
    }

    private fun intTypeFace() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
