/*
 * Top-level helper functions compiled into the Java class ExtraKt: Gson JSON conversion, coroutine
 * request wrappers, date and duration formatting, view and locale helpers, bean-to-entity
 * conversion and lookup tables for event types, carriers and battery levels. The request wrappers
 * run the call on a background context and then switch to Dispatchers.Main. There they call result
 * or error, and then always complete. User, token, language and pin-time state is kept in
 * SharedPreferencesUtil under the keys "login", "token", "language_code" and "top_time_…". Every
 * JSON helper builds a new Gson per call.
 */
@file:JvmName("ExtraKt")

package com.ixroto.base.extra

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belsato.cloudbirds.res.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.bean.AddDevice
import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.bean.Device
import com.ixroto.base.bean.Login
import com.ixroto.base.bean.Order
import com.ixroto.base.bean.PushInfo
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.constant.Constant
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.sdk.debug.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Global mutable flag that isSupportNewHomePage returns; no function shown here sets it, so it
 * stays false until other code assigns it.
 */
var getSupportNewHomePage = false


/**
 * map转json请求体
 */
fun Map<String, String>.json(): RequestBody {
    // Every entry is added as a JSON string property, so mapOf("a" to "1") becomes the body
    // {"a":"1"} with a UTF-8 JSON media type.
    val jsonObj = JsonObject()
    for (jsonKey in this) {
        jsonObj.addProperty(jsonKey.key, jsonKey.value)
    }
    return jsonObj.toString()
        .toRequestBody("application/json; charset=utf-8".toMediaType())
}

fun Map<String, String>.jsonObject(): JsonObject {
    // Same flat string-valued object as json(), but left as a JsonObject so callers can add
    // non-string properties before serializing.
    val jsonObj = JsonObject()
    for (jsonKey in this) {
        jsonObj.addProperty(jsonKey.key, jsonKey.value)
    }
    return jsonObj
}

//json 转实体类
fun <T> JsonElement.toObject(clazz: Class<T>): T {
    // Gson maps the element's fields onto clazz by reflection; a shape mismatch surfaces as a Gson
    // exception to the caller.
    val gson = Gson()
    return gson.fromJson<T>(this, clazz)
}

fun Any.toJson(): String {
    val gson = Gson()
    return gson.toJson(this)
}

//json 转实体类
fun <T> String.toObject(clazz: Class<T>): T {
    val gson = Gson()
    return gson.fromJson(this, clazz)
}

inline fun <reified T> String.jsonToList(): List<T> {
    val gson = Gson()
    // Because the function is inline and T is reified, the anonymous TypeToken records the real
    // element type, so jsonToList<Device>() yields Device objects rather than generic maps.
    return gson.fromJson(this, object : TypeToken<List<T>>() {}.type)
}

fun String.jsonToMap(): Map<String, String> {
    val gson = Gson()
    // The TypeToken subclass keeps HashMap<String, String> past type erasure so Gson knows the
    // value type.
    val memberType = object : TypeToken<HashMap<String, String>>() {}.type

    val members: HashMap<String, String> = gson.fromJson(this, memberType)
    return members
}

/**
 * Keeps the first element for each selector key and preserves order: items with keys 1, 2, 1
 * reduce to the first two, because HashSet.add returns false for a repeated key.
 */
fun <T> List<T>.distinctByDid(selector: (T) -> String): List<T> {
    val set = HashSet<String>()
    val list = ArrayList<T>()
    for (e in this) {
        val key = selector(e)
        if (set.add(key)) {
            list.add(e)
        }

    }
    return list

}

/**
 * 主线程
 */
fun Fragment.runOnUI(run: () -> Unit) {
    // The lifecycle scope is cancelled when the fragment's lifecycle is destroyed, so a queued run
    // is dropped. Dispatchers.Main always posts, so run executes later even when called from the
    // main thread.
    lifecycle.coroutineScope.launch(Dispatchers.Main) {
        run()
    }
}


/**
 * bytebuffer 去掉多余的0值
 * @receiver ByteArray
 * @return ByteArray
 */
fun ByteArray.outZero(): ByteArray {
    // Removes every zero byte, not only trailing ones: [0x41, 0, 0x42, 0] becomes [0x41, 0x42].
    // The buffer is sized to the input to fit the case with no zeros.
    val byteBuffer = ByteBuffer.allocate(this.size)
    var len = 0
    for (b in this) {
        if (b != 0.toByte()) {
            byteBuffer.put(b)
            len++
        }
    }
    // Rewinds to the start so get() reads back only the len bytes that were written.
    byteBuffer.position(0)

    val strings = ByteArray(len)
    byteBuffer.get(strings)
    return strings
}


/**
 * 获取当前的 value
 */
fun ValueAnimator.customFraction(): Float = this.animatedFraction



/**
 * 转yyyy/mm/dd 格式可国际化
 * @receiver Long
 * @return String
 */
fun Long.toYYYYMMDD(): String = SimpleDateFormat(
    if (Locale.CHINA == Locale.getDefault()) {
        "yyyy年MM月dd日"
    } else {
        "yyyy/MM/dd"
    }, Locale.ENGLISH
).format(this)


/**
 * 转yyyy/mm/dd hh:mm 格式可国际化
 * @receiver Long
 * @return String
 */
fun Long.toYYYYMMDDHHMM2(): String =  SimpleDateFormat(
    if (Locale.CHINA == Locale.getDefault()) {
        "yyyy年MM月dd日 HH:mm"
    } else {
        "yyyy/MM/dd HH:mm"
    }, Locale.ENGLISH
).format(this)


/**
 * 转yyyy/mm/dd hh:mm 格式不可国际化
 * @receiver Long
 * @return String
 */
fun Long.toYYYYMMDDHHMM(): String = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).format(this)
/**
 * 转yyyy-mm-dd 格式不可国际化
 * @receiver Long
 * @return String
 */
fun Long.toYYYYMMDD_(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)


/**
 * 转yyyy-mm-dd hh:mm:ss 格式不可国际化
 * @receiver Long
 * @return String
 */
fun Long.toMMDDHHSS(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(this)


/**
 * 转yyyy-mm-dd hh-mm-ss 格式不可国际化
 * @receiver Long
 * @return String
 */
fun Long.toMMDDHHSS_(): String = SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ENGLISH).format(this)




/**
 * LocalDate 转yyyy/mm 格式可国际化
 * @receiver LocalDate
 * @return String
 */
fun LocalDate.toYYMM(): String =  format(
    DateTimeFormatter.ofPattern(
        if (Locale.CHINA == Locale.getDefault()) {
            "yyyy年MM月"
        } else {
            "yyyy/MM"
        }
    )
)


/**
 * LocalDate 转dd 格式可国际化 中文 09号
 * @receiver LocalDate
 * @return String
 */
fun LocalDate.toDD(): String =  format(
    DateTimeFormatter.ofPattern(
        if (Locale.CHINA == Locale.getDefault()) {
            "dd号"
        } else {
            "dd"
        }
    )
)


/**
 * LocalDate 转 mm/dd 格式可国际化
 * @receiver LocalDate
 * @return String
 */
fun LocalDate.toYYYYMMDD_(): String =  format(
    DateTimeFormatter.ofPattern(
        if (Locale.CHINA == Locale.getDefault()) {
            "MM月dd日"
        } else {
            "MM/dd"
        }
    )
)



/**
 * LocalDate 转 yyyy/mm/dd 格式可国际化
 * @receiver LocalDate
 * @return String
 */
fun LocalDate.toYYYYMMDD(): String =  format(
    DateTimeFormatter.ofPattern(
        if (Locale.CHINA == Locale.getDefault()) {
            "yyyy年MM月dd日"
        } else {
            "yyyy/MM/dd"
        }
    )
)


/**
 * 公用同步请求回调函数 返回负载数据以及error以及请求异常
 */
fun <T> realHttpRequest(
    block: suspend () -> BaseRepo<T>,
    result: suspend (BaseRepo<T>) -> Unit,
    error: suspend (errorStatus: String, msg: String?) -> Unit,
    complete: suspend () -> Unit
) {
    // Runs in GlobalScope, so the request outlives any screen. block runs on IO, and result, error
    // and complete are each switched to Main.
    GlobalScope.launch(Dispatchers.IO) {
        try {
            // An exception thrown by result itself is also caught below, so error can follow a
            // result call.
            val data = block.invoke()
            withContext(Dispatchers.Main) {
                result(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A DNS failure is reported as "-100" with net_error; every other exception becomes
            // "-1" with msg_session_exception.
            if (e is UnknownHostException) {
                withContext(Dispatchers.Main) {
                    error("-100", App.app.getString(R.string.net_error))
                }
            } else {
                withContext(Dispatchers.Main) {
                    error(
                        "-1",
                        App.app.getString(R.string.msg_session_exception)
                    )
                }
            }
        } finally {
            // complete runs after result or error on every path through the try.
            withContext(Dispatchers.Main) {
                complete()
            }
        }

    }

}


/**
 * 公用同步请求回调函数
 */
fun <T> httpRequest(
    block: suspend () -> BaseRepo<T>,
    result: suspend (T) -> Unit,
    error: suspend (errorStatus: String, msg: String?) -> Unit,
    complete: suspend () -> Unit,
    offLine: Boolean = true,
    noDialogLogOut: Boolean = false
) {

    // Runs on HttpClient.requestContext. It unwraps a BaseRepo by checking its status field first
    // and its code field only when status is null.
    GlobalScope.launch(HttpClient.requestContext) {
        try {
            val status = block.invoke()
            LogUtils.e("statusHttp:${status?.toJson()}")
            // Every branch inside this run ends with return@launch, so the code checks below are
            // reached only when status is null.
            status.status?.run {
                // For status, "0", "200" and "1" count as success; for code, only "0" and "200"
                // do.
                if (status.status == "0" || status.status == "200" || status.status == "1") {
                    if (!status.ispush.isNullOrEmpty()) {
                        // A non-empty ispush replaces the payload with a PushInfo built from mid
                        // and ispush. It is cast unchecked to T, so callers must expect a PushInfo
                        // in result.
                        val pushInfo = PushInfo("", status.mid, status.ispush)
                        withContext(Dispatchers.Main) {
                            result(
                                pushInfo as T
                            )
                        }
                    } else {
                        withContext(Dispatchers.Main) {

                            result(
                                status.data
                            )
                        }
                    }
                } else if (status.status == "-3" && offLine) {
                    // With noDialogLogOut false, the authentication screen opens on the request
                    // context and neither result nor error is called. With it true, nothing is
                    // called except complete.
                    if (!noDialogLogOut) {
                        // With offLine false, "-3" skips this branch and ends in the final else,
                        // which calls error("-3", message).
                        App.app.showAuthenticationActivity("-3")
                        return@launch
                    }
                } else if (status.status == "11050") {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("11050")
                        return@launch
                    }
                } else if (status.status == "11051") {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("11051")
                        return@launch
                    }
                } else if (status.status == "11052") {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("11052")
                        return@launch
                    }
                } else if (status.status == "10003") {
                    // "10003", "10002" and every unmatched status all call error with the status
                    // and the server message.
                    withContext(Dispatchers.Main) {
                        error(status.status, status.message)
                    }
                } else if(status.status =="10002"){
                    withContext(Dispatchers.Main) {
                        error(status.status, status.message)
                    }
                }   else {
                    withContext(Dispatchers.Main) {
                        error(status.status, status.message)
                    }
                }
                // status 已处理时不再检查 code
                return@launch
            }
            // A response with both status and code null calls neither result nor error, only
            // complete.
            status.code?.let {
                if (status.code == "-3" && offLine) {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("-3")
                        return@launch
                    }
                } else if (status.code == "11050") {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("11050")
                        return@launch
                    }
                } else if (status.code == "11051") {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("11051")
                        return@launch
                    }
                } else if (status.code == "11052") {
                    if (!noDialogLogOut) {
                        App.app.showAuthenticationActivity("11052")
                        return@launch
                    }
                } else if (status.code == "10003") {
                    withContext(Dispatchers.Main) {
                        error(status.code, status.message)
                    }
                } else if (status.code == "0" || status.code == "200") {

                    withContext(Dispatchers.Main) {

                        result(
                            status.data
                        )
                    }

                }
                //兼容code,status的错误码
                else if (status.status != null) {

                    withContext(Dispatchers.Main) {
                        error(status.status, status.message)
                    }


                } else if (status.code != null) {
                    withContext(Dispatchers.Main) {
                        error(status.code, status.message)
                    }
                }
            }


        } catch (e: CancellationException) {
            // Rethrown so that cancellation does not reach reportRequestException; kotlinx's
            // CancellationException is this same JVM type.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("statusHttp:${e.message}")
            withContext(Dispatchers.Main) {
                // Other exceptions are handed on Main to reportRequestException together with the
                // caller's error callback.
                reportRequestException(e, error)
            }

        } finally {
            withContext(Dispatchers.Main) {

                // Called after result, error, an authentication redirect or an exception.
                complete()
            }
        }

    }

}


/**
 * Delegates to AesUtil with the caller's key.
 */
fun String.aesDecrypt(key: String): String = AesUtil.decrypt(this, key)


fun String.aesEncrypt(key: String): String = AesUtil.encrypt(this, key)


fun String.urlEncode(): String{
    // URLEncoder does form encoding, which turns spaces into "+". A literal plus is already "%2B",
    // so the replace only rewrites spaces: "a b+c" becomes "a%20b%2Bc".
    val encode = URLEncoder.encode(this, "UTF-8")
    return encode.replace("+", "%20")
}

fun String.asBoolean():Boolean {
    // Only "1" and lowercase "true" are true; "TRUE", "yes" and "0" are all false.
    if (this == "1"){
        return true
    }
    return this == "true"
}

/**
 * 安全转换为Int，空串或非数字时返回 safeValue
 */
fun String.safeToInt(safeValue:Int = 0):Int{
    // Needed because checkNumber's pattern uses * and accepts the empty string, which toInt would
    // reject.
    if (this.isEmpty()){
        return safeValue;
    }
    // Only ASCII digits pass, so "-5" returns safeValue. A digit string beyond Int range, such as
    // "99999999999", still makes toInt throw NumberFormatException.
    if(this.checkNumber()){
        return this.toInt()
    }else{
        return safeValue
    }
}

/**
 *devicelist接口 返回 properties 信息备份处理
 */
fun Device.convertDeviceInfo(): DeviceInfo {
    // Copies the server device into a local DeviceInfo, decrypting did and pwd with one shared
    // key. It also writes two DeviceInfoSp entries keyed by the decrypted did as side effects.
    val deviceInfo = DeviceInfo()
    deviceInfo.remoteId = id
    deviceInfo.did = did.aesDecrypt("YOUR_AES_KEY_16B")
    deviceInfo.devName = devName
    deviceInfo.pwd = pwd.aesDecrypt("YOUR_AES_KEY_16B")
    deviceInfo.devType = devType
    // isSharedDev is read without a null check; the nullable flags below fall back to false
    // through ?:.
    deviceInfo.isSharedDev = isSharedDev.asBoolean()
    deviceInfo.sharedDevId = sharedDevId
    deviceInfo.sharedAuth = sharedAuth
    deviceInfo.fromAccount = fromAccount
    deviceInfo.fromId = fromId
    deviceInfo.fromAuth = fromAuth
    deviceInfo.toId = toId
    deviceInfo.isCsto = isCsto?.asBoolean() ?: false
    deviceInfo.iccid = iccid
    deviceInfo.simType = simType
    deviceInfo.appletId = appletId
    deviceInfo.simBuyUrl = simBuyUrl
    deviceInfo.simState = simState
    deviceInfo.alertStop = alertStop

    deviceInfo.cstoSuitState = cstoSuitState.orEmpty()
    deviceInfo.isCstoSuitAutoFee = isCstoSuitAutoFee?.asBoolean() ?: false
    // Derived from devType rather than copied from the server.
    deviceInfo.iS4g = DeviceUtil.isLTE(deviceInfo.devType)
    //云存
    deviceInfo.is4gSupportCloud = isCloud?.asBoolean() ?: false
    deviceInfo.isAiVoice = isAiVoice?.asBoolean() ?: false
    deviceInfo.bindtime = bindtime
    //扩展字段
    val jsonObject = JsonObject()
    // userNo and ifTop are packed into a JSON string in extra instead of getting their own fields.
    jsonObject.addProperty("userNo", userNo)
    jsonObject.addProperty("ifTop", ifTop)
    deviceInfo.extra = jsonObject.toString()

    // A null sdCard is stored as "", so isCloudTfCard is true only when the server sent exactly
    // "1".
    DeviceInfoSp.setIsCloudCardDev(deviceInfo.did, sdCard ?: "")
    deviceInfo.reportState = reportStatus
    deviceInfo.devFcn = devFcn

    // Stored as a JSON object such as {"upgradable":1,"storeDuration":7,"recordType":0}, under the
    // same decrypted did computed again.
    val cloudInfo = mapOf(
        "upgradable" to upgradable.toInt(),
        "storeDuration" to storeDuration.toInt(),
        "recordType" to recordType.toInt()
    )
    DeviceInfoSp.setCloudUpgradableInfo(did.aesDecrypt("YOUR_AES_KEY_16B"), cloudInfo.toJson())

    return deviceInfo
}

fun AddDevice.convertDeviceInfo(): DeviceInfo {
    // Only did is copied, and it is used as given, without decryption.
    val deviceInfo = DeviceInfo()
    deviceInfo.did = did
    return deviceInfo
}

/**
 * 倒计时 并改变text展示和是否可用
 */
fun TextView.countDown(text: String = "s", time: Long) {
    // Disables the view at once. intervalRange emits 0 to time-1 every second starting
    // immediately, and the map turns these into time down to 1. With time 3 the label shows "3s",
    // "2s", "1s", then onComplete shows text and enables the view again.
    this.isEnabled = false
    Observable.intervalRange(0, time, 0L, 1, TimeUnit.SECONDS)
        .map { (time - it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Long> {
            // The Disposable is not kept, so the countdown cannot be cancelled from outside.
            override fun onSubscribe(d: Disposable) {

            }


            // With time 0 the range is empty and this runs immediately.
            override fun onComplete() {
                this@countDown.text = text
                this@countDown.isEnabled = true
            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(t: Long) {
                // "%s" accepts the Long directly; the trailing s is literal.
                this@countDown.text = "%ss".format(t)
            }
        })


}


fun String.checkPwdRule(): Boolean {
    // 密码字母数字都要满足，可包含中文
    val compile = Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[\\s\\S]{2,32}\$")
    return compile.matcher(this).find()

}

fun String.checkEmail(): Boolean {
    val compile =
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    return compile.matcher(this).find()

}

fun String.checkNumber(): Boolean {
    // The * quantifier means the empty string also passes.
    val compile = Pattern.compile("^[0-9]*$")
    return compile.matcher(this).find()

}


fun Long.toYYYYMMDD_HHMMSS(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(this)


fun Long.toHHMMSSSTR(): String = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(this)
fun Long.toYYYYMMDDSTR(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)
fun Long.toHHMMTR(): String = SimpleDateFormat("HH:00", Locale.ENGLISH).format(this)
fun Long.toHHMMSTR(): String = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(this)

fun Long.toHHMMSS(): String {
    // The receiver is seconds. 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05";
    // hours are not capped, so 90000 gives "25:00:00".
    val hours = this / 3600
    val minutes = this.mod(3600) / 60
    val seconds = this.mod(3600).mod(60)

    val s = StringBuffer()

    s.append(if (hours < 10) "0" else "").append(hours).append(":")

    run {
        s.append(if (minutes < 10) "0" else "").append(minutes).append(":")
        s.append(if (seconds < 10) "0" else "").append(seconds)
    }
    return s.toString()
}

fun Long.toHHMM(): String {

    val hours = this / 3600
    // Seconds are dropped without rounding: 3599 gives "00:59".
    val minutes = this.mod(3600) / 60

    val s = StringBuffer()

    s.append(if (hours < 10) "0" else "").append(hours).append(":")

    run {
        s.append(if (minutes < 10) "0" else "").append(minutes)
    }
    return s.toString()
}
fun Long.toMMSS():String{
    // Minutes are not wrapped into hours: 3725 gives "62:05".
    val minutes = this / 60
    val seconds = this.mod(60)
    val s = StringBuffer()

    s.append(if (minutes < 10) "0" else "").append(minutes).append(":")

    run {
        s.append(if (seconds < 10) "0" else "").append(seconds)
    }
    return s.toString()
}

fun Long.toHHMMSS_BLANK(): String {
    val hours = this / 3600
    val minutes = this.mod(3600) / 60
    val seconds = this.mod(3600).mod(60)
    val s = StringBuffer()

    // Same arithmetic as toHHMMSS, but a space follows each colon: "01: 02: 05".
    s.append(if (hours < 10) "0" else "").append(hours).append(": ")

    run {
        s.append(if (minutes < 10) "0" else "").append(minutes).append(": ")
        s.append(if (seconds < 10) "0" else "").append(seconds)
    }
    return s.toString()
}


/**
 * 判断日期是今年的第几天
 * @param date 输入的日期为: 2017-02-04
 */
fun getDayInYear(date: String): Int {
    return try {
        val calendar = Calendar.getInstance()
        // The result is 1-based. SimpleDateFormat is lenient by default, so an out-of-range month
        // or day rolls over instead of failing; only unparsable text reaches the catch and returns
        // -1.
        calendar.time = toYYMMDD(
            date
        )
        calendar[Calendar.DAY_OF_YEAR] // 该日期属于第多少天
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}

/**
 * 将指定日期转成date对象
 */
@Throws(ParseException::class)
fun toYYMMDD(date: String): Date {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    // parse reads from the start and may ignore trailing text; a string that does not begin with
    // the pattern throws ParseException.
    return format.parse(date)
}


/**
 * 获取当前时间 格式yyyy-MM-dd HH:mm:ss
 */
fun getCurrentTime(): String {
    val date = Date()
    // Current device time in the default zone, with a fixed 24-hour pattern.
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    return formatter.format(date)
}

/**
 * 获取当前时间
 */
fun getCurrentYYMMDD(): String {
    val date = Date()
    // Current device date only, the same output as getNowTime.
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    return formatter.format(date)
}


fun compareTimesByTimestamp(time1: String, time2: String): Boolean {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    var result = false
    try {
        // True only when time1 is strictly earlier; equal times and parse failures both give
        // false.
        result = simpleDateFormat.parse(time1).time < simpleDateFormat.parse(time2).time
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return result
}

//实现页面布局缩小的动画效果
fun View.screenShopAnima(isHp: Boolean = false, finish: () -> Unit) {
    // Shrinks the view from its current size to 91×51 dp while moving it 10 dp right and 150 dp
    // down, or 300 dp down when isHp, all over 500 ms.
    val width = this.width
    val height = this.height
    val smallWidth = Screen.dip2px(this.context, 91f)
    val smallHeight = Screen.dip2px(this.context, 51f)
    val widthAnimator = ValueAnimator.ofInt(width, smallWidth)
    val heightAnimator = ValueAnimator.ofInt(height, smallHeight)

    widthAnimator.addUpdateListener {
        val params = this.layoutParams
        // The shared LayoutParams object is mutated and then reassigned, because reassignment is
        // what requests a new layout.
        params.width = it.animatedValue as Int
        this.layoutParams = params
    }
    heightAnimator.addUpdateListener {
        val params = this.layoutParams
        params.height = it.animatedValue as Int
        this.layoutParams = params
        // ValueAnimator.ofInt lands exactly on its end value on the last frame, which starts the
        // one-second hold before the reset.
        if (params.height == smallHeight) {

            postDelayed({
                this.translationX = 0f
                this.translationY = 0f
                params.height = height
                // Height goes back to its starting value, but width becomes WRAP_CONTENT rather
                // than the original width. The view is left INVISIBLE before finish runs.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                this.layoutParams = params
                this.visibility = View.INVISIBLE
                finish.invoke()
            }, 1000)
        }
    }
    widthAnimator.duration = 500
    heightAnimator.duration = 500

    val x = ObjectAnimator.ofFloat(
        this, "translationX",
        Screen.dip2px(this.context, 10f).toFloat()
    )
    val y = ObjectAnimator.ofFloat(
        this,
        "translationY",
        Screen.dip2px(this.context, if (isHp) 300f else 150f).toFloat()
    )

    x.duration = 500
    y.duration = 500
    // The four animators start separately with equal durations rather than through an AnimatorSet,
    // so they run side by side.
    x.start()
    y.start()
    widthAnimator.start()
    heightAnimator.start()

}

/**
 * 展示三秒就隐藏
 */
fun View.start3SecondShowHind(isRun: Boolean = true): Runnable? {
    // An already visible view gets no timer and returns null.
    if (this.visibility == View.VISIBLE) {
        return null
    }
    this.visibility = View.VISIBLE
    val runnable = Runnable {
        if (isRun) {
            this@start3SecondShowHind.visibility = View.GONE
        }
    }
    // The runnable is returned so the caller can cancel the hide with removeCallbacks. With isRun
    // false the view shows and stays visible.
    this.postDelayed(runnable, 3000)
    return runnable
}

/**
 * 从控件 更改他的子控件visibility
 */
fun View.setVisibilityById(isShow: Int, res: Int) {
    // findViewById searches this view and its descendants; an unknown id is silently ignored.
    // isShow must be a View visibility constant.
    findViewById<View>(res)?.run {
        visibility = isShow
    }

}

/**
 * 从控件 更改他的子控件文字颜色
 */
fun View.setTextColorById(color: Int, res: Int) {
    // Applies only when the id resolves to a TextView.
    findViewById<TextView>(res)?.run {
        setTextColor(color)
    }

}

fun View.setOnClickListenerById(listener: View.OnClickListener?, res: Int) {
    findViewById<View>(res)?.run {
        // Installing a click listener makes the view clickable even when listener is null; such
        // clicks then do nothing.
        setOnClickListener {
            listener?.onClick(it)
        }
    }

}

fun View.setTextContentById(txtStr: String?, res: Int, isNullHide: Boolean = false, ignoreVisible: Boolean = false) {
    findViewById<TextView>(res)?.run {
        // A null txtStr leaves the old text, but an empty string replaces it. The view is hidden
        // only when isNullHide and the text is null or empty, and otherwise forced visible unless
        // ignoreVisible.
        txtStr?.run {
            text = txtStr
        }
        if (!ignoreVisible) visibility = if (isNullHide && (txtStr == null || txtStr.isEmpty())) View.GONE else View.VISIBLE
    }
}

fun View.setTextContentById(txtStr: String?, res: Int, textColor: Int, isNullHide: Boolean = false) {
    findViewById<TextView>(res)?.run {
        // A color value of 0 means "leave the current color". Unlike the other overload, an empty
        // string does not clear the text.
        if (textColor != 0){
            setTextColor(textColor)
        }
        txtStr?.run {
            if (isNotEmpty()){
                text = txtStr
            }
        }
        visibility = if (isNullHide && (txtStr == null || txtStr.isEmpty())) View.GONE else View.VISIBLE

    }
}

fun View.setImageResourceById(imageRes: Int, res: Int, openHide: Boolean = false) {
    findViewById<ImageView>(res)?.run {
        // The hide decision is delegated to setImgResource with openHide.
        setImgResource(imageRes, openHide)
    }
}

fun Context.getColorByResId(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.getDrawableByResId(colorRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, colorRes)
}

fun Fragment.openEdit(show: Boolean, leftStr: String = "") {
    // requireActivity throws if the fragment is not attached; a host that is not a BaseActivity is
    // a no-op.
    if (requireActivity() is BaseActivity<*>) {
        (requireActivity() as BaseActivity<*>).run {
            openEdit(show, leftStr)
        }
    }
}

fun Fragment.postAction(type: Int) {
    if (requireActivity() is BaseActivity<*>) {
        (requireActivity() as BaseActivity<*>).run {
            // Triggers the action with an empty completion callback.
            jumpTypeAndAction(type) {
            }
        }
    }

}


fun Context.showToast(msg: String, longShow:Boolean = false) {

    Toast.makeText(this, msg, if (longShow) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Context.getBitmapByPath(resource: String): Bitmap? {
    try {
        // submit().get() blocks until Glide finishes, so it has to run off the main thread. Disk
        // caching is off, so each call reloads the resource, and any failure returns null.
        return Glide.with(this).asBitmap()
            .load(resource)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .submit()
            .get()
    } catch (e: Exception) {

        return null
    }
}


fun <T> ioSwitchMain(block: suspend () -> T, result: suspend (data: T) -> Unit) {
    // Has no catch, unlike the request wrappers: an exception from block skips result and
    // propagates uncaught from GlobalScope.
    GlobalScope.launch(Dispatchers.IO) {
        val data = block.invoke()
        withContext(Dispatchers.Main) {
            result(
                data
            )
        }
    }


}

fun isBindWx(): Boolean {
    // userType is checked by substring, so "1,2" makes isBindWx true and isBindGoogle false; "12"
    // would also count as containing "2".
    val userType = getUserInfo().userType
    if (!userType.isNullOrEmpty()) {
        return userType.contains("2")
    }
    return false
}

fun isBindGoogle(): Boolean {
    val userType = getUserInfo().userType
    if (!userType.isNullOrEmpty()) {
        return userType.contains("3")
    }
    return false

}

fun isBindLine(): Boolean {
    val userType = getUserInfo().userType
    if (!userType.isNullOrEmpty()) {
        return userType.contains("4")
    }
    return false

}

/**
 * Parses the Login JSON saved under "login"; updateUserInfo is the writer shown here.
 */
fun getUserInfo() =  SharedPreferencesUtil.getString("login").toObject(
    Login::class.java
)

fun delUserInfo() {
    // Clears the token key as well as the login record.
    SharedPreferencesUtil.putString("login", "")
    SharedPreferencesUtil.putString("token", "")
}


/**
 * 更新用户信息 （密码，手机，邮箱 tk等）
 */
fun updateUserInfo(mPwd:String = "",mEmail: String = "",mPhone:String ="",mTk:String=""){
    // Each empty argument keeps the stored value, so updateUserInfo(mTk = t) changes only the
    // token. Id, name, openId, ip, countryCode and userType are carried over.
    val info = getUserInfo()
    var pwd = info.pwd.orEmpty()
    var email = info.email.orEmpty()
    var phone = info.phone.orEmpty()
    var tk = info.token.orEmpty()
    var steps = info.userType.orEmpty()
    if (mPwd.isNotEmpty()){
        // The login record stores the password encrypted, with the same key used to decrypt device
        // passwords.
        pwd = mPwd.aesEncrypt("YOUR_AES_KEY_16B")
        val login_save: Boolean = SharedPreferencesUtil.getBoolean("login_save", false)
        val load_save_account: String = SharedPreferencesUtil.getString("save_account")
        // When remember-login is on and the saved account equals this user's phone or email, the
        // new password is stored in plain form under that account string as the key.
        if (login_save && load_save_account.isNotEmpty() && (load_save_account == info.phone || load_save_account == info.email)) {
            SharedPreferencesUtil.putString(load_save_account, mPwd)
        }

    }
    if (mEmail.isNotEmpty()){
        email = mEmail
    }
    if (mPhone.isNotEmpty()){
        phone = mPhone
    }
    if (mTk.isNotEmpty()){
        tk = mTk
        // The token is also mirrored to the separate "token" key that delUserInfo clears.
        SharedPreferencesUtil.putString("token", tk)
    }
    val  newInfo = Login(
        info.id,
        info.userName.orEmpty(),
        pwd,
        email,
        phone,
        tk,
        info.openId.orEmpty(),
        info.ip.orEmpty(),
        info.countryCode.orEmpty(),
        steps
    )
    SharedPreferencesUtil.putString("login", newInfo.toJson())
}

/**
 * 获取序列化的国际化配置的国家代码
 */
fun getCountry(): String = getSpCountry().ifEmpty { if (Locale.getDefault().language == "zh") Locale.getDefault().country else Locale.UK.country }

/**
 * 获取序列化的国际化配置的国家代码
 */
fun getSpCountry(): String = SharedPreferencesUtil.getString("language_code")

/**
 * 设置序列化的国际化配置的国家代码
 */
fun setSpCountry(languageCode: String) = SharedPreferencesUtil.putString("language_code", languageCode)


fun Context.changeLanguage(languageCode: String = getCountry()) {
    // Sets both the JVM default locale and this context's resource configuration, which is mutated
    // in place and then pushed back.
    val locale = getLocaleByCountry(languageCode)
    Locale.setDefault(locale)
    val resources = this.resources
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}


/**
 * 根据国家 比如中国cn 获取对应的locale
 */
fun getLocaleByCountry(country: String) =
    Locale(
        Constant.languageConfig.filter { it.key == country }.values.toList()
            .run { if (isNotEmpty()) get(0) else Locale.UK.language },
        if (Constant.languageConfig.filter { it.key == country }.keys.toList().isNotEmpty()) country else Locale.UK.country
    )

/**
 * 根据国家 比如中国cn 获取对应的语言类型
 */
fun getLanguageByCountry(country: String): String {
    // Locale.CHINA and Locale.TAIWAN share the language "zh", so any Chinese mapping returns "ch".
    var currentLanguage = getLocaleByCountry(country).language

    if (currentLanguage == Locale.CHINA.language || currentLanguage == Locale.TAIWAN.language) {
        currentLanguage = "ch"
    }
    return currentLanguage
}

/***
 * 判断布局文件是否采用rtl布局
 */
fun isRtlUI(): Boolean {
    // A substring match on the language code, not an equality check.
    val language = Locale.getDefault().language
    return language.contains("ar")
}

fun ByteBuffer.toByteArray(): ByteArray {
    // Copies only position to limit and leaves the position at the limit, so a second call returns
    // an empty array.
    val dataByteArray = ByteArray(remaining())
    get(dataByteArray)
    return dataByteArray
}

fun Int.toEtypeName(context: Context): String {
    // Event types 2 and 4 and every unlisted value share the msg_move label.
    return when (this) {
        5 -> context.getString(R.string.msg_battery_low)
        6 -> context.getString(R.string.msg_battery_full)
        7 -> context.getString(R.string.msg_person)
        8 -> context.getString(R.string.msg_face)
        9 -> context.getString(R.string.msg_ling_ling)
        2, 4 -> context.getString(R.string.msg_move)
        11 -> context.getString(R.string.msg_call_request)
        12 -> context.getString(R.string.msg_smoke_alarm)
        13 -> context.getString(R.string.msg_gas_alarm)
        14 -> context.getString(R.string.msg_call_video)
        15 -> context.getString(R.string.msg_person_show)
        16 -> context.getString(R.string.msg_car)
        17 -> context.getString(R.string.msg_pet)
        else -> context.getString(R.string.msg_move)
    }
}


/***
 * LocalDate 转 MMMM yyyy
 */
fun LocalDate.toMMMMYYYY(): String = format(
    DateTimeFormatter.ofPattern(
        if (Locale.CHINA == Locale.getDefault()) {
            "yyyy年MM月"
        } else {
            "MMMM yyyy"
        },
        Locale.ENGLISH
    )
)


fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The fixed clip label is the description shown with the clip, not the copied text.
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}


/**
 * 按照用户ID 和设置的did 拼接key从sp只存置顶数据
 */
fun saveTopTime(did: String, topTime: Long) {
    val userInfo = getUserInfo()
    // The key joins the logged-in user's id and the device did, for example id 7 and did "abc"
    // give "top_time_7_abc", so pins are kept per account.
    val key = "top_time_%s_%s".format(userInfo.id, did)
    SharedPreferencesUtil.putLong(key, topTime)
}

fun getTopTime(did: String):Long{
    val userInfo = getUserInfo()
    val key = "top_time_%s_%s".format(userInfo.id, did)
    return SharedPreferencesUtil.getLong(key)
}

fun isChinese(): Boolean {
    val locale = Locale.getDefault()
    val language = locale.language.lowercase(Locale.ROOT)
    val country = locale.country.uppercase(Locale.ROOT)
    // True for any zh language or for CN, TW, HK or MO regions whatever the language, whereas
    // isChineseLang checks the language only.
    return language == "zh" || country in listOf("CN", "TW", "HK", "MO")
}

fun isChineseLang(): Boolean {
    val locale = Locale.getDefault()
    val language = locale.language.lowercase(Locale.ROOT)
    return language == "zh" // 直接返回语言是否为"zh"即可
}

fun ImageView.setImageGray(openGray: Boolean = true) {
    if (openGray) {
        val matrix = ColorMatrix()
        // Saturation 0 removes all color and leaves grayscale; passing false clears any color
        // filter, including one set elsewhere.
        matrix.setSaturation(0f)
        this.colorFilter = ColorMatrixColorFilter(matrix)
        return
    }
    this.colorFilter = null
}


fun Context.jumpCallBack(path: String, suc: () -> Unit = {}, error: () -> Unit = {}) {
    // ARouter calls onArrival after navigating to a registered route and onLost when no route
    // matches path.
    ARouter.getInstance().build(path).navigation(this, object : NavCallback() {

        override fun onArrival(postcard: Postcard?) {
            suc()
        }

        override fun onLost(postcard: Postcard?) {
            error()
        }
    }

    )
}

fun String.safeSubstring(startIndex: Int, endIndex: Int): String {
    // When endIndex is past the end, the whole string comes back and startIndex is ignored:
    // "abc".safeSubstring(1, 5) returns "abc". Otherwise substring can still throw for a bad
    // startIndex.
    return if (this.length < endIndex) {
        this
    } else substring(startIndex, endIndex)
}

fun osdSwitch(pts: Int): String {
    // 时间在 1970-1-1 附近说明设备时间有误，改用系统时间
    var current = osdDateFormat.format(pts * 1000L)
    // pts is seconds, and pts * 1000L is computed as a Long. Any 19xx year, including pts 0, is
    // replaced by the current system time.
    if (current.startsWith("19")) {
        current = osdDateFormat.format(System.currentTimeMillis())
    }
    return  current


}
/**
 * A single shared formatter that osdSwitch reuses on each call.
 */
private val osdDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)

fun Int.lteType():Int{
    // The receiver is a combined MCC+MNC code such as 46000, and the result is a string resource
    // id. Codes that match none of the three ranges map to R.string.unknow.
    if (isCMCC()){
        return R.string.cmcc
    }
    if (isUNICOM()){
        return R.string.unicom
    }
    if (isTELECOM()){
        return R.string.telecom
    }
    return R.string.unknow
}

/**
 * 获取当前时间戳转化成 yyyy-MM-dd
 * 并作为默认选中时间
 */
fun getNowTime():String{
    return Calendar.getInstance().timeInMillis.toYYYYMMDDSTR()
}

fun Order.convertCloudOrderInfo(): CloudOrderInfo {
    // Positional arguments must stay in the constructor's order. The "" fills one slot, and the
    // nullable currency fields and extraInfo get empty defaults.
    return CloudOrderInfo(
        did,
        suitType,
        suitId,
        suitName,
        autoRenew,
        suitStoreDuration,
        orderNo,
        price,
        isActive,
        activePrice,
        buyTime,
        orderState,
        contract,
        contractId,
        beginTime,
        endTime,
        expiresTime,
        deviceSuitType,
        free,
        suitServiceDuration,
        displayWx,
        displayZfb,
        "",
        currencySymbol = currencySymbol.orEmpty(),
        localCurrency = localCurrency.orEmpty(),
        convertAmount = convertAmount.orEmpty(),
        convertPrice = convertPrice.orEmpty(),
        localCountry = localCountry.orEmpty(),
        extraInfo = extraInfo?: mapOf()
    )
}

//告警订单的
fun AlarmOrder.convertAlalrmOrderInfo(): AlarmOrderInfo {
    // Same pattern as convertCloudOrderInfo, with positional fields, a literal "" slot and empty
    // defaults for nullable currency data.
    return   AlarmOrderInfo(
        did,
        packageName,
        packageId,
        storeDuration,
        originalPrice,
        currentPrice,
        dailyPrice,
        currency,
        status,
        monthDuration,
        dayDuration,
        serviceStatus,
        level,
        autoRenew,
        displayWx,
        displayZfb,
        "",
        currencySymbol = currencySymbol.orEmpty(),
        localCurrency = localCurrency.orEmpty(),
        convertAmount = convertAmount.orEmpty(),
        convertPrice = convertPrice.orEmpty(),
        localCountry = localCountry.orEmpty(),
        extraInfo = extraInfo?: mapOf()
    )
}

/**
 * Reads the value convertDeviceInfo stored from sdCard; only exactly "1" is true.
 */
fun isCloudTfCard(did:String) = DeviceInfoSp.isCloudCardDev(did) == "1"

/**
 * 智能告警界面 配置开关时 在ai告警详情的概览显示内容配置
 */

fun DeviceInfo.getAiAlarmOverview(context: Context):String{
    var txt:String = ""
    // State "1" shows defenses, or major_upgrade for a device with security alarm support but no
    // sound smart alarm. "2" and "3" show expiry texts, and any other value shows all_new with the
    // same major_upgrade exception.
    when(DeviceInfoSp.getSmartAlarmState(did)){
        "1"->{
            txt = if (isHaveSoundSmartAlarm || !isSupportSecurityAlarm){
                context.getString(R.string.defenses)
            }else{
                context.getString(R.string.major_upgrade)
            }
        }
        "2"->{
            txt = context.getString(R.string.be_expire)
        }
        "3"->{
            txt = context.getString(R.string.will_expire)
        }
        else->{
            txt = if (isHaveSoundSmartAlarm || !isSupportSecurityAlarm){
                context.getString(R.string.all_new)
            }else{
                context.getString(R.string.major_upgrade)
            }
        }
    }


    return txt
}

fun isSupportNewHomePage() = getSupportNewHomePage

/**
 * 根据消息类型 返回对应展示
 */
fun iconEtype(etype:Int):Int{
    // Types 0 to 21 and the AI range 101 to 117 have icons, several of them shared, such as 113 to
    // 116 for sound. Any other value gets ic_etype_custom.
    return when (etype) {
        5 -> R.mipmap.ic_etype_charging
        6 -> R.mipmap.ic_etype_continuous_mode
        7 -> R.mipmap.ic_etype_humanoid
        8 -> R.mipmap.ic_etype_face
        9 -> R.mipmap.ic_etype_demolish
        12 -> R.mipmap.ic_etype_smoke_alarm
        13 -> R.mipmap.ic_etype_fire
        15 -> R.mipmap.ic_etype_red_humanoid
        16 -> R.mipmap.ic_etype_car
        17 -> R.mipmap.ic_etype_red_humanoid
        11 -> R.mipmap.ic_etype_call_req
        14 -> R.mipmap.ic_etype_video_call
        18 -> R.mipmap.ic_etype_low_power
        19 -> R.mipmap.ic_etype_low_power
        20 -> R.mipmap.ic_etype_continuous_mode
        21 -> R.mipmap.ic_etype_doorbell
        //AI事件
        101 -> R.mipmap.ic_etype_combine_tag
        102 -> R.mipmap.ic_etype_fire
        103 -> R.mipmap.ic_etype_pet
        104 -> R.mipmap.ic_etype_fall
        105 -> R.mipmap.ic_etype_baby
        106 -> R.mipmap.ic_etype_rain
        107 -> R.mipmap.ic_etype_car
        108 -> R.mipmap.ic_etype_theft
        109 -> R.mipmap.it_etype_animal
        110 -> R.mipmap.ic_etype_humanoid
        111 -> R.mipmap.ic_etype_crowd
        112 -> R.mipmap.ic_etype_package
        113 -> R.mipmap.ic_etype_sound
        114 -> R.mipmap.ic_etype_sound
        115 -> R.mipmap.ic_etype_sound
        116 -> R.mipmap.ic_etype_sound
        117 -> R.mipmap.ic_etype_av_tag
        2, 4 -> R.mipmap.ic_etype_motion
        1 -> R.mipmap.ic_msg_9_golden
        0 -> R.mipmap.ic_msg_9_blue
        else -> R.mipmap.ic_etype_custom
    }
}


fun Int.isCMCC(): Boolean {
    //cn 中国移动
    //1、CMCC在采用的标准GSM和CDMA网络下MCC+MNC （用于区别移动运营商代码）
    //MNC：00 02 04 07 08 13 20-29
    return this == 46000 || this == 46002 || this == 46004 || this == 46007 || this == 46008 || this == 46013 || this in 46020..46029

}

fun isGoogleTag():Boolean{
    // A constant false whatever the build or device.
    return false
}

fun Int.isTELECOM(): Boolean {
    //2、中国电信
    // 标准GSM、CDMA网络电信MCC+MNC
    //MNC：03 11-12 50-59
    return this == 46003 || this == 46011 || this == 46012 || this in 46050..46059
}

fun Int.isUNICOM(): Boolean {
    //3、中国联通
    //CDMA网络联通MCC+MNC
    //MNC：01 06 09-10 30-39
    return this == 46001 || this == 46006 || this == 46009 || this == 46010 || this in 46030..46039
}


fun Int.parseBatteryLevel(): Int {
    // Readings of 0 to 10 pass through unchanged. 11 to 90 snap to the middle of their ten-block,
    // so 37 gives 35. Above 90 gives 100, and negatives give 0.
    if (this in 0..10) {
        return this
    }
    if (this in 11..20) {
        return 15
    }
    if (this in 21..30) {
        return 25
    }
    if (this in 31..40) {
        return 35
    }
    if (this in 41..50) {
        return 45
    }
    if (this in 51..60) {
        return 55
    }
    if (this in 61..70) {
        return 65
    }
    if (this in 71..80) {
        return 75
    }
    if (this in 81..90) {
        return 85
    }
    if (this > 90) {
        return 100
    }
    return 0
}
fun Float.slicing():Int{
    // Each half-step above 1 adds one bucket: 0.8 gives 1, 2.3 gives 4, 5.0 gives 9 and anything
    // above 5 gives 10. NaN fails every comparison and also lands in 10.
    return when {
        this <= 1 -> {
            1
        }
        this > 1&&this<=1.5 -> {
            2
        }
        this > 1.5&&this<=2 -> {
            3
        }
        this > 2&&this<=2.5 -> {
            4
        }
        this > 2.5&&this<=3 -> {
            5
        }
        this > 3&&this<=3.5 -> {
            6
        }
        this > 3.5&&this<=4 -> {
            7
        }
        this > 4&&this<=4.5 -> {
            8
        }
        this > 4.5&&this<=5 -> {
            9
        }
        else -> {
            10
        }
    }
}
