/*
 * Guides the user onto a device's access-point Wi-Fi and, once the connected SSID matches the
 * device hotspot pattern, registers that device. onViewBing wires the next button and starts the
 * permission chain: showLocalPermission, checkPermission, getPermission, then getWifiSSID. On API
 * 31 and above the SSID comes from a network callback; below that it comes from WifiManager
 * connection info, with fallbacks. Both paths store a matching SSID in apSsid, which addApDev
 * turns into a DeviceInfo for the view model. When the view model's LiveData emits, an event is
 * posted and the host activity finishes.
 */
package com.ixroto.mine.fragment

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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.mine.databinding.MineApDirectFragmentBinding
import com.belsato.cloudbirds.res.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.mine.viewmodel.ApDirectViewMode
import com.sdk.debug.LogUtils

class ApDirectHintFragment : BaseFragment<MineApDirectFragmentBinding>() {

    /**
     * Registered in onViewBing; goToConnect fails with an uninitialised-property error if called
     * before that. The result is ignored, because onResume re-reads the SSID on return.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    private val connectManager: ConnectivityManager by lazy {
        requireActivity().applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
    }
    /**
     * Set in onViewBing; stays null before that, so lowWifiAndroid10 then sees a null SSID.
     */
    private var wifiManager: WifiManager? = null
    /**
     * Set only by heightWifiAndroid10. Each call replaces it, so the previous callback must be
     * unregistered first.
     */
    private var callBack: ConnectivityManager.NetworkCallback? = null
    private var netRequest: NetworkRequest? = null
    /**
     * Empty until a matching SSID is found. While empty, the next button shows an error instead of
     * adding the device.
     */
    private var apSsid = ""

    override fun getViewBind(): MineApDirectFragmentBinding =
        MineApDirectFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // Each emission hides the loading shown by addApDev, posts AddApDeviceFinish with the
        // emitted device and closes the host activity.
        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()
            EventBusUtil.eventBus.post(Event.AddApDeviceFinish(it))
            requireActivity().finish()
        }
    }

    /**
     * Scoped to this fragment and created on first access, from onDate or addApDev.
     */
    private val viewMode by lazy { ViewModelProvider(this)[ApDirectViewMode::class.java] }

    override fun onViewBing() {
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

        }
        wifiManager =
            requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        binding.btnNext.setOnClickListener {
            if (apSsid.isNotEmpty()) {
                addApDev()
            } else {
                showErrorMsg(getString(R.string.connect_fail))
            }
        }
        // Runs once per view creation. After that, only onResume triggers new SSID reads.
        showLocalPermission()
    }

    /**
     * Holds the last detection outcome and is changed only through showConnectStateStr.
     */
    private var apState = AP_STATE_FAIL
    private fun showLocalPermission() {
        // Without fine location, a rationale dialog comes first. Cancelling it does nothing, so on
        // API 31 and above no callback is registered and onResume will not retry.
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                content = getString(R.string.request_local_permission_content),
                sureListener = {
                    checkPermission()
                }, cancelListener = {}, cancel = getString(R.string.not_allow),
                sure = getString(R.string.allow),
                R.color.color_424F5C,
                title = getString(R.string.request_local_permission_title)
            )
        } else {
            checkPermission()
        }
    }


    private fun checkPermission() {
        // Checked again because this is also reached from the dialog's allow button, where the
        // grant is still missing.
        val permission =
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (!permission) {
            getPermission(permissions) {
                getWifiSSID()
            }
        } else {
            getWifiSSID()
        }
    }

    private fun getPermission(permissions: Array<String>, action: () -> Unit) {
        // The action runs only when every requested permission is granted. A partial grant goes to
        // the same denied handling as a refusal, with a null list treated as empty.
        XXPermissions.with(this).permission(permissions.toList()).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                if (all) {
                    action.invoke()
                } else {
                    showDeniedDialog(permissions ?: listOf())
                }
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                showDeniedDialog(permissions ?: listOf())
            }

        })
    }

    private fun showDeniedDialog(permissions: List<String>) {
        val locationPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The tip appears only if at least one of the two location permissions is in the denied
        // list; otherwise nothing is shown.
        val deniedLocation = permissions.filter {
            locationPermissions.contains(it)
        }
        if (deniedLocation.isNotEmpty()) {
            showLocationTip()
        }
    }


    private fun showLocationTip() {
        showConfirmDialog(
            content = getString(R.string.location_tip_desc),
            sureListener = {
                ARouter.getInstance().build("/add/LocationSettingActivity")
                    .navigation()
            }, cancelListener = {},
            cancel = getString(R.string.not_allow),
            sure = getString(R.string.allow),
            R.color.color_424F5C,
            title = getString(R.string.location_tip_title)
        )
    }

    private fun addApDev() {
        // Drops the first four characters. For "HAP-ABCDEFGHIJKLMNOPQ" (21 characters) the did is
        // "ABCDEFGHIJKLMNOPQ". apSsid is only set when it has at least 21 characters, so this
        // cannot go out of range.
        val did = apSsid.substring(4)
        val info = DeviceInfo().apply {
            this.did = did
            this.pwd = "123"
            this.devType = "01"
            this.devName = ADD_AP_DEV_NAME
            this.id = -1L
        }

        viewMode.connectDevice(info)

        // The loading stays visible until the deviceInfoLiveData observer hides it.
        showLoading()
    }

    fun goToConnect() {
        // Opens the system Wi-Fi list so the user can join the hotspot manually.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        launch.launch(intent)
    }


    private fun getWifiSSID() {
        // Any exception, including one from callback registration, is only printed, leaving apSsid
        // and the tip text unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                heightWifiAndroid10()
            }else{
                lowWifiAndroid10()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API 31, every resume reads the connection info again. On API 31 and above, a new
        // read happens only if a callback was registered earlier.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            lowWifiAndroid10()
        }else{
            if (apSsid.isEmpty() || apSsid == "<unknown ssid>"){
                if (callBack!=null && netRequest!=null){
                    // Returning from Wi-Fi settings re-queries only while no AP SSID is known. The
                    // callback is registered afresh, so connected Wi-Fi networks are reported again.
                    connectManager.unregisterNetworkCallback(callBack!!)
                    heightWifiAndroid10()
                }

            }

        }

    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun heightWifiAndroid10() {
        // Matches any network whose transport is Wi-Fi.
        netRequest = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()

        // FLAG_INCLUDE_LOCATION_INFO makes the WifiInfo in the capabilities carry the real SSID
        // when location permission is held; without it the SSID is redacted.
        callBack = object :ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO){
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val networkCapabilities =
                    connectManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    val wifiInfo = networkCapabilities.transportInfo as WifiInfo
                    var ssid = wifiInfo.ssid
                    // Strips the surrounding quotes the platform adds, so "\"HAP-X\"" becomes
                    // HAP-X.
                    if (!ssid.isNullOrEmpty() && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length - 1)
                    }
                    LogUtils.e("ssid:${ssid}")
                    // If the SSID is still hidden, the legacy lookup runs on the UI thread because
                    // it writes to views.
                    if (ssid == "<unknown ssid>") {
                        runOnUI {
                            lowWifiAndroid10()
                        }
                        return
                    }
                    // Only SSIDs containing "HAP-" with at least 21 characters are accepted. For
                    // example, "HAP-1234" (8 characters) is ignored and the tip text stays as it
                    // was.
                    if (ssid.isNullOrEmpty() || !ssid.contains("HAP-")) return
                    if (ssid.length<21)return

                    // onAvailable is not called on the main thread, so the view updates and the
                    // apSsid write are posted to the UI.
                    runOnUI {
                        // Unlike lowWifiAndroid10, the text here is set without HTML parsing.
                        binding.tvTip.text = String.format(
                            getString(R.string.ap_direct_connect_step),
                            String.format(getString(R.string.hap_wifi_connect), ssid)
                        )
                        binding.btnNext.setText(R.string.next_step)
                        apSsid = ssid.orEmpty()
                        showConnectStateStr(AP_STATE_SUCCESS)
                    }
                }
            }
        }

        connectManager.registerNetworkCallback(netRequest!!,callBack!!)
    }

    /**
     * Returns true when an SSID or a fallback was read, whether or not it matched. Returns false
     * only when nothing was found. A null SSID is not the unknown marker, so it takes the first
     * branch and returns true.
     */
    private fun lowWifiAndroid10(): Boolean {
        val wifiInfo = wifiManager?.connectionInfo
        var ssid = wifiInfo?.ssid
        // This "not connected" text stays unless a matching SSID replaces it.
        var wifiStr = App.app.getString(R.string.hap_wifi_no_connect)
        if (!ssid.isNullOrEmpty() && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        LogUtils.e("ssid:${ssid}")
        if (ssid != "<unknown ssid>") {
            if (ssid != null && ssid.contains("HAP-") && ssid.length >= 21) {
                wifiStr = String.format(App.app.getString(R.string.hap_wifi_connect), ssid)
                binding.btnNext.setText(R.string.next_step)
                apSsid = ssid
                showConnectStateStr(AP_STATE_SUCCESS)
            }
            binding.tvTip.text = HtmlCompat.fromHtml(
                String.format(App.app.getString(R.string.ap_direct_connect_step), wifiStr),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            return true
        }
        // SSID is hidden: fall back to the network's extra info or the saved configurations
        val networkId = wifiInfo?.networkId
        // The network's extra info is tried before the saved configurations.
        val networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        var fallbackSsid = networkInfo?.extraInfo
        if (fallbackSsid.isNullOrEmpty()) {
            // When several saved entries share the id, the last one wins. Every saved SSID is
            // logged along the way.
            for (config in wifiManager?.configuredNetworks.orEmpty()) {
                if (networkId != null && config.networkId == networkId) {
                    fallbackSsid = config.SSID
                }
                LogUtils.e("ssid:${config.SSID}")
            }
        }
        LogUtils.e("ssid:${fallbackSsid}")
        if (!fallbackSsid.isNullOrEmpty()) {
            if (fallbackSsid.startsWith("\"") && fallbackSsid.endsWith("\"")) {
                fallbackSsid = fallbackSsid.substring(1, fallbackSsid.length - 1)
            }
            // The same HAP- and length rule applies, but in this branch the button label is left
            // unchanged.
            if (fallbackSsid.contains("HAP-") && fallbackSsid.length >= 21) {
                wifiStr = String.format(App.app.getString(R.string.hap_wifi_connect), fallbackSsid)
                apSsid = fallbackSsid
                showConnectStateStr(AP_STATE_SUCCESS)
            }
            binding.tvTip.text = HtmlCompat.fromHtml(
                String.format(App.app.getString(R.string.ap_direct_connect_step), wifiStr),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            return true
        }
        binding.tvTip.text = HtmlCompat.fromHtml(
            String.format(App.app.getString(R.string.ap_direct_connect_step), wifiStr),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Nothing readable was found, so the state is recorded as a failure.
        showConnectStateStr(AP_STATE_FAIL)
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches registration, which happens only on API 31 and above. Clearing the field keeps a
        // later unregister from running twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (callBack != null){
                connectManager.unregisterNetworkCallback(callBack!!)
            }
            callBack = null
        }
    }

    /**
     * Only records the state. The default value is unused by the callers shown, since each passes
     * a constant.
     */
    private fun showConnectStateStr(type: Int = 0) {
        apState = type
    }


    companion object {
        /**
         * Used as devName for every device added through the hotspot path.
         */
        const val ADD_AP_DEV_NAME = "IPCAMERA"

        const val AP_STATE_FAIL = 1
        const val AP_STATE_SUCCESS = 2
    }
}
