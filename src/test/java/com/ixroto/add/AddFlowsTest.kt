/*
 * Tests each way of adding a camera, from the add screen or a page it leads to, up to the server's
 * device record. setUp starts the stub server with a signed-in account, grants location and
 * Bluetooth permissions, installs FakeCamera for did and starts the P2P SDK. tearDown finishes
 * what was opened and undoes the rest in reverse order. follow() turns the last recorded start of
 * a type into a live activity, and connectsAndRegisters waits for registration before the naming
 * screen. The Bluetooth tests put a scripted GATT camera behind the default adapter that records
 * every byte the app writes.
 */
package com.ixroto.add

import com.ixroto.base.shown
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ixroto.scan.ScanActivity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.ixroto.add.fragment.SwitchWifiFragment
import com.ixroto.add.fragment.WifiInfoInputFragment
import com.ixroto.base.bean.QrcodeShareInfo
import java.util.UUID
import cam.server.CamServer
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.R as OldR
import com.belsato.cloudbirds.ac.BluetoothAddActivity
import org.robolectric.shadows.ShadowAlertDialog
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.AesUtil
import com.p2p.pppp_api.FakeCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ppcs.sdk.P2pSDK

/**
 * Each add flow from the add screen (/add/BleAddDeviceActivity) to the camera registered in the
 * signed-in account on the stubs/ server; the camera is the fake one in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AddFlowsTest {
    /**
     * The camera id used by every flow; FakeCamera answers for it and serverDevice() looks it up
     * by uid.
     */
    private val did = "KEEP-051070-FMFTP"
    private lateinit var server: CamServer
    private lateinit var account: CamServer.Account
    /**
     * Activities built here, finished in tearDown unless already destroyed.
     */
    private val opened = ArrayList<Activity>()

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        server = CamServer().start()
        server.settings.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "REPLACE_WITH_KEY") }
        // Signs the account in as AccountTestSupport.signedIn does; this class does not extend
        // that support class.
        account = server.addAccount("user@example.com", "x")
        server.signIn(account)
        SharedPreferencesUtil.putString("token", account.token)
        SharedPreferencesUtil.putString("login", server.login(account).toJson())
        // Granted up front so the location and Bluetooth scanning screens get past their
        // permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        // Password 123 matches the pwd that the album QR and direct intent flows hand to
        // AddDeviceActivity; scannedDeviceQrAddsTheCamera reinstalls the camera with k7Pw.
        FakeCamera.install(did, "123")
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Open activities are finished so none keeps polling the server into the next test.
        opened.forEach { if (!it.isDestroyed) it.finish() }
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
        server.stop()
    }

    /**
     * The condition is tested before any idling, so a condition that already holds costs nothing,
     * and the deadline is only checked after a failed test.
     */
    private fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            // The clock runs on as the wait does: the app's timers (the naming page's countdown) tick.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Starts the activity of this type that the app started last, as Android would. */
    private fun <T : Activity> follow(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // Drains every recorded start, keeping the last one whose component is this type; starts
        // of other types are consumed and lost. With recorded starts A, B, A, the second A is
        // built.
        while (true) intent = (app.nextStartedActivity ?: break).takeIf { it.component?.className == type.name } ?: intent
        return Robolectric.buildActivity(type, intent ?: throw AssertionError("not started: $type")).setup().get()
            .also { opened.add(it) }
    }

    private fun addScreen(): BleAddDeviceActivity =
        Robolectric.buildActivity(BleAddDeviceActivity::class.java).setup().get().also { opened.add(it) }

    /**
     * Null until the server has registered the camera in the signed-in account.
     */
    private fun serverDevice() = account.devices.firstOrNull { it["uid"] == did }

    /** AddDeviceActivity connects to the camera and registers it; the naming screen follows. */
    private fun connectsAndRegisters(add: AddDeviceActivity): AddDeviceAfterActivity {
        // Registration alone is not enough: AddDeviceActivity must also have finished before the
        // naming screen is followed.
        waitFor("registered") { serverDevice() != null && add.isFinishing }
        return follow(AddDeviceAfterActivity::class.java)
    }

    @Test
    fun scannedDeviceQrAddsTheCamera() {
        // Reinstalled with the password the scanned text carries, k7Pw, instead of setUp's 123.
        FakeCamera.install(did, "k7Pw")
        val screen = addScreen()
        screen.findViewById<View>(R.id.tv_scan_add).shown().performClick()
        // The scanner is only recorded, not run; its result is fed back below as the raw QR text.
        val scan = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.ixroto.scan.ScanActivity", scan.intent.component?.className)
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("result", "CID=$did&pwd=k7Pw&type=01"))

        val add = follow(AddDeviceActivity::class.java)
        assertEquals("k7Pw", add.intent.getStringExtra("pwd"))
        connectsAndRegisters(add)
        // The type field of the QR text, 01, ends up on the server's device.
        assertEquals("01", serverDevice()!!["type"])
    }

    /** The gallery's media store: every picture's DATA is the file [picture]. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture.path)) }
        override fun getType(uri: Uri): String = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * Set by the test before the provider is installed; reading it earlier throws, as with any
         * unset lateinit property.
         */
        companion object { lateinit var picture: java.io.File }
    }

    // Android's own decoder reads the picture, as on a phone (the default LEGACY mode reads it with ImageIO).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun deviceQrPickedFromTheAlbumAddsTheCamera() {
        val size = 300
        val matrix = QRCodeWriter().encode("CID=$did&pwd=123&type=01", BarcodeFormat.QR_CODE, size, size)
        // Pixel i is module (i % size, i / size); set modules are opaque black (-0x1000000) and
        // the rest opaque white (-1) in ARGB_8888.
        val qr = Bitmap.createBitmap(IntArray(size * size) { if (matrix.get(it % size, it / size)) -0x1000000 else -1 }, size, size, Bitmap.Config.ARGB_8888)
        Gallery.picture = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "qr.png")
        Gallery.picture.outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Registered under MediaStore.AUTHORITY, so the picked content uri resolves to Gallery's
        // cursor.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

        val screen = addScreen()
        screen.findViewById<View>(R.id.tv_scan_add).shown().performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        // Unlike the plain QR test, the scanner screen really runs here and reads the picked
        // picture.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup().get().also { opened.add(it) }
        scan.findViewById<View>(R.id.tv_pic).shown().performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Any image uri works, because Gallery answers every query with the same file.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
        // The scanner finishes once it has read the picture, and its result is then handed back to
        // the add screen by hand.
        waitFor("scanner's result") { scan.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scan).resultIntent)

        val add = follow(AddDeviceActivity::class.java)
        assertEquals(did, add.intent.getStringExtra("did"))
        assertEquals("123", add.intent.getStringExtra("pwd"))
        connectsAndRegisters(add)
    }

    @Test
    fun sharedDeviceQrAddsItToTheAccount() {
        // The share is built as a master account would make it: the master owns the camera, and
        // the server's own getSign handler signs the share fields.
        val master = server.addAccount("master@example.com", "x")
        server.signIn(master)
        server.addDevice(master, did, "Gate", "01")
        val signing = CamServer.Request().apply { params += mapOf("tk" to master.token, "did" to did, "access" to "1", "time" to "1") }
        // The handler is called directly, not over HTTP, and its map result holds the signature
        // under data.
        val sign = (server.handlers["/deviceShare/getSign.html"]!!.handle(signing) as Map<*, *>)["data"].toString()
        val share = QrcodeShareInfo(did = did, deviceId = "1", masterId = master.id.toString(), time = "1", access = 1, sign = sign)
        val screen = addScreen()
        screen.findViewById<View>(R.id.tv_scan_add).shown().performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("result", AesUtil.encrypt(share.toJson(), "YOUR_QRCODE_SHARE_KEY")))

        // The camera appears in the signed-in account flagged as shared, and the add screen
        // finishes.
        waitFor("shared") { serverDevice()?.get("isShareDevice") == "1" && screen.isFinishing }
    }

    @Test
    fun connectedCameraIsNamedAndConfigured() {
        // Set before the flow starts, so the server's add answers carry displayCloud 1.
        server.add.displayCloud = 1
        val intent = Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity::class.java)
            .putExtra("did", did).putExtra("pwd", "123").putExtra("type", "01").putExtra("addType", 4)
        // The activity is opened directly with the extras the add flows pass on.
        val add = Robolectric.buildActivity(AddDeviceActivity::class.java, intent).setup().get().also { opened.add(it) }
        val after = connectsAndRegisters(add)

        val naming = after.changeNameFragment.binding
        // buttonTarget2 is chosen before naming, and the server later reports devFcn 2 for the
        // device.
        naming.buttonTarget2.shown().performClick()
        naming.etDeviceName.shown().setText("Porch")
        naming.btnSure.shown().performClick()
        waitFor("renamed and config page") { serverDevice()!!["name"] == "Porch" && after.configDeviceFragment.isAdded }
        assertEquals("2", serverDevice()!!["devFcn"])
        // A camera of the account's own (not shared) that is not a 4G one uses cloud storage.
        val shown = { server.points.firstOrNull { it.startsWith("/pvuv/uploadPvUv") && it.contains("\"L231\"") } }
        waitFor("config page point") { shown() != null }
        // The point itself is passed as the assertion message, so a failure shows what was sent.
        assertTrue(shown(), shown()!!.contains("\"isShare\":\"0\"") && shown()!!.contains("\"isUsedCloudStore\":\"1\""))

        val config = after.configDeviceFragment.binding
        // Cloud is unticked and the alarm switch toggled before saving, after which the server
        // stores ispush 1.
        config.cbCloud.shown().isChecked = false
        config.mivSettingSwitchAlarm.switch.shown().performClick()
        config.btnSaveSetting.shown().performClick()
        waitFor("push switched off") { serverDevice()!!["ispush"] == "1" && after.isFinishing }
    }

    @Test
    fun bluetoothGivesTheCameraTheWifiAndAddsIt() {
        // Collects every byte the app writes to the camera's write characteristic, in order.
        val frame = java.io.ByteArrayOutputStream()
        val connect = bleWifiPage(frame)
        connect.wifiInfoInput().binding.etWifiSsid.shown().setText("HomeNet")
        connect.wifiInfoInput().binding.etWifiPwd.shown().setText("secret99")
        connect.wifiInfoInput().binding.btnNext.shown().performClick()

        val sent = frame.toByteArray()
        // The Wi-Fi frame is 70 bytes: the SSID and password each sit in a 32-byte slot padded
        // with zero bytes, at offsets 6 and 38, so 6 + 32 + 32 = 70.
        assertEquals(70, sent.size)
        assertEquals("HomeNet", String(sent, 6, 32).trimEnd('\u0000'))
        assertEquals("secret99", String(sent, 38, 32).trimEnd('\u0000'))
        // The BLE page then starts AddDeviceActivity, which registers the camera as in the other
        // flows.
        connectsAndRegisters(follow(AddDeviceActivity::class.java))
    }

    @Test
    fun bluetoothAsksTheCameraForItsWifiStateOnceItHasTheWifi() {
        val frame = java.io.ByteArrayOutputStream()
        lateinit var link: BluetoothGatt
        lateinit var app: BluetoothGattCallback
        // The link and the app's original callback are captured so the camera's answer can be
        // injected later.
        val connect = bleWifiPage(frame) { gatt, callback -> link = gatt; app = callback }
        connect.wifiInfoInput().binding.etWifiSsid.shown().setText("HomeNet")
        connect.wifiInfoInput().binding.etWifiPwd.shown().setText("secret99")
        connect.wifiInfoInput().binding.btnNext.shown().performClick()
        assertEquals(70, frame.size())

        // The camera answers that the Wi-Fi info arrived (command 2, state 0).
        val answer = link.services.flatMap { it.characteristics }
            .first { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }
        answer.value = byteArrayOf(0, 2, 0, 0, 0, 7, 0)
        // bleCamera's wrapper does not pass onCharacteristicChanged on, so the app's own captured
        // callback is called, as a notification from the camera would reach it.
        app.onCharacteristicChanged(link, answer)
        waitFor("wifi state query") { frame.size() > 70 }
        // The query is the six bytes written after the 70-byte Wi-Fi frame.
        assertEquals(listOf<Byte>(0, 3, 0, 0, 0, 6), frame.toByteArray().drop(70))
    }

    @Test
    fun bluetoothKeepsAWifiPasswordLongerThanItsSlotOnThePage() {
        val frame = java.io.ByteArrayOutputStream()
        val connect = bleWifiPage(frame)
        connect.wifiInfoInput().binding.etWifiSsid.shown().setText("HomeNet")
        connect.wifiInfoInput().binding.etWifiPwd.shown().setText("correct-horse-battery-staple-2024-home")
        connect.wifiInfoInput().binding.btnNext.shown().performClick()

        // The packet's password slot holds 32 bytes: nothing is sent, the password field asks again.
        assertEquals(0, frame.size())
        assertTrue(connect.wifiInfoInput().binding.etWifiPwd.shown().hasFocus())
        assertTrue(!connect.isFinishing)
    }

    @Test
    fun olderBluetoothPageRefusesAWifiPasswordWithAnAmpersandBeforeSendingIt() {
        val frame = java.io.ByteArrayOutputStream()
        // The older page is set up like bleWifiPage but without the add screen: it scans by itself
        // and lists results in its own RecyclerView.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val camera = adapter.getRemoteDevice("11:22:33:44:55:66")
        shadowOf(camera).setName(did)
        shadowOf(camera).setGattConnectionInterceptor { link -> bleCamera(link, frame) }
        val page = Robolectric.buildActivity(BluetoothAddActivity::class.java).setup().get().also { opened.add(it) }
        // Feeding every registered LE scan callback makes the result reach whichever one the page
        // registered.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(camera, null, -50, 0))
        }
        val list = page.findViewById<RecyclerView>(OldR.id.list_item)
        waitFor("listed") { list.childCount == 1 }
        list.getChildAt(0).shown().performClick()
        waitFor("wifi page") { page.findViewById<View>(OldR.id.wifi_config_layout).isShown }
        page.findViewById<EditText>(OldR.id.wifi_ssid_et).setText("HomeNet")
        page.findViewById<EditText>(OldR.id.wifi_pwd_et).shown().setText("tom&jerry")
        page.findViewById<View>(OldR.id.wifi_next).shown().performClick()

        // The camera is told nothing: the page says why instead.
        val refusal = page.getString(OldR.string.check_pwd_contain_spec_char)
        // The refusal is matched by comparing the latest alert dialog's message with the page's
        // own string.
        waitFor("refused") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() } == refusal }
        assertEquals(0, frame.size())
    }

    /** The BLE flow up to its Wi-Fi page for the camera of [bleCamera]; [gatt] gets its link and the app's callback. */
    private fun bleWifiPage(
        frame: java.io.ByteArrayOutputStream,
        gatt: (BluetoothGatt, BluetoothGattCallback) -> Unit = { _, _ -> }
    ): BleConnectActivity {
        // Bluetooth is switched on and a remote device named after the did is made, and the
        // interceptor wires up its GATT side when the app connects.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val camera = adapter.getRemoteDevice("11:22:33:44:55:66")
        shadowOf(camera).setName(did)
        // gatt is called first, while the link's callback is still the app's own; bleCamera then
        // swaps in its wrapper.
        shadowOf(camera).setGattConnectionInterceptor { link -> gatt(link, shadowOf(link).gattCallback); bleCamera(link, frame) }
        val screen = addScreen()
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(camera, null, -50, 0))
        }
        // The add screen lists one entry for the scanned camera, and its connect button starts
        // BleConnectActivity.
        waitFor("listed") { screen.findViewById<RecyclerView>(R.id.rv_device_list).childCount == 1 }
        screen.findViewById<RecyclerView>(R.id.rv_device_list).getChildAt(0).findViewById<View>(R.id.tv_connect).shown().performClick()
        val connect = follow(BleConnectActivity::class.java)
        waitFor("wifi page") { connect.wifiInfoInput().isAdded }
        return connect
    }

    /**
     * Falls back to a fresh, unattached fragment when none is added, so the isAdded wait can poll
     * without a null.
     */
    private fun BleConnectActivity.wifiInfoInput() =
        supportFragmentManager.fragments.filterIsInstance<WifiInfoInputFragment>().firstOrNull() ?: WifiInfoInputFragment()

    /** The camera's GATT side: a write and a notify characteristic; the app's frame arrives in pieces. */
    private fun bleCamera(gatt: BluetoothGatt, frame: java.io.ByteArrayOutputStream) {
        // Random service and characteristic UUIDs are used; the test finds the notify
        // characteristic by its property, not by its id.
        val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        val notify = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        // The descriptor has the standard client characteristic configuration UUID, through which
        // notifications are switched on.
        notify.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        // The app's callback is kept and wrapped, passing four callbacks on. Each write's value is
        // appended to frame before the app hears the write completed, so frame grows in the order
        // the app writes.
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                frame.write(c.value)
                app.onCharacteristicWrite(g, c, status)
            }
        })
        // Posted so the connection is reported after the app's connect call has returned and the
        // wrapper is in place.
        Handler(Looper.getMainLooper()).post { shadow.notifyConnection(gatt.device.address) }
    }

    @Test
    fun apQrForTheCameraAddsItOnceTheServerHasItsPreAdd() {
        val screen = addScreen()
        // The QR-for-camera flow runs through the hint, then Wi-Fi entry, then a QR bitmap for the
        // camera to read.
        screen.findViewById<View>(R.id.tv_wifi_add).shown().performClick()
        val ap = follow(ApAddActivity::class.java)
        ap.addDeviceHintFragment.binding.btnNext.shown().performClick()
        waitFor("wifi page") { ap.wifiInfoInputFragment.isAdded }
        ap.wifiInfoInputFragment.binding.etWifiSsid.shown().setText("HomeNet")
        ap.wifiInfoInputFragment.binding.etWifiPwd.shown().setText("secret99")
        ap.wifiInfoInputFragment.binding.btnNext.shown().performClick()
        waitFor("qr for the camera") { ap.wifiScanQrcodeFragment.qrCodeBm != null }

        // The server records the camera's pre-add with this Wi-Fi; the QR page, asking the server
        // for it, then finishes.
        server.add.preAdd("HomeNet", "secret99", did)
        waitFor("camera reported") { ap.isFinishing }
        connectsAndRegisters(follow(AddDeviceActivity::class.java))
    }

    @Test
    fun apHotspotOfTheCameraAddsIt() {
        val screen = addScreen()
        screen.findViewById<View>(R.id.tv_ap_add).shown().performClick()
        val ap = follow(ApAddActivity::class.java)
        ap.addDeviceHintFragment.binding.btnNext.shown().performClick()
        waitFor("wifi page") { ap.wifiInfoInputFragment.isAdded }
        ap.wifiInfoInputFragment.binding.etWifiSsid.shown().setText("HomeNet")
        // The hotspot flow is sent on with only the SSID filled.
        ap.wifiInfoInputFragment.binding.btnNext.shown().performClick()
        waitFor("hotspot page") { ap.switchWifiFragment.isAdded }

        // the phone joins the camera's hotspot
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HAP-$did") }
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).setTransportInfo(wifi)
        val network = ShadowNetwork.newInstance(7)
        val cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        cm.setNetworkCapabilities(network, caps)
        // Only callbacks whose class name starts with SwitchWifiFragment's class name get the
        // network, so its own and its nested or anonymous classes are reached.
        cm.networkCallbacks.filter { it.javaClass.name.startsWith(SwitchWifiFragment::class.java.name) }.forEach { it.onAvailable(network) }
        waitFor("hotspot found") { ap.switchWifiFragment.binding.tvTip5.isShown && ap.switchWifiFragment.binding.tvTip5.text.contains(did) }
        ap.switchWifiFragment.binding.btnNext.shown().performClick()
        connectsAndRegisters(follow(AddDeviceActivity::class.java))
    }

    @Test
    fun wiredDidTypedIsAdded() {
        val screen = addScreen()
        screen.findViewById<View>(R.id.tv_line_add).shown().performClick()
        val line = follow(NetWorkLineAddActivity::class.java)
        line.addDeviceHintFragment.binding.btnNext.shown().performClick()
        // Idling lets the hint's fragment change finish before et_did is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        line.findViewById<EditText>(R.id.et_did).shown().setText(did)
        // The title bar's right button submits the typed did.
        line.findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_right).shown().performClick()
        connectsAndRegisters(follow(AddDeviceActivity::class.java))
        assertEquals("01", serverDevice()!!["type"])
    }

    @Test
    fun locationAndApnPages() {
        val location = Robolectric.buildActivity(LocationSettingActivity::class.java).setup().get()
        location.findViewById<View>(R.id.btn_setting).shown().performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(location).nextStartedActivity.action)
        assertTrue(location.isFinishing)

        val apnScreen = Robolectric.buildActivity(ApnConfigurationActivity::class.java).setup()
        val apn = apnScreen.get()
        apn.apnConfigurationFragment.binding.tvApnName.shown().setText("internet")
        apn.apnConfigurationFragment.binding.tvApnUser.shown().setText("u")
        apn.apnConfigurationFragment.binding.tvApnNext.shown().performClick()
        waitFor("apn qr") { apn.wifiScanQrcodeFragment.qrCodeBm != null }
        // The QR text is built from the name and user typed, joined with @.
        assertEquals("apn=internet@type=0@usr=u", apn.wifiScanQrcodeFragment.apnContent)
        // Until destroyed, its QR page asks every 2 s for a pre-added camera, with the token of
        // whatever test runs then: one without a token gets "-3", and the app, signed out, clears
        // the stored devices under that test.
        apnScreen.pause().stop().destroy()
    }
}
