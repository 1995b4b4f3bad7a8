/*
 * Collects the Wi-Fi name and password that a device should join, then passes them to the next
 * step of adding that device. On each resume, and on each network-change event from EventBus2, it
 * reads the current SSID from the system and fills the SSID field. It fills the password from the
 * Wifi store or from a per-SSID preference. Reading the SSID depends on location access, so
 * onCreate asks for the location permission and prompts the user to turn location on. The next
 * button checks both fields, saves the pair and starts either HotspotAddActivity or
 * CameraScanQrCodeActivity. That screen's result decides whether this one closes with RESULT_OK,
 * with 120 or with the default cancelled result.
 */
package com.belsato.cloudbirds.ac.add

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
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
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2
import com.belsato.cloudbirds.ui.other.TitleView
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LocationUtil
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.NetConnectChangedReceiver
import com.belsato.own.box.NetworkTypeHelper
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.md.db.Wifi
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置wifi
 */
class ConnectWifiActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds the value of the "AP" extra: 10 sends the next step to HotspotAddActivity, and any
     * other value, including the default 0, sends it to the QR code screen.
     */
    private var apType:Int = 0
    /**
     * Created on the first onResume and reused for every later registration.
     */
    private var netReceiver: NetConnectChangedReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_wifi)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Registered here and unregistered in onDestroy, so onNetChange keeps receiving events for
        // the whole life of the activity, even while it is paused.
        EventBus2.eventBus(this).register(this)

            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init()

        // extras is null when the starting intent carried none, and apType then stays 0.
        val bundleExtra = intent.extras
        bundleExtra?.let {
            apType = it.getInt("AP", 0)
        }

        initView()
        powerPermissions()
    }

    // 检测定位权限
    fun powerPermissions() {
        // The runtime permission check and its explanation dialog run only on Android 9 and later,
        // but the location-service checks below run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                val confirmDialog = ConfirmDialog2()
                confirmDialog.show(this, getString(R.string.host_gggg_dev_tip),getString(R.string.location_permission_hine), this.getString(R.string.cancel),getString(R.string.ok),
                    {
                        confirmDialog.dismiss()
                    },
                    {
                        confirmDialog.dismiss()
                        // Request code 200 is matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            200)
                    })
            }
        }
        if (!LocationUtil.isLocationOpen(applicationContext)) {
            LogUtil2.log("-----未打开定位")
            LocationUtil.openLocation(applicationContext)
        }
        // The settings dialog depends only on isLocationEnabled, which reads the system setting
        // itself, separately from the LocationUtil check above.
        if (!isLocationEnabled()) {
            showJumpLocationDialog()
        }
    }

    /**
     * On KitKat and later, any location mode other than OFF counts as enabled, and a missing
     * setting counts as disabled. Older versions count location as enabled when the
     * allowed-providers string is not empty, for example "gps,network".
     */
    fun isLocationEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            val locationProviders = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated as a denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getGetWifiSSID()
            }
        }
    }

    private fun showJumpLocationDialog() {
        val confirmDialog = ConfirmDialog2()
        confirmDialog.show(this, getText(R.string.dialog_hint).toString(),
            getString(R.string.open_location),
            getText(R.string.cancel).toString(),
            getText(R.string.ok).toString(),
            {
                confirmDialog.dismiss()
            },
            {
                confirmDialog.dismiss()
                // After the user comes back from system settings, onResume calls setSSID, which
                // reads the SSID again.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            })
    }

    /**
     * Returns the current SSID without its surrounding quotes, or "" when no name can be found. It
     * tries WifiInfo.ssid first. When that is null or the "<unknown ssid>" placeholder, it uses
     * the Wi-Fi NetworkInfo extraInfo. Last, it uses the configured network whose id matches the
     * connection's networkId.
     */
    private fun getGetWifiSSID(): String {
        LogUtil2.log("这里Android 10 没有开GPS没法获取")
        var wifiName: String? = null
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        if (wifiInfo != null) {
            wifiName = wifiInfo.ssid
            if (wifiName == null) {
                val cwjManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val wfiInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                wifiName = wfiInfo!!.extraInfo
            } else if (wifiName == "<unknown ssid>") {
                val cwjManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val wfiInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                wifiName = wfiInfo!!.extraInfo
            }
            // Reached only when the lookups above left the name null or empty, and the loop stops
            // at the first configured network with a matching id.
            if (wifiName == null || wifiName.isEmpty()) {
                val netId = wifiInfo.networkId
                val configuredNetworks = wifiManager.configuredNetworks
                if (configuredNetworks != null && configuredNetworks.size > 0) {
                    for (network in configuredNetworks) {
                        if (network.networkId == netId) {
                            wifiName = network.SSID
                            break
                        }
                    }
                }
            }
            // The system wraps UTF-8 SSIDs in quotes, so "\"Home\"" becomes "Home" after both
            // strips. Each strip works on its own, so a lone leading or trailing quote is also
            // removed.
            if (wifiName != null && wifiName.startsWith("\"")) {
                wifiName = wifiName.substring(1, wifiName.length)
            }
            if (wifiName != null && wifiName.endsWith("\"")) {
                wifiName = wifiName.substring(0, wifiName.length - 1)
            }
        }
        if (wifiName == null) wifiName = ""
        Log.i("CamApp", "wifissid：$wifiName")
        return wifiName
    }

    /**
     * Refreshes the form from the current connection. It is called from onResume and onNetChange,
     * so it can overwrite what the user typed whenever the screen returns or the network changes.
     */
    private fun setSSID() {
        // getGetWifiSSID never returns null; an empty SSID leaves the fields as they are.
        getGetWifiSSID().takeIf { it.isNotEmpty() }?.let { ssid ->
            findViewById<EditText>(R.id.et_wifi_ssid).setText(ssid)

            // A stored Wifi entry for this SSID takes priority. Otherwise it uses the password
            // that getButNext saved under "apsave_pw_wifi" plus the trimmed SSID, and a null
            // password becomes an empty field.
            val ww = Wifi.onListTarget(ssid)
            if (ww == null) {
                val pwd = Prefs.getString("apsave_pw_wifi" + findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim(), "")
                if (pwd == null) {
                    findViewById<EditText>(R.id.et_wifi_pwd).setText("")
                } else {
                    findViewById<EditText>(R.id.et_wifi_pwd).setText(pwd)
                }
            } else {
                findViewById<EditText>(R.id.et_wifi_pwd).setText(ww.key)
            }
            StringUtils.moveCursorToEnd(findViewById(R.id.et_wifi_ssid))
        }
        // Runs even when no SSID was found. Network types 0 and 1 hide the hint, other values
        // leave it as it is, and nothing here makes it visible again.
        val type = NetworkTypeHelper.getNetworkType()
        if (type == 0 ||
            type == 1) {
            findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (netReceiver == null) {
            netReceiver = NetConnectChangedReceiver()
        }
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered on every resume and unregistered in onPause.
        registerReceiver(netReceiver, filter)
        setSSID()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, because unregistering a receiver that is not
        // registered throws an IllegalArgumentException, so the two calls must stay balanced.
        unregisterReceiver(netReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.eventBus(this).unregister(this)
    }

    private fun initView() {
        val mTitleBar: TitleView = findViewById(R.id.tv_title)
        mTitleBar.onData(R.string.qr_setting_code_tip)
        mTitleBar.onBack {
            finish()
        }
        mTitleBar.titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mTitleBar.backView.setImageResource(R.mipmap.add_dev_back)
        findViewById<TextView>(R.id.tv_switch_wifi).setOnClickListener(this)
        findViewById<Button>(R.id.but_next).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_hidepwd).setOnClickListener(this)
        // isHide starts as true, and true means the password is shown as plain text, so the field
        // opens readable.
        if (isHide) {
            findViewById<ImageView>(R.id.iv_hidepwd).setImageResource(R.mipmap.add_showpwd_icon)
            findViewById<EditText>(R.id.et_wifi_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<EditText>(R.id.et_wifi_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<EditText>(R.id.et_wifi_pwd).setSelection(findViewById<EditText>(R.id.et_wifi_pwd).text.length)
        }
        findViewById<ImageView>(R.id.iv_device_connect_type).setImageResource(R.mipmap.ic_device_type_qr_connect_wf)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.but_next -> {
                getButNext()
            }
            R.id.iv_hidepwd -> {
                sethidePwd()
            }
            // onActivityResult does not handle request 200 from Wi-Fi settings; the SSID is
            // refreshed by onResume when the user returns instead.
            R.id.tv_switch_wifi -> {
                //跳到设置界面
                startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 200)
            }
        }
    }

    //是否显示密码
    private var isHide = true

    /**
     * Flips isHide and swaps the eye icon, the transformation method and the input type together,
     * then keeps the cursor at the end of the password.
     */
    fun sethidePwd() {
        if (isHide) {
            isHide = false
            findViewById<ImageView>(R.id.iv_hidepwd).setImageResource(R.mipmap.add_showpwd_icon_n)
            findViewById<EditText>(R.id.et_wifi_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<EditText>(R.id.et_wifi_pwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            findViewById<EditText>(R.id.et_wifi_pwd).setSelection(findViewById<EditText>(R.id.et_wifi_pwd).text.length)
        } else {
            isHide = true
            findViewById<ImageView>(R.id.iv_hidepwd).setImageResource(R.mipmap.add_showpwd_icon)
            findViewById<EditText>(R.id.et_wifi_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<EditText>(R.id.et_wifi_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<EditText>(R.id.et_wifi_pwd).setSelection(findViewById<EditText>(R.id.et_wifi_pwd).text.length)
        }
    }

    /**
     * Runs its checks in order and stops at the first failure: an empty SSID, an SSID over 32
     * bytes, special characters in the trimmed SSID, then special characters in the trimmed
     * password. Each failure shows a dialog and returns. For example, an SSID of 11 Chinese
     * characters is 33 UTF-8 bytes, so it is rejected although it is only 11 characters long.
     */
    fun getButNext() {
        if (findViewById<EditText>(R.id.et_wifi_ssid).length() == 0) {
            IoCtrl.showSharedDialog(this, getString(R.string.wifi_is_null))
            return
        }

        // 32 matches the 802.11 SSID limit; this counts UTF-8 bytes.
        if (findViewById<EditText>(R.id.et_wifi_ssid).text.toString().toByteArray(Charsets.UTF_8).size > 32) {
            IoCtrl.showSharedDialog(this, getString(R.string.ssid_is_overflow))
            return
        }

        if (NetworkUtil2.containsSpecialChar(findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim { it <= ' ' })) {
            IoCtrl.showSharedDialog(this, getString(R.string.check_ssid_contain_spec_char))
            return
        }

        if (NetworkUtil2.containsSpecialChar(findViewById<EditText>(R.id.et_wifi_pwd).text.toString().trim { it <= ' ' })) {
            IoCtrl.showSharedDialog(this, getString(R.string.check_pwd_contain_spec_char))
            return
        }

        val ssidS: String = findViewById<EditText>(R.id.et_wifi_ssid).text.toString()
        val pwdS: String = findViewById<EditText>(R.id.et_wifi_pwd).text.toString()
        // Joins the two values with '&': SSID "Home" and password "abc" give "Home&abc". It uses
        // the untrimmed field text, unlike the preference saved below.
        val cmdKey = "$ssidS&$pwdS"

        // trimIndent drops the blank first and last lines and the shared indent, so "Home" and
        // "abc" give "SHome\nabc".
        var copCmdkey = """
                    S$ssidS
                    $pwdS
                    """.trimIndent()

        //更新缓存的WIFI账号和密码
        OWN.own().wifi = Wifi.onCheckAdd(ssidS, pwdS)

        val bundle = Bundle()
        bundle.putString("relatInfo", cmdKey)
        bundle.putString("deviceType","01")

        // Saved under the key that setSSID reads back, and here both SSID and password are
        // trimmed.
        Prefs.putString("apsave_pw_wifi" + findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim(), findViewById<EditText>(R.id.et_wifi_pwd).text.toString().trim())

        if (apType == 10) {
            val intent = Intent(this, HotspotAddActivity::class.java)
            bundle.putString("SSID_NAME", ssidS)
            bundle.putString("SSID_PWD", pwdS)
            intent.putExtras(bundle)
            startActivityForResult(intent,REQ_NEXT_ADD)
        }else{
            val intent: Intent = Intent(this, CameraScanQrCodeActivity::class.java)
            // With an empty password, the blank password line becomes "" and the payload is
            // "SHome\n"; one more "\n" is added here, which gives "SHome\n\n".
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_wifi_pwd).text.toString())){
                bundle.putString("SSID_PWD", copCmdkey + "\n")
            }else{
                bundle.putString("SSID_PWD", copCmdkey  )
            }
            intent.putExtras(bundle)
            startActivityForResult(intent, REQ_NEXT_ADD)
        }
    }

    /**
     * The request code used by both next screens, matched in onActivityResult.
     */
    private var REQ_NEXT_ADD = 1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil2.log(" 返回 ConnectWifiActivity ："+requestCode+"  "+resultCode+"  "+data)
        when(requestCode){
            REQ_NEXT_ADD->{
                // RESULT_OK passes on the next screen's data, and 120 is passed on without data.
                // Any other code closes this screen without setResult, so the caller sees the
                // default RESULT_CANCELED.
                if (resultCode == RESULT_OK) {
                    //设备添加成功
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }else if(resultCode == 120){
                    setResult(120)
                    finish()
                }else{
                    //设备添加失败
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChange(event: Opera.NetChangeWifi) {
        LogUtil2.log("----收到wifi网络广播")

        setSSID()
    }

}
