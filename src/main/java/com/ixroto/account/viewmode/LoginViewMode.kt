/*
 * Runs the app's account flows: password, SMS and one-key login, third-party login and binding
 * through WeChat, Google and Line, unbinding, registration, verification codes and password reset.
 * Each public method builds a string map of form fields, passes a call on HttpClient.api to
 * httpRequest or realHttpRequest, and sends the response to a helper such as LoginSuccess or
 * saveLoginAndNotify. Server errors reach the caller's error lambda, with a null message turned
 * into an empty string. Session data lives in SharedPreferencesUtil, AppSettingSp and
 * DeviceInfoSp, and mInputValue is the only state the class holds itself.
 */
package com.ixroto.account.viewmode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.linecorp.linesdk.auth.LineLoginResult
import com.ixroto.base.app.App
import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.getLocaleByCountry
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.json
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Each call builds a form map, sends it through HttpClient.api and reports back through result,
 * error(code, msg) and complete, which is passed as the final callback.
 */
class LoginViewMode : ViewModel() {

    /**
     * Created lazily on first access, so observers and updateInput always share one instance.
     */
    val mInputValue: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun updateInput(input: String) {
        // LiveData.setValue must be called on the main thread.
        mInputValue.value = input
    }

    fun login(account: String, pwd: String, appKey: String, result: (Login) -> Unit,
              error: (String, String) -> Unit, complete: () -> Unit) {
        // The password is AES-encrypted before it is sent, and phoneUuid is read from
        // AppSettingSp.
        val params = mapOf(
            "name" to account, "pwd" to AesUtil.encrypt(pwd, "YOUR_AES_KEY_16B"),
            "secret" to "YOUR_APP_SECRET", "phoneUuid" to AppSettingSp.getAppUUID()
        )
        // LoginSuccess and LoginError each take the caller's lambda and return a callback, which
        // is invoked at once with the response or with the code and message.
        httpRequest({ HttpClient.api.login(params) }, { LoginSuccess(result)(it) }, { code, msg -> LoginError(error)(code, msg.orEmpty()) }, { complete() })
    }

    fun weChatLogin(code: String, openId: String, result: (Login) -> Unit,
                    error: (String, String) -> Unit, complete: () -> Unit, isBind: Boolean = false) {
        // The same code fills both code and identityToken. When isBind is true the saved token is
        // sent, otherwise an empty string; that is the only difference between binding and logging
        // in here.
        val params = mapOf("type" to "2", "code" to code, "identityToken" to code,
                "userId" to openId, "token" to if (isBind) SharedPreferencesUtil.getString("token") else "",
            "secret" to "YOUR_APP_SECRET", "phoneUuid" to AppSettingSp.getAppUUID())
        httpRequest({ HttpClient.api.thirdLogin(params) }, { saveLoginAndNotify(it, result) }, { errCode, msg -> error(errCode, msg.orEmpty()) }, { complete() })
    }

    fun googleLogin(signInAccount: GoogleSignInAccount, result: (Login) -> Unit,
                    error: (String, String) -> Unit, complete: () -> Unit, isBind: Boolean = false) {
        // Null fields of the Google account become empty strings, so every value in the map is a
        // String. serverAuthCode and idToken stay null unless the sign-in options requested them.
        val params = mapOf("type" to "3", "code" to signInAccount.serverAuthCode.orEmpty(), "identityToken" to signInAccount.idToken.orEmpty(),
                "userId" to signInAccount.id.orEmpty(), "email" to signInAccount.email.orEmpty(), "token" to if (isBind) SharedPreferencesUtil.getString("token") else "",
            "appkey" to App.app.packageName, "secret" to "YOUR_APP_SECRET", "phoneUuid" to AppSettingSp.getAppUUID())
        httpRequest({ HttpClient.api.thirdLogin(params) }, { googleLoginResult(it, result) }, { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun lineLogin(lineLoginResult: LineLoginResult, result: (Login) -> Unit,
                    error: (String, String) -> Unit, complete: () -> Unit, isBind: Boolean = false) {
        // lineCredential is force-unwrapped, so a LineLoginResult without a credential throws here
        // before any request is made.
        val params = mapOf("type" to "4", "identityToken" to lineLoginResult.lineCredential!!.accessToken.tokenString,
                 "token" to if (isBind) SharedPreferencesUtil.getString("token") else "",
            "appkey" to App.app.packageName, "secret" to "YOUR_APP_SECRET", "phoneUuid" to AppSettingSp.getAppUUID())
        httpRequest({ HttpClient.api.thirdLogin(params) }, { LineLoginSuccess(result)(it) }, { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun offThird(type: String, thirdToken: String = "", result: (Login) -> Unit,
                    error: (String, String) -> Unit, complete: () -> Unit) {
        // A HashMap is used so fields can be added per type. Type 4 sends thirdToken as
        // identityToken, type 3 sends it as openid, and any other type sends neither. toMap then
        // builds a read-only copy for the request.
        val params = hashMapOf("type" to type, "token" to SharedPreferencesUtil.getString("token"),
            "appkey" to App.app.packageName, "secret" to "YOUR_APP_SECRET", "platform" to "ANDROID").apply {
            if (type == "4") {
                put("identityToken", thirdToken)
            } else if (type == "3"){
                put("openid", thirdToken)
            }
        }.toMap()
        httpRequest({ HttpClient.api.thirdOff(params) }, { OffThirdSuccess(result)(it) }, { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun smsLogin(phone: String, captcha: String, result: (Login) -> Unit,
                 error: (String, String) -> Unit, complete: () -> Unit) {
        val params = mapOf("phone" to phone, "verifyCode" to captcha)
        // Unlike the other logins, this one sends params.json() rather than the raw map, and it
        // carries no secret or phoneUuid.
        httpRequest({ HttpClient.api.smsLogin(params.json()) }, { smsLoginSuccess(it, result) }, { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun registerAccount(account: String, pwd: String, captcha: String, result: () -> Unit,
                        error: (String, String) -> Unit, complete: () -> Unit) {
        val params = mapOf("name" to account, "pwd" to AesUtil.encrypt(pwd, "YOUR_AES_KEY_16B"),
            "vfcode" to captcha, "platform" to "ANDROID", "appkey" to App.app.packageName,
            "secret" to "YOUR_APP_SECRET")
        // Uses realHttpRequest. registerAccountResult also receives error, and result takes no
        // argument.
        realHttpRequest({ HttpClient.api.register(params) },
            { registerAccountResult(it, result, error) },
            { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun oneKeyLogin(token: String, result: (Login) -> Unit, error: (String, String) -> Unit, complete: () -> Unit) {
        val params = mapOf("authToken" to token, "secret" to "YOUR_APP_SECRET",
            "phoneUuid" to AppSettingSp.getAppUUID())
        // The token passed in goes out as authToken, and the response is handled by
        // oneKeyLoginSuccess.
        httpRequest({ HttpClient.api.oneAuthLogin(params) }, { oneKeyLoginSuccess(it, result) }, { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun getVdCode(account: String, sceneType: Int, countryCode: Int, result: (Bitmap) -> Unit,
                  error: (String, String) -> Unit = { _, _ -> }, complete: () -> Unit = {}) {
        val type = sceneType.toString()
        // Maps the dialing code to a region, for example 1 to "US"; an unknown code gives "ZZ".
        // The region feeds both countryCode and the locale used for lang.
        val countryName = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
        val params = mapOf("email_phone" to account, "countryCode" to countryName, "type" to type,
            "lang" to getLocaleByCountry(countryName).language
            , "platform" to "ANDROID",
            "appkey" to "com.example.app")
        // Runs on the main thread, so result, error and complete are all invoked there. A failure
        // reports an empty code with the exception message, and complete runs after either
        // outcome.
        viewModelScope.launch(Dispatchers.Main) {
            // The response body's byte stream is decoded into the Bitmap handed to result.
            runCatching { HttpClient.api.getVdCode(params) }
                .onSuccess { result(BitmapFactory.decodeStream(it.body()?.byteStream())) }
                .onFailure { error("", it.message.orEmpty()) }
            complete()
        }
    }

    fun checkUser(account: String, result: (Boolean) -> Unit, error: (String, String) -> Unit,
                     complete: () -> Unit) {
        // Only the account and platform are sent. handleCheckUserResult gets both result and error
        // and supplies the Boolean.
        val params = mapOf("email_phone" to account,  "platform" to "ANDROID")
        realHttpRequest({ HttpClient.api.checkaccount(params) },
            { handleCheckUserResult(it, result, error) },
            { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun sendSmsCode(sceneType: Int, account: String, vdCode: String,
                    countryCode: Int, result: () -> Unit,
                    error: (String, String) -> Unit, complete: () -> Unit) {
        // isEmail is worked out before the request from the account string and is passed on to
        // sendSmsCodeResult.
        val isEmail = account.checkEmail()
        val region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
        val type = sceneType.toString()
        val params = mapOf("email_phone" to account, "vdCode" to vdCode,
            "lang" to getLanguageByCountry(region),
            "countryCode" to region, "type" to type, "platform" to "ANDROID",
            "appkey" to App.app.packageName)
        realHttpRequest({ HttpClient.api.getSignKeyCode(params) },
            {
                // The helper also gets this view model and complete, in addition to the complete
                // callback already given to realHttpRequest.
                sendSmsCodeResult(it, isEmail, account, region, type, this, result, error, complete)
            },
            { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun sendSmsSignKey(signKey: String, result: () -> Unit, error: (String, String) -> Unit,
                             complete: () -> Unit) {
        // Reuses the getSignKeyCode endpoint, sending only the sign value and platform instead of
        // the account fields.
        val params = mapOf("platform" to "ANDROID", "sign" to signKey)
        realHttpRequest({ HttpClient.api.getSignKeyCode(params) },
            { sendSmsSignKeyResult(it, result, error) },
            { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun forgetChangePwd(account: String, newPwd: String, captcha: String,
                        result: (String) -> Unit, error: (String, String) -> Unit, complete: () -> Unit) {
        // Encrypted once, and the same value is sent below as both newp and oldp.
        val pwd = AesUtil.encrypt(newPwd, "YOUR_AES_KEY_16B")
        // token is empty, and JSESSIONID carries the value from DeviceInfoSp.getVdCodeCookie.
        val params = mapOf("email_phone" to account, "vfcode" to captcha,
            "token" to "", "newp" to pwd, "oldp" to pwd, "platform" to "ANDROID",
            "appkey" to App.app.packageName, "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie())
        realHttpRequest({ HttpClient.api.changePwd(params) },
            { forgetChangePwdResult(it, result, error) },
            { code, msg -> error(code, msg.orEmpty()) }, { complete() })
    }

    fun getOpenCountryCode(context: Context, result: (String) -> Unit) {
        // The error and complete callbacks are empty, so result runs only on success and receives
        // data converted with toString.
        val params = mapOf("version" to "7.2.4", "platform" to "ANDROID")
        realHttpRequest({ getOpenCountryCodeRequest(params) }, { result(it.data.toString()) },
            { _, _ -> }, {})
    }
}
