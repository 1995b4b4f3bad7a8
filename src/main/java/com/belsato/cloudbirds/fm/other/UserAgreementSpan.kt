/*
 * Tappable text span that opens UserAgreementActivity through the given activity; drawing skips
 * the base class, so no link colour or underline is applied.
 */
package com.belsato.cloudbirds.fm.other

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.belsato.cloudbirds.ac.UserAgreementActivity
import com.belsato.cloudbirds.ui.other.BaseAC
import org.jetbrains.anko.startActivity

class UserAgreementSpan(private val activity: BaseAC) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        activity.startActivity<UserAgreementActivity>()
    }
}
