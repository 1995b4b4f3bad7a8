/*
 * Drives the first step of a password reset: the user enters an email or phone number, asks for a
 * verification code through a picture check, types the code and moves on. Each edit is pushed into
 * the activity-scoped view model, and observing that value re-runs the enable rules for the Next
 * and send buttons. Picking a country comes back through an activity-result launcher, updates
 * countryCode and serverCode, and checks serverCode against the list from getOpenCountryCode,
 * which decides whether only email is accepted. Sending a code first validates the account, then
 * hands vdCodeReq to PictureCheck, which calls back to load the image and to send the code.
 */
package com.ixroto.account.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.account.databinding.AccountForgetPwdFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.ixroto.account.CountryCityActivity
import com.ixroto.account.ForgetPwdActivity
import com.ixroto.account.viewmode.LoginViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.addInputBackCall
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.checkNumber
import com.ixroto.base.extra.countDown
import com.ixroto.base.extra.jsonToList
import com.ixroto.base.extra.parseLong
import com.ixroto.base.utils.MoveBox
import com.ixroto.base.utils.PictureCheck
import java.util.Locale

class ForgetPwdFragment : BaseFragment<AccountForgetPwdFragmentBinding>() {

    private lateinit var launch: ActivityResultLauncher<Intent>

    /**
     * Taken from requireActivity, so the instance is tied to the hosting activity rather than to
     * this fragment's lifetime.
     */
    private val viewMode: LoginViewMode by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(LoginViewMode::class.java)
    }

    private var account: String = ""
    private var captcha: String = ""

    /**
     * Starts from the device locale's region, for example region "US" gives 1; PhoneNumberUtil
     * returns 0 for a region it does not know.
     */
    internal var countryCode: Int = PhoneNumberUtil.getInstance()
        .getCountryCodeForRegion(Locale.getDefault().country)

    /**
     * Set by checkOpenCountryCode when serverCode is not in the open list; sendSms then accepts
     * only an email.
     */
    private var isEmailRegistr = false

    /**
     * Callbacks PictureCheck invokes; both read vdAccount, which showCheckCaptcha sets before
     * showing the check.
     */
    private val vdCodeReq: PictureCheck.VdCodeReq by lazy {
        object : PictureCheck.VdCodeReq {
            override fun vdCodeImage() {
                viewMode.getVdCode(vdAccount, 1, countryCode, {
                    PictureCheck.setImage(it)
                })
            }

            /**
             * First confirms the account exists, then sends the code with the picture answer in
             * input; action("") reports success or an unknown account, while action(msg) passes
             * the server's error back.
             */
            override fun sendVdCode(input: String, action: (msg: String) -> Unit) {
                showLoading()
                viewMode.checkUser(vdAccount,
                    {
                        if (it) {
                            viewMode.sendSmsCode(1, vdAccount, input, countryCode, {
                                action("")
                                // While the 120-second countdown runs the label differs from
                                // send_check_code, so checkInputValue leaves the button's enabled
                                // state alone.
                                binding.tvSendCheckCode.countDown(getString(R.string.send_check_code), 120)
                                showSuccessMsg(getString(R.string.sms_send_code_success))
                            }, { _, msg: String ->
                                action(msg)
                                showErrorMsg(msg)
                            }, {
                                hindLoading()
                            })
                        } else {
                            // An account the server does not know is closed with an empty message
                            // and shown as this_account_not_exit.
                            action("")
                            showErrorMsg(getString(R.string.this_account_not_exit))
                        }
                    },
                    { _, msg ->
                        action("")
                        showErrorMsg(msg)
                    },
                    {
                        hindLoading()
                    }
                )
            }
        }
    }

    internal var vdAccount: String = ""

    override fun getViewBind(): AccountForgetPwdFragmentBinding {
        return AccountForgetPwdFragmentBinding.inflate(layoutInflater)
    }

    private var openCountryCode: String = ""

    private var serverCode: String = ""

    override fun onDate(savedInstanceState: Bundle?) {
        // Every edit passed through addAction updates mInputValue, so this reruns the button rules
        // on each keystroke.
        viewMode.mInputValue.observe(this) {
            checkInputValue()
        }
    }

    private fun checkInputValue() {
        val account = binding.etInputAccount.text
        val accountEnable = !account.isNullOrBlank()

        val checkCode = binding.etInputCheckCode.text
        val checkCodeEnable = !checkCode.isNullOrBlank()
        val enable = accountEnable && checkCodeEnable
        binding.btnNext.isEnabled = enable
        // Comparing against the idle label keeps typing from re-enabling the send button
        // mid-countdown.
        if (binding.tvSendCheckCode.text == getString(R.string.send_check_code)) {
            binding.tvSendCheckCode.isEnabled = accountEnable
        }
    }

    override fun onViewBing() {

        setStatusBarColor(R.color.color_dcecfc, false)

        intTypeFace()

        binding.rlSelectCountryCity.setOnClickListener {
            CountryCityActivity.startCountryCityActivity(requireActivity(), launch)
        }

        val locale = Locale.getDefault()
        binding.rlSelectCountryCity.text = locale.displayCountry
        // Region code such as "US", matched against the open-country list until a country is
        // picked.
        serverCode = locale.country

        binding.tvSendCheckCode.setOnClickListener {
            sendSms()
        }

        // The click listener above reads launch only when tapped, by which time this assignment
        // has run.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val name = it.data?.getStringExtra("countryName")
                // A missing extra falls back to 0, which upSelectCountryCodeUI then shows as "+0".
                countryCode = it.data?.getIntExtra("countryCode", 0) ?: 0
                serverCode = it.data?.getStringExtra("serverCode") ?: ""
                binding.rlSelectCountryCity.text = name
                checkOpenCountryCode()
            }
        }

        //输入改变
        addAction(binding.etInputAccount) {
            binding.etInputAccountDelete.visibility = if (it) View.VISIBLE else View.GONE
        }

        addAction(binding.etInputCheckCode) {
            binding.etInputCheckCodeDelete.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.btnNext.setOnClickListener {
            checkSmsVerify()
        }

        binding.etInputAccountDelete.setOnClickListener {
            binding.etInputAccount.setText("")
        }

        binding.etInputCheckCodeDelete.setOnClickListener {
            binding.etInputCheckCode.setText("")
        }

        with(MoveBox) { binding.tvTitle.onTitle(); binding.tvTip.onTitle() }

        // Arrives later; until then no country check has run, isEmailRegistr stays false and phone
        // numbers are accepted.
        viewMode.getOpenCountryCode(requireContext()) {
            openCountryCode = it
            checkOpenCountryCode()
        }

        //初始化一下
        upSelectCountryCodeUI()
    }

    /**
     * HideReturnsTransformationMethod shows the text unmasked; action receives whether the field
     * now holds any text.
     */
    private fun addAction(editText: EditText, action: (Boolean) -> Unit = {}) {
        editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        editText.addInputBackCall { inputStr ->
            viewMode.updateInput(
                inputStr
            )
            action(inputStr.isNotEmpty())
        }
    }

    private fun sendSms() {
        account = binding.etInputAccount.text.toString()
        if (account?.isEmpty() == true) {
            showErrorMsg(getString(R.string.please_input_email_or_phone_number))
            return
        }

        // Email-only mode: anything but a well-formed email is rejected.
        if (isEmailRegistr) {
            //只能输入邮箱
            if (account.checkEmail()) {
                showCheckCaptcha(account)
            } else {
                showErrorMsg(getString(R.string.input_email_format_error))
            }
            return
        } else {
            // Otherwise an email is accepted first; digits are then read as a national number
            // under countryCode, so with countryCode 1 a number of the wrong length fails
            // isValidNumber and shows please_input_current_phone_number.
            if (account.checkEmail()) {
                showCheckCaptcha(account)
                return
            }
            val accountCorr = account.checkNumber()
            if (accountCorr) {
                val phoneNumber =
                    Phonenumber.PhoneNumber().setCountryCode(countryCode)
                        .setNationalNumber(account.parseLong())
                val instance = PhoneNumberUtil.getInstance()
                val validNumber = instance.isValidNumber(phoneNumber)
                if (validNumber) {
                    showCheckCaptcha(account)
                    return
                }
                showErrorMsg(getString(R.string.please_input_current_phone_number))
                return
            }
        }

        // Reached when the input is neither an email nor all digits.
        showErrorMsg(getString(R.string.please_input_email_or_phone_number))
    }

    /**
     * Keeps the validated account in vdAccount so the picture-check callbacks use it even if the
     * field is edited afterwards.
     */
    private fun showCheckCaptcha(phoneNumber: String) {
        this.vdAccount = phoneNumber
        PictureCheck.showPictureCheck(vdCodeReq)
    }

    /**
     * No code check happens here; account and captcha are handed to ForgetPwdActivity for the next
     * step.
     */
    private fun checkSmsVerify() {
        account = binding.etInputAccount.text.toString()
        captcha = binding.etInputCheckCode.text.toString()
        if (account?.isEmpty() == true) {
            showErrorMsg(getString(R.string.please_input_email_or_phone_number))
            return
        }
        (requireActivity() as ForgetPwdActivity).showSettingPwdFragment(account, captcha)
    }

    private fun intTypeFace() {
    }

    private fun upSelectCountryCodeUI() {
        // For example countryCode 86 shows "+86".
        binding.tvSelectCountryCityCode.text = "+$countryCode"
    }


    /**
     * 判断国家是否再支持的列表中
     */
    private fun checkOpenCountryCode() {
        // A parse failure is only printed, leaving the previous mode and labels in place.
        try {
            upSelectCountryCodeUI()
            var isOpen = false
            // Parsed as a JSON list of region strings; isOpen becomes true if any entry equals
            // serverCode.
            val jsonToList = openCountryCode.jsonToList<String>()
            for (code in jsonToList) {
                if (code == serverCode) {
                    isOpen = true
                }
            }
            if (!isOpen) {
                binding.tvPhoneEmail.text = getString(R.string.email)
                binding.etInputAccount.hint = getString(R.string.please_input_email)
                isEmailRegistr = true

            } else {
                binding.tvPhoneEmail.text = getString(R.string.phone_or_email)
                binding.etInputAccount.hint = getString(R.string.input_number_or_email)
                isEmailRegistr = false

            }

            // The dialing code is hidden in email-only mode, since no phone number is accepted
            // there.
            binding.tvSelectCountryCityCode.visibility = if (isOpen) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
