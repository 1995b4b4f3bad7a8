/*
 * Runs one step of binding or resetting a phone number or email. verifyType from the arguments
 * picks one of four modes (1 bind phone, 2 reset phone, 3 bind email, 4 reset email), and the mode
 * sets the titles, hints and which inputs are shown. Tapping send validates the account, stores it
 * in vdAccount and opens a picture captcha. The captcha callbacks check the account through the
 * activity-scoped AccountVerifyViewModel before requesting an SMS code. Tapping next checks the
 * entered code; on success the bind modes save the account and leave, while the reset modes open
 * the modify screen for the matching bind mode.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.account.databinding.AccountAccountModifyFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixroto.account.CountryCityActivity
import com.ixroto.account.viewmode.AccountVerifyViewModel
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.extra.*
import com.ixroto.base.utils.MoveBox
import com.ixroto.base.utils.PictureCheck
import java.util.Locale

class AccountModifyFragment : BaseFragment<AccountAccountModifyFragmentBinding>() {
    private lateinit var launch: ActivityResultLauncher<Intent>
    /**
     * Scoped to the host activity rather than this fragment, so every fragment of that activity
     * asking the provider for this class shares the same instance.
     */
    private val viewMode: AccountVerifyViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AccountVerifyViewModel::class.java)
    }
    /**
     * Overwritten on each send and next tap; verifyAction later saves this value as the new phone
     * or email.
     */
    private var account = ""
    private var captcha = ""
    /**
     * Starts from the device region through libphonenumber, e.g. region DE gives 49 and an unknown
     * region gives 0. A country picked in CountryCityActivity replaces it.
     */
    private var countryCode =
        PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().country)

    /**
     * Built on first use, when showCheckCaptcha hands it to PictureCheck; PictureCheck calls back
     * into it to load the image and to submit the typed captcha.
     */
    private val vdCodeReq by lazy {
        object :
            PictureCheck.VdCodeReq {
            override fun vdCodeImage() {
                viewMode.getVdCode(viewMode.sendAccount(), {
                    PictureCheck.setImage(it)
                })
            }

            /**
             * The account is first checked with checkUser on vdAccount. Only if that check passes
             * is an SMS code requested, with the captcha text and the current countryCode. action
             * gets "" on success or on a failed check, and the server message on a send error.
             */
            override fun sendVdCode(inputCode: String, action: (String) -> Unit) {
                val sendAccount = viewMode.sendAccount()
                viewMode.checkUser(vdAccount, { exit ->
                    // Reset types need an existing account, bind types need a free one
                    val boolean = if (isBindType()) exit else !exit
                    if (boolean) {
                        viewMode.sendSmsCode(sendAccount, countryCode, inputCode, {
                            action("")
                            // Starts a countdown with the idle label and 120L; checkInputValue
                            // leaves the button alone while its text differs from that label.
                            binding.tvSendCheckCode.countDown(
                                getString(R.string.send_check_code),
                                120L
                            )
                            showSuccessMsg(getString(R.string.sms_send_code_success))
                        }, { _, s ->
                            action(s)
                            showErrorMsg(s)
                        }) {
                            hindLoading()
                        }
                    } else {
                        action("")
                        if (!boolean) {
                            showErrorMsg(getString(R.string.this_account_exit))
                        }
                    }
                }, { _, msg ->
                    showErrorMsg(msg)
                }) {
                    hindLoading()
                }

            }
        }
    }

    private var vdAccount = ""
    override fun getViewBind(): AccountAccountModifyFragmentBinding =
        AccountAccountModifyFragmentBinding.inflate(layoutInflater)

    /**
     * Hands the mode and known account to the view model, then maps its LiveData to button state,
     * error toasts and the loading indicator; `this` is the lifecycle owner.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.config(verifyType, verifyAccount)
        viewMode.mInputValue.observe(this) {
            checkInputValue()
        }
        viewMode.mErrorValue.observe(this) {
            showErrorMsg(it)
        }
        viewMode.mLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hindLoading()
            }
        }
    }

    /**
     * Next is enabled only when both fields hold non-blank text. The send button is toggled only
     * while it shows the idle send_check_code label, so any other text keeps its current enabled
     * state.
     */
    private fun checkInputValue() {
        binding.apply {
            btnNext.isEnabled =
                !etInputAccount.text.isNullOrBlank() && !etInputCheckCode.text.isNullOrBlank()
            if (tvSendCheckCode.text == getString(R.string.send_check_code)) {
                tvSendCheckCode.isEnabled = !etInputAccount.text.isNullOrBlank()
            }
        }
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_dcecfc, false)
        intTypeFace()
        binding.rlSelectCountryCity.setOnClickListener {
            CountryCityActivity.startCountryCityActivity(requireActivity(), launch)
        }
        binding.rlSelectCountryCity.text = Locale.getDefault().displayCountry
        binding.tvSendCheckCode.setOnClickListener { sendVerifyCode() }
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val countryName = it.data?.getStringExtra("countryName")
                // A result without a countryCode extra sets the code to 0.
                countryCode = it.data?.getIntExtra(
                    "countryCode",
                    0
                ) ?: 0
                binding.rlSelectCountryCity.text = countryName
            }
        }
        addAction(binding.etInputAccount) { input: String, b: Boolean ->
            viewMode.updateAccount(input)
            binding.etInputAccountDelete.visibility = if (b) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        addAction(binding.etInputCheckCode) { s: String, b: Boolean ->
            viewMode.updateCode(s)
            binding.etInputCheckCodeDelete.visibility = if (b) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.etInputAccountDelete.setOnClickListener { binding.etInputAccount.setText("") }
        binding.etInputCheckCodeDelete.setOnClickListener { binding.etInputCheckCode.setText("") }
        binding.btnNext.setOnClickListener { checkSmsVerify() }
        initVerifySetting()
        getTitleRes()
        with(MoveBox) { binding.tvTitle.onTitle(); binding.tvTip.onTitle() }

    }

    /**
     * Shows the field's text plainly, then on every change pushes the text to updateInput before
     * the field-specific action. The Boolean tells the action whether the text is non-empty, which
     * here shows or hides the clear icon.
     */
    private fun addAction(etInputAccount: EditText, action: (String, Boolean) -> Unit) {
        etInputAccount.transformationMethod = HideReturnsTransformationMethod.getInstance()
        etInputAccount.addInputBackCall {
            viewMode.updateInput(it)
            action(it, it.isNotEmpty())
        }
    }

    /**
     * Must run before getTitleRes: initTipContent overwrites the hint set here with its own hint
     * argument, which is empty for types 2 and 4.
     */
    private fun initVerifySetting() {
        // hide receives true for every type other than 1 and 2, so the country picker is only
        // relevant to phone modes.
        binding.rlSelectCountryCity.hide(!isPhoneType())
        binding.etInputAccount.apply {
            hint = getEmptyStrRes()
            when (verifyType) {
                // reset phone, reset email: the account is already known
                2, 4 -> {
                    this.visibility = View.GONE
                    setText(verifyAccount)
                    this.isEnabled = false
                }
            }

        }
    }

    /**
     * Fills the header and input labels for the current mode and returns its title string id, or 0
     * for any other type, including the default -1.
     */
    fun getTitleRes(): Int {
        return when (verifyType) {
            // bind phone
            1 -> {
                initTipContent(
                    getString(R.string.bind_new_phone),
                    getString(R.string.bind_after_can_use_phone_login),
                    getString(R.string.phone_number),
                    getString(R.string.please_input_number)
                )
                return R.string.bind_phone
            }
            // bind email
            3 -> {
                initTipContent(
                    resources.getString(R.string.bind_email),
                    getString(R.string.bind_email_tip),
                    getString(R.string.email),
                    getString(R.string.please_input_email)

                )
                return R.string.bind_email
            }
            // reset phone
            2 -> {
                // No tip is passed for the reset modes, so initTipContent hides llInputAccount and
                // the known account appears only in the highlighted tip.
                initTipContent(
                    resources.getString(R.string.reset_phone),
                    getString(R.string.verify_old_phone) + verifyAccount, tipSpan = verifyAccount
                )
                return R.string.reset_phone
            }
            // reset email
            4 -> {
                initTipContent(
                    resources.getString(R.string.reset_email),
                    getString(R.string.verify_old_email) + verifyAccount, tipSpan = verifyAccount
                )
                return R.string.reset_email
            }
            else -> {
                return 0
            }
        }

    }

    /**
     * When tipSpan is set, that substring of headTip is colored with color_0072DB through
     * lightSpan. An empty tip hides the whole account input row.
     */
    private fun initTipContent(
        headTitle: String,
        headTip: String,
        tip: String = "",
        hint: String = "",
        tipSpan: String = ""
    ) {
        binding.tvTitle.text = headTitle
        binding.tvTip.text = headTip
        if (tipSpan.isNotEmpty()) {
            val mutableMapOf = HashMap<String, Int>()
            mutableMapOf[tipSpan] = R.color.color_0072DB
            binding.tvTip.lightSpan(headTip, mutableMapOf)
        }
        binding.tvInputAccount.text = tip
        binding.etInputAccount.hint = hint
        binding.llInputAccount.visibility =
            if (tip.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Types 1 and 2 count as phone; every other value, including -1, falls to the email prompts
     * and checks.
     */
    private fun isPhoneType(): Boolean {
        return verifyType == 2 || verifyType == 1
    }


    private fun getEmptyStrRes(): String {
        return if (isPhoneType()) getString(R.string.please_input_number) else getString(R.string.please_input_email)
    }

    private fun getFormatErrorStrRes(): String {
        return if (isPhoneType()) getString(R.string.input_phone_format_error) else getString(R.string.input_email_format_error)
    }

    /**
     * Reads the field rather than the view model. Empty text gives the empty prompt, text failing
     * checkNumber or checkEmail gives the format error, and only a valid account reaches the
     * captcha.
     */
    private fun sendVerifyCode() {
        account = binding.etInputAccount.text.toString()
        if (account.isNotEmpty()) {
            if (isPhoneType()) {
                if (account.checkNumber()) {
                    showCheckCaptcha(account)
                    return
                }
            } else {
                if (account.checkEmail()) {
                    showCheckCaptcha(account)
                    return
                }
            }
            showErrorMsg(getFormatErrorStrRes())
        } else {
            showErrorMsg(getEmptyStrRes())
        }
    }

    /**
     * vdAccount must be set before the dialog opens, because sendVdCode checks this value with
     * checkUser.
     */
    private fun showCheckCaptcha(phoneNumber: String) {
        vdAccount = phoneNumber
        PictureCheck.showPictureCheck(vdCodeReq)
    }

    private fun isBindType(): Boolean {
        return verifyType == 4 || verifyType == 2
    }

    /**
     * 校验验证码
     */
    private fun checkSmsVerify() {
        // Only the account is checked for emptiness here; the captcha text is sent as read, and
        // the button is enabled only when both fields are non-blank.
        account = binding.etInputAccount.text.toString()
        captcha = binding.etInputCheckCode.text.toString()
        if (account.isNotEmpty()) {
            showLoading()
            viewMode.checkSmsVerifyCode(captcha, {
                verifyAction()
            },{ code, s ->
                val smsVerifyError = smsVerifyError(code)
                if (smsVerifyError.isEmpty()) {
                    showErrorMsg(s)
                } else {
                    showErrorMsg(smsVerifyError)
                }
            }){
                hindLoading()
            }
        } else {
            showErrorMsg(getEmptyStrRes())
        }
    }


    /**
     * Types 1 and 3 store the account with updateUserInfo. With the default thirdLogin they close
     * the activity; otherwise they clear every activity and open the main tabs. Types 2 and 4 pass
     * jumpType 1 or 3, the matching bind type numbers here, and close this activity. Any other
     * type does nothing.
     */
    private fun verifyAction() {
        when (verifyType) {
            // bind phone
            1 -> {
                updateUserInfo(mPhone = account)
                if (thirdLogin == DEFAULT_THIRD_LOGIN) {
                    showSuccessMsg(getString(R.string.bind_phone_success))
                    requireActivity().finish()
                } else {
                    jumpMainActivity()
                }
            }
            // bind email
            3 -> {
                updateUserInfo(mEmail = account)
                if (thirdLogin == DEFAULT_THIRD_LOGIN) {
                    showSuccessMsg(getString(R.string.bind_email_success))
                    requireActivity().finish()
                } else {
                    jumpMainActivity()
                }
            }
            // reset phone
            2 -> {
                ARouter.getInstance().build("/account/AccountModifyActivity")
                    .withInt("jumpType", 1).navigation()
                requireActivity().finish()
            }
            // reset email
            4 -> {
                ARouter.getInstance().build("/account/AccountModifyActivity")
                    .withInt("jumpType", 3)
                    .navigation()
                requireActivity().finish()
            }
        }
    }

    private fun jumpMainActivity() {
        // finishAll runs before the navigation, so the tab screen starts in a cleared activity
        // set.
        App.app.finishAll()
        ARouter.getInstance().build("/main/TabActivity").navigation()
    }

    companion object {
        private const val ARG_VERIFY_TYPE = "verify_type"
        private const val ARG_VERIFY_ACCOUNT = "verify_account"
        private const val ARG_THIRD_LOGIN = "third_login"
        private const val DEFAULT_VERIFY_TYPE = -1
        private const val DEFAULT_THIRD_LOGIN = -1
        /**
         * verifyAccount is only used by types 2 and 4. thirdLogin left at -1 selects the
         * finish-with-toast path in verifyAction.
         */
        fun newInstance(
            verifyType: Int,
            verifyAccount: String = "",
            thirdLogin: Int = DEFAULT_THIRD_LOGIN
        ): AccountModifyFragment {
            val fragment = AccountModifyFragment()
            val args = Bundle()
            args.putInt(ARG_VERIFY_TYPE, verifyType)
            args.putString(ARG_VERIFY_ACCOUNT, verifyAccount)
            args.putInt(ARG_THIRD_LOGIN, thirdLogin)
            fragment.arguments = args
            return fragment
        }
    }

    private fun intTypeFace() {
    }


    /**
     * Read from the arguments on every access; without arguments it is -1, which matches no mode
     * branch.
     */
    internal val verifyType: Int
        get() = arguments?.getInt(ARG_VERIFY_TYPE, DEFAULT_VERIFY_TYPE)
            ?: DEFAULT_VERIFY_TYPE
    internal val verifyAccount: String
        get() = arguments?.getString(ARG_VERIFY_ACCOUNT) ?: ""
    internal val thirdLogin: Int
        get() = arguments?.getInt(ARG_THIRD_LOGIN, DEFAULT_THIRD_LOGIN)
            ?: DEFAULT_THIRD_LOGIN
}
