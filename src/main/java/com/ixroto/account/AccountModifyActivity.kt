/*
 * Hosts one account-modify fragment built from three intent extras, and calls PictureCheck.init on
 * create and on each resume and PictureCheck.destroy after destroy. The toolbar back button and
 * the system back both go through thirdBackAction, so leaving the screen follows the same rule
 * either way.
 */
package com.ixroto.account

import android.os.Bundle
import android.view.View
import com.belsato.cloudbirds.account.R
import com.belsato.cloudbirds.account.databinding.AccountAccountModifyActivityBinding
import com.ixroto.account.fragment.AccountModifyFragment
import com.ixroto.base.BaseActivity
import com.ixroto.base.extra.delUserInfo
import com.ixroto.base.utils.PictureCheck

class AccountModifyActivity : BaseActivity<AccountAccountModifyActivityBinding>() {


    override fun canShowAd(): Boolean {
        return false
    }

    /**
     * Lazy, so the intent extras are read only when onViewBing first shows the fragment, not at
     * construction.
     */
    private val accountModifyFragment: AccountModifyFragment by lazy {
        AccountModifyFragment.newInstance(
            jumpType,account,thirdLogin
        )
    }

    private val jumpType by lazy {
        // A null intent or a missing extra gives -1.
        this.intent?.getIntExtra("jumpType", -1) ?: -1
    }

    private val account by lazy {
        // A missing account extra gives an empty string.
        this.intent?.getStringExtra("account") ?: ""
    }

    private val thirdLogin by lazy {
        this.intent?.getIntExtra("thirdLogin", -1) ?: -1
    }

    override fun getViewBind(): AccountAccountModifyActivityBinding {
        return AccountAccountModifyActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        PictureCheck.init(this)
    }

    override fun onViewBing() {
        setTitleStr("")
        showFragment(accountModifyFragment, R.id.fl_fragment_container)
    }

    override fun onResume() {
        PictureCheck.init(this)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        PictureCheck.destroy()
    }

    private fun thirdBackAction() {
        // With thirdLogin 1, user info is cleared before finishing; -1 (no extra) or any other
        // value just finishes.
        if (thirdLogin == 1) {
            delUserInfo()
        }
        finish()
    }


    override fun backBtnListen(): View.OnClickListener? {
        return View.OnClickListener {
            thirdBackAction()
        }
    }

    override fun onPhoneBackPressed() {
        thirdBackAction()
    }
}
