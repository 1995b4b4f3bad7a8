package com.belsato.cloudbirds.fm.other

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.LoginAC
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.box.StringUtils
import org.jetbrains.anko.dimen
import kotlin.math.max
import kotlin.math.min

/**
 * 注册、修改密码
 */
class RegisterFM : BaseFM() {

    /**
     * 0 -> 注册
     * 1 -> 忘记密码
     * 3 -> 修改手机号
     * 4 -> 修改邮箱
     * 5 -> 新手机号
     * 6 -> 新邮箱
     */
    private var type: Int = 0
    private var account: String? = null

    private var nowLength: Int = 0


    private val onceWatcher by lazy {
        OnceKeyWatcher()
    }
    private val twiceWatcher by lazy {
        TwiceKeyWatcher()
    }
    private val accountWatcher by lazy {
        AccountTextWatcher()
    }
    private val codeWatcher by lazy {
        CodeKeyWatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus2.get(_mActivity).register(this)
        // Without arguments the type stays 0 and account stays null.
        if (arguments != null) {
            type = arguments!!.getInt("bundle_default_register_type", 0)
            when (type) {
                3, 4 -> {
                    account = arguments?.getString("bundle_default_account").toString()
                }
                else -> {
                    // For types other than 3 and 4, an empty or missing argument leaves account
                    // unchanged.
                    val defAccount = arguments?.getString("bundle_default_account")
                    if (!StringUtils.isEmpty(defAccount))
                        account = defAccount!!
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LoginAC.hideFragment(true)
        val itemView = inflater.inflate(R.layout.fm_register, container, false)

        // Types not listed here, such as 2, leave the guideline at its layout value and nowLength
        // at 0.
        when (type) {
            3 -> {
                if (isAdded) {
                    // Fragment.getResources() throws when the fragment is not attached, which is
                    // why every branch checks isAdded first. Screens taller than 1920 px use the
                    // plain dimension; exactly 1920 px and below use the _old one.
                    nowLength = if (resources.displayMetrics.heightPixels > 1920) {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_change_phone)
                    } else {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_change_phone_old)
                    }

                    // A value of -1 from onKeyBoard() means the dimension alone sets the
                    // guideline. Otherwise this type takes the larger value: keyboard 800,
                    // nowLength 600 gives 800.
                    if (OWN.own().onKeyBoard() == -1) {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                    } else {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                    }
                }
            }
            6 -> {
                if (isAdded) {
                    if (resources.displayMetrics.heightPixels > 1920) {
                        nowLength = itemView.context.dimen(R.dimen.fm_register_keyboard_new_email)
                        if (OWN.own().onKeyBoard() == -1) {
                            itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                        } else {
                            itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                        }
                    } else {
                        nowLength = itemView.context.dimen(R.dimen.fm_register_keyboard_new_email_old)
                        if (OWN.own().onKeyBoard() == -1) {
                            itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                        } else {
                            // On shorter screens this type takes the smaller of the two values,
                            // unlike the max used on taller screens. Keyboard 800 and nowLength
                            // 600 gives 600.
                            itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                        }
                    }
                }
            }
            1 -> {
                if (isAdded) {

                    nowLength = if (resources.displayMetrics.heightPixels > 1920) {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_forget)
                    } else {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_forget_old)
                    }

                    if (OWN.own().onKeyBoard() == -1) {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                    } else {
                        // Types 0, 1, 5 and short-screen 6 take the smaller value, while 3, 4 and
                        // tall-screen 6 take the larger one. Keep this split if the branches are
                        // merged.
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                    }
                }
            }
            5 -> {
                if (isAdded) {
                    nowLength = if (resources.displayMetrics.heightPixels > 1920) {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_new_phone)
                    } else {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_new_phone_old)
                    }
                    if (OWN.own().onKeyBoard() == -1) {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                    } else {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                    }
                }
            }
            4 -> {
                if (isAdded) {
                    nowLength = if (resources.displayMetrics.heightPixels > 1920) {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_change_email)
                    } else {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_change_email_old)
                    }
                    if (OWN.own().onKeyBoard() == -1) {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                    } else {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                    }
                }
            }
            0 -> {
                if (isAdded) {
                    nowLength = if (resources.displayMetrics.heightPixels > 1920) {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_register)
                    } else {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_register_old)
                    }

                    if (OWN.own().onKeyBoard() == -1) {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(nowLength)
                    } else {
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                    }
                }
            }
        }
        return itemView
    }

    companion object {
        private var vdCode: Bitmap? = null
    }


    /**
     * Watches the first password field. It clears the whole field when an edit starting at index 0
     * leaves a leading space.
     */
    inner class OnceKeyWatcher : TextWatcher {
        private var orglength: Int = 0

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // p1 is the start index of the change, not a length. Only an edit at the very
            // beginning is checked for a leading space.
            orglength = p1
            omFunClearFocus(edtStatus)
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (orglength == 0 && s.startsWith(" ")) {
                s.clear()
                s.toString()
            }
            if (edtTwice.text != null && (edtTwice.text != passOnce.value ?: "")) {
                edtStatus.text = getString(R.string.str_status_register_pass_twice_same)
                omFunChangeEdtStatus(R.drawable.register_warm_selector, View.VISIBLE, resources.p_t(R.color.register_btn_warm))
            }
        }
    }

    /**
     * Compares the confirmation field with passOnce and switches the status between the warning
     * and the normal hint.
     */
    inner class TwiceKeyWatcher : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Each watcher clears focus from edtStatus before any edit is applied.
            omFunClearFocus(edtStatus)
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // The typed text is trimmed before comparing, so "abc " matches "abc". passOnce being
            // null is treated as an empty string.
            if (s.trim() != passOnce.value ?: "") {
                edtStatus.text = getString(R.string.str_status_register_pass_twice_same)
                omFunChangeEdtStatus(R.drawable.register_warm_selector, View.VISIBLE, resources.p_t(R.color.register_btn_warm))
            } else {
                edtStatus.text = getString(R.string.str_status_register_pass_twice_enter)
                omFunChangeEdtStatus(R.drawable.register_status_selector, View.INVISIBLE, resources.p_t(R.color.c_7C8289))
            }
        }
    }


    /**
     * Watches the verification code field and drives omFunChangeBoolean from its content.
     */
    inner class CodeKeyWatcher : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            omFunClearFocus(edtStatus)
        }

        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (!text.isNullOrBlank()) {
                // Blank text, including spaces only, hides the delete icon.
                imgCodeDel.setVisible()
            } else {
                imgCodeDel.setGone()
            }

        }

        override fun afterTextChanged(p0: Editable?) {
            if (p0!!.isNotEmpty()) {
                // A leading space wipes the whole field, not just the space. The return skips the
                // boolean update below, so the button stays disabled.
                if (p0.first() == ' ') {
                    p0.clear()
                    edtStatus.text = getString(R.string.str_error_register_format)
                    omFunChangeEdtStatus(R.drawable.register_error_selector, View.VISIBLE, resources.p_t(R.color.register_btn_error))
                    btnRegister.isEnabled = false
                    btnRegister.setBackgroundResource(R.drawable.register_status_btn_selector1)
                    return
                }

                if (p0.last() == ' ') {
                    // The return keeps the format error and disabled button, skipping the boolean
                    // update below.
                    p0.replaceRange(0, p0.lastIndex, p0.subSequence(0, p0.lastIndex).toString())
                    edtStatus.text = getString(R.string.str_error_register_format)
                    omFunChangeEdtStatus(R.drawable.register_error_selector, View.VISIBLE, resources.p_t(R.color.register_btn_error))
                    btnRegister.isEnabled = false
                    btnRegister.setBackgroundResource(R.drawable.register_status_btn_selector1)
                    return
                }
            }
            // An empty field or exactly four digits counts as acceptable. For example, "1234"
            // gives true, while "123" or "12a4" gives false.
            if (p0.isEmpty() || (p0.length == 4 && p0.all { it.isDigit() })) {
                omFunChangeBoolean(true)
            } else {
                omFunChangeBoolean(false)
            }
        }
    }

    inner class AccountTextWatcher : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            omFunClearFocus(edtStatus)
        }

        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (!text.isNullOrBlank()) {
                imgPhoneDel.setVisible()
            } else {
                imgPhoneDel.setGone()
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Password watcher that shows the delete icon while the text is not blank. It never calls
     * omFunChangeBoolean, so the button state changes here only to disable it.
     */
    inner class CodePasswordWatcher : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            omFunClearFocus(edtStatus)
        }

        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (!text.isNullOrBlank()) {
                imgPasswordDel.setVisible()
            } else {
                imgPasswordDel.setGone()
            }
        }

        override fun afterTextChanged(p0: Editable?) {
            // The null assertion relies on the platform always passing a non-null Editable to
            // afterTextChanged.
            if (p0!!.isNotEmpty()) {
                if (p0.first() == ' ') {
                    p0.clear()
                    edtStatus.text = getString(R.string.str_error_register_format)
                    omFunChangeEdtStatus(R.drawable.register_error_selector, View.VISIBLE, resources.p_t(R.color.register_btn_error))
                    btnRegister.isEnabled = false
                    btnRegister.setBackgroundResource(R.drawable.register_status_btn_selector1)
                    return
                }

                if (p0.last() == ' ') {
                    p0.replaceRange(0, p0.lastIndex, p0.subSequence(0, p0.lastIndex).toString())
                    edtStatus.text = getString(R.string.str_error_register_format)
                    omFunChangeEdtStatus(R.drawable.register_error_selector, View.VISIBLE, resources.p_t(R.color.register_btn_error))
                    btnRegister.isEnabled = false
                    btnRegister.setBackgroundResource(R.drawable.register_status_btn_selector1)
                }
            }
        }
    }
}
