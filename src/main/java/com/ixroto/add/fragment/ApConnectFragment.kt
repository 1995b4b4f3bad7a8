/*
 * Collects a Wi-Fi SSID and password, fills in the SSID of the current Wi-Fi network, and hands
 * the credentials to the host activity. At setup it registers two result launchers and then checks
 * fine location permission, showing an explanation dialog first if it is missing. Once permission
 * is granted, getWifiSSID reads the SSID through a network callback on API 31+ or through
 * WifiManager below that, and setPwd fills both fields, using a password saved earlier under that
 * SSID. On Next the password is stored under the SSID key. The credentials then go either to
 * ApAddActivity or, over Bluetooth, to the device as a 70-byte packet. The field callBack is
 * shared state: each new registration replaces the previous one, and it is unregistered on Next
 * (API 31+) and in onDestroyView.
 */
package com.ixroto.add.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.add.databinding.AddWifiInfoInputFragmentBinding
import com.belsato.cloudbirds.res.R
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixroto.add.AddDeviceActivity
import com.ixroto.add.ApAddActivity
import com.ixroto.add.BleConnectActivity
import com.ixroto.add.LocationSettingActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.bluetoooth.BluetoothDeviceManager
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils
import java.nio.ByteBuffer

class ApConnectFragment : BaseFragment<AddWifiInfoInputFragmentBinding>() {
    /**
     * Passed unchanged to AddDeviceActivity.startAddDeviceActivity in the Bluetooth path; it is
     * set from outside and is empty otherwise.
     */
    var did = ""
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var launch: ActivityResultLauncher<Intent>
    /**
     * Uses the application context, so the first access needs the fragment to be attached to an
     * activity.
     */
    private val wifiManager by lazy { requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    private val connectManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun getViewBind(): AddWifiInfoInputFragmentBinding {
        return AddWifiInfoInputFragmentBinding.inflate(layoutInflater)
    }


    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        binding.btnNext.setOnClickListener {
            val ssid = binding.etWifiSsid.text.toString()
            val pwd = binding.etWifiPwd.text.toString()
            // The SSID is the preference key, so setPwd can restore this password the next time
            // the same network is detected.
            SharedPreferencesUtil.putString(ssid, pwd)

            // The two host checks are independent. For any other host, only the save and the
            // callback cleanup run.
            if (requireActivity() is ApAddActivity) {
                requireActivity().let {
                    (it as ApAddActivity).showSwitchWifiFragment(ssid, pwd)
                }
            }
            if (requireActivity() is BleConnectActivity) {
                // The packet holds at most 32 password bytes.
                if (pwd.toByteArray().size > 32) {
                    binding.etWifiPwd.requestFocus()
                    return@setOnClickListener
                }
                BluetoothDeviceManager.getInstance().sendData(sendWifiMsg())
                AddDeviceActivity.startAddDeviceActivity(requireActivity(), did, "123", "21", 2)
                // The activity is finished after launching AddDeviceActivity, so Back does not
                // return to this form.
                requireActivity().finish()
                LogUtils.e("蓝牙:发送wifi信息到设备")
            }

            // Stops further SSID updates from overwriting the fields once the user has submitted
            // them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                callBack?.let { connectManager.unregisterNetworkCallback(it);}
                callBack = null
            }

        }
        binding.ivSwitchWifi.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            launch.launch(intent)
        }
        // Returning from Wi-Fi settings ignores the result and repeats the permission check and
        // SSID read, which picks up a network the user just joined.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkFindLocalPermission()
        }

        // A grant goes straight to reading the SSID. A denial offers the settings dialog.
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                getWifiSSID()
            } else {
                showLocationTip()
            }
        }
        showLocalPermission()
    }

    private fun showLocalPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Cancelling does nothing, which leaves the SSID for manual entry.
            showConfirmDialog(
                content = getString(R.string.request_local_permission_content),
                sureListener = View.OnClickListener {
                    checkFindLocalPermission()
                },
                cancelListener = View.OnClickListener {},
                cancel = getString(R.string.not_allow),
                sure = getString(R.string.allow),
                contentColorId = R.color.color_424F5C,
                title = getString(R.string.request_local_permission_title),
            )
        } else {
            checkFindLocalPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API 31 no callback reports changes, so the SSID is read again on every resume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            lowWifiAndroid10()
        }
    }

    override fun onDestroyView() {
        // Stops the callback from writing into a binding that no longer exists.
        callBack?.let { connectManager.unregisterNetworkCallback(it) }
        callBack = null
        super.onDestroyView()
    }

    private fun showLocationTip() {
        showConfirmDialog(
            content = getString(R.string.request_local_permission_content),
            sureListener = View.OnClickListener {
                // Both buttons lead somewhere. Allow opens the app permission page through
                // XXPermissions, and cancel opens LocationSettingActivity.
                XXPermissions.startPermissionActivity(
                    this,
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION
                )
            },
            cancelListener = View.OnClickListener {
                LocationSettingActivity.startLocationSettingActivity(requireActivity())
            },
            cancel = getString(R.string.not_allow),
            sure = getString(R.string.allow),
            contentColorId = R.color.color_424F5C,
            title = getString(R.string.request_local_permission_title)
        )
    }

    private fun showWifiTip() {
        showConfirmDialog(
            content = getString(R.string.open_wifi_desc),
            sureListener = View.OnClickListener {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                launch.launch(intent)
            },
            title = getString(R.string.open_wifi_title),
            sure = getString(R.string.go_set_up)
        )
    }

    /**
     * At most one callback is registered at a time; null means none is registered.
     */
    private var callBack: ConnectivityManager.NetworkCallback? = null

    // 70-byte packet: 6-byte header, SSID from offset 6, password from offset 38
    private fun sendWifiMsg(): ByteArray {
        val ssidBytes = binding.etWifiSsid.text.toString().toByteArray();
        val pwdBytes = binding.etWifiPwd.text.toString().toByteArray()
        // 70 bytes = 6 header + 32 SSID + 32 password. A new ByteBuffer is zero-filled, so unused
        // SSID and password bytes go out as zero padding.
        val buffer = ByteBuffer.allocateDirect(70)
        val array1 = byteArrayOf(
            0x0, 0x01
        )
        val array2 = byteArrayOf(
            0x0, 0x01
        )
        // The third header field holds the total packet length, 70.
        val array3 = byteArrayOf(0x0, 70)
        buffer.put(array1)
        buffer.put(array2)
        buffer.put(array3)
        buffer.put(ssidBytes)
        // The jump to 38 (6 + 32) puts the password at a fixed offset whatever the SSID length.
        // For example, "home" fills bytes 6–9 and bytes 10–37 stay zero.
        buffer.position(38)
        buffer.put(pwdBytes)
        // The limit stays at capacity, so rewinding makes remaining() 70 and copies the whole
        // packet, including trailing zeros.
        buffer.position(0)

        val arr = ByteArray(buffer.remaining())
        buffer.get(arr)

        LogUtils.e("蓝牙:${arr.size}")

        return arr;
    }

    private fun checkFindLocalPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLaunch.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            // Reached from the first check, from the dialog, and on return from Wi-Fi settings.
            getWifiSSID()
        }
    }

    private fun getWifiSSID() {
        // On API 31+ the callback flag FLAG_INCLUDE_LOCATION_INFO is what lets transportInfo carry
        // the real SSID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            heightWifiAndroid10()
        } else {
            lowWifiAndroid10()
        }
        // The Wi-Fi-off prompt leads to settings through launch, and returning from there repeats
        // this whole check.
        if (!wifiManager.isWifiEnabled) {
            showWifiTip()
        }
    }

    private fun heightWifiAndroid10() {
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        // Unregistering first keeps repeated calls, such as after each return from settings, from
        // stacking callbacks.
        callBack?.let { connectManager.unregisterNetworkCallback(it) }
        callBack = object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val networkCapabilities = connectManager.getNetworkCapabilities(network)
                networkCapabilities?.let {
                    // The request asked for TRANSPORT_WIFI only, which is why transportInfo is
                    // treated as WifiInfo.
                    val bssid = networkCapabilities.transportInfo as WifiInfo
                    var ssid: String = bssid.ssid
                    // Android wraps UTF-8 SSIDs in quotes, so "\"Home\"" becomes Home before use.
                    if (ssid.isNotEmpty() && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length - 1)
                    }
                    LogUtils.e("ssid:$ssid")
                    LogUtils.e("bssid:${bssid.toJson()}")

                    // UNKNOWN_SSID has no quotes, so the comparison only works after stripping.
                    if (ssid != WifiManager.UNKNOWN_SSID) {
                        // onAvailable runs on a ConnectivityManager thread, so updates to the
                        // fields are posted to the UI thread. An unknown SSID falls back to the
                        // older read.
                        runOnUI {
                            setPwd(ssid)
                        }
                    } else {
                        runOnUI {
                            lowWifiAndroid10()
                        }
                    }
                }

            }
        }
        connectManager.registerNetworkCallback(request, callBack!!)
    }

    private fun lowWifiAndroid10() {
        val wifiInfo = wifiManager.connectionInfo
        var ssid = wifiInfo.ssid

        if (ssid.isNotEmpty() && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        LogUtils.e("ssid:$ssid")
        if (ssid != WifiManager.UNKNOWN_SSID) {
            setPwd(ssid)
        } else {
            // Fallback order: first the extraInfo of the legacy Wi-Fi NetworkInfo, then the
            // configured network whose networkId matches the current connection.
            val networkId = wifiInfo.networkId
            var wifiInfoStr: String? = null
            connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                ?.apply {
                    wifiInfoStr = extraInfo
                }
            if (wifiInfoStr.isNullOrEmpty()) {
                wifiManager.configuredNetworks?.forEach {
                    if (it.networkId == networkId) {
                        wifiInfoStr = it.SSID
                    }
                }
            }

            // If every source fails, the fields are left as they were.
            if (!wifiInfoStr.isNullOrEmpty()) {
                if (wifiInfoStr!!.startsWith("\"") && wifiInfoStr!!.endsWith("\"")) {
                    wifiInfoStr = wifiInfoStr!!.substring(1, wifiInfoStr!!.length - 1)
                }
                setPwd(wifiInfoStr!!)
            }
        }
    }

    private fun setPwd(ssid: String) {
        binding.etWifiSsid.setText(ssid)
        // Restores the password that the Next handler saved under this SSID.
        val pwd = SharedPreferencesUtil.getString(ssid)
        binding.etWifiPwd.setText(pwd)
    }
}
