/*
 * Hosts RegisterFM for an account change, forwarding the register type, default 3, and the account
 * extras. Registration with EventBus2 lasts from onCreate to onDestroy, so a ChangeAccountClose
 * event can finish it.
 */
package com.belsato.cloudbirds.ac

import android.os.Bundle
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.other.RegisterFM
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChangeAccountAC : BaseAC() {
    override fun onCreate() {
        setContentView(R.layout.ac_change_account)
        EventBus2.with(this@ChangeAccountAC).register(this)
    }

    override fun onData(state: Bundle?) {
        val intent = this.intent
        // Without an intent there is nothing to forward, so the screen closes before any fragment
        // loads.
        if (null == intent) {
            finish()
            return
        }
        val bundle = Bundle()
        bundle.putInt(
            "bundle_default_register_type",
            intent.getIntExtra(
                "bundle_default_register_type",
                3
            )
        )
        bundle.putString(
            "bundle_default_account",
            intent.getStringExtra("bundle_default_account")
        )
        loadRootFragment(R.id.acChangeAccountLayout, RegisterFM.newInstance(bundle))
    }

    override fun onDestroy() {
        EventBus2.with(this@ChangeAccountAC).unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so finish is called there whenever any ChangeAccountClose is
     * posted while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAccount(event: Opera.ChangeAccountClose) {
        finish()
    }

    /**
     * The no-argument onData overload is left empty; setup happens in onData(state).
     */
    override fun onData() {}
}
