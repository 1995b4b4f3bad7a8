/*
 * Collects the Wi-Fi name and password used to provision a device. On each resume it reads the
 * current network name and fills the fields, restoring any password saved for that name. On
 * Android 12 and above the name comes from a ConnectivityManager callback; below that it comes
 * from WifiManager. It asks for location permission or for Wi-Fi to be turned on when needed. The
 * next button saves the password under the SSID, then either hands both values to ApAddActivity
 * or, for BleConnectActivity, packs them into a 70-byte packet sent over Bluetooth before opening
 * AddDeviceActivity.
 */
package com.ixroto.add.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.add.databinding.AddWifiInfoInputFragmentBinding
import com.belsato.cloudbirds.res.R
import com.hjq.permissions.XXPermissions
import com.ixroto.add.AddDeviceActivity
import com.ixroto.add.ApAddActivity
import com.ixroto.add.BleConnectActivity
import com.ixroto.add.LocationSettingActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.bluetoooth.BluetoothDeviceManager
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils
import java.nio.ByteBuffer
import java.util.Arrays

class WifiInfoInputFragment : BaseFragment<AddWifiInfoInputFragmentBinding>() {
    override fun getViewBind(): AddWifiInfoInputFragmentBinding {
        return AddWifiInfoInputFragmentBinding.inflate(layoutInflater)
    }

    private var normalDialog: NormalDialog? = null
    /**
     * True while the password field is masked; it starts false, so the first tap on the toggle
     * masks it.
     */
    private var hindPwd = false
    /**
     * Device id passed on to AddDeviceActivity after the Bluetooth send; this class never assigns
     * it, so it stays empty unless set from outside.
     */
    var did = ""

    private lateinit var launch: ActivityResultLauncher<Intent>
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    private val wifiManager: WifiManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Band label computed by getWifiBandString; here it is only logged.
     */
    private var wifiHz = ""

    private val connectManager: ConnectivityManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Network callback registered by heightWifiAndroid10 on Android 12 and above. It is
     * unregistered before each new registration, on the next click and in onDestroyView, so at
     * most one is active.
     */
    private var callBack: NetworkCallback? = null

    /**
     * Decides whether getWifiBandString works out the frequency band; getWifiSSID sets it false on
     * Android 12 and above and true below.
     */
    private var isDisplayWifiHZ: Boolean = false

    override fun onViewBing() {
        binding.btnNext.setOnClickListener {
            val wifi_ssid = binding.etWifiSsid.text.toString()
            val wifi_pwd = binding.etWifiPwd.text.toString()
            if (wifi_ssid.isNotEmpty()) {
                // Saved under the SSID itself as key, the same key setPwd reads, so the password
                // reappears next time this network is detected.
                SharedPreferencesUtil.putString(wifi_ssid, wifi_pwd)
                if (requireActivity() is ApAddActivity) {
                    (requireActivity() as ApAddActivity).showSwitchWifiFragment(
                        wifi_ssid, wifi_pwd
                    )
                }
                if (requireActivity() is BleConnectActivity) {
                    // The packet holds at most 32 password bytes.
                    if (wifi_pwd.toByteArray().size > 32) {
                        binding.etWifiPwd.requestFocus()
                        return@setOnClickListener
                    }
                    BluetoothDeviceManager.getInstance().sendData(sendWifiMsg())
                    AddDeviceActivity.startAddDeviceActivity(
                        this.requireActivity(),
                        did,
                        "123",
                        "0x01",
                        2
                    )
                    // The host activity closes after the packet is sent, so returning from
                    // AddDeviceActivity does not come back to this form.
                    requireActivity().finish()
                    LogUtils.e("蓝牙:发送wifi信息到设备")
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The name is no longer needed once submitted, so the listener stops here
                    // rather than waiting for onDestroyView.
                    callBack?.let { connectManager.unregisterNetworkCallback(it) }
                    callBack = null
                }

            } else {
                showErrorMsg(getString(R.string.input_wifi_ssid))
            }

        }
        binding.ivSwitchWifi.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            launch.launch(intent)
        }
        binding.ivHidePwd.setOnClickListener {
            hindPwd = !hindPwd
            if (hindPwd) {
                binding.ivHidePwd.setImageResource(R.mipmap.ic_hind_pwd)
            } else {
                binding.ivHidePwd.setImageResource(R.mipmap.ic_show_pwd)

            }
            // The cursor is moved back to the end below, because changing the transformation and
            // input type can move it.
            binding.etWifiPwd.transformationMethod = if (hindPwd) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()

            }
            binding.etWifiPwd.inputType =
                if (hindPwd) InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.etWifiPwd.setSelection(binding.etWifiPwd.text.length)

        }
        // Both launchers are registered before showLocalPermission runs, because that path may
        // call permissionLaunch.launch straight away. Returning from Wi-Fi settings re-checks
        // permission, which then re-reads the SSID.
        launch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                checkFindLocalPermission()
            }
        permissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    getWifiSSID()
                } else {
                    showLocationTip()
                }
            }
        //        禁止输入空格
        val filter: InputFilter = object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Strips spaces from inserted text, so pasting "a b" stores "ab". Returning null
                // keeps the input unchanged.
                return if (source?.contains(" ") == true) source.toString().replace(" ", "") else null
            }
        }
        // Replaces any filters set on the field before, leaving only the space filter.
        binding.etWifiPwd.filters = arrayOf(filter)
        showLocalPermission()


    }

    /**
     * Explains the request in a dialog first when permission is missing. One button goes on to the
     * system request and the other does nothing; with permission already granted it goes straight
     * to reading the SSID.
     */
    private fun showLocalPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            showConfirmDialog(getString(R.string.request_local_permission_content), {
                checkFindLocalPermission()
            }, {

            }, getString(R.string.not_allow), getString(R.string.allow), R.color.color_424F5C, getString(
                R.string.request_local_permission_title
            )

            )

        } else {
            checkFindLocalPermission()
        }
    }

    override fun onDate(savedInstanceState: Bundle?) {


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from Wi-Fi or permission settings, so
        // the fields follow whatever network is current.
        getWifiSSID()

    }

    override fun onDestroyView() {
        // The callback could otherwise keep firing and write into views that no longer exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            callBack?.let { connectManager.unregisterNetworkCallback(it) }
            callBack = null
        }
        super.onDestroyView()
    }


    /**
     * Shown after the runtime request is denied. One button opens the permission page for both
     * location permissions, and the other opens LocationSettingActivity.
     */
    private fun showLocationTip() {
        showConfirmDialog(
            getString(R.string.request_local_permission_content), {
                XXPermissions.startPermissionActivity(
                    this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }, {
                LocationSettingActivity.startLocationSettingActivity(requireActivity())
            }, getString(R.string.not_allow),
            getString(R.string.allow),
            R.color.color_424F5C,
            getString(R.string.request_local_permission_title)
        )
    }

    private fun showWifiTip() {
        // Closes any confirm dialog still open, so repeated resumes with Wi-Fi off do not stack
        // dialogs.
        dismissConfirmDialog()
        showConfirmDialog(
            getString(R.string.open_wifi_desc), {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                launch.launch(intent)
            },
            null,
            getString(R.string.cancel),
            getString(R.string.go_set_up),
            R.color.color_999999,
            getString(R.string.open_wifi_title)
        )
    }


    /**
     * 配网发送的数据
     */
    private fun sendWifiMsg(): ByteArray {

        val ssid: String = binding.etWifiSsid.text.toString()
        val pwd = binding.etWifiPwd.text.toString()

        val ssidbyteArray: ByteArray = ssid.toByteArray()
        val pwdbyteArray: ByteArray = pwd.toByteArray()

        // Layout: bytes 0–5 are the header [0,1,0,1,0,70], where the last two bytes carry the
        // total length 70. The SSID starts at byte 6, and the password starts at byte 38.
        // Unwritten bytes stay zero, so "Home" fills bytes 6–9 and bytes 10–37 are zero.
        val buffer = ByteBuffer.allocateDirect(70)
        buffer.put(byteArrayOf(0, 1))
        buffer.put(byteArrayOf(0, 1))
        buffer.put(byteArrayOf(0, 70))

        buffer.put(ssidbyteArray)
        buffer.position(38)
        buffer.put(pwdbyteArray)
        // Rewinding to 0 makes remaining() equal the full 70 bytes, so the whole packet is copied
        // out, padding included.
        buffer.position(0)

        val byteArray = ByteArray(buffer.remaining())
        buffer.get(byteArray)

        // Logs only the 6-byte header.
        LogUtils.e("蓝牙:${Arrays.toString(byteArray.copyOfRange(0, 6))}")

        return byteArray


    }


    /**
     * Requests permission if it is missing; the launcher callback then reads the SSID or shows the
     * denial tip.
     */
    private fun checkFindLocalPermission() {

        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            permissionLaunch.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            getWifiSSID()
        }

    }

    private fun getWifiSSID() {

        // The band flag is read inside getWifiBandString when the lookup calls it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            heightWifiAndroid10()
            isDisplayWifiHZ = false
        } else {
            lowWifiAndroid10()
            isDisplayWifiHZ = true

        }
        // The missing-Wi-Fi prompt is shown whichever lookup path ran.
        if (wifiManager.isWifiEnabled.not()) {
            showWifiTip()
        }


    }

    //适配Android 12 以下的版本
    @Suppress("DEPRECATION")
    private fun lowWifiAndroid10() {
        // WifiInfo reports the name wrapped in quotes, so "\"Home\"" becomes Home. "<unknown
        // ssid>" is what Android returns when the name is withheld.
        val wifiInfo = wifiManager.connectionInfo

        var wifiSSID = wifiInfo.ssid
        if (wifiSSID.isNotEmpty() && wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
            wifiSSID = wifiSSID.substring(1, wifiSSID.length - 1)
        }
        LogUtils.e("ssid:$wifiSSID")

        if (wifiSSID != "<unknown ssid>") {
            setPwd(wifiSSID)
            getWifiBandString(wifiSSID, wifiInfo)

        } else {

            // 通过网络信息或已保存的网络配置查找当前wifi名称
            val networkId = wifiInfo.networkId
            val networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            var ssid = networkInfo?.extraInfo
            if (ssid.isNullOrEmpty()) {
                wifiManager.configuredNetworks?.let {
                    for(item in it){
                        if (item.networkId == networkId) {
                            ssid = item.SSID
                        }
                    }

                }
            }


            // If every source fails, the fields are left as they were.
            if (ssid!=null && ssid?.isNotEmpty()==true) {
                var wifiName = ssid
                // 获取到wifi名称的时候,前后都会有一个引号,所以要去除
                if (wifiName?.startsWith("\"") == true && wifiName?.endsWith("\"") == true) {
                    wifiName = wifiName?.substring(1, wifiName?.length?.minus(1) ?: 0)
                }
                setPwd(wifiName ?: "")
                getWifiBandString(wifiName ?: "", wifiInfo)
            }


        }

    }

    /**
     * Android 12及以上获取wifi名称的方式
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun heightWifiAndroid10() {

        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        val request: NetworkRequest = builder.build()

        // Each resume calls this again, so the previous registration is dropped before a new one
        // is added.
        callBack?.let { connectManager.unregisterNetworkCallback(it) }
        callBack = @RequiresApi(Build.VERSION_CODES.S)
        // FLAG_INCLUDE_LOCATION_INFO is needed for transportInfo to carry the real SSID rather
        // than a redacted one.
        object : NetworkCallback(NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
            // Runs on a ConnectivityManager thread, which is why view updates go through runOnUI.
            // A redacted name falls back to the pre-Android-12 lookup.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val networkCapabilities = connectManager
                    .getNetworkCapabilities(network) ?: return
                val wifiInfo = networkCapabilities.transportInfo as WifiInfo
                var wifiName = wifiInfo.ssid
                // 获取到wifi名称的时候,前后都会有一个引号,所以要去除
                if (wifiName?.startsWith("\"") == true && wifiName.endsWith("\"")) {
                    wifiName = wifiName.substring(1, wifiName.length - 1)
                }
                LogUtils.e("ssid:$wifiName")
                LogUtils.e("bssid:${wifiInfo.toJson()}")
                if (wifiName == "<unknown ssid>") {
                    runOnUI {
                        lowWifiAndroid10()
                    }
                } else {
                    runOnUI {
                        setPwd(wifiName ?: "")
                    }
                }
            }
        }
        connectManager.registerNetworkCallback(
            request,
            callBack!!
        )
    }

    /**
     * Guarded by isAdded and not hidden because it can be reached from an asynchronous callback
     * after the fragment has left the screen.
     */
    fun getWifiBandString(wifiSSID: String, wifiInfo: WifiInfo) {
        //如果当前的版本小于android 12、

        if (isAdded && !isHidden) {

            if (isDisplayWifiHZ) {
                var is24G = false // 2.4G
                var is5G = false // 5G

                // Frequencies are in MHz: 2412–2484 covers 2.4 GHz channels and 4900–5825 covers 5
                // GHz. For example, 5180 sets is5G and gives "5G" unless the scan shows the same
                // SSID on both bands.
                val connectFrequency = wifiInfo.frequency
                is24G = connectFrequency in 2412..2484
                is5G = connectFrequency in 4900..5825


                try {
                    var ssidOn24G = false //是否是2.4G
                    var ssidOn5G = false //是否是5G

                    //这里会拿到所有搜索的wifi频段
                    val scanResults = wifiManager.getScanResults()
                    if (scanResults != null) {
                        // Scan results list every access point heard, so an SSID seen on both
                        // bands yields "2.4G/5G".
                        for (sci in scanResults) {
                            if (sci.SSID == wifiSSID) {
                                val frequency = sci.frequency
                                if (frequency in 2412..2484) {
                                    ssidOn24G = true
                                }
                                if (frequency in 4900..5825) {
                                    ssidOn5G = true
                                }
                            }
                        }
                    }
                    wifiHz = if (ssidOn24G && ssidOn5G) {
                        "2.4G/5G"
                    } else if (is24G) {
                        "2.4G"
                    } else if (is5G) {
                        "5G"
                    } else {
                        "未知"
                    }
                    LogUtils.e("WiFi频段 二合一： $ssidOn24G $ssidOn5G ")
                } catch (e: Exception) {
                    // Any failure reading scan results falls back to the same label used when
                    // neither band matches.
                    wifiHz = "未知"
                }
            }
            LogUtils.e("WiFi频段 $wifiHz ")


            // Names containing "-5G" or "_5G" trigger the hint to switch networks; any other name
            // closes a hint left over from earlier.
            if (wifiSSID.contains("-5G") || wifiSSID.contains("_5G")) {
                showWifiHint()
            } else {
                normalDialog?.dismiss()
            }
        }

    }

    private fun setPwd(wifiSSID: String) {
        binding.etWifiSsid.setText(wifiSSID)
        // Fills the password saved by the next button for this SSID.
        val pwd = SharedPreferencesUtil.getString(wifiSSID)
        binding.etWifiPwd.setText(pwd)
    }

    private fun showWifiHint() {
        if (isAdded) {
            // A single dialog is created lazily and reused; the isShowing check keeps repeated
            // calls from re-binding or re-showing it.
            if (normalDialog == null) {
                normalDialog = NormalDialog(requireContext())
            }
            normalDialog?.let {
                if (it.isShowing.not()) {
                    it.showTitle(false)
                    it.setMsgTextColor(it.context.getColor(R.color.color_333333))
                    it.setMsg(getString(R.string.switch_wifi_hint))
                    it.setSureListener { _ ->
                        it.dismiss()
                        // Going to Wi-Fi settings through launch means the return path re-checks
                        // permission and reads the new SSID.
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        launch.launch(intent)

                    }
                    it.setCancelListener { _ ->
                        it.dismiss()
                    }
                    it.show()
                }

            }
        }
    }

}
