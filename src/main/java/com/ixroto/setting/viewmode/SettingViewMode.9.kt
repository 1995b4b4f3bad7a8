package com.ixroto.setting.viewmode

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixroto.base.app.App
import com.ixroto.base.bean.CheckSms
import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.getLocaleByCountry
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toObject
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {

    /**
     * Upload only happens when dstOn or gmtDiff differ from the stored time data for this did;
     * every other response field is ignored in that comparison.
     */
    private fun uploadDeviceTime(resp: CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP) {
        val deviceTimeData = DeviceInfoSp.getDeviceTimeData(getDeviceInfo().did)
        // Nothing to upload when the stored time settings already match the device
        if (deviceTimeData.dstOn == resp.dstOn && deviceTimeData.nGMTDiff == resp.gmtDiff) return
        val map = mapOf(
            "nGMTDiff" to resp.gmtDiff.toString(),
            "szTimeZoneString" to resp.timeZoneString,
            "localUtcTime" to resp.localUtcTime.toString(),
            "dstOn" to resp.dstOn.toString(),
            "did" to getDeviceInfo().did,
        )
        // Saved before the request, so a later response with the same dstOn and gmtDiff returns
        // early even if this upload never succeeds.
        DeviceInfoSp.setDeviceTimeData(
            getDeviceInfo().did,
            map.toJson().toObject(DeviceTime::class.java)
        )

        httpRequest(
            { map.uploadDeviceTimeRequest() },
            {
                DeviceInfoSp.setDeviceTimeData(
                    getDeviceInfo().did,
                    map.toJson().toObject(DeviceTime::class.java)
                )
                LogUtils.e("上报设备固件时间 $map")
            },
            { _, _ -> },
            {}
        )
    }

    fun getSim() {
        getP2pSdk().getSimState(getDeviceInfo().did)
    }

    val simStateLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP>() }

    fun checkSmsVerifyCode(
        captcha: String,
        result: ((CheckSms) -> Unit),
        error: ((c: String, m: String) -> Unit),
        compiler: (() -> Unit),
    ) {
        val map = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "vfcode" to captcha,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
            "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )
        httpRequest(
            { map.checkSmsVerifyCodeRequest() },
            { result(it) },
            { c, m -> error(c, m) },
            { compiler() }
        )
    }

    fun getVdCode(
        account: String,
        sceneType: Int,
        countryCode: Int = 86,
        result: ((Bitmap) -> Unit),
        error: ((c: String, m: String) -> Unit) = { _, _ -> },
        compiler: (() -> Unit) = {},
    ) {
        val type = sceneType.toString()
        // Shadows the Int parameter with its region code, for example 86 becomes "CN";
        // PhoneNumberUtil returns "ZZ" for a calling code it does not know.
        val countryCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
        val map = mapOf(
            "email_phone" to account,
            "countryCode" to countryCode,
            "type" to type,
            "lang" to countryCode.getLocaleByCountry().language,
            "platform" to "ANDROID",
            "appkey" to "YOUR_APP_KEY"
        )

        // GlobalScope is not tied to this ViewModel, so the request and its callbacks keep running
        // after the ViewModel is cleared.
        GlobalScope.launch(Dispatchers.Main) {
            map.getVdCodeRequest(result, error, compiler)
        }
    }


    fun sendSmsCode(
        sceneType: Int,
        phone: String,
        vdCode: String,
        countryCode: Int = 86,
        result: (() -> Unit),
        error: ((c: String, m: String) -> Unit),
        compiler: (() -> Unit),
    ) {
        val isEmail = phone.checkEmail()
        // Shadows the Int parameter with its region code, for example 86 becomes "CN".
        val countryCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
        val t = sceneType.toString()
        val map = mapOf(
            "email_phone" to phone,
            "vdCode" to vdCode,
            "lang" to countryCode.getLanguageByCountry(),
            "countryCode" to countryCode,
            "type" to t,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
        )

        // Two-step send: the first request's result is passed on as the sign for a second request,
        // and result only fires once that second request succeeds.
        realHttpRequest(
            { map.sendSmsCodeRequest() },
            { sendSmsSignKey(it, result, error, compiler) },
            { c, m -> error(c, m) },
            { compiler() }
        )
    }

    /**
     * The error and completion callbacks are shared with sendSmsCode, so callers can receive them
     * from either request.
     */
    private fun sendSmsSignKey(signKey: String, result: (() -> Unit), error: ((c: String, m: String) -> Unit), compiler: (() -> Unit)) {
        val map = mapOf(
            "platform" to "ANDROID",
            "sign" to signKey
        )
        realHttpRequest(
            { map.sendSmsSignKeyRequest() },
            { result() },
            { c, m -> error(c, m) },
            { compiler() }
        )
    }

    fun setDeviceAi(open: Boolean) {
    }

    data class DeviceFunction(
        val did: String,
        var faceValue: Int = -3,
        var humanoidValue: Int = -3,
        var petValue: Int = -3,
        var carValue: Int = -3,
        var isUpLoad: Boolean = false
    )

}
