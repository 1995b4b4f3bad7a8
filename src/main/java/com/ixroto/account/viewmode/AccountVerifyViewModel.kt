/*
 * Holds the state of an account verification screen and makes its network calls. config picks the
 * mode. verifyType decides which endpoint checkSmsVerifyCode calls. sceneType is 2 for types 1 and
 * 2 and 4 for types 3 and 4; it decides whether checkAccount validates a phone number or an email,
 * and it is sent as the type field by getVdCode and sendSmsCode. The account, code and shared
 * input are exposed as LiveData for the view, and loading and error state are posted through small
 * helpers. Each request reports back through result, error (code, message) and complete callbacks.
 */
package com.ixroto.account.viewmode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.ixroto.base.app.App
import com.ixroto.base.bean.CheckSms
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.parseLong
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountVerifyViewModel : ViewModel() {
    val mErrorValue by lazy { MutableLiveData<String>() }
    val mLoading by lazy { MutableLiveData<Boolean>() }
    /**
     * Set only by updateAccount, so config or updateAccount must run before the default branch of
     * checkSmsVerifyCode reads it, or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var verifyAccount: String
    val mAccount by lazy { MutableLiveData<String>() }
    val mCodeValue by lazy { MutableLiveData<String>() }
    val mInputValue by lazy { MutableLiveData<String>() }

    /**
     * The default of 2 is the phone scene. A verifyType outside 1 to 4 leaves sceneType at
     * whatever value it had before.
     */
    private var sceneType: Int = 2
    private var verifyType: Int = 2
    fun config(type: Int = 2, info: String = "") {
        verifyType = type
        updateAccount(info)
        when (verifyType) {
            1, 2 -> {
                sceneType = 2
            }

            3, 4 -> {
                sceneType = 4
            }
        }
    }

    /**
     * postValue is applied later on the main thread. mCodeValue.value read straight after this
     * call, as isInputNull does, may still hold the old code.
     */
    fun updateCode(code: String) {
        mCodeValue.postValue(code)
        mInputValue.postValue(code)
    }

    fun updateAccount(account: String) {
        mAccount.postValue(account)
        mInputValue.postValue(account)
        // This is set at once, unlike the posted LiveData values, so sendAccount can briefly lag
        // behind verifyAccount.
        verifyAccount = account
    }

    fun updateInput(input: String) {
        // This uses setValue, so it must run on the main thread and takes effect at once. A
        // postValue still pending from updateCode or updateAccount can overwrite it afterwards.
        mInputValue.value = input
    }

    fun getVdCode(
        account: String,
        result: (Bitmap) -> Unit,
        error: (code: String, msg: String) -> Unit = { _, _ -> },
        complete: () -> Unit = {}
    ) {
        // The scene number, not verifyType, is what the server receives as type.
        val type = sceneType.toString()
        val data = mapOf(
            "email_phone" to account, "countryCode" to "ch",
            "type" to type,
            "platform" to "ANDROID"
            , "appkey" to "YOUR_APP_KEY"
        )
        // Runs on Main, so the callbacks run on the main thread. complete runs in finally after
        // either outcome. Failures carry an empty code because the exception has no server code.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val body = HttpClient.api.getVdCode(data)
                result(BitmapFactory.decodeStream(body.body()?.byteStream()))
            } catch (e: Exception) {
                error("", e.message.toString())
            } finally {
                complete()
            }
        }
    }

    /**
     * A null or empty account returns false. In scene 2, the account is parsed to a long and
     * libphonenumber checks it as a national number under countryCode. In scene 4, checkEmail
     * decides. Any other scene falls through to false.
     */
    fun checkAccount(account: String?, countryCode: Int): Boolean {
        account?.let {
            if (it.isNotEmpty()) {
                if (sceneType == 2) {
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val phone = Phonenumber.PhoneNumber()
                        .setCountryCode(countryCode)
                        .setNationalNumber(it.parseLong())
                    return phoneUtil.isValidNumber(phone)
                }
                if (sceneType == 4) {
                    return it.checkEmail()
                }
            }

        }
        return false
    }

    fun isInputNull(): Boolean {
        // Only mCodeValue is checked, not mInputValue. A blank code counts the same as null.
        return mCodeValue.value.isNullOrBlank()
    }

    fun loading() {
        mLoading.postValue(true)
    }

    fun closeLoading() {
        mLoading.postValue(false)
    }

    fun errorMsg(error: String) {
        mErrorValue.postValue(error)
    }

    fun checkCaptcha(
        json: JsonObject,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        mapOf(
            "lotNumber" to json["lot_number"].asString,
            "captchaOutput" to json["captcha_output"].asString,
            "passToken" to json["pass_token"].asString,
            "genTime" to json["gen_time"].asString
        )
    }

    fun checkUser(
        account: String,
        result: (Boolean) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // Only the account and platform are sent. The response goes to handleCheckUserResult along
        // with result and error, and that handler produces the Boolean.
        val data = mapOf(
            "email_phone" to account, "platform" to "ANDROID"
        )
        // A null server message is passed on as an empty string, so callers always get a non-null
        // message.
        realHttpRequest(
            block = { HttpClient.api.checkaccount(data) },
            result = { handleCheckUserResult(it, result, error) },
            error = { code, msg -> error(code, msg.orEmpty()) },
            complete = { complete() }
        )
    }

    fun sendSmsCode(
        account: String,
        countryCode: Int,
        vdCode: String = "",
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // isEmail comes from the account text itself, not from sceneType.
        val isEmail = account.checkEmail()
        val phoneUtil = PhoneNumberUtil.getInstance()
        // libphonenumber returns "ZZ" for a country code it does not know. The region string is
        // used both as countryCode and to pick the language.
        var region = phoneUtil.getRegionCodeForCountryCode(countryCode)
        val type = sceneType.toString()


        val data = mapOf(
            "email_phone" to account, "vdCode" to vdCode,
            "lang" to getLanguageByCountry(region),
            "countryCode" to region,
            "type" to type
            , "platform" to "ANDROID"
            , "appkey" to App.app.packageName
        )
        // This is two steps: the first request returns a sign key, and result fires only after
        // that key is accepted by sendSmsSignKey. The same complete is handed to both requests.
        realHttpRequest(
            block = { HttpClient.api.getSignKeyCode(data) },
            result = { signKey ->
                SendSmsCodeRepoHandler(isEmail, account, region, type,
                    this, result, error, complete)(signKey)
            },
            error = { code, msg -> error(code, msg.orEmpty()) },
            complete = { complete() }
        )
    }

    fun sendSmsSignKey(
        signKey: String,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {

        // Only the platform and the sign key are sent. SignKeyRepoHandler gets result and error,
        // while complete is given to realHttpRequest directly.
        val data = mapOf(
            "platform" to "ANDROID"
            , "sign" to signKey
        )
        realHttpRequest(
            block = { HttpClient.api.getSignKeyCode(data) },
            result = { SignKeyRepoHandler(result, error)(it) },
            error = { code, msg -> error(code, msg.orEmpty()) },
            complete = { complete() }
        )

    }

    fun checkSmsVerifyCode(
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // Type 1 goes to updatePhone and type 3 to updateMail. Types 2 and 4, and the unconfigured
        // default of 2, go to the private overload. If no account has been posted yet,
        // mAccount.value.toString() yields the text "null".
        when (verifyType) {
            1 -> {
                updatePhone(mAccount.value.toString(), captcha, result, error, complete)
            }

            3 -> {
                updateMail(mAccount.value.toString(), captcha, result, error, complete)
            }

            else -> checkSmsVerifyCode(
                sceneType, verifyAccount, captcha,
                result, error, complete
            )
        }
    }

    private fun updatePhone(
        account: String,
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // The session token comes from SharedPreferences and the JSESSIONID value from
        // DeviceInfoSp. On success the response body is not read, and result always receives
        // CheckSms("", "PASS").
        val data = mapOf(
            "phone" to account,
            "vfcode" to captcha,
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID",
            "appkey" to App.app.packageName
            , "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )

        httpRequest(
            { HttpClient.api.updatePhone(data) },
            { result(CheckSms("", "PASS")) },
            { code, msg -> error(code, msg.orEmpty()) },
            { complete() }
        )
    }

    private fun updateMail(
        account: String,
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // This mirrors updatePhone; only the key "email" and the updateMail endpoint differ.
        val data = mapOf(
            "email" to account,
            "vfcode" to captcha,
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID",
            "appkey" to App.app.packageName
            , "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )

        httpRequest(
            { HttpClient.api.updateMail(data) },
            { result(CheckSms("", "PASS")) },
            { code, msg -> error(code, msg.orEmpty()) },
            { complete() }
        )
    }

    /**
     * It is private, so the only caller is the public overload, for verifyType values other than 1
     * and 3.
     */
    private fun checkSmsVerifyCode(
        scene: Int,
        account: String,
        captcha: String,
        result: (CheckSms) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {

        val data = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "vfcode" to captcha,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName
            , "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )

        // As in updatePhone, any success maps to a fixed CheckSms("", "PASS").
        httpRequest(
            block = { HttpClient.api.checkSmsVerifyCode(data) },
            { result(CheckSms("", "PASS")) },
            { code, msg ->
                error(code, msg.orEmpty())

            },
            { complete() }
        )
    }

    fun logout(
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        // No parameters are sent. All three callbacks pass straight through, with a null message
        // turned into an empty string.
        httpRequest(
            { HttpClient.api.logOut() },
            { result() },
            { code, msg -> error(code, msg.orEmpty()) },
            { complete() }
        )
    }

    fun sendAccount(): String {
        // This reads the posted LiveData, not verifyAccount. It returns the text "null" if no
        // account has been delivered yet.
        return mAccount.value.toString()
    }
}
