/*
 * Collects a new password twice and submits it as a registration or as a password reset, depending
 * on the register flag the host sets. Each keystroke goes to the activity-scoped LoginViewMode
 * through updateInput, and observing its mInputValue re-checks whether the confirm button may be
 * enabled. On confirm, input passes emptiness, match, length (registration only) and rule checks
 * before the view model call, with loading shown first and hidden in the complete callback. On
 * success the host activity is cast to RegisterActivity or ForgetPwdActivity, so the fragment must
 * sit in the matching activity.
 */
package com.ixroto.account.fragment

import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.account.databinding.AccountSettingPwdFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.account.ForgetPwdActivity
import com.ixroto.account.RegisterActivity
import com.ixroto.account.viewmode.LoginViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.addInputBackCall
import com.ixroto.base.extra.checkPwdRule
import com.ixroto.base.extra.updateUserInfo
import com.ixroto.base.utils.MoveBox

class SettingPwdFragment : BaseFragment<AccountSettingPwdFragmentBinding>() {

    /**
     * The host sets register, account and captcha before the user confirms; register picks the
     * submit path in the btnSure handler.
     */
    var register  = false
    var account = ""
    var captcha = ""
    /**
     * Scoped to the activity, so this fragment and others in the same activity share one
     * LoginViewMode; lazy because requireActivity needs the fragment attached.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity())[LoginViewMode::class.java]
    }

    override fun getViewBind(): AccountSettingPwdFragmentBinding = AccountSettingPwdFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // Fires on a change from either field, so both fields are re-read each time rather than
        // the changed one.
        viewMode.mInputValue.observe(this) {
            checkInputValue()
        }
    }

    /**
     * Blank text counts as empty, so "  " in one field and "abc" in the other leaves the button
     * disabled.
     */
    private fun checkInputValue() {
        val isInputPwd = binding.etInputPwd.text.isNullOrBlank().not()
        val isInputAgainPwd = binding.etInputAgainPwd.text.isNullOrBlank().not()
        binding.btnSure.isEnabled = isInputPwd && isInputAgainPwd
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_dcecfc, false)
        intTypeFace()
        binding.etInputPwd.addAction()

        binding.etInputAgainPwd.addAction()

        binding.etInputPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordEye.setOnClickListener {
            // Visibility is detected by comparing with the exact value the else branch assigns, so
            // both branches must keep using the same constants.
            if (binding.etInputPwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.passwordEye.setImageResource(R.mipmap.ic_hind_pwd)
                binding.etInputPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                binding.passwordEye.setImageResource(R.mipmap.ic_show_pwd)
                binding.etInputPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }

        binding.etInputAgainPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordAgainEye.setOnClickListener {
            if (binding.etInputAgainPwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.passwordAgainEye.setImageResource(R.mipmap.ic_hind_pwd)
                binding.etInputAgainPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                binding.passwordAgainEye.setImageResource(R.mipmap.ic_show_pwd)
                binding.etInputAgainPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }

        binding.btnSure.setOnClickListener {
            if (register){
                changeRegisterPwd()
                return@setOnClickListener
            }
            changePwd()
        }
        with(MoveBox) { binding.tvTitle.onTitle(); binding.tvTip.onTitle() }
    }

    /**
     * Every edit is forwarded to the shared view model, which drives checkInputValue through the
     * observer; action gets whether the text is non-empty and does nothing by default.
     */
    private fun EditText.addAction(action: (Boolean)->Unit = {}) {
        transformationMethod = HideReturnsTransformationMethod.getInstance()
        addInputBackCall {
            viewMode.updateInput(it)
            action(it.isNotEmpty())
        }
    }

    private fun changePwd() {
        val pwd = binding.etInputPwd.text.toString()
        val pwdAgain = binding.etInputAgainPwd.text.toString()
        // An empty field reports the rule hint rather than a message of its own.
        if (pwd.isEmpty() || pwdAgain.isEmpty()) {
            showErrorMsg(getString(R.string.pwd_rule_hint))
            return
        }
        if (pwd != pwdAgain) {
            showErrorMsg(getString(R.string.pwd_not_like))
            return
        }
        if (!pwd.checkPwdRule()){
            showErrorMsg(getString(R.string.pwd_rule_hint))
            return
        }
        showLoading()
        // When captcha is empty, the new password and the value passed to result are stored
        // through updateUserInfo before the success screen.
        viewMode.forgetChangePwd(account, pwd, captcha, result = {
            if (captcha.isEmpty()){
                updateUserInfo(pwd, mTk = it)
            }
            (requireActivity() as ForgetPwdActivity).showPwdChangeSuccessFragment()
        }, error = {_,msg->
            showErrorMsg(msg)
        }, complete = {
            hindLoading()
        })
    }

    private fun registerUser(pwd:String) {
        showLoading()
        // The lambdas are success, error and complete; complete hides the loading shown just
        // above.
        viewMode.registerAccount(account, pwd, captcha, {
            // The registered account is stored under "save_account" before the success screen
            // appears.
            SharedPreferencesUtil.putString("save_account", account)
            (requireActivity() as RegisterActivity).showRegisterSuccess()
        }, { _, msg ->
            showErrorMsg(msg)
        }, {
            hindLoading()
        })
    }

    /**
     * Logs in with the app package name; on success it saves the account, opens /main/TabActivity,
     * finishes this activity and posts RegisterSuc.
     */
    private fun jumpRegisterSuc(account: String, pwd: String)= viewMode.login(account, pwd, requireContext().packageName, result = {
        SharedPreferencesUtil.putString("save_account", account)
        ARouter.getInstance().build("/main/TabActivity").navigation()
        requireActivity().finish()
        EventBusUtil.eventBus.post(Event.RegisterSuc())
    }, error = { _, msg ->
        showErrorMsg(msg)
    }, complete = {
        hindLoading()
    })


    private fun changeRegisterPwd() {
        val pwd = binding.etInputPwd.text.toString()
        val pwdAgain = binding.etInputAgainPwd.text.toString()
        if (pwd.isEmpty() || pwdAgain.isEmpty()) {
            showErrorMsg(getString(R.string.pwd_rule_hint))
            return
        }
        if (pwd != pwdAgain) {
            showErrorMsg(getString(R.string.pwd_not_like))
            return
        }
        // Accepts 2 to 32 characters inclusive, so 1 or 33 characters stop here; only the
        // registration path checks length.
        if (pwd.length < 2 || pwd.length > 32){
            showErrorMsg(getString(R.string.pwd_not_like))
            return
        }
        if (!pwd.checkPwdRule()){
            showErrorMsg(getString(R.string.pwd_rule_hint))
            return
        }
        // Reached only after every check passes.
        registerUser(pwd)
    }

    private fun intTypeFace() {
    }
}
