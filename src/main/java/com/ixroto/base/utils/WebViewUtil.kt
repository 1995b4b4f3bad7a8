/*
 * Builds the query strings that the app's H5 pages receive, and opens those pages through the
 * ARouter routes /web/WebActivity or /web/WebHalfActivity. Each goto method reads the session
 * token from SharedPreferencesUtil, the language from LanguageUtil, the login id from AppSettingSp
 * and fields of a DeviceInfo. It joins them as key=value pairs after a base URL from URLConfig,
 * then passes that URL, the DeviceInfo and page flags as route extras. Device and user ids are
 * sent either plain or encrypted with AesUtil or aesEncrypt and then URL-encoded, depending on the
 * page. getNormalPuUvParams and getDevParams return serialized parameter strings instead of
 * navigating, and gotoHomeTabCareGuide returns the URL it builds. The object keeps no fields of
 * its own.
 */
package com.ixroto.base.utils

import android.app.Activity
import android.content.Context
import android.os.Build

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.jsonToMap
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDDSTR
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.URLConfig
import com.ixroto.base.third.WxManager
import com.sdk.debug.LogUtils

import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stateless holder of the page builders, so every method reads the token, login id and locale at
 * the moment it is called.
 */
object WebViewUtil {

    /**
     * Opens the cloud storage purchase page; deviceInfo may be null, in which case isShare,
     * devType and did are sent as empty values.
     */
    fun gotoBuyCloud(
        context: Context,
        deviceInfo: DeviceInfo?,
        shouldDisconnect: Boolean = false,
        payFinishShouldClose: Boolean = false,
        market: String = "0"
    ) {
        // Comparing with true makes a null deviceInfo yield 0, the same as a device without
        // security alarm support.
        val isSupportSecurityAlarm = if (deviceInfo?.isSupportSecurityAlarm() == true) 1 else 0
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        // Three-way value: "1" for a shared device, "0" for an owned one, and an empty string when
        // no device is given.
        val isShare = if (deviceInfo != null) (if (deviceInfo.isSharedDev) "1" else "0") else ""
        val devType = deviceInfo?.devType ?: ""
        // The device id is encrypted first and URL-encoded afterwards, because the cipher text may
        // hold characters such as + or / that would break the query; with no device did stays
        // empty.
        val did = deviceInfo?.let { AesUtil.encrypt(it.did, "YOUR_AES_KEY").urlEncode() } ?: ""
        val lang = LanguageUtil.getNowLanguage()
        // topStatusHeight and navHeight are fixed values sent to the page, and the supPayList
        // value is chosen by isGoogleTag(); the same pair of lists recurs in most builders below.
        val params =
            "isShare=${isShare}&devType=${devType}&tk=${token}&did=${did}&appkey=${context.packageName}&lang=${lang}&market=${market}&isNewAI=$isSupportSecurityAlarm&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        // The path and the literal ? are added here, so params must not start with ? or &.
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/suit?" + params
        // The DeviceInfo travels as a Parcelable extra next to the URL, and the two booleans are
        // read by the web activity rather than by the page.
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("shouldDisconnect", shouldDisconnect)
            .withBoolean("payFinishShouldClose", payFinishShouldClose)
            .navigation()
    }

    /**
     * Picks one of three purchase routes for mobile data; the checks run in order, so a simType of
     * "32" wins even when appletId is set.
     */
    fun gotoBuyLteTraffic(activity: Activity, deviceInfo: DeviceInfo) {
        // The string literal is the receiver, so a null simType simply fails the test instead of
        // throwing.
        if ("32" == deviceInfo.simType) {
            simType32BuyLteTraffic(activity, deviceInfo)
        } else if (deviceInfo.appletId.isNullOrEmpty()) {
            ARouter.getInstance()
                .build("/web/WebActivity")
                .withString("url", deviceInfo.simBuyUrl)
                .withParcelable("deviceInfo", deviceInfo)
                .navigation()
        } else {
            // With an applet id, the purchase opens through WxManager instead of the web activity,
            // and simBuyUrl is passed as the applet path argument.
            WxManager.startWxApplet(activity, deviceInfo.appletId, deviceInfo.simBuyUrl)
        }
    }

    /**
     * Collects app, phone, locale and session values into one JSON object for H5 pages, and
     * returns it serialized and URL-encoded so it can be used as a single query value.
     */
    fun getNormalPuUvParams(deviceInfo: DeviceInfo?, activity: Activity): String {
        // Without a device the firmware version is empty; otherwise it is read from DeviceInfoSp
        // by the device id.
        val flashVersion = if (deviceInfo != null) {
            DeviceInfoSp.getDeviceFlashVersion(deviceInfo.did)
        } else {
            ""
        }
        // "2" for a device whose devType DeviceUtil.isLTE accepts, "1" for any other device, and
        // empty without a device.
        val netType = if (deviceInfo != null) {
            if (DeviceUtil.isLTE(deviceInfo.devType)) "2" else "1"
        } else {
            ""
        }
        // Asked of the activity at call time and sent as "1" or "0" in isWXAppInstalled.
        val isInstallWx = WxManager.checkWxIsInstall(activity)
        // The token goes in raw here, unlike the query builders, because the whole serialized
        // object is URL-encoded once at the end. linkId joins the login id and the current millis
        // with no separator; for example, id 42 at 1000 ms gives "421000". ts reads the clock
        // separately, so it can differ slightly from the tail of linkId.
        val map = mapOf(
            "version" to "7.2.4",
            "channel" to "vivo",
            "isUsedAiVoice" to "",
            "countryCode" to Locale.getDefault().country,
            "appId" to "1",
            "os" to PhoneDeviceUtil.getPushPhoneOs().toString(),
            "fonType" to Build.BRAND + "_" + Build.MODEL,
            "platform" to "ANDROID",
            "linkId" to "${AppSettingSp.getLoginInfo().id}${System.currentTimeMillis()}",
            "romsVersion" to flashVersion,
            "sysver" to Build.VERSION.SDK_INT.toString(),
            "operator" to "",
            "cloudId" to "",
            "isUsed" to "",
            "tk" to SharedPreferencesUtil.getString("token"),
            "ts" to System.currentTimeMillis().toString(),
            "appkey" to App.app.packageName,
            "lang" to LanguageUtil.getNowLanguage(),
            "netType" to netType,
            "timeZone" to TimeZone.getDefault().id,
            "env" to "pro",
            "userId" to AppSettingSp.getLoginInfo().id.toString(),
            "sysCountryCode" to Locale.getDefault().country,
            "isWXAppInstalled" to if (isInstallWx) "1" else "0",
        )
        // Built from the full map, tk included; only the logged copy below drops it.
        val params = map.jsonObject()
        // The token is left out of the log
        LogUtils.e("H5 params: ${(map - "tk").jsonObject()}")
        // The result is one encoded string, so callers put it into a URL as a single value rather
        // than as separate pairs.
        return params.toString().toJson().urlEncode()
    }

    /**
     * Builds the JSON payload for a question or support page. The did argument, not
     * deviceInfo.did, keys the stored firmware and manufacturer lookups and is the value sent as
     * did.
     */
    fun getDevParams(deviceInfo: DeviceInfo?, did: String, questionsource: String): String {
        val flashVersion = DeviceInfoSp.getDeviceFlashVersion(did)
        val manufacture = DeviceInfoSp.getDeviceManufacture(did)
        // Each device-derived field becomes an empty string when deviceInfo is null, so the JSON
        // always carries the same keys.
        val iccid = if (deviceInfo != null) deviceInfo.iccid.toString() else ""
        val version = Build.BRAND + "_" + Build.MODEL
        val deviceType = if (deviceInfo != null) deviceInfo.devType.toString() else ""
        val devicePwd = if (deviceInfo != null) deviceInfo.pwd.toString() else ""
        // userNo is read from the device's extra JSON by key.
        val userNo = if (deviceInfo != null) deviceInfo.extra.jsonToMap()["userNo"].toString() else ""
        // Unlike getNormalPuUvParams, the token is URL-encoded before it goes into the JSON, and
        // the object itself is not encoded afterwards.
        val params = mapOf(
            "tk" to SharedPreferencesUtil.getString("token").urlEncode(),
            "platform" to "ANDROID",
            "phoneModel" to version,
            "phoneOsVersion" to PhoneDeviceUtil.getPushPhoneOs().toString(),
            "appVersion" to "7.2.4",
            "iccid" to iccid,
            "did" to did,
            "deviceType" to deviceType,
            "devicePwd" to devicePwd,
            "firmwareVersion" to flashVersion,
            "manufacture" to manufacture,
            "createTime" to System.currentTimeMillis().toString(),
            "appType" to "1",
            "questionSource" to questionsource,
            "userNo" to userNo
        ).jsonObject()
        return params.toJson()
    }

    /**
     * Opens the AI alarm shop page; the device id is sent plain rather than encrypted, and the
     * isShopAiAlarm extra is always true.
     */
    fun gotoByAiAlarm(context: Context, deviceInfo: DeviceInfo?, market: String) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val isSupportSecurityAlarm = if (deviceInfo?.isSupportSecurityAlarm() == true) 1 else 0
        val params =
            "tk=${token}&did=${deviceInfo?.did}&appId=1&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&countryCode=${Locale.getDefault().country}&platform=ANDROID&market=${market}&isNewAI=${isSupportSecurityAlarm}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/intelligentAlarm?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("isShopAiAlarm", true)
            .navigation()
    }

    /**
     * Opens the AI voice purchase page on its own base URL, AIVOICE_WEB_API. It uses a different
     * encryption key string from the other builders.
     */
    fun gotoBuyXiaoDuAi(context: Context, deviceInfo: DeviceInfo?) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        // Without a device, an empty string is encrypted and sent, so did is never left out.
        // URLEncoder.encode with UTF-8 form-encodes the cipher text.
        val did = URLEncoder.encode(AesUtil.encrypt(if (deviceInfo != null) deviceInfo.did else "", "YOUR_AI_VOICE_AES_KEY"), "UTF-8")
        // devType is always sent with an empty value by this builder.
        val params =
            "tk=${token}&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&devType=&did=${did}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.AIVOICE_WEB_API + "/cloudstorge/aiVoiceBuy?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the assistant page. currentDay's default is evaluated on each call, so it is today's
     * date formatted by toYYYYMMDDSTR unless the caller passes one.
     */
    fun gotoQianXunAi(context: Context, deviceInfo: DeviceInfo?, currentDay: String = Date().time.toYYYYMMDDSTR(), searchType: Int = 0, isGuard: Int = 0, entryType: Int = 0) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        // Destructures a pair: with a device, bindDevice is "1" and isSupportCloudStore follows
        // isSupportCloud(); without one, both are "0".
        val (bindDevice, isSupportCloudStore) = if (deviceInfo != null) {
            "1" to if (deviceInfo.isSupportCloud()) "1" else "0"
        } else {
            "0" to "0"
        }
        val isSupportSecurityAlarm = if (deviceInfo?.isSupportSecurityAlarm() == true) 1 else 0
        // The device id is sent twice: as did, URL-encoded only, and as secretDid, encrypted then
        // encoded. The login id likewise appears encrypted as secretUserId and plain as userId.
        // devName is URL-encoded because device names can contain spaces or symbols.
        val params =
            "tk=${token}&appType=1&lang=${LanguageUtil.getNowLanguage()}&bindDevice=${bindDevice}&did=${
                deviceInfo?.let { URLEncoder.encode(it.did, "UTF-8") } ?: ""
            }&secretDid=${
                URLEncoder.encode(
                    deviceInfo?.let { AesUtil.encrypt(it.did, "YOUR_AES_KEY") } ?: "",
                    "UTF-8"
                )
            }&isSupportCloudStore=${isSupportCloudStore}&secretUserId=${
                URLEncoder.encode(
                    AesUtil.encrypt(AppSettingSp.getLoginInfo().id.toString(), "YOUR_AES_KEY"), "UTF-8"
                )
            }&appId=1&appkey=${context.packageName}&platform=ANDROID&countryCode=${Locale.getDefault()
                .country}&devName=${(deviceInfo?.devName ?: "").urlEncode()}&curDate=${currentDay}&userId=${AppSettingSp.getLoginInfo().id}&isGuard=${isGuard}&isNewAI=$isSupportSecurityAlarm&entryType=${entryType}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.SUPPORT_API + "/support/assistant?" + params
        // searchType is not part of the URL; it travels only as an int extra for the web activity.
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withInt("searchType", searchType)
            .withBoolean("isShopAiAlarm", true)
            .navigation()
    }

    /**
     * Opens the order payment page for cloud or alarm renewal in the half-height web activity.
     * params must be a JSON object string; it is forwarded as an extra and is not placed in the
     * URL.
     */
    fun gotoCloudOrAlarmRenew(
        context: Context,
        deviceInfo: DeviceInfo,
        params: String,
        shouldDisconnect: Boolean = false,
        market: String = "0",
        orderType: String = "1",
        ref: String = ""
    ) {
        // Flags become 1 or 0 in the query.
        val is4GDevice = if (deviceInfo.iS4g) 1 else 0
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        // For an owned device, fromId is the user's own encrypted id and toId stays empty. For a
        // shared device, fromId becomes the owner's fromId and toId the user's own id; for
        // example, user 7 viewing a device shared by owner 3 sends fromId=enc(3) and toId=enc(7).
        var shareId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        var toId = ""
        if (deviceInfo.isSharedDev) {
            shareId = deviceInfo.fromId.aesEncrypt("YOUR_AES_KEY").urlEncode()
            toId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        }
        val tk = SharedPreferencesUtil.getString("token").urlEncode()
        val lang = LanguageUtil.getNowLanguage()
        val isShare = if (deviceInfo.isSharedDev) "1" else "0"
        val did = deviceInfo.did.aesEncrypt("YOUR_AES_KEY").urlEncode()
        val timeZone = TimeZone.getDefault().id
        val urlParams =
            "tk=${tk}&appkey=${context.packageName}&lang=${lang}&isShare=${isShare}&did=${did}&toId=${toId}&fromId=${shareId}&is4GDevice=${is4GDevice}&timeZone=${timeZone}&market=${market}&orderType=${orderType}&isNewAI=${isSupportSecurityAlarm}&ref=${ref}${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        // Gson throws here if params is not valid JSON or not an object; the exception leaves the
        // method before any navigation happens.
        val jsonParams = JsonParser.parseString(params).asJsonObject
        // addProperty replaces any devName or devType already in the caller's JSON with the
        // device's own values.
        jsonParams.addProperty("devName", deviceInfo.devName)
        jsonParams.addProperty("devType", deviceInfo.devType)
        val intentParams = jsonParams.toString()
        LogUtils.e("params:$intentParams")
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/orderPay?" + urlParams
        ARouter.getInstance()
            .build("/web/WebHalfActivity")
            .withString("url", url)
            .withString("params", intentParams)
            .withBoolean("shouldDisconnect", shouldDisconnect)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("shouldSmartAlarm", "2" == orderType)
            .navigation()
    }

    /**
     * Opens the cloud playback page; state is passed through as status, and the restart state is
     * read from DeviceInfoSp for this device.
     */
    fun gotoCloudPlayBackOptimize(context: Context, deviceInfo: DeviceInfo, state: Int, market: String = "0") {
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        val restartState = DeviceInfoSp.getDeviceRestartState(deviceInfo.did)
        // did and userId are both encrypted and URL-encoded, while friendId (sharedDevId) and
        // devType go in unencoded.
        val params =
            "tk=${SharedPreferencesUtil.getString("token").urlEncode()}&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&isShare=${if (deviceInfo.isSharedDev) "1" else "0"}&did=${
                deviceInfo.did.aesEncrypt(
                    "YOUR_AES_KEY"
                ).urlEncode()
            }&userId=${
                AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
            }&friendId=${deviceInfo.sharedDevId}&devType=${deviceInfo.devType}&market=${market}&topStatusHeight=20&navHeight=60&status=${state}&isRestart=${restartState}&isNewAI=${isSupportSecurityAlarm}${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/cloudPlayback?" + params
        ARouter.getInstance().build("/web/WebActivity").withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the memory card playback page. The caller supplies the card's total and free capacity,
     * and the free capacity is sent under the name residueCapacity.
     */
    fun gotoLocalPlayBackOptimize(
        context: Context,
        deviceInfo: DeviceInfo,
        state: Int,
        totalCapacity: Int,
        freeCapacity: Int,
        market: String = "0",
        pageType: Int = 1,
    ) {
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        // suitState carries the device's cstoSuitState as-is, and isSupportCloud tells the page
        // whether cloud storage is also available for the device.
        val params =
            "tk=${SharedPreferencesUtil.getString("token").urlEncode()}&did=${
                deviceInfo.did.aesEncrypt(
                    "YOUR_AES_KEY"
                ).urlEncode()
            }&devType=${deviceInfo.devType}&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&isShare=${if (deviceInfo.isSharedDev) "1" else "0"}&market=${market}&topStatusHeight=20&navHeight=60&status=${state}&isSupportCloud=${if (deviceInfo.isSupportCloud()) "1" else "0"}&suitState=${
                deviceInfo.cstoSuitState
            }&totalCapacity=${totalCapacity}&residueCapacity=${freeCapacity}&pageType=${pageType}&isNewAI=${isSupportSecurityAlarm}${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/cardPlayback?" + params
        ARouter.getInstance().build("/web/WebActivity").withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the AI guide page. The URL carries only session and layout values, and the device
     * reaches the page solely through the deviceInfo extra.
     */
    fun gotoAiOperationGuide(context: Context, deviceInfo: DeviceInfo) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val lang = LanguageUtil.getNowLanguage()
        val params =
            "tk=${token}&appType=1&lang=${lang}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.SUPPORT_API + "/support/aiGuide?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the AI service page. Here appType carries the package name rather than "1", and the
     * device id is sent plain.
     */
    fun gotoExclusiveService(context: Context, deviceInfo: DeviceInfo) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val did = deviceInfo.did
        val appType = context.packageName
        val lang = LanguageUtil.getNowLanguage()
        val params =
            "tk=${token}&did=${did}&appType=${appType}&lang=${lang}&appId=1&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.SUPPORT_API + "/support/aiService?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the support home page. The query matches the AI guide page; only the path differs, and
     * deviceInfo may be null.
     */
    fun gotoDeviceHelp(context: Context, deviceInfo: DeviceInfo?) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val lang = LanguageUtil.getNowLanguage()
        val params =
            "tk=${token}&appType=1&lang=${lang}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.SUPPORT_API + "/support/?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Buys data for devices whose simType is "32". userInfo.phone is replaced by an empty string
     * when null or empty, so iphone never prints as null.
     */
    fun simType32BuyLteTraffic(activity: Activity, deviceInfo: DeviceInfo) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val userInfo = getUserInfo()
        val iphone = if (userInfo.phone.isNullOrEmpty()) {
            ""
        } else {
            userInfo.phone
        }
        // The string begins with & and is joined directly onto simBuyUrl, so it only extends a
        // query that simBuyUrl must already open with its own ?.
        val params =
            "&tk=${token}&did=${deviceInfo.did.aesEncrypt("YOUR_AES_KEY").urlEncode()}&appkey=${activity.packageName}&lang=${LanguageUtil.getNowLanguage()}&iphone=${iphone}&topStatusHeight=20&navHeight=60"
        val url = deviceInfo.simBuyUrl + params
        ARouter.getInstance().build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the key events page of the support site, sending the device id unencrypted along with
     * the country code.
     */
    fun gotoTodayKeyEvents(context: Context, deviceInfo: DeviceInfo) {
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val lang = LanguageUtil.getNowLanguage()
        val did = deviceInfo.did
        val params =
            "tk=${token}&appType=1&lang=${lang}&did=${did}&appId=1&appkey=${context.packageName}&countryCode=${Locale.getDefault().country}&platform=ANDROID&topStatusHeight=20&navHeight=60&isNewAI=${isSupportSecurityAlarm}${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.SUPPORT_API + "/support/eventsPage?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens the AI alarm pop-up in the half-height web activity, always with shouldSmartAlarm set.
     * fromId and toId follow the same owner and sharer rule as gotoCloudOrAlarmRenew.
     */
    fun gotoAiAlarmPop(context: Context, deviceInfo: DeviceInfo, market: String) {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        var shareId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        var toId = ""
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        if (deviceInfo.isSharedDev) {
            shareId = deviceInfo.fromId.aesEncrypt("YOUR_AES_KEY").urlEncode()
            toId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        }
        val is4GDevice = if (deviceInfo.iS4g) 1 else 0
        val lang = LanguageUtil.getNowLanguage()
        val isShare = if (deviceInfo.isSharedDev) "1" else "0"
        val did = deviceInfo.did.aesEncrypt("YOUR_AES_KEY").urlEncode()
        val devType = deviceInfo.devType
        val params =
            "tk=${token}&appkey=${context.packageName}&lang=${lang}&isShare=${isShare}&did=${did}&toId=${toId}&fromId=${shareId}&devType=${devType}&is4GDevice=${is4GDevice}&market=${market}&isNewAI=${isSupportSecurityAlarm}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/alarmPop?" + params
        ARouter.getInstance()
            .build("/web/WebHalfActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("shouldSmartAlarm", true)
            .navigation()
    }

    /**
     * Opens the cloud upgrade page. Unlike the other builders with fromId and toId, it sends the
     * device id and both user ids plain, without encryption or URL encoding.
     */
    fun gotoUpgradeCloud(context: Context, deviceInfo: DeviceInfo, market: String = "") {
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        var shareId = AppSettingSp.getLoginInfo().id.toString()
        var toId = ""
        // A shared device swaps in the owner's fromId and moves the user's own id to toId.
        if (deviceInfo.isSharedDev) {
            shareId = deviceInfo.fromId
            toId = AppSettingSp.getLoginInfo().id.toString()
        }
        val params =
            "tk=${token}&did=${deviceInfo.did}&devType=${deviceInfo.devType}&appId=1&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&isShare=${
                if (deviceInfo.isSharedDev) "1" else "0"
            }&toId=${toId}&fromId=${shareId}&market=${market}&countryCode=${Locale.getDefault().country}&platform=ANDROID&topStatusHeight=20&navHeight=60&isNewAI=${isSupportSecurityAlarm}${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/cloudUpgrade?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens a configured ad URL with the standard device and user parameters. adUrl must carry no
     * query of its own, since ? is appended to it directly.
     */
    fun gotoAdConfigH5(context: Context, deviceInfo: DeviceInfo, market: String, adUrl: String) {
        var isAiAlarmShop = false
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        var shareId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        var toId = ""
        if (deviceInfo.isSharedDev) {
            shareId = deviceInfo.fromId.aesEncrypt("YOUR_AES_KEY").urlEncode()
            toId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        }
        // The encrypted id is the default for every ad page except the one matched below.
        var did = AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY").urlEncode()
        // The AI alarm shop page takes the plain device id
        if (adUrl.contains("/cloudstorge/birds/intelligentAlarm")) {
            // The flag is forwarded as the isShopAiAlarm extra, just as gotoByAiAlarm sets it for
            // that same path.
            isAiAlarmShop = true
            did = deviceInfo.did
        }
        val params =
            "tk=${token}&did=${did}&toId=${toId}&fromId=${shareId}&isShare=${if (deviceInfo.isSharedDev) "1" else "0"}&devType=${deviceInfo.devType}&appId=1&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&countryCode=${Locale.getDefault().country}&market=${market}&isNewAI=${isSupportSecurityAlarm}&platform=ANDROID&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = "$adUrl?$params"
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("isShopAiAlarm", isAiAlarmShop)
            .navigation()
    }

    /**
     * Opens the coupon page without any device. The caller passes isNewAI as a ready string,
     * defaulting to "0".
     */
    fun gotoMyCoupon(context: Context, market: String = "", isNewAI: String = "0") {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        val params =
            "tk=${token}&appId=1&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&market=${market}&platform=ANDROID&isNewAI=${isNewAI}&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/myCoupon?" + params
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .navigation()
    }

    /**
     * Shared query for the recognition, ad and emergency event pages. It returns a StringBuilder
     * so callers can append page-specific pairs, each starting with &, before the builder is
     * turned into the URL.
     */
    private fun parameterTemplate(context: Context, deviceInfo: DeviceInfo, market: String): StringBuilder {
        val isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        var shareId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        var toId = ""
        if (deviceInfo.isSharedDev) {
            shareId = deviceInfo.fromId.aesEncrypt("YOUR_AES_KEY").urlEncode()
            toId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        }
        val builder = StringBuilder()
        // The device id goes through AesUtil.encrypt here, while the user ids use the aesEncrypt
        // extension; both are then URL-encoded.
        builder.append("tk=${token}&did=${AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY").urlEncode()}&devType=${deviceInfo.devType}&appId=1&appkey=${context.packageName}&lang=${LanguageUtil.getNowLanguage()}&toId=${toId}&fromId=${shareId}&market=${market}&countryCode=${Locale.getDefault().country}&devName=${deviceInfo.devName?.urlEncode()}&isNewAI=${isSupportSecurityAlarm}&platform=ANDROID&topStatusHeight=20&navHeight=60${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}")
        return builder
    }

    /**
     * Adds the device's cstoSuitState to the shared parameters before opening the recognition
     * experience page.
     */
    fun gotoAiRecognitionExperience(context: Context, deviceInfo: DeviceInfo, market: String = "") {
        val parameter = parameterTemplate(context, deviceInfo, market)
        parameter.append("&suitState=${deviceInfo.cstoSuitState}")
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/recognitionExperience?$parameter"
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Opens an arbitrary ad URL with the shared parameters; adUrl must have no query part, since ?
     * is joined on directly.
     */
    fun gotoMarkeAdConfig(context: Context, deviceInfo: DeviceInfo, market: String, adUrl: String) {
        val parameter = parameterTemplate(context, deviceInfo, market)
        val url = "$adUrl?$parameter"
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    /**
     * Adds isOpen, 1 when the device has sound smart alarm, and opens the key event page.
     * eventData goes only as an extra, never into the URL.
     */
    fun gotoTodayEmergencyEvent(context: Context, deviceInfo: DeviceInfo, eventData: String, market: String) {
        val parameter = parameterTemplate(context, deviceInfo, market)
        parameter.append("&isOpen=${if (deviceInfo.isHaveSoundSmartAlarm()) 1 else 0}")
        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/keyEvent?$parameter"
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withString("eventData", eventData)
            .navigation()
    }

    /**
     * Builds the home tab query as an ordered map so page-specific values can replace the
     * defaults. A null deviceInfo yields empty did, devType and devName, zeroed flags, and the
     * user's own encrypted id as fromId.
     */
    private fun homeTabParameter(context: Context, deviceInfo: DeviceInfo?, curPageObj: String, market: String): StringBuilder {
        val token = SharedPreferencesUtil.getString("token").urlEncode()
        var shareId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
        var toId = ""
        var is4GDevice = 0
        var isSupportSecurityAlarm = 0
        val did: String
        // mutableMapOf keeps insertion order, so the query lists keys in the order set below; a
        // key overridden later keeps its first position.
        val map = mutableMapOf<String, String?>()
        if (deviceInfo != null) {
            isSupportSecurityAlarm = if (deviceInfo.isSupportSecurityAlarm()) 1 else 0
            is4GDevice = if (deviceInfo.iS4g) 1 else 0
            if (deviceInfo.isSharedDev) {
                shareId = deviceInfo.fromId.aesEncrypt("YOUR_AES_KEY").urlEncode()
                toId = AppSettingSp.getLoginInfo().id.toString().aesEncrypt("YOUR_AES_KEY").urlEncode()
            }
            did = AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY").urlEncode()
        }else{
            did = ""
        }
        // Unlike parameterTemplate, devName goes in here without URL encoding, and is4GDevice,
        // isShare and timeZone are added.
        map["tk"] = token
        map["did"] = did
        map["devType"] = deviceInfo?.devType ?: ""
        map["appId"] = "1"
        map["appkey"] = context.packageName
        map["lang"] = LanguageUtil.getNowLanguage()
        map["toId"] = toId
        map["fromId"] = shareId
        map["market"] = market
        map["countryCode"] = Locale.getDefault().country
        map["devName"] = deviceInfo?.devName ?: ""
        map["is4GDevice"] = is4GDevice.toString()
        map["isNewAI"] = isSupportSecurityAlarm.toString()
        map["isShare"] = if (deviceInfo != null && deviceInfo.isSharedDev) "1" else "0"
        map["timeZone"] = TimeZone.getDefault().id
        map["platform"] = "ANDROID"
        map["topStatusHeight"] = 20.toString()
        map["navHeight"] = 60.toString()
        // This builder's supPayList value for isGoogleTag() is written here separately from the
        // string the other builders repeat.
        map["supPayList"] = (if (isGoogleTag()) "0,2,4,7,9,10,15,17" else "0,1,3")
        // Entries of the page object override the defaults above
        try {
            // A blank page object skips parsing and leaves every default in place.
            if (curPageObj.isNotBlank()) {
                // asJsonObject throws when the JSON is an array or a primitive; the catch below
                // then keeps the defaults.
                val elements = JsonParser.parseString(curPageObj).asJsonObject.entrySet()
                // A nested object or array is no query value and is skipped.
                elements.filter { !it.value.isJsonObject && !it.value.isJsonArray }.forEach {
                    // A JSON null becomes an empty value, and numbers and booleans become their
                    // text through asString. For example, {"market":"3","x":null} sets market=3
                    // and adds x= at the end. These values are not URL-encoded.
                    map[it.key] = if (it.value.isJsonNull) "" else it.value.asString
                }
            }
        } catch (e: Throwable) {
            // An unparsable page object is ignored
        }
        // Joins the entries as key=value pairs separated by &, with no leading separator; the
        // caller adds the ?.
        val builder = StringBuilder()
        map.entries.forEachIndexed { index, entry ->
            if (index > 0) {
                builder.append("&")
            }
            builder.append(entry.key).append("=").append(entry.value)
        }
        return builder
    }

    /**
     * Returns the care guide URL instead of navigating, so the caller decides how to open it;
     * adUrl must have no query part of its own.
     */
    fun gotoHomeTabCareGuide(context: Context, adUrl: String, deviceInfo: DeviceInfo?, curPageObj: String, market: String = ""): String {
        val parameter = homeTabParameter(context, deviceInfo, curPageObj, market)
        return "$adUrl?$parameter"
    }
}
