/*
 * Builds one OkHttp client and a Retrofit `Api` on top of it, and shares both process-wide through
 * this singleton. Each call passes through the application interceptors in the order they are
 * added: cookie capture, cookie attach, common headers, API alarm reporting, logging, host
 * rewrite, then `LocalServerSetting`. The client is built when the object initializes, because
 * `api` calls `intiRetrofit`, which also stores the client in `okHttpClient` so that
 * `cancelHttpCalls` can reach its dispatcher. Coroutine callers run under `requestContext`, whose
 * job `cancelAllRequests` clears and `resetRequestScope` replaces, while `cookie` is written by
 * one interceptor and read by another.
 */
package com.ixroto.base.http

import android.os.Build

import com.google.gson.Gson
import com.ixroto.base.app.App
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.PhoneDeviceUtil
import com.sdk.debug.LogUtils

import java.security.KeyStore
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object HttpClient {
    /**
     * Stays null until `intiRetrofit` runs during object initialization, and `cancelHttpCalls`
     * does nothing while it is null.
     */
    @Volatile
    private var okHttpClient: OkHttpClient? = null

    /**
     * Writes HTTP traffic to the OkHttp platform log and to Timber
     */
    val log = HttpLoggingInterceptor {
        // Each log line goes to both sinks, but `Timber.d` only prints if a Timber tree has been
        // planted.
        Platform.get().log(it)
        Timber.d(it)
    }

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the job
     * itself. The field is volatile because `resetRequestScope` can swap it while other threads
     * read `requestContext`.
     */
    @Volatile
    private var requestJob: CompletableJob = SupervisorJob()

    /**
     * This is a getter, so each read combines Main with the job current at that moment, and
     * contexts read before a reset keep the old job.
     */
    val requestContext: CoroutineContext
        get() = Dispatchers.Main + requestJob

    /**
     * Cancels every queued and running OkHttp call on this client's dispatcher but leaves
     * coroutines alone. The cancelled calls surface as IOExceptions that `ApiAlarmInterceptor`
     * rethrows without an alarm.
     */
    fun cancelHttpCalls() {
        okHttpClient?.dispatcher?.cancelAll()
    }

    /**
     * `cancelChildren` cancels the coroutines launched under the job but leaves the job active, so
     * later launches with `requestContext` still run.
     */
    fun cancelAllRequests() {
        requestJob.cancelChildren()
    }

    /**
     * The old job is neither cancelled nor joined, so coroutines still running under it are out of
     * reach of later `cancelAllRequests` calls.
     */
    fun resetRequestScope() {
        requestJob = SupervisorJob()
    }

    private fun initClient(): OkHttpClient.Builder {
        //使用系统默认的证书校验
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trust store, and the cast
        // selects the KeyStore overload of `init`.
        trustManagerFactory.init(null as KeyStore?)
        // The cast throws ClassCastException if the first manager is not an X509TrustManager. The
        // same instance is handed to `sslSocketFactory` below so that OkHttp validates with the
        // manager the socket factory uses.
        val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        val builder = OkHttpClient.Builder()
        val sslContext: SSLContext
        // HEADERS level logs request and response lines and headers without bodies, and the
        // sensitive headers are redacted below.
        log.level = HttpLoggingInterceptor.Level.HEADERS
        // keep token and session cookies out of the log
        log.redactHeader("tk")
        log.redactHeader("Cookie")
        log.redactHeader("Set-Cookie")
        //由证书管理器建立SSLContext
        sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and a null SecureRandom uses
        // the default source.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
         // `callTimeout` bounds the whole call, retries included, so a 60-second connect followed
         // by a 20-second read fails at 70 seconds even though neither step timed out on its own.
         builder.dispatcher(Dispatcher())
            .connectTimeout(70, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .readTimeout(70, TimeUnit.SECONDS)
            .writeTimeout(70, TimeUnit.SECONDS)
            .callTimeout(70, TimeUnit.SECONDS)
            .addInterceptor(initCookieGetInterceptor())
            .addInterceptor(initCookieSetInterceptor())
            .addInterceptor(publicHeaderInterceptor())
            .addInterceptor(ApiAlarmInterceptor())
            .dns(LocalHostFallbackDns())
            .addInterceptor(log)
        // Interceptors run in the order they are added, so this one is innermost. The logger and
        // ApiAlarmInterceptor record the URL before the host is rewritten, while the network call
        // goes to the rewritten host. LocalServerSetting comes last, so it sees the final host.
        return builder.addInterceptor(replaceHostName()).addInterceptor(LocalServerSetting())
            .sslSocketFactory(sslContext.socketFactory,trustManager)
    }

    /**
     * Building the client here and storing it in the field is how `cancelHttpCalls` gets a handle
     * on the dispatcher. The base URL only resolves relative paths in `Api`, so absolute URLs
     * there go to their own host.
     */
    private fun intiRetrofit(): Retrofit.Builder {
        val okHttpClient = initClient().build()
        this.okHttpClient = okHttpClient
        return Retrofit.Builder()
            .baseUrl("https://user-api.example")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    private fun replaceHostName(): Interceptor {
        return Interceptor { chain ->
                val originalRequest: Request = chain.request()
                var host: String = originalRequest.url.toUrl().host
                val builder: Request.Builder = originalRequest.newBuilder()
                LogUtils.e("host:" + host)
                //对于不同域名的接口，替换为对应的服务地址
                if ("https://push-api.example".contains(host)) {
                    host = URLConfig.PUSH_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.PUSH_API)
                } else if ("https://cloud-api.example".contains(host)) {
                    host = URLConfig.CLOUD_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.CLOUD_API)
                } else if ("https://privacy-api.example".contains(host)) {
                    host = URLConfig.PRIVACY_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.PRIVACY_API)
                } else if ("https://support-api.example".contains(host)) {
                    host = URLConfig.SUPPORT_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.SUPPORT_API)
                } else if ("https://support-api.example".contains(host)) {
                    host = URLConfig.CANCELLATION_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.CANCELLATION_API)
                } else if ("https://cloud-api.example".contains(host)) {
                    host = URLConfig.CLOUD_STORGE_WEB_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.CLOUD_STORGE_WEB_API)
                } else if ("https://user-api.example".contains(host)) {
                    host = URLConfig.USER_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.USER_API)
                } else if ("https://public-api.example".contains(host)) {
                    host = URLConfig.PUBLIC_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.PUBLIC_API)
                } else if ("https://voice-api.example".contains(host)) {
                    host = URLConfig.AIVOICE_API.replace("https://","")
                    LogUtils.e("host:" + URLConfig.AIVOICE_API)
                } else if ("https://voice-web.example".contains(host)) {
                    host = URLConfig.AIVOICE_WEB_API.replace("https://","")
                    LogUtils.e("host:" + URLConfig.AIVOICE_WEB_API)
                } else if ("https://data-api.example".contains(host)) {
                    host = URLConfig.DATABURIED_API.replace("https://", "")
                    LogUtils.e("host:" + URLConfig.DATABURIED_API)
                }
                // Only the host changes, so scheme, port, path and query are kept from the
                // original URL.
                val newUrl: HttpUrl = originalRequest.url.newBuilder()
                    .host(host)
                    .build()
                builder.url(newUrl)
                chain.proceed(builder.build())
            }
    }


    /**
     * Empty means no Cookie header is sent. Once set, it keeps the full Set-Cookie value,
     * attributes included, until another non-empty one replaces it.
     */
    private var cookie = ""

    /**
     * 从服务器返回的header中获取Cookie,这个Cookie要保存到本地，进行判断图形验证码
     * 只有在，用户在请求图形验证码时获取到Cookie后，才可以拼接在header中
     */
    private fun initCookieGetInterceptor(): Interceptor {
        // This interceptor is added first, so `proceed` returns only after every later interceptor
        // and the network have run, and `originalResponse.request` is the final rewritten request,
        // whose path the host rewrite leaves alone.
        return Interceptor { chain ->
                val originalResponse: Response = chain.proceed(chain.request())
                //只有当请求的path是/user/getVdCode.html时，并且返回了cookie的时候
                if (originalResponse.request.url.toUrl().path == "/user/getVdCode.html") {
                    // When the response carries several Set-Cookie headers, OkHttp's `headers.get`
                    // returns the last one.
                    val setCookie = originalResponse.headers.get("Set-Cookie") ?: ""
                    if (setCookie.isNotEmpty()) {
                        cookie = setCookie
                        // For `JSESSIONID=abc123; Path=/; HttpOnly`, the split keeps
                        // `JSESSIONID=abc123` and the replace stores `abc123`, while `cookie`
                        // keeps the whole string.
                        DeviceInfoSp.setVdCodeCookie(cookie.split(";")[0].replace("JSESSIONID=", ""))
                    }
                    LogUtils.e(cookie)
                }
                return@Interceptor originalResponse
            }
    }

    /**
     * 已获取Cookie时，除云存储api外的请求都带上Cookie
     */

    private fun initCookieSetInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
                val originalRequest: Request = chain.request()
                val path = originalRequest.url.toString()
                // This runs before `replaceHostName`, so the prefix test compares against the URL
                // as `Api` built it, not the rewritten one. `addHeader` appends, so a request that
                // already has a Cookie header gets a second one.
                return@Interceptor if (!path.startsWith(URLConfig.CLOUD_API) //请求的不是云存储api
                    && cookie.isNotEmpty()
                ) {
                    chain.proceed(originalRequest.newBuilder().addHeader("Cookie", cookie).build())
                } else chain.proceed(originalRequest)
            }
    }
    /** >>>>>>>>>>>>> 公共头 <<<<<<<<<<<<<< **/
    private fun publicHeaderInterceptor(): Interceptor {
        // The token is read on every call, so a new login applies from the next request without
        // rebuilding the client, and `ts` is the current time in milliseconds for each request.
        return Interceptor { chain ->
            val originalRequest = chain.request()

            // 公共请求头
            val token = SharedPreferencesUtil.getString("token")
            // Every network that is not Wi-Fi is reported as "4g". In the `apply` step, `build()`
            // makes a throwaway Request whose headers, including those added so far, are copied,
            // extended with fonType and set back on the builder.
            val builder = originalRequest.newBuilder()
                .addHeader("tk", token)
                .addHeader("platform", "ANDROID")
                .addHeader("os", PhoneDeviceUtil.getPushPhoneOs().toString())
                .addHeader("version", "7.2.4")
                .addHeader("appkey", App.app.packageName)
                .addHeader("ts", System.currentTimeMillis().toString())
                .addHeader("lang", LanguageUtil.getNowLanguage())
                .addHeader("channel", "vivo")
                .addHeader("env", "pro")
                .addHeader("appId", "1")
                .addHeader("sysver", Build.VERSION.SDK_INT.toString())
                .addHeader("netType", if (App.app.checkNetWorkIsWifi()) "wifi" else "4g")
                .addHeader("operator", App.app.getNetWorkOperatorName())
                // Brand and model may hold non-ASCII characters, which addHeader rejects.
                .apply { headers(build().headers.newBuilder().addUnsafeNonAscii("fonType", Build.BRAND + "_" + Build.MODEL).build()) }
                .addHeader("timeZone", TimeZone.getDefault().id)
                .addHeader("sysCountryCode", Locale.getDefault().country)

            // The headers added here are already on the request when `ApiAlarmInterceptor`
            // captures the request headers.
            chain.proceed(builder.build())
        }
    }

    /** >>>>>>>>>>>>> Api 告警拦截器 <<<<<<<<<<<<<< **/
    private fun ApiAlarmInterceptor(): Interceptor {
        return Interceptor { chain ->
            val originalRequest: Request = chain.request()

            // Check if should skip API alarm
            if (ApiAlarm.shouldSkip(originalRequest)) {
                // The marker header is removed so it never reaches the server, and such calls skip
                // every alarm branch below.
                return@Interceptor chain.proceed(
                    originalRequest.newBuilder()
                        .removeHeader("skipApiAlarm")
                        .build()
                )
            }

            // These values are read before `proceed`, so failure reports can use them even when no
            // response exists.
            val api = originalRequest.url.toString()
            val method = originalRequest.method
            val requestHeaders = ApiAlarm.getRequestHeaders(originalRequest)
            val requestParams = ApiAlarm.getRequestParams(originalRequest)

            try {
                val response = chain.proceed(originalRequest)
                // The lookup falls back through three response header spellings, then the
                // request's TraceId, then an empty string.
                val traceId = response.header("TraceId")
                    ?: response.header("traceId")
                    ?: response.header("X-Trace-Id")
                    ?: originalRequest.header("TraceId")
                    ?: ""
                val requestId = response.header("RequestId")
                    ?: response.header("requestId")
                    ?: response.header("X-Request-Id")
                    ?: originalRequest.header("RequestId")
                    ?: ""

                if (!response.isSuccessful) {
                    // HTTP status not 2xx -> Type 1: Request Failed
                    ApiAlarm.reportApiAlarm(
                        type = ApiAlarm.Type.REQUEST_FAILED,
                        api = api,
                        callMethod = method,
                        requestHeaders = requestHeaders,
                        requestParams = requestParams,
                        httpStatus = response.code.toString(),
                        errorCode = "",
                        errorMsg = response.message,
                        traceId = traceId,
                        requestId = requestId
                    )
                } else {
                    // HTTP 2xx -> check backend business error code
                    val bodyStr = runCatching { response.peekBody(1024 * 1024).string() }.getOrDefault("")
                    // `peekBody` copies at most 1,048,576 bytes without consuming the body, so
                    // Retrofit can still read it, although a longer body reaches the parser
                    // truncated. `runCatching` turns a read failure into an empty string. A null
                    // parse result raises no alarm.
                    val parsed = ApiAlarm.parseBackendError(bodyStr)
                    // Only report error codes that ErrorCode does not contain
                    if (parsed != null &&
                        !ErrorCode.contains(parsed.code)
                    ) {
                        // Type 2: Backend Error
                        ApiAlarm.reportApiAlarm(
                            type = ApiAlarm.Type.BACKEND_ERROR,
                            api = api,
                            callMethod = method,
                            requestHeaders = requestHeaders,
                            requestParams = requestParams,
                            httpStatus = response.code.toString(),
                            errorCode = parsed.code,
                            errorMsg = parsed.message,
                            traceId = traceId,
                            requestId = requestId
                        )
                    }
                }

                // The response is returned unchanged whether or not an alarm was raised, so
                // reporting never alters what the caller receives.
                response
            } catch (e: java.net.SocketTimeoutException) {
                // Type 3: Request Timeout
                ApiAlarm.reportApiAlarm(
                    type = ApiAlarm.Type.REQUEST_TIMEOUT,
                    api = api,
                    callMethod = method,
                    requestHeaders = requestHeaders,
                    requestParams = requestParams,
                    httpStatus = "",
                    errorCode = "",
                    errorMsg = ApiAlarm.getRequestFailReason(e),
                    traceId = originalRequest.header("TraceId") ?: originalRequest.header("traceId")
                        ?: originalRequest.header("X-Trace-Id") ?: "",
                    requestId = originalRequest.header("RequestId") ?: originalRequest.header("requestId")
                        ?: originalRequest.header("X-Request-Id") ?: ""
                )
                // Rethrown so the caller still fails. This catch must stay above the IOException
                // one, because SocketTimeoutException is a subclass and would otherwise be
                // reported as REQUEST_FAILED.
                throw e
            } catch (e: java.io.IOException) {
                // Check if it's a cancelled request
                val errorMsg = ApiAlarm.getRequestFailReason(e)
                // Calls cancelled through cancelHttpCalls arrive here as an IOException whose
                // reason contains "Canceled". They are rethrown without an alarm, and so is a host
                // name that does not resolve: the phone has no network, and the alarm could not
                // reach its robot either.
                if (errorMsg.contains("Canceled") || e is java.net.UnknownHostException) {
                    // Request was cancelled, don't report as failure
                    throw e
                }
                // Type 1: Request Failed
                ApiAlarm.reportApiAlarm(
                    type = ApiAlarm.Type.REQUEST_FAILED,
                    api = api,
                    callMethod = method,
                    requestHeaders = requestHeaders,
                    requestParams = requestParams,
                    httpStatus = "",
                    errorCode = "",
                    errorMsg = errorMsg,
                    traceId = originalRequest.header("TraceId") ?: originalRequest.header("traceId")
                        ?: originalRequest.header("X-Trace-Id") ?: "",
                    requestId = originalRequest.header("RequestId") ?: originalRequest.header("requestId")
                        ?: originalRequest.header("X-Request-Id") ?: ""
                )
                // With no response available, the trace and request ids in both failure reports
                // come only from the request's own headers.
                throw e
            }
        }
    }

    /**
     * Properties initialize in declaration order, so this must stay below `okHttpClient`, `log`
     * and `cookie`. Placed above them, the null initializer would overwrite the client that
     * `intiRetrofit` stored.
     */
    var api = intiRetrofit().build().create(Api::class.java)

}
