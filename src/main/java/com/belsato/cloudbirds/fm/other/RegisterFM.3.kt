package com.belsato.cloudbirds.fm.other

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.box.WindowHelper
import com.belsato.own.box.isEmail
import com.belsato.own.box.isPhoneNumber
import com.belsato.own.box.maskAccount
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.invisible
import com.belsato.own.box.view.show
import com.belsato.own.md.db.Code
import org.jetbrains.anko.hintResource
import org.jetbrains.anko.textResource

/**
 * One screen serves several code-verification flows, chosen by type. The account, code and onceKey
 * fields outlive the view, so each onViewCreated rebuilds the visible state from them rather than
 * from the old widgets.
 */
class RegisterFM : BaseFM() {

    /**
     * Flow selector read by the when block at the end of onViewCreated. A value outside 0, 1, 3,
     * 4, 5 and 6 wires only the back button, code field and timer, and leaves the confirm button
     * without a click listener.
     */
    private var type: Int = 0
    private var account: String = ""
    private var code: String = ""
    /**
     * Only its emptiness is read here. A non-empty value shows the eye and delete icons on both
     * password fields together.
     */
    private var onceKey: String = ""
    /**
     * Overwritten from Prefs each time flow 5 or 6 builds its view, so a value set before that is
     * not kept.
     */
    private var bind_type: String = ""

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title bar starts fully transparent on every view creation.
        view.findViewById<ConstraintLayout>(R.id.fmRegisterTitleLayout).alpha = 0f
        WindowHelper.instance.adjust(_mActivity, view)

        view.findViewById<ImageView>(R.id.fmRegisterBack).setOnClickListener {
            onBackClick(this, it)
        }

        // The watcher needs the new view before it is attached. setText below fires TextWatcher
        // callbacks, so the restored code runs through the watcher with the new view in place.
        codeWatcher.setView(view)
        view.findViewById<EditText>(R.id.fmRegisterCode).addTextChangedListener(codeWatcher)
        view.findViewById<EditText>(R.id.fmRegisterCode).setOnEditorActionListener { v, actionId, event ->
            onCodeEditorAction(this, view, v, actionId, event)
        }
        // An empty code hides the delete icon. Otherwise the saved code is put back and the icon
        // shown.
        if (StringUtils.isEmpty(code)) {
            view.findViewById<ImageView>(R.id.fmRegisterCodeDelete).hide()
        } else {
            view.findViewById<EditText>(R.id.fmRegisterCode).setText(code)
            view.findViewById<ImageView>(R.id.fmRegisterCodeDelete).show()
        }
        view.findViewById<ImageView>(R.id.fmRegisterCodeDelete).setOnClickListener {
            onCodeDeleteClick(view, it)
        }

        view.findViewById<TextView>(R.id.fmRegisterTime).setOnClickListener {
            onTimeClick(this, view, it)
        }
        // Default set before the flow branches. Branches that find a remaining wait call
        // onTimeCount after this line, so the countdown is applied last.
        view.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true

        // 0: register, 1: forgotten password, 3: change phone, 4: change e-mail, 5: phone account, 6: e-mail account
        when (type) {
            0 -> {
                // Flows 0, 1 and 5 call onLanguage and keep the place picker. Flows 3, 4 and 6
                // hide the picker instead.
                onLanguage(view)

                view.findViewById<TextView>(R.id.fmRegisterPlace).setOnClickListener {
                    onRegisterPlaceClick(this, it)
                }

                // Same order as for the code field: setView, then the listener, then setText, so
                // restoring the account already goes through the watcher.
                accountWatcher.setView(view)
                view.findViewById<EditText>(R.id.fmRegisterAccount).addTextChangedListener(accountWatcher)
                view.findViewById<EditText>(R.id.fmRegisterAccount).setOnEditorActionListener { v, actionId, event ->
                    onRegisterAccountEditorAction(this, view, v, actionId, event)
                }
                if (StringUtils.isEmpty(account)) {
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).hide()
                } else {
                    view.findViewById<EditText>(R.id.fmRegisterAccount).setText(account)
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).show()
                }
                view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).setOnClickListener {
                    onRegisterAccountDeleteClick(view, it)
                }

                // The flow type is passed with the account, so the remaining wait is looked up per
                // account and flow. Only a positive result resumes the countdown; zero or less
                // leaves the timer enabled.
                if (!StringUtils.isEmpty(account)) {
                    val time = Code.onCheck(account, type)
                    if (time > 0) {
                        onTimeCount(time)
                    }
                }
                // An empty account shows no warning. Only non-empty text that is neither an e-mail
                // nor a phone number does. invisible rather than hide keeps the warning's space,
                // so the form does not shift.
                if (!StringUtils.isEmpty(account) && !_mActivity.isEmail(account) && !account.isPhoneNumber()) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).invisible()
                }
                // A code must be exactly 6 characters. For example, "12345" or "1234567" shows the
                // warning, while "" and "123456" do not.
                if (!StringUtils.isEmpty(code) && code.length != 6) {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).invisible()
                }
                // LinkMovementMethod is what makes links inside the check text clickable. The
                // transparent highlight stops a coloured block from appearing behind a tapped
                // link.
                view.findViewById<TextView>(R.id.fmRegisterCheckText).text = onLinkSetting(_mActivity)
                view.findViewById<TextView>(R.id.fmRegisterCheckText).highlightColor = Color.TRANSPARENT
                view.findViewById<TextView>(R.id.fmRegisterCheckText).movementMethod = LinkMovementMethod.getInstance()
                view.findViewById<CheckBox>(R.id.fmRegisterCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                    onRegisterCheckChanged(view, this, buttonView, isChecked)
                }
                // Registration needs all five conditions: a non-empty account that is an e-mail or
                // phone number, a code of exactly 6 characters, and the check box ticked. The box
                // is read from the view as it stands at this point, and onRegisterCheckChanged
                // handles later changes.
                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                        !StringUtils.isEmpty(account)
                                && !StringUtils.isEmpty(code)
                                && (_mActivity.isEmail(account) || account.isPhoneNumber())
                                && code.length == 6
                                && view.findViewById<CheckBox>(R.id.fmRegisterCheck).isChecked
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onRegisterSureClick(this, view, it)
                }
            }
            // Reuses the registration layout with the forgotten-password title and hint. The other
            // layout is hidden, and the enable rule below does not involve the check box.
            1 -> {
                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_forget_title
                view.findViewById<TextView>(R.id.fmRegisterTitleHint).textResource = R.string.fm_register_forget_title_hint

                onLanguage(view)

                view.findViewById<TextView>(R.id.fmRegisterPlace).setOnClickListener {
                    onForgetPlaceClick(this, it)
                }

                accountWatcher.setView(view)
                view.findViewById<EditText>(R.id.fmRegisterAccount).addTextChangedListener(accountWatcher)
                view.findViewById<EditText>(R.id.fmRegisterAccount).setOnEditorActionListener { v, actionId, event ->
                    onForgetAccountEditorAction(this, view, v, actionId, event)
                }
                if (StringUtils.isEmpty(account)) {
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).hide()
                } else {
                    view.findViewById<EditText>(R.id.fmRegisterAccount).setText(account)
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).show()
                }
                view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).setOnClickListener {
                    onForgetAccountDeleteClick(view, it)
                }

                view.findViewById<LinearLayout>(R.id.fmRegisterOtherLayout).hide()

                if (!StringUtils.isEmpty(account)) {
                    val time = Code.onCheck(account, type)
                    if (time > 0) {
                        onTimeCount(time)
                    }
                }
                if (!StringUtils.isEmpty(account) && !_mActivity.isEmail(account) && !account.isPhoneNumber()) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).invisible()
                }
                if (!StringUtils.isEmpty(code) && code.length != 6) {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).invisible()
                }
                // Same rule as registration minus the check box. Account and code are checked
                // alone.
                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                        !StringUtils.isEmpty(account)
                                && !StringUtils.isEmpty(code)
                                && (_mActivity.isEmail(account) || account.isPhoneNumber())
                                && code.length == 6
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onForgetSureClick(this, view, it)
                }
            }
            // The account is not edited in this flow. It is the number shown in the hint, so the
            // place and account rows and their warning are hidden.
            3 -> {
                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_phone_change_title
                // The account is joined straight into the HTML after a tab and coloured #1777FF.
                // Flow 3 shows it as is, and flow 4 passes it through maskAccount first.
                view.findViewById<TextView>(R.id.fmRegisterTitleHint).text =
                        Html.fromHtml(getString(R.string.fm_register_phone_change_hint) + "<font color='#1777FF'>\t" + account + "</font>")

                view.findViewById<TextView>(R.id.fmRegisterPlaceTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterPlaceLayout).hide()
                view.findViewById<TextView>(R.id.fmRegisterAccountTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterAccountLayout).hide()
                view.findViewById<TextView>(R.id.fmRegisterAccountWarn).hide()
                view.findViewById<LinearLayout>(R.id.fmRegisterOtherLayout).hide()

                // Unlike flows 0, 1, 5 and 6, this check runs even when account is empty. The else
                // branch sets the timer enabled again explicitly.
                val time = Code.onCheck(account, type)
                if (time > 0) {
                    onTimeCount(time)
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true
                }

                if (!StringUtils.isEmpty(code) && code.length != 6) {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).invisible()
                }

                // The account is fixed, so only a code of exactly 6 characters gates the button.
                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = !StringUtils.isEmpty(code) && code.length == 6
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onPhoneChangeSureClick(this, view, it)
                }
            }
            4 -> {
                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_email_change_title
                view.findViewById<TextView>(R.id.fmRegisterTitleHint).text =
                        Html.fromHtml(getString(R.string.fm_register_email_change_hint) + "<font color='#1777FF'>\t" + account.maskAccount() + "</font>")

                view.findViewById<TextView>(R.id.fmRegisterPlaceTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterPlaceLayout).hide()
                view.findViewById<TextView>(R.id.fmRegisterAccountTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterAccountLayout).hide()
                view.findViewById<TextView>(R.id.fmRegisterAccountWarn).hide()
                view.findViewById<LinearLayout>(R.id.fmRegisterOtherLayout).hide()

                val time = Code.onCheck(account, type)
                if (time > 0) {
                    onTimeCount(time)
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true
                }

                if (!StringUtils.isEmpty(code) && code.length != 6) {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).invisible()
                }

                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = !StringUtils.isEmpty(code) && code.length == 6
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onEmailChangeSureClick(this, view, it)
                }
            }
            // The account field is relabelled through string resources for this flow, and the
            // confirm button gets the fm_register_new_sure text.
            5 -> {
                onLanguage(view)

                view.findViewById<TextView>(R.id.fmRegisterPlace).setOnClickListener {
                    onPhonePlaceClick(this, it)
                }

                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_phone_title
                view.findViewById<TextView>(R.id.fmRegisterTitleHint).textResource = R.string.fm_register_phone_title_hint
                view.findViewById<TextView>(R.id.fmRegisterAccountTitle).textResource = R.string.fm_register_phone_account_title
                view.findViewById<EditText>(R.id.fmRegisterAccount).hintResource = R.string.fm_register_phone_account_hint
                view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_phone_account_warn
                view.findViewById<Button>(R.id.fmRegisterSure).textResource = R.string.fm_register_new_sure

                view.findViewById<LinearLayout>(R.id.fmRegisterOtherLayout).hide()

                accountWatcher.setView(view)
                view.findViewById<EditText>(R.id.fmRegisterAccount).addTextChangedListener(accountWatcher)
                view.findViewById<EditText>(R.id.fmRegisterAccount).setOnEditorActionListener { v, actionId, event ->
                    onPhoneAccountEditorAction(this, view, v, actionId, event)
                }

                // The password fields are only shown for bind type "4"
                bind_type = Prefs.getString("bind_type_login_", "")
                // Compared as a string. A missing preference reads as "", and any value other than
                // "4" leaves the password rows as the layout defines them.
                if (bind_type == "4") {
                    view.findViewById<TextView>(R.id.fmRegisterOnceTitle).show()
                    view.findViewById<ConstraintLayout>(R.id.fmRegisterLayout1).show()
                    view.findViewById<TextView>(R.id.fmRegisterOnceWarn).invisible()
                    view.findViewById<TextView>(R.id.fmRegisterTwiceTitle).show()
                    view.findViewById<ConstraintLayout>(R.id.fmRegisterLayout2).show()
                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn).invisible()
                    view.findViewById<LinearLayout>(R.id.fmRegisterLayout3).show()

                    // Both password watchers get the view before being attached, for the same
                    // reason as the account and code watchers.
                    onceWatcher.setView(view)
                    twiceWatcher.setView(view)
                    view.findViewById<EditText>(R.id.fmRegisterOnce).addTextChangedListener(onceWatcher)
                    view.findViewById<EditText>(R.id.fmRegisterTwice).addTextChangedListener(twiceWatcher)
                    view.findViewById<EditText>(R.id.fmRegisterOnce).setOnEditorActionListener { v, actionId, event ->
                        onPhoneOnceEditorAction(this, view, v, actionId, event)
                    }
                    view.findViewById<EditText>(R.id.fmRegisterTwice).setOnEditorActionListener { v, actionId, event ->
                        onPhoneTwiceEditorAction(this, view, v, actionId, event)
                    }
                    // The key is read exactly as spelled, so renaming it reads a different
                    // preference.
                    view.findViewById<CheckBox>(R.id.fmRegisterLoginCheck).isChecked = Prefs.getBoolean("p_remenber")
                    view.findViewById<CheckBox>(R.id.fmRegisterLoginCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                        onPhoneLoginCheckChanged(buttonView, isChecked)
                    }

                    // One key drives the icons of both fields, so they are always shown or hidden
                    // as a group.
                    if (StringUtils.isEmpty(onceKey)) {
                        view.findViewById<ImageView>(R.id.fmRegisterOnceEye).hide()
                        view.findViewById<ImageView>(R.id.fmRegisterOnceDelete).hide()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceEye).hide()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceDelete).hide()
                    } else {
                        view.findViewById<ImageView>(R.id.fmRegisterOnceEye).show()
                        view.findViewById<ImageView>(R.id.fmRegisterOnceDelete).show()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceEye).show()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceDelete).show()
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterOnceDelete).setOnClickListener {
                        onPhoneOnceDeleteClick(view, it)
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterTwiceDelete).setOnClickListener {
                        onPhoneTwiceDeleteClick(view, it)
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterOnceEye).setOnClickListener {
                        onPhoneOnceEyeClick(view, it)
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterTwiceEye).setOnClickListener {
                        onPhoneTwiceEyeClick(view, this, it)
                    }
                }

                // The account is restored after the password setup. Its setText goes through the
                // account watcher, which was already attached above.
                if (StringUtils.isEmpty(account)) {
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).hide()
                } else {
                    view.findViewById<EditText>(R.id.fmRegisterAccount).setText(account)
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).show()
                }
                view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).setOnClickListener {
                    onPhoneAccountDeleteClick(view, it)
                }

                if (!StringUtils.isEmpty(account)) {
                    val time = Code.onCheck(account, type)
                    if (time > 0) {
                        onTimeCount(time)
                    }
                }
                if (!StringUtils.isEmpty(account) && !_mActivity.isEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).invisible()
                }
                if (!StringUtils.isEmpty(code) && code.length != 6) {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).invisible()
                }

                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                        !StringUtils.isEmpty(account)
                                && !StringUtils.isEmpty(code)
                                && _mActivity.isEmail(account)
                                && code.length == 6
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onPhoneSureClick(this, view, it)
                }
            }
            // No onLanguage call and no place picker in this flow. Otherwise it mirrors flow 5,
            // with e-mail labels and the same bind-type check for the password rows.
            6 -> {
                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_email_title
                view.findViewById<TextView>(R.id.fmRegisterTitleHint).textResource = R.string.fm_register_email_title_hint
                view.findViewById<TextView>(R.id.fmRegisterAccountTitle).textResource = R.string.fm_register_email_account_title
                view.findViewById<EditText>(R.id.fmRegisterAccount).hintResource = R.string.fm_register_email_account_hint
                view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_email_account_warn
                view.findViewById<Button>(R.id.fmRegisterSure).textResource = R.string.fm_register_new_sure

                view.findViewById<TextView>(R.id.fmRegisterPlaceTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterPlaceLayout).hide()

                view.findViewById<LinearLayout>(R.id.fmRegisterOtherLayout).hide()

                accountWatcher.setView(view)
                view.findViewById<EditText>(R.id.fmRegisterAccount).addTextChangedListener(accountWatcher)
                view.findViewById<EditText>(R.id.fmRegisterAccount).setOnEditorActionListener { v, actionId, event ->
                    onEmailAccountEditorAction(this, view, v, actionId, event)
                }

                // The password fields are only shown for bind type "4"
                bind_type = Prefs.getString("bind_type_login_", "")
                // Same rule as flow 5: the password rows are only shown when the stored bind type
                // equals "4".
                if (bind_type == "4") {
                    view.findViewById<TextView>(R.id.fmRegisterOnceTitle).show()
                    view.findViewById<ConstraintLayout>(R.id.fmRegisterLayout1).show()
                    view.findViewById<TextView>(R.id.fmRegisterOnceWarn).invisible()
                    view.findViewById<TextView>(R.id.fmRegisterTwiceTitle).show()
                    view.findViewById<ConstraintLayout>(R.id.fmRegisterLayout2).show()
                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn).invisible()
                    view.findViewById<LinearLayout>(R.id.fmRegisterLayout3).show()

                    onceWatcher.setView(view)
                    twiceWatcher.setView(view)
                    view.findViewById<EditText>(R.id.fmRegisterOnce).addTextChangedListener(onceWatcher)
                    view.findViewById<EditText>(R.id.fmRegisterTwice).addTextChangedListener(twiceWatcher)
                    view.findViewById<EditText>(R.id.fmRegisterOnce).setOnEditorActionListener { v, actionId, event ->
                        onEmailOnceEditorAction(this, view, v, actionId, event)
                    }
                    view.findViewById<EditText>(R.id.fmRegisterTwice).setOnEditorActionListener { v, actionId, event ->
                        onEmailTwiceEditorAction(this, view, v, actionId, event)
                    }
                    view.findViewById<CheckBox>(R.id.fmRegisterLoginCheck).isChecked = Prefs.getBoolean("p_remenber")
                    view.findViewById<CheckBox>(R.id.fmRegisterLoginCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                        onEmailLoginCheckChanged(buttonView, isChecked)
                    }

                    if (StringUtils.isEmpty(onceKey)) {
                        view.findViewById<ImageView>(R.id.fmRegisterOnceEye).hide()
                        view.findViewById<ImageView>(R.id.fmRegisterOnceDelete).hide()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceEye).hide()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceDelete).hide()
                    } else {
                        view.findViewById<ImageView>(R.id.fmRegisterOnceEye).show()
                        view.findViewById<ImageView>(R.id.fmRegisterOnceDelete).show()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceEye).show()
                        view.findViewById<ImageView>(R.id.fmRegisterTwiceDelete).show()
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterOnceDelete).setOnClickListener {
                        onEmailOnceDeleteClick(view, it)
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterTwiceDelete).setOnClickListener {
                        onEmailTwiceDeleteClick(view, it)
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterOnceEye).setOnClickListener {
                        onEmailOnceEyeClick(view, it)
                    }
                    view.findViewById<ImageView>(R.id.fmRegisterTwiceEye).setOnClickListener {
                        onEmailTwiceEyeClick(view, this, it)
                    }
                }

                if (StringUtils.isEmpty(account)) {
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).hide()
                } else {
                    view.findViewById<EditText>(R.id.fmRegisterAccount).setText(account)
                    view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).show()
                }
                view.findViewById<ImageView>(R.id.fmRegisterAccountDelete).setOnClickListener {
                    onEmailAccountDeleteClick(view, it)
                }

                if (!StringUtils.isEmpty(account)) {
                    val time = Code.onCheck(account, type)
                    if (time > 0) {
                        onTimeCount(time)
                    }
                }
                if (!StringUtils.isEmpty(account) && !account.isPhoneNumber()) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).invisible()
                }
                if (!StringUtils.isEmpty(code) && code.length != 6) {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).invisible()
                }

                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                        !StringUtils.isEmpty(account)
                                && !StringUtils.isEmpty(code)
                                && account.isPhoneNumber()
                                && code.length == 6
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onEmailSureClick(this, view, it)
                }
            }
        }
    }
}
