/*
 * Runs the device-binding screen: it copies launch extras into an activity-scoped view model,
 * shows the add-device fragment, and reacts to the view model's LiveData. On success it opens the
 * post-add screen with the collected device info and closes. Password and server errors raise a
 * dialog or a message. When the view model signals Wi-Fi info, the activity joins that network. On
 * Android 10 and later it uses a network request bound to the process, and on older versions it
 * uses WifiUtils. onDestroy removes the process binding and callback, then releases the view model
 * or disconnects, depending on isFinishAddFlow.
 */
package com.ixroto.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.databinding.AddAddDeviceActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.fragment.AddDeviceFragment
import com.ixroto.add.viewmode.AddDeviceConnectViewMode
import com.ixroto.base.BaseActivity
import com.ixroto.base.dialog.NormalDialog
import com.sdk.debug.LogUtils
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener

class AddDeviceActivity : BaseActivity<AddAddDeviceActivityBinding>() {

    companion object {
        /**
         * addType values: ADD_LTE_DEVICE_TYPE is the default when the extra is missing, and it is
         * the only type whose back button closes the screen without asking.
         */
        const val ADD_LTE_DEVICE_TYPE = 1
        const val ADD_WIFI_DEVICE_TYPE = 2
        const val ADD_AP_DEVICE_TYPE = 3
        const val ADD_LINE_DEVICE_TYPE = 4
        const val ADD_AP_MODE_DEVICE_TYPE = 5

        /**
         * userId may be null; onDate turns a missing or null userId into "".
         */
        fun startAddDeviceActivity(
            activity: Activity,
            did: String,
            pwd: String,
            type: String,
            addType: Int,
            userId: String? = null
        ) {
            val intent = Intent(activity, AddDeviceActivity::class.java)
            intent.putExtra("did", did)
            intent.putExtra("pwd", pwd)
            intent.putExtra("type", type)
            intent.putExtra("addType", addType)
            intent.putExtra("userId", userId)
            activity.startActivity(intent)
        }

        /**
         * The Wi-Fi credentials are later read by connectWifi through the view model, and addType
         * is fixed to ADD_AP_DEVICE_TYPE.
         */
        fun startAddDeviceActivity(
            activity: Activity,
            did: String,
            pwd: String,
            type: String,
            wifiSsid: String,
            wifiPwd: String
        ) {
            val intent = Intent(activity, AddDeviceActivity::class.java)
            intent.putExtra("did", did)
            intent.putExtra("pwd", pwd)
            intent.putExtra("type", type)
            intent.putExtra("addType", ADD_AP_DEVICE_TYPE)
            intent.putExtra("wifiSsid", wifiSsid)
            intent.putExtra("wifiPwd", wifiPwd)
            activity.startActivity(intent)
        }
    }


    private val addDeviceFragment: AddDeviceFragment by lazy {
        AddDeviceFragment()
    }

    /**
     * Set only on the Android 10+ path of connectWifi so onDestroy can unbind and unregister; both
     * stay null on older versions or if no Wi-Fi signal arrives.
     */
    private var connectivityManager: ConnectivityManager? = null
    private var callBack: ConnectivityManager.NetworkCallback? = null
    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes.
     */
    private val viewMode: AddDeviceConnectViewMode by lazy {
        ViewModelProvider(this)[AddDeviceConnectViewMode::class.java]
    }

    override fun getViewBind(): AddAddDeviceActivityBinding {
        return AddAddDeviceActivityBinding.inflate(layoutInflater)
    }

    /**
     * Every missing string extra becomes "", so later code never sees null; type is trimmed, e.g.
     * " X1 " becomes "X1".
     */
    override fun onDate(savedInstanceState: Bundle?) {
        intent?.let {
            viewMode.wifiSsid = it.getStringExtra("wifiSsid") ?: ""
            viewMode.wifiPwd = it.getStringExtra("wifiPwd") ?: ""
            viewMode.did = it.getStringExtra("did") ?: ""
            viewMode.pwd = it.getStringExtra("pwd") ?: ""
            viewMode.type = it.getStringExtra("type") ?: ""
            viewMode.addType = it.getIntExtra("addType", ADD_LTE_DEVICE_TYPE)
            viewMode.type = viewMode.type.trim()
            viewMode.userId = it.getStringExtra("userId") ?: ""

        }
        viewMode.deviceInfoMutableLiveData.observe(this) {
            // connectInfo and getDeviceInfo() are read at emission time, so they must be filled
            // before deviceInfoMutableLiveData emits.
            AddDeviceAfterActivity.showAddDeviceAfterActivity(
                this@AddDeviceActivity,
                viewMode.did,
                viewMode.type,
                viewMode.connectInfo,
                viewMode.getDeviceInfo()
            )
            finish()
        }
        viewMode.loginDeviceErrorLiveData.observe(this) {
            showDevicePwdErrorDialog()
        }
        // The payload is a list with the code at index 0 and the message at index 1; a null
        // emission makes checkNotNull throw.
        viewMode.addDeviceToServerErrorLiveData.observe(this) { it ->
            val codeAndMsg = checkNotNull(it)
            val errorMsg = codeAndMsg.getOrNull(1) ?: ""
            val errorCode = codeAndMsg.getOrNull(0)

            // There is no return here, so ["12015", "x"] shows the expired-QR text, finishes, and
            // then still shows "x".
            if (errorCode == "12015") {
                showErrorMsg(getString(R.string.qr_code_expired))
                finish()
            }
            if (errorMsg.isNotEmpty()) {
                showErrorMsg(errorMsg)
            }

        }

        viewMode.invalidDidLiveData.observe(this) {
        }
        viewMode.setWifiInfoLiveData.observe(this) {
            // Only true starts a connection; false is ignored.
            if (it) {
                connectWifi()
            }
        }
    }


    override fun onViewBing() {
        // The container id comes from the add module's R, while strings and colors come from the
        // res module's R.
        showFragment(addDeviceFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }

    override fun backBtnListen(): View.OnClickListener? {
        return View.OnClickListener {
            if (viewMode.addType == ADD_LTE_DEVICE_TYPE) {
                finish()
                return@OnClickListener
            }
            // Non-LTE types ask first: the confirm button closes the screen, and cancel only
            // dismisses the dialog.
            val dialog = NormalDialog(this)
            dialog.setMsg(getString(R.string.check_connect_wifi_success_tip))
            dialog.setCancel(getString(R.string.cancel))
            dialog.setSureListener {
                finish()
            }
            dialog.setCancelListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }


    private fun showDevicePwdErrorDialog() {
        val dialog = NormalDialog(this)
        dialog.setTitle(getString(R.string.only_tip))
        dialog.setMsg(getString(R.string.device_pwd_error_pleace_again))
        // With cancel hidden, the only way out of this dialog is the button that finishes the
        // activity.
        dialog.showCancelBtn(false)
        dialog.setSureTextColor(getColor(R.color.color_999999))
        dialog.setSureListener {
            finish()
        }
        dialog.show()
    }

    override fun setTitle(): Int {
        return R.string.binding
    }

    private fun connectWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // The specifier carries only a WPA2 passphrase, so the target network is described by
            // SSID plus WPA2 key.
            val specifier = WifiNetworkSpecifier.Builder()
                .setSsid(viewMode.wifiSsid)
                .setWpa2Passphrase(viewMode.wifiPwd)
                .build()

            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier)
                .build()
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            callBack = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // Binding makes all sockets of the process use this Wi-Fi network until
                    // onDestroy passes null.
                    connectivityManager?.bindProcessToNetwork(network)
                    LogUtils.e("wifi 连接成功")
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    LogUtils.e("wifi 连接失败")
                }
            }
            // callBack was assigned on the statement above, so the non-null assertion holds.
            connectivityManager?.requestNetwork(request, callBack!!)
        } else {
            // Before Android 10 the connection goes through WifiUtils with a 40000 ms timeout, and
            // no network callback is stored.
            WifiUtils.withContext(this)
                .connectWith(viewMode.wifiSsid, viewMode.wifiPwd)
                .setTimeout(40000)
                .onConnectionResult(object : ConnectionSuccessListener {
                    override fun success() {
                    }

                    override fun failed(errorCode: ConnectionErrorCode) {
                    }
                })
                .start()
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs only when the view binding was initialized.
        if (viewBingIsInit()) {

            /**
             * 解除进程的网络绑定
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectivityManager?.bindProcessToNetwork(null)
                // The callback is unregistered only if connectWifi registered one, and the field
                // is cleared afterwards.
                callBack?.let { connectivityManager?.unregisterNetworkCallback(it) }
                callBack = null
            }

            /**
             * 绑定流程已完成则释放资源，否则断开连接并移除
             */
            if (viewMode.isFinishAddFlow) {
                viewMode.release()
                // Returning here keeps disconnectAndRemove from running after release.
                return
            }
            viewMode.disconnectAndRemove()
        }
    }

    /**
     * Ads are disabled for this screen.
     */
    override fun canShowAd(): Boolean {
        return false
    }
}
