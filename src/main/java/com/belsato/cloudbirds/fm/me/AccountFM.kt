/*
 * Account management screen that shows the user ID, phone, masked email and the entry points for
 * password, security, logout and third-party binding. Every time the fragment becomes visible,
 * onSupportVisible runs the AccountRefresh handler directly. That handler reads the stored phone,
 * email and password from Prefs, caches them in fields and switches each row between its "add new"
 * and "existing value" forms. Tapping an existing phone or email row, or logout, opens a
 * SureDialog that carries an Opera event object, and a matching onAccountFM overload handles each
 * of those event types. Those handlers only receive bus events between the register in onCreate
 * and the unregister in onDestroy.
 */
package com.belsato.cloudbirds.fm.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.ChangeAccountAC
import com.belsato.cloudbirds.ac.OtherLoginAccountAC
import com.belsato.cloudbirds.ac.SafeAC
import com.belsato.cloudbirds.fm.other.RegisterFM
import com.belsato.cloudbirds.ui.dialog.SureDialog
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.AppState
import com.belsato.own.box.EmailUtils
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.box.view.hide
import com.belsato.own.box.ext.log
import com.belsato.own.box.view.show as visible

import com.ixroto.mine.ResetPwdActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivityForResult

/*
*@Description: 账号管理
*/
class AccountFM : BaseFM() {

    /**
     * Set from the "bundle_default_id" argument and replaced by the signed-in user ID on
     * MainChangeBg. onViewCreated reads it, so it must be assigned before the view is built.
     */
    private lateinit var ID: String
    /**
     * The raw stored phone number, refreshed by onCountPhone. It is sent to ChangeAccountAC and
     * checked first by onCountAccount.
     */
    private var phone = ""
    /**
     * The unmasked email address. The screen shows only the masked form, while this raw value is
     * sent to ChangeAccountAC.
     */
    private var email = ""
    /**
     * Filled by onCountKey only when the "user_pwd" pref is not blank.
     */
    private var key = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. While registered, the onMain and
        // onAccountFM subscribers receive posted events.
        EventBus2.of(_mActivity).register(this)
        // Because of the "" default, a bundle without the key yields "" rather than the text
        // "null".
        if (arguments != null) {
            ID = arguments?.getString("bundle_default_id", "").toString()
        }
        log("有时间要把账号密码统一管理，暂时用分散的计算")
    }

    companion object {
        fun newInstance(args: Bundle): AccountFM {
            val accountFMFactory = AccountFM()
            accountFMFactory.arguments = args
            return accountFMFactory
        }
    }

    //接收来自eventbutt回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainChangeBg) {
        // The view is null before onCreateView and after the view is destroyed, so the event is
        // dropped silently then.
        val accountFMRoot = view ?: return
        if (OWN.own() != null && OWN.own().userID > 0 && accountFMRoot != null) {
            if (accountFMRoot.findViewById<TextView>(R.id.fmAccountIDContent) != null) {
                // The ID text is updated only when there is a positive user ID and the ID label
                // exists.
                ID = OWN.own().userID.toString()
                view?.findViewById<TextView>(R.id.fmAccountIDContent)?.text = ID
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back arrow closes the whole host activity, not just this fragment.
        view.findViewById<Toolbar>(R.id.fmAccountBar).setNavigationOnClickListener { _mActivity.finish() }
        view.findViewById<TextView>(R.id.fmAccountIDContent).text = ID
        view.findViewById<TextView>(R.id.fmAccountPhoneNew).setOnClickListener {
            // Opens RegisterFM with register type 5. The email row uses 6, and ChangeAccountAC
            // receives 3 and 4 for the same two accounts.
            start(RegisterFM.newInstance(Bundle().apply {
                putInt("bundle_default_register_type", 5)
            }))
        }
        view.findViewById<TextView>(R.id.fmAccountPhone).setOnClickListener {
            // This row is clickable only when a phone is stored. The AccountNewPhone object given
            // to the dialog is the event type that the matching onAccountFM overload handles.
            SureDialog(_mActivity, 0, R.string.fm_account_phone_hint, 0, 0, Opera.AccountNewPhone())
        }

        view.findViewById<TextView>(R.id.fmAccountEmailNew).setOnClickListener {
            start(RegisterFM.newInstance(Bundle().apply {
                putInt("bundle_default_register_type", 6)
            }))
        }
        view.findViewById<TextView>(R.id.fmAccountEmail).setOnClickListener {
            SureDialog(_mActivity, 0, R.string.fm_account_email_hint, 0, 0, Opera.AccountNewEmail())
        }

        view.findViewById<TextView>(R.id.fmAccountKey).setOnClickListener {
            // Phone is preferred over email. An empty result means neither is stored, so a warning
            // shows instead of the password page.
            val account = onCountAccount()
            if (StringUtils.isEmpty(account)) {
                IoCtrl.showDialog(_mActivity, getString(R.string.fm_account_key_account_warn))
            } else {
                // The password page is the current app's (it reads the signed-in account itself).
                ResetPwdActivity.startResetPwdActivity(_mActivity)
            }
        }

        view.findViewById<TextView>(R.id.fmAccountSafe).setOnClickListener {
            // Request code 1 is also used for the bind screen below.
            _mActivity.startActivityForResult<SafeAC>(1)
        }
        view.findViewById<TextView>(R.id.fmAccountLogout).setOnClickListener {
            SureDialog(_mActivity, R.string.dialog_hint, R.string.message, 0, 0, Opera.AccountLogout())
        }

        // The bind row and both provider icons are made visible in code, whatever the layout sets.
        view.findViewById<TextView>(R.id.fmAccountBind).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.fmAccountBindIV).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.fmAccountWX).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.fmAccountGoogle).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.fmAccountBind).setOnClickListener {
            //绑定
            _mActivity.startActivityForResult<OtherLoginAccountAC>(1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each provider icon lights up if its digit appears anywhere in the stored string. For
        // example, "23" lights both icons and "1" greys both. A null value leaves the layout's
        // icons unchanged.
        val userType = Prefs.getString("user_type_login_")
        if (userType != null) {
            if (userType.contains("2")) {
                view?.findViewById<ImageView>(R.id.fmAccountWX)?.setImageResource(R.mipmap.get_weixindenglu)
            } else {
                view?.findViewById<ImageView>(R.id.fmAccountWX)?.setImageResource(R.mipmap.weixindenglu_hui)
            }
            if (userType.contains("3")) {
                view?.findViewById<ImageView>(R.id.fmAccountGoogle)?.setImageResource(R.mipmap.get_googlecirclefill)
            } else {
                view?.findViewById<ImageView>(R.id.fmAccountGoogle)?.setImageResource(R.mipmap.google_hui)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Calling the handler directly means the rows refresh on every return to this screen, with
        // no event posted.
        onAccountFM(Opera.AccountRefresh())
    }

    override fun onDestroy() {
        EventBus2.of(_mActivity).unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountFM(event: Opera.AccountRefresh) {
        // With no phone, only the "new" entry is shown and clickable. With a phone, the number row
        // takes over and the "new" entry is hidden and disabled.
        onCountPhone().also { phone ->
            if (StringUtils.isEmpty(phone)) {
                view?.findViewById<TextView>(R.id.fmAccountPhoneContent)?.hide()
                view?.findViewById<ImageView>(R.id.fmAccountPhoneNext)?.hide()
                view?.findViewById<TextView>(R.id.fmAccountPhoneNew)?.visible()
                view?.findViewById<TextView>(R.id.fmAccountPhone)?.isClickable = false
                view?.findViewById<TextView>(R.id.fmAccountPhoneNew)?.isClickable = true
            } else {
                //有手机就去显示
                view?.findViewById<TextView>(R.id.fmAccountPhoneContent)?.visible()
                view?.findViewById<ImageView>(R.id.fmAccountPhoneNext)?.visible()
                view?.findViewById<TextView>(R.id.fmAccountPhoneNew)?.hide()
                view?.findViewById<TextView>(R.id.fmAccountPhoneContent)?.text = phone
                view?.findViewById<TextView>(R.id.fmAccountPhone)?.isClickable = true
                view?.findViewById<TextView>(R.id.fmAccountPhoneNew)?.isClickable = false
            }
        }

        // The same toggle is applied to the email rows, but the text shown is the masked address
        // from onCountEmail.
        onCountEmail().also { email ->
            if (StringUtils.isEmpty(email)) {
                view?.findViewById<TextView>(R.id.fmAccountEmailContent)?.hide()
                view?.findViewById<ImageView>(R.id.fmAccountEmailNext)?.hide()
                view?.findViewById<TextView>(R.id.fmAccountEmailNew)?.visible()
                view?.findViewById<TextView>(R.id.fmAccountEmail)?.isClickable = false
                view?.findViewById<TextView>(R.id.fmAccountEmailNew)?.isClickable = true
            } else {
                view?.findViewById<TextView>(R.id.fmAccountEmailContent)?.visible()
                view?.findViewById<ImageView>(R.id.fmAccountEmailNext)?.visible()
                view?.findViewById<TextView>(R.id.fmAccountEmailNew)?.hide()
                view?.findViewById<TextView>(R.id.fmAccountEmailContent)?.text = email
                view?.findViewById<TextView>(R.id.fmAccountEmail)?.isClickable = true
                view?.findViewById<TextView>(R.id.fmAccountEmailNew)?.isClickable = false
            }
        }
        // Reloads the password field after the rows are updated.
        onCountKey()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountFM(event: Opera.AccountLogout) {
        // The camera-disconnect event is posted before AppState.logout runs.
        EventBus2.of(_mActivity).post(Opera.CameraDisConnect())
        AppState.logout(_mActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountFM(event: Opera.AccountNewPhone) {
        val intent = Intent(_mActivity, ChangeAccountAC::class.java)
        // Type 3 and the current raw phone tell ChangeAccountAC which account to change.
        intent.putExtra("bundle_default_register_type", 3)
        intent.putExtra("bundle_default_account", phone)
        _mActivity.startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountFM(event: Opera.AccountNewEmail) {
        val intent = Intent(_mActivity, ChangeAccountAC::class.java)
        // Type 4 goes with the raw, unmasked email.
        intent.putExtra("bundle_default_register_type", 4)
        intent.putExtra("bundle_default_account", email)
        _mActivity.startActivity(intent)
    }

    /**
     * Returns the same value it stores in phone, or "" when the pref is empty.
     */
    private fun onCountPhone(): String {
        var result = ""
        val userPhone = Prefs.getValue("user_phone", "")
        phone = ""
        if (!StringUtils.isEmpty(userPhone)) {
            // A cleared pref leaves phone empty, so no earlier number stays cached.
            phone = userPhone
            result = userPhone
        }
        return result
    }

    /**
     * Unlike onCountPhone, an empty pref leaves the email field as it was. The returned string is
     * masked, but the field keeps the full address.
     */
    private fun onCountEmail(): String {
        var result = ""
        //邮箱脱敏
        val userEmail = Prefs.getValue("user_email", "")
        if (!StringUtils.isEmpty(userEmail)) {
            email = userEmail
            result = EmailUtils.mailShot(email)
        }
        return result
    }

    private fun onCountAccount() = if (StringUtils.isEmpty(phone)) {
        if (StringUtils.isEmpty(email)) "" else email
    } else {
        phone
    }

    private fun onCountKey() {
        val local = Prefs.getValue("user_pwd", "")
        // Whitespace-only values such as "  " fail the trim check, so key keeps its earlier value.
        if (local != null && "" != local && local.trim().isNotEmpty()) {
            key = local
        }
    }

    /**
     * Returns false so this fragment does not consume the back press.
     */
    override fun onBackPressedSupport() = false
}
