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
import com.belsato.own.md.net.Code
import com.belsato.own.md.old.Friends
import com.google.gson.JsonSyntaxException

/**
 * Fragment behind several account flows, chosen by `type`. Types 0, 5 and 6 need an account that
 * does not exist yet. Type 1 needs one that already exists. Types 3 and 4 hand over to a new
 * RegisterFM of type 5 or 6 once their code is checked.
 */
class RegisterFM : BaseFM() {

    private var counter: CountTimer? = null
    private var countryCode: Friends? = null
    private var isCheck = false
    private var isCounting = false
    private var nowLength = 0
    private var type = 0

    private var vdCodeDialog: VDCodeDialog? = null

    /**
     * Values for `msg.what` on registerHandler. In every case `msg.obj` carries the raw response
     * text, and null means the request failed.
     */
    private val CHECK_ACCOUNT = 0x1
    private val GET_CODE = 0x2
    private val CHECK_CODE = 0x3
    private val CHANGE_ACCOUNT = 0x4
    private val GET_IMG_CODE = 0x5

    private var cCode = ""
    private var account = ""
    private var code = ""
    private var key = ""
    private var onceKey = ""
    private var twiceKey = ""

    private val onceWatcher by lazy { OnceKeyWatcher(this) }
    private val twiceWatcher by lazy { TwiceKeyWatcher(this) }
    private val accountWatcher by lazy { AccountTextWatcher(this) }
    private val codeWatcher by lazy { CodeKeyWatcher(this) }

    private var bind_type: String? = ""
    /**
     * Stays -1 until a code request sets it. It is sent again by onCodeNet when the image code is
     * rejected.
     */
    private var getCodeType = -1
    private var dataImgCode = ""
    private var countryCodeNew = ""
    private var typeNew = ""

    /**
     * Status values are compared as strings such as "-3". A status with no branch falls through
     * and nothing is shown.
     */
    private val registerHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // A null or unparsable response resets the count state through
                // onNetTimeCount(false) before the error dialog is shown.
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
                                // "Not found" is the wanted result here for types 0, 5 and 6, so a
                                // code is requested. The onCode argument follows the type: 0 gives
                                // 0, 5 gives 2, 6 gives 4.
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
                                // "Already exists" is the wanted result only for type 1. Type 0
                                // shows the exists dialog instead of requesting a code.
                                when (type) {
                                    0 -> {
                                        onNetTimeCount(false)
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
                    // Only this branch checks that the activity is alive and the fragment is
                    // attached before showing the dialog.
                    if (!_mActivity.isDestroyed && isAdded)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                }
                GET_CODE -> {

                    // Runs for every reply, before the status is read, so the image-code dialog is
                    // told about each response.
                    if (vdCodeDialog != null)
                        vdCodeDialog!!.onReply()

                    if (msg.obj != null) {
                        val jsonObject = JSON.parseObject(msg.obj.toString(), Code::class.java)
                        when (jsonObject.status) {
                            "0" -> {
                                // Every branch except "-11" dismisses the image-code dialog and
                                // clears the reference. This lets a later request build a new one.
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                // The countdown starts 388 ms after the dialog is dismissed, using
                                // the `data` the server returned for this request.
                                postDelayed({
                                    onNetTimeCount(true, jsonObject.data)
                                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.vf_send_ok))
                                }, 388)
                            }
                            "1" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                // Here `data` is encrypted. It is decrypted and handed to
                                // onCodeNext. Empty `data` falls back to showing the server's
                                // error text.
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
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.phone_number_wrong))
                            }
                            "-3" -> {//发送过于频繁
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.get_verify_code_too_frequent))
                            }
                            "-4" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.email_or_phone_invalid))
                            }
                            "-6" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.phone_rule))
                            }
                            "-7" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.wrong_country_code))

                            }
                            "-11" -> {//图片校验错误
                                // The dialog stays open to show the error, and a new image is
                                // requested with the same getCodeType. If the dialog is already
                                // gone, this status does nothing.
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.showError(getString(R.string.re_qsrpic_error))
                                    onCodeNet(getCodeType)
                                }
                            }
                            "-12" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                            }
                            "-13" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_overdue))
                            }
                            "-14" -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.verification_code_invalid))
                            }
                            else -> {
                                if (vdCodeDialog != null) {
                                    vdCodeDialog!!.dismiss()
                                    vdCodeDialog = null
                                }
                                onNetTimeCount(false)
                                IoCtrl.showSharedDialog(_mActivity, jsonObject.error)
                            }
                        }
                    } else {
                        if (vdCodeDialog != null) {
                            vdCodeDialog!!.dismiss()
                            vdCodeDialog = null
                        }
                        onNetTimeCount(false)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.net_work_err))
                    }
                }
                CHECK_CODE -> {
                    if (msg.obj != null) {
                        when (JSON.parseObject(msg.obj.toString(), Base::class.java).status) {
                            "0" -> {
                                // `arguments` is copied, so keys from the caller travel on to
                                // KeyFM along with account, code and key. The place is empty when
                                // no country is chosen. Request code 3 identifies the result when
                                // KeyFM returns.
                                when (type) {
                                    0 -> {
                                        LoadingUtil.dismiss()
                                        val bundle = Bundle(arguments)
                                        bundle.putInt("bundle_default_key_type", 0)
                                        bundle.putString("bundle_default_account", account)
                                        bundle.putString("bundle_default_code", code)
                                        bundle.putString("bundle_default_key", key)
                                        bundle.putString("bundle_default_place", if (countryCode != null) countryCode!!.servercode else "")
                                        startForResult(KeyFM.newInstance(bundle), 3)
                                    }
                                    1 -> {
                                        LoadingUtil.dismiss()
                                        val bundle = Bundle(arguments)
                                        bundle.putInt("bundle_default_key_type", 1)
                                        bundle.putString("bundle_default_account", account)
                                        bundle.putString("bundle_default_code", code)
                                        bundle.putString("bundle_default_key", key)
                                        bundle.putString("bundle_default_place", if (countryCode != null) countryCode!!.servercode else "")
                                        startForResult(KeyFM.newInstance(bundle), 3)
                                    }
                                    // startWithPop replaces this screen, so going back does not
                                    // return to the code check.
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
                                    // The loading indicator is left showing here. The
                                    // CHANGE_ACCOUNT reply dismisses it.
                                    5 -> {
                                        onChangeAccount()
                                    }
                                    6 -> {
                                        onChangeAccount()
                                    }
                                }
                                // Set after any "0" reply, whatever the type.
                                isCheck = true
                            }
                            "-2" -> {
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
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.system_error_please_connect_system_managers))
                            }
                        }
                    } else {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }
                }
                CHANGE_ACCOUNT -> {//修改手机/邮箱
                    // Dismissed before the status is read, so every reply, including a null one,
                    // clears the indicator.
                    LoadingUtil.dismiss()
                    if (msg.obj != null) {
                        when (JSON.parseObject(msg.obj.toString(), Base::class.java).status) {
                            "0" -> {
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.host_setting_success))
                                // Type 5 stores the phone, and every other type stores the email.
                                // An empty account skips the store and the events, but the screen
                                // is still refreshed and popped below.
                                if (type == 5) {//修改手机号码
                                    if (!StringUtils.isEmpty(account)) {
                                        Prefs.put("user_phone", account)
                                        // Bind type "4" means the user is logged in again with the
                                        // new account. The encrypted password and the shared token
                                        // are saved, and the bind marker is cleared.
                                        if (bind_type != null && bind_type.equals("4")) {
                                            Prefs.put("user_pwd", CryptoUtil.encrypt(onceKey)) //账号密码
                                            // `token` lives in the companion object, so it is
                                            // shared by all instances and set outside this
                                            // handler. It may still be null here.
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
                                // These posts and pop() run for every "0" reply, whichever branch
                                // was taken above.
                                EventBus2.getDefault(_mActivity).post(Opera.AccountRefresh())//通知用户界面UI刷新
                                EventBus2.getDefault(_mActivity).post(Opera.ChangeAccountClose())
                                pop()
                            }
                            "-2" -> {
                                IoCtrl.showSharedDialog(_mActivity, getString(R.string.system_error_please_connect_system_managers))
                            }
                            "-3" -> {
                                // The camera disconnect is posted before the logout dialog is
                                // shown.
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
                    } else {
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }
                }
                GET_IMG_CODE -> {
                    if (msg.obj != null) {
                        // Kotlin `==` compares the string contents here. The image itself is
                        // fetched from ImgCodeTask, not from the message.
                        if (msg.obj == "success") {
                            val bitmap = ImgCodeTask.getBitmap()//获取图片验证码信息
                            if (vdCodeDialog != null)
                                vdCodeDialog!!.setCodeImage(bitmap)
                        } else {
                            // The get-code button is re-enabled so the user can retry after the
                            // image failed to load.
                            view!!.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true
                            view!!.findViewById<TextView>(R.id.fmRegisterTime).isClickable = true
                            if (vdCodeDialog != null && vdCodeDialog!!.getDialog() != null && vdCodeDialog!!.getDialog().isShowing)
                                // The cast gives the null argument the `Bitmap?` type. The image
                                // is cleared only while the dialog is showing.
                                vdCodeDialog!!.setCodeImage(null as Bitmap?)
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                        }
                    } else {
                        view!!.findViewById<TextView>(R.id.fmRegisterTime).isEnabled = true
                        view!!.findViewById<TextView>(R.id.fmRegisterTime).isClickable = true
                        if (vdCodeDialog != null && vdCodeDialog!!.getDialog() != null && vdCodeDialog!!.getDialog().isShowing)
                            vdCodeDialog!!.setCodeImage(null as Bitmap?)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.http_request_failed))
                    }
                }
            }
            // Runs after every dispatch, including for unknown `what` values.
            super.handleMessage(msg)
        }
    }

    companion object {
        /**
         * Kept in the companion object, so it outlives a single fragment and is read when a
         * bind-type-4 account change succeeds.
         */
        var token: String? = null
        private var vdCode: Bitmap? = null

        /**
         * The bundle becomes the fragment's arguments. Callers pass the flow as
         * "bundle_default_register_type", for example 5 or 6.
         */
        fun newInstance(bundle: Bundle): RegisterFM {
            val fragment = RegisterFM()
            fragment.arguments = bundle
            return fragment
        }
    }

}
