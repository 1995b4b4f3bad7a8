/*
 * Hosts sign-up as fragments swapped into the single container fl_fragment_container: the
 * registration form, a password-setting step and a success page. Startup opens the password step
 * directly when the intent carries a non-empty account, and opens the form otherwise. PictureCheck
 * is initialised in onDate and again on every resume, and destroyed in onDestroy. Activity results
 * are handed on to the form fragment.
 */
package com.ixroto.account

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.belsato.cloudbirds.account.databinding.AccountRegisterActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.account.fragment.PwdChangeSuccessFragment
import com.ixroto.account.fragment.RegisterFragment
import com.ixroto.account.fragment.SettingPwdFragment
import com.ixroto.base.BaseActivity
import com.ixroto.base.utils.PictureCheck

class RegisterActivity : BaseActivity<AccountRegisterActivityBinding>() {
    
    /**
     * Each fragment is created on first use and the same instance is reused every time that step
     * is shown.
     */
    val registerFragment: RegisterFragment by lazy { RegisterFragment() }
    val registerSuccessFragment: PwdChangeSuccessFragment by lazy { PwdChangeSuccessFragment(R.string.register_success) }
    val settingPwdFragment by lazy { SettingPwdFragment() }

    override fun onDate(savedInstanceState: Bundle?) {
        PictureCheck.init(this)
    }

    override fun getViewBind(): AccountRegisterActivityBinding = AccountRegisterActivityBinding.inflate(layoutInflater)
    
    override fun onViewBing() {
        // A caller that has checked the account's code opens the password step with them.
        val account = intent?.getStringExtra("account") ?: ""
        if (account.isNotEmpty()) {
            // A missing captcha extra becomes an empty string and is passed on as-is.
            showSettingPwdFragment(account, intent?.getStringExtra("captcha") ?: "")
            return
        }
        showFragment(registerFragment,com.belsato.cloudbirds.account.R.id.fl_fragment_container)
    }

    fun showRegisterSuccess(){
        // Once registration has succeeded the title's back arrow is hidden, and nothing in this
        // class shows it again.
        binding.title.ivBack.visibility = View.GONE
        showFragment(registerSuccessFragment,com.belsato.cloudbirds.account.R.id.fl_fragment_container)
    }

    fun showSettingPwdFragment(account: String,captcha: String){
        // The fields are set before showFragment so the fragment has them when it appears. Calling
        // this again overwrites account and captcha on the same reused instance.
        settingPwdFragment.account = account
        settingPwdFragment.captcha = captcha
        settingPwdFragment.register = true
        showFragment(settingPwdFragment,com.belsato.cloudbirds.account.R.id.fl_fragment_container)
    }

    override fun setBackBtnImage(): Int {
        return R.mipmap.ic_back
    }

    override fun canShowAd(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results always go to registerFragment, whichever step is showing. Touching it here also
        // creates it if it was never needed, for example when startup went straight to the
        // password step.
        registerFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        // init runs on each resume as well as in onDate, before super.onResume. destroy is paired
        // with it after super.onDestroy.
        PictureCheck.init(this)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        PictureCheck.destroy()
    }

}
