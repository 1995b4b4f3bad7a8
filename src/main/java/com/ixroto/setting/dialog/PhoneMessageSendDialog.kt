/*
 * Shows a centered dialog that collects either an email address or a phone number, plus a
 * verification code, and picks which contact field is visible from isGoogleTag(). The host
 * supplies three callbacks. sendCode runs when the send-code view is tapped with valid contact
 * input. submit runs when the confirm button is tapped with valid input and a non-empty code.
 * dismiss receives shouldDismiss once the dialog closes. Phone text is stripped of separators by
 * normalizePhoneNumber and checked by isValidPhoneNumber before any callback sees it. Confirming
 * sets shouldDismiss before closing, so the dismiss callback gets true after a submit and
 * otherwise whatever shouldDismiss holds, false by default.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.res.R as ResR
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.countDown
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.toast.CustomToast
import com.sdk.debug.LogUtils

class PhoneMessageSendDialog(context: Context) : AppCompatDialog(context) {
    /**
     * Called only after every field check passes; phoneNumber carries the email text in email mode
     * or the normalized phone number otherwise.
     */
    var submit: (phoneNumber: String, checkCode: String, isEmail: Boolean) -> Unit = { _, _, _ -> }
    var sendCode: (phoneNumber: String, isEmail: Boolean) -> Unit = { _, _ -> }
    /**
     * Invoked from the dismiss listener with shouldDismiss. A bare dismiss() call in this class
     * resolves to the Dialog method, because this property needs a Boolean argument.
     */
    var dismiss: ((success: Boolean) -> Unit) = {}
    /**
     * Set to true only by the confirm handler, just before closing, and never reset here, so a
     * reused instance keeps reporting true.
     */
    var shouldDismiss: Boolean = false

    /**
     * Shared libphonenumber utility used to parse and validate numbers.
     */
    private val phoneNumber = PhoneNumberUtil.getInstance()

    init {
        // Makes the window background transparent so only the layout's own drawing shows, and
        // centers the dialog.
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    /**
     * Removes whitespace and common separators, including full-width parentheses and brackets,
     * middle dots, bullets, commas and underscores, while keeping letters and '+'; for example
     * "(138) 0013-8000" becomes "13800138000".
     */
    private fun normalizePhoneNumber(phone: String): String {
        val trimmed = phone.trim()
        return trimmed.replace(Regex("[\\s\\-()（）【】\\[\\]{}·•,_]"), "")
    }

    /**
     * Callers already pass normalized text; normalizing again changes nothing, since only
     * characters already removed would be removed.
     */
    private fun isValidPhoneNumber(phone: String): Boolean {
        val normalized = normalizePhoneNumber(phone)
        if (normalized.isEmpty()) {
            return false
        }
        // Cheap structural checks run before parsing: only digits and '+', at most one '+', and
        // only in first position, so "12+34" and "++86" are rejected here.
        if (!normalized.all { it.isDigit() || it == '+' }) {
            return false
        }
        val plusCount = normalized.count { it == '+' }
        if (plusCount > 1) {
            return false
        }
        if (normalized.contains('+') && !normalized.startsWith('+')) {
            return false
        }
        return try {
            // "CN" is the default region: a number without a leading '+' is read as a national
            // number of that region, while one with '+' is read by its own country code.
            val parsed = phoneNumber.parse(normalized, "CN")
            val isNumbers = phoneNumber.isValidNumber(parsed)
            LogUtils.e( "isNumbers:$isNumbers")
            isNumbers
        } catch (e: NumberParseException) {
            LogUtils.e( "phone parse error:${e.errorType}, phone:$normalized")
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_phone_message_bind_dialog)

        // Only one contact field is shown; the click handlers call isGoogleTag() again and read
        // the matching field.
        if (isGoogleTag()) {
            findViewById<View>(R.id.et_phone_num)?.visibility = View.GONE
            findViewById<View>(R.id.et_emile)?.visibility = View.VISIBLE

        } else {
            findViewById<View>(R.id.et_phone_num)?.visibility = View.VISIBLE
            findViewById<View>(R.id.et_emile)?.visibility = View.GONE
        }
        findViewById<View>(R.id.btn_sure)?.setOnClickListener {
            if (isGoogleTag()) {
                val phoneNum = findViewById<EditText>(R.id.et_emile)?.text.toString()
                val checkCode = findViewById<EditText>(R.id.et_check_code)?.text.toString()
                // Validation stops at the first failure with a toast; empty and badly formed
                // emails show the same message.
                if (phoneNum.isEmpty()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.please_input_email), context
                    )
                    return@setOnClickListener
                }
                if (!phoneNum.checkEmail()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.please_input_email), context
                    )
                    return@setOnClickListener
                }
                if (checkCode.isEmpty()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.place_input_check_code), context
                    )
                    return@setOnClickListener
                }
                submit(phoneNum, checkCode, isGoogleTag())
            } else {
                val rawPhoneNum = findViewById<EditText>(R.id.et_phone_num)?.text.toString()
                val checkCode = findViewById<EditText>(R.id.et_check_code)?.text.toString()
                if (rawPhoneNum.isEmpty()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.place_input_phone_number), context
                    )
                    return@setOnClickListener
                }
                // The normalized form, not the raw text, is what submit receives.
                val phoneNum = normalizePhoneNumber(rawPhoneNum)
                if (!isValidPhoneNumber(phoneNum)) {
                    CustomToast.makeText(
                        context.getString(ResR.string.place_input_phone_number), context
                    )
                    return@setOnClickListener
                }
                if (checkCode.isEmpty()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.place_input_check_code), context
                    )
                    return@setOnClickListener
                }
                submit(phoneNum, checkCode, isGoogleTag())
            }
            // Reached only after submit was called, since every failed check returns earlier;
            // dismiss() here is the Dialog method, which fires the dismiss listener below.
            shouldDismiss = true
            dismiss()
        }

        // Uses the same contact checks as confirm but does not require a verification code.
        findViewById<View>(R.id.tv_send_code)?.setOnClickListener {
            if (isGoogleTag()) {
                val phoneNum = findViewById<EditText>(R.id.et_emile)?.text.toString()
                if (phoneNum.isEmpty()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.please_input_email), context
                    )
                    return@setOnClickListener
                }
                if (!phoneNum.checkEmail()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.please_input_email), context
                    )
                    return@setOnClickListener
                }
                sendCode(phoneNum, isGoogleTag())
            } else {
                val rawPhoneNum = findViewById<EditText>(R.id.et_phone_num)?.text.toString()
                if (rawPhoneNum.isEmpty()) {
                    CustomToast.makeText(
                        context.getString(ResR.string.place_input_phone_number), context
                    )
                    return@setOnClickListener
                }
                val phoneNum = normalizePhoneNumber(rawPhoneNum)
                if (!isValidPhoneNumber(phoneNum)) {
                    CustomToast.makeText(
                        context.getString(ResR.string.place_input_phone_number), context
                    )
                    return@setOnClickListener
                }
                sendCode(phoneNum, isGoogleTag())
            }
            // The countdown starts right after sendCode returns; sendCode returns nothing, so the
            // outcome of the send does not affect it.
            startTimeCount()
        }

        findViewById<View>(R.id.btn_cancel)?.setOnClickListener {
            dismiss()
        }
        // Every way of closing, including cancel, reaches this listener, which forwards
        // shouldDismiss to the host callback.
        setOnDismissListener {
            dismiss(shouldDismiss)
        }
    }

    /**
     * Passes the send-code label and 60L to the countDown extension on that view; does nothing if
     * the view is not found.
     */
    fun startTimeCount() {
        val sendCodeView = findViewById<TextView>(R.id.tv_send_code)
        if (sendCodeView != null) {
            val name = context.getString(ResR.string.send_check_code)
            sendCodeView.countDown(name, 60L)
        }
    }
}
