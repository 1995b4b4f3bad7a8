package com.belsato.cloudbirds.fm.other

import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.VDCodeDialog
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.app.Power
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LocaleChecker
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.cloud.web.ImgCodeTask
import com.belsato.own.cloud.web.Signer
import com.belsato.own.md.db.Code
import com.belsato.own.md.old.Friends

// Verification-code and account-change requests, country selection, and the countdown helper.
// Members used here but declared in other parts of this class:
//   constructor RegisterFM()
//   fun onNetTimeCount(reset: Boolean, message: String? = null)
//   the initialisation of GET_CODE, CHANGE_ACCOUNT, GET_IMG_CODE and registerHandler
class RegisterFM : BaseFM() {
    private val GET_CODE: Int
    private val CHANGE_ACCOUNT: Int
    private val GET_IMG_CODE: Int
    private var countryCode: Friends? = null
    var countryCodeNew: String = ""
    private var dataImgCode: String? = null
    private var vdCodeDialog: VDCodeDialog? = null
    /**
     * Defaults to 1 until onCode stores the requested type.
     */
    private var getCodeType = 1

    var typeNew: String = ""
    private var type: Int = 0

    private val registerHandler: Handler

    private var onceKey: String? = null
    private var account: String? = null
    private var code: String? = null
    private var bind_type: String? = null

    private fun onCode(type: Int) {
        getCodeType = type
        val wm = _mActivity.windowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        val tip = getString(R.string.re_tip_s_data)
        // The handler reads getCodeType from the field, so a later onCode call changes the type
        // used by an older dialog's messages.
        val handler = @SuppressLint("HandlerLeak") object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Message 100 carries the text entered in the dialog. The dialog closes only
                    // once that text is non-empty, and then the code request goes out with the
                    // stored getCodeType.
                    100 -> {
                        val obj = msg.obj.toString()
                        if (obj == null || obj == "") {
                            IoCtrl.showSharedDialog(_mActivity, getString(R.string.fm_register_code_hint))
                            return
                        }
                        dataImgCode = obj
                        if (vdCodeDialog != null) {
                            vdCodeDialog!!.dismissDialog()
                        }
                        onCodeNext(getCodeType)
                    }
                    // Message 200 fetches a fresh image code for the same type.
                    200 -> {
                        onCodeNet(getCodeType)
                    }
                    // Message 300 makes the send label tappable again.
                    300 -> {
                        view!!.findViewById<TextView>(R.id.fmRegisterTime).isClickable = true
                    }
                }
            }
        }
        vdCodeDialog = VDCodeDialog(_mActivity, point, tip, handler)
        // The image-code request starts at once; its reply goes to registerHandler as
        // GET_IMG_CODE.
        onCodeNet(type)
    }

    /**
     * UserModule验证码
     */
    private fun onCodeNet(type: Int) {
        // Copied into a local so every parameter below uses the same value.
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

    /**
     * Picks the country code for the verification-code request. An explicitly chosen countryCode
     * wins. Next comes the value stored in Prefs under the account. With neither, only type 3
     * proceeds with an empty code; any other type stops the countdown and asks for a country. An
     * account that fails isAccountValid is sent with no countryCode key at all.
     */
    private fun onCodeNext(type: Int) {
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
                        // Resets the countdown because no request is sent on this path.
                        onNetTimeCount(false)
                        IoCtrl.showSharedDialog(_mActivity, getString(R.string.register_country_tip))
                    }
                } else {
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
        // The result looks like
        // "platform=ANDROID&countryCode=86&type=1&email_phone=…&lang=…&appkey=…&signKey=…".
        // countryCode is left out entirely when countryCodeNew is empty. Only the signed string is
        // posted, under "sign".
        var params = "platform=ANDROID"
        if (!TextUtils.isEmpty(countryCodeNew)) {
            params = "$params&countryCode=$countryCodeNew"
        }
        params += "&type=" + typeNew
        params += "&email_phone=" + account
        params += "&lang=" + LocaleChecker.language()
        params += "&appkey=" + _mActivity.packageName
        params += "&signKey=$data"
        params = Signer.sign(params)
        val key = HashMap<String, String?>()
        key["sign"] = params
        val mHttpMap = HashMap<String?, String?>()
        mHttpMap["url"] = Power.Url.API_USER_VFCODE_URL
        val codeTask = HttpPostTask(registerHandler, GET_CODE)
        codeTask.execute(mHttpMap, key)
    }

    /**UserModule switching Using account*/
    private fun onChangeAccount() {
        // The session id is sent twice: as JSESSIONID in the form and as "sid" in a separate map
        // passed to the task.
        val sid = Code.onVerify(account, type)
        val sidMap = HashMap<String?, String?>()
        sidMap["sid"] = sid

        val params = HashMap<String, String?>()
        params["JSESSIONID"] = Code.onVerify(account, type)
        params["appkey"] = _mActivity.packageName
        params["vfcode"] = code
        params["secret"] = "YOUR_API_SECRET"
        // bind_type "4" sends the encrypted onceKey as the password together with the companion
        // token. Every other bind type sends only the token kept in Prefs; that local token
        // shadows the companion one.
        if (bind_type != null && bind_type == "4") {
            val key = CryptoUtil.encryptDataweb(onceKey)
            params["password"] = key
            params["token"] = token.toString() + ""
        } else {
            val token = Prefs.getString(Power.Prefer.TOKEN, "")
            params["token"] = token
        }
        val mHttpMap = HashMap<String?, String?>()
        // Type 5 changes the phone number; every other type changes the email.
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
        if (LocaleChecker.isSupported()) {
            val regionCode = LocaleChecker.regionIndex()
            // An index outside 0–4 leaves countryCode as it was.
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

    private var isCounting: Boolean = false
    /**
     * Ticks every 1000 ms. With 59400 ms left, onTick shows "59" in the fm_register_time format.
     */
    private class CodeCountTimer(private val fm: RegisterFM, premillis: Long) : CountDownTimer(premillis, 1000L) {
        override fun onTick(counting: Long) {
            val tv = fm.view?.findViewById<TextView>(R.id.fmRegisterTime)
            if (tv != null) {
                val tip = fm.getString(R.string.fm_register_time)
                val str = String.format(tip, (counting / 1000).toInt().toString())
                tv.text = str
            }
        }

        /**
         * Resets the label to the send text and makes it clickable again, so a new code can be
         * requested.
         */
        override fun onFinish() {
            fm.isCounting = false
            fm.view?.findViewById<TextView>(R.id.fmRegisterTime)?.text = fm.getString(R.string.fm_register_send)
            fm.view?.findViewById<TextView>(R.id.fmRegisterTime)?.isClickable = true
            if (fm.type == 0) {
            }
        }

    }

    companion object {
        /**
         * Shared by all instances; onChangeAccount reads it only when bind_type is "4".
         */
        var token: String? = null

        fun newInstance(bundle: Bundle): RegisterFM {
            val register = RegisterFM()
            register.arguments = bundle
            return register
        }
    }
}
