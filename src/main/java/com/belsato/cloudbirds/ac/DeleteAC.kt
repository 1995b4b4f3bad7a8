/*
 * Lets the signed-in user delete their account. The confirm button opens a red confirmation dialog
 * that names the account, and confirming sends a DeleteRequest whose callback reports back to the
 * activity. A reply with status "0" sets result code 99, posts a camera-disconnect event and
 * closes the database helper. Any other reply, or a transport error, is shown in a shared dialog.
 * The listener checks isDestroyed first because the reply can arrive after the screen has gone.
 */
package com.belsato.cloudbirds.ac

import android.graphics.Typeface
import android.view.View
import com.android.volley.VolleyError
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.SureRedDialog
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.cloud.DeleteRequest
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.md.net.Base
import com.belsato.own.box.AppState
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs

class DeleteAC : BaseAC() {

    override fun onCreate() {
        setContentView(R.layout.ac_delete)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        acDeleteTitle.onData(R.string.ac_delete_title)
        acDeleteTitle.hideLine()
        acDeleteTitle.onBack(this)
        acDeleteTitle.titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        acDeleteTitle.backView.setImageResource(R.mipmap.add_dev_back)

        acDeleteSure.setOnClickListener {
            // The dialog's hint is formatted with the account name from onCount, and only the
            // dialog's click listener starts the deletion.
            SureRedDialog(this, 0, -1, String.format(getString(R.string.ac_delete_sure_hint), onCount()), 0, 0, null, null, View.OnClickListener { onDelete() })
        }
    }

    private fun onCount(): String {
        // Picks the first stored identifier in the order phone, email, user id, then falls back to
        // the empty-account string; for example, with no phone but an email stored, the email is
        // shown.
        return Prefs.getString("user_phone") ?: (Prefs.getString("user_email") ?: Prefs.getStringOr("user_id", getString(R.string.ac_delete_empty)))
    }

    private fun onDelete() {
        // When the network is unavailable no request is built and the network message is shown
        // instead.
        if (NetworkUtil2.isNetworkAvailable(this)) {
            DeleteRequest(DeleteResponseListener(this))
        } else {
            IoCtrl.showSharedDialog(this, getString(R.string.ac_delete_net))
        }
    }

    private class DeleteResponseListener(private val ac: DeleteAC) : ResponseCallback<Any?>() {
        override fun onResponse(response: Any?) {
            handleResult(response as Base)
        }

        fun handleResult(result: Base) {
            if (ac.isDestroyed) {
                return
            }
            if ("0" == result.status) {
                ac.setResult(99)
                EventBus2.get(ac).post(Opera.CameraDisConnect())
                AppState.databaseInit.close(ac)
            } else {
                IoCtrl.showSharedDialog(ac, result.error)
            }
        }

        override fun onErrorResponse(error: VolleyError?) {
            if (ac.isDestroyed) {
                return
            }
            IoCtrl.showSharedDialog(ac, ac.getString(R.string.ac_delete_net))
        }

    }
}

/**
 * These look the view up with findViewById on every access and do not cache it.
 */
private val android.app.Activity.acDeleteSure get() = findViewById<android.view.View>(R.id.acDeleteSure)
private val android.app.Activity.acDeleteTitle get() = findViewById<com.belsato.cloudbirds.ui.other.TitleView>(R.id.acDeleteTitle)
