/*
 * Hosts AccountFM in acAccountLayout and passes it the "bundle_default_id" extra; a null intent
 * becomes an empty string. A result of code 99 for request 1 closes the activity.
 */
package com.belsato.cloudbirds.ac

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.me.AccountFM
import com.belsato.cloudbirds.ui.other.BaseAC
import com.gyf.immersionbar.ImmersionBar

class AccountAC : BaseAC() {
    override fun onCreate() {
        setContentView(R.layout.ac_account)
        ImmersionBar.with(this@AccountAC)
            .fitsSystemWindows(true)
            .statusBarColorInt(Color.WHITE)
            .navigationBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onData(state: Bundle?) {
        val bundle = Bundle()
        bundle.putString(
            "bundle_default_id",
            if (intent == null) "" else intent.getStringExtra("bundle_default_id")
        )
        loadRootFragment(R.id.acAccountLayout, AccountFM.newInstance(bundle))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this pair of codes finishes the activity; any other result is left to the default
        // handling.
        if (requestCode == 1 && resultCode == 99) {
            finish()
        }
    }
}
