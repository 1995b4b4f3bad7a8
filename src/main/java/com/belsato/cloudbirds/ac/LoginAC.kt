/*
 * Login entry screen that decides on launch which flow to open. It may show a guide pager, then
 * starts the separate LoginActivity, or starts DeleteResultAC first when it arrives with the
 * delete extra. After the first install it also registers network watching, schedules pending
 * mapping deletions and reports the launch to analytics. It listens on EventBus2 for login,
 * playback and privacy events, and a confirmed login switches to MainBaseAC and finishes. Keyboard
 * heights are kept in OWN and in preferences, while the static flags isInKey and isInRegist let
 * the key handler close an open keyboard or registration view first.
 */
package com.belsato.cloudbirds.ac

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.KeyEvent
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.belsato.analytics.AnalyticsHelper
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.ProtectDialog
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.cloud.MappingDeleteTask
import com.belsato.own.box.KeyBoardWatcher
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.InstallUtil
import com.belsato.own.box.NetBox
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.StatusBarUtil
import com.belsato.own.md.db.Mapping
import com.ixroto.account.LoginActivity
import com.ixroto.base.third.WxManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import kotlin.system.exitProcess

/**
 * 登录页
 */
class LoginAC : BaseAC(), KeyBoardWatcher.DataCallback {
    /**
     * Process-wide flags that other screens set; onKeyDown reads and clears isInKey and
     * isInRegist.
     */
    companion object {
        @JvmStatic
        var isInKey: Boolean = false

        @JvmStatic
        var isShowGuide: Boolean = false

        @JvmStatic
        var isInRegist: Boolean = false
    }

    private var isViewPage = false
    /**
     * Set from the delete extra in onData and checked again in onActivityResult.
     */
    var isDeleteAccount: Boolean = false //是否从注销页面返回
    /**
     * Time in milliseconds of the last back press that showed the exit toast.
     */
    private var time: Long = 0
    override fun onCreate() {
        setContentView(R.layout.ac_login)
        EventBus2.get(this).register(this)
        onProtect()
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.parseColor("#227EFF"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While a flag is set, any key press is consumed, not only back: the flag is cleared and
        // the matching event lets the listener close its view. isInKey is checked before
        // isInRegist.
        if (LoginAC.isInKey) {
            LoginAC.isInKey = false
            EventBus2.get(this).post(Opera.isInKey())
            return true
        }
        if (LoginAC.isInRegist) {
            LoginAC.isInRegist = false
            EventBus2.get(this).post(Opera.isInRegist())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onData() {
        val isFirstLogo = Prefs.getString("isfirstopenloginsplash")
        val accountDisable = Prefs.getString("login_out")
        val isFirstInstall = InstallUtil.isFirstInstall(this)
        LogUtil2.log("---isFirstLogo:$isFirstLogo,isFirstInstall:$isFirstInstall")
        // A new app build resets four first-open preference flags to "0".
        if (OWN.own().isNewApp) {
            Prefs.putString("isfirstopenaddtype", "0")
            Prefs.putString("isfirstopenhost", "0")
            Prefs.putString("isfirstopenlive", "0")
            Prefs.putString("isfirstopentimeruler", "0")
        }
        // The guide pager is set up only when isfirstopenloginsplash is not "1", and isShowGuide
        // records that it was shown.
        if ("1" == isFirstLogo) {
            if ("2" == accountDisable) {
            }
        } else {
            acLoginPager.onData(this)
            isShowGuide = true
        }
        // Without the delete extra, LoginActivity opens at once. With it, DeleteResultAC opens
        // under request code 300, and onActivityResult starts LoginActivity when that activity
        // returns.
        intent?.apply { isDeleteAccount = getBooleanExtra("delete", false) }
        if (!isDeleteAccount) {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        if (!isFirstInstall) {
            NetBox.register(this)
            onPushTask()
            AnalyticsHelper.onLaunch()
        }
        KeyBoardWatcher.watch(this, this)
        if (intent?.getBooleanExtra("delete", false) == true) {
            this?.apply { startActivityForResult(Intent(this, DeleteResultAC::class.java), 300) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 300 && isDeleteAccount) {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun onBackPressedSupport() {
        // Two presses within 1500 ms exit. A press at 0 ms shows the toast and one at 1000 ms
        // finishes, but one at 2000 ms only restarts the window. While isViewPage is true the
        // second press does nothing.
        if (System.currentTimeMillis() - this.time < 1500L) {
            if (!this.isViewPage) {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        } else {
            this.time = System.currentTimeMillis()
            val toast = Toast.makeText(this, R.string.hint_2out, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    override fun onDestroy() {
        NetBox.unregister(this)
        super.onDestroy()
    }

    override fun keyBoard(isShow: Boolean, height: Int) {
        // The first report stores the height minus 76, so a 900 px report stores 824. Later
        // reports replace the stored value only when they are positive and smaller: 800 replaces
        // 824 but 850 does not.
        if (OWN.own().onKeyBoard() == -1) {
            OWN.own().onKeyBoard(height - 76)
            Prefs.putInt("p_keyboard", height - 76)
        } else {
            if (height in 1 until OWN.own().onKeyBoard()) {
                OWN.own().onKeyBoard(height)
                Prefs.putInt("p_keyboard", height)
            }
        }
        EventBus2.get(this).post(Opera.LoginKeyBoard(isShow))
    }

    private fun onProtect() {
        // The protect dialog keeps appearing on each launch until p_protect has been stored.
        if (!Prefs.isSet("p_protect")) {
            ProtectDialog(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: Opera.LoginSure) {
        onMain()
        Prefs.putString("more_pic_load_dev", "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: Opera.LoginPlaying) {
        isViewPage = event.playing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: Opera.NetBox) {
        event.type
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgree(event: Opera.PrivacyAgree) {
        LogUtil2.log("-----已同意隐私协议")
        // Consent is saved as mob_init before analytics and WxManager are initialised.
        Prefs.putBoolean("mob_init", true)
        AnalyticsHelper.initAnalytics(true, null)
        umInit()
        WxManager.init(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnAgree(event: Opera.PrivacyUnAgree) {
        LogUtil2.log("-----不同意隐私协议")
        // Declining the privacy terms finishes the activity and then ends the whole process.
        finish()
        exitProcess(0)
    }

    private fun onMain() {
        // Finishing after starting MainBaseAC removes the login screen from the back stack.
        Prefs.putInt("lick_setting_just", 1)
        AnalyticsHelper.onMainEnter()
        startActivity<MainBaseAC>()
        finish()
    }

    private fun onPermission() {
        val permissionsNeeded = ArrayList<String>()
        val listPermissionsNeeded = ArrayList<String>()
        if (addPermission(listPermissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("write External Storage")
        }
        if (addPermission(listPermissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionsNeeded.add("Fine Location")
        }
        if (addPermission(listPermissionsNeeded, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionsNeeded.add("Coarse Location")
        }
        if (addPermission(listPermissionsNeeded, Manifest.permission.READ_PHONE_STATE)) {
            permissionsNeeded.add("Read Phone State")
        }
        if (addPermission(listPermissionsNeeded, Manifest.permission.RECORD_AUDIO)) {
            permissionsNeeded.add("Wifi Audio")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) if (addPermission(listPermissionsNeeded, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            permissionsNeeded.add("System Alert Window")
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), 200)
        }
    }

    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission)
            return true
        }
        return false
    }

    private fun umInit() {

    }

    /**
     * 处理未完成的删除推送
     */
    private fun onPushTask() {
        // Connectivity is checked only once, when the task is scheduled. The Handler posts to this
        // thread's looper, and after 10 s each mapping from onDeleteList(true) has its mode reset
        // to 0 and gets a new MappingDeleteTask.
        if (NetworkUtil2.isNetworkAvailable(this)) {
            val handler = Handler()
            handler.postDelayed({
                for (mapping in Mapping.onDeleteList(true)) {
                    mapping.mode = 0
                    MappingDeleteTask(mapping)
                }
            }, 10000)
        }
    }

}

/**
 * Looked up with findViewById on every access.
 */
private val android.app.Activity.acLoginPager get() = findViewById<com.belsato.cloudbirds.ui.function.login.GuidePagerView>(R.id.acLoginPager)
