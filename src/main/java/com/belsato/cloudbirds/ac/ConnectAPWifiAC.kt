/*
 * Collects the Wi-Fi name and password to hand to the next step of adding a camera, and prefills
 * both from the phone's current connection. onCreate reads the launch extras, sets up the password
 * visibility toggle and asks for location permission and location services. onResume, onNetChange
 * and the SSID lookup keep the fields in step with the current network. The start button checks
 * the input, packs it into a Bundle and launches one of three screens. onActivityResult passes
 * their results back to this screen's caller. The LAN search callback stores the new hosts and
 * posts to the handler, which either shows a tip or opens the add screen.
 */
package com.belsato.cloudbirds.ac

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2
import com.belsato.cloudbirds.ui.other.TitleView
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.NetConnectChangedReceiver
import com.belsato.own.box.StringUtils
import com.belsato.own.box.NetworkTypeHelper
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.LocationUtil
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.md.db.Wifi
import com.belsato.own.md.old.HiWifiSearchResult
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 连接AP
 */
class ConnectAPWifiAC() : AppCompatActivity(), View.OnClickListener, IpCamInterFace {
    /**
     * When this equals 10, the start button takes the AP path: it saves the password in Prefs and
     * opens ApConncetActivity1 instead of the fromType screens.
     */
    private var apType = 0
    /**
     * Stays null if IpCamManager.getInstance() returns null, and then onCreate stops early.
     */
    private var m_IpCamManager: IpCamManager? = null
    /**
     * Read from the "_did" extra. Only a value of exactly 17 characters adds the checksum prefix
     * to the SSID_PWD string.
     */
    private var did: String? = null
    /**
     * Written by onLanSearch and sent as "_did" by the handler.
     */
    private var uid: String? = null
    /**
     * With 0, the start button opens WifiConfigSetActivity and passes did. Any other value opens
     * QrCreateActivity.
     */
    private var fromType = 0
    /**
     * Rebuilt from scratch by each onLanSearch call. It holds only the hosts whose did is not
     * already in OWN.own().cameras.
     */
    var serchHostList: MutableList<HiWifiSearchResult> = ArrayList()
    private var dialogMesg: ProgressDialogMesg? = null
    /**
     * Starts true, so the password is shown in plain text until the eye icon is tapped.
     */
    private var pwdVisible = true//密码可见
    private var deviceType: String? = null
    /**
     * Created once and reused. onResume registers it and onPause unregisters it, so each register
     * has a matching unregister.
     */
    private var netReceiver: NetConnectChangedReceiver? = null
    /**
     * Every message first dismisses the progress dialog and clears it. what 0 shows the not-found
     * tip, and what 1 opens NetActivity with the last new uid found under request code 2.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialogMesg != null) {
                dialogMesg!!.dismiss()
            }
            dialogMesg = null

            if (msg.what == 0) {
                //-----搜索不到
                IoCtrl.showSharedDialog(this@ConnectAPWifiAC, getString(R.string.config_wifi_tip))
            } else if (msg.what == 1) {
                //---搜到
                val it = Intent(this@ConnectAPWifiAC, com.ixroto.add.NetWorkLineAddActivity::class.java)
                val bundle = Bundle()
                bundle.putString("_did", uid)
                it.putExtras(bundle)
                // Request code 2 is handled in onActivityResult, which forwards an OK result and
                // closes this screen.
                startActivityForResult(it, 2)
            }
        }
    }

    @SuppressLint("SetTextl18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_connectapwifi)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //保持屏幕长亮
        // Registration lets onNetChange receive Opera.NetChangeWifi events. onDestroy unregisters.
        EventBus2.get(this).register(this)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColorInt(Color.WHITE)
            .navigationBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true)
            .init()

        initToolBar()
        m_IpCamManager = IpCamManager.getInstance()

        // Returning here skips the click listeners, the extras, the permission request and the
        // location checks. onResume still runs getSsidInfo afterwards.
        if (m_IpCamManager == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail))
            return
        }

        findViewById<TextView>(R.id.tv_switch_wifi).setOnClickListener(this)
        findViewById<Button>(R.id.start_wifi_config).setOnClickListener(this)
        // Changing the input type resets the cursor, so setSelection puts it back at the end of
        // the text. The toggle below does the same in both branches.
        if (pwdVisible) {
            findViewById<ImageView>(R.id.iv_hidepwd).setImageResource(R.mipmap.add_showpwd_icon)
            findViewById<EditText>(R.id.et_wifi_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<EditText>(R.id.et_wifi_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<EditText>(R.id.et_wifi_pwd).setSelection(findViewById<EditText>(R.id.et_wifi_pwd).text.length)
        }
        findViewById<ImageView>(R.id.iv_hidepwd).setOnClickListener { v ->
            if (pwdVisible) {
                pwdVisible = false
                findViewById<ImageView>(R.id.iv_hidepwd).setImageResource(R.mipmap.add_showpwd_icon_n)
                findViewById<EditText>(R.id.et_wifi_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_wifi_pwd).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<EditText>(R.id.et_wifi_pwd).setSelection(findViewById<EditText>(R.id.et_wifi_pwd).text.length)
            } else {
                pwdVisible = true
                findViewById<ImageView>(R.id.iv_hidepwd).setImageResource(R.mipmap.add_showpwd_icon)
                findViewById<EditText>(R.id.et_wifi_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_wifi_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                findViewById<EditText>(R.id.et_wifi_pwd).setSelection(findViewById<EditText>(R.id.et_wifi_pwd).text.length)
            }
        }

        // With no extras at all, did and deviceType stay null and the SSID lock check is skipped.
        // With extras, a missing "deviceType" key becomes "03", while a missing add_type or AP
        // becomes 0.
        val extras = intent.extras
        if (extras != null) {
            did = extras.getString("_did")
            fromType = extras.getInt("add_type", 0)
            deviceType = extras.getString("deviceType", "03")
            apType = extras.getInt("AP", 0)

        }

        if (!TextUtils.isEmpty(deviceType)) {
            // When locked, the SSID field can't take focus or typing, so it only shows what
            // getSsidInfo writes into it.
            if (DeviceTypeUtil.isSsidLocked(did, deviceType)) {//数据框获取不到焦点，以及无法输入
                try {
                    findViewById<EditText>(R.id.et_wifi_ssid).isFocusable = false
                    findViewById<EditText>(R.id.et_wifi_ssid).isFocusableInTouchMode =
                        false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // On API 28 and above, the SSID lookup needs fine location. OK requests it with code 200,
        // and a grant makes onRequestPermissionsResult read the SSID again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                val dialog2 = ConfirmDialog2()
                dialog2.show(this, getString(R.string.host_gggg_dev_tip), getString(R.string.location_permission_hine),
                    getString(R.string.cancel), getString(R.string.ok), { v -> dialog2.dismiss() },
                    { v ->
                        dialog2.dismiss()
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            200
                        )})
            }
        }

        // LocationUtil checks and acts first. isLocationEnabled below checks the system setting
        // separately and offers the settings screen if it is still off.
        if (!LocationUtil.isLocationOpen(applicationContext)) {
            //没有打开定位
            LogUtil2.debug("-----未打开定位")
            LocationUtil.openLocation(applicationContext)
        }
        findViewById<ImageView>(R.id.iv_device_connect_type).setImageResource(R.mipmap.ic_device_type_qr_connect_wf)

        if (!isLocationEnabled()) {//如果定位没开
            showJumpLocationDialog()
        }

    }

    /**
     * 弹窗提醒跳转设置界面打开定位
     */
    private fun showJumpLocationDialog() {
        val dialog2 = ConfirmDialog2()
        dialog2.show(this, (getText(R.string.dialog_hint).toString()), getString(R.string.open_location),
            (getText(R.string.cancel).toString()), (getText(R.string.ok).toString()),
            { v -> dialog2.dismiss() }, { v ->
                dialog2.dismiss();
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
    }

    /**
     * On KitKat and above, it reads Settings.Secure.LOCATION_MODE. A missing setting counts as
     * off, and any mode other than LOCATION_MODE_OFF counts as on. On older versions, any
     * non-empty LOCATION_PROVIDERS_ALLOWED list counts as on.
     */
    fun isLocationEnabled(): Boolean {
        val locationMode: Int
        val locationProviders: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(
                    contentResolver,
                    Settings.Secure.LOCATION_MODE
                )
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            locationProviders = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED
            )
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 200 is handled, and only the first grant result is checked.
        if ((requestCode == 200)
            && (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        ) {
            getWifi_SSID()
        }
    }

    /**
     * Adds up the bytes as signed values, writes the sum in lowercase hex and keeps the first
     * three digits. A sum of 1200 gives "4b0", and a sum of 5000 ("1388") gives "138". The caller
     * uppercases the result.
     */
    private fun CalculateSumFromDid(data: ByteArray): String {
        var sumHex = Integer.toHexString(data.sum())
        sumHex = sumHex.substring(0, 3)
        return sumHex
    }

    @SuppressLint("TimberArgCount", "LogNotTimber")
    private fun getWifi_SSID(): String {
        LogUtil2.debug("这里Android 10 没有开GPS没法获取");
        @SuppressLint("WifiManagerActivity") val wifiManager =
            applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        var ssid: String? = null
        if (info != null) {
            ssid = info.ssid
            if (ssid == null) {
                val connManager =
                    applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                ssid = wifiNetworkInfo!!.extraInfo
            } else if (ssid == "<unknown ssid>") {
                val connManager =
                    applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                ssid = wifiNetworkInfo!!.extraInfo
            }
            if (ssid == null || ssid.isEmpty()) {
                val netId = info.networkId
                val configs = wifiManager.configuredNetworks
                if (configs != null && configs.size > 0) {
                    for (config in configs) {
                        if (config.networkId == netId) {
                            ssid = config.SSID
                            break
                        }
                    }
                }
            }
            if (ssid != null && ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length)
            }
            if (ssid != null && ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length - 1)
            }
        }
        if (ssid == null) {
            ssid = ""
        }
        Log.i("BelsaTo", "wifissid：$ssid")
        return ssid
    }


    private fun initToolBar() {
        // Sets the title from R.string.qr_setting_code_tip and routes the toolbar back arrow to
        // back(), which only finishes.
        val theToolbar = findViewById<TitleView>(R.id.acWifiConfigTitle)
        theToolbar.onData(R.string.qr_setting_code_tip)
        theToolbar.onBack { v -> back() }
        theToolbar.titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        theToolbar.backView.setImageResource(R.mipmap.add_dev_back)
    }

    private fun back() {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns true for every key code, so no key event reaches the default handling. Only Back
        // acts, and it finishes the activity.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> back()
        }
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.start_wifi_config -> {
                // The checks run in order and only the first failure is shown. The 32 limit counts
                // UTF-8 bytes, and the special-char checks look at trimmed text while the untrimmed
                // text is what gets sent.
                if (findViewById<EditText>(R.id.et_wifi_ssid).length() == 0) {
                    IoCtrl.showSharedDialog(this, getString(R.string.wifi_is_null))
                } else if (findViewById<EditText>(R.id.et_wifi_ssid).text.toString().toByteArray(Charsets.UTF_8).size > 32) {
                    IoCtrl.showSharedDialog(this, getString(R.string.ssid_is_overflow))
                } else if (NetworkUtil2.containsSpecialChar(findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim { it <= ' ' })) {
                    IoCtrl.showSharedDialog(this, getString(R.string.check_ssid_contain_spec_char))
                } else if (NetworkUtil2.containsSpecialChar(findViewById<EditText>(R.id.et_wifi_pwd).text.toString().trim { it <= ' ' })) {
                    IoCtrl.showSharedDialog(this, getString(R.string.check_pwd_contain_spec_char))
                } else {
                    // This local uid shadows the field uid, so a did that isn't 17 characters long
                    // gives an empty prefix.
                    var uid: String? = ""
                    // For a 17-character did whose byte sum is 1200, the prefix is "4B0".
                    val sumHexGG = if (!did.isNullOrEmpty() && did!!.length == 17) CalculateSumFromDid(did!!.toByteArray()).uppercase() else
                        uid
                    // trimIndent drops the blank first and last lines and the common indent. The
                    // result is prefix, the letter S, the SSID, a newline, then the password, e.g.
                    // "4B0SHome\n1234". The SSID and password go in untrimmed here.
                    val argument = """
                    $sumHexGG${'S'}${findViewById<EditText>(R.id.et_wifi_ssid).text.toString()}
                    ${findViewById<EditText>(R.id.et_wifi_pwd).text}
                    """.trimIndent()
                    LogUtil2.debug("ssid_pwd :$sumHexGG :" + findViewById<EditText>(R.id.et_wifi_ssid).text.toString())
                    // The untrimmed SSID and password are passed to Wifi.onCheckAdd, and the
                    // return value is stored as OWN.own().wifi.
                    OWN.own().wifi = Wifi.onCheckAdd(findViewById<EditText>(R.id.et_wifi_ssid).text.toString(), findViewById<EditText>(R.id.et_wifi_pwd).text.toString())

                    val bundle = Bundle()
                    // relatInfo holds CryptoUtil.encode of "ssid&password", both untrimmed.
                    bundle.putString("relatInfo", CryptoUtil.encode(findViewById<EditText>(R.id.et_wifi_ssid).text.toString()+"&"+findViewById<EditText>(R.id.et_wifi_pwd).text.toString()))
                    // With an empty password, the trimIndent result already ends after an empty
                    // password line, and one more newline is appended to it.
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_wifi_pwd).text.toString())) {
                        LogUtil2.verbose("---含有空密码，加换行符")
                        bundle.putString("SSID_PWD", "$argument\n")
                    } else {
                        bundle.putString("SSID_PWD", argument)
                    }

                    // SSID_NAME and SSID_PWDT are trimmed, unlike SSID_PWD and relatInfo.
                    bundle.putString("SSID_NAME", findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim())
                    bundle.putString("SSID_PWDT", findViewById<EditText>(R.id.et_wifi_pwd).text.toString().trim())

                    if (apType == 10) {
                        // The key is "apsave_pw_wifi" plus the trimmed SSID. getSsidInfo reads it
                        // back when no saved Wifi entry exists for that SSID.
                        Prefs.put("apsave_pw_wifi" + findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim(), findViewById<EditText>(R.id.et_wifi_pwd).text.toString().trim())

                        val it = Intent(this, ApConncetActivity1::class.java)
                        bundle.putString("deviceType", deviceType)
                        it.putExtras(bundle)
                        startActivityForResult(it, 3)
                        // Returning here keeps the fromType branch from starting a second screen.
                        return
                    }



                    // Each of the three screens is started with request code 3, so
                    // onActivityResult handles all of them the same way.
                    if (fromType == 0) {

                        val it = Intent(this, WifiConfigSetActivity::class.java)
                        bundle.putString("deviceType", deviceType)
                        bundle.putString("did", did)
                        it.putExtras(bundle)
                        startActivityForResult(it, 3)
                    } else {
                        val it = Intent(this, QrCreateActivity::class.java)
                        bundle.putString("deviceType", deviceType)
                        it.putExtras(bundle)
                        startActivityForResult(it, 3)
                    }
                }
            }
            R.id.tv_switch_wifi -> {
                //去WIFI设置界面
                this.startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 200)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from code 2 or code 3 is passed up with its data, and then this screen
        // closes. A result of 120 from code 3 is passed up without data. Any other result leaves
        // this screen open.
        if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if ((requestCode == 3) && resultCode == 120) {
            setResult(120)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (netReceiver == null) {
            netReceiver = NetConnectChangedReceiver()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered again on every resume, because onPause unregisters it each time.
        registerReceiver(netReceiver, intentFilter)

        // Refilling here picks up a network chosen in the Wi-Fi settings screen while this
        // activity was paused.
        getSsidInfo()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(netReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.get(this).unregister(this)
    }

    /**
     * 获取并设置wifi名称和密码
     */
    private fun getSsidInfo() {
        val wifiSsid = getWifi_SSID()
        // An empty SSID (phone off Wi-Fi) leaves the fields as they are.
        if (wifiSsid.isNotEmpty()) {
            findViewById<EditText>(R.id.et_wifi_ssid).setText(wifiSsid)//WIFI_SSID
            // A saved Wifi entry for this SSID takes precedence. Otherwise the password comes from
            // the Prefs value saved on the AP path, and "" if none is saved.
            val wifi: Wifi? = Wifi.onListTarget(wifiSsid)
            if (wifi == null) {
                findViewById<EditText>(R.id.et_wifi_pwd).setText("")
                val savePwd: String? = Prefs.get("apsave_pw_wifi" + findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim(), "")
                if (savePwd == null) {
                    findViewById<EditText>(R.id.et_wifi_pwd).setText("")
                } else {
                    findViewById<EditText>(R.id.et_wifi_pwd).setText(savePwd)
                }
            } else {
                findViewById<EditText>(R.id.et_wifi_pwd).setText(wifi.key)
            }
            StringUtils.moveCursorToEnd(findViewById<EditText>(R.id.et_wifi_ssid))
        }
        val networkType: Int = NetworkTypeHelper.getNetworkType()
        // Only network types 0 and 1 hide the tip. Other values leave its visibility unchanged.
        if (networkType == 0 || networkType == 1) {
            findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        }
    }

    /**
     * Linear scan of OWN.own().cameras that stops at the first host whose did matches exactly.
     */
    private fun isAddHost(did: String): Boolean {
        var have = false
        for (host in OWN.own().cameras) {
            if (host.did == did) {
                have = true
                break
            }
        }
        return have
    }

    /**
     * 切换wifi会触发此广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChange(event: Opera.NetChangeWifi) {
        // Runs on the main thread because of ThreadMode.MAIN, so getSsidInfo can touch the views
        // directly.
        LogUtil2.debug("----收到wifi网络广播")
        getSsidInfo()
    }

    /**
     * The uid field is set only for hosts not already in OWN.own().cameras, so the last new
     * entry wins. serchHostList is cleared at the start of each search result.
     */
    override fun onLanSearch(lanSearchDatas: java.util.ArrayList<LanSearchData>) {
        //局域网搜索回调
        serchHostList.clear()
        if (lanSearchDatas.size > 0) {
            var i = 0
            while (i < lanSearchDatas.size) {
                val search_result: LanSearchData = lanSearchDatas[i]
                val hiWifiSearchResult = HiWifiSearchResult()
                hiWifiSearchResult.UID = search_result.did
                hiWifiSearchResult.IP = search_result.ip
                hiWifiSearchResult.PORT = search_result.port
                val uid = hiWifiSearchResult.UID
                if (!isAddHost(uid!!)) {
                    this.uid = uid
                    serchHostList.add(hiWifiSearchResult)
                }
                i++
            }
        }
        // The hand-off to the UI thread happens whether or not any hosts were found. An empty list
        // sends what 0 and a non-empty list sends what 1.
        this@ConnectAPWifiAC.runOnUiThread {
            if (serchHostList.size <= 0) {
                handler.sendEmptyMessage(0)
                Log.i("BelsaTo", "================lanSerch2===================")
            } else {
                handler.sendEmptyMessage(1)
                // This cancel runs before the queued message is handled. The handler then still
                // finds dialogMesg set, dismisses it and clears it.
                if (dialogMesg != null) {
                    if (dialogMesg!!.isShowing) dialogMesg!!.cancel()
                }
            }
        }

    }

    /**
     * These other IpCamInterFace callbacks are left empty, so this screen reacts only to LAN
     * search results.
     */
    override fun onCmdIn(data: P2p_Action_Response) {}

    override fun onCmdOut(data: P2p_Action_Response) {}

    override fun onVideo(data: P2p_Action_Response) {}

    override fun onConnect(data: P2p_Action_Response) {}

}
