/*
 * Sends analytics events to the app service for ads, app or device actions, and per-device feature
 * support. Each method merges caller arguments with session data (stored token, login info), phone
 * and build details and fixed client constants into string fields. It then hands one request to
 * httpRequest with empty handlers for every callback, so callers get nothing back.
 * upDeviceFunctionPoint derives four support flags and passes them to the private
 * deviceFunctionPoint, which builds the nested JSON body.
 */
package com.ixroto.base.http

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.CountryUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil

object PointUtil {
    /**
     * Posts one ad event: requestIp is always empty and advLang is fixed to cn, while advIp and
     * reqAdvLang come from stored settings.
     */
    fun adPoint(
        buriedPointId: String,
        buriedPointType: String,
        advType: String,
        advLocationId: String,
        state: String,
        remark: String,
    ) {
        // countryCode uses CountryUtil.getCountry() when the login country is null or empty. netType
        // reports "4g" for any non-wifi connection.
        val params = mapOf(
            "buriedPointId" to buriedPointId,
            "buriedPointType" to buriedPointType,
            "area" to "1",
            "advIp" to AppSettingSp.serviceIp,
            "advLang" to "cn",
            "reqAdvLang" to AppSettingSp.serviceLang,
            "advLocationId" to advLocationId,
            "requestIp" to "",
            "userId" to AppSettingSp.loginInfo.id.toString(),
            "token" to SharedPreferencesUtil.getString("token"),
            "countryCode" to if (AppSettingSp.loginInfo.countryCode.isNullOrEmpty()) CountryUtil.getCountry() else AppSettingSp.loginInfo.countryCode,
            "platform" to "ANDROID",
            "appKey" to "YOUR_APP_KEY",
            "appId" to "1",
            "version" to "7.2.4",
            "lang" to LanguageUtil.getNowLanguage(),
            "os" to Build.BRAND,
            "channel" to "vivo",
            "env" to "release",
            "netType" to if (App.app.checkNetWorkIsWifi()) "wifi" else "4g",
            "fonType" to Build.MODEL,
            "sysver" to "安卓",
            "operator" to App.app.getNetWorkOperatorName(),
            "state" to state,
            "remark" to remark,
            "create_time" to System.currentTimeMillis().toString(),
        )
        // All three trailing lambdas are empty, so neither success nor failure reaches the caller
        // or is logged here.
        httpRequest({
            Http.appServiceApi.adPoint(params)
        }, {
        }, { _, _ ->

        }, {

        })
    }


    /**
     * Every optional field defaults to an empty string, so callers set only what their event
     * needs; deviceInfo may be null for events not tied to a device.
     */
    fun appPoint(
        deviceInfo: DeviceInfo?,
        openPointId: String,
        projectId: String,
        markType: String,
        dataPointType: String,
        orderType: String = "",
        orderNo: String = "",
        orderTradeNo: String = "",
        payState: String = "",
        payPrice: String = "",
        pvuvType: String = "",
        isAiFix: String = "",
        definitionType: String = "",
        bitstream: String = "",
        resolution: String = "",
        cloudId: String = "",
        serviceType: String = "",
        modelType: String = "",
        state: String = "",
        remark: String = "",
        commNum: String = "",
    ) {
        // With no device, did and devType are empty, and romsVersion is still looked up with that
        // empty did.
        val did = deviceInfo?.did ?: ""
        val devType = deviceInfo?.devType ?: ""
        // These flags are tri-state strings: empty when there is no device, otherwise 1 or 0.
        val isShare = if (deviceInfo == null) "" else if (deviceInfo.isSharedDev) "1" else "0"
        val isUsedCloudStore = if (deviceInfo == null) "" else if (deviceInfo.isCsto) "1" else "0"
        val isUsedAiVoice = if (deviceInfo == null) "" else if (deviceInfo.isAiVoice) "1" else "0"
        // linkId joins user id and current millis with no separator, so id 42 at millis 1234 gives
        // 421234; timestamp reads the clock again and may differ. isDoubleDeep carries isAiFix and
        // status carries state.
        val params = mapOf(
            "openPointId" to openPointId,
            "markType" to markType,
            "area" to "1",
            "linkId" to AppSettingSp.loginInfo.id.toString() + System.currentTimeMillis(),
            "did" to did,
            "devType" to devType,
            "netType" to if (App.app.checkNetWorkIsWifi()) "wifi" else "4g",
            "isShare" to isShare,
            "romsVersion" to DeviceInfoSp.getDeviceFlashVersion(did),
            "userId" to AppSettingSp.loginInfo.id.toString(),
            "token" to SharedPreferencesUtil.getString("token"),
            "countryCode" to if (AppSettingSp.loginInfo.countryCode.isNullOrEmpty()) CountryUtil.getCountry() else AppSettingSp.loginInfo.countryCode,
            "platform" to "ANDROID",
            "appKey" to "YOUR_APP_KEY",
            "appId" to "1",
            "version" to "7.2.4",
            "lang" to LanguageUtil.getNowLanguage(),
            "os" to Build.BRAND,
            "channel" to "vivo",
            "env" to "release",
            "fonType" to Build.MODEL,
            "sysver" to "安卓",
            "operator" to App.app.getNetWorkOperatorName(),
            "isUsedCloudStore" to isUsedCloudStore,
            "isUsedAiVoice" to isUsedAiVoice,
            "orderType" to orderType,
            "orderNo" to orderNo,
            "orderTradeNo" to orderTradeNo,
            "payState" to payState,
            "payPrice" to payPrice,
            "pvuvType" to pvuvType,
            "projectId" to projectId,
            "dataPointType" to dataPointType,
            "isDoubleDeep" to isAiFix,
            "definitionType" to definitionType,
            "bitstream" to bitstream,
            "resolution" to resolution,
            "dataArea" to "1",
            "cloudId" to cloudId,
            "serviceType" to serviceType,
            "status" to state,
            "modelType" to modelType,
            "remark" to remark,
            "timestamp" to System.currentTimeMillis().toString(),
            "commNum" to commNum,
        )
        httpRequest({
            Http.appServiceApi.appPoint(params)
        }, {
        }, { _, _ ->

        }, {

        })
    }

    /**
     * devType is parsed with safeToInt and compared with 55. Above it, face and humanoid support
     * come from the passed values: 2 or -3 give false, and any other value, even 0, gives true. So
     * devType 60 with faceValue 0 reports 1, and with faceValue 2 reports 0. At 55 or below the
     * values are ignored and DeviceUtil decides by type, plus firmware version for person
     * detection.
     */
    fun upDeviceFunctionPoint(did: String,devType: String,faceValue:Int,humanoidValue:Int ,petValue:Int ,carValue:Int ){
        var isSupportFaceCapture = if (devType.safeToInt()>55){
            faceValue != 2 && faceValue != -3
        }else{
            DeviceUtil.isSupportFaceDetect(devType)
        }

        var isSupportPersonCapture = if (devType.safeToInt()>55){
            humanoidValue != 2 && humanoidValue != -3
        }else{
            DeviceUtil.isSupportPersonDetect(devType, DeviceInfoSp.getDeviceFlashVersion(did))
        }

        val requestFinction0 = JsonObject().apply {
            addProperty("devFinction","isFace")
            addProperty("isSupport",if(isSupportFaceCapture) "1" else "0")
        }
        val requestFinction1 = JsonObject().apply {
            addProperty("devFinction","isHumanoid")
            addProperty("isSupport",if(isSupportPersonCapture) "1" else "0")
        }
        // Pet and car need a value above zero, so 0 and negatives report 0 whatever the devType.
        val requestFinction2 = JsonObject().apply {
            addProperty("devFinction","isPet")
            addProperty("isSupport",if(petValue>0) "1" else "0")
        }
        val requestFinction3 = JsonObject().apply {
            addProperty("devFinction","isCar")
            addProperty("isSupport",if(carValue>0) "1" else "0")
        }

        // The list is ordered face, humanoid, pet, car.
        val requestFinctionList = JsonArray()
        requestFinctionList.add(requestFinction0)
        requestFinctionList.add(requestFinction1)
        requestFinctionList.add(requestFinction2)
        requestFinctionList.add(requestFinction3)
        deviceFunctionPoint(did,devType,requestFinctionList)
    }

    /**
     * 设备功能点上报
     */
    private fun deviceFunctionPoint(
        did: String,
        devType: String,
        requestFinctionList: JsonArray
    ) {
        // netType here is 2 for LTE device types and 1 otherwise, a property of the device, unlike
        // the phone's wifi/4g field in the other events.
        val requestJson = JsonObject().apply {
            addProperty("devVersion", DeviceInfoSp.getDeviceFlashVersion(did))
            addProperty("did",did)
            addProperty("devType",devType)
            addProperty("netType",if(DeviceUtil.isLTE(devType)) "2" else "1")
            add("requestFinctionList",requestFinctionList)
        }

        // The body supports many devices but this path always sends exactly one.
        val requestList = JsonArray()
        requestList.add(requestJson)

        // The envelope repeats the client fields of the other events, under the names tk and
        // appVersion.
        val jsonParam = JsonObject().apply {
            addProperty("tk", SharedPreferencesUtil.getString("token"))
            addProperty("appVersion", "7.2.4")
            addProperty("platform", "ANDROID")
            addProperty("appKey", "YOUR_APP_KEY")
            addProperty("lang", LanguageUtil.getNowLanguage())
            addProperty("os", Build.BRAND)
            addProperty("channel", "vivo")
            addProperty("fonType", Build.MODEL)
            addProperty("operator", App.app.getNetWorkOperatorName())
            add("requestList",requestList)
        }
        // As in the other events, the empty callbacks discard the response and any error.
        httpRequest({
            Http.appServiceApi.deviceFunctionPoint(jsonParam)
        }, {
        }, { _, _ ->
        }, {
        })
    }
}
