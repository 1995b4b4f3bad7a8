/*
 * Hosts the settings fragment: it styles the system bars with ImmersionBar, then passes its "did"
 * extra to SettingFM, which is mounted in acSettingLayout.
 */
package com.belsato.cloudbirds.ac

import android.graphics.Color
import android.os.Bundle
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.me.SettingFM
import com.belsato.cloudbirds.ui.other.BaseAC
import com.gyf.immersionbar.ImmersionBar

class SettingAC : BaseAC() {

    override fun onCreate() {
        setContentView(R.layout.ac_setting)

        ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColorInt(Color.WHITE)
        .navigationBarColorInt(Color.BLACK)
        .autoDarkModeEnable(true)
        .init()

    }

    override fun onData() {
        // A missing intent gives an empty id, but a missing "did" extra gives null, and that null
        // is stored in the bundle as it is.
        val did: String? = if (intent == null) "" else intent.getStringExtra("did")
        val bundle = Bundle().also {
            it.putString("did", did)
        }
        loadRootFragment(R.id.acSettingLayout, SettingFM.newInstance(bundle))
    }

}
