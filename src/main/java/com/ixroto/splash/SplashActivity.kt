/*
 * Runs the launch screen: it fetches and decrypts the service hosts, then decides where the app
 * goes next. A signed-in user goes straight to the main tab for push payloads with jumpType 5 or
 * 8, or first through an optional pending video call lookup and then a splash ad. A user without a
 * token waits two seconds and goes to the guide or the login screen. The countdown, the ad
 * callbacks, the view model's device query and the lifecycle hooks all lead into jumpToMain, with
 * isCanJump and isFirstCome (set by onPause and onResume) deciding whether closing an ad or
 * returning to the screen moves on.
 */
package com.ixroto.splash

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.splash.databinding.SplashSplashActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.ad.AdInterface
import com.ixroto.base.ad.AdLoading
import com.ixroto.base.ad.SplashAd
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesDecrypt
import com.ixroto.base.extra.getSupportNewHomePage
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toObject
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.CountTime
import com.ixroto.splash.viewmode.SplashViewMode
import com.sdk.debug.LogUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : BaseActivity<SplashSplashActivityBinding>(),CancelAdapt{

    /**
     * Payload handed to loadAd, kept so jumpToMain can forward it to the main tab after the ad
     * path ends.
     */
    private var pushNotify:PushNotify? = null
    /**
     * Delayed guide or login navigation; onDestroy cancels it so it cannot navigate after the
     * screen is gone.
     */
    private var guideJob: Job? = null
    /**
     * Countdown built with the values 8, 1 and seconds; startCountTime acts only on a tick that
     * reports 8, and every exit path cancels it.
     */
    private val countTime: CountTime by lazy { CountTime().apply {
        setTime(8,1, TimeUnit.SECONDS)
    } }

    private val viewMode: SplashViewMode by lazy { ViewModelProvider(this).get(SplashViewMode::class.java) }

    override fun getViewBind(): SplashSplashActivityBinding {
        return SplashSplashActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both globals are set before super.onCreate, so they already hold while the base class
        // runs its onCreate.
        App.app.cancelHotAd = true
        AppStatusManager.APP_STATUS = 1
        super.onCreate(savedInstanceState)
        PointUtil.appPoint(null, "a01", "A16", "L243", "1")
        PushManager.clearBadge()
    }

    override fun onDate(savedInstanceState: Bundle?) {
        getDomain()
        viewMode.getAiContent()
        // Any emission from the view model stops the countdown, so the timeout can no longer force
        // a jump.
        viewMode.closeCountTime.observe(this){
            countTime.cancel()
        }
    }

    override fun onViewBing() {
        // Only the stored string "1" turns this global flag on; any other value, including null,
        // turns it off.
        getSupportNewHomePage = DeviceInfoSp.getDeviceIsSupportWarnActUp() == "1"
        setStatusBarColor(R.color.color_ffffff)
        val token = SharedPreferencesUtil.getString("token")
        // With a token, a push payload from the launch intent wins; the server is asked for a
        // pending video call only when there is no payload and haveCallDevice is set. Without a
        // token no push data is parsed.
        if(token!=null && token.isNotEmpty()) {
            var pushNotify = checkPush()
            if(pushNotify == null && AppSettingSp.haveCallDevice){
                getVideoCallMsg()
            }else{
                splashEvent(pushNotify)
            }
        }else{
            splashEvent(null)
        }
    }

    // Fetches the encrypted service hosts and stores the decrypted values in URLConfig
    private fun getDomain(){
        var params:Map<String,String> = mapOf("platform" to "ANDROID","version" to "7.2.4","appkey" to packageName)
        // Each returned field is decrypted and written into URLConfig on success; the error branch
        // only logs, leaving URLConfig as it was.
        httpRequest({ HttpClient.api.getDomain(params) }, {
            URLConfig.USER_API = it.user.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.USER_API}")
            URLConfig.CLOUD_API = it.cloud.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.CLOUD_API}")
            URLConfig.PRIVACY_API = it.privacy.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.PRIVACY_API}")
            URLConfig.SUPPORT_API = it.support.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.SUPPORT_API}")
            URLConfig.CLOUD_STORGE_WEB_API = it.cloudStorgeWeb.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.CLOUD_STORGE_WEB_API}")
            URLConfig.CANCELLATION_API = it.cancellation.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.CANCELLATION_API}")
            URLConfig.PUBLIC_API = it.version.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.PUBLIC_API}")
            URLConfig.PUSH_API = it.push.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.PUSH_API}")
            URLConfig.AIVOICE_API = it.aiVoice.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.AIVOICE_API}")
            URLConfig.AIVOICE_WEB_API = it.aiVoiceWeb.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.AIVOICE_WEB_API}")
            URLConfig.DATABURIED_API = it.databuried.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.DATABURIED_API}")
            URLConfig.PAY_API = it.pay.aesDecrypt("AES_KEY_PLACEHOLDER")
            LogUtils.e("api:${URLConfig.PAY_API}")
        },{ code, msg ->
            LogUtils.e("api:${msg}")
        },{ })
    }

    /**
     * Walks the array from PushManager.parseData: the last item with "did" becomes the payload and
     * the last "msg" supplies the title. For example, [{"did":...}, {"msg":"content = 'Hi'"}]
     * gives a payload titled "Hi". No "did" item means null, and no "msg" leaves the title empty.
     */
    private fun checkPush():PushNotify?{
        var jsonArray = if(intent!=null){
            PushManager.parseData(intent)
        } else null
        var notify:PushNotify? = null
        var text:String = ""
        LogUtils.e("FCM:$jsonArray")
        if(jsonArray!=null) {
            for (index in 0 until jsonArray!!.length()){
                val item = jsonArray.getJSONObject(index)
                if (item.has("did")) {
                    var json = item.toString()
                    notify = json.toObject(PushNotify::class.java)
                }
                if (item.has("msg")) {
                    text = item.getString("msg")
                    text = parseMobPushContent(text)
                    LogUtils.e("FCM:$text")
                }
            }
        }
        notify?.title = text
        return notify
    }

    // Extracts the text between "content = '" and the closing quote
    private fun parseMobPushContent(raw: String): String {
        // The lazy group stops at the first closing quote: "a content = 'Hello' b" yields "Hello",
        // while text without the pattern yields "".
        val regex = "content = '(.*?)'".toRegex()
        return regex.find(raw)?.groupValues?.getOrNull(1) ?: ""
    }

    private fun guideEvent(){
        GuideActivity.startGuideActivity(this@SplashActivity)
        finish()
    }

    private fun splashEvent(pushNotify: PushNotify?){
        val token = SharedPreferencesUtil.getString("token")
        if(token!=null && token.isNotEmpty()){
            // jumpType 5 or 8 skips the ad entirely and opens the main tab with the payload.
            if(pushNotify!=null && (pushNotify.jumpType.safeToInt() == 5 || pushNotify.jumpType.safeToInt() == 8)){
                ARouter.getInstance()
                        .build("/main/TabActivity")
                        .withParcelable("pushNotify",pushNotify)
                        .navigation()
                App.app.cancelHotAd = true
                finish()
            }else {
                loadAd(pushNotify)
            }
        }else{
            // Without a token, after two seconds the "guide" flag (true when never stored) picks
            // the guide screen, otherwise the login screen.
            guideJob = GlobalScope.launch {
                delay(2000)
                if(SharedPreferencesUtil.getBoolean("guide",true)){
                    guideEvent()
                }else{
                    ARouter.getInstance().build("/account/LoginActivity")
                            .navigation()
                    finish()
                }
            }
        }
    }

    /**
     * isCanJump is cleared in onPause, so an ad closing while the screen is in the background does
     * not navigate. It is restored instead and the countdown stopped, and onResume or onRestart
     * then makes the jump.
     */
    private var isCanJump = true
    private var isFirstCome = true
    private fun loadAd(pushNotify:PushNotify?){
        this.pushNotify = pushNotify
        startCountTime()
        // Devices with ad config 4 use the view model's device query in place of the splash ad;
        // its result lambda follows the same jump-or-rearm rule as onAdClose.
        if(DeviceInfoSp.getHomeIsHaveAdConfig4()){
            viewMode.queryDevice(this,{device,cid->
                if(isCanJump){
                    jumpToMain()
                }else{
                    isCanJump = true
                    countTime.cancel()
                    EventBusUtil.eventBus.post(Event.ChaPingAdDisplayState(false))
                }
            },{

            })
        }else {
            // The last argument tells the loader whether a push payload is pending.
            AdLoading.load(this, false, object : AdInterface {
                override fun onAdClick() {
                    LogUtils.e("广告:点击")
                }

                override fun onAdClose() {
                    LogUtils.e("关闭广告：isCanJump：$isCanJump")
                    if (isCanJump) {
                        jumpToMain()
                    } else {
                        isCanJump = true
                        countTime.cancel()
                        EventBusUtil.eventBus.post(Event.ChaPingAdDisplayState(false))
                    }
                }

                // Skipped once the screen is finishing, since jumpToMain has already run or the
                // screen is closing.
                override fun onAdFailed() {
                    if (isFinishing) return
                    jumpToMain()
                }

                override fun onAdSuccess(success: Any) {
                    // A Boolean result goes straight to the main tab. Any other result means an ad
                    // is ready: the splash layout is hidden, the ad is drawn into the content
                    // root, and the countdown is stopped so the timeout cannot cut the ad short.
                    if (success is Boolean) {
                        jumpToMain()
                    } else {
                        binding.llAllLayout.visibility = View.GONE
                        LogUtils.e("广告:开屏展示")
                        SplashAd.show(this@SplashActivity.findViewById<ViewGroup>(android.R.id.content)!!)
                        countTime.cancel()
                        App.app.cancelHotAd = true
                    }
                }
            }, pushNotify != null)
        }
    }

    /**
     * The countdown is cancelled even when finishing; the isFinishing check after it stops a
     * second navigation once finish() has run.
     */
    private fun jumpToMain(){
        countTime.cancel()
        if (isFinishing) return
        if(pushNotify!=null){
            ARouter.getInstance()
                .build("/main/TabActivity")
                .withParcelable("pushNotify",pushNotify)
                .navigation()
        }else {
            ARouter.getInstance()
                .build("/main/TabActivity")
                .navigation()
        }
        finish()
    }

    private fun getVideoCallMsg(){
        httpRequest({HttpClient.api.getVideoCallMsg()},{
            if(it.id.length>0){
                // etype "14" maps to jumpType 5 and goes straight to the main tab; "21" maps to 6
                // and any other value to 8. A result with an empty id, or a failed request,
                // continues with no payload.
                var jumpType = if(it.etype == "14") "5" else if(it.etype == "21") "6" else "8"
                var pushNotify = PushNotify(it.did ,it.dsIndex,it.dname,"21",it.etype,jumpType,"","","","","")
                splashEvent(pushNotify)
            }else{
                splashEvent(null)
            }
        },{code,msg->
            splashEvent(null)
        },{ },false,true)
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.e("关闭广告：3")
        // Returning to a stopped splash opens the main tab unless onPause has cleared isCanJump.
        if(isCanJump){
            jumpToMain()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged before the check below; the log text is only a marker.
        LogUtils.e("关闭广告：1")
        // The first resume belongs to the normal start. Any later resume of a signed-in user means
        // the user came back from the ad, so the app goes on to the main tab.
        if(isFirstCome){
            isFirstCome = false
        }else if(!SharedPreferencesUtil.getString("token").isNullOrEmpty()){
            isCanJump = true
            jumpToMain()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.e("关闭广告：2")
        // Leaving the screen, for example by opening the ad, blocks jumps from ad callbacks until
        // the screen comes back.
        isCanJump = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guide job, countdown and splash ad are released here, so none of them can act on a
        // destroyed screen.
        guideJob?.cancel()
        countTime.cancel()
        SplashAd.destroy()
        PointUtil.appPoint(null, "a01", "A16", "L244", "1")
    }

    override fun setFullScreen(): Boolean {
        return true
    }

    private fun startCountTime(){
        countTime.call { time, unit ->
            LogUtils.e("countTime:$time")
            // On the tick reporting 8, a splash ad still loading (outside isGoogleTag builds) is
            // asked to deliver its callback faster; otherwise the splash gives up and opens the
            // main tab.
            if(time == 8L){
                if(AdLoading.isLoadSplash && !isGoogleTag()){
                    SplashAd.accelerateAdCallBack()
                }else{
                    jumpToMain()
                }
            }
        }
        countTime.start()
    }

}
