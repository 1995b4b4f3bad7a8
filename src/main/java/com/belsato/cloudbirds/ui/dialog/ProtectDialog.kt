/*
 * Shows a consent dialog that can be closed only by its agree or disagree button, stores the
 * choice and posts it as an event. Constructing ProtectDialog builds the AlertDialog and shows it
 * at once. Its content view, ProtectView, inflates the layout, turns phrases in the consent text
 * into tappable links and wires both buttons. Each button writes a boolean under the "p_protect"
 * preference key, posts a sticky agree or disagree event and closes the dialog through the outer
 * dismiss(). Each of the three ClickableSpan classes opens one activity from the text and is drawn
 * without underline.
 */
package com.belsato.cloudbirds.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.PrivacyPolicyActivity
import com.belsato.cloudbirds.ac.PushPrivacyAC
import com.belsato.cloudbirds.ac.UserAgreementActivity
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.LocaleChecker
import com.belsato.own.box.Prefs
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.startActivity

/**
 * The activity passed in is the dialog's context, the inflater's context and the starting point
 * for every link activity. The constructor shows the dialog, so callers need no separate show()
 * call.
 */
class ProtectDialog(private val ac: BaseAC) : DialogInterface.OnKeyListener {
    private val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
        builder.setOnKeyListener(this)
        // Non-cancelable together with onKey leaves the two buttons as the only way to close the
        // dialog.
        builder.setCancelable(false)
        builder.setView(ProtectView(ac))
        dialog = builder.create()
        // This has to run before the dialog is shown, which is why it comes before show() at the
        // end of init.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        show()
    }

    // Consume the back key so the dialog cannot be closed without a choice
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key's ACTION_DOWN is reported as handled. The back release and every other
        // key return false.
        return event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK
    }

    inner class ProtectView(ac: BaseAC) : FrameLayout(ac) {
        init {
            LayoutInflater.from(ac).inflate(R.layout.dl_protect, this)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            backgroundColor = Color.TRANSPARENT
            dlProtectText.text = buildText(ac)
            // A transparent highlight removes the tint drawn behind a pressed link.
            // LinkMovementMethod is what sends taps on the text to the spans' onClick methods.
            dlProtectText.highlightColor = Color.TRANSPARENT
            dlProtectText.movementMethod = LinkMovementMethod.getInstance()
            dlProtectSure.setOnClickListener { onAgreeClick(ac, this@ProtectDialog, it) }
            dlProtectNo.setOnClickListener { onDisagreeClick(this@ProtectDialog, ac, it)  }
        }


        /**
         * Order: the pref is saved and the event posted before the dialog closes.
         */
        private fun onAgreeClick(ac: BaseAC, dialog: ProtectDialog, v: View) {
            Prefs.put("p_protect", true)
            EventBus2.getDefault(ac).postSticky(Opera.PrivacyAgree())
            dialog.dismiss()
        }

        /**
         * Same steps as agree, but the dialog closes first and then false is stored.
         */
        private fun onDisagreeClick(dialog: ProtectDialog, ac: BaseAC, v: View) {
            dialog.dismiss()
            Prefs.put("p_protect", false)
            EventBus2.getDefault(ac).postSticky(Opera.PrivacyUnAgree())
        }

        /**
         * Finds the two phrase strings, and the locale-chosen link text, inside the full consent
         * string and marks each found range. For example, with text "Read the User Agreement and
         * Privacy Policy", "User Agreement" gets range 9..23 and "Privacy Policy" gets range
         * 28..42.
         */
        private fun buildText(ac: BaseAC) : SpannableString? {
            try {
                val protectAll = ac.getString(R.string.dl_protect_all)
                val protectUser = ac.getString(R.string.dl_protect_user)
                val protectSecret = ac.getString(R.string.dl_protect_secret)
                val url = if (LocaleChecker.isChinese()) {
                    "https://www.mob.com/about/policy"
                } else {
                    "https://www.mob.com/about/policy/en"
                }

                val userStart = protectAll.indexOf(protectUser)
                val userStop = userStart + protectUser.length
                val secretStart = protectAll.indexOf(protectSecret)
                val secretStop = secretStart + protectSecret.length
                // Each stop is exclusive, so start + length covers exactly the phrase, as setSpan
                // expects.
                val urlStart: Int; val urlStop: Int
                if (protectAll.contains(url)) {
                    urlStart = protectAll.indexOf(url)
                    urlStop = urlStart + url.length
                } else {
                    // This empty range is never applied, because the link spans are guarded by the
                    // same contains check.
                    urlStart = 0; urlStop = 0
                }

                val builder = SpannableString(protectAll)
                // Spans are added only when both phrases are found after index 0. indexOf gives -1
                // when a phrase is missing, and in that case the plain, unstyled string is
                // returned.
                if (userStart > 0 && secretStart > 0) {
                    builder.setSpan(BackgroundColorSpan(
                        ContextCompat.getColor(ac, R.color.white)), userStart, userStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(ForegroundColorSpan(
                        ContextCompat.getColor(ac, R.color.default_text_choose)), userStart, userStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(UserAgreementSpan(ac), userStart, userStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    builder.setSpan(BackgroundColorSpan(
                        ContextCompat.getColor(ac, R.color.white)), secretStart, secretStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(ForegroundColorSpan(
                        ContextCompat.getColor(ac, R.color.default_text_choose)), secretStart, secretStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(PrivacyPolicySpan(ac), secretStart, secretStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The third link is styled only when the full text contains the locale's link
                    // string.
                    if (protectAll.contains(url)) {
                        builder.setSpan(BackgroundColorSpan(
                            ContextCompat.getColor(ac, R.color.white)), urlStart, urlStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.setSpan(ForegroundColorSpan(
                            ContextCompat.getColor(ac, R.color.default_text_choose)), urlStart, urlStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.setSpan(PushPrivacySpan(ac), urlStart, urlStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                return builder
            } catch (e: Exception) {
                // Any failure here makes the method return null instead of throwing out of the
                // view's init.
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Opens the user agreement screen when its phrase is tapped. updateDrawState replaces the
     * default link styling with underline off.
     */
    private class UserAgreementSpan(val ac: BaseAC) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // 去掉下滑线
            ds.isUnderlineText = false
        }
        override fun onClick(widget: View) {
            ac.startActivity<UserAgreementActivity>()
        }
    }

    /**
     * Opens the privacy policy screen for the second phrase.
     */
    private class PrivacyPolicySpan(val ac: BaseAC) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // 去掉下滑线
            ds.isUnderlineText = false
        }
        override fun onClick(widget: View) {
            ac.startActivity<PrivacyPolicyActivity>()
        }
    }

    /**
     * Opens the push privacy screen for the link text, when that text was found.
     */
    private class PushPrivacySpan(val ac: BaseAC) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // 去掉下滑线
            ds.isUnderlineText = false
        }
        override fun onClick(widget: View) {
            ac.startActivity<PushPrivacyAC>()
        }
    }

    /**
     * If show() throws, the dialog is hidden. If hiding also throws, the dialog is made cancelable
     * so the user can still close it.
     */
    fun show() {
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (ignored: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Uses the same fallback chain as show(). Both button handlers call this, not the AlertDialog
     * directly.
     */
    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (ignored: Exception) {
                dialog.setCancelable(true)
            }
        }
    }
}

/**
 * Each access runs a fresh findViewById on the receiver's subtree. ProtectView uses these
 * properties to reach the views of the inflated dl_protect layout.
 */
private val android.view.View.dlProtectNo get() = findViewById<android.widget.TextView>(R.id.dlProtectNo)
private val android.view.View.dlProtectSure get() = findViewById<android.widget.TextView>(R.id.dlProtectSure)
private val android.view.View.dlProtectText get() = findViewById<android.widget.TextView>(R.id.dlProtectText)
