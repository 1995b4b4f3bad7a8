/*
 * Opens TabActivity as a signed-in user against a local CamServer, with FakeCamera for any device
 * meant to answer. It checks the device list, the playback tab, banners, dialogs and the screens
 * the tabs start. Each test first creates an account, its devices and the saved token and login
 * through signedIn, and only then builds the activity with open. routeOf fills ARouter's route map
 * for paths the app's table lacks. started picks up the next launched intent from either context.
 * Text checks walk the view tree with texts, which counts only shown views.
 */
package com.ixroto.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cam.server.CamServer
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.main.R
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.dialogWith
import com.ixroto.base.shown
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.AesUtil
import com.p2p.pppp_api.FakeCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** TabActivity as a signed-in user opens it, against the stubs/ API server and the fake camera. */
@RunWith(RobolectricTestRunner::class)
class TabActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, which stop shuts
     * down.
     */
    private val server = CamServer().start()

    init {
        // The server's device cipher runs each value through AesUtil.encrypt.
        server.deviceCipher = java.util.function.Function { AesUtil.encrypt(it, "YOUR_AES_KEY_16B") }
        AppStatusManager.APP_STATUS = 1
    }

    @After
    fun stop() {
        // Runs after every test, including those that never installed this camera.
        FakeCamera.uninstall("DEMO-000001-ABCDE")
        server.stop()
    }

    /** A signed-in account with these devices (uid to name). */
    private fun signedIn(vararg devices: Pair<String, String>): CamServer.Account {
        // Every device is added with type "1". The token and login JSON are saved in preferences,
        // so this must run before open.
        val account = server.addAccount("tabs@example.com", "x")
        devices.forEach { server.addDevice(account, it.first, it.second, "1") }
        SharedPreferencesUtil.putString("token", server.signIn(account))
        SharedPreferencesUtil.putString("login", server.login(account).toJson())
        return account
    }

    /**
     * setup() runs create, start and resume, so the activity comes back resumed and visible.
     */
    private fun open(): TabActivity = Robolectric.buildActivity(TabActivity::class.java).setup().get()

    /**
     * Up to 1200 rounds, each of which runs what the main looper has due now without moving its
     * clock, then checks, then sleeps 25 ms. That is at least 30 s of sleeping before it fails.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Depth-first texts of shown TextViews. A hidden view drops its whole subtree, and other
     * leaves give nothing. Buttons and EditTexts are TextViews, so their labels count too.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Exact match against one shown text, not a substring.
     */
    private fun Activity.shows(text: String) = text in texts(window.decorView)

    private fun Activity.find(text: String): View {
        // First TextView in depth-first order with exactly this text, shown or not; the !! fails
        // the test when none matches.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun routes() = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        .getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>

    /** A route of another part whose screen is not built yet opens a plain screen here, so its call can be seen. */
    private fun routeOf(path: String) {
        val routes = routes()
        // Loads the app group's generated table into the map first, so a real destination is kept
        // when one exists. Only a missing path gets plain Activity, grouped under its first
        // segment, e.g. "live" for "/live/LiveActivity".
        val table = Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app\$Group").getDeclaredConstructor().newInstance()
        (table as com.alibaba.android.arouter.facade.template.IRouteGroup).loadInto(routes)
        if (path !in routes) routes[path] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
    }

    /** The next screen the app started, from the tabs or through the application context. */
    private fun TabActivity.started(): Intent {
        var next: Intent? = null
        waitFor("a screen to start") {
            // The activity's own list is checked before the application's; each read removes the
            // intent it returns.
            next = shadowOf(this).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    @Test
    fun deviceTabListsTheDevicesWithTheirStateAndPullToRefreshReadsThemAgain() {
        // Only this device gets a fake camera, so only it can show Online.
        FakeCamera.install("DEMO-000001-ABCDE", "")
        val account = signedIn("DEMO-000001-ABCDE" to "Front door", "DEMO-000002-FGHIJ" to "Garden")
        val tabs = open()
        // The four tabs' labels, in order.
        assertEquals(listOf("Devices", "Messages", "Playback", "Mine"), listOf(R.id.rb_main, R.id.rb_news, R.id.rb_playback, R.id.rb_mine).map { tabs.findViewById<TextView>(it).shown().text.toString() })
        // The camera that answers comes online.
        val list = tabs.findViewById<RecyclerView>(R.id.lmr_list)
        waitFor("the devices and their state") { list.adapter?.itemCount == 2 && tabs.shows("Front door") && tabs.shows("Online") }
        // The online camera's row shows its service tiles as the adapter sets them: the AI alarm name once, on the one tile shown.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Front door" in texts(it) }
        // The AI alarm name appears exactly once among the row's shown texts.
        assertEquals(1, texts(row).count { it == com.ixroto.base.utils.AlarmTextManager.getAlarmName(tabs) })

        // Added on the server after the list is shown, so a third row can only come from a fresh
        // read.
        server.addDevice(account, "DEMO-000003-KLMNO", "Garage", "1")
        val refresh = tabs.findViewById<View>(R.id.rl_refresh_layout).shown()
        val t = SystemClock.uptimeMillis()
        // Drags from y 10 through 400 to 800 at x 100, all three events sharing one timestamp.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 800f)) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        waitFor("the list read again") { list.adapter?.itemCount == 3 }
    }

    @Test
    fun aCameraThatNeverAnswersIsListedOffline() {
        // No fake camera for this device, so it never answers.
        signedIn("DEMO-000004-PQRST" to "Shed")
        val tabs = open()
        val list = tabs.findViewById<RecyclerView>(R.id.lmr_list)
        // One row, holding both the name and "Offline".
        waitFor("the camera offline") { list.childCount == 1 && texts(list.getChildAt(0)).containsAll(listOf("Shed", "Offline")) }
    }

    @Test
    fun openingADeviceRoutesToLiveAndTheQuadButtonTakesTheListedDevices() {
        signedIn("DEMO-000001-ABCDE" to "Front door")
        // Registered before opening, so the click below has a destination.
        routeOf("/live/LiveActivity")
        val tabs = open()
        waitFor("the device") { tabs.shows("Front door") }
        // Walks up the parents from the name's TextView to the first view with a click listener,
        // the row, and clicks it.
        tabs.find("Front door").shown().let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        val live = tabs.started()
        // The started intent carries the tapped device as a DeviceInfo parcelable.
        assertEquals("DEMO-000001-ABCDE", live.getParcelableExtra<DeviceInfo>("deviceInfo")!!.did)

        routeOf("/live/FourLiveActivity")
        tabs.findViewById<View>(R.id.iv_four).shown().performClick()
        // The quad button passes the listed ids inside the liveDevs string.
        assertTrue(tabs.started().getStringExtra("liveDevs")!!.contains("DEMO-000001-ABCDE"))
    }

    @Test
    fun a4gCameraWithoutATrafficShopSaysSoWhenItsTrafficTileIsTapped() {
        // signedIn() adds no devices. This one is added straight to the returned account, with
        // type "12" rather than "1".
        server.addDevice(signedIn(), "DEMO-000004-PQRST", "Van", "12")
        val tabs = open()
        waitFor("the 4G camera") { tabs.shows("Van") }
        tabs.findViewById<View>(R.id.ll_only_traffic_layout).shown().performClick()
        // The tabs show other dialogs beside it (the notification prompts as they open, the update offer and the list's loading
        // dialog as answers come): the answer is the dialog that says so.
        val answer = tabs.getString(com.belsato.cloudbirds.res.R.string.no_out_lte_car)
        // Each dialog's window is walked with texts, so only a shown view with that text counts.
        waitFor("a dialog that shows \"$answer\"") { ShadowDialog.getShownDialogs().any { it.isShowing && answer in texts(it.window!!.decorView) } }
    }

    @Test
    fun anEmptyAccountShowsTheEmptyViewAndItsAddButtonOpensAdding() {
        signedIn()
        routeOf("/add/BleAddDeviceActivity")
        val tabs = open()
        waitFor("the empty view") { tabs.findViewById<View>(R.id.tv_empty)?.isShown == true }
        tabs.findViewById<View>(R.id.iv_small_add).shown().performClick()
        // The add button must start whatever destination the map holds for the path, real or the
        // plain placeholder.
        val adding = routes()["/add/BleAddDeviceActivity"]!!.destination.name
        assertEquals(adding, tabs.started().component!!.className)

        // The playback tab has no device to play back either: its own button adds one and goes back to the list.
        tabs.findViewById<View>(R.id.rb_playback).shown().performClick()
        waitFor("the playback tab's empty view") { tabs.findViewById<View>(R.id.ll_empty_layout)?.isShown == true }
        tabs.findViewById<View>(R.id.tv_bind_dev).shown().performClick()
        // Runs work the click posted before reading the started screen and the checked tab.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(adding, tabs.started().component!!.className)
        // After adding, the devices tab is checked again.
        assertTrue(tabs.findViewById<android.widget.RadioButton>(R.id.rb_main).isChecked)
    }

    @Test
    fun thePlaybackTabsDeviceChooserSwitchesToTheDeviceTapped() {
        signedIn("DEMO-000001-ABCDE" to "Front door", "DEMO-000002-FGHIJ" to "Garden")
        val tabs = open()
        // Also waits until both devices are stored in the database.
        waitFor("the devices") { tabs.shows("Front door") && listOf("DEMO-000001-ABCDE", "DEMO-000002-FGHIJ").all { com.ixroto.base.data.database.RoomDataBase.getDeviceInfo(it) != null } }
        tabs.findViewById<View>(R.id.rb_playback).shown().performClick()
        val title = tabs.supportFragmentManager.fragments.filterIsInstance<com.ixroto.main.fragment.PlayBackFragment>().single().binding.title
        // The title names the device played back; a tap on it lists the devices, a tap on the other one plays it back.
        waitFor("the device played back") { title.tvMenu.isShown && title.tvMenu.text.toString() in listOf("Front door", "Garden") }
        // The device not played back now, which the chooser must switch to.
        val other = if (title.tvMenu.text.toString() == "Front door") "Garden" else "Front door"
        title.tvMenu.shown().performClick()
        var rows: RecyclerView? = null
        waitFor("the device list") {
            // The chooser is a popup window; its list is looked up in the popup's content view.
            rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById<RecyclerView>(com.belsato.cloudbirds.base.R.id.rv_device)
            rows?.adapter?.itemCount == 2
        }
        val list = rows!!.shown()
        // Measured at 320 px wide and at most 470 px tall, then laid out by hand. A RecyclerView
        // creates its child rows only during layout, so without this childCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 320, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) }.first { other in texts(it) }.performClick()
        waitFor("the other device played back") { title.tvMenu.shown().text.toString() == other }
    }

    @Test
    fun aSearchOnThePlaybackTabKeepsTheDevicesEarlierSearches() {
        FakeCamera.install("DEMO-000001-ABCDE", "")
        signedIn("DEMO-000001-ABCDE" to "Front door")
        // Two earlier searches, "cat" then "car", stored before the screen opens.
        com.ixroto.base.data.sp.device.DeviceInfoSp.setMessageSearchHistory("DEMO-000001-ABCDE", """["cat","car"]""")
        val tabs = open()
        waitFor("the camera online") { tabs.shows("Front door") && tabs.shows("Online") }
        tabs.findViewById<View>(R.id.rb_playback).shown().performClick()
        val playback = tabs.supportFragmentManager.fragments.filterIsInstance<com.ixroto.main.fragment.PlayBackFragment>().single()
        // The search button shows once the day's recordings are listed; the search screen hands back what was searched.
        waitFor("the search button") { playback.binding.title.ivRight3.isShown }
        playback.binding.title.ivRight3.performClick()
        // The search screen's intent is answered with RESULT_OK and "person".
        shadowOf(tabs).receiveResult(tabs.started(), Activity.RESULT_OK, Intent().putExtra("searchKey", "person"))
        waitFor("the search bar") { playback.binding.etSearch.isShown }
        playback.binding.etSearch.setText("dog")
        playback.binding.tvSearch.shown().performClick()
        // "dog" goes in front of the earlier searches. "person", returned from the search screen,
        // is not in the stored history.
        assertEquals("""["dog","cat","car"]""", com.ixroto.base.data.sp.device.DeviceInfoSp.getMessageSearchHistory("DEMO-000001-ABCDE"))
    }

    @Test
    fun anAiAlarmOrderAwaitingPaymentShowsItsBannerWhosePayButtonOpensTheOrderPage() {
        signedIn("DEMO-000001-ABCDE" to "Front door")
        // The order the server reports for this device; its packageId "7" is what the pay page's
        // params are checked for.
        server.tabs.alarmOrders["DEMO-000001-ABCDE"] = mapOf(
            "did" to "DEMO-000001-ABCDE", "packageName" to "AI alarm", "packageId" to "7", "storeDuration" to 30,
            "originalPrice" to "9.99", "currentPrice" to "4.99", "dailyPrice" to "0.17", "currency" to "USD", "status" to 0,
            "monthDuration" to 1, "dayDuration" to 0, "serviceStatus" to "0", "level" to "1", "autoRenew" to "0",
            "displayWx" to "0", "displayZfb" to "0", "currencySymbol" to "$", "localCurrency" to "USD",
            "convertAmount" to "", "convertPrice" to "", "localCountry" to "US")
        val tabs = open()
        waitFor("the device") { tabs.shows("Front door") }
        // The list asks for order reminders 3 s after it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("the alarm order banner") { tabs.findViewById<View>(R.id.i_ai_alarm_order).isShown }
        assertTrue(tabs.shows(tabs.getString(com.belsato.cloudbirds.res.R.string.security_will_activation_alarm_hind)))

        tabs.findViewById<View>(R.id.tv_alarm_buy).shown().performClick()
        val pay = tabs.started()
        assertEquals(com.ixroto.web.WebHalfActivity::class.java.name, pay.component!!.className)
        // The pay page gets the order-pay URL and shouldSmartAlarm set to true.
        assertTrue(pay.getStringExtra("url")!!.contains("/cloudstorge/birds/orderPay?") && pay.getBooleanExtra("shouldSmartAlarm", false))
        // packageId travels as the JSON string "7", not as a number.
        assertTrue(pay.getStringExtra("params")!!.contains("\"packageId\":\"7\""))
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // The version the server reports as the latest.
        server.appVersion = "7.3.0"
        signedIn()
        val tabs = open()
        // The tabs show other dialogs as they open (the notification prompts, the list's loading dialog), before or after the
        // server's answer: the update offer is the dialog with its button.
        val update = com.belsato.cloudbirds.base.R.id.tv_now_update
        waitFor("the update dialog") { dialogWith(update) != null }
        // Looked up again, since the dialog found in the wait is not kept.
        dialogWith(update)!!.findViewById<View>(update).shown().performClick()
        val install = tabs.started()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "down/ixroto_iot.apk")
        // The downloaded file, read as text, must equal the server's apk bytes decoded the same
        // way.
        assertEquals(String(server.tabs.apk), apk.readText())
    }
}
