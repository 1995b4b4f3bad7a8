/*
 * Shows the account login fragment in a single container. On creation it calls App.app.finishAll
 * with itself and initialises PictureCheck. It calls PictureCheck.init again on each resume and
 * PictureCheck.destroy after destroy.
 */
package com.ixroto.account

import android.os.Bundle
import com.belsato.cloudbirds.account.R
import com.belsato.cloudbirds.account.databinding.AccountLoginActivityBinding
import com.ixroto.account.fragment.AccountLoginFragment
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.utils.PictureCheck

class LoginActivity : BaseActivity<AccountLoginActivityBinding>() {

    override fun canShowAd(): Boolean {
        return false
    }

    val accountLoginFragment: AccountLoginFragment by lazy {
        AccountLoginFragment()
    }

    override fun getViewBind(): AccountLoginActivityBinding {
        return AccountLoginActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        App.app.finishAll(this)
        PictureCheck.init(this)
    }

    override fun onViewBing() {
        switchToAccountLogin()
    }

    /**
     * Public, and backed by the lazy fragment, so each call shows the same AccountLoginFragment
     * instance.
     */
    fun switchToAccountLogin() {
        showFragment(accountLoginFragment, R.id.fl_fragment_container)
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
