/*
 * Drives a screen that binds or changes a phone number or email. config picks the flow, and the UI
 * observes the LiveData fields for account, input, code, loading and error. The request methods
 * cover three steps: fetching an image captcha (getVdCode), sending a code (sendSmsCode, which
 * makes a second signed request through sendSmsSignKey for phone accounts) and checking the code
 * (checkSmsVerifyCode, routed by verifyType). Network outcomes reach the caller through result,
 * error and complete callbacks rather than LiveData. Call config or updateAccount before
 * checkSmsVerifyCode, because it reads the lateinit verifyAccount for types other than 1 and 3.
 */
package com.ixroto.mine.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.ixroto.base.app.App
import com.ixroto.base.bean.CheckSms
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.push.PushInfoSp
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.delUserInfo
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.extra.smsError
import com.ixroto.base.extra.parseLong
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.OpensslUtil
import com.sdk.debug.LogUtils
import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @description：验证码 ViewModel
 */
class VerifyCodeViewModel : ViewModel() {
    /**
     * Each LiveData is created lazily on first access, and every writer in this class uses
     * postValue, so the writers may run off the main thread.
     */
    val mErrorValue: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val mLoading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val mAccount: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val mCodeValue: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Holds whichever of account or code was posted last, because updateCode and updateAccount
     * both write it.
     */
    val mInputValue: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 类型：1 绑定手机号 2 重设手机号 3 绑定邮箱 4 重设邮箱
     */
    private var verifyType: Int = 2
    /**
     * Only updateAccount assigns this. Reading it before config or updateAccount throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var verifyAccount: String

    /**
     * Derived from verifyType in config: types 1 and 2 give 2, and types 3 and 4 give 4. Any other
     * type leaves the previous value in place. It decides whether checkAccount validates a phone
     * or an email, and it is sent as "type" in the code requests.
     */
    private var sceneType = 2   //2手机号修改  4邮箱修改

    /**
     * @param type 验证码类型
     * @param info 当前账户 邮箱 或 手机号
     */
    fun config(type: Int = 2, info: String = "") {
        // verifyType must be set before the when below, because the scene is derived from it.
        verifyType = type
        updateAccount(info)
        when (verifyType) {
            1, 2 -> sceneType = 2
            3, 4 -> sceneType = 4
        }
    }

    fun updateCode(code: String) {
        // postValue applies the value later on the main thread, so reading mCodeValue.value right
        // after this call, as isInputNull does, can still return the old code.
        mCodeValue.postValue(code)
        mInputValue.postValue(code)
    }

    fun updateAccount(account: String) {
        mAccount.postValue(account)
        mInputValue.postValue(account)
        // The field is set synchronously, unlike the LiveData posts above, so checkSmsVerifyCode
        // sees the new account at once.
        verifyAccount = account
    }

    /**类型：1 绑定手机号 2 重设手机号 3 绑定邮箱 4 重设邮箱*/
    fun verifyTypeRes(): Int {
        // Returns the same mapping as verifyTitle. Unknown types fall back to the phone-reset
        // strings.
        return when (verifyType) {
            1 -> R.string.bind_phone
            2 -> R.string.reset_phone
            3 -> R.string.bind_email
            4 -> R.string.reset_email
            else -> R.string.reset_phone
        }
    }

    fun verifyHintRes(): Int {
        return when (verifyType) {
            1 -> R.string.bind_phone_tip
            2 -> R.string.verify_old_phone
            3 -> R.string.bind_email_tip
            4 -> R.string.verify_old_email
            else -> R.string.verify_old_phone
        }
    }

    fun verifyTitle(): Int {
        return when (verifyType) {
            1 -> R.string.bind_phone
            2 -> R.string.reset_phone
            3 -> R.string.bind_email
            4 -> R.string.reset_email
            else -> R.string.reset_phone
        }
    }

    /**
     * Picks the "enter a number" or "enter an email" prompt, grouping types by phone (1, 2) or
     * email (3, 4).
     */
    fun sendSmsError(): Int {
        return when (verifyType) {
            1 -> R.string.please_input_number
            2 -> R.string.please_input_number
            3 -> R.string.please_input_email
            4 -> R.string.please_input_email
            else -> R.string.please_input_number
        }
    }


    /**
     * @param account 手机号或邮箱
     * 检测手机号或邮箱 是否合法
     */
    fun checkAccount(account: String?, countryCode: Int): Boolean {
        // Null or empty input is invalid. So is any sceneType other than 2 or 4, which falls
        // through to false.
        if (account != null && account.isNotEmpty()) {
            if (sceneType == 2) {
                //1.手机号
                val phoneUtil = PhoneNumberUtil.getInstance()
                // For example, countryCode 86 plus the national digits is checked by
                // libphonenumber against that country's numbering rules.
                val phoneNumber = Phonenumber.PhoneNumber().setCountryCode(countryCode).setNationalNumber(account.parseLong())
                return phoneUtil.isValidNumber(phoneNumber)
            } else if (sceneType == 4) {
                //2.邮箱
                return account.checkEmail()
            }
        }
        return false
    }

    /**
     * Also true for a code made only of whitespace.
     */
    fun isInputNull() = mCodeValue.value.isNullOrBlank()

    /**
     * UI层 的 loading方法回调
     */
    fun loading() {
        // Uses postValue, so the UI callbacks can be called from any thread.
        mLoading.postValue(true)
    }

    fun closeLoading() {
        mLoading.postValue(false)
    }

    fun errorMsg(error: String) {
        mErrorValue.postValue(error)
    }

    //region  =========业务===============
    fun getVdCode(
        account: String,//邮箱或手机号
        result: (Bitmap?) -> Unit,
        error: (String, String) -> Unit = { _, _ -> },
        complete: () -> Unit = {}
    ) {
        // Unlike sendSmsCode, this sends the literal "ch" as countryCode and a fixed appkey
        // instead of App.app.packageName.
        val map = mapOf(
            "email_phone" to account,//邮箱 或 手机号
            "countryCode" to "ch",
            "type" to sceneType.toString(),
            "platform" to "ANDROID",
            "appkey" to "com.belsato.cloudbirds"
        )

        // Callbacks run on the main thread. A non-success response gives result(null) rather than
        // error. A timeout reports "-1" and any other exception "-2". complete runs after either
        // outcome.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = HttpClient.api.getVdCode(map)
                if (response.isSuccessful) {
                    val inputStream: InputStream? = response.body()?.byteStream()
                    // use closes the body stream after decoding. BitmapFactory returns null for
                    // data it cannot decode, so result can get null even on success.
                    result(inputStream?.use { BitmapFactory.decodeStream(it) })
                } else {
                    result(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (e is TimeoutException || e is SocketTimeoutException) {
                    error("-1", "")
                } else {
                    error("-2", "")
                }
            } finally {
                complete()
            }
        }
    }

    fun checkCaptcha(
        json: JsonObject,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val map = mapOf(
            "lotNumber" to json.get("lot_number").asString,
            "captchaOutput" to json.get("captcha_output").asString,
            "passToken" to json.get("pass_token").asString,
            "genTime" to json.get("gen_time").asString
        )
    }

    /**
     * @param account 邮箱或手机号
     * @param vdCode 图形验证码
     * @param countryCode 国别码
     */
    fun sendSmsCode(
        account: String, vdCode: String, countryCode: Int,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val isEmail = account.checkEmail()
        // libphonenumber maps the numeric code to a region, for example 86 to "CN". That region
        // feeds both the language lookup and the countryCode field.
        val country = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)!!
        val scene = sceneType.toString()
        val map = mapOf(
            "email_phone" to account,
            "vdCode" to vdCode,
            "lang" to getLanguageByCountry(country),
            "countryCode" to country,
            "type" to scene, //2手机号修改 4邮箱修改
            "platform" to "ANDROID",
            "appkey" to App.app.packageName
        )
        realHttpRequest({ HttpClient.api.getSignKeyCode(map) }, {
            // smsError yields an empty string when the response carries no SMS error, and
            // otherwise the message that is passed to error.
            val hasError = smsError(it)
            if (hasError.isEmpty()) {
                // Accounts that are not emails go through a second request. The first response's
                // data is decrypted into a signKey, and that key signs the real send request.
                if (!isEmail) {
                    //需要手机号校验
                    val signKey = AesUtil.decrypt(it.data, "YOUR_AES_KEY")
                    // Repeats the fields of the first request in the same order, without vdCode,
                    // with signKey appended. The whole string is RSA-encrypted and sent as the
                    // sign parameter.
                    val signStr =
                        "email_phone=${account}&lang=${getLanguageByCountry(country)}&countryCode=$country&type=${scene}&platform=ANDROID&appkey=${App.app.packageName}&signKey=$signKey"
                    this.sendSmsSignKey(OpensslUtil.rsaEncrypt(signStr).toString(), result, error, complete)
                } else {
                    //邮箱操作 不需要手机验证码
                    result()
                }
            } else error(it.status, hasError)
        }, { code, msg ->
            error(code, msg.orEmpty())
        }, { complete() })
    }

    /**
     *
     * @param signKey 发送短信验证码的签名
     */
    private fun sendSmsSignKey(
        signKey: String,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val map = mapOf(
            "platform" to "ANDROID",
            "sign" to signKey
        )
        // Calls the same getSignKeyCode endpoint as sendSmsCode, but the map carries only platform
        // and the encrypted sign.
        realHttpRequest({ HttpClient.api.getSignKeyCode(map) }, {
            val hasError = smsError(it)
            if (hasError.isEmpty()) {
                result()
            } else error(it.status, hasError)
        }, { code, msg ->
            error(code, msg.orEmpty())
        }, { complete() })
    }

    /**
     *
     * @param captcha 短信验证码
     * @param result 短信验证码校验通过回调
     * @param complete 结束回调
     */
    fun checkSmsVerifyCode(captcha: String, result: (CheckSms) -> Unit, error: (String, String) -> Unit, complete: () -> Unit) {
        // Type 1 binds a new phone and type 3 a new email, using mAccount. Types 2, 4 and any
        // other value verify the current account through the private overload. If mAccount has no
        // value yet, toString() gives the text "null".
        when (verifyType) {
            1 -> updatePhone(mAccount.value.toString(), captcha, result, error, complete) //绑定手机号
            3 -> updateMail(mAccount.value.toString(), captcha, result, error, complete) //绑定邮箱
            else -> checkSmsVerifyCode(sceneType, verifyAccount, captcha, result, error, complete) //更改手机号或邮箱-验证旧手机号或旧邮箱
        }
    }

    /**
     * @param account 手机号
     * @param captcha 短信验证码
     * */
    private fun updatePhone(
        account: String,
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // The session comes from the saved login token plus the cookie held in DeviceInfoSp. The
        // captcha is sent as vfcode.
        val map = mapOf(
            "phone" to account,
            "vfcode" to captcha,
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
            "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )

        httpRequest({ HttpClient.api.updatePhone(map) }, {
            // Any success is reported as CheckSms("", "PASS"), whatever the response body holds.
            result(CheckSms("", "PASS"))
        }, { code, msg ->
            error(code, msg.orEmpty())
        }, {
            complete()
        })
    }

    /**绑定邮箱换邮箱*/
    private fun updateMail(
        account: String,
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // Same shape as updatePhone, except the account goes under "email" and the call goes to
        // updateMail.
        val map = mapOf(
            "email" to account,
            "vfcode" to captcha,
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
            "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )

        httpRequest({ HttpClient.api.updateMail(map) }, {
            result(CheckSms("", "PASS"))
        }, { code, msg ->
            error(code, msg.orEmpty())
        }, {
            complete()
        })
    }

    /**
     * 检测短信验证码
     * @param scene 场景类型
     * @param account 邮箱或手机号
     * @param captcha 短信验证码
     */
    private fun checkSmsVerifyCode(
        scene: Int,
        account: String,
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // The request identifies the user by the saved login token and the cookie only.
        val map = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),    //登录成功后返回的用户标识
            "vfcode" to captcha,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
            "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )

        httpRequest({ HttpClient.api.checkSmsVerifyCode(map) }, {
            // Success is reported as the fixed CheckSms("", "PASS").
            result(CheckSms("", "PASS"))
        }, { code, msg ->
            error(code, msg.orEmpty())
        }, {
            complete()
        })
    }

    /**
     * @description：退出登录
     * @param result 退出成功回调
     * @param complete
     */
    fun logout(
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // Clears local user data only, with no network call, then calls result and complete at
        // once.
        delUserInfo()
        result()
        complete()
    }

    /**返回修改后的账号*/
    fun sendAccount() = mAccount.value.toString()
    //endregion


    /**
     * 退出的时候 删除推送映射关系
     */
    fun delMappings() {
        // The request is built inside the database callback, so the push mids are collected for
        // all stored devices first.
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                val mid = StringBuilder()
                deviceList.forEach {
                    // For devices with mids "a" and "b" the builder ends as "a,b,".
                    mid.append(DeviceInfoSp.getPushMid(it.did)).append(",")
                }
                // 去掉末尾的逗号
                var mids = if (mid.length > 1) mid.substring(0, mid.length - 1) else ""
                var pushToken = PushInfoSp.getPushToken()
                // Falls back to the registration id when no push token is stored.
                var token = if (pushToken.isEmpty()) PushInfoSp.getRegisterId() else pushToken
                val map = mapOf(
                    "mids" to mids,
                    "platform" to "ANDROID",
                    "pushtoken" to token
                )
                // Logs the full request map, push token included, at error level.
                LogUtils.e("删除推送 $map")
                realHttpRequest(
                    { HttpClient.api.delmappings(map) },
                    {

                    },
                    { code, msg ->

                    },
                    {

                    }
                )
            }
        })
    }
}
