/*
 * Acts as the process-wide Application. In the main process it migrates old preferences, sets up
 * routing, push, analytics, ads and the P2P SDK, and fetches the ad configuration. Activity
 * lifecycle callbacks keep a stack of live activities and a started-activity counter. The
 * counter's zero transitions mark foreground and background: entering the foreground may open a
 * hot-start splash ad and re-check the login token, and leaving it stamps the times those checks
 * compare against. Helper methods use the activity stack to find, finish or restart screens, and
 * others read network, SIM and process details.
 */
package com.ixroto.base.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.webkit.WebView
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.ixroto.base.AuthenticationActivity
import com.ixroto.base.BaseActivity
import com.ixroto.base.bean.Login
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesDecrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.HttpClient
import com.ixroto.base.log.ReleaseLog
import com.ixroto.base.third.AdManager
import com.ixroto.base.third.PushManager
import com.ixroto.base.third.UmengManager
import com.ixroto.base.third.WxManager
import com.ixroto.base.third.util.HookQuickAppUtil
import com.ixroto.base.utils.LanguageManager
import com.ixroto.base.utils.PhoneDeviceUtil
import com.sdk.debug.LogUtils
import java.util.HashMap
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeConfig
import ppcs.sdk.P2pSDK
import timber.log.Timber

class App : Application() {
    companion object {
        /**
         * Five minutes in milliseconds, 5 * 60 * 1000 = 300000: the minimum time in the background
         * before the login token is checked again on return.
         */
        const val CHECK_TOKEN_TIME = 5 * 60 * 1000L
        /**
         * Assigned first thing in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App
    }

    /**
     * Number of started minus stopped activities; the 0 to 1 step means the app came to the
     * foreground and the 1 to 0 step means it went to the background.
     */
    private var activityCount = 0
    /**
     * While true, checkLastActivityShowAd returns false, so no hot-start ad opens on return to the
     * foreground.
     */
    var isStillShowInsert = false
    /**
     * Most recently resumed activity, used to decide whether a hot-start ad may cover it.
     */
    private var lastActivity: Activity? = null
    /**
     * Activities in creation order; entries are pushed in onActivityCreated and removed in
     * onActivityDestroyed, so it holds every created but not yet destroyed activity.
     */
    private val activityStack by lazy {
        Stack<Activity>()
    }

    var hotOnlyLoadSplashAd = false
    var cancelHotAd = false


    private val activityLifecycleCallbacks by lazy {
        object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogUtils.e("acativityName:${activity.localClassName}")
                activityStack.push(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                if (activityCount == 0) {
                    LogUtils.e("acativityName:进入前台")
                    // The hot ad only runs when the tab screen already exists and the last resumed
                    // screen allows ads; setting cancelHotAd afterwards makes the next foreground
                    // entry skip the ad once.
                    if (checkMainActivityBeOpen() && checkLastActivityShowAd()) {
                        LogUtils.e("广告:热启动广告")
                        startHotAd()
                        cancelHotAd = true
                    }
                    // lastCheckLoginTokenTime is stamped when the app goes to the background, so
                    // this measures time spent away. For example, leaving at 0 ms and returning at
                    // 400000 ms exceeds 300000 and triggers the check; resetting the stamp to 0
                    // keeps later returns eligible until the next background stamp.
                    if (System.currentTimeMillis() - AppSettingSp.lastCheckLoginTokenTime > CHECK_TOKEN_TIME) {
                        checkLoginToken()
                        AppSettingSp.lastCheckLoginTokenTime = 0L
                    }
                }
                activityCount++
            }

            override fun onActivityResumed(activity: Activity) {
                lastActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
            }

            /**
             * Reaching zero here records when the app left the foreground; startHotAd and the
             * token check both measure from these stamps, and the posted event asks listeners to
             * refresh ad configuration.
             */
            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount == 0) {
                    LogUtils.e("acativityName:进入后台")
                    AppSettingSp.appAdLastTime = System.currentTimeMillis()
                    AppSettingSp.lastCheckLoginTokenTime = System.currentTimeMillis()
                    EventBusUtil.eventBus.post(Event.RefreshQueryAdConConfig())
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
            }
        }
    }

    fun checkMainActivityBeOpen(): Boolean {
        return activityStack.filter {
            it.localClassName == "com.ixroto.main.TabActivity"
        }.isNotEmpty()
    }

    fun checkLiveActivityBeOpen(): Boolean {
        return findActivityByLocalClassName("com.ixroto.live.LiveActivity") != null
    }

    fun findActivityByLocalClassName(localClassName: String): Activity? {
        return activityStack.firstOrNull {
            it.localClassName == localClassName
        }
    }

    /**
     * Returns false when an interstitial is still showing or when a one-shot cancel is pending,
     * and clears that cancel as it is consumed. BaseActivity screens decide through canShowAd,
     * other screens are refused only if listed in notShowAct, and a null last activity allows the
     * ad.
     */
    private fun checkLastActivityShowAd(): Boolean {
        if (isStillShowInsert) return false
        LogUtils.e("cancelHotAd:$cancelHotAd")
        if (cancelHotAd) {
            cancelHotAd = false
            return false
        }
        lastActivity?.let {
            return if (it is BaseActivity<*>) it.canShowAd() else {
                notShowAct(it.localClassName)
            }
        } ?: return true
    }

    /**
     * Returns false for the listed payment or ad screens so a hot-start ad never covers them; a
     * null name is allowed.
     */
    private fun notShowAct(className: String?): Boolean {
        //比如 微信支付、 广点通 等等
        val codeAct = mutableListOf(
            "wxapi.WXPayEntryActivity",
            "com.yd.saas.base.inner.interstitial.YdInterstitialActivity"
        )
        return className?.let { !codeAct.contains(it) } ?: true
    }


    /**
     * Only the locale is set up in every process; all SDK and preference setup is limited to the
     * main process so helper processes do not repeat it.
     */
    override fun onCreate() {
        super.onCreate()
        app = this
        LanguageManager.syncApplicationLocales(this)
        if (isMainProcess()) {
            initThirdActivityAutoSizeCancel()
            initAdHook()
            oldMustDataToNew()
            initARouter()
            registerProcess()
            registerActivityLife()
            WxManager.init(this)
            PushManager.init(this)
            UmengManager.perInitUm(this)
            initThird()
            P2pSDK.initAiEnv(this)
            P2pSDK.getInstance().initP2p(this)
            getAdConfig()
            initLog()
        }
    }

    /**
     * Removes AutoSize's design-size adaptation from the listed third-party and splash screens.
     * Class.forName is inside runCatching, so a name whose class is not present is skipped without
     * stopping the rest of the list.
     */
    private fun initThirdActivityAutoSizeCancel() {
        //有些第三方的页面不需要按照设计适配 相应页面单独取消适配
        val cancelAdapt = AutoSizeConfig.getInstance().externalAdaptManager
        val cancelList = mutableListOf(
            "com.byazt.qhj.Stub_Activity",
            "com.byazt.qhj.Stub_SingleTask_Activity",
            "com.byazt.qhj.Stub_SingleTask_Activity_T",
            "com.byazt.qhj.Stub_Standard_Activity",
            "com.byazt.qhj.Stub_Standard_Activity_T",
            "com.byazt.qhj.Stub_Standard_Landscape_Activity",
            "com.byazt.qhj.Stub_Standard_Portrait_Activity",
            "com.bytedance.sdk.openadsdk.activity.AppPrivacyPolicyActivity",
            "com.bytedance.sdk.openadsdk.activity.AppDetailInfoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
            "com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity",
            "com.bytedance.msdk.api.activity.TTDelegateActivity",
            "com.ss.android.downloadlib.activity.TTDelegateActivity",
            "com.byazt.md.JumpKllkActivity",
            "com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity",
            "com.byazt.x.JumpUnknownSourceActivity",
            "com.ixroto.splash.SplashActivity",
            "com.ixroto.splash.HotSplashActivity"
        )
        cancelList.forEach {
            runCatching {
                cancelAdapt.addCancelAdaptOfActivity(Class.forName(it).asSubclass(Activity::class.java))
            }
        }

    }

    //有些数据需要在这里升级到新的sp
    private fun oldMustDataToNew() {
        val oldSp = getSharedPreferences("comm", Context.MODE_PRIVATE)
        val oldToken = oldSp.getString("token", "")
        val mobInit = oldSp.getBoolean("mob_init", false)
        if (mobInit) {
            SharedPreferencesUtil.putBoolean("agree_agreement", true)
            SharedPreferencesUtil.putBoolean("guide", false)
        }
        if (oldToken?.isEmpty() != true) {
            SharedPreferencesUtil.putString("token", oldToken!!)
            val oldAccount = oldSp.getString("user_phone", "")
            if (oldAccount?.isEmpty() != true) {
                SharedPreferencesUtil.putString("save_account", oldAccount!!)
                val oldPwd = oldSp.getString("user_pwd", "")
                SharedPreferencesUtil.putString(
                    oldAccount,
                    if (oldPwd?.isEmpty() == true) "" else oldPwd!!.aesDecrypt(
                        "YOUR_AES_KEY_16B"
                    )
                )
            }
            val oldUserId = oldSp.getString("user_id", "")
            val oldPhone = oldSp.getString("user_phone", "")
            val oldEmail = oldSp.getString("user_email", "")
            // The raw stored user_pwd value, not the decrypted one, is placed in Login.agent.
            val oldAgent = oldSp.getString("user_pwd", "")
            val login = Login(
                id = oldUserId?.safeToInt() ?: 0,
                headUrl = "",
                agent = oldAgent ?: "",
                email = oldEmail ?: "",
                mobile = oldPhone ?: "",
                token = oldToken,
                nickName = "",
                role = "",
                registerTime = "",
                userName = ""
            )
            SharedPreferencesUtil.putString("login", login.toJson())
            oldSp.edit {
                putString("token", "")
            }
        }
        oldSp.edit {
            remove("token")
            remove("user_phone")
            remove("user_pwd")
            remove("user_id")
            remove("user_email")
            remove("mob_init")
        }

    }


    /**
     * Opens the hot splash only with a non-blank login token, hot start enabled, and enough time
     * since the app went to the background. For example, if hotStartInr is 30 seconds,
     * adHotStartInr is 30000 ms, and returning after 45000 ms opens the screen.
     */
    internal fun startHotAd() {
        AppSettingSp.appLoginToken?.let {
            if (it.isNotBlank() && AppSettingSp.adHotStartCtrl) {
                val lastShowAd = AppSettingSp.appAdLastTime
                LogUtils.e("广告:${lastShowAd},inr:${AppSettingSp.adHotStartInr}, --:${System.currentTimeMillis() - lastShowAd}")
                if (System.currentTimeMillis() - lastShowAd >= AppSettingSp.adHotStartInr) {
                    ARouter.getInstance().build("/splash/HotSplashActivity").navigation()
                }
            }
        }
    }


    /**
     * Push, analytics consent and ads start only once the user has agreed to the agreement; the ad
     * app id depends on isGoogleTag and the ad SDK receives the current login id.
     */
    fun initThird() {
        if (SharedPreferencesUtil.getBoolean("agree_agreement")) {
            PushManager.submitPolicyGrant(true)
            PushManager.addPushReceiver(getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            UmengManager.submitPolicyGrantResult(this, true)
            AdManager.initAd(
                this,
                if (isGoogleTag()) "YOUR_GOOGLE_AD_APP_ID" else "YOUR_AD_APP_ID"
            )
            AdManager.setAdConfig(getUserIdMap())
        }
    }

    private fun initAdHook() {
        if (!isGoogleTag()) {
            HookQuickAppUtil.hookInstrumentation()
        }
    }

    private fun getUserIdMap(): Map<String, String> {
        val userIdMap = HashMap<String, String>()
        userIdMap["userId"] = "${AppSettingSp.loginInfo.id}"
        return userIdMap
    }

    /**
     * Uses the whole-process lifecycle rather than individual activities: the P2P SDK is
     * initialised on resume and released on stop, so it runs only while some activity is visible.
     */
    private fun registerProcess() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        AppSettingSp.appAdLastTime = System.currentTimeMillis()

                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        LogUtils.e("acativityName:onPause")
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        LogUtils.e("acativityName:onresume")
                        P2pSDK.getInstance().initP2p(this@App)
                    }

                    Lifecycle.Event.ON_STOP -> {
                        LogUtils.e("acativityName:onstop")
                        P2pSDK.getInstance().unInitP2p()

                    }

                    else -> {

                    }
                }
            }
        })
    }

    private fun registerActivityLife() {
        this@App.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun initARouter() {
        // Loads the generated route root into ARouter's cache before ARouter.init.
        `ARouter$$Root$$app`.cache(this)
        ARouter.init(this)
    }

    /**
     * Clears the local Room and order tables before opening the authentication screen with the
     * given code.
     */
    fun showAuthenticationActivity(code: String) {
        RoomDataBase.deleteDeleteAll { }
        OrderDataBase.deleteCloudOrderAll()
        OrderDataBase.deleteAlarmOrderAll()
        AuthenticationActivity.startAuthenticationActivity(this, code)
    }

    /**
     * With currAct given, every other tracked activity is finished and currAct stays open.
     * finish() only schedules destruction, so entries leave activityStack later in
     * onActivityDestroyed rather than during this loop. The push alias is removed before the
     * caller's action runs.
     */
    fun finishAll(currAct: Activity? = null, action: () -> Unit = {}) {
        activityStack.forEach {
            if (currAct != null) {
                if (currAct != it) {
                    it.finish()
                }
            } else {
                it.finish()
            }
        }
        PushManager.deleteAlias()
        action()
    }

    fun exitApp() {
        try {
            activityStack.forEach {
                it.finish()
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finishes all tracked activities and starts the splash screen found by name. NEW_TASK allows
     * starting from a non-activity context, and CLEAR_TASK drops whatever remains in that task.
     */
    fun restartApp(context: Context) {
        finishAll()
        var splashClass: Class<*>? = null
        try {
            splashClass = Class.forName("com.ixroto.splash.SplashActivity");
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent(context, splashClass)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Requests ad settings on the IO dispatcher and writes them into AppSettingSp. A server value
     * of 0 means enabled for each flag, and the intervals arrive in seconds and are stored in
     * milliseconds; any failure is only printed, leaving earlier settings in place.
     */
    private fun getAdConfig() {
        val params = mutableMapOf<String, String>()
        params["appVer"] = "7.2.4"
        params["appkey"] = packageName
        params["platform"] = "ANDROID"
        params["advType"] = "5"
        params["os"] = "${PhoneDeviceUtil.getPushPhoneOs()}"
        params["tk"] = SharedPreferencesUtil.getString("token")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val adConfig = HttpClient.api.getAdConfig(params)
                LogUtils.e("adConfig:${adConfig.toJson()}")
                AppSettingSp.openAdShow = adConfig.ver == 0
                AppSettingSp.adInScreen = adConfig.inscreen == 0
                AppSettingSp.adColdStartCtrl = adConfig.coldStartCtrl == 0
                AppSettingSp.adColdStartInr = adConfig.coldStartInr * 1000
                AppSettingSp.adHotStartCtrl = adConfig.hotStartCtrl == 0
                AppSettingSp.adHotStartInr = adConfig.hotStartInr * 1000
                AppSettingSp.adLgdWaitInr = adConfig.ldgWaitInr * 1000
                AppSettingSp.adLgdWaitOut = adConfig.ldgWaitOt * 1000
                AppSettingSp.adShowInScreenNum = adConfig.switchNum
                AppSettingSp.setAdShowNative(adConfig.isNative == 0)
                AppSettingSp.setAdShowBanner(adConfig.isBanner == 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns false when there is no active network or it has no capabilities.
     */
    fun checkNetWorkIsWifi(): Boolean {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities: NetworkCapabilities? =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }

    @SuppressLint("MissingPermission")
    fun getNetWorkOperatorName(): String {
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        val operator = telephonyManager.simOperator
        return if (operator != null) {
            when (operator) {
                "46000", "46002", "46004", "46007", "46008" -> "CMCC"//移动卡
                "46001", "46006", "46009" -> "CUCC"//联通卡
                "46003", "46005", "46011" -> "CTC"//电信卡
                "46020" -> "CTT"//铁通
                "46015" -> "CBN"//广电卡
                else -> "unknown"
            }
        } else {
            "unknown"
        }
    }

    /**
     * The base context is wrapped with the chosen locale before anything else reads resources, and
     * the WebView directory must be set before any WebView starts in this process.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageManager.setLocale(base))
        fixWebDataLockBug()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageManager.setLocale(this)
    }

    /**
     * On Android P and later a WebView data directory cannot be shared between processes, so every
     * process except the main one, whose name equals the package name, gets its own suffix.
     */
    private fun fixWebDataLockBug() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //获取当前进程的名字
            val processName = getCurrentProcessName()
            //获取包名
            val packageName = packageName
            if (processName != null) {
                //设置让每个进程都有一个独立的webview
                if (packageName != processName) {
                    //指定目录
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }
    }


    /**
     * True only in the process whose name equals the package name; helper processes carry a suffix
     * such as ":name".
     */
    fun isMainProcess(): Boolean {
        //获取当前进程的名字
        val processName = getCurrentProcessName()
        //获取包名
        val packageName = packageName
        return processName != null && processName == packageName
    }

    // 利用反射获取当前进程名
    private fun getCurrentProcessName(): String {
        var processName: String? = null
        try {
            var aThread = Class.forName("android.app.ActivityThread")
            var currentProcessNameMethod = aThread.getDeclaredMethod("currentProcessName")
            var process = currentProcessNameMethod.invoke(null)
            processName = process as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (processName == null) {
            processName = applicationInfo.processName
        }
        return processName
    }


    private fun initLog() {
        Timber.plant(ReleaseLog())
    }

    /**
     * Does nothing without a saved token. All response callbacks are empty, so the result of the
     * check is not handled here.
     */
    private fun checkLoginToken() {
        val token = SharedPreferencesUtil.getString("token")
        if (token.isNullOrEmpty()) {
            return
        }
        httpRequest({
            HttpClient.api.checkLoginToken()
        }, {
        }, { _, _ ->
        }, {
        })
    }
}
