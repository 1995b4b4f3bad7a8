/*
 * Acts as the launch screen that decides where the app goes next. On creation it clears cached
 * login state, sets up the IP camera manager and reads the "p_force" preference to either hand off
 * to AppState.router or continue in onNext. onNext parses a push from the launching intent. With
 * no device id, or a device that has no host, it falls to onTurn. onTurn opens the main screen
 * when a token is saved, sending a background token login first if the network is up, and opens
 * the login screen otherwise. A push for a known device opens a live, playback or call screen
 * picked by jump_type. LoginResultHandler receives the token login result, stores the returned
 * user fields and sets AppState.loginSuccess.
 */
package com.belsato.cloudbirds.ac

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.belsato.cloudbirds.fm.news.NewsPlayVideoActivity
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.box.AppState
import com.belsato.own.box.AppletLauncher
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.PushParser
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.md.mate.Push
import com.belsato.own.md.old.GsonResultBean
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.jetbrains.anko.startActivity

class LogoAC : BaseAC() {
    /**
     * Last push parsed by onNext; onNewIntent reads its did to decide whether to route again.
     */
    private var push: Push? = null
    /**
     * Receives the HttpPostTask result that onTurn tags with what = 1.
     */
    private val logoHandler: Handler = LoginResultHandler()
    override fun onCreate() {
        LogUtil2.log("有时间要做平板和手机的分类处理")
        // Clear the login flag and cached credentials so nothing from an earlier session is kept;
        // only LoginResultHandler sets loginSuccess back to true.
        AppState.loginSuccess = false
        AppState.cachedPhone = ""
        AppState.cachedEmail = ""
        AppState.cachedPwd = ""
        val ipCamManager = IpCamManager.getInstance()
        ipCamManager?.setContext(applicationContext)
        ipCamManager?.setFrameSize(applicationContext, AppletLauncher.ImageSaver.frameSize(this))
        // A value of 2 opens the router with 1 and a value of 3 opens it with 2; any other value,
        // including the 0 default when the key is unset, takes the normal push and token routing.
        val force = Prefs.getInt("p_force", 0)
        when (force) {
            2 -> AppState.router.open(this, 1)
            3 -> AppState.router.open(this, 2)
            else -> onNext(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent)
        // Route again only when the earlier push carried no device id; once a device push has been
        // handled, a new intent is ignored here.
        if (push?.did == null) {
            onNext(intent)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed on key down so it cannot close the launch screen; all other keys pass
        // through.
        if (event.action == KeyEvent.ACTION_DOWN)
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        return super.dispatchKeyEvent(event)
    }

    /**
     * When the shared OWN logo flag is already set, LoginAC opens at once; otherwise the launch is
     * posted 100 ms later on the decor view and the flag is set, so only the first pass in a
     * process waits.
     */
    private fun onLogin() {
        if (OWN.own().logo) {
            startActivity<LoginAC>()
            finish()
        } else {
            window.decorView.postDelayed({
                startActivity<LoginAC>()
                finish()
            }, 100)
            OWN.own().logo = true
        }
    }

    /**
     * Same flag and 100 ms delay as onLogin, but opens MainBaseAC.
     */
    private fun onMain() {
        if (OWN.own().logo) {
            startActivity<MainBaseAC>()
            finish()
        } else {
            window.decorView.postDelayed({
                startActivity<MainBaseAC>()
                finish()
            }, 100)
            OWN.own().logo = true
        }
    }

    private fun onTurn() {
        val string = Prefs.getString("token", "")
        if (string != null && "" != string) {
            // Without a network no request is sent, yet the main screen still opens below.
            if (NetworkUtil2.isNetworkAvailable(this)) {
                val postParams = HashMap<String, String>()
                postParams["tk"] = string
                val tokenParams = HashMap<String, String>()
                tokenParams["url"] = Power.Url.API_USER_TOKEN_LOGIN_URL
                // The first map carries the target url and the second the tk body field; what = 1
                // must match the check in LoginResultHandler.
                HttpPostTask(logoHandler, 1).execute(tokenParams, postParams)
            }
            // The main screen opens without waiting for the login result, which arrives later in
            // the handler.
            AppState.tokenInvalid = false
            onMain()
        } else {
            onLogin()
        }
    }

    private fun onNext(intent: Intent) {
        push = PushParser().parse(this, intent)
        if (push!!.did == null) {
            onTurn()
        } else if (OWN.own().getHost(push!!.did) == null) {
            onTurn()
        } else {
            val msg = Intent("com.mt.push")
            LocalBroadcastManager.getInstance(this).sendBroadcast(msg)
            var devType: String? = null
            // The last camera whose did matches wins; if none matches, devType stays null.
            for (map in OWN.own().cameras) {
                if (push!!.did == map.did) {
                    devType = map.dev_type
                }
            }
            LogUtil2.log("----推送，不展示广告，直接跳过M：" + push!!.jump_type)
            // jump_type "1", "2" and "4" open the live page, "3" opens playback and "5" opens a
            // call in WAIT_CALL_TYPE; any other value opens nothing, but the activity still
            // finishes.
            if ("1" == push!!.jump_type) {
                onLiveStreamPage(devType!!)
            } else if ("2" == push!!.jump_type) {
                onLiveStreamPage(devType!!)
            } else if ("3" == push!!.jump_type) {
                onVideoPlayPage()
            } else if ("4" == push!!.jump_type) {
                onLiveStreamPage(devType!!)
            } else if ("5" == push!!.jump_type) {
                VideoCallActivity.startActivity(this, push!!.did, VideoCallActivity.WAIT_CALL_TYPE, true)
            }
            // Every branch of the push path ends here, so the launch screen never stays behind the
            // opened screen.
            finish()
        }
    }


    /**
     * NVR and multi or dual lens devices open through LiveOpener.open with only the did; ball
     * cameras and all other types get LiveOpener.intent plus a bundle of did, devName, MT and
     * pushflag = true, built the same way in both branches.
     */
    private fun onLiveStreamPage(devType: String) {
        if (devType != null) {
            if (DeviceTypeUtil.isNvr(devType)) {
                // 设备类型为 NVR，打开 NVR 界面
                LiveOpener.open(this, push!!.did);
            } else if (DeviceTypeUtil.isMultiLens(devType) || DeviceTypeUtil.isDualLens(devType)) {
                //如果设备类型为三摄像头或双摄像头，显示 三摄像头界面
                LiveOpener.open(this, push!!.did);

            } else if (DeviceTypeUtil.isBallCamera(devType)) {
                //如果设备类型为全景云台球机
                val it = LiveOpener.intent(this, push!!.did)
                val b = Bundle()
                b.putString("did", push!!.did)
                b.putString("devName", push!!.dev_name)
                b.putString("MT", push!!.mesg_type)
                b.putBoolean("pushflag", true)
                it.putExtras(b)
                startActivity(it)
            } else {
                val it = LiveOpener.intent(this, push!!.did)
                val b = Bundle()
                b.putString("did", push!!.did)
                b.putString("devName", push!!.dev_name)
                b.putString("MT", push!!.mesg_type)
                b.putBoolean("pushflag", true)
                it.putExtras(b)
                startActivity(it)

            }
        }
    }

    /**
     * Opens playback of the pushed message, identified by did, msgId, msgDate and msgTime, with
     * pushflag set.
     */
    private fun onVideoPlayPage() {
        val it = Intent(this, NewsPlayVideoActivity::class.java)
        val b = Bundle()
        b.putString("did", push!!.did)
        b.putString("msgId", push!!.msgId)
        b.putString("msgDate", push!!.msg_date)
        b.putString("msgTime", push!!.msg_time)
        b.putBoolean("pushflag", true)
        it.putExtras(b)
        startActivity(it)
    }

    // 处理 token 登录的结果，保存返回的用户信息
    class LoginResultHandler : Handler() {
        /**
         * The TypeToken subclass keeps the generic type, so Gson builds data as a Map<String,
         * String>.
         */
        class LoginResultType : TypeToken<GsonResultBean<Map<String, String>>>()
        override fun handleMessage(msg: Message) {
            if (msg.what == 1 && msg.obj != null) {
                try {
                    // Malformed JSON throws into the catch below, which leaves loginSuccess false.
                    val resultBean = Gson().fromJson<GsonResultBean<*>>(msg.obj.toString(), LoginResultType().type) as GsonResultBean<Map<String, String>>
                    // Only status "0" counts as success; any other status changes nothing.
                    if ("0" == resultBean.status) {
                        val resultMap = resultBean.data
                        if (resultMap.get("id") != null) {
                            // The id must be a numeric string; a non-numeric id throws into the
                            // catch, so none of the later fields are stored and loginSuccess stays
                            // false.
                            OWN.own().userID = checkNotNull(resultMap.get("id")) { "" }.toInt()
                            Prefs.putString("user_id", checkNotNull(resultMap.get("id")) { "" })
                        }
                        // Empty phone, email or pwd values are skipped, so blanks never overwrite
                        // stored values.
                        if (!StringUtils.isEmpty(resultMap.get("phone"))) {
                            Prefs.putString("user_phone", resultMap.get("phone"))
                        }
                        if (!StringUtils.isEmpty(resultMap.get("email"))) {
                            Prefs.putString("user_email", resultMap.get("email"))
                        }
                        if (!StringUtils.isEmpty(resultMap.get("pwd"))) {
                            Prefs.putString("user_pwd", resultMap.get("pwd"))
                        }
                        // Set only after every field above has been stored without an exception.
                        AppState.loginSuccess = true
                    }
                } catch (e: Exception) {
                }

            }
        }
    }
}
