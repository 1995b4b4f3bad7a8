/*
 * Screen for logging in by password or through a third party. onDate registers the Google and LINE
 * result launchers, and onViewBing fills in the saved account and wires up the buttons. WeChat and
 * one-key replies come back through the event bus, so they are handled in @Subscribe methods
 * rather than in click handlers. Every successful route ends in loginSuccess, which records the
 * mode, opens the main tab screen and finishes the host activity. The LoginViewMode belongs to the
 * activity, so other fragments of that activity share it.
 */
package com.ixroto.account.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.account.databinding.AccountAccountFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.greenrobot.eventbus.Subscribe
import com.linecorp.linesdk.auth.LineLoginResult
import com.mob.secverify.SecVerify
import com.mob.secverify.VerifyCallback
import com.mob.secverify.datatype.VerifyResult
import com.mob.secverify.exception.VerifyException
import com.ixroto.account.ForgetPwdActivity
import com.ixroto.account.PrivacyActivity
import com.ixroto.account.RegisterActivity
import com.ixroto.account.viewmode.LoginViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Login
import com.ixroto.base.constant.Constant
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.extra.addInputBackCall
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.third.GoogleManager
import com.ixroto.base.third.LineManager
import com.ixroto.base.third.WxManager

/**
 * Password login with remember me, plus the WeChat, Google, LINE and one-key sign-in buttons.
 * The login mode used last ("pwd", "wx", "google", "line", "quick") is kept under
 * Constant.SP_LOGIN_MODE and marks its button.
 */
class AccountLoginFragment : BaseFragment<AccountAccountFragmentBinding>() {

    /**
     * Scoped to requireActivity(), so every fragment of the same activity gets this same
     * LoginViewMode instance.
     */
    private val viewMode: LoginViewMode by lazy {
        ViewModelProvider(requireActivity())[LoginViewMode::class.java]
    }

    /**
     * Both launchers are set in onDate. A Google or LINE click reaching them before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var googleLaunch: ActivityResultLauncher<Intent>
    private lateinit var lineLaunch: ActivityResultLauncher<Intent>

    override fun getViewBind(): AccountAccountFragmentBinding =
        AccountAccountFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // AndroidX requires registerForActivityResult before the fragment is started, which is why
        // the launchers are created here and not in the click handlers.
        googleLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            googleLogin(GoogleManager.loginResult(it.data))
        }
        lineLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A flow that returns no data intent passes null, and lineLogin reports that as a
            // failed login.
            lineLogin(it.data?.let { data -> LineManager.loginResult(data) })
        }
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_dcecfc, false)
        // The account saved by the last login (or registration) is filled in; its password only
        // when remember me was on.
        val account = SharedPreferencesUtil.getString(Constant.SP_SAVE_ACCOUNT)
        val remember = SharedPreferencesUtil.getBoolean(Constant.SP_LOGIN_SAVE, false)
        binding.accountEt.setText(account)
        binding.cbRememberPw.isChecked = remember
        if (remember && account.isNotEmpty()) {
            // The password is read from the key that is the account text itself, as written by
            // login.
            binding.passwordEt.setText(SharedPreferencesUtil.getString(account))
        }
        // Each clear button is visible only while its field has text, and both fields feed
        // viewMode.updateInput.
        binding.accountEt.addAction(binding.accountDetele)
        binding.passwordEt.addAction(binding.passwordDelete)
        // The field starts masked.
        binding.passwordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordEye.setOnClickListener {
            // Only the exact value set by the else branch matches here. The starting value
            // TYPE_CLASS_TEXT or PASSWORD never matches, so the first tap reveals the password.
            if (binding.passwordEt.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.passwordEye.setImageResource(R.mipmap.ic_hind_pwd)
                binding.passwordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                binding.passwordEye.setImageResource(R.mipmap.ic_show_pwd)
                binding.passwordEt.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }
        binding.accountDetele.setOnClickListener { binding.accountEt.setText("") }
        binding.passwordDelete.setOnClickListener { binding.passwordEt.setText("") }
        binding.btnLogin.setOnClickListener { login() }
        binding.tvNowRegister.setOnClickListener {
            startActivity(Intent(requireContext(), RegisterActivity::class.java))
        }
        binding.tvForgetPwd.setOnClickListener {
            // Passes the typed account on, so the reset screen can start from it.
            startActivity(Intent(requireContext(), ForgetPwdActivity::class.java)
                .putExtra("account", binding.accountEt.text.toString()))
        }
        // WeChat and one-key login serve the China build, LINE the Google build.
        binding.llWechatContainer.isGone = isGoogleTag()
        binding.quickContainer.isGone = isGoogleTag()
        binding.llLineContainer.isGone = !isGoogleTag()
        binding.wechatLogin.setOnClickListener {
            // A successful WeChat authorization does not come back through this call. It arrives
            // later in onWeChatLoginEvent.
            WxManager.loginByWx(requireActivity()) {
                showErrorMsg(getString(R.string.wechat_not_install))
            }
        }
        binding.googleLogin.setOnClickListener { GoogleManager.loginLaunch(requireActivity(), googleLaunch) }
        binding.lineLogin.setOnClickListener { LineManager.loginLaunch(requireActivity(), lineLaunch) }
        binding.quickLogin.setOnClickListener { oneKeyLogin() }
        // Runs after the buttons are wired, so the last-used badges reflect the mode stored by the
        // previous loginSuccess.
        showLastLoginMode()
    }

    private fun EditText.addAction(delete: View) {
        // Sets the initial visibility from text already filled in, such as a saved account, before
        // any edit happens.
        delete.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        addInputBackCall {
            // Only the new text is passed on, not which field changed.
            viewMode.updateInput(it)
            delete.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun showLastLoginMode() {
        // Only "wx", "google", "line" and "quick" have a badge. "pwd", an empty value or any other
        // value hides all four.
        val mode = SharedPreferencesUtil.getString(Constant.SP_LOGIN_MODE)
        binding.wechatLast.isGone = mode != "wx"
        binding.googleLast.isGone = mode != "google"
        binding.lineLast.isGone = mode != "line"
        binding.quickLast.isGone = mode != "quick"
    }

    private fun login() {
        // The account is trimmed but the password is not, so spaces typed in a password are kept.
        val account = binding.accountEt.text.toString().trim()
        val pwd = binding.passwordEt.text.toString()
        // The checks run in order, so when both fields are empty only the account message is
        // shown.
        if (account.isEmpty()) {
            showErrorMsg(getString(R.string.please_input_email_or_phone_number))
            return
        }
        if (pwd.isEmpty()) {
            showErrorMsg(getString(R.string.please_input_pwd))
            return
        }
        showLoading()
        // The package name goes along with the credentials. The three lambdas are success, error
        // (code, msg) and a final one that hides the loading indicator.
        viewMode.login(account, pwd, requireContext().packageName, {
            // Remember me keeps the password under the account as key, as updateUserInfo expects.
            val remember = binding.cbRememberPw.isChecked
            SharedPreferencesUtil.putString(Constant.SP_SAVE_ACCOUNT, account)
            SharedPreferencesUtil.putBoolean(Constant.SP_LOGIN_SAVE, remember)
            // Turning remember me off overwrites the stored password with an empty string rather
            // than removing the key.
            SharedPreferencesUtil.putString(account, if (remember) pwd else "")
            loginSuccess("pwd")
        }, { _, msg ->
            showErrorMsg(msg)
        }, {
            hindLoading()
        })
    }

    /**
     * The recorded mode is what showLastLoginMode reads next time. Finishing the activity takes
     * the login screen off the back stack.
     */
    private fun loginSuccess(mode: String) {
        SharedPreferencesUtil.putString(Constant.SP_LOGIN_MODE, mode)
        ARouter.getInstance().build("/main/TabActivity").navigation()
        requireActivity().finish()
    }

    /**
     * Builds a success callback that ignores the returned Login and only records the mode.
     */
    private fun thirdResult(mode: String): (Login) -> Unit = { loginSuccess(mode) }

    /**
     * For example, code "401" with message "Token expired" is shown as "Token expired!401".
     */
    private val thirdError: (String, String) -> Unit = { code, msg -> showErrorMsg("$msg!$code") }

    /**
     * WeChat answers through the event bus with the auth code.
     */
    @Subscribe
    fun onWeChatLoginEvent(event: Event.WeChatLoginEvent) {
        // A null or empty code stops here, before any loading indicator is shown.
        if (event.code.isNullOrEmpty()) {
            showErrorMsg(getString(R.string.login_failed))
            return
        }
        showLoading()
        // A null openId is sent as an empty string.
        viewMode.weChatLogin(event.code, event.openId.orEmpty(), thirdResult("wx"), thirdError, { hindLoading() })
    }

    private fun googleLogin(account: GoogleSignInAccount?) {
        if (account == null) {
            showErrorMsg(getString(R.string.login_error_check_network))
            return
        }
        showLoading()
        viewMode.googleLogin(account, thirdResult("google"), thirdError, { hindLoading() })
    }

    private fun lineLogin(result: LineLoginResult?) {
        // Covers both a null result (no data intent) and a result without a credential.
        if (result?.lineCredential == null) {
            showErrorMsg(getString(R.string.login_failed))
            return
        }
        showLoading()
        viewMode.lineLogin(result, thirdResult("line"), thirdError, { hindLoading() })
    }

    /**
     * One-key login first asks consent to the operator's terms too (PrivacyActivity in one-key
     * mode); the answer comes back as Event.PrivacyAction with ONE_KEY_REQUEST_CODE.
     */
    private fun oneKeyLogin() {
        // The request code lets onPrivacyAction pick out the reply to this request.
        PrivacyActivity.startPrivacyActivity(requireActivity(), ONE_KEY_REQUEST_CODE, oneKeyLogin = true)
    }

    @Subscribe
    fun onPrivacyAction(event: Event.PrivacyAction) {
        // Events with another request code, or a declined consent (action false), are ignored.
        if (event.requestCode != ONE_KEY_REQUEST_CODE || !event.action) return
        SecVerify.verify(object : VerifyCallback() {
            override fun onComplete(result: VerifyResult) {
                // Loading is shown only once verification completes. onFailure shows its error
                // without loading.
                showLoading()
                viewMode.oneKeyLogin(result.token, thirdResult("quick"), thirdError) { hindLoading() }
            }

            override fun onFailure(e: VerifyException) {
                showErrorMsg(getString(R.string.login_failed))
            }
        })
    }

    companion object {
        /**
         * Compared in onPrivacyAction with the requestCode of each PrivacyAction event.
         */
        const val ONE_KEY_REQUEST_CODE = 71
    }

    override fun isRegisterEvent(): Boolean = true
}
