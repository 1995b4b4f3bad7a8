/*
 * Runs a password reset flow in one container: ForgetPwdFragment, then SettingPwdFragment, then
 * PwdChangeSuccessFragment, switched through public show methods. When jumpType is 97 and an
 * account is given, the first step is skipped and the flow opens at password setting. With
 * jumpType 97, success finishes the activity instead of showing the success screen. PictureCheck
 * is initialised on create and on each resume and destroyed after destroy.
 */
package com.ixroto.account

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.belsato.cloudbirds.account.R
import com.belsato.cloudbirds.account.databinding.AccountForgetPwdActivityBinding
import com.ixroto.account.fragment.ForgetPwdFragment
import com.ixroto.account.fragment.PwdChangeSuccessFragment
import com.ixroto.account.fragment.SettingPwdFragment
import com.ixroto.base.BaseActivity
import com.ixroto.base.utils.PictureCheck

class ForgetPwdActivity : BaseActivity<AccountForgetPwdActivityBinding>() {

    override fun canShowAd(): Boolean {
        return false
    }

    /**
     * Each fragment is lazy and created once, so calling a show method again reuses the same
     * instance.
     */
    val forgetPwdFragment: ForgetPwdFragment by lazy {
        ForgetPwdFragment()
    }
    val settingPwdFragment: SettingPwdFragment by lazy {
        SettingPwdFragment()
    }
    val pwdChangeSuccessFragment: PwdChangeSuccessFragment by lazy {
        PwdChangeSuccessFragment()
    }

    private val jumpType by lazy {
        this.intent?.getIntExtra("jumpType", -1) ?: -1
    }

    private val account by lazy {
        this.intent?.getStringExtra("account") ?: ""
    }

    override fun getViewBind(): AccountForgetPwdActivityBinding {
        return AccountForgetPwdActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        PictureCheck.init(this)
    }

    override fun onViewBing() {
        //jumpType为97且带有账号时，直接显示设置密码的界面
        if (jumpType == 97 && account.isNotEmpty()) {
            // The captcha is empty unless the caller passes the code it has checked.
            showSettingPwdFragment(account,intent?.getStringExtra("captcha") ?: "")
            return
        }
        showFragment(forgetPwdFragment, R.id.fl_fragment_container)
    }

    /**
     * Account and captcha are set on the fragment before it is shown, so it already holds them
     * when it is displayed.
     */
    fun showSettingPwdFragment(account:String,captcha:String){
        settingPwdFragment.account = account
        settingPwdFragment.captcha = captcha
        showFragment(settingPwdFragment, R.id.fl_fragment_container)
    }

    fun showPwdChangeSuccessFragment() {
        // For example, jumpType 97 closes the activity here, while -1 (no extra) goes on to the
        // success screen.
        if (jumpType == 97) {
           finish()
            return
        }
        // Hides the base layout's back arrow on the success screen; if the view is not found, the
        // safe call skips this.
        findViewById<ImageView>(com.belsato.cloudbirds.base.R.id.iv_back)?.visibility=View.GONE
        showFragment(pwdChangeSuccessFragment, R.id.fl_fragment_container)
    }

    override fun onResume() {
        PictureCheck.init(this)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        PictureCheck.destroy()
    }
}
