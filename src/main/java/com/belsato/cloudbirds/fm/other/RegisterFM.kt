/*
 * RegisterFM is one fragment that runs six account flows, chosen by
 * "bundle_default_register_type": registering, recovering a password, confirming the current phone
 * or e-mail before a change, and entering a new phone or e-mail. A request passes through fixed
 * steps. The send label calls onCheckTime, then onTimeCount. onSend asks the server whether the
 * account exists. onCode opens the picture dialog, and onCodeNet loads its image. onCodeNext asks
 * for the real code, and the countdown starts. The sure button then goes through onCheckSure and
 * onCheckCode to another activity, a server check or onChangeAccount. Every network reply lands in
 * registerHandler, keyed by msg.what, and reads account, code and the password fields that the
 * text watchers keep current.
 */
package com.belsato.cloudbirds.fm.other

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.SureDialog
import com.belsato.cloudbirds.ui.dialog.VDCodeDialog
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LoadingUtil
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.cloud.web.ImgCodeTask
import com.belsato.own.md.net.Base
import com.belsato.own.md.old.Friends
import com.google.gson.JsonSyntaxException
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import com.belsato.cloudbirds.ac.LoginAC
import com.belsato.own.app.OWN
import org.jetbrains.anko.dimen
import kotlin.math.max
import kotlin.math.min
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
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
import android.content.Intent
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.KeyEvent
import android.widget.CompoundButton
import androidx.core.widget.addTextChangedListener
import com.belsato.cloudbirds.ac.CountryCodeActivity
import com.belsato.own.box.AnimationHelper
import com.belsato.own.box.NetworkUtil2
import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.app.Power
import com.belsato.own.box.AppState
import com.belsato.own.box.LogUtil2
import com.belsato.own.cloud.web.HttpPostTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.belsato.own.box.LocaleChecker
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show
import android.graphics.Point
import android.os.CountDownTimer
import com.ixroto.base.utils.OpensslUtil
import com.ixroto.account.ForgetPwdActivity
import com.ixroto.account.LoginActivity
import com.ixroto.account.RegisterActivity
import android.os.Looper
import com.belsato.own.box.view.ViewVisibility

/**
 * type is read once in onCreate, and nearly every later step switches on it. Layout, watchers,
 * requests and navigation all assume it keeps that value for the fragment's life.
 */
class RegisterFM : BaseFM() {

    /**
     * The running countdown on the send label. onTimeCount and onDestroyView cancel it.
     * onNetTimeCount(true) and onTimeCount assign a new one.
     */
    private var counter: CodeCountTimer? = null
    /**
     * The chosen region. onLanguage sets it from the device locale, or the country picker sets it
     * in onActivityResult. Its servercode becomes the countryCode of the code request. Type 6
     * never calls onLanguage, so there it stays null unless the picker sets it, and onCodeNext
     * then falls back to a value stored in Prefs under the account.
     */
    private var countryCode: Friends? = null
    /**
     * Becomes true once a CHECK_CODE reply has status "0". In types 5 and 6, onCheckSure then
     * skips onCheckCode and calls onChangeAccount directly, with the loading indicator.
     */
    private var isCheck = false

    /**
     * Set by onTimeCount and cleared by a failed request or by the timer's onFinish. While it is
     * true, onTimeClick ignores taps on the send label, so only one code request runs at a time.
     */
    private var isCounting: Boolean = false

    /**
     * Guideline end offset in pixels for this type and screen height. onCreateView sets it, and
     * the LoginKeyBoard subscriber reuses it to place the guideline against the keyboard height.
     */
    private var nowLength: Int = 0


    /**
     * 0 -> 注册
     * 1 -> 忘记密码
     * 3 -> 修改手机号
     * 4 -> 修改邮箱
     * 5 -> 新手机号
     * 6 -> 新邮箱
     */
    private var type: Int = 0

    /**
     * The picture-code dialog, non-null from onCode until a GET_CODE outcome closes it. The
     * loading indicator stops first on every outcome. Status "-11" keeps the dialog open and
     * requests a new picture. Every other outcome dismisses the dialog and clears this field.
     */
    private var vdCodeDialog: VDCodeDialog? = null

    /**
     * msg.what values. Each HttpPostTask or ImgCodeTask receives one at construction, and
     * registerHandler uses it to pick the branch that parses the reply.
     */
    private val CHECK_ACCOUNT = 0x1
    private val GET_CODE = 0x2
    private val CHECK_CODE = 0x3
    private val CHANGE_ACCOUNT = 0x4
    private val GET_IMG_CODE = 0x5

    /**
     * Country code of the region picked in onActivityResult.
     */
    private var cCode = ""
    /**
     * The phone number or e-mail being worked on. It comes from arguments in onCreate and
     * afterwards from AccountTextWatcher. It is also the key under which Code stores countdown and
     * session data, so changing it mid-flow makes Code.onCheck and Code.onVerify look up a
     * different entry.
     */
    private var account: String = ""
    /**
     * The verification code the user types, mirrored by CodeKeyWatcher. Every check on the sure
     * button requires exactly six characters, e.g. "12345" shows the code warning and disables the
     * button.
     */
    private var code: String = ""
    /**
     * The key delivered by a fragment result with requestCode 3, copied back into arguments so a
     * recreated fragment still has it.
     */
    private var key = ""
    /**
     * The new password and its repeat, used only when bind_type is "4". onCheckSure requires the
     * first to pass NetworkUtil2.isPasswordValid and both to be equal. onChangeAccount encrypts
     * onceKey for the request, and a successful change stores it encrypted in Prefs.
     */
    private var onceKey: String? = null
    private var twiceKey: String? = null

    /**
     * lazy gives one instance per fragment. onDestroyView can only detach a watcher through the
     * very object that was attached, so a fresh instance there would leave the old watcher on the
     * field.
     */
    private val onceWatcher by lazy { OnceKeyWatcher(this) }
    private val twiceWatcher by lazy { TwiceKeyWatcher(this) }
    private val accountWatcher by lazy { AccountTextWatcher(this) }
    private val codeWatcher by lazy { CodeKeyWatcher(this) }
    /**
     * Read from Prefs "bind_type_login_" for types 5 and 6. The value "4" adds the two password
     * fields. A successful change then also stores the password and token, clears the preference
     * and posts LoginSure instead of MeRefresh.
     */
    private var bind_type: String? = null
    /**
     * The code type passed to onCode, kept so that a refreshed picture and the follow-up request
     * use the same value. Page type 0 gives 0, 1 gives 1, 3 and 5 give 2, and 4 and 6 give 4. It
     * stays -1 until onCode runs.
     */
    private var getCodeType = -1
    /**
     * The text the user typed into the picture dialog, sent as "vdCode" by onCodeNext(Int).
     */
    private var dataImgCode: String? = null
    /**
     * Saved by onCodeNext(Int), together with typeNew, so that the signed request in
     * onCodeNext(String) repeats the same country code and code type as the first request.
     */
    private var countryCodeNew = ""
    private var typeNew = ""

    /**
     * Handler() binds to the looper of the thread that builds the fragment, so every branch
     * touches views on that thread. A null msg.obj is handled as a failed request, and otherwise
     * obj.toString() is parsed as JSON with fastjson.
     */
    private val registerHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The account check decides whether a code may be requested, and the outcome that
                // counts as success depends on type. Registering (0) and the new phone or e-mail
                // flows (5, 6) need the account to be absent ("-3"). Recovering a password (1)
                // needs it to exist ("-4"). Any other combination ends with a message and
                // onNetTimeCount(false).
                CHECK_ACCOUNT -> if (msg.obj != null) {//检查账号
                    try {
                        when (JSON.parseObject(msg.obj.toString(), Base::class.java).status) {
                            "-1" -> {
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.platform_error))
                            }//平台无效
                            "-2" -> {
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.email_or_phone_invalid))
                            }//邮箱无效/手机号码无效
                            "-3" -> {//邮箱/手机号不存在
                                // The absent account opens the picture dialog with the matching
                                // code type. onCode(0) is for registering, onCode(2) for a new
                                // phone and onCode(4) for a new e-mail. In flow 1 an absent
                                // account means there is nothing to recover.
                                when (type) {
                                    0 -> {
                                        onCode(0)
                                    }
                                    5 -> {
                                        onCode(2)
                                    }
                                    6 -> {
                                        onCode(4)
                                    }
                                    else -> {
                                        onNetTimeCount(false)
                                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.forget_no_account))
                                    }
                                }
                            }
                            "-4" -> {//邮箱/手机号已存在
                                when (type) {
                                    0 -> {
                                        onNetTimeCount(false)
                                        // An existing account while registering shows a SureDialog
                                        // that is handed Opera.RegisterExist, the event the
                                        // RegisterExist subscriber of this class answers by
                                        // popping the page and opening LoginActivity.
                                        SureDialog(_mActivity, 0, R.string.fm_register_time_hint, 0, 0, Opera.RegisterExist())
                                    }
                                    1 -> {
                                        onCode(1)
                                    }
                                    else -> {
                                        onNetTimeCount(false)
                                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.the_user_has_been_existed))
                                    }
                                }
                            }
                            "-5" -> {
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.email_or_phone_invalid))
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        onNetTimeCount(false)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    } catch (e: JSONException) {
                        onNetTimeCount(false)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }

                } else {
                    onNetTimeCount(false)
                    // getString needs the fragment attached, so the message is shown only while
                    // the activity is alive and the fragment is added. The label reset before it
                    // runs in any case.
                    if (!_mActivity.isDestroyed && isAdded)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                }
                GET_CODE -> {

                    // Reply to either code request: the first one from onCodeNext(Int) or the
                    // signed one from onCodeNext(String). The dialog's spinner is stopped first,
                    // whatever the outcome.
                    if (vdCodeDialog != null)
                        vdCodeDialog!!.hideLoading()

                    if (msg.obj != null) {
                        try {
                            val jsonObject = JSON.parseObject(msg.obj.toString(), com.belsato.own.md.net.Code::class.java)
                            when (jsonObject.status) {
                                "0" -> {
                                    // Code sent. The dialog closes, and 388 ms later
                                    // onNetTimeCount(true, data) stores the returned data through
                                    // Code.onAdd and starts the 60-second countdown, followed by
                                    // the "sent" message.
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    postDelayed({
                                        onNetTimeCount(true, jsonObject.data)
                                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.vf_send_ok))
                                    }, 388)
                                }
                                "1" -> {
                                    // Status "1" asks for a second, signed request. The decrypted
                                    // data becomes the signKey in onCodeNext(String), and its
                                    // reply comes back to this same branch. An empty data instead
                                    // ends the attempt with the server's own error text.
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    if (jsonObject.data.isNotEmpty()) {
                                        val decryption = CryptoUtil.decrypt(jsonObject.data)//解密
                                        onCodeNext(decryption)
                                    } else {
                                        onNetTimeCount(false)
                                        IoCtrl.showSharedDialog(_mActivity, jsonObject.error)
                                    }
                                }
                                "-2" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.phone_number_wrong))
                                }
                                "-3" -> {//发送过于频繁
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.get_verify_code_too_frequent))
                                }
                                "-4" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.email_or_phone_invalid))
                                }
                                "-6" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.phone_rule))
                                }
                                "-7" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.wrong_country_code))

                                }
                                "-11" -> {//图片校验错误
                                    // Wrong picture text. The dialog stays open with an error, and
                                    // onCodeNet fetches a new picture with the saved getCodeType.
                                    // isCounting is left as it is, so the send label stays blocked
                                    // until the dialog reports a close (300) or another outcome
                                    // arrives.
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.setErrorText(getString(R.string.re_qsrpic_error))
                                        onCodeNet(getCodeType)
                                    }
                                }
                                "-12" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-13" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-14" -> {
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_invalid))
                                }
                                else -> {
                                    // Any status not listed shows the server's own error text
                                    // after closing the dialog and resetting the label.
                                    if (vdCodeDialog != null) {
                                        vdCodeDialog!!.dialog.dismiss()
                                        vdCodeDialog = null
                                    }
                                    onNetTimeCount(false)
                                    IoCtrl.showSharedDialog(_mActivity, jsonObject.error)
                                }
                            }
                        } catch (e: JSONException) {
                            // A reply that can't be parsed closes the dialog and resets the send
                            // label, like any other failure.
                            if (vdCodeDialog != null) {
                                vdCodeDialog!!.dialog.dismiss()
                                vdCodeDialog = null
                            }
                            onNetTimeCount(false)
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                        }
                    } else {
                        // No reply at all is reported as a network error rather than a failed
                        // request.
                        if (vdCodeDialog != null) {
                            vdCodeDialog!!.dialog.dismiss()
                            vdCodeDialog = null
                        }
                        onNetTimeCount(false)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.net_work_err))
                    }
                }
                // Server verdict on the typed code, requested by onCheckCode for types 3 and 4. On
                // "0", types 3 and 4 replace this page with a new RegisterFM of type 5 or 6, so
                // the new phone or e-mail can be entered. startWithPop removes the confirming page
                // from the back stack.
                CHECK_CODE -> {
                    if (msg.obj != null) {
                        try {
                            when (JSON.parseObject(msg.obj.toString(), Base::class.java).status) {
                                "0" -> {
                                    // The password is set on the current app's pages: a new
                                    // account's on its register page, a forgotten one's on its
                                    // password page, given the account.
                                    when (type) {
                                        0 -> {
                                            LoadingUtil.dismiss()
                                            val bundle = Bundle(arguments)
                                            bundle.putInt("bundle_default_key_type", 0)
                                            bundle.putString("bundle_default_account", account)
                                            bundle.putString("bundle_default_code", code)
                                            bundle.putString("bundle_default_key", key)
                                            bundle.putString("bundle_default_place", if (countryCode != null) countryCode!!.servercode else "")
                                            startActivity(Intent(_mActivity, RegisterActivity::class.java))
                                        }
                                        1 -> {
                                            LoadingUtil.dismiss()
                                            val bundle = Bundle(arguments)
                                            bundle.putInt("bundle_default_key_type", 1)
                                            bundle.putString("bundle_default_account", account)
                                            bundle.putString("bundle_default_code", code)
                                            bundle.putString("bundle_default_key", key)
                                            bundle.putString("bundle_default_place", if (countryCode != null) countryCode!!.servercode else "")
                                            startActivity(Intent(_mActivity, ForgetPwdActivity::class.java).putExtra("jumpType", 97).putExtra("account", account))
                                        }
                                        3 -> {
                                            LoadingUtil.dismiss()
                                            val bundle = Bundle()
                                            bundle.putInt("bundle_default_register_type", 5)
                                            startWithPop(RegisterFM.newInstance(bundle))
                                        }
                                        4 -> {
                                            LoadingUtil.dismiss()
                                            val bundle = Bundle()
                                            bundle.putInt("bundle_default_register_type", 6)
                                            startWithPop(RegisterFM.newInstance(bundle))
                                        }
                                        5 -> {
                                            // Types 5 and 6 go on to the change request. The
                                            // loading indicator stays up until the CHANGE_ACCOUNT
                                            // reply closes it.
                                            onChangeAccount()
                                        }
                                        6 -> {
                                            onChangeAccount()
                                        }
                                    }
                                    // Set for every type that reaches "0". From then on,
                                    // onCheckSure in types 5 and 6 skips the code check and sends
                                    // the change directly.
                                    isCheck = true
                                }
                                "-2" -> {
                                    // Statuses "-2", "-3", "-12" and "-13" all appear as an
                                    // expired code, "-4" as a wrong code and "-14" as an invalid
                                    // one. Each first closes the loading indicator that
                                    // onCheckCode showed.
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-3" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-4" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_error))
                                }
                                "-12" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-13" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-14" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_invalid))
                                }

                                else -> {
                                    // Any other status, including one the server adds later, is
                                    // shown as a system error.
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.system_error_please_connect_system_managers))
                                }
                            }
                        } catch (e: JSONException) {
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                        }
                    } else {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }
                }
                CHANGE_ACCOUNT -> {//修改手机/邮箱
                    // The loading indicator from onCheckSure or CHECK_CODE is closed before the
                    // reply is read. A missing or unparseable reply then shows a request-failed
                    // message.
                    LoadingUtil.dismiss()
                    if (msg.obj != null) {
                        try {
                            when (JSON.parseObject(msg.obj.toString(), Base::class.java).status) {
                                "0" -> {
                                    // Success stores the new value as "user_phone" for type 5 or
                                    // "user_email" for any other type. It then posts
                                    // AccountRefresh and ChangeAccountClose and pops this page. An
                                    // empty account skips the Prefs write and the MeRefresh or
                                    // LoginSure event, but the other steps still run.
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.host_setting_success))
                                    if (type == 5) {//修改手机号码
                                        if (!StringUtils.isEmpty(account)) {
                                            Prefs.put("user_phone", account)
                                            if (bind_type != null && bind_type.equals("4")) {
                                                // With bind_type "4" the user also chose a password
                                                // on this page. Its encrypted form and the companion
                                                // token are stored, "bind_type_login_" is cleared so
                                                // the password fields are not shown again, and
                                                // LoginSure is posted instead of MeRefresh.
                                                Prefs.put("user_pwd", CryptoUtil.encrypt(onceKey)) //账号密码
                                                Prefs.put("token", token)
                                                Prefs.put("bind_type_login_", "")
                                                EventBus2.getDefault(_mActivity).post(Opera.LoginSure())
                                            } else
                                                EventBus2.getDefault(_mActivity).post(Opera.MeRefresh(1))
                                        }
                                    } else {//修改邮箱
                                        if (!StringUtils.isEmpty(account)) {
                                            Prefs.put("user_email", account)
                                            if (bind_type != null && bind_type.equals("4")) {
                                                Prefs.put("user_pwd", CryptoUtil.encrypt(onceKey)) //账号密码
                                                Prefs.put("token", token)
                                                Prefs.put("bind_type_login_", "")
                                                EventBus2.getDefault(_mActivity).post(Opera.LoginSure())
                                            } else
                                                EventBus2.getDefault(_mActivity).post(Opera.MeRefresh(2))
                                        }
                                    }
                                    EventBus2.getDefault(_mActivity).post(Opera.AccountRefresh())//通知用户界面UI刷新
                                    EventBus2.getDefault(_mActivity).post(Opera.ChangeAccountClose())
                                    pop()
                                }
                                "-2" -> {
                                    // Statuses "-2" and "-3" take different paths. "-2" shows a
                                    // system error. "-3" posts CameraDisConnect and a SureDialog
                                    // that is handed RegisterLogout, which the subscriber of this
                                    // class answers by closing the database through
                                    // AppState.DatabaseInit.
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.system_error_please_connect_system_managers))
                                }
                                "-3" -> {
                                    EventBus2.getDefault(_mActivity).post(Opera.CameraDisConnect())
                                    SureDialog(_mActivity, R.string.dialog_hint, R.string.message, 0, 0, Opera.RegisterLogout())
                                }
                                "-12" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-13" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                                }
                                "-14" -> {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_invalid))
                                }
                            }
                        } catch (e: JSONException) {
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                        }
                    } else {
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }
                }
                // Reply from ImgCodeTask. The string "success" means the picture is ready in
                // ImgCodeTask.getBitmap() and goes into the dialog if it is still open. Any other
                // value, or none, is handled by the branches that follow.
                GET_IMG_CODE -> {
                    if (msg.obj != null) {
                        if (msg.obj == "success") {
                            val bitmap = ImgCodeTask.getBitmap()//获取图片验证码信息
                            if (vdCodeDialog != null)
                                vdCodeDialog!!.setImage(bitmap)
                        } else {
                            // The get-code button is re-enabled and the count state reset so the
                            // user can retry after the image failed to load.
                            view!!.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true
                            view!!.findViewById<TextView>(R.id.fmRegisterTime).isClickable = true
                            onNetTimeCount(false)
                            if (vdCodeDialog != null && vdCodeDialog!!.dialog != null && vdCodeDialog!!.dialog.isShowing)
                                vdCodeDialog!!.setImage(null as Bitmap?)
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                        }
                    } else {
                        // With no reply at all, the send label is re-enabled and reset, the
                        // picture is blanked if the dialog is showing, and a request-failed
                        // message appears.
                        view!!.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true
                        view!!.findViewById<TextView>(R.id.fmRegisterTime).isClickable = true
                        onNetTimeCount(false)
                        if (vdCodeDialog != null && vdCodeDialog!!.dialog != null && vdCodeDialog!!.dialog.isShowing)
                            vdCodeDialog!!.setImage(null as Bitmap?)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }
                }
            }
            // Handler's own handleMessage does nothing, so this call adds no behaviour.
            super.handleMessage(msg)
        }
    }

    /**
     * token is shared by every RegisterFM instance. With bind_type "4" it is both sent with the
     * change request and stored in Prefs after success.
     */
    companion object {
        var token: String? = null
        private var vdCode: Bitmap? = null

        /**
         * The bundle becomes the fragment's arguments. onCreate reads
         * "bundle_default_register_type" from it (0 when absent) and "bundle_default_account".
         */
        fun newInstance(bundle: Bundle): RegisterFM {
            val fragment = RegisterFM()
            fragment.arguments = bundle
            return fragment
        }
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate, before the view exists, lets keyboard, logout and close events
        // reach the subscriber methods of this class for as long as the fragment stays registered.
        EventBus2.get(_mActivity).register(this)
        if (arguments != null) {
            // For types 3 and 4 the account being confirmed always comes from arguments. The other
            // types keep the empty default unless a non-empty account was passed in, e.g. from the
            // login page.
            type = arguments!!.getInt("bundle_default_register_type", 0)
            when (type) {
                3, 4 -> {
                    account = arguments?.getString("bundle_default_account").toString()
                }
                else -> {
                    val defAccount = arguments?.getString("bundle_default_account")
                    if (!StringUtils.isEmpty(defAccount))
                        account = defAccount!!
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Marks that the register page is on screen, a flag LoginAC reads.
        LoginAC.isInRegist = true
        val itemView = inflater.inflate(R.layout.fm_register, container, false)

        // Positions guideline fmRegisterLine from the bottom. nowLength is a per-type dimension,
        // taking the "_old" variant on screens 1920 px tall or less. With a stored keyboard height
        // it is combined by max for types 3 and 4 and for 6 on tall screens, and by min for 0, 1
        // and 5 and for 6 on short screens.
        when (type) {
            3 -> {
                // resources is used only while the fragment is added. If it is not, nowLength
                // stays 0 and the guideline keeps its layout value.
                if (isAdded) {
                    nowLength = if (resources.displayMetrics.heightPixels > 1920) {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_change_phone)
                    } else {
                        itemView.context.dimen(R.dimen.fm_register_keyboard_change_phone_old)
                    }

                    // onKeyBoard() returns -1 when no keyboard height is known, and then the
                    // dimension is used alone. With keyboard 800 and nowLength 600, type 3 gets
                    // max = 800.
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
                        // Example for the min rule: keyboard 800 and nowLength 600 give 600 for
                        // registering, so the guideline never sits higher than the dimension.
                        itemView.findViewById<Guideline>(R.id.fmRegisterLine).setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                    }
                }
            }
        }
        return itemView
    }

    /**
     * The watchers are nested classes, not inner ones, so the fragment is passed in explicitly.
     * Kotlin still lets them reach its private fields. setView must run before the watcher is
     * attached, or the lateinit rootView throws on the first edit.
     */
    class OnceKeyWatcher(private val registerFm: RegisterFM) : TextWatcher {
        private var orglength: Int = 0

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            // start is the start index of the change, not a length. Only an edit at the very
            // beginning is checked for a leading space.
            orglength = start
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        private lateinit var rootView: View

        fun setView(view: View) {
            rootView = view
        }

        /**
         * Keeps onceKey equal to the field and shows the eye and delete icons only while there is
         * text. The sure button is enabled once both password fields are non-empty. Validity and
         * equality are checked later by onCheckSure.
         */
        override fun afterTextChanged(editable: Editable?) {

            val text = editable.toString()

            val tv = rootView.findViewById<TextView>(R.id.fmRegisterOnceWarn)
            ViewVisibility.dismiss(tv)

            if (StringUtils.isEmpty(text)) {
                registerFm.onceKey = ""

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceEye)
                ViewVisibility.hide(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceDelete)
                ViewVisibility.hide(dtv)

                rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
            } else {
                registerFm.onceKey = text

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceEye)
                ViewVisibility.show(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceDelete)
                ViewVisibility.show(dtv)

                when (registerFm.type) {

                    2 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.twiceKey)
                    }

                    else -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.twiceKey)
                    }

                }
            }
        }
}

    /**
     * Mirrors OnceKeyWatcher for the repeat field. It also hides the keyboard five seconds after
     * the last keystroke in that field.
     */
    class TwiceKeyWatcher(val registerFm: RegisterFM) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        private lateinit var rootView: View
        /**
         * The handler is bound to the main looper, so hideTask always runs on the UI thread.
         * cancelHideTask lets other code drop a pending hide.
         */
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
        private val hideTask = Runnable {
            WindowHelper.hideKeyboard(registerFm._mActivity, rootView)
        }

        fun setView(view: View) {
            rootView = view
        }

        fun cancelHideTask() {
            handler.removeCallbacks(hideTask)
        }

        override fun afterTextChanged(editable: Editable?) {

            val text = editable.toString()

            val tv = rootView.findViewById<TextView>(R.id.fmRegisterTwiceWarn)
            ViewVisibility.dismiss(tv)

            if (StringUtils.isEmpty(text)) {
                registerFm.twiceKey = ""

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceEye)
                ViewVisibility.hide(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceDelete)
                ViewVisibility.hide(dtv)

                rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                // Emptying the field also cancels a pending keyboard hide.
                handler.removeCallbacks(hideTask)
            } else {
                registerFm.twiceKey = text

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceEye)
                ViewVisibility.show(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceDelete)
                ViewVisibility.show(dtv)

                // restart the delay so the task runs 5 s after the last input
                handler.removeCallbacks(hideTask)
                handler.postDelayed(hideTask, 5 * 1000)

                when (registerFm.type) {

                    2 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.onceKey)
                    }

                    else -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.onceKey)
                    }

                }

            }
        }
}

    /**
     * Keeps code equal to the code field. Whether any text enables the sure button depends on
     * type. Types 3 and 4 have no account field, so any non-empty code enables it. The others also
     * need a non-empty account. Length and account format wait for onCheckSure.
     */
    class CodeKeyWatcher(val registerFm: RegisterFM) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {

            val text = editable.toString()

            val warn = rootView.findViewById<TextView>(R.id.fmRegisterCodeWarn)
            ViewVisibility.dismiss(warn)

            if (StringUtils.isEmpty(text)) {
                registerFm.code = ""

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterCodeDelete)
                ViewVisibility.hide(atv)

                rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                // Emptying the code cancels the delayed keyboard hide started by an earlier
                // keystroke.
                handler.removeCallbacks(hideTask)
            } else {

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterCodeDelete)
                ViewVisibility.show(atv)

                registerFm.code = text
                // restart the delay so the task runs 5 s after the last input
                handler.removeCallbacks(hideTask)
                handler.postDelayed(hideTask, 5 * 1000)

                when (registerFm.type) {

                    0, 1 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.account)
                    }

                    3, 4 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = true
                    }

                    5, 6 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.account)
                    }

                }
            }

        }

        private lateinit var rootView: View
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
        private val hideTask = Runnable {
            WindowHelper.hideKeyboard(registerFm._mActivity, rootView)
        }

        fun setView(view: View) {
            rootView = view
        }
}

    /**
     * Attached only for types 0, 1, 5 and 6, the flows with an account field. It keeps account
     * equal to the text, and non-empty text enables the sure button whenever a code is present.
     * The format check waits for onCheckSure.
     */
    class AccountTextWatcher(private val registerFm: RegisterFM) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        private lateinit var rootView: View

        fun setView(view: View) {
            rootView = view
        }

        override fun afterTextChanged(editable: Editable?) {
            when (registerFm.type) {

                0, 1, 5, 6 -> {

                    val text = editable.toString()

                    val warn = rootView.findViewById<TextView>(R.id.fmRegisterAccountWarn)
                    ViewVisibility.dismiss(warn)

                    if (StringUtils.isEmpty(text)) {

                        registerFm.account = ""

                        val atv = rootView.findViewById<ImageView>(R.id.fmRegisterAccountDelete)
                        ViewVisibility.hide(atv)

                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false

                    } else {

                        val atv = rootView.findViewById<ImageView>(R.id.fmRegisterAccountDelete)
                        ViewVisibility.show(atv)

                        registerFm.account = text

                        when (registerFm.type) {
                            0, 1, 5, 6 -> {

                                rootView.findViewById<Button>(R.id.fmRegisterSure)
                                    .let { bt ->
                                        bt.isEnabled = !StringUtils.isEmpty(registerFm.code)
                                    }
                            }
                        }
                    }

                }
            }
        }
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title layout starts fully transparent, and onEnterAnimationEnd fades it in once the
        // transition ends.
        view.findViewById<ConstraintLayout>(R.id.fmRegisterTitleLayout).alpha = 0f
        WindowHelper.instance.adjust(_mActivity, view)

        view.findViewById<ImageView>(R.id.fmRegisterBack).setOnClickListener {
            onBackClick(this, it)
        }

        // setView must come before addTextChangedListener, because setText on the restored code
        // fires the watcher at once and it reads rootView.
        codeWatcher.setView(view)
        view.findViewById<EditText>(R.id.fmRegisterCode).addTextChangedListener(codeWatcher)
        view.findViewById<EditText>(R.id.fmRegisterCode).setOnEditorActionListener { v, actionId, event ->
            onCodeEditorAction(this, view, v, actionId, event)
        }
        // account and code outlive the view on the back stack. Restoring the text refills the
        // fields, and the watchers then set the icons and the button.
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
        // The send label starts enabled. The countdown switches isClickable, not isEnabled, to
        // block it.
        view.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true

        // 0: register, 1: forgotten password, 3: change phone, 4: change e-mail, 5: phone account, 6: e-mail account
        when (type) {
            0 -> {
                // Sets a default region from the locale before any code request, so countryCode is
                // already non-null if the user never opens the picker.
                onLanguage(view)

                view.findViewById<TextView>(R.id.fmRegisterPlace).setOnClickListener {
                    onRegisterPlaceClick(this, it)
                }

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

                // Code.onCheck(account, type) gives the milliseconds left of a countdown started
                // earlier for this account and flow, so reopening the page resumes it. 42000 shows
                // 42 and counts down. A result of 0 or less leaves the label free.
                if (!StringUtils.isEmpty(account)) {
                    val time = Code.onCheck(account, type)
                    if (time > 0) {
                        onTimeCount(time)
                    }
                }
                // The warning shows for a non-empty account that is neither an e-mail address nor
                // a phone number. An empty account shows no warning.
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
                // onLinkSetting builds the agreement sentence with tappable spans.
                // LinkMovementMethod makes ClickableSpan receive taps, and the transparent
                // highlight stops a tapped span from being tinted.
                view.findViewById<TextView>(R.id.fmRegisterCheckText).text = onLinkSetting(_mActivity)
                view.findViewById<TextView>(R.id.fmRegisterCheckText).highlightColor = Color.TRANSPARENT
                view.findViewById<TextView>(R.id.fmRegisterCheckText).movementMethod = LinkMovementMethod.getInstance()
                view.findViewById<CheckBox>(R.id.fmRegisterCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                    onRegisterCheckChanged(view, this, buttonView, isChecked)
                }
                // On entry the sure button needs a non-empty, well-formed account, a six-character
                // code and the ticked agreement box. Later edits re-evaluate it through the
                // watchers and onRegisterCheckChanged.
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
            1 -> {
                // Flow 1 reuses the register layout with its own titles, hides
                // fmRegisterOtherLayout and has no agreement check before onCheckCode.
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
                view.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                        !StringUtils.isEmpty(account)
                                && !StringUtils.isEmpty(code)
                                && (_mActivity.isEmail(account) || account.isPhoneNumber())
                                && code.length == 6
                view.findViewById<Button>(R.id.fmRegisterSure).setOnClickListener {
                    onForgetSureClick(this, view, it)
                }
            }
            3 -> {
                // Confirming the current phone: the account comes from arguments. The place and
                // account inputs are hidden, and the number appears in the title hint inside a
                // blue font tag that Html.fromHtml renders.
                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_phone_change_title
                view.findViewById<TextView>(R.id.fmRegisterTitleHint).text =
                        Html.fromHtml(getString(R.string.fm_register_phone_change_hint) + "<font color='#1777FF'>\t" + account + "</font>")

                view.findViewById<TextView>(R.id.fmRegisterPlaceTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterPlaceLayout).hide()
                view.findViewById<TextView>(R.id.fmRegisterAccountTitle).hide()
                view.findViewById<ConstraintLayout>(R.id.fmRegisterAccountLayout).hide()
                view.findViewById<TextView>(R.id.fmRegisterAccountWarn).hide()
                view.findViewById<LinearLayout>(R.id.fmRegisterOtherLayout).hide()

                // Unlike the other flows, this check runs without testing account, because the
                // account is expected from arguments. A running countdown resumes, and otherwise
                // the label stays free.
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
                    onPhoneChangeSureClick(this, view, it)
                }
            }
            4 -> {
                view.findViewById<TextView>(R.id.fmRegisterTitle).textResource = R.string.fm_register_email_change_title
                // The e-mail is shown through maskAccount, while the phone in type 3 is shown as
                // it is.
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
            5 -> {
                // Entering a new phone: region picker and account field, with the password fields
                // added only for bind_type "4".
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
                        onPhoneOnceEditorAction(this, view, v, actionId, event)
                    }
                    view.findViewById<EditText>(R.id.fmRegisterTwice).setOnEditorActionListener { v, actionId, event ->
                        onPhoneTwiceEditorAction(this, view, v, actionId, event)
                    }
                    // The remember box starts from "p_remenber", and each change writes it back.
                    view.findViewById<CheckBox>(R.id.fmRegisterLoginCheck).isChecked = Prefs.getBoolean("p_remenber")
                    view.findViewById<CheckBox>(R.id.fmRegisterLoginCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                        onPhoneLoginCheckChanged(buttonView, isChecked)
                    }

                    // The eye and delete icons of both password fields follow onceKey alone when
                    // the view is rebuilt.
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
                // Only a phone number is accepted here. Type 6 accepts only an e-mail address, and
                // types 0 and 1 accept either.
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
                    onPhoneSureClick(this, view, it)
                }
            }
            6 -> {
                // Entering a new e-mail: the place picker is hidden and onLanguage is not called,
                // so countryCode stays null unless it was set before. onCodeNext then uses the
                // country code stored in Prefs under the account.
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
                    onEmailSureClick(this, view, it)
                }
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        // Runs after the enter transition. The window adjustment is repeated, and the title layout
        // fades in from the alpha 0 set in onViewCreated.
        super.onEnterAnimationEnd(savedInstanceState)
        WindowHelper.instance.adjust(_mActivity,this.view)

        if(this.view != null){
            val layout = view?.findViewById<ConstraintLayout>(R.id.fmRegisterTitleLayout)
            AnimationHelper.fadeIn(layout!!)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Flows 0 and 1 pop and open the login activity, consuming the press. The change flows
        // post ChangeAccountClose and return false, so onBackClick and the default back handling
        // still pop the page.
        if(type == 0 || type == 1){//登录->注册页
            pop(); _mActivity.startActivity(Intent(_mActivity, LoginActivity::class.java))
            return true
        }else{
            EventBus2.get(_mActivity).post(Opera.ChangeAccountClose())
        }
        return false
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request 3 carries a key. RESULT_OK stores it, or an empty string when absent, in key and
        // in arguments so it survives recreation. Any other result leaves for the login activity.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                val bundleKey = data?.getString("bundle_default_key")
                key = if (TextUtils.isEmpty(bundleKey)) {
                    ""
                } else {
                    bundleKey.toString()
                }
                val arg = arguments
                if (arg != null) {
                    arg.putString("bundle_default_key", key)
                }
            } else {
                pop(); _mActivity.startActivity(Intent(_mActivity, LoginActivity::class.java))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 is the country picker started by onPlaceClick. The returned Friends updates
        // the place label, countryCode for onCodeNext and cCode. A cancelled pick or missing data
        // keeps the earlier region.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return
                countryCode = data.getParcelableExtra("country")

                if (countryCode != null) {
                    LogUtil2.log("" + countryCode)
                    view?.findViewById<TextView>(R.id.fmRegisterPlace)?.text =
                        countryCode!!.countryname
                    cCode = countryCode!!.countrycode
                }
            }
        }
    }

    override fun onDestroyView() {
        // The countdown is cancelled so it stops writing into a view that is going away. Removing
        // a watcher that was never attached to a field has no effect.
        if (counter != null) counter!!.cancel()
        when(type){
            0, 1, 5, 6 -> view?.findViewById<EditText>(R.id.fmRegisterAccount)?.removeTextChangedListener(accountWatcher)
        }
        view?.findViewById<EditText>(R.id.fmRegisterCode)?.removeTextChangedListener(codeWatcher)
        view?.findViewById<EditText>(R.id.fmRegisterOnce)?.removeTextChangedListener(onceWatcher)
        view?.findViewById<EditText>(R.id.fmRegisterTwice)?.removeTextChangedListener(twiceWatcher)
        EventBus2.of(get_mActivity()).unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterFM(event: Opera.LoginKeyBoard) {
        if (event.show) {
            val lineGuide = view?.findViewById<Guideline>(R.id.fmRegisterLine)
            when (type) {
                0, 1, 5-> lineGuide?.setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                3, 4-> lineGuide?.setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                6->{
                    if (isAdded) {
                        if (resources.displayMetrics.heightPixels > 1920) {
                            lineGuide?.setGuidelineEnd(max(OWN.own().onKeyBoard(), nowLength))
                        } else {
                            lineGuide?.setGuidelineEnd(min(OWN.own().onKeyBoard(), nowLength))
                        }
                    }

                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterFM(event: Opera.RegisterLogout) {
        AppState.DatabaseInit.close(get_mActivity())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterFM(event: Opera.RegisterExist) {
        pop(); _mActivity.startActivity(Intent(_mActivity, LoginActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isInRegist(event: Opera.isInRegist) {
        when(type){
            0,1-> { pop(); _mActivity.startActivity(Intent(_mActivity, LoginActivity::class.java)) }
            3,4,5,6-> {
                pop()
                EventBus2.of(get_mActivity()).post(Opera.ChangeAccountClose())
            }
        }

    }

    private fun onLinkSetting(ac: BaseAC): SpannableString {
        val agree = ac.getString(R.string.fm_register_choose)
        val user = ac.getString(R.string.fm_register_user)
        val secret = ac.getString(R.string.fm_register_secret)

        val oI = agree.indexOf(user)
        val oL = user.length + oI
        val tI = agree.indexOf(secret)
        val tL = secret.length + tI

        val ssb = SpannableString(agree)

        val oiV = oI - 1
        val tlV = tL + 1

        // indexOf gives -1 for a title not found, so spans are set only when both titles start
        // after index 0. Otherwise the sentence stays plain text.
        if (oI > 0 && tI > 0) {
            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), 0, oiV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false//去掉下划线
                }

                // Flipping the box fires its listener, so onRegisterCheckChanged updates the sure
                // button and the hint picture.
                override fun onClick(widget: View) {
                    val checkBox = view?.findViewById<CheckBox>(R.id.fmRegisterCheck)
                    if (checkBox != null) {
                        val check = view?.findViewById<CheckBox>(R.id.fmRegisterCheck)
                        checkBox.isChecked = !check?.isChecked!!
                    }
                }
            }, 0, oiV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), oI, oL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(ac, R.color.default_text_choose)), oI, oL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(UserAgreementSpan(ac), oI, oL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), tI, tL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(ac, R.color.default_text_choose)), tI, tL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(PrivacyPolicySpan(ac), tI, tL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The one character after the second title, e.g. the closing ".", is coloured white
            // and covered by HiddenTextSpan.
            ssb.setSpan(BackgroundColorSpan(ContextCompat.getColor(ac, R.color.white)), tL, tlV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(ac, R.color.white)), tL, tlV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(HiddenTextSpan(), tL, tlV, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return ssb
    }

    /**
     * 点击60秒倒计时
     */
    private fun onTimeCount(time: Long) {
        // Starts or resumes the countdown. Exactly 60000 ms is a fresh tap from onCheckTime:
        // onSend sends the request, and the timer starts only when GET_CODE succeeds. Any other
        // value comes from Code.onCheck and runs the timer at once. In both cases isCounting and
        // the non-clickable label block further taps.
        if (counter != null) counter!!.cancel()
        isCounting = true

        view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = false
        if (time == 60000L) onSend() else {
            // The label shows whole seconds left, e.g. 42000 ms becomes "42", and the timer then
            // counts down from that.
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.let { tv -> tv.text = String.format(getString(R.string.fm_register_time), (time / 1000).toInt().toString()) }
            counter = CodeCountTimer(this, time)
            counter!!.start()
        }
        WindowHelper.hideKeyboard(get_mActivity(), view)
    }

    /**
     * 获取验证码倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun onNetTimeCount(success: Boolean, message: String = "") {
        // On success the code data is stored with Code.onAdd under account and type. Code.onCheck
        // and Code.onVerify read this later for the remaining time and session id. A 60-second
        // timer then starts. On failure the label returns to the send text and becomes tappable.
        if (success) {
            com.belsato.own.md.db.Code.onAdd(account, code, message, type)
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.let { tv -> tv.text = String.format(getString(R.string.fm_register_time), "60") }
            counter = CodeCountTimer(this, 60 * 1000L)
            counter!!.start()
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = false
        }else{
            isCounting = false
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.let { tv -> tv.text = getString(R.string.fm_register_send) }
            view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = true
        }
    }

    //发送
    private fun onSend() {
        // Flows with an editable account first ask the server whether it exists, and CHECK_ACCOUNT
        // decides the rest. Flows 3 and 4 confirm an account that already exists and go straight
        // to the picture dialog with code type 2 or 4.
        when(type){
            0, 1,5,6-> {

                val p = HashMap<String?, String?>()
                p["email_phone"] = account
                val pm = HashMap<String?, String>()
                pm["url"] = Power.Url.API_USER_CHECK_ACCOUNT_URL
                HttpPostTask(registerHandler,CHECK_ACCOUNT).execute(pm, p)
            }
            3->  onCode(2)
            4->  onCode(4)
        }
    }

    private fun onCheckTime(view: View) {
        // Validates the account before any code request. Type 5 takes a phone only, 6 an e-mail
        // only, and 0 and 1 either; 3 and 4 only need a network. An invalid account shows its
        // warning and sends nothing. A missing network shows an error and leaves the countdown
        // unstarted.
        when (type) {
            5 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_phone_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                        onTimeCount(60000)
                    } else {
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                    }
                }
            }
            6 -> {
                if (!NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_email_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                        onTimeCount(60000)
                    } else {
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                    }
                }
            }
            0, 1 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account) && !NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                        onTimeCount(60000)
                    } else {
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                    }
                }
            }
            else -> {
                if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                    onTimeCount(60000)
                } else {
                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                }
            }
        }
    }

    private fun onCheckSure(view: View) {
        // Runs on the sure button. In types 5 and 6 with bind_type "4", the password warnings are
        // updated first. A change is sent only for a valid account, a six-character code and a
        // valid, matching password pair. Before isCheck is set the code goes through onCheckCode;
        // afterwards onChangeAccount runs with the loading indicator.
        when (type) {
            5 -> {
                if (bind_type != null) {
                    if (bind_type == "4") {
                        if (NetworkUtil2.isPasswordValid(onceKey)) {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.hide()
                            if (StringUtils.isEmpty(twiceKey)) {
                                view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                            } else {
                                // A non-empty repeat that differs from the first password only
                                // shows its warning here. The later checks then send nothing.
                                if (onceKey != twiceKey) {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                                } else {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.hide()
                                }
                            }
                        } else {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.show()
                            view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                        }
                    }
                }
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_phone_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    // A code of other than six characters shows the code warning and disables the
                    // button until the code is edited again.
                    if (code.length == 6) {
                        if (bind_type != null) {
                            if (bind_type == "4") {
                                if (NetworkUtil2.isPasswordValid(onceKey)) {
                                    if (onceKey == twiceKey) {
                                        if (!isCheck) {
                                            onCheckCode()
                                        } else {
                                            WindowHelper.hideKeyboard(get_mActivity(), view)
                                            LoadingUtil.show(get_mActivity())
                                            onChangeAccount()
                                        }
                                    }
                                }
                            } else if (!isCheck) {
                                onCheckCode()
                            } else {
                                WindowHelper.hideKeyboard(get_mActivity(), view)
                                LoadingUtil.show(get_mActivity())
                                onChangeAccount()
                            }
                        } else if (!isCheck) {
                            onCheckCode()
                        } else {
                            WindowHelper.hideKeyboard(get_mActivity(), view)
                            LoadingUtil.show(get_mActivity())
                            onChangeAccount()
                        }
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            6 -> {
                if (bind_type != null) {
                    if (bind_type == "4") {
                        if (NetworkUtil2.isPasswordValid(onceKey)) {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.hide()
                            if (StringUtils.isEmpty(twiceKey)) {
                                view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                            } else {
                                if (onceKey != twiceKey) {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                                } else {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.hide()
                                }
                            }
                        } else {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.show()
                            view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                        }
                    }
                }

                if (!NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_email_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    if (code.length == 6) {
                        if (bind_type != null) {
                            if (bind_type == "4") {
                                if (NetworkUtil2.isPasswordValid(onceKey)) {
                                    if (onceKey == twiceKey) {
                                        if (!isCheck) {
                                            onCheckCode()
                                        } else {
                                            WindowHelper.hideKeyboard(get_mActivity(), view)
                                            LoadingUtil.show(get_mActivity())
                                            onChangeAccount()
                                        }
                                    }
                                }
                            } else if (!isCheck) {
                                onCheckCode()
                            } else {
                                WindowHelper.hideKeyboard(get_mActivity(), view)
                                LoadingUtil.show(get_mActivity())
                                onChangeAccount()
                            }
                        } else if (!isCheck) {
                            onCheckCode()
                        } else {
                            WindowHelper.hideKeyboard(get_mActivity(), view)
                            LoadingUtil.show(get_mActivity())
                            onChangeAccount()
                        }
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            0 -> {
                // Registering also needs the agreement box. Without it a dialog and a hint
                // picture, picked by whether the locale is Chinese, appear instead of the check.
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account) && !NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    if (code.length == 6) {
                        if (view.findViewById<CheckBox>(R.id.fmRegisterCheck).isChecked) {
                            onCheckCode()
                        } else {
                            IoCtrl.showDialog(get_mActivity(), getString(R.string.fm_register_choose_warn))
                            view.findViewById<LinearLayout>(R.id.agree_tip_pic_ll).show()
                            if (LocaleChecker.isChinese()) {
                                view.findViewById<ImageView>(R.id.img_agreepic).setImageResource(R.mipmap.agree_tip_pic)
                            } else {
                                view.findViewById<ImageView>(R.id.img_agreepic).setImageResource(R.mipmap.agree_tip_pic_en)
                            }
                        }
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            1 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account) && !NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    if (code.length == 6) {
                        onCheckCode()
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            else -> {
                // Types 3 and 4 have only the code to check, because their account came from
                // arguments.
                if (code.length == 6) {
                    onCheckCode()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                }
            }
        }
    }

    /**
     * Types 0 and 1 open the current app's password step, 3 and 4 post the code for server
     * verification, and 5 and 6 go to onChangeAccount.
     */
    private fun onCheckCode() {
        when (type) {
            0 -> {
                LoadingUtil.dismiss()
                // The password page gets the account and the code checked here.
                startActivity(Intent(_mActivity, RegisterActivity::class.java).putExtra("account", account).putExtra("captcha", code))
            }
            1 -> {
                LoadingUtil.dismiss()
                startActivity(Intent(_mActivity, ForgetPwdActivity::class.java).putExtra("jumpType", 97).putExtra("account", account).putExtra("captcha", code))
            }
            // The code is checked on the server with the session id stored for this account and
            // type, sent as the sid map, the third argument. The reply arrives at CHECK_CODE,
            // which opens type 5 or 6 on success.
            3 -> {
                WindowHelper.hideKeyboard(get_mActivity(), getView())
                LoadingUtil.show(get_mActivity())
                val map = HashMap<String, String>()
                map["appkey"] = get_mActivity().packageName
                map["secret"] = "YOUR_APP_SECRET"
                map["vfcode"] = code
                map["token"] = Prefs.getString(Power.Prefer.TOKEN, "")
                val fUrl = HashMap<String, String>()
                fUrl["url"] = Power.Url.CHECK_VFCODE_URL
                val disk = HashMap<String, String>()
                disk["sid"] = Code.onVerify(account, type)
                HttpPostTask(registerHandler, CHECK_CODE).execute(fUrl, map, disk)
            }
            4 -> {
                WindowHelper.hideKeyboard(get_mActivity(), getView())
                LoadingUtil.show(get_mActivity())
                val map = HashMap<String, String>()
                map["appkey"] = get_mActivity().packageName
                map["secret"] = "YOUR_APP_SECRET"
                map["vfcode"] = code
                map["token"] = Prefs.getString(Power.Prefer.TOKEN, "")
                val fUrl = HashMap<String, String>()
                fUrl["url"] = Power.Url.CHECK_VFCODE_URL
                val disk = HashMap<String, String>()
                disk["sid"] = Code.onVerify(account, type)
                HttpPostTask(registerHandler, CHECK_CODE).execute(fUrl, map, disk)
            }
            5 -> {
                onChangeAccount()
            }
            6 -> {
                onChangeAccount()
            }
        }
    }

    private fun onCode(type: Int) {
        // The parameter shadows the page type, so getCodeType holds the code type. The dialog is
        // sized from the display and reports through a local handler. Message 100 carries the
        // typed picture text, which is stored in dataImgCode and sent with onCodeNext. Message 200
        // asks for a new picture.
        getCodeType = type
        val wm = _mActivity.windowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        val tip = getString(R.string.re_tip_s_data)
        val handler = @SuppressLint("HandlerLeak") object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    100 -> {
                        val obj = msg.obj.toString()
                        // An empty answer shows a hint and keeps the dialog open for another try.
                        if (obj == null || obj == "") {
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.fm_register_code_hint))
                            return
                        }
                        dataImgCode = obj
                        if (vdCodeDialog != null) {
                            vdCodeDialog!!.dialog.dismiss()
                        }
                        onCodeNext(getCodeType)
                    }
                    200 -> {
                        onCodeNet(getCodeType)
                    }
                    // Message 300 (dialog closed) makes the send label tappable again and resets
                    // the count state.
                    300 -> {
                        view!!.findViewById<TextView>(R.id.fmRegisterTime).isClickable = true
                        onNetTimeCount(false)
                    }
                }
            }
        }
        vdCodeDialog = VDCodeDialog(_mActivity, point, tip, handler)
        onCodeNet(type)
    }

    /**
     * UserModule验证码
     */
    private fun onCodeNet(type: Int) {
        // Requests a picture for the account with the given code type. The session id comes from
        // Code.onVerify(account, type) with that code type. The reply goes to GET_IMG_CODE, which
        // fills the open dialog.
        val account = account
        val params = HashMap<String, String?>()
        params["email_phone"] = account
        params["type"] = type.toString()
        params["countryCode"] = ""
        params["appkey"] = _mActivity.packageName
        params["lang"] = LocaleChecker.language()
        params["JSESSIONID"] = Code.onVerify(account, type)
        val mHttpMap = HashMap<String, String?>()
        mHttpMap["url"] = Power.Url.API_USER_VDCODE_URL
        val task = ImgCodeTask(registerHandler, GET_IMG_CODE)
        task.execute(mHttpMap, params)
    }

    private fun onCodeNext(type: Int) {
        // Asks for the phone or e-mail code. When NetworkUtil2.isAccountValid accepts the account,
        // the country code comes from the picked or default region, or else from Prefs under the
        // account. With neither, only type 3 still sends, with an empty countryCode, and the
        // others stop with a hint. Any other account is sent without countryCode.
        typeNew = type.toString()
        if (NetworkUtil2.isAccountValid(_mActivity, account)) {
            if (countryCode == null) {
                LogUtil2.log("----countryCode is null")
                val countryCodeSp = Prefs.getString(account, "")
                if (StringUtils.isEmpty(countryCodeSp)) {
                    if (this.type == 3) {
                        val params = HashMap<String, String?>()
                        params["email_phone"] = account
                        params["type"] = type.toString()
                        params["countryCode"] = ""
                        params["vdCode"] = dataImgCode
                        params["JSESSIONID"] = Code.onVerify(account, type)
                        params["appkey"] = _mActivity.packageName
                        params["lang"] = LocaleChecker.language()
                        val mHttpMap = HashMap<String, String?>()
                        mHttpMap["url"] = Power.Url.API_USER_VFCODE_URL
                        val codeTask = HttpPostTask(registerHandler, GET_CODE)
                        codeTask.execute(mHttpMap, params)
                    } else {
                        onNetTimeCount(false)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.register_country_tip))
                    }
                } else {
                    // Remembered for the signed follow-up. onCodeNext(String) appends it only when
                    // it is non-empty.
                    countryCodeNew = countryCodeSp
                    val params = HashMap<String, String?>()
                    params["email_phone"] = account
                    params["type"] = type.toString()
                    params["countryCode"] = countryCodeSp
                    params["vdCode"] = dataImgCode
                    params["JSESSIONID"] = Code.onVerify(account, type)
                    params["lang"] = LocaleChecker.language()
                    params["appkey"] = _mActivity.packageName
                    val mHttpMap = HashMap<String, String?>()
                    mHttpMap["url"] = Power.Url.API_USER_VFCODE_URL
                    val codeTask = HttpPostTask(registerHandler, GET_CODE)
                    codeTask.execute(mHttpMap, params)
                }
            } else {
                countryCodeNew = countryCode!!.servercode
                LogUtil2.log("----countryCode is not null")
                val params = HashMap<String, String?>()
                params["email_phone"] = account
                params["type"] = type.toString()
                params["countryCode"] = countryCode!!.servercode
                params["lang"] = LocaleChecker.language()
                params["vdCode"] = dataImgCode
                params["JSESSIONID"] = Code.onVerify(account, type)
                params["appkey"] = _mActivity.packageName
                val mHttpMap = HashMap<String, String?>()
                mHttpMap["url"] = Power.Url.API_USER_VFCODE_URL
                val codeTask = HttpPostTask(registerHandler, GET_CODE)
                codeTask.execute(mHttpMap, params)
            }
        } else {
            val params = HashMap<String, String?>()
            params["email_phone"] = account
            params["type"] = type.toString()
            params["lang"] = LocaleChecker.language()
            params["vdCode"] = dataImgCode
            params["JSESSIONID"] = Code.onVerify(account, type)
            params["appkey"] = _mActivity.packageName
            val mHttpMap = HashMap<String, String?>()
            mHttpMap["url"] = Power.Url.API_USER_VFCODE_URL
            val codeTask = HttpPostTask(registerHandler, GET_CODE)
            codeTask.execute(mHttpMap, params)
        }
    }

    // Builds the query string with the given sign key and sends only its signature
    private fun onCodeNext(data: String) {
        // With countryCodeNew "86" and typeNew "0", the plain string is
        // platform=ANDROID&countryCode=86&type=0&email_phone=…&lang=…&appkey=…&signKey=…. Without
        // a country code that part is left out. OpensslUtil.rsaEncrypt encrypts it, and the reply
        // returns to GET_CODE.
        var params = "platform=ANDROID"
        if (!TextUtils.isEmpty(countryCodeNew)) {
            params = "$params&countryCode=$countryCodeNew"
        }
        params += "&type=" + typeNew
        params += "&email_phone=" + account
        params += "&lang=" + LocaleChecker.language()
        params += "&appkey=" + _mActivity.packageName
        params += "&signKey=$data"
        params = OpensslUtil.rsaEncrypt(params).toString()
        val key = HashMap<String, String?>()
        key["sign"] = params
        val mHttpMap = HashMap<String?, String?>()
        mHttpMap["url"] = Power.Url.API_USER_VFCODE_URL
        val codeTask = HttpPostTask(registerHandler, GET_CODE)
        codeTask.execute(mHttpMap, key)
    }

    /**UserModule switching Using account*/
    private fun onChangeAccount() {
        // Sends the new phone (type 5) or e-mail (any other type) to its change endpoint with the
        // typed code. The session id goes both as JSESSIONID and in the sid map. With bind_type
        // "4" the password is encrypted with encryptDataweb and the companion token is sent;
        // otherwise the token stored in Prefs is sent.
        val sid = Code.onVerify(account, type)
        val sidMap = HashMap<String?, String?>()
        sidMap["sid"] = sid

        val params = HashMap<String, String?>()
        params["JSESSIONID"] = Code.onVerify(account, type)
        params["appkey"] = _mActivity.packageName
        params["vfcode"] = code
        params["secret"] = "YOUR_API_SECRET"
        if (bind_type != null && bind_type == "4") {
            val key = CryptoUtil.encryptDataweb(onceKey)
            params["password"] = key
            params["token"] = token.toString() + ""
        } else {
            val token = Prefs.getString(Power.Prefer.TOKEN, "")
            params["token"] = token
        }
        val mHttpMap = HashMap<String?, String?>()
        if (type == 5) {
            params["phone"] = account
            mHttpMap["url"] = Power.Url.API_CHANG_PHONE_URL
        } else {
            params["email"] = account
            mHttpMap["url"] = Power.Url.API_CHANG_EAMIL_URL
        }

        val changeAccountTask = HttpPostTask(registerHandler, CHANGE_ACCOUNT)
        changeAccountTask.execute(mHttpMap, params, sidMap)
    }

    private fun onLanguage(view: View) {
        // Each supported region index from 0 to 4 picks a Friends with its dialling code, region
        // and display name. An unsupported locale uses the US entry, and the place label then
        // shows the chosen name.
        if (LocaleChecker.isSupported()) {
            val regionCode = LocaleChecker.regionIndex()
            when (regionCode) {
                0 -> //CN
                    countryCode = Friends("86", "CN", getString(R.string.fm_register_place_hint))
                1 -> //HK
                    countryCode = Friends("852", "HK", "中國香港")
                2 -> //MO
                    countryCode = Friends("853", "MO", "中國澳门")
                3 -> //TW
                    countryCode = Friends("886", "TW", "中國台湾")
                4 -> //US
                    countryCode = Friends("1", "US", "United States")
            }
        } else {
            countryCode = Friends("1", "US", "United States")
        }
        val tvPlace = view.findViewById<TextView>(R.id.fmRegisterPlace)
        tvPlace.text = countryCode!!.countryname
    }
    // The page's click, check and keyboard-key handlers: the same work in every flow that names
    // them (register, forgotten password, phone, e-mail).
    private fun onBackClick(fm: RegisterFM, v: View) {
        // Pops only when onBackPressedSupport returned false. The login flows have already left
        // for the login activity.
        if (!fm.onBackPressedSupport()) fm.pop()
    }

    private fun onTimeClick(fm: RegisterFM, view: View, v: View) {
        // Taps during a countdown are ignored, so one code request can't start while another runs.
        if (!fm.isCounting) fm.onCheckTime(view)
    }

    private fun onPlaceClick(fm: RegisterFM) {
        // Request code 100 is matched in onActivityResult, which reads the "country" extra.
        fm.startActivityForResult(Intent(fm._mActivity, CountryCodeActivity::class.java), 100)
    }

    private fun onRegisterPlaceClick(fm: RegisterFM, v: View) = onPlaceClick(fm)
    private fun onForgetPlaceClick(fm: RegisterFM, v: View) = onPlaceClick(fm)
    private fun onPhonePlaceClick(fm: RegisterFM, v: View) = onPlaceClick(fm)

    /**
     * Every flow's sure button ends in onCheckSure, which switches on type itself. The per-flow
     * names below only keep the click wiring readable.
     */
    private fun onSureClick(fm: RegisterFM, view: View) = fm.onCheckSure(view)
    private fun onRegisterSureClick(fm: RegisterFM, view: View, v: View) = onSureClick(fm, view)
    private fun onForgetSureClick(fm: RegisterFM, view: View, v: View) = onSureClick(fm, view)
    private fun onPhoneChangeSureClick(fm: RegisterFM, view: View, v: View) = onSureClick(fm, view)
    private fun onEmailChangeSureClick(fm: RegisterFM, view: View, v: View) = onSureClick(fm, view)
    private fun onPhoneSureClick(fm: RegisterFM, view: View, v: View) = onSureClick(fm, view)
    private fun onEmailSureClick(fm: RegisterFM, view: View, v: View) = onSureClick(fm, view)

    /** The keyboard's done key closes the keyboard; the key goes on to the field as usual. */
    private fun onEditorAction(fm: RegisterFM, view: View, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) WindowHelper.hideKeyboard(fm._mActivity, view)
        return false
    }

    private fun onCodeEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onRegisterAccountEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onForgetAccountEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onPhoneAccountEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onEmailAccountEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onPhoneOnceEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onPhoneTwiceEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onEmailOnceEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)
    private fun onEmailTwiceEditorAction(fm: RegisterFM, view: View, v: TextView, actionId: Int, event: KeyEvent?) = onEditorAction(fm, view, actionId)

    /** A field's delete icon empties it; its watcher then takes the value and the icons away. */
    private fun onClearField(view: View, id: Int) {
        view.findViewById<EditText>(id).setText("")
    }

    private fun onCodeDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterCode)
    private fun onRegisterAccountDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterAccount)
    private fun onForgetAccountDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterAccount)
    private fun onPhoneAccountDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterAccount)
    private fun onEmailAccountDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterAccount)
    private fun onPhoneOnceDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterOnce)
    private fun onPhoneTwiceDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterTwice)
    private fun onEmailOnceDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterOnce)
    private fun onEmailTwiceDeleteClick(view: View, v: View) = onClearField(view, R.id.fmRegisterTwice)

    /** A password's eye shows the password as text, a second tap hides it again. */
    private fun onEyeClick(view: View, fieldId: Int, eye: View) {
        val field = view.findViewById<EditText>(fieldId)
        // The eye's selected state tracks visibility: selected means TYPE_CLASS_TEXT with
        // VISIBLE_PASSWORD, otherwise PASSWORD, so each tap flips between the two.
        eye.isSelected = !eye.isSelected
        field.inputType = InputType.TYPE_CLASS_TEXT or
                if (eye.isSelected) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The cursor is moved after the last character once the input type changes.
        field.setSelection(field.text.length)
    }

    private fun onPhoneOnceEyeClick(view: View, v: View) = onEyeClick(view, R.id.fmRegisterOnce, v)
    private fun onPhoneTwiceEyeClick(view: View, fm: RegisterFM, v: View) = onEyeClick(view, R.id.fmRegisterTwice, v)
    private fun onEmailOnceEyeClick(view: View, v: View) = onEyeClick(view, R.id.fmRegisterOnce, v)
    private fun onEmailTwiceEyeClick(view: View, fm: RegisterFM, v: View) = onEyeClick(view, R.id.fmRegisterTwice, v)

    /** "Remember the password", read as "p_remenber" when the page opens. */
    private fun onPhoneLoginCheckChanged(buttonView: CompoundButton, isChecked: Boolean) = Prefs.put("p_remenber", isChecked)
    private fun onEmailLoginCheckChanged(buttonView: CompoundButton, isChecked: Boolean) = Prefs.put("p_remenber", isChecked)

    /** The agreement box: ticking it takes the hint picture away; the button follows the same rule as when the page opens. */
    private fun onRegisterCheckChanged(view: View, fm: RegisterFM, buttonView: CompoundButton, isChecked: Boolean) {
        // Unticking leaves the hint picture as it is. Only the button is re-evaluated, with
        // isChecked as the last condition.
        if (isChecked) view.findViewById<LinearLayout>(R.id.agree_tip_pic_ll).hide()
        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                !StringUtils.isEmpty(fm.account)
                        && !StringUtils.isEmpty(fm.code)
                        && (fm._mActivity.isEmail(fm.account) || fm.account.isPhoneNumber())
                        && fm.code.length == 6
                        && isChecked
    }

    /**
     * Ticks once a second and writes the whole seconds left into the send label, e.g. 41500 ms
     * shows 41. onFinish clears isCounting, restores the send text and makes the label tappable.
     * The view lookups allow for a fragment without a view.
     */
    private class CodeCountTimer(private val fm: RegisterFM, premillis: Long) : CountDownTimer(premillis, 1000L) {
        override fun onTick(counting: Long) {
            val tv = fm.view?.findViewById<TextView>(R.id.fmRegisterTime)
            if (tv != null) {
                val tip = fm.getString(R.string.fm_register_time)
                tv.text = String.format(tip, (counting / 1000).toInt().toString())
            }
        }

        override fun onFinish() {
            fm.isCounting = false
            fm.view?.findViewById<TextView>(R.id.fmRegisterTime)?.text = fm.getString(R.string.fm_register_send)
            fm.view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = true
            if (fm.type == 0) {
            }
        }

    }
}


