/*
 * Runs the first screen for adding a device, which finds nearby Bluetooth devices and also offers
 * QR code, Wi-Fi, AP and wired setup routes. onDate wires scan callbacks into the shared
 * BluetoothDeviceManager and then starts a chain of permission checks: an optional location
 * explanation, a permission request, then a prompt to switch Bluetooth on. Each scan result goes
 * into the list adapter, and tapping a row opens the connect screen. A scanned QR code is first
 * tried as a share code and otherwise parsed as an ampersand-separated set of key=value pairs. The
 * screen closes after a successful share, or when an AddDeviceFinish event arrives.
 */
package com.ixroto.add

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.add.databinding.AddBleAddDeviceActivityBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ixroto.add.adapter.BleDeviceAdapter
import com.ixroto.add.fragment.AddDeviceHintFragment
import com.ixroto.add.viewmode.BleAddDeviceViewModel
import com.ixroto.base.BaseActivity
import com.ixroto.base.bean.checkQrcodeShare
import com.ixroto.base.bluetoooth.BluetoothDevice
import com.ixroto.base.bluetoooth.BluetoothDeviceManager
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.delayAction
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.sdk.debug.LogUtils

/**
 * ble添加设备1
 */
class BleAddDeviceActivity : BaseActivity<AddBleAddDeviceActivityBinding>() {
    /**
     * Built on first use; it gets devices from setBleScanResult and item taps from onViewBing.
     */
    private val adapter by lazy {
        BleDeviceAdapter(this)
    }
    /**
     * Comes from getInstance, so the listeners set on it in onDate hold a reference to this
     * activity until onDestroy calls destroy.
     */
    private val bluetoothDeviceManager by lazy {
        BluetoothDeviceManager.getInstance()
    }
    /**
     * Scoped to this activity by ViewModelProvider; it only serves the QR share request.
     */
    private val viewMode by lazy {
        ViewModelProvider(this).get(BleAddDeviceViewModel::class.java)
    }

    /**
     * The base class uses this to inflate the view binding.
     */
    override fun getViewBind(): AddBleAddDeviceActivityBinding {
        return AddBleAddDeviceActivityBinding.inflate(layoutInflater)
    }

    /**
     * 打开蓝牙的返回值
     */
    private lateinit var bleLaunch: ActivityResultLauncher<Intent>
    override fun onDate(savedInstanceState: Bundle?) {
        // Re-runs init whenever the system enable-Bluetooth screen returns, whatever its result
        // code, so scanning can start once the user has switched Bluetooth on.
        bleLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            bluetoothDeviceManager.init(this)
        }

        bluetoothDeviceManager.setBleSearch(object : BluetoothDeviceManager.BleSearch {
            override fun bleStart() {

            }

            // The manager may call this off the main thread, so the view changes are posted to the
            // UI thread.
            override fun bleStop() {
                runOnUiThread {
                    //没有搜到设备
                    if (adapter.itemCount < 1) {
                        binding.tvSearchHint.text = getString(R.string.no_find_device_other_way_add)
                        binding.tvSearchBleHint.visibility = View.GONE
                    }
                }
            }

        })

        // The result listener is set before any permission or Bluetooth check, so no result is
        // lost once scanning starts.
        setBleScanResult()
        showLocalPermission()
        loadGifAnimation()
    }

    private fun loadGifAnimation() {
        // Plays the searching animation until setBleScanResult hides its layout on the first
        // result.
        Glide.with(binding.ivGifPic).asGif().load(R.mipmap.ic_search_bluetooth)
            .into(binding.ivGifPic)
    }

    override fun onViewBing() {
        //二维码配网
        binding.tvScanAdd.setOnClickListener {
            //打开app内的二位码扫描
            val postcard = ARouter.getInstance().build("/scan/ScanActivity")
            // Fills in the postcard's destination class, so a plain Intent can be started through
            // the result launcher below instead of ARouter navigation.
            LogisticsCenter.completion(postcard)
            val intent = Intent(this@BleAddDeviceActivity, postcard.destination)
            // The scan screen gets REQUEST_BLUETOOTH_ALL as its scan_type extra.
            intent.putExtra("scan_type", REQUEST_BLUETOOTH_ALL)
            launch.launch(intent)
        }
        // Assigned after the click listener above, but it is read only when the button is clicked,
        // by which time it is set.
        launch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    // There are no request codes
                    val dataScan: Intent? = activityResult.data
                    val scanResult = dataScan?.getStringExtra("result")
                    // The text logged next to the result shows the expected layout: three
                    // key=value pairs joined by ampersands.
                    LogUtils.e("scanResult，CID=KEEP-051070-FMFTP&pwd=123&type=18:$scanResult")
                    // 优先检查是否为共享二维码
                    var handled = false
                    // A null result skips both the share check and the parsing, so nothing
                    // happens.
                    if (scanResult != null) {
                        // The handled flag is set inside this callback and is read on the next
                        // statement after the call returns.
                        scanResult.checkQrcodeShare { shareInfo ->
                            if (shareInfo != null) {
                                // An access value of 0 shows the invalid-code message; any other
                                // value sends the share request with success, failure and
                                // completion callbacks.
                                if (shareInfo.access != 0) {
                                    handled = true
                                    showLoading()
                                    // The third callback runs hindLoading and closes the loading
                                    // shown before the request.
                                    viewMode.shareByQrcode(shareInfo, {
                                        // 分享成功：更新设备列表
                                        val mDeviceCount =
                                            SharedPreferencesUtil.getInt(
                                                "device_all_count"
                                            )
                                        // Adds one to the stored device count before the list
                                        // refresh event is posted. A missing key is read with
                                        // whatever default SharedPreferencesUtil.getInt returns.
                                        SharedPreferencesUtil.putInt(
                                            "device_all_count",
                                            mDeviceCount + 1
                                        )
                                        EventBusUtil.eventBus.post(Event.UpDataDeviceList())
                                        finish()
                                    }, { msg, _ ->
                                        LogUtils.e("shareMsg:$msg")
                                        // The failure code arrives as a string: -7 and -8 get
                                        // their own messages, and any other code gets the generic
                                        // invalid-code message.
                                        when (msg) {
                                            "-7" -> {
                                                showErrorMsg(getString(R.string.net_line_this_device_be_add))
                                            }

                                            "-8" -> {
                                                showErrorMsg(getString(R.string.exceeded_share_count))
                                            }

                                            else -> {
                                                showErrorMsg(getString(R.string.qc_code_invalid))
                                            }
                                        }
                                    }, {
                                        hindLoading()
                                    })
                                } else {
                                    showErrorMsg(getString(R.string.qc_code_invalid))
                                }
                                return@checkQrcodeShare
                            }
                        }
                    }
                    // 不是共享二维码，走原有逻辑
                    if (handled) return@registerForActivityResult
                    // Splits on ampersands only. For "a=X&b=Y&c=Z" the parts give did X, password
                    // Y and type Z, and iotType stays null. A fourth part "d=W" would give iotType
                    // W.
                    val listStr = scanResult?.split("&")
                    //判断下返回的二维码是否有效
                    if (listStr != null && listStr.isNotEmpty() && listStr.size >= 3) {
                        try {
                            // Index 1 after splitting on "=" is the text between the first and
                            // second equals sign. A part with no "=" throws
                            // IndexOutOfBoundsException, which the catch below logs, and no screen
                            // opens.
                            val didStr = listStr[0].split("=")[1]
                            val deviceInitPsd = listStr[1].split("=")[1]
                            val devicesType = listStr[2].split("=")[1]
                            val iotType = if (listStr.size >= 4) listStr[3].split("=")[1] else null
                            LogUtils.e("did:$didStr,pwd:$deviceInitPsd,type:$devicesType")
                            // The literal 1 is passed as the fifth argument, next to the three
                            // parsed values and iotType.
                            AddDeviceActivity.startAddDeviceActivity(
                                this,
                                didStr,
                                deviceInitPsd,
                                devicesType,
                                1, iotType
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils.e("qrcode fail!!! listStr:$listStr,error:${e.message}")
                        }
                    } else if (scanResult != null) {
                        // 检查是否为自有设备的Did
                        if (DeviceUtil.checkDidIsMyDid(scanResult)) {
                            // A result with fewer than three parts that still passes
                            // checkDidIsMyDid goes to ApAddActivity in SCAN_QRCODE_TYPE mode.
                            ARouter.getInstance().build("/add/ApAddActivity").withInt("type", AddDeviceHintFragment.SCAN_QRCODE_TYPE).navigation()
                        } else {
                            showErrorMsg(getString(R.string.qc_code_invalid))
                        }
                    }
                }
            }

        binding.tvWifiAdd.setOnClickListener {
            // ApAddActivity serves the Wi-Fi, AP and QR routes; only the type extra tells them
            // apart.
            ARouter.getInstance().build("/add/ApAddActivity").withInt("type", AddDeviceHintFragment.ADD_WIFI_TYPE).navigation()
        }
        //ap配网
        binding.tvApAdd.setOnClickListener {
            //启动ap连接
            ARouter.getInstance().build("/add/ApAddActivity").withInt("type", AddDeviceHintFragment.ADD_AP_TYPE).navigation()
        }
        //有线连接
        binding.tvLineAdd.setOnClickListener {
            //有线连接
            ARouter.getInstance().build("/add/NetWorkLineAddActivity").navigation()
        }
        binding.rvDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rvDeviceList.adapter = adapter
        adapter.setItemClick(object : BleDeviceAdapter.ItemClick {
            override fun onClick(bluetoothDevice: BluetoothDevice) {
                // A tapped scan result is passed directly to the connect screen.
                BleConnectActivity.startBleConnectActivity(this@BleAddDeviceActivity,bluetoothDevice)

            }


        })
    }

    /**
     * 显示定位权限提示
     */
    private fun showLocalPermission() {
        // Only fine location is checked here. When it is missing, an explanation dialog comes
        // first, and only its confirm button leads on to checkBleScannerPermission. Cancel does
        // nothing.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // For a Chinese locale the content and title are inline literals; any other locale
            // uses string resources.
            showConfirmDialog(
                content = if (!LanguageUtil.isLangChinese()) getString(R.string.request_local_permission_content) else """
使用场景与目的：
• 发现周边设备：扫描附近的蓝牙或Wi-Fi设备，快速识别您的摄像机
• 配置设备网络：为摄像机连接Wi-Fi，完成网络绑定设置
                """.trimIndent(),
                cancelListener = {

                },
                sureListener = {
                    checkBleScannerPermission()
                },
                cancel = getString(R.string.not_open),
                sure = getString(R.string.open),
                contentColorId = R.color.color_424F5C,
                title = if (!LanguageUtil.isLangChinese()) getString(R.string.request_local_permission_title) else "开启位置权限",
                showCancel = true
            )
        } else {
            // With location already granted, the flow goes straight to the Bluetooth checks.
            checkBleScannerPermission()
        }

    }

    /**
     * The base class shows this resource as the screen title.
     */
    override fun setTitle(): Int {
        return R.string.select_binding_method
    }

    /**
     * hideDialog skips the explanation dialogs; every call shown here uses the default false.
     */
    private fun checkBleScannerPermission(hideDialog: Boolean = false) {
        var bleScannerPermission =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) ==
                    PackageManager.PERMISSION_GRANTED
        var bleConnectPermission =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_GRANTED

        var localPermission =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        var requestAction = false
        var permissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // On Android 12 and later, scanning and connecting need their own runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!bleScannerPermission || !bleConnectPermission || !localPermission) {
                // If any of the three checks fails, all four permissions are requested together,
                // including coarse location.
                permissions = arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                requestAction = true
            }
        } else {
            // Below Android 12 only fine location decides, and the request keeps the two location
            // permissions from the default array.
            if (!localPermission) {
                requestAction = true
            }

        }
        if (requestAction) {
            showPermissionDialog(permissions, hideDialog) {
                openBleSearch()
            }
        } else {
            // With permissions in place, an init result of false leads to the Bluetooth enable
            // request, shown after a dialog unless hideDialog is set.
            if (!bluetoothDeviceManager.init(this)) {
                if (hideDialog) {
                    openBle()
                } else {
                    showBleDialog {
                        openBle()
                    }
                }

            }

        }
    }

    /**
     * 设置事件
     */
    private fun setBleScanResult() {
        // Each device is added at once, but the list redraw is deferred 600 ms through delayAction
        // on the root view, so a burst of results sets off one delayed redraw for each result.
        bluetoothDeviceManager.setBleScannerResult {
            runOnUiThread {
                adapter.addBleDevice(it)
                binding.root.delayAction(600) {
                    adapter.notifyDataSetChanged()
                }
                // Only the first result changes visibility: the animation layout is hidden and the
                // list layout is shown.
                if (binding.llGifLayout.visibility == View.VISIBLE) {
                    binding.llGifLayout.visibility = View.GONE
                    binding.llBleListLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showPermissionDialog(
        permissions: Array<String>, hideDialog: Boolean = false, action: () -> Unit
    ) {
        // Without hideDialog, the Bluetooth explanation dialog sits in front of the system
        // permission request.
        if (hideDialog) {
            getPermission(permissions, action)
        } else {
            showBleDialog {
                getPermission(permissions, action)
            }
        }
    }

    private fun getPermission(permissions: Array<String>, action: () -> Unit) {
        XXPermissions.with(this).permission(permissions.toList())
            .request(object : OnPermissionCallback {
                // action runs only when allGranted is true, so a partial grant never starts the
                // Bluetooth search.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        action()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Receives just the denied permissions, which showDeniedDialog sorts into
                    // Bluetooth and location groups.
                    showDeniedDialog(permissions)
                }
            })
    }

    /**
     * 显示提示给用户去设置权限
     */
    internal fun showDeniedDialog(permissions: List<String>) {

        var bleList = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        var localList = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // noBleDenied is true when none of the denied permissions is a Bluetooth one.
        // noLocationDenied works the same way for location. If both are true, no tip is shown.
        val noBleDenied = permissions.filter { it in bleList }.isEmpty()
        // For example, a denial of BLUETOOTH_SCAN alone makes noBleDenied false and
        // noLocationDenied true, so only the third branch matches.
        val noLocationDenied = permissions.filter { it in localList }.isEmpty()
        when {
            // Branch order matters: a mixed denial has to be caught here, before the single-group
            // branches.
            !noBleDenied && !noLocationDenied -> {
                showPermissionTip(
                    permissions,
                    getString(R.string.permission_tip_title),
                    getString(R.string.permission_ble_location_tip_desc)
                )
            }

            !noLocationDenied -> {
                // A location-only denial goes to LocationSettingActivity rather than the app
                // permission page.
                showLocationTip()
            }

            !noBleDenied -> {
                showPermissionTip(
                    permissions,
                    getString(R.string.permission_tip_title),
                    getString(R.string.permission_ble_tip_desc)
                )
            }
        }


    }

    private fun showPermissionTip(permissions: List<String>, titleStr: String, content: String) {
        showConfirmDialog(content, {
            // Opens the XXPermissions settings page for the permissions that were denied.
            XXPermissions.startPermissionActivity(this, permissions)
        }, {

        }, getString(R.string.not_allow), getString(R.string.allow), R.color.color_424F5C, titleStr)
    }

    private fun showLocationTip() {
        showConfirmDialog(
            getString(R.string.location_tip_desc),
            {
                LocationSettingActivity.startLocationSettingActivity(this)
            },
            {

            },
            getString(R.string.not_allow),
            getString(R.string.allow),
            R.color.color_424F5C,
            getString(R.string.location_tip_title)
        )
    }

    /**
     * 检查蓝牙开关开启蓝牙
     */
    private fun openBleSearch() {
        // Also reached after permissions are granted; it asks to enable Bluetooth only when init
        // returns false.
        if (!bluetoothDeviceManager.init(this)) {
            openBle()
        }

    }

    private fun openBle() {
        // The system prompt returns to bleLaunch, which re-runs init.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        bleLaunch.launch(intent)
    }

    private fun showBleDialog(sureAction: () -> Unit) {
        // Its final true argument matches showCancel = true in showLocalPermission.
        showConfirmDialog(
            if (!LanguageUtil.isLangChinese()) getString(R.string.open_ble_desc) else """
使用场景与目的：
• 自动发现周围可配网的蓝牙设备
• 为设备进行蓝牙辅助配网，提升连接成功率

请注意： 此功能仅适用于带蓝牙模块的设备。若无蓝牙，请选择下方其他添加方式。
            """.trimIndent(),
            {
                // The confirm button runs the given action; cancel does nothing.
                sureAction()
            },
            {

            },
            getString(R.string.not_allow),
            getString(R.string.allow),
            R.color.color_424F5C,
            if (!LanguageUtil.isLangChinese()) getString(R.string.open_ble_title) else "开启蓝牙权限",
            true
        )
    }

    companion object {
        /**
         * Sent to the scan screen as its scan_type extra.
         */
        const val REQUEST_BLUETOOTH_ALL = 0x991
        const val REQUEST_SCAN_QRCODE = 0x992
    }

    /**
     * Assigned in onViewBing and launched by the QR scan button.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    override fun onDestroy() {
        super.onDestroy()
        // Releases this activity from the shared manager, whose listeners still point here.
        bluetoothDeviceManager.destroy(this)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The event bus delivers this only because isRegisterEvent returns true. The screen closes
     * when the add flow reports that it finished.
     */
    @Subscribe
    fun onAddDeviceFinish(addDeviceFinish: Event.AddDeviceFinish) {
        // Posted by the add flow when it completes; this screen closes at the same time.
        finish()
    }

    /**
     * No ads are shown on this screen.
     */
    override fun canShowAd(): Boolean {
        return false
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

}
