/*
 * Shows OtherLoginAccountFM: onCreate sets the layout and uses ImmersionBar to make the status bar
 * white and the navigation bar black with auto dark mode, and onData loads the fragment into
 * acOtherLoginAccontLayout.
 */
package com.belsato.cloudbirds.ac

import android.graphics.Color

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.other.OtherLoginAccountFM
import com.belsato.cloudbirds.ui.other.BaseAC
import com.gyf.immersionbar.ImmersionBar

class OtherLoginAccountAC : BaseAC() {
    override fun onCreate() {
        setContentView(R.layout.ac_other_login_account)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init()
    }

    override fun onData() {
        loadRootFragment(R.id.acOtherLoginAccontLayout, OtherLoginAccountFM.newInstance())
    }
}
