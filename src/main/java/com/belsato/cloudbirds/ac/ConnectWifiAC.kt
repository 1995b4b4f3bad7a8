/*
 * Collects the Wi-Fi name and password a camera should join and passes them to the next setup
 * screen. On every resume and every Opera.NetChangeWifi event, getSsidInfo fills the SSID from the
 * phone's current connection and the password saved for it. Tapping start validates the fields,
 * saves the pair with Wifi.onCheckAdd, builds a payload prefixed by a checksum of the did, and
 * opens WifiConfigSetActivity or QrCreateActivity depending on add_type. When onLanSearch reports
 * devices not yet in OWN.own().cameras, the handler opens NetWorkLineAddActivity instead. OK
 * results from those screens are passed back to the caller and close this one.
 */
package com.belsato.cloudbirds.ac

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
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
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2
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
 * Serves as click listener for its own two buttons and as an IpCamInterFace callback receiver; of
 * that interface only onLanSearch does anything, and the other four callbacks are empty.
 */
class ConnectWifiAC : AppCompatActivity(), View.OnClickListener, IpCamInterFace {

    private var m_IpCamManager: IpCamManager? = null
    /**
     * Device id from the "_did" extra. When it is exactly 17 characters long it feeds the checksum
     * prefix in onClick, and it is forwarded to WifiConfigSetActivity as "did".
     */
    private var did: String? = null
    /**
     * Set by onLanSearch to the did of the last found device that is not already added; the
     * handler sends it as "_did" to NetWorkLineAddActivity.
     */
    private var uid: String? = null
    private var dialogMesg: ProgressDialogMesg? = null
    private var netReceiver: NetConnectChangedReceiver? = null

    /**
     * Filled by onLanSearch with devices whose uuid is not already in OWN.own().cameras. It is
     * cleared at the start of each search result.
     */
    var serchHostList  = mutableListOf<HiWifiSearchResult>()   //存放搜索出的同一局域网下的设备
    /**
     * Starts true, so the password field opens in plain text; the iv_hidepwd listener flips it and
     * swaps the icon, transformation and input type together.
     */
    private var vp : Boolean = true //密码是否明文显示

    //标志配网跳转对应的下一页
    private var fromType : Int = 0
    /**
     * Read from the "deviceType" extra, defaulting to "03" when extras exist but lack the key. It
     * stays null when there are no extras at all, which skips the SSID lock check. It is forwarded
     * to whichever setup screen onClick opens.
     */
    private var deviceType:String ?=null

    /**
     * Every message first closes any open progress dialog. what 0 shows the config tip, and what 1
     * opens NetActivity with the last new uuid found by onLanSearch.
     */
    private val handler = object : Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // which is the main thread for an activity, so handleMessage can touch dialogs and start
        // activities.
        @SuppressLint("ResourceType")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialogMesg != null) {
                dialogMesg!!.dismiss()
                dialogMesg = null
            }
            if (msg.what == 0) {
                IoCtrl.showSharedDialog(this@ConnectWifiAC, getString(R.string.config_wifi_tip))
            } else if (msg.what == 1) {
                //搜到局域网下的设备则进入下一页
                val intent = Intent(this@ConnectWifiAC, com.ixroto.add.NetWorkLineAddActivity::class.java)
                // Request code 2 lets onActivityResult pass an OK result from
                // NetWorkLineAddActivity straight back to this screen's caller.
                val ipcamdata = Bundle()
                ipcamdata.putString("_did", uid)
                intent.putExtras(ipcamdata)
                startActivityForResult(intent, 2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_connectwifi)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Registration comes before the IpCamManager check, so the early return below still pairs
        // with the unregister in onDestroy. On that return the buttons, password toggle, extras
        // and location checks are all skipped.
        EventBus2.of(this).register(this)
        ImmersionBar.with(this)
            .fitsSystemWindows(true) //解决状态栏和布局重叠问题
            .statusBarColorInt(Color.WHITE) //指定状态栏颜色
            .navigationBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true)
            .init()

        initToolBar()

        m_IpCamManager = IpCamManager.getInstance()
        if (m_IpCamManager == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail))
            return
        }

        val tv_ShowWiFiList = findViewById<TextView>(R.id.tv_switch_wifi)
        tv_ShowWiFiList.setOnClickListener(this)
        val btn_start_wifi_config = findViewById<Button>(R.id.start_wifi_config)
        btn_start_wifi_config.setOnClickListener(this)

        //设置输入密码时显示
        if (vp) {
            iv_hidepwd.setImageResource(R.mipmap.add_showpwd_icon)
            et_wifi_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et_wifi_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            et_wifi_pwd.setSelection(et_wifi_pwd.text.length)
        }
        iv_hidepwd.setOnClickListener {
            if (vp) {
                vp = false
                iv_hidepwd.setImageResource(R.mipmap.add_showpwd_icon_n)
                et_wifi_pwd.transformationMethod =
                    PasswordTransformationMethod.getInstance(); //设置输入密码不显示
                et_wifi_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_wifi_pwd.setSelection(et_wifi_pwd.text.length)
            } else {
                vp = true
                iv_hidepwd.setImageResource(R.mipmap.add_showpwd_icon)
                et_wifi_pwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance(); //设置输入密码显示
                et_wifi_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                et_wifi_pwd.setSelection(et_wifi_pwd.text.length)
            }
        }
        val bRet = intent.extras
        if (bRet != null) {
            did = bRet.getString("_did")
            fromType = bRet.getInt("add_type", 0)
            deviceType = bRet.getString("deviceType","03")
        }
        // When DeviceTypeUtil.isSsidLocked agrees, the SSID field cannot take focus, so the user
        // keeps the SSID that getSsidInfo copies from the phone's connection. Exceptions from the
        // focus calls are only logged.
        if (!TextUtils.isEmpty(deviceType) && DeviceTypeUtil.isSsidLocked(did,deviceType)){
            try {
                et_wifi_ssid.setFocusable(View.NOT_FOCUSABLE)
                et_wifi_ssid.setFocusableInTouchMode(false)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        //  检测GPS定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // On Android 9 and later, without fine location the dialog explains the need, and its
            // OK button requests the permission with code 200, which is answered in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                val confirmDialog2 = ConfirmDialog2()
                confirmDialog2.show(this, getString(R.string.host_gggg_dev_tip), getString(R.string.location_permission_hine), getString(R.string.cancel), getString(R.string.ok), {
                    confirmDialog2.dismiss()
                }
                ) {
                    confirmDialog2.dismiss()
                    ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                        200)
                }
            }
        }
        if (!LocationUtil.isLocationOpen(applicationContext)){
            LogUtil2.info("-----未打开定位")
            LocationUtil.openLocation(applicationContext)
        }
        //---------------------配网模式显示----------------------------
        iv_device_connect_type.setImageResource(R.mipmap.ic_device_type_qr_connect_wf)

        // Checked separately from LocationUtil above: if the system location mode is still off,
        // the user is offered the location settings page, and the new state is read through
        // onResume on return.
        if (!isLocationEnabled()){
            showJumpLocationDialog()
        }
    }
    //提示是否跳转位置
    private fun showJumpLocationDialog() {
        // Cancel only closes the dialog; OK closes it and opens the system location settings
        // without waiting for a result.
        val confirmDialog2 = ConfirmDialog2()
        confirmDialog2.show(this, getText(R.string.dialog_hint).toString(), getString(R.string.open_location), getText(R.string.cancel).toString(), getText(R.string.ok).toString(), {
                confirmDialog2.dismiss()
        }) {
            confirmDialog2.dismiss()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
    /*获取手机的位置服务是否打开*/
    fun isLocationEnabled(): Boolean {
        // On KitKat and later the answer comes from Settings.Secure.LOCATION_MODE: any mode other
        // than OFF counts as enabled, and a missing setting counts as disabled. Older versions
        // count location as on when the allowed-providers string is non-empty.
        var locationMode = 0
        var locationProviders: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            locationProviders = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 200 here matches the permission request in onCreate. The same number is used for
        // the Wi-Fi settings screen, but that comes back through onActivityResult, not here.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getWifi_SSID()
        }
    }
    /**
     * 由did各字节之和计算出十六进制校验码（取前三位）
     */
    private fun CalculateSumFromDid(mac: ByteArray): String {
        // Bytes are added as signed values and the hex of the sum is cut to its first three
        // digits. For a did of 17 '0' characters (48 each) the sum is 816, hex "330". Seventeen
        // printable ASCII characters always sum between 0x220 and 0x85E, which is exactly three
        // hex digits.
        var sum = 0
        for (aMac_son in mac) {
            sum += aMac_son.toInt()
        }
        var hexSum = Integer.toHexString(sum)
        hexSum = hexSum.substring(0, 3)
        return hexSum
    }

    //  获取Wi-Fi ssid特征信息
    private fun getWifi_SSID(): String {
        // Tries three sources in order: the connection's SSID, then the Wi-Fi NetworkInfo extra
        // info when that SSID is null or "<unknown ssid>", then the configured network whose id
        // matches the connection. Surrounding quotes are stripped, so "\"home\"" becomes home, and
        // the empty string is returned when nothing is found.
        LogUtil2.info("这里Android 10 没有开GPS没法获取")
        val mWifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiinfo = mWifiManager.connectionInfo
        var ss: String? = null
        if (wifiinfo != null) {
            ss = wifiinfo.ssid

            if (ss == null) {
                var cm =
                    applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                ss = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.extraInfo
            } else if (ss == "<unknown ssid>") {
                var cm =
                    applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                ss = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.extraInfo
            }

            if (ss == null || ss.isEmpty()) {
                val netID = wifiinfo.getNetworkId()
                val wifiConfigurations =
                    mWifiManager.getConfiguredNetworks()
                if (wifiConfigurations != null && wifiConfigurations.size > 0) {
                    for (configuration in wifiConfigurations) {
                        if (configuration.networkId == netID) {
                            ss = configuration.SSID
                            break
                        }
                    }
                }
            }
            // Each quote is stripped on its own, so a name quoted on only one side loses just that
            // quote.
            if (ss != null && ss.startsWith("\"")) {
                ss = ss.substring(1, ss.length)//去除"
            }

            if (ss != null && ss.endsWith("\"")) {
                ss = ss.substring(0, ss.length - 1)//去除"
            }
        }
        if (ss == null) ss = ""
        Log.i("CamSetup", "wifissid：$ss")
        return ss
    }


    private fun initToolBar() {
        // The back action of the title view finishes the screen, the same as the hardware back key
        // in onKeyDown.
        acWifiConfigTitle.onData(R.string.qr_setting_code_tip)
        acWifiConfigTitle.onBack { back() }
        acWifiConfigTitle.titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        acWifiConfigTitle.backView.setImageResource(R.mipmap.add_dev_back)
    }

    private fun back() {
        finish()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume keys change the music stream with the system volume UI shown, and back finishes.
        // Every other key also returns true, so it is consumed and never reaches the default
        // handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )
                true
            }
            KeyEvent.KEYCODE_BACK -> {
                back()
                true
            }
            else -> true
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.start_wifi_config -> {
                // The length limits are checked on the raw field; 32 is the SSID's limit in UTF-8
                // bytes. The special-character checks below use the trimmed text.
                if (et_wifi_ssid!!.length() == 0) {
                    IoCtrl.showSharedDialog(
                        this,
                        getString(R.string.wifi_is_null)
                    )
                    return
                }
                if (et_wifi_ssid!!.text.toString().toByteArray(Charsets.UTF_8).size > 32) {
                    IoCtrl.showSharedDialog(
                        this,
                        getString(R.string.ssid_is_overflow)
                    )
                    return
                }
                val checkWifiSSID: String = et_wifi_ssid!!.text.toString().trim { it <= ' ' }
                if (NetworkUtil2.containsSpecialChar(checkWifiSSID)) {
                    IoCtrl.showSharedDialog(
                        this,
                        getString(R.string.check_ssid_contain_spec_char)
                    )
                    return
                }
                val checkWifiPWD: String = et_wifi_pwd!!.text.toString().trim { it <= ' ' }
                if (NetworkUtil2.containsSpecialChar(checkWifiPWD)) {
                    IoCtrl.showSharedDialog(
                        this,
                        getString(R.string.check_pwd_contain_spec_char)
                    )
                    return
                }
                var calc_cs = ""
                // The checksum prefix is added only for a did of exactly 17 characters; otherwise
                // calc_cs stays empty and the payload starts directly with "S".
                if (did != null && did!!.length == 17) {
                    val mac = did!!.toByteArray()
                    calc_cs = CalculateSumFromDid(mac).uppercase()
                }
                val wifiname = et_wifi_ssid!!.text.toString()
                val password = et_wifi_pwd!!.text
                // After trimIndent the payload is the prefix, "S", the SSID, a newline and the
                // password: for prefix "330", SSID "home" and password "abc" it is
                // "330Shome\nabc".
                val strCode = """
                    ${calc_cs}S$wifiname
                    $password
                    """.trimIndent()
                // Uses the raw, untrimmed field text, as relatInfo below does too.
                OWN.own().wifi = Wifi.onCheckAdd(et_wifi_ssid.text.toString(), et_wifi_pwd.text.toString())

                val wifiSSID_PWD = Bundle()
                // Joins SSID and password with "&", for example "home&abc".
                wifiSSID_PWD.putString("relatInfo", (et_wifi_ssid.text.toString() + "&" + et_wifi_pwd.text.toString()))
                LogUtil2.debug("---密码长度:" + et_wifi_pwd.text.toString().length)
                // An empty password gets an extra trailing newline appended to SSID_PWD.
                if (TextUtils.isEmpty(et_wifi_pwd.text.toString())) {
                    LogUtil2.debug("---含有空密码，加换行符")
                    wifiSSID_PWD.putString("SSID_PWD", "$strCode\n")
                } else {
                    wifiSSID_PWD.putString("SSID_PWD", strCode)
                }
                // add_type 0, which is also the default, leads to WifiConfigSetActivity, which
                // also gets the did; any other value leads to QrCreateActivity without it. Both
                // use request code 3.
                if (fromType == 0) {
                    val intent = Intent(this@ConnectWifiAC, WifiConfigSetActivity::class.java)
                    wifiSSID_PWD.putString("deviceType", deviceType)
                    wifiSSID_PWD.putString("did", did)
                    intent.putExtras(wifiSSID_PWD)
                    startActivityForResult(intent, 3)
                } else {
                    val intent = Intent(this@ConnectWifiAC, QrCreateActivity::class.java)
                    wifiSSID_PWD.putString("deviceType", deviceType)
                    intent.putExtras(wifiSSID_PWD)
                    startActivityForResult(intent, 3)
                }
            }
            R.id.tv_switch_wifi -> {
                // onActivityResult ignores code 200. The newly chosen network is read by
                // getSsidInfo in onResume when the user returns.
                val intent3 = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivityForResult(intent3,200)
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // OK from NetWorkLineAddActivity (2) or from the setup screens (3) is passed back with its
        // data and closes this screen. Code 120 from request 3 is passed back without data, and
        // any other outcome keeps this screen open.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }else if (requestCode == 3 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }else if (requestCode == 3 && resultCode == 120) {
            setResult(120)
            finish()
        }
    }


    /**
     * The receiver is registered on the first resume and unregistered only in onDestroy. The SSID and
     * password fields are refreshed on each resume.
     */
    override fun onResume() {
        super.onResume()
        // The null check keeps repeated resumes from registering a second receiver on the same
        // instance.
        if (netReceiver == null) {
            netReceiver = NetConnectChangedReceiver()
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

            registerReceiver(netReceiver, filter)
        }

        getSsidInfo()
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(netReceiver)
        EventBus2.of(this).unregister(this)
    }

    private fun getSsidInfo() {
        val ssid = getWifi_SSID()
        // getWifi_SSID never returns null; an empty SSID leaves the fields as they are. An
        // unknown SSID clears the password field.
        if (ssid.isNotEmpty()) {
            et_wifi_ssid!!.setText(ssid)
            // A saved Wifi for this SSID supplies the password through its key field.
            val wifi: Wifi? = Wifi.onListTarget(ssid)
            if (wifi == null) {
                et_wifi_pwd!!.setText("")
            } else {
                val imei = wifi.key
                et_wifi_pwd!!.setText(imei)
            }
            StringUtils.moveCursorToEnd(et_wifi_ssid)
        }
        //提示用户
        val mNetWorkState: Int = NetworkTypeHelper.getNetworkType()
        // tv_tip is hidden when NetworkTypeHelper.getNetworkType returns 0 or 1; otherwise its
        // visibility is left as it is, and nothing here shows it again.
        if (mNetWorkState == 0 || mNetWorkState == 1) {
            tv_tip.setVisibility(View.GONE)
        }
    }

    /**
     * did是否在列表中存在
     */
    private fun isAddHost(did: String): Boolean {
        // A linear scan that returns true at the first camera whose did equals the given one; an
        // empty list gives false.
        val hostLists = OWN.own().cameras
        for (mate in hostLists) {
            if (mate.did == did) return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChange(event: Opera.NetChangeWifi) {
        LogUtil2.info("----收到wifi网络广播")
        getSsidInfo()
    }

    /**
     * uid is set only for devices not already added, so the handler uses the last new one in
     * the list. The UI update is posted to the main thread.
     */
    override fun onLanSearch(lanSearchDatas: ArrayList<LanSearchData>) {
        // The list is rebuilt for each callback, so only the latest search result decides the
        // outcome.
        serchHostList.clear()
        if (lanSearchDatas.size > 0) {
            for (lanSearchData: LanSearchData in lanSearchDatas) {
                val serchHost = HiWifiSearchResult()
                serchHost.UID = lanSearchData.did
                serchHost.IP = lanSearchData.ip
                serchHost.PORT = lanSearchData.port
                val mate_did = serchHost.UID
                when {
                    // Devices already added are skipped, so they neither enter the list nor change
                    // uid.
                    isAddHost(mate_did) -> {
                    }else -> {//不在 则在局域网中的列表关联上
                        uid = lanSearchData.did
                        serchHostList.add(serchHost)
                    }
                }
            }
        }
        runOnUiThread(Runnable {
            // Sending what 1 makes handleMessage open NetWorkLineAddActivity with uid; the
            // progress dialog is also cancelled here if it is showing.
            if (serchHostList.isNotEmpty()) {//搜到设备则跳转下一页
                handler.sendEmptyMessage(1)
                if (dialogMesg != null && dialogMesg!!.isShowing()) {
                    dialogMesg!!.cancel()
                }
            } else {
                // An empty result, including when every found device is already added, sends what
                // 0 so the config tip is shown.
                handler.sendEmptyMessage(0)
                Log.i("CamSetup", "================lanSerch2===================")
            }
        })
    }

    /**
     * The remaining IpCamInterFace callbacks are left empty.
     */
    override fun onConnect(data: P2p_Action_Response) {}
    override fun onVideo(data: P2p_Action_Response) {}
    override fun onCmdIn(data: P2p_Action_Response) {}
    override fun onCmdOut(data: P2p_Action_Response) {}

}

/**
 * Each property runs findViewById on every access, so it resolves only after setContentView in
 * onCreate and looks the view up again each time it is used.
 */
private val android.app.Activity.acWifiConfigTitle get() = findViewById<com.belsato.cloudbirds.ui.other.TitleView>(R.id.acWifiConfigTitle)
private val android.app.Activity.et_wifi_pwd get() = findViewById<android.widget.EditText>(R.id.et_wifi_pwd)
private val android.app.Activity.et_wifi_ssid get() = findViewById<android.widget.EditText>(R.id.et_wifi_ssid)
private val android.app.Activity.iv_device_connect_type get() = findViewById<android.widget.ImageView>(R.id.iv_device_connect_type)
private val android.app.Activity.iv_hidepwd get() = findViewById<android.widget.ImageView>(R.id.iv_hidepwd)
private val android.app.Activity.tv_tip get() = findViewById<android.view.View>(R.id.tv_tip)
