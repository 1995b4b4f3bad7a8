/*
 * Lets a signed-in user link or unlink third-party accounts: Google, plus either WeChat or LINE,
 * chosen by isGoogleTag. Tapping a row whose switch is on asks LoginViewMode.offThird to unlink
 * with a type code. Tapping a row whose switch is off starts that service's sign-in. Google and
 * LINE answers return through activity-result launchers and WeChat's through the event bus, and
 * each is passed to the matching LoginViewMode call. This code changes a switch only inside those
 * success or failure callbacks.
 */
package com.ixroto.account

import android.content.Intent
import android.os.Bundle
import android.widget.Switch

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider

import com.belsato.cloudbirds.account.databinding.AccountThirdManagerActivityBinding
import com.belsato.cloudbirds.res.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.greenrobot.eventbus.Subscribe
import com.linecorp.linesdk.auth.LineLoginResult
import com.ixroto.account.viewmode.LoginViewMode
import com.ixroto.base.BaseActivity
import com.ixroto.base.event.Event
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.extra.isBindGoogle
import com.ixroto.base.extra.isBindLine
import com.ixroto.base.extra.isBindWx
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.third.GoogleManager
import com.ixroto.base.third.LineManager
import com.ixroto.base.third.WxManager
import com.sdk.debug.LogUtils

class ThirdManagerActivity : BaseActivity<AccountThirdManagerActivityBinding>() {

    override fun onDate(savedInstanceState: Bundle?) {

    }


    override fun getViewBind(): AccountThirdManagerActivityBinding =
        AccountThirdManagerActivityBinding.inflate(layoutInflater)

    /**
     * Obtained through ViewModelProvider on first use, so it is scoped to this activity.
     */
    private val viewMode: LoginViewMode by lazy {
        ViewModelProvider(this).get(LoginViewMode::class.java)
    }

    /**
     * google回调
     */
    private val googleLaunch: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Launchers are created in field initialisers because registerForActivityResult must
            // be called before the activity is started. A null account from loginResult is treated
            // as failure in googleLogin.
            googleLogin(GoogleManager.loginResult(it.data))
        }

    /**
     * line
     */
    private val lineLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // When no data intent comes back the result is null, and lineLogin then does nothing.
        lineLogin(it.data?.let { data -> LineManager.loginResult(data) })
    }

    override fun onViewBing() {
        LogUtils.e("---ext getUserInfo ${getUserInfo().toJson()}")
        setTitleStr(getString(R.string.third_party_account_binding))
        initWx()
        initGoogle()
        initLine()
    }

    /**
     * 微信登陆
     */
    private fun initWx() {
        // Exactly one of the WeChat and LINE rows is visible: WeChat when isGoogleTag() is false,
        // LINE when it is true. The Google row shows in both cases.
        binding.rlWx.isGone = isGoogleTag()
        binding.switchWx.isChecked = isBindWx()
        binding.rlWx.setOnClickListener {
            if (binding.switchWx.isChecked)
                // Type codes passed to offThird are "2" for WeChat, "3" for Google and "4" for
                // LINE.
                offThird(binding.switchWx, "2")
            else
                WxManager.loginByWx(this) {
                    // The lambda shows the wechat_not_install message when loginByWx calls it. A
                    // successful sign-in reports back later through onWeChatLoginEvent, not here.
                    showErrorMsg(getString(R.string.wechat_not_install))
                }
        }
    }

    /**
     * google登陆
     */
    private fun initGoogle() {
        binding.switchGoogle.isChecked = isBindGoogle()
        binding.rlGoogle.setOnClickListener {

            if (binding.switchGoogle.isChecked)
                offThird(binding.switchGoogle, "3")
            else GoogleManager.loginLaunch(this, googleLaunch)
        }
    }


    /**
     * line登陆
     */
    private fun initLine() {
        binding.rlLine.isGone = !isGoogleTag()
        binding.switchLine.isChecked = isBindLine()
        binding.rlLine.setOnClickListener {
            if (binding.switchLine.isChecked) offThird(binding.switchLine, "4")
            else LineManager.loginLaunch(this, lineLaunch)
        }
    }

    /**
     * 取消绑定
     */
    private fun offThird(switch: Switch, type: String, token: String = "") {
        // Success only unchecks the switch, while failure shows msg!code and leaves the switch on.
        // The last lambda hides loading after either outcome. token is always empty from the three
        // callers here.
        viewMode.offThird(type, token, { switch.isChecked = false }, { code, msg ->
            showErrorMsg(msg + "!" + code)
        }) {
            hindLoading()
        }
    }

    /**
     * 微信登陆回调
     */
    @Subscribe
    fun onWeChatLoginEvent(event: Event.WeChatLoginEvent) {
        LogUtils.e("微信登陆:" + event.code)
        // Linking WeChat starts here rather than at the tap, because the code and openId arrive
        // with the event. Failure unchecks the switch.
        showLoading()
        viewMode.weChatLogin(
            event.code.toString(), event.openId.toString(),
            { binding.switchWx.isChecked = true }, { code, msg ->
                binding.switchWx.isChecked = false
                showErrorMsg(msg + "!" + code)
            }
        ,{hindLoading()}, true)
    }

    /**
     * Returning true opts this activity into event registration, which onWeChatLoginEvent relies
     * on to receive the WeChat reply.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }


    /**
     * google登陆
     */
    private fun googleLogin(googleResp: GoogleSignInAccount?) {
        LogUtils.e("googleLogin:${googleResp?.toJson()}")
        googleResp?.let {
            showLoading()
            viewMode.googleLogin(
                it,
                { binding.switchGoogle.isChecked = true },
                { code, msg ->
                    binding.switchGoogle.isChecked = false
                    showErrorMsg(msg + "!" + code)
                },
                { hindLoading() },
                true
            )
        } ?: showErrorMsg(getString(R.string.login_error_check_network))
    }

    /**
     * line授权回调
     */
    private fun lineLogin(lineResp: LineLoginResult?) {
        LogUtils.e("lineLogin:${lineResp?.toJson()}")
        // Unlike Google, a null or cancelled Line result (no credential) is ignored with no message
        // shown.
        lineResp?.takeIf { it.isSuccess }?.let {
            showLoading()
            // This follows the same success, failure and finish pattern as the Google call, with
            // the same trailing true.
            viewMode.lineLogin(it, { binding.switchLine.isChecked = true },
                { code, msg ->
                    binding.switchLine.isChecked = false
                    showErrorMsg(msg + "!" + code)
                }, { hindLoading() },true)
        }
    }

    override fun canShowAd(): Boolean {
        return false
    }
}
