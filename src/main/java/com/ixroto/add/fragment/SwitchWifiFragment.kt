/*
 * Waits until the phone is joined to a device hotspot, meaning an SSID that contains "HAP-" and is
 * at least 21 characters long, and then lets the user continue adding that device. On API 31 and
 * above, the SSID comes from a Wi-Fi network callback; below that, it is read from WifiManager
 * connection info, with fallbacks for when the SSID is hidden. A match stores apSsid, relabels the
 * button and swaps the tip texts. The button then either starts AddDeviceActivity and finishes, or
 * opens the system Wi-Fi settings. The check repeats on every onResume, so it runs again when the
 * user comes back from settings.
 */
package com.ixroto.add.fragment

import android.content.Context
import android.content.Intent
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
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.text.HtmlCompat
import com.belsato.cloudbirds.add.databinding.AddSwitchWifiFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.AddDeviceActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.extra.runOnUI
import com.sdk.debug.LogUtils

class SwitchWifiFragment : BaseFragment<AddSwitchWifiFragmentBinding>() {
    /**
     * Stays empty until a matching hotspot SSID is seen, which keeps the next button in its
     * open-settings branch.
     */
    private var apSsid: String = ""
    /**
     * Lateinit, so it must be assigned before the user taps next on a matched hotspot; otherwise
     * the click throws. It is passed to AddDeviceActivity unchanged.
     */
    lateinit var pwd: String
    lateinit var ssid: String


    private val wifiManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    private val connectManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    /**
     * Kept so the registered callback can be unregistered before each re-registration and in
     * onDestroy.
     */
    private var callBack: NetworkCallback? = null
    private var netRequest: NetworkRequest? = null

    override fun getViewBind(): AddSwitchWifiFragmentBinding {
        return AddSwitchWifiFragmentBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {

        // Registered here, before the fragment starts. The result is ignored, because the recheck
        // happens in onResume when the user returns from settings.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }

        binding.tvTip1.text =
            HtmlCompat.fromHtml(
                getString(R.string.click_switch_network_to_find_hot_spot),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        binding.btnNext.setOnClickListener {
            // The length check keeps substring(4) in range. For example, "HAP-ABC" yields the code
            // "ABC".
            if (apSsid.isNotEmpty() && apSsid.length > 4) {
                // The device code follows the 4-character "HAP-" prefix of the hotspot name
                var mCode = apSsid.substring(4).trim();
                AddDeviceActivity.startAddDeviceActivity(
                    requireActivity(),
                    mCode, "123", "01", ssid, pwd
                )
                requireActivity().finish()
            } else {
                goWifiSetting()
            }
        }
        // Only this first check swallows exceptions; the call from onResume is not wrapped.
        try {
            getWifiSSID()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private lateinit var launch: ActivityResultLauncher<Intent>
    private fun goWifiSetting() {
        launch.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
    }


    private fun getWifiSSID() {
        // The flag-taking NetworkCallback constructor used below only exists from API 31, so older
        // versions read connection info directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            heightWifiAndroid10()
        } else {
            lowWifiAndroid10()
        }
    }

    override fun onResume() {
        super.onResume()
        getWifiSSID()
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun heightWifiAndroid10() {
        // Dropping the previous callback keeps a single registration active, since this method
        // runs again on every resume.
        callBack?.let {
            connectManager.unregisterNetworkCallback(it)
        }
        netRequest = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        // FLAG_INCLUDE_LOCATION_INFO asks the system to fill the SSID in transportInfo instead of
        // redacting it.
        callBack = object : NetworkCallback(NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val nc = connectManager.getNetworkCapabilities(network)
                if (nc != null) {
                    // The request only matches Wi-Fi transport, so transportInfo is expected to be
                    // a WifiInfo.
                    val wifiInfo = nc.transportInfo as WifiInfo
                    var ssid = wifiInfo.ssid
                    // The SSID is reported inside double quotes when it is UTF-8 text, so
                    // "\"HAP-X\"" becomes HAP-X.
                    if (!ssid.isNullOrEmpty() && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length - 1)
                    }
                    LogUtils.e("ssid:$ssid")
                    // View updates are posted with runOnUI because the callback is not delivered
                    // on the main thread. A hidden SSID falls back to the older lookup.
                    if (ssid == "<unknown ssid>") {
                        runOnUI {
                            lowWifiAndroid10()
                        }
                    } else {
                        // "HAP-" may appear anywhere in the name, but the total length must be 21
                        // or more, for example "HAP-" plus 17 characters.
                        if (ssid.contains("HAP-") && ssid.length >= 21) {
                            runOnUI {
                                binding.btnNext.setText(R.string.next_step)
                                apSsid = ssid
                                binding.tvTip5.text =
                                    String.format(
                                        getString(R.string.already_connected_ap_click_next),
                                        apSsid
                                    )
                                binding.tvTip5.visibility = View.VISIBLE
                                binding.tvTip4.visibility = View.GONE;
                                binding.tvTip3.visibility = View.GONE;
                                binding.tvTip1.text = getString(R.string.ap_connect_tip_1)
                            }
                        }
                    }
                }
            }
        }

        connectManager.registerNetworkCallback(netRequest!!, callBack!!)
    }


    /**
     * Returns false only when the SSID is hidden and no fallback name is found. The callers shown
     * ignore the result.
     */
    private fun lowWifiAndroid10(): Boolean {
        val connectionInfo = wifiManager.connectionInfo
        var ssid = connectionInfo.ssid
        if (!ssid.isNullOrEmpty() && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        LogUtils.e("ssid:$ssid")
        // For a hidden SSID it tries the legacy network info extra first, then the configured
        // network whose networkId matches the current connection.
        if (ssid == "<unknown ssid>") {
            val networkId = connectionInfo.networkId
            val networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            var wifiId = networkInfo?.extraInfo
            if (wifiId.isNullOrEmpty()) {
                val configuredNetworks = wifiManager.configuredNetworks
                if (configuredNetworks != null) {
                    // The loop does not break, so if several entries match, the last one wins.
                    for (configuration in configuredNetworks) {
                        if (configuration.networkId == networkId) {
                            wifiId = configuration.SSID
                        }
                        LogUtils.e("ssid:" + configuration.SSID)
                    }
                }
            }
            LogUtils.e("ssid:$wifiId")
            if (!(wifiId.isNullOrEmpty())) {
                // Names from these fallbacks can also be quoted, so they are stripped the same
                // way.
                if (wifiId.startsWith("\"") && wifiId.endsWith("\"")) {
                    wifiId = wifiId.substring(1, wifiId.length - 1)
                }
                if (wifiId.contains("HAP-") && wifiId.length >= 21) {
                    binding.btnNext.setText(R.string.next_step)
                    apSsid = wifiId
                    binding.tvTip5.text =
                        String.format(getString(R.string.already_connected_ap_click_next), apSsid)
                    binding.tvTip5.visibility = View.VISIBLE
                    binding.tvTip4.visibility = View.GONE
                    binding.tvTip3.visibility = View.GONE
                    binding.tvTip1.text = getString(R.string.ap_connect_tip_1)
                }
            } else {
                return false
            }
            return true
        } else {
            if (ssid.contains("HAP-") && ssid.length >= 21) {
                binding.btnNext.setText(R.string.next_step)
                apSsid = ssid
                binding.tvTip5.text = String.format(
                    App.app.getString(R.string.already_connected_ap_click_next),
                    apSsid
                )
                binding.tvTip5.visibility = View.VISIBLE
                binding.tvTip4.visibility = View.GONE
                binding.tvTip3.visibility = View.GONE
                binding.tvTip1.text = App.app.getString(R.string.ap_connect_tip_1)
            }
            return true
        }
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }


    /**
     * A callback is only registered on API 31 and above, so only then is there one to remove. It
     * is cleared afterwards so it is not unregistered twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            callBack?.let {
                connectManager.unregisterNetworkCallback(it)
            }
            callBack = null
        }
    }
}
