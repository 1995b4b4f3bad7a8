/*
 * Hosts the main tabbed screen. It loads five root fragments, switches between them on bus events
 * from the bottom bar, and resets a tab's child stack when that tab is tapped again. On creation
 * it loads a feed ad and requests ad switches that AdConfigHandler stores. On each resume it scans
 * active notifications for call requests, and may open a video-call screen or ask the server for
 * recent call messages. Network results come back as Handler messages dispatched on the what codes
 * CHECK_TOKEN, FUNCTION_SWITCH and REQ_WITH_ETYPE. Screen size and the alive flag are published
 * through static companion fields.
 */
package com.belsato.cloudbirds.ac

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.belsato.analytics.AnalyticsHelper
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ad.AdCallback
import com.belsato.cloudbirds.ad.AdLoader
import com.belsato.cloudbirds.ad.InterstitialAd
import com.belsato.cloudbirds.ad.SelectAd
import com.belsato.cloudbirds.stat.StatReporter
import com.belsato.cloudbirds.fm.AmuseFM
import com.belsato.cloudbirds.fm.camera.CameraFM
import com.belsato.cloudbirds.fm.camera.CameraPlaybackFM
import com.belsato.cloudbirds.fm.me.MeBaseFM
import com.belsato.cloudbirds.fm.news.NewsFM
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.cloudbirds.ui.function.main.BarView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.SupportFragment
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.App
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.app.Power
import com.belsato.own.cloud.AsyncRequestTask
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.box.ActivityNavigator
import com.belsato.own.box.AdManager
import com.belsato.own.box.AppInfo
import com.belsato.own.box.AppState
import com.belsato.own.box.CloudPlayUtil
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.KeyBoardWatcher
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.NetBox
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.NewsArray
import com.belsato.own.md.old.GsonResultBean
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.google.gson.Gson
import com.tencent.qqmini.sdk.MiniSDK
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import com.tencent.qqmini.sdk.manager.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * Receives keyboard height reports through keyBoard, after onData() starts KeyBoardWatcher.
 */
open class MainAC : BaseAC(), KeyBoardWatcher.DataCallback {

    /**
     * Tab position 0..4. It is restored from the saved "index" in onData(Bundle), used by onData()
     * to select the bar tab, and reset to 0 when the screen returns to the camera tab.
     */
    private var currIndex = 0
    private var informationFlowAd: AdLoader? = null
    /**
     * Time in milliseconds of the last back press on the camera tab, used for the 1500 ms
     * double-press exit.
     */
    private var time: Long = 0
    private var changBg = true
    /**
     * netHandler and doHandler are separate TokenHandler instances on the same activity.
     * netHandler receives CHECK_TOKEN results and runs delayed tasks; doHandler only runs the
     * delayed size check in onResume.
     */
    private val netHandler: TokenHandler by lazy { TokenHandler(this) }
    private val doHandler: TokenHandler by lazy { TokenHandler(this) }
    /**
     * Created on first access by FmsFactory. onData(Bundle) may replace entries with restored
     * fragments, so each index always refers to the fragment that is actually attached for that
     * tab.
     */
    val fms: Array<BaseFM>
            by lazy(FmsFactory)
    /**
     * Gates the interstitial. It is true at start and after HostBackRefreshAd, and it is cleared
     * by loadTableScreenAD or when checkNotifyMessage finds call notifications.
     */
    private var shouldShowAd = true

    override fun onCreate() {
        setContentView(R.layout.ac_main)
        // Registration must happen before any posts, so the @Subscribe methods below receive bar
        // and ad events.
        EventBus2.get(this).register(this)
        AdManager.getInstance().update()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Copied into static fields so other classes can read the screen size without an activity.
        screenWidthW = dm.widthPixels
        screenHeightH = dm.heightPixels
        alive = true

        AnalyticsHelper.initAnalytics(true, null)

        Prefs.put("", true)
        loadAdgo()
        adkHttp()
        // The preference is read through its string form; only the exact value "-1" triggers the
        // push request.
        val pushState = "${Prefs.get("p_push_using")}"
        if (pushState == "-1") {
            ActivityNavigator.requestPush(this)
        }
        StatReporter.report(this, "", "", false)
    }

    /**
     * Each call replaces the previous AdLoader. A loaded ad is wrapped in UNADFeedAdView and
     * posted on the bus for subscribers to place.
     */
    fun loadAdgo() {
        informationFlowAd = AdLoader()
        informationFlowAd?.load(this, "", object : AdCallback {
            override fun onAdLoaded(o: Any?) {
                EventBus2.get(this@MainAC).post(Opera.UNADFeedAdView(o as FrameLayout, true))
            }

            override fun onAdShown() {}
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        })
    }

    /**
     * Runs with the saved state: a missing CameraFM means no fragments were restored yet, so all
     * five are loaded into acMainLayout.
     */
    override fun onData(state: Bundle?) {
        if (state != null) {
            currIndex = state.getInt("index")
        }
        var camera = findFragment(CameraFM::class.java)
        if (camera == null) {
            loadMultipleRootFragment(
                R.id.acMainLayout,
                0,
                fms[0],
                fms[1],
                fms[2],
                fms[3],
                fms[4]
            )
        } else {
            // After recreation the fragment manager already holds the tab fragments. The fresh
            // instances are swapped for the restored ones, and each !! throws if one of the other
            // four is absent.
            fms[0] = camera
            fms[1] = findFragment(NewsFM::class.java)!!
            fms[2] = findFragment(CameraPlaybackFM::class.java)!!
            fms[3] = findFragment(MeBaseFM::class.java)!!
            fms[4] = findFragment(AmuseFM::class.java)!!
        }
    }

    override fun onData() {
        KeyBoardWatcher.watch(this, this)
        NetBox.register(this)
        // Selects the bar tab that matches the restored index; an index outside 0..4 selects
        // nothing.
        when (currIndex) {
            0 -> findViewById<BarView>(R.id.acMainBar).selectCamera()
            1 -> findViewById<BarView>(R.id.acMainBar).selectNews()
            2 -> findViewById<BarView>(R.id.acMainBar).selectPlayback()
            3 -> findViewById<BarView>(R.id.acMainBar).selectMe()
            4 -> findViewById<BarView>(R.id.acMainBar).selectAmuse()
        }
        AnalyticsHelper.onMainEnter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request-code checks sit inside this loop, so they run once per returned permission.
        // For example, a two-permission result for code 40 is forwarded to the fragments twice.
        for (i in permissions.indices) {
            if (permissions[i] == Manifest.permission.READ_PHONE_STATE) {
                // grantResults[i] is the result for permissions[i], since the two arrays are
                // aligned by index.
                if (grantResults.isNotEmpty() && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    netHandler.postDelayed({ onPushFirstSync() }, 10000)
                } else {
                    Log.i("", "")
                }
            }
            // For code 40, a granted first result is forwarded to every fragment in the activity's
            // manager; otherwise the deny_camera dialog is shown.
            if (requestCode == 40) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val fragments = supportFragmentManager.fragments
                    for (fragment in fragments) {
                        fragment?.onRequestPermissionsResult(
                            requestCode,
                            permissions,
                            grantResults
                        )
                    }
                } else {
                    IoCtrl.showSharedDialog(this, getString(R.string.deny_camera))
                }
            }
            if (requestCode == 203) {
                // Code 203 is forwarded only to the playback tab at index 2, and only when that
                // slot holds a CameraPlaybackFM.
                if (fms.size >= 4 && fms[2] is CameraPlaybackFM) {
                    fms[2].onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
            if (requestCode == 2000) {
                // For code 2000, a denied or empty result shows the manual-operation hint.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    IoCtrl.showSharedDialog(
                        this,
                        getString(R.string.permission_manual_operation_hint)
                    )
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the loop, the camera tab receives every result whatever its request code.
        fms[0].onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the display size on each resume, then checks again 2000 ms later if either
        // dimension was 0.
        changBg = true
        CloudPlayUtil.refresh(applicationContext)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        screenWidthW = dm.widthPixels
        screenHeightH = dm.heightPixels
        if (doHandler != null) doHandler.postDelayed({
            if (screenWidthW == 0 || screenHeightH == 0) {
                val dm2 = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm2)
                screenWidthW = dm2.widthPixels
                screenHeightH = dm2.heightPixels
            }
        }, 2000)
        // checkNotifyMessage runs first because it can clear shouldShowAd, which suppresses the
        // interstitial in the same resume. An exception in it also skips loadTableScreenAD.
        try {
            checkNotifyMessage()
            loadTableScreenAD()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        LogUtil2.debug("----------主界面onDestroy")
        // Cameras are told to disconnect before the SDK is uninitialised and the shared camera
        // list is cleared.
        EventBus2.get(this).post(Opera.CameraDisConnect())
        IpCamManager.getInstance().unInitsdk()
        OWN.own().cameras.clear()
        // Other code can read alive to tell whether the main screen is still active.
        alive = false
        NetBox.unregister(this)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        ActivityCompat.finishAfterTransition(this)
        InterstitialAd.getInstance().destroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the bar's current tab so onData(Bundle) can restore it into currIndex.
        outState.putInt("index", findViewById<BarView>(R.id.acMainBar).num)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The bar is hidden in landscape and shown in any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<BarView>(R.id.acMainBar).setVisibility(View.GONE)
        } else {
            findViewById<BarView>(R.id.acMainBar).setVisibility(View.VISIBLE)
        }
    }

    override fun keyBoard(isShow: Boolean, height: Int) {
        // The first report, while the stored value is -1, stores height minus 76. After that, only
        // a positive height below the stored value replaces it, without the 76 offset. For
        // example, 900 stores 824, then 800 stores 800, and then 850 is ignored.
        if (OWN.own().onKeyBoard() == -1) {
            OWN.own().onKeyBoard(height - 76)
            Prefs.put("p_keyboard", height - 76)
        } else {
            if (1 <= height && height < OWN.own().onKeyBoard()) {
                OWN.own().onKeyBoard(height)
                Prefs.put("p_keyboard", height)
            }
        }
        EventBus2.get(this).post(Opera.MainKeyBoard(isShow))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainBottom) {
        findViewById<BarView>(R.id.acMainBar).setVisibility(if (event.show) View.VISIBLE else View.GONE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainBack) {
        // On the camera tab a second press within 1500 ms closes the screen. For example, presses
        // at 1000 and 2200 close it, while a second press at 2600 restarts the timer and shows the
        // hint again. On any other tab, back returns to the camera tab.
        if (findViewById<BarView>(R.id.acMainBar).num == 0) {
            if (System.currentTimeMillis() - time < 1500) {
                onMain(Opera.MainClose())
            } else {
                time = System.currentTimeMillis()
                val toast = Toast.makeText(this, R.string.hint_2out, Toast.LENGTH_LONG)
                toast.show()
            }
        } else {
            findViewById<BarView>(R.id.acMainBar).backToCamera()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainChangeBg) {
        changBg = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainMe(event: Opera.MainBg) {
        val type = event.type
        LogUtil2.debug("$type")
        // Only type 3 acts; it returns the screen to the camera tab.
        if (type == 3) {
            currIndex = 0
            findViewById<BarView>(R.id.acMainBar).backToCamera()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainSign) {
        // num equal to pre means the current tab was tapped again. A child back stack deeper than
        // 1 is popped to the tab's root class, a stack of exactly 1 posts that tab's refresh
        // event, and an empty stack does nothing.
        if (event.num == event.pre) {
            val fm: BaseFM? = fms[event.num]
            if (fm != null) {
                val backStackCount = fm.childFragmentManager.backStackEntryCount
                when (event.num) {
                    0 -> {
                        if (backStackCount > 1) fm.popToChild(
                            CameraFM::class.java,
                            false
                        )
                        if (backStackCount == 1) EventBus2.get(this).post(Opera.MainCamera())
                    }
                    1 -> {
                        if (backStackCount > 1) fm.popToChild(NewsFM::class.java, false)
                        if (backStackCount == 1) EventBus2.get(this).post(Opera.MainNews())
                    }
                    2 -> {
                        if (backStackCount > 1) fm.popToChild(
                            CameraPlaybackFM::class.java,
                            false
                        )
                        if (backStackCount == 1) {
                            EventBus2.get(this).post(Opera.MainPlayBack(true))
                        }
                    }
                    3 -> {
                        if (backStackCount > 1) fm.popToChild(MeBaseFM::class.java, false)
                        if (backStackCount == 1) EventBus2.get(this).post(Opera.MainMe())
                    }
                    4 -> {
                        if (backStackCount > 1) fm.popToChild(AmuseFM::class.java, false)
                        // Posting MainAmuse makes onAmuseFM switch back to the camera tab, so
                        // re-tapping a root amuse tab leaves it.
                        if (backStackCount == 1) EventBus2.get(this).post(Opera.MainAmuse())
                    }
                }
            }
        } else {
            // This branch handles switching to a different tab. The old tab is hidden, amuse_qq is
            // reset and playback is told to stop before the per-tab steps. For tab 2,
            // MainPlayBack(true) is then posted after the false, so playback ends enabled.
            showHideFragment(fms[event.num] as SupportFragment, fms[event.pre] as SupportFragment)
            Prefs.put("amuse_qq", false)
            EventBus2.get(this).post(Opera.MainPlayBack(false))
            when (event.num) {
                0 -> {
                    // Entering the camera tab checks the stored token on the server, and the reply
                    // goes to netHandler as CHECK_TOKEN. An empty token skips the check.
                    val token = Prefs.getString("token", "")
                    if (!TextUtils.isEmpty(token)) {
                        val tokenBody: MutableMap<String, String> = HashMap()
                        tokenBody[""] = token
                        val fiveBody: MutableMap<String, String> = HashMap()
                        fiveBody["url"] = Power.Url.API_USER_TOKEN_LOGIN_URL
                        val task  = HttpPostTask(netHandler, CHECK_TOKEN)
                        task.execute(fiveBody, tokenBody)
                    }
                }
                1 -> {
                    EventBus2.get(this).post(Opera.MainNews())
                    StatReporter.report(this, "", "", false)
                }
                2 -> {
                    EventBus2.get(this).post(Opera.MainPlayBack(true))
                    StatReporter.report(this, "", "", false)
                }
                3 -> {
                    StatReporter.report(this, "", "", false)
                }
                4 -> {
                    val info: OpenSdkLoginInfo = LoginManager.getInstance().openSdkLoginInfo
                    // Set back to true here after the reset above, so the flag is true only while
                    // the amuse tab is showing.
                    Prefs.put("amuse_qq", true)
                    MiniSDK.enterShop(this, "debugMode")
                    LogUtil2.debug("" + info.loginType)
                }
            }
            // The camera fragment is told the new tab index on every switch.
            if (fms.isNotEmpty() && fms[0] is CameraFM) {
                val cameraFM: CameraFM = fms[0] as CameraFM
                cameraFM.tabOnS(event.num)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainClose) {
        // Disconnects and releases all cameras, finishes the activity and sets App.now().first.
        EventBus2.get(this).post(Opera.CameraDisConnect())
        IpCamManager.getInstance().disConnAll()
        IpCamManager.getInstance().unInitsdk()
        OWN.own().cameras.clear()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        ActivityCompat.finishAfterTransition(this)
        App.now().first = true
        LogUtil2.info("广告:数据重置走这里")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTwo(event: Opera.MainCloseTwo) {
        // Runs the same teardown as onMain(MainClose), triggered by the separate MainCloseTwo
        // event.
        EventBus2.get(this).post(Opera.CameraDisConnect())
        IpCamManager.getInstance().disConnAll()
        IpCamManager.getInstance().unInitsdk()
        OWN.own().cameras.clear()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        ActivityCompat.finishAfterTransition(this)
        App.now().first = true
        LogUtil2.info("广告:数据重置走这里")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.NetBox) {
        event.type
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(event: Opera.MainSync) {
        onPushFirstSync()
    }

    private fun onPushFirstSync() {
    }

    private fun onPermission() {
        // Collects only the permissions not yet granted. The phone-state pair is included while
        // the stored flag is false, and the overlay permission only on API 23 and later.
        val permissionList: MutableList<String> = ArrayList()
        val request: MutableList<String> = ArrayList()
        val phoneState = "is_frist_phone_state_permission_request"
        if (!Prefs.getBoolean(phoneState)) {
            if (addPermission(request, Manifest.permission.READ_PHONE_STATE)) {
                permissionList.add("Read Phone State")
            }
            if (addPermission(request, Manifest.permission.READ_PRECISE_PHONE_STATE)) {
                permissionList.add("Read Phone precise state")
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (addPermission(request, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                permissionList.add("System Alert Window")
            }
        }
        if (request.isNotEmpty()) {
            // Results arrive in onRequestPermissionsResult, whose READ_PHONE_STATE check runs
            // whatever the request code is.
            ActivityCompat.requestPermissions(
                this, request.toTypedArray(), 200
            )
        }
    }

    /**
     * Appends the permission to the list and returns true only when it is not yet granted.
     */
    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        if (ActivityCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsList.add(permission)
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainCall(event: Opera.RealCall) {
        // Both call events pass device id, name, message type and notification tag to
        // onMainCallUpCall.
        onMainCallUpCall(
            event.push.did,
            event.push.devName,
            event.push.mesg_type,
            event.mobNotifyId
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainCallUp(event: Opera.RealCallUp) {
        onMainCallUpCall(event.did, event.dev_name, event.mesg_type, event.mobNotifyId)
    }

    private fun onMainCallUpCall(did: String?, devName: String?, mesg_type: String?, mobNotifyId: String?) {
        LogUtil2.info("mesg_type:$mesg_type$mobNotifyId")
        // Only message types 11 and 14 go on; any other type, including null, returns.
        if (mesg_type == "11" || mesg_type == "14") {

        } else {
            return
        }
        // Does nothing when the live view already shows this device.
        if (!TextUtils.isEmpty(LiveOpener.shownDid()) && LiveOpener.shownDid() == did ) {
            return
        }

        if (mobNotifyId != null && mobNotifyId.isNotEmpty()) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Cancels the push notification identified by tag mobNotifyId and id 0.
            manager.cancel(mobNotifyId, 0)
        }
        val intent = Intent("")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        // The screen is opened after 800 ms, on the main thread through netHandler.
        if (netHandler != null) netHandler.postDelayed({
            LogUtil2.debug("----推送，不展示广告，直接跳过K：$mesg_type")
            val context: Context = this@MainAC
            var intent = LiveOpener.intent(context, did)
            var devType: String? = null
            // devType comes from the last camera whose did matches. It stays null when no camera
            // matches, which leads to the generic intent path.
            for (cameraMate in OWN.own().cameras) {
                if (did == cameraMate.did) {
                    devType = cameraMate.dev_type
                }
            }
            if (devType != null && DeviceTypeUtil.isBallCamera(devType)) {
                intent = LiveOpener.intent(context, did)
            }
            // Type 14 always uses the video-call screen instead of the live view.
            if ("14" == mesg_type) {
                intent = Intent(context, VideoCallActivity::class.java)
            }
            // Three-lens, multi-lens and NVR devices open through LiveOpener.open directly. For
            // these devices the intent and extras built above are not used, even for type 14.
            if (devType != null && (DeviceTypeUtil.isThreeLens(devType) || DeviceTypeUtil.isMultiLens(devType))) {
                LiveOpener.open(this@MainAC, did)
            } else if (devType != null && DeviceTypeUtil.isNvr(devType)) {
                LiveOpener.open(this@MainAC, did)
            } else {
                val bundle = Bundle()
                bundle.putString("did", did)
                bundle.putString("devName", devName)
                bundle.putString("", mesg_type)
                bundle.putBoolean("pushflag", true)
                bundle.putString("notifyId", mobNotifyId)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }, 800)
    }

    private fun loadTableScreenAD() {
        // Shows the interstitial at most once per armed period; the flag is cleared even when the
        // selected ad type is not an interstitial.
        if (shouldShowAd) {
            shouldShowAd = false
            if (SelectAd.getInstance().adType === SelectAd.AdType.InsterAd) {
                InterstitialAd.getInstance().show(this)
            }
        }
    }

    private fun checkNotifyMessage() {
        val manager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // activeNotifications needs API 23, so older devices skip the whole scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val noty: Array<StatusBarNotification> = manager.activeNotifications
            val videoDeviceName: MutableList<String> = ArrayList()
            var notifyId = ""
            var time: Long = 0
            for (n in noty) {
                var notifyText = n.notification.extras.getString(Notification.EXTRA_TEXT)
                notifyText = notifyText ?: ""
                LogUtil2.info("notifyText:$notifyText")
                // Any active notification at all sets the bar's hint.
                findViewById<BarView>(R.id.acMainBar).setSignHint(true)
                val notifyTitle =
                    n.notification.extras.getString(Notification.EXTRA_TITLE) ?: ""
                val tag = n.tag ?: ""
                // notifyId and time end up holding the tag and post time of the last notification
                // scanned, which need not be the call request.
                notifyId = tag
                time = n.postTime
                // Matches the call-request text in either of its two languages.
                if (notifyText == "正在请求与你通话" || notifyText == "Initiating a call request") {
                    // 从通知标题中截取设备名
                    LogUtil2.info("")
                    var videoDeviceNam: String
                    if (notifyTitle.startsWith("")) {
                        LogUtil2.info("")
                        videoDeviceNam = if (notifyTitle.endsWith("")) {
                            notifyTitle.substring(
                                notifyTitle.indexOf("") + 1,
                                notifyTitle.indexOf("")
                            )
                        } else {
                            notifyTitle.substring(notifyTitle.indexOf("") + 1)
                        }
                    } else {
                        LogUtil2.info("")
                        // The device name sits between brackets, so "Call [Door]" gives "Door".
                        // Without a closing bracket, everything after "[" is taken. With no "[" at
                        // all, indexOf returns -1, so the substring starts at 0.
                        videoDeviceNam = if (notifyTitle.endsWith("]")) {
                            notifyTitle.substring(
                                notifyTitle.indexOf("[") + 1,
                                notifyTitle.indexOf("]")
                            )
                        } else {
                            notifyTitle.substring(notifyTitle.indexOf("[") + 1)
                        }
                    }
                    videoDeviceName.add(videoDeviceNam)
                }
            }
            // Cameras named in the call notifications that are video-call devices are matched
            // first. If none match, every video-call device is taken instead.
            if (videoDeviceName.size > 0) {
                val mates: MutableList<CameraMate> = ArrayList()
                for (cameraMate in OWN.own().cameras) {
                    LogUtil2.info("cameraName: " + cameraMate.name + " videoDeviceName:" + videoDeviceName)
                    if (videoDeviceName.contains(cameraMate.name) && DeviceTypeUtil.isVideoCallDevice(
                            cameraMate.dev_type
                        )
                    ) {
                        mates.add(cameraMate)
                    }
                }
                if (mates.size == 0) {
                    for (cameraMate in OWN.own().cameras) {
                        LogUtil2.info("cameraName: " + cameraMate.name + " videoDeviceName:" + videoDeviceName)
                        if (DeviceTypeUtil.isVideoCallDevice(cameraMate.dev_type)) {
                            mates.add(cameraMate)
                        }
                    }
                }
                // Exactly one candidate opens its call screen directly. Zero or several candidates
                // ask the server for recent call messages instead. Both paths clear all
                // notifications.
                if (mates.size == 1) {
                    val mate = mates[0]
                    if (DeviceTypeUtil.isVideoCallDevice(mate.dev_type)) {
                        manager.cancelAll()
                        // The call screen opens only when the notification was posted less than 30
                        // s ago. For example, 20 s opens it, while 40 s returns here and leaves
                        // shouldShowAd unchanged.
                        if (System.currentTimeMillis() - time >= 30 * 1000) {
                            return
                        }
                        val intent = Intent(this, VideoCallActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("did", mate.did)
                        bundle.putString("devName", mate.name)
                        bundle.putString("", "14")
                        bundle.putBoolean("pushflag", true)
                        bundle.putString("notifyId", notifyId)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else {
                    getMoreNewVideoMessage("")
                    manager.cancelAll()
                }
                // Reached only when call notifications were found and the 30 s return was not
                // taken; it suppresses the interstitial for this resume.
                shouldShowAd = false
            }
        }
    }

    /**
     * Requests the first page of up to 20 messages for today with an encrypted user id. The reply
     * reaches apiHandler as REQ_WITH_ETYPE and is handled by dealMessageResq.
     */
    private fun getMoreNewVideoMessage(dids: String) {
        val body: MutableMap<String, String> = HashMap()
        val userId = CryptoUtil.encryptDataweb("${OWN.own().userID}")
        body["userId"] = userId
        body["etypes"] = ""
        body["dids"] = dids
        val msgDate = DateUtil.getCurrentDay()
        body["msgDate"] = msgDate
        body["count"] = "20"
        body["page"] = "1"
        val json = Gson().toJson(body)
        val task  = AsyncRequestTask(apiHandler, REQ_WITH_ETYPE, 1)
        task.execute(Power.Url.MESSAGE_WITH_ETYPE, json)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAmuseFM(event: Opera.MainAmuse) {
        LogUtil2.debug("")
        // Returns to the camera tab and clears amuse_qq, undoing what entering the amuse tab set.
        currIndex = 0
        findViewById<BarView>(R.id.acMainBar).backToCamera()
        Prefs.put("amuse_qq", false)
    }

    fun getSwitchAmuse() {
        val body: MutableMap<String, String> = HashMap()
        body[""] = "${Prefs.get("p_push_using")}"
        body["version"] = AppInfo.getAppVersionName(this)
        body["appkey"] = AppInfo.getAppName(this)
        body["platform"] = "ANDROID"
        val five: MutableMap<String, String> = HashMap()
        five["url"] = Power.Url.API_FUNCTION_SWITCH
        // The reply reaches apiHandler as FUNCTION_SWITCH, whose switchGame value is passed to the
        // bar.
        val task  = HttpPostTask(apiHandler, FUNCTION_SWITCH)
        task.execute(five, body)
    }

    /**
     * 请求广告开关配置
     */
    private fun adkHttp() {
        // Sends nothing when there is no network or the version name cannot be read.
        if (NetworkUtil2.isNetworkAvailable(this)) {
            if (OWN.own().version == null) {
                try {
                    // The version name is cached in OWN, so later calls skip the package lookup.
                    OWN.own().version = packageManager.getPackageInfo(packageName, 0).versionName
                } catch (e1: Exception) {
                    OWN.own().version = null
                }
            }
            if (OWN.own().version != null) {
                val oneBody: MutableMap<String?, String?> = HashMap()
                oneBody[""] = OWN.own().version
                oneBody["appkey"] = "com.belsato.cloudbirds"
                oneBody["platform"] = "ANDROID"
                oneBody[""] = "5"
                oneBody[""] = "${Prefs.get("p_push_using")}"
                oneBody[""] = Prefs.getString("token", "")
                val five: MutableMap<String?, String?> = HashMap()
                five["url"] = Power.Url.API_ADV_SWITCH
                // what 1 routes the reply to logoHandler, which handles only code 1.
                val task  = HttpPostTask(logoHandler, 1)
                task.execute(five, oneBody)
            }
        }
    }

    /**
     * Must differ from CHECK_TOKEN and FUNCTION_SWITCH, because apiHandler dispatches on msg.what.
     */
    private val REQ_WITH_ETYPE = 3

    /**
     * Handles FUNCTION_SWITCH and REQ_WITH_ETYPE replies on the main looper; any other code is
     * ignored.
     */
    private val apiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                FUNCTION_SWITCH -> {
                    if (msg.obj != null) {
                        val jsonObject: JSONObject =
                            JSONArray.parseObject(msg.obj.toString())
                        // The string template turns a missing switchGame into the text "null".
                        val switchGame: String = "${jsonObject.get("switchGame")}"
                        LogUtil2.debug("" + jsonObject)
                        findViewById<BarView>(R.id.acMainBar).setSwitchGame(switchGame)
                    }
                }
                REQ_WITH_ETYPE -> {
                    val obj = msg.obj
                    if (obj != null) {
                        Log.i("", "" + obj)
                        dealMessageResq(obj.toString())
                    }
                }

                else -> {
                }
            }
        }
    }


    private fun dealMessageResq(meg: String) {
        val json = JSON.parseObject(meg)
        val status: String = "${json.get("status")}"
        // Only status "200" is processed; the data part is re-serialized and parsed again with
        // Gson into NewsArray.
        if ("200" == status) {
            val data = "${json.get("data")}"
            val newsArray: NewsArray = Gson().fromJson(data, NewsArray::class.java)
            val msgs = newsArray.onMates()
            if (msgs != null) {
                for (msg in msgs) {
                    LogUtil2.info("etype:" + msg.etype + " time:" + msg.msgTime)
                    // Each type-14 message whose msgTime, read as epoch milliseconds, is at most
                    // 30 s old starts a call screen. Several recent messages therefore start
                    // several screens, and a non-numeric msgTime throws out of the handler.
                    if (msg.etype == 14) {
                        val videoTime: String = msg.msgTime
                        var videoLong = 0L
                        videoLong = videoTime.toLong()
                        if (System.currentTimeMillis() - videoLong <= 30 * 1000) {
                            val intent = Intent(this, VideoCallActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("did", msg.did)
                            bundle.putString("devName", msg.dname)
                            bundle.putString("", "14")
                            bundle.putBoolean("pushflag", true)
                            bundle.putString("notifyId", "")
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    //请求回信息部分的handle
    private val logoHandler: Handler = AdConfigHandler()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostRefreshAd(ad: Opera.HostBackRefreshAd) {
        // Re-arms the interstitial, so the next onResume can show it.
        shouldShowAd = true
    }

    /**
     * Keeps a reference to the activity so it can post events, show dialogs and log out from
     * handler callbacks.
     */
    private class TokenHandler(private val mainAc: MainAC) : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CHECK_TOKEN -> {
                    if (msg.obj != null) {
                        val gson = Gson()
                        val result: GsonResultBean<Map<String, String>> = gson.fromJson(
                            msg.obj.toString(),
                            StatusMapTypeToken().type
                        )
                        // Status "-3" disconnects cameras and shows a dialog; its OK button
                        // dismisses the dialog and logs the user out.
                        if (result.status == "-3") {
                            EventBus2.get(mainAc).post(Opera.CameraDisConnect())
                            val dialog = HintDialog.getInstance()
                            dialog.show(mainAc, mainAc.getText(R.string.dialog_hint).toString(),
                                    mainAc.getString(R.string.the_token_overdue_invalid),
                                    mainAc.getString(R.string.ok),
                                    { view -> onTokenDialogOk(dialog, this, view) })
                        }
                    }
                }
                else -> {
                }
            }
        }

        private fun onTokenDialogOk(dialog: HintDialog, tokenHandler: TokenHandler, view: View) {
            dialog.dismiss()
            AppState.logout(tokenHandler.mainAc)
        }
    }

    /**
     * The message codes are shared by both handler classes. The static fields are written in
     * onCreate, onResume and onDestroy for other classes to read.
     */
    companion object {
        private const val CHECK_TOKEN = 1

        private const val FUNCTION_SWITCH = 2

        /**
         * Screen size fields are 0 until onCreate first measures the display.
         */
        @JvmStatic
        var screenWidthW = 0

        @JvmStatic
        var screenHeightH = 0

        @JvmStatic
        var alive = false

        @JvmStatic
        var didValueIn: String = ""
    }
}
