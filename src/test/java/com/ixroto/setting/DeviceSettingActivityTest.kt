/*
 * Drives DeviceSettingActivity and several older activities under Robolectric against a local
 * CamServer and a FakeCamera installed for one did. Each test checks that a setting changed
 * through the page is what the camera or the server reports afterwards. Most tests open the
 * activity through open(), wait for connected(), press bound views, then use waitFor to pump the
 * main looper until a LiveData value or server record matches, or 30 s pass. Every controller
 * opened is kept in opened so that tearDown can destroy it before P2P connections are closed, the
 * fake camera removed and the server stopped. Tests of the older pages add a CameraMate to OWN's
 * camera list and take it out again in finally.
 */
package com.ixroto.setting

import com.ixroto.base.app.App
import com.ixroto.base.shown
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cam.server.CamServer
import com.belsato.cloudbirds.base.R as BaseR
import com.belsato.cloudbirds.setting.R as SettingR
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.dialog.NormalUpdateDialog
import com.ixroto.base.dialog.TfFormatAdDialog
import com.ixroto.base.utils.AesUtil
import com.ixroto.setting.fragment.DeviceAlarmSettingFragment
import com.ixroto.setting.fragment.DeviceInfoFragment
import com.ixroto.setting.fragment.DeviceSettingFragment
import com.ixroto.setting.fragment.DeviceWifiSettingFragment
import com.ixroto.setting.fragment.DeviceWorkModeFragment
import com.ixroto.setting.fragment.DeviceRecordVideoManagerFragment
import com.ixroto.setting.fragment.DeviceRepairFragment
import com.ixroto.setting.fragment.DeviceSettingMoveFollowFragment
import org.robolectric.shadows.ShadowDialog
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.WifiAp
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import androidx.fragment.app.Fragment
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.setting.fragment.DeviceFeedingPlanFragment
import com.ixroto.setting.fragment.DeviceLedSettingFragment
import com.ixroto.setting.fragment.DeviceRegularFeedingFragment
import com.ixroto.setting.fragment.DeviceStreetHighLightSettingFragment
import com.ixroto.setting.fragment.DeviceTimeZoneSettingFragment
import com.ixroto.setting.viewmode.SettingViewMode
import androidx.lifecycle.ViewModelProvider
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import android.widget.RadioButton
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.setting.fragment.DeviceLightModeFragment
import com.ixroto.setting.fragment.DeviceLightProtectionDetailFragment
import com.ixroto.setting.fragment.DeviceLightProtectionFragment
import com.ixroto.setting.fragment.DevicePetHandleFoodRecordFragment
import com.ixroto.setting.fragment.DevicePtzControlFragment
import com.ixroto.setting.fragment.DeviceQrCodeFragment
import com.ixroto.setting.fragment.DeviceScreenTimeOutFragment
import com.ixroto.setting.fragment.DeviceSettingStreetLightSettingFragment
import com.ixroto.setting.fragment.DeviceSettingVoiceFragment
import com.ixroto.setting.fragment.DeviceStreetDefaultLightSettingFragment
import com.ixroto.setting.fragment.DeviceVoiceSettingFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.ixroto.setting.fragment.DeviceAiAlarmAddEditFragment
import com.ixroto.setting.fragment.DeviceSetPicFragment
import com.ixroto.setting.view.AiAlarmTabEdit
import com.ixroto.setting.fragment.DeviceSettingAiGuardianFragment
import org.robolectric.shadows.ShadowContentResolver
import ppcs.sdk.P2pSDK
import android.widget.NumberPicker
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout
import com.ixroto.setting.dialog.PlanRecordTimeSelectDialogFragment
import com.ixroto.setting.fragment.DeviceRecordPlanAddFragment
import android.view.MotionEvent
import com.ixroto.setting.fragment.DevicePirSettingFragment
import com.ixroto.setting.fragment.DeviceProtectionSettingDetailFragment
import com.ixroto.setting.fragment.DeviceProtectionSettingFragment
import com.ixroto.setting.fragment.DeviceStreetLightProtectionFragment
import com.ixroto.setting.fragment.DeviceStreetProtectionDetailFragment
import com.ixroto.setting.view.ScheduleDayLineEdit
import com.belsato.cloudbirds.R as OldR
import com.belsato.cloudbirds.ac.AlarmSettingActivity
import com.belsato.cloudbirds.ac.ConfigureCameraActivity
import com.belsato.cloudbirds.ac.ExplosionProofDisassemblyAC
import com.belsato.cloudbirds.ac.HostNameTabActivity
import com.belsato.cloudbirds.ac.LightSetAC
import com.belsato.cloudbirds.ac.TFInfoAC
import com.belsato.own.app.OWN
import com.belsato.own.box.Prefs
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.ixrelor.ipcam.lib.util.CMDUtil
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import com.kyleduo.switchbutton.SwitchButton

/**
 * The device settings against the fake camera: each page reads the camera's value and a change made
 * on the page is what the camera answers afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceSettingActivityTest {
    /**
     * The one camera id used for the fake camera, the DeviceInfo passed to the page and the
     * server's records.
     */
    private val did = "TEST-000009-SETTG"
    /**
     * Each activity controller open() built, destroyed in tearDown even when a test fails part
     * way.
     */
    private val opened = ArrayList<ActivityController<DeviceSettingActivity>>()
    /**
     * Started as each test instance is made; JUnit builds a new instance per test, so no server
     * state carries over between tests.
     */
    private val server = CamServer().start().apply {
        // The app hides the did under one of two keys, by endpoint.
        settings.didDecoder = java.util.function.Function {
            // A did that decrypts to an empty string under the first key is tried again under the
            // second.
            AesUtil.decrypt(it, "YOUR_AES_KEY_16B").ifEmpty { AesUtil.decrypt(it, "AES_KEY_PLACEHOLDER") }
        }
    }

    @Before
    fun setUp() {
        // As after the splash page: the app is running, so no restart is asked for.
        AppStatusManager.APP_STATUS = 1
        // The password matches the pwd open() puts in DeviceInfo, so the page's login succeeds.
        FakeCamera.install(did, "secret")
        // The P2P SDK is set up with the test application before any page tries to connect.
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Each page is taken through pause, stop and destroy, the reverse of setup(), before the
        // connections are closed.
        opened.forEach { it.pause().stop().destroy() }
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
        server.stop()
    }

    /**
     * fromType chooses the page the activity opens on; type becomes devType, and tests pass values
     * such as 12, 13, 16, 21 or 68 where an item is shown only for that kind of camera.
     */
    private fun open(fromType: Int = DeviceSettingActivity.FROM_DEVICE_LIST, type: String = "1"): DeviceSettingActivity {
        val info = DeviceInfo().apply {
            did = this@DeviceSettingActivityTest.did
            pwd = "secret"
            devType = type
            devName = "Garden"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity::class.java)
            .putExtra("deviceInfo", info).putExtra("fromType", fromType)
        // setup() runs create, start, resume and makes the activity visible, so its first page is
        // already shown when this returns.
        val controller = Robolectric.buildActivity(DeviceSettingActivity::class.java, intent).setup()
        opened.add(controller)
        return controller.get()
    }

    /**
     * Polls on the test thread until the condition holds or 30 s of real time have passed. Each
     * round moves the main looper 50 ms of virtual time and then sleeps 20 ms, so both delayed
     * main-thread work and background network or P2P threads can make progress.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // The message names what was awaited, so a timeout shows which step never happened.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * The settings list page, found only while it is the visible DeviceSettingFragment.
     */
    private fun DeviceSettingActivity.root() = page<DeviceSettingFragment>()

    /** Types text into the open input dialog, if any, and presses its sure button. */
    private fun answerDialog(text: String? = null) {
        // The latest dialog any page showed; the caller has just pressed the item that opens it.
        val dialog = ShadowDialog.getLatestDialog()
        text?.let { dialog.findViewById<EditText>(BaseR.id.et_input).setText(it) }
        dialog.findViewById<View>(BaseR.id.tv_sure).shown().performClick()
    }

    /**
     * ViewModelProvider on the activity hands back the same SettingViewMode from its store on
     * every call, so each call here sees the LiveData the pages update.
     */
    private fun DeviceSettingActivity.viewMode() = ViewModelProvider(this)[SettingViewMode::class.java]

    /**
     * Throws when no visible fragment of type T exists, so finding a page also checks that it is
     * on screen.
     */
    private inline fun <reified T : Fragment> DeviceSettingActivity.page(): T =
        supportFragmentManager.fragments.first { it is T && it.isVisible } as T

    /**
     * ret 0 in the login answer is taken as the camera being reachable; most settings commands are
     * only answered after this.
     */
    private fun DeviceSettingActivity.connected() =
        waitFor("login") { viewMode().loginLiveData.value?.ret == 0 }

    @Test
    fun timeZonePageSendsTheChosenZone() {
        val activity = open()
        activity.connected()
        activity.showDeviceTimeZoneSettingFragment()
        val page = activity.page<DeviceTimeZoneSettingFragment>()
        // The map's key is written as 5 + 30, and it matches the gmtDiff of 5 and dstOn of 30 read
        // back at the end; getValue throws if the key is missing.
        val row = DeviceTimeZoneSettingFragment.TIME_ZONE_INDEX_Str.getValue(5 + 30)
        // The zone list opens under the current zone's row.
        page.binding.rlNowTimeZoneLayout.shown().performClick()
        ShadowLooper.idleMainLooper()
        // The list is scrolled first because findViewHolderForAdapterPosition returns null for a
        // row that has no view yet.
        page.binding.rvTimeZoneList.scrollToPosition(row)
        ShadowLooper.idleMainLooper()
        page.binding.rvTimeZoneList.findViewHolderForAdapterPosition(row)!!.itemView.shown().performClick()
        // The right button of the title bar saves the chosen zone.
        activity.findViewById<android.view.View>(com.belsato.cloudbirds.base.R.id.tv_right).shown().performClick()

        // The page reads the zone back from the camera after the save, so the value here comes
        // from the camera.
        waitFor("zone read back") { activity.viewMode().getTimeZoneLiveData.value?.gmtDiff == 5 }
        assertEquals(30, activity.viewMode().getTimeZoneLiveData.value!!.dstOn)
    }

    @Test
    fun ledPageSwitchesTheLed() {
        val activity = open()
        activity.connected()
        activity.showDeviceLedSettingFragment()
        val page = activity.page<DeviceLedSettingFragment>()
        // The LED starts off on the fake camera; one press is expected to turn it on.
        page.binding.mivLedLight.switch.shown().performClick()
        waitFor("led read back") { activity.viewMode().getLedStateLiveData.value?.status == 1 }
        // The switch shows the state the camera answered, not just the press.
        assertTrue(page.binding.mivLedLight.switch.shown().isChecked)
    }

    @Test
    fun streetLampNightModeAndDefaultBrightnessAreSent() {
        val activity = open()
        activity.connected()
        activity.showStreetLightSettingFragment()
        // The high-light page is opened over the street light page, so back returns to that page
        // below.
        activity.showStreetHighLightSettingFragment()
        val page = activity.page<DeviceStreetHighLightSettingFragment>()
        page.binding.clSomeOnePassLayout.shown().performClick()
        waitFor("mode read back") {
            // Pressing the someone-passes row sends that mode, and the camera's answer must carry
            // it.
            activity.viewMode().getStreetHighLightLiveData.value?.state == DeviceStreetHighLightSettingFragment.MODE_SOMEONE_PASS
        }
        assertTrue(page.binding.cbSomeOnPass.shown().isChecked)

        activity.back()
        activity.page<DeviceSettingStreetLightSettingFragment>().binding.tvDefaultLightSavePower.shown().performClick()
        val light = activity.page<DeviceStreetDefaultLightSettingFragment>()
        // Setting progress in code does not call onStopTrackingTouch, so the test calls the
        // listener itself, as a finger lifted from the bar would.
        light.binding.skLight.progress = 40
        shadowOf(light.binding.skLight).onSeekBarChangeListener.onStopTrackingTouch(light.binding.skLight)
        waitFor("brightness read back") { activity.viewMode().getStreetLowLightLiveData.value == 40 }
        // The label shows the brightness the camera reported, as a percentage.
        assertEquals("40%", light.binding.tvLight.shown().text.toString())
    }

    @Test
    fun feedingPlanIsAddedFromTheLiveEntry() {
        // Entered from live view, the activity opens straight on the regular feeding list.
        val activity = open(DeviceSettingActivity.FROM_LIVE_GOTO_REGULAR_FEEDING)
        activity.connected()
        val list = activity.page<DeviceRegularFeedingFragment>()
        list.binding.addPlanLayout.shown().performClick()
        ShadowLooper.idleMainLooper()
        val plan = activity.page<DeviceFeedingPlanFragment>()
        // Monday is picked so that the plan has at least one day before it is saved.
        plan.binding.llMonday.shown().performClick()
        plan.binding.tvSave.shown().performClick()

        // Saving returns to the list page; the plan count is checked only after that.
        waitFor("back on the list") { activity.supportFragmentManager.fragments.any { it is DeviceRegularFeedingFragment && it.isVisible } }
        // The camera holds one plan node, and the list shows that one row.
        waitFor("plan read back") { activity.viewMode().getFeedPetPlanNodes.value?.size == 1 }
        assertEquals(1, list.binding.rvPlanFreeing.adapter!!.itemCount)
        // Back from the list closes the page opened from live view.
        activity.back()
        // With no settings root under it, back from this list finishes the whole activity.
        assertTrue(activity.isFinishing)
    }

    // ---- root page ----

    @Test
    fun rootPageRenamesTheDevice() {
        val activity = open()
        activity.connected()
        activity.root().binding.tvDeviceName.shown().performClick()
        // The new name is typed into the rename dialog and confirmed.
        answerDialog("Porch")
        waitFor("name shown") { activity.root().binding.tvDeviceName.text.toString() == "Porch" }
        // The name also reached the server's record for this did.
        assertEquals("Porch", server.settings.names[did])
    }

    @Test
    fun olderNamePageOpensTheCloudOfferOnceAfterTheRename() {
        // The plan answer's data is a JSON string; displayCloud 1 makes the page offer cloud
        // storage after the rename.
        server.handlers["/storage/plan"] = CamServer.Handler {
            mapOf("code" to "0", "data" to "{\"displayMarket\":\"Offer\",\"displayCloud\":\"1\",\"list\":\"[]\"}")
        }
        // The rename succeeds on the server, so the page goes on to close.
        server.handlers["/dev/update_name"] = CamServer.Handler { mapOf("status" to "0") }
        // The older page finds the camera by did in OWN's camera list, so it is added there first.
        val camera = CameraMate(1, "Garden", did, "secret", "1")
        OWN.own().cameras.add(camera)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), HostNameTabActivity::class.java)
                .putExtra("_did", did).putExtra("hostName", "Garden")
            val page = Robolectric.buildActivity(HostNameTabActivity::class.java, intent).setup().get()
            // displayCloud is a private field of the page; it is read by reflection to know that
            // the plan answer has been handled.
            waitFor("plan read") { ReflectionHelpers.getField<String>(page, "displayCloud") == "1" }
            page.findViewById<EditText>(OldR.id.host_name).setText("Porch")
            page.findViewById<View>(OldR.id.host_name_save).shown().performClick()
            // The local camera is renamed and the page closes once the server accepts the rename.
            waitFor("renamed and left") { camera.name == "Porch" && page.isFinishing }
            ShadowLooper.idleMainLooper()
            // Every started activity is drained until none is left; exactly one start of the cloud
            // offer page may be among them, so a second start would fail the test.
            val offers = generateSequence { shadowOf(page).nextStartedActivity }
                .count { it.component?.className == ConfigureCameraActivity::class.java.name }
            assertEquals(1, offers)
        } finally {
            // OWN's list outlives the test, so the camera is taken out even when an assertion
            // fails.
            OWN.own().cameras.remove(camera)
        }
    }

    @Test
    fun olderCloudOfferPageShowsPushOffWhenTheUserTurnedItOff() {
        val camera = CameraMate(1, "Garden", did, "secret", "1")
        OWN.own().cameras.add(camera)
        // As the alarm page saves it once push is turned off.
        Prefs.put(did + "_switch", 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfigureCameraActivity::class.java).putExtra("did", did)
        val page = Robolectric.buildActivity(ConfigureCameraActivity::class.java, intent).setup()
        try {
            // The alarm switch of the offer page reflects that saved state and stays off.
            assertTrue(!page.get().findViewById<SwitchButton>(OldR.id.switch_alarm).shown().isChecked)
        } finally {
            page.pause().stop().destroy()
            OWN.own().cameras.remove(camera)
        }
    }

    @Test
    fun rootPageFlipsThePicture() {
        val activity = open()
        activity.connected()
        val flip = activity.root().binding.mivPictureFlip
        // The flip row is shown only after the camera's flip setting has been read.
        waitFor("flip read") { flip.visibility == View.VISIBLE }
        flip.switch.shown().performClick()
        // The set answer is waited for before asking again, so the read that follows sees the new
        // value.
        waitFor("flip set") { activity.viewMode().setVideoFlipLiveData.value != null }
        activity.viewMode().getVideoFlip()
        // The read after the set must report 3 from the camera.
        waitFor("flip read back") { activity.viewMode().getVideoFlipLiveData.value == 3 }
    }

    @Test
    fun rootPageCopiesTheDid() {
        val activity = open()
        // No connect is waited for: the did is copied from the page's own data.
        activity.root().binding.tvCopy.shown().performClick()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(did, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun rootPageSharesTheDeviceLogAfterFifteenTapsOnTheAvatar() {
        val activity = open()
        activity.connected()
        // Fifteen presses on the avatar start sharing the device log.
        repeat(15) { activity.root().binding.ivAvatar.shown().performClick() }
        var shared: Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null result is kept across
        // later rounds.
        waitFor("log shared") { shared = shadowOf(activity).nextStartedActivity ?: shared; shared != null }
        // The started intent is a chooser; the send intent inside it carries the zip's content uri
        // as its stream.
        val zip = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The zip is looked up in the app's external cache under the uri's last path segment.
        val file = java.io.File(activity.externalCacheDir, zip.lastPathSegment!!)
        // The archive is opened with the password given here and must hold exactly one entry;
        // single() throws otherwise.
        val log = net.lingala.zip4j.ZipFile(file, "SETTG!@".toCharArray()).let { it.getInputStream(it.fileHeaders.single()).readBytes() }
        // The log text the fake camera gives for this did, with one trailing newline.
        assertEquals("log of $did\n", String(log))
    }

    @Test
    fun rootPageRebootsTheCamera() {
        val activity = open()
        activity.connected()
        activity.root().binding.btnRestartDevice.shown().performClick()
        // The reboot needs a confirmation; the dialog has no input, so only the sure button is
        // pressed.
        answerDialog()
        // 0 is the camera's answer to the reboot command.
        waitFor("reboot answered") { activity.viewMode().resetDeviceLiveData.value == 0 }
    }

    @Test
    fun rootPageDeletesTheDeviceAndCloses() {
        // A logged-in user with id 7 and a stored count of two devices, both used by the delete.
        SharedPreferencesUtil.putString("login", "{\"id\":7}")
        SharedPreferencesUtil.putInt("device_all_count", 2)
        val activity = open()
        activity.connected()
        activity.root().binding.btnDeleteDevice.shown().performClick()
        answerDialog()
        waitFor("closed") { activity.isFinishing }
        // The server got one delete, for this did only.
        assertEquals(listOf(did), server.settings.deleted)
        // The stored device count drops by one, from 2 to 1.
        assertEquals(1, SharedPreferencesUtil.getInt("device_all_count"))
    }

    // ---- device info, Wi-Fi, alarm ----

    @Test
    fun deviceInfoShowsTheFirmwareAndOffersTheUpdate() {
        // The server offers a newer firmware than the one the fake camera reports.
        server.settings.firmware[did] = "V2.0.0.1"
        val activity = open()
        activity.connected()
        activity.root().binding.mivDeviceInfo.shown().performClick()
        val info = activity.page<DeviceInfoFragment>()
        // The version shown comes from the camera and starts with V1.0.0, older than the server's.
        waitFor("version read") { info.binding.mivFirmwareVersion.tvRight.text.startsWith("V1.0.0") }
        waitFor("update offered") { activity.viewMode().checkDeviceFlashUpdateLiveData.value?.version == "V2.0.0.1" }
        // Queued main-thread work runs so that the page has handled the update answer before its
        // update row is pressed.
        ShadowLooper.idleMainLooper()
        info.binding.mivFlashUpdate.shown().performClick()
        // Pressing the update row opens the update dialog when the server offers a newer version.
        assertTrue(ShadowDialog.getLatestDialog() is NormalUpdateDialog)
    }

    @Test
    fun wifiPageSendsTheChosenNetwork() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivWifi.shown().performClick()
        val wifi = activity.page<DeviceWifiSettingFragment>()
        // The camera's own (empty) scan comes first; a value posted together with it would be dropped.
        waitFor("scan answered") { activity.viewMode().deviceWifiApListLiveData.value != null }
        // The networks the camera sees: one with a password.
        val ap = WifiAp(ByteBuffer.wrap("HomeNet".toByteArray().copyOf(32) + byteArrayOf(1, 4, 80, 0)))
        // The list is posted as if it had come from the camera, after the camera's own answer has
        // already been delivered.
        activity.viewMode().deviceWifiApListLiveData.postValue(
            CMD.IOTYPE_USER_IPCAM_LISTWIFIAP.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP().apply { wifiAps.add(ap) })
        // The row appears only after the main looper has handled the post and laid out the list.
        waitFor("list shown") { wifi.binding.rvList.findViewHolderForAdapterPosition(0) != null }
        wifi.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        // A network with a password asks for it in an input dialog before it is sent.
        answerDialog("secret99")
        // 0 is the camera's answer to the new Wi-Fi settings.
        waitFor("camera answered") { activity.viewMode().setWifiInfoLiveData.value == 0 }
    }

    @Test
    fun alarmPageSetsTheMotionSensitivity() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivAlarm.shown().performClick()
        val alarm = activity.page<DeviceAlarmSettingFragment>()
        alarm.binding.mivDetectionSensitivity.shown().performClick()
        // Row 2 of the sensitivity menu; the camera is expected to report it back as 25.
        alarm.chooseInMenu(2)
        waitFor("sensitivity set") { activity.viewMode().setMotionDetectLiveData.value != null }
        // The set answer does not hold the value, so the setting is asked for again and checked.
        activity.viewMode().getMotionDetect_2()
        waitFor("sensitivity read back") { activity.viewMode().getMotionDetectLiveData.value?.sensitivity == 25 }
    }

    @Test
    fun alarmPageSwitchesOnPersonDetectionAndItsBox() {
        // Type 16 is a camera whose alarm page offers person detection.
        val activity = open(type = "16")
        activity.connected()
        activity.root().binding.mivAlarm.shown().performClick()
        val alarm = activity.page<DeviceAlarmSettingFragment>()
        waitFor("detection read") { alarm.binding.mivHumanoidFaceDetection.visibility == View.VISIBLE }
        alarm.binding.mivHumanoidFaceDetection.switch.shown().performClick()
        // The box row is offered only once detection is on.
        waitFor("box offered") { alarm.binding.mivHumanoidFaceBox.visibility == View.VISIBLE }
        alarm.binding.mivHumanoidFaceBox.switch.shown().performClick()
        waitFor("box set") { activity.viewMode().mainSetPersonOsdDataLive.value?.result == 0 }
        // Both settings are asked for again on channel 0, so the checks below use the camera's
        // fresh answers.
        activity.viewMode().getPersonDetect(0)
        activity.viewMode().getPersonOsd(0)
        waitFor("detection read back") { activity.viewMode().mainGetPersonDetectDataLive.value?.result == 1 }
        waitFor("box read back") { activity.viewMode().mainGetPersonOsdDataLive.value?.result == 1 }
        // The box switch still shows on after the fresh answers have arrived.
        assertTrue(alarm.binding.mivHumanoidFaceBox.switch.shown().isChecked)
    }

    /** Picks a row of the alarm page's open menu dialog and presses its sure button. */
    private fun DeviceAlarmSettingFragment.chooseInMenu(row: Int) {
        // The menu dialog fragment is committed on the main looper; it is run first so the tag
        // lookup finds the fragment.
        ShadowLooper.idleMainLooper()
        val menu = childFragmentManager.findFragmentByTag("DeviceDetectionMenuDialogFragment")!!.requireView()
        // The dialog's list is measured and laid out by hand so that the row's view holder exists.
        menu.findViewById<RecyclerView>(SettingR.id.rv_list).laidOut().findViewHolderForAdapterPosition(row)!!.itemView.shown().performClick()
        menu.findViewById<View>(SettingR.id.tv_sure).shown().performClick()
    }

    @Test
    fun alarmPageSetsTheMessageInterval() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivAlarm.shown().performClick()
        val alarm = activity.page<DeviceAlarmSettingFragment>()
        alarm.binding.mivAlarmInterval.shown().performClick()
        alarm.chooseInMenu(2)
        // Row 2 of the interval menu is shown as five minutes.
        waitFor("interval shown") { alarm.binding.mivAlarmInterval.tvContent.text.toString() == activity.getString(com.belsato.cloudbirds.res.R.string.five_m) }
        // The server stores the interval in seconds: 300, five minutes.
        assertEquals("300", server.settings.pushTimes[did])
    }

    /** The older P2P layer's connect states and answers of a camera, by type, while it is registered. */
    private inner class OldAnswers(private val camera: String = did) : IpCamInterFace {
        /**
         * Both lists can be appended from the P2P callbacks while the test thread reads them,
         * hence lists that are safe for concurrent reading.
         */
        val types = java.util.concurrent.CopyOnWriteArrayList<Int>()
        val connects = java.util.concurrent.CopyOnWriteArrayList<Int>()
        /**
         * Answers of other cameras are ignored, so two listeners can be registered at once.
         */
        override fun onConnect(response: P2p_Action_Response) { if (response.did == camera) connects.add(response.ret_Connect) }
        /**
         * Only the first command type of each incoming answer is recorded.
         */
        override fun onCmdIn(response: P2p_Action_Response) { if (response.did == camera) types.add(response.ret_CmdIn.ioCtrlType[0]) }
        override fun onVideo(response: P2p_Action_Response) {}
        override fun onCmdOut(response: P2p_Action_Response) {}
        override fun onLanSearch(list: ArrayList<LanSearchData>) {}
        /**
         * An answer's command type is the request's type plus one, so this counts the camera's
         * keep-alive answers.
         */
        fun keepAlives() = types.count { it == CMDUtil.IOTYPE_KEEP_ALIVE_REQ + 1 }
    }

    /** The older tamper page of a battery camera, with the camera's answers. */
    private fun openOldTamperPage(check: (ActivityController<ExplosionProofDisassemblyAC>, OldAnswers) -> Unit) {
        // Type 37 is the battery camera whose pages keep the camera awake with keep-alives.
        val camera = CameraMate(1, "Garden", did, "secret", "37")
        OWN.own().cameras.add(camera)
        val answers = OldAnswers()
        IpCamManager.getInstance().setIpCamInterFace(answers)
        val intent = Intent(RuntimeEnvironment.getApplication(), ExplosionProofDisassemblyAC::class.java).putExtra("did", did)
        val page = Robolectric.buildActivity(ExplosionProofDisassemblyAC::class.java, intent).setup()
        try {
            // The page sends one keep-alive as it opens; its answer shows the camera is connected.
            waitFor("first keep-alive") { answers.keepAlives() == 1 }
            check(page, answers)
        } finally {
            // The check may have destroyed the page already, and destroying it twice is skipped.
            if (!page.get().isDestroyed) page.pause().stop().destroy()
            IpCamManager.getInstance().removeIpCamInterFace(answers)
            // The P2P session of this did is dropped, so a later test connects from scratch.
            IpCamManager.getInstance().removeApi(did)
            OWN.own().cameras.remove(camera)
        }
    }

    @Test
    fun olderTamperPageRenewsTheBatteryCamerasKeepAliveWhileShown() = openOldTamperPage { _, answers ->
        // Shown in the foreground, the camera is kept awake: 55 s later the keep-alive is renewed.
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS)
        // Exactly one more keep-alive answer after the 55 s advanced on the main looper.
        waitFor("keep-alive renewed") { answers.keepAlives() == 2 }
    }

    @Test
    fun olderTamperPageLeftStartsNoKeepAliveWhenAnotherCameraConnects() = openOldTamperPage { page, answers ->
        page.pause().stop().destroy()
        // Another page connects another camera; the page that is gone keeps its own camera awake no more.
        val other = "TEST-000010-SETTH"
        // A second fake camera, so the connect below is real traffic through the same P2P layer.
        FakeCamera.install(other, "secret")
        val camera = CameraMate(2, "Porch", other, "secret", "1")
        OWN.own().cameras.add(camera)
        val otherAnswers = OldAnswers(other)
        IpCamManager.getInstance().setIpCamInterFace(otherAnswers)
        try {
            IpCamManager.getInstance().connect(other, "secret")
            // The other camera's last connect state must be CONNECTED before going on.
            waitFor("other camera connected") { otherAnswers.connects.lastOrNull() == IpCamManager.CONNECTED }
            // Main-thread work queued by the connect is run, so any keep-alive it would start is
            // sent now.
            ShadowLooper.idleMainLooper()
            // Request type 816 to the first camera with four zero bytes; its answer, type 817,
            // proves the first camera still answers later traffic.
            IpCamManager.getInstance().sendCmd(CMD_Head(did, 0, 816, ByteArray(4)))
            waitFor("device info") { 817 in answers.types }
            // The first camera's keep-alive count is still 1, checked only after a later answer
            // from it came in.
            assertEquals(1, answers.keepAlives())
        } finally {
            IpCamManager.getInstance().removeIpCamInterFace(otherAnswers)
            IpCamManager.getInstance().removeApi(other)
            OWN.own().cameras.remove(camera)
            FakeCamera.uninstall(other)
        }
    }

    /** Whether the setting pages' loading dialog is up. */
    private fun loading() = ShadowDialog.getShownDialogs().any { it is com.ixroto.base.dialog.LoadingDialog && it.isShowing }

    /** The older pages' message boxes now showing this text. */
    private fun oldMessages(text: String) = ShadowDialog.getShownDialogs()
        .count { it is android.app.AlertDialog && it.isShowing && shadowOf(it).message?.toString() == text }

    @Test
    fun olderLightPageLeftShowsNoAnswerOfTheNextOne() {
        // Type 37 again, the camera whose pages send keep-alives.
        val camera = CameraMate(1, "Garden", did, "secret", "37")
        OWN.own().cameras.add(camera)
        val answers = OldAnswers()
        IpCamManager.getInstance().setIpCamInterFace(answers)
        val intent = Intent(RuntimeEnvironment.getApplication(), LightSetAC::class.java).putExtra("did", did)
        val left = Robolectric.buildActivity(LightSetAC::class.java, intent).setup()
        var page: ActivityController<LightSetAC>? = null
        try {
            // The first page is connected to the camera before it is destroyed.
            waitFor("first keep-alive") { answers.keepAlives() == 1 }
            left.pause().stop().destroy()
            // The light page opened again sets the light; the one left is told nothing.
            page = Robolectric.buildActivity(LightSetAC::class.java, intent).setup()
            page.get().findViewById<SwitchButton>(OldR.id.st_light).shown().performClick()
            val done = page.get().getString(OldR.string.host_setting_success)
            // The success message is waited for as shown at least once.
            waitFor("set told") { oldMessages(done) > 0 }
            // Remaining main-thread work runs, so a second message from the destroyed page would
            // show before the count.
            ShadowLooper.idleMainLooper()
            // Only the new page shows the success message.
            assertEquals(1, oldMessages(done))
        } finally {
            // The first page is normally destroyed already; it is destroyed here only if the test
            // stopped before that.
            if (!left.get().isDestroyed) left.pause().stop().destroy()
            page?.pause()?.stop()?.destroy()
            IpCamManager.getInstance().removeIpCamInterFace(answers)
            IpCamManager.getInstance().removeApi(did)
            OWN.own().cameras.remove(camera)
        }
    }

    /** The older alarm page of a camera with no push mapping and no push service, with its push switch turned on. */
    private fun switchOldAlarmPush(check: (AlarmSettingActivity) -> Unit = {}) {
        val camera = CameraMate(1, "Garden", did, "secret", "1")
        OWN.own().cameras.add(camera)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity::class.java).putExtra("did", did)
        val page = Robolectric.buildActivity(AlarmSettingActivity::class.java, intent).setup()
        try {
            // Switching push on asks the server, which in both tests below cannot provide a push
            // service.
            page.get().findViewById<SwitchButton>(OldR.id.st_vilibale).shown().performClick()
            // The page refuses with its setting-failed message.
            waitFor("refused") { oldMessages(page.get().getString(OldR.string.host_setting_fail)) > 0 }
            ShadowLooper.idleMainLooper()
            check(page.get())
        } finally {
            page.pause().stop().destroy()
            OWN.own().cameras.remove(camera)
        }
    }

    @Test
    fun olderAlarmPagePushWithoutAPushServiceIsRefusedAndFreesThePage() {
        // The server answers success with an empty list of devices, so there is no push mapping
        // for this did.
        server.handlers["/dev/get"] = CamServer.Handler { mapOf("status" to "0", "data" to emptyList<Any>()) }
        switchOldAlarmPush { page ->
            assertTrue(ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog && it.isShowing })
            assertTrue(!page.findViewById<SwitchButton>(OldR.id.st_vilibale).isChecked)
        }
    }

    @Test
    fun olderAlarmPagePushWithTheServerDownIsRefused() {
        // The handler throws, so the server's request fails instead of answering.
        server.handlers["/dev/get"] = CamServer.Handler { throw IllegalStateException("down") }
        switchOldAlarmPush()
    }

    // ---- work mode, motion tracking ----

    @Test
    fun workModePageSwitchesToAlwaysOn() {
        val activity = open()
        activity.connected()
        activity.showDeviceWorkModeFragment()
        val page = activity.page<DeviceWorkModeFragment>()
        // The page's first read of the mode lands before the always-on row is pressed.
        waitFor("mode read") { activity.viewMode().getWorkModeLiveData.value != null }
        page.binding.rlAlwaysPowerLayout.shown().performClick()
        // result 0 is the camera accepting the new mode.
        waitFor("mode set") { activity.viewMode().setWorkModeLiveData.value?.result == 0 }
        activity.viewMode().getWorkMode()
        // Work mode 1 is read back after the always-on row was pressed.
        waitFor("mode read back") { activity.viewMode().getWorkModeLiveData.value?.workMode == 1 }
    }

    @Test
    fun motionTrackingIsSwitchedOn() {
        val activity = open()
        activity.connected()
        activity.showDeviceSettingMoveFollowFragment()
        val page = activity.page<DeviceSettingMoveFollowFragment>()
        // The first read of the tracking state lands before the switch is pressed.
        waitFor("tracking read") { activity.viewMode().getFlowMotionLiveData.value != null }
        page.binding.mivMove.switch.shown().performClick()
        // 0 is the camera accepting the change.
        waitFor("tracking set") { activity.viewMode().setFlowMotionLiveData.value == 0 }
        activity.viewMode().getFlowMotion()
        // Status 1 is tracking on, and the switch must show it.
        waitFor("tracking read back") { activity.viewMode().getFlowMotionLiveData.value?.status == 1 }
        assertTrue(page.binding.mivMove.switch.shown().isChecked)
    }

    // ---- recording, repair ----

    @Test
    fun recordingPageSwitchesToFullTimeRecording() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivTf.shown().performClick()
        val page = activity.page<DeviceRecordVideoManagerFragment>()
        // The page's first read of the record mode lands before a mode is pressed.
        waitFor("mode read") { activity.viewMode().getRecordModeLiveData.value != null }
        page.binding.rbAllRecord.shown().performClick()
        waitFor("mode set") { activity.viewMode().setRecordModeLiveData.value?.result == 0 }
        activity.viewMode().getRecordMode()
        waitFor("mode read back") {
            // The read-back mode must equal the page's full-time constant.
            activity.viewMode().getRecordModeLiveData.value?.recordType == DeviceRecordVideoManagerFragment.ALL_RECORD_TYPE
        }
    }

    @Test
    fun recordPlanIsAddedAndListedFromTheCamera() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivTf.shown().performClick()
        val page = activity.page<DeviceRecordVideoManagerFragment>()
        waitFor("mode read") { activity.viewMode().getRecordModeLiveData.value != null }
        // The plan mode is chosen first, then its add row opens the plan editor.
        page.binding.rbPlanRecord.shown().performClick()
        page.binding.rlAddRecordPlan.shown().performClick()
        val add = activity.page<DeviceRecordPlanAddFragment>()
        // The start row gets hour 8 and the end row hour 18, each through its own picker.
        for ((row, hour) in listOf(add.binding.llStartTime to 8, add.binding.llEndTime to 18)) {
            row.shown().performClick()
            ShadowLooper.idleMainLooper()
            // The last picker is taken, since the first one may still be among the child
            // fragments.
            val picker = add.childFragmentManager.fragments.filterIsInstance<PlanRecordTimeSelectDialogFragment>().last().requireView()
            // The first child of the wheel layout is taken as the hour picker.
            val hours = picker.findViewById<LinkageWheelLayout>(SettingR.id.lwl_plan_time).getChildAt(0) as NumberPicker
            hours.value = hour
            // Setting value in code does not tell the listener, so the change is passed to it by
            // hand.
            shadowOf(hours).onValueChangeListener.onValueChange(hours, 0, hour)
            picker.findViewById<View>(SettingR.id.tv_top_sure).shown().performClick()
        }
        assertEquals("18:00", add.binding.tvEndTime.shown().text.toString())
        // The title bar's right button saves the plan.
        activity.findViewById<View>(BaseR.id.tv_right).shown().performClick()
        // The save returns to the recording page, whose list holds the one plan from the camera.
        waitFor("plan listed") { page.isVisible && page.binding.rvRecordPlanList.adapter!!.itemCount == 1 }
        val plan = activity.viewMode().timerPlanList!!.single()
        // The camera's plan runs from 8:00 to 18:00, with both minutes 0.
        assertEquals(listOf(8, 0, 18, 0), listOf(plan.startHour, plan.startMin, plan.endHour, plan.endMin).map { it.toInt() })
    }

    @Test
    fun recordingPageFormatsTheCardPastTheCloudOffer() {
        // A camera that can still buy cloud storage shows the cloud offer before formatting.
        val activity = open()
        activity.connected()
        activity.root().binding.mivTf.shown().performClick()
        activity.page<DeviceRecordVideoManagerFragment>()
        // Formatting is offered only once the camera reports a card.
        waitFor("card read") { activity.viewMode().deviceInfoLiveData.value?.isHaveTF == true }
        activity.findViewById<View>(BaseR.id.tv_right).shown().performClick()
        // The first dialog is the cloud offer, not the format confirmation.
        assertTrue(ShadowDialog.getLatestDialog() is TfFormatAdDialog)
        // Going on to format from the offer brings up the confirmation, answered below.
        ShadowDialog.getLatestDialog().findViewById<View>(BaseR.id.tv_goto_format).shown().performClick()
        answerDialog()
        // 0 is the camera's answer to the format.
        waitFor("formatted") { activity.viewMode().tfLiveData.value == 0 }
    }

    @Test
    fun olderCardAndNamePagesOfADeviceNoLongerListedClose() {
        // As after the process was restored: the older host list is empty. A page that finishes in
        // onCreate gets no onStart or onResume on Android, so it is only created and destroyed here.
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(TFInfoAC::class.java,
            Intent(app, TFInfoAC::class.java).putExtra("_did", did).putExtra("dev_type", "37")).create()
        assertTrue(card.get().isFinishing)
        card.destroy()
        val name = Robolectric.buildActivity(HostNameTabActivity::class.java,
            Intent(app, HostNameTabActivity::class.java).putExtra("_did", did).putExtra("hostName", "Garden")).create()
        assertTrue(name.get().isFinishing)
        name.destroy()
    }

    @Test
    fun olderCardPageOfAConnectingCameraOpensAndSaysSo() {
        val camera = CameraMate(1, "Garden", did, "secret", "1")
        OWN.own().cameras.add(camera)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), TFInfoAC::class.java).putExtra("_did", did).putExtra("dev_type", "1")
            val page = Robolectric.buildActivity(TFInfoAC::class.java, intent).setup()
            // The page stays open and tells the user by toast that the camera is connecting.
            waitFor("connecting told") { ShadowToast.getTextOfLatestToast() == page.get().getString(OldR.string.connstus_connecting) }
            page.pause().stop().destroy()
        } finally {
            OWN.own().cameras.remove(camera)
        }
    }

    @Test
    fun repairPageTurnsOnAntiFlickerAfterConfirming() {
        val activity = open()
        activity.connected()
        // The root page asked for the mode as it opened, while the camera was still connecting (a connect
        // takes 100 ms), so that ask went nowhere: it is asked again now that the camera is up.
        activity.viewMode().getEnvironment()
        activity.showDeviceRepairFragment()
        val page = activity.page<DeviceRepairFragment>()
        waitFor("mode read") { activity.viewMode().getEnvironmentLiveData.value != null }
        page.binding.swOpen.shown().performClick()
        // Turning anti-flicker on needs a confirmation.
        answerDialog()
        waitFor("mode set") { activity.viewMode().setEnvironmentLiveData.value?.result == 0 }
        activity.viewMode().getEnvironment()
        // Mode 1 is read back after the switch was turned on.
        waitFor("mode read back") { activity.viewMode().getEnvironmentLiveData.value?.mode == 1 }
        assertTrue(page.binding.swOpen.shown().isChecked)
    }

    // ---- screen timeout, sound, device voice ----

    @Test
    fun screenTimeoutPageSetsTwoMinutes() {
        // Type 21 is a camera whose settings offer a screen timeout.
        val activity = open(type = "21")
        activity.connected()
        activity.root().binding.mivScreenCloseSettting.shown().performClick()
        val page = activity.page<DeviceScreenTimeOutFragment>()
        // The fake camera's first timeout is never, so that button is checked first.
        waitFor("timeout read") { page.binding.rbNeverM.isChecked }
        page.binding.rbTwoM.shown().performClick()
        // 0 is the camera accepting the two minutes.
        waitFor("timeout set") { activity.viewMode().setScreenTimeOutLiveData.value == 0 }
        activity.viewMode().getLcdTimeOut()
        // The camera reports the timeout in seconds: 120 for two minutes.
        waitFor("timeout read back") { activity.viewMode().getScreenTimeOutLiveData.value == 120 }
        assertTrue(page.binding.rbTwoM.shown().isChecked)
    }

    @Test
    fun screenTimeoutIsChangedAgainOnTheNextVisit() {
        val activity = open(type = "21")
        activity.connected()
        activity.root().binding.mivScreenCloseSettting.shown().performClick()
        val page = activity.page<DeviceScreenTimeOutFragment>()
        waitFor("timeout read") { page.binding.rbNeverM.isChecked }
        page.binding.rbTwoM.shown().performClick()
        waitFor("timeout set") { activity.viewMode().setScreenTimeOutLiveData.value == 0 }
        activity.back()
        // Shown again, the page reads the two minutes that its checked button already shows.
        activity.root().binding.mivScreenCloseSettting.shown().performClick()
        // Opening the page again reads the timeout once more; 120 comes from the camera.
        waitFor("timeout read again") { activity.viewMode().getScreenTimeOutLiveData.value == 120 }
        // The button on the page is pressed with no waiting on the earlier set.
        page.binding.rbOneM.shown().performClick()
        activity.viewMode().getLcdTimeOut()
        // One minute is 60 seconds on the camera.
        waitFor("one minute read back") { activity.viewMode().getScreenTimeOutLiveData.value == 60 }
    }

    @Test
    fun soundPageSetsTheSpeakerVolume() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivVoiceSetting.shown().performClick()
        val page = activity.page<DeviceVoiceSettingFragment>()
        // The camera has no volume yet: both are raised to 2 and written back.
        waitFor("volume read") { page.binding.tvVoiceVolume.text.toString() == "2" }
        // Setting progress does not reach the listener, so the release is passed to it by hand.
        page.binding.skVoice.progress = 7
        shadowOf(page.binding.skVoice).onSeekBarChangeListener.onStopTrackingTouch(page.binding.skVoice)
        // The volume is asked for again so that the check uses the camera's answer.
        activity.viewMode().getVolume()
        waitFor("volume read back") { activity.viewMode().getDeviceVolumeLiveData.value?.audioOut == 7 }
        // The microphone keeps the 2 it was raised to; only the speaker changed.
        assertEquals(2, activity.viewMode().getDeviceVolumeLiveData.value!!.audioIn)
    }

    @Test
    fun soundPageWaitsForTheCamerasAnswerToTheNextVolume() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivVoiceSetting.shown().performClick()
        val page = activity.page<DeviceVoiceSettingFragment>()
        // The camera has no volume yet: both are raised to 2, written back, and the camera answers.
        waitFor("the raised volume answered") { activity.viewMode().setDeviceVolumeLiveData.value != null && !loading() }
        // One listener gets both calls, as one finger drag would: touch, then release.
        val listener = shadowOf(page.binding.skVoice).onSeekBarChangeListener
        listener.onStartTrackingTouch(page.binding.skVoice)
        page.binding.skVoice.progress = 7
        listener.onStopTrackingTouch(page.binding.skVoice)
        // The earlier answer does not count for this volume: the page waits for the camera's.
        assertTrue(loading())
        waitFor("the camera's answer") { !loading() }
    }

    @Test
    fun deviceVoicePageSendsTheChosenLanguage() {
        // The server offers two voices for this did, in the order en, fr.
        server.settings.voices[did] = "en,fr"
        // The settings page asks the camera for its voice as it opens, so the voice item shows
        // when the camera is already connected, as it is when the page opens from live view.
        open().connected()
        val activity = open()
        waitFor("voice offered") { activity.root().binding.mivDeviceVoice.isShown }
        activity.root().binding.mivDeviceVoice.shown().performClick()
        val page = activity.page<DeviceSettingVoiceFragment>()
        // One radio button per offered language.
        waitFor("languages listed") { page.binding.rgLayout.childCount == 2 }
        // The second button is French.
        page.binding.rgLayout.getChildAt(1).shown().performClick()
        activity.findViewById<View>(BaseR.id.tv_right).shown().performClick()
        waitFor("language read back") {
            // The camera's code is a byte array padded with NUL characters, which are stripped
            // before comparing.
            activity.viewMode().getDeviceVoiceLiveData.value?.code?.let { String(it).trimEnd(Char(0)) } == "fr"
        }
        // The French button is checked once the camera's answer has been handled.
        waitFor("checked") { (page.binding.rgLayout.getChildAt(1) as RadioButton).isChecked }
    }

    // ---- PTZ, QR code, share ----

    @Test
    fun ptzPageKeepsTheMirrorPerDevice() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivPtz.shown().performClick()
        // The up-down mirror is switched on; no camera answer is waited for here.
        activity.page<DevicePtzControlFragment>().binding.mivUpDownMirror.switch.shown().performClick()
        // The mirror is stored per did in DeviceInfoSp, and only the up-down one changed.
        assertTrue(DeviceInfoSp.getPtzUpDownMirror(did))
        assertTrue(!DeviceInfoSp.getPtzLeftRightMirror(did))
    }

    @Test
    fun qrCodePageShowsTheDid() {
        // The QR code item is offered for an LTE camera.
        val activity = open(type = "13")
        activity.connected()
        activity.root().binding.mivQrcode.shown().performClick()
        val page = activity.page<DeviceQrCodeFragment>()
        assertEquals(did, page.binding.tvDid.shown().text.toString())
        // The QR image is a bitmap drawable, read back pixel by pixel.
        val bitmap = (page.binding.ivQrcode.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The ARGB pixels go to ZXing's luminance source and binarizer, and the decoded text must
        // be the did.
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(did, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        // Back from the QR page shows the root page again; root() fails if it is not visible.
        activity.back()
        activity.root()
    }

    @Test
    fun rootPageShareOpensTheShareRoute() {
        val activity = open()
        // No connect is waited for; sharing only needs the device's data.
        activity.root().binding.mivShared.shown().performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        waitFor("share started") {
            // The share page is started through the application, so its started activities are
            // drained until the share page's class is found.
            started = generateSequence { app.nextStartedActivity }
                .firstOrNull { it.component?.className == "com.ixroto.mine.ShareDeviceActivity" } ?: started
            started != null
        }
        // The share page gets the same DeviceInfo, carrying this did.
        assertEquals(did, started!!.getParcelableExtra<DeviceInfo>("deviceInfo")!!.did)
    }

    // ---- lights, pet feeder record ----

    @Test
    fun lightPageSetsTheModeAndTheTimedWhiteLight() {
        val activity = open()
        activity.connected()
        activity.showDeviceLightModeFragment()
        val page = activity.page<DeviceLightModeFragment>()
        // The camera first answers as a camera without the dim light, so its modes stand in the big-device rows.
        waitFor("modes offered") { page.binding.llBigDeviceLayout.isShown }
        page.binding.rlAllColorLayout.shown().performClick()
        // Mode 2 is read back after the full-color row was pressed.
        waitFor("mode read back") { activity.viewMode().getLightModeLiveData.value?.mode == 2 }
        assertTrue(page.binding.cbAllColorLight2.shown().isChecked)
        // The root page now offers the light item.
        val root = activity.supportFragmentManager.fragments.filterIsInstance<DeviceSettingFragment>().single()
        assertEquals(View.VISIBLE, root.binding.mivLight.visibility)

        // The timed white light, off on a new camera, is switched on with its default night hours.
        waitFor("white light read") { page.binding.llTimedWhiteLightLayout.visibility == View.VISIBLE }
        page.binding.swTimedWhiteLight.shown().performClick()
        // 0 is the camera accepting the timer.
        waitFor("timer set") { activity.viewMode().setWhiteLightLiveData.value == 0 }
        activity.viewMode().getWhiteLight()
        waitFor("timer read back") { activity.viewMode().getWhiteLightLiveData.value?.enable == 1 }
        // Day 1 of the week's list is Monday.
        val monday = activity.viewMode().getWhiteLightLiveData.value!!.protectionList[1]
        // Hour 21 is inside the default night hours and has value 15; hour 12 is outside and has
        // 0.
        assertEquals(listOf(15, 0), listOf(monday[21].value, monday[12].value))
    }

    @Test
    fun foodRecordListsTodaysFeedings() {
        SharedPreferencesUtil.putString("login", "{\"id\":7}")
        // Today in the form the server uses, so two of the records fall on today.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        // One old day and two feedings today; msgTime differs by the index in milliseconds, so the
        // records never share a time.
        server.settings.feedings[did] = listOf("2020-01-01", today, today).mapIndexed { i, day ->
            mapOf("msgDate" to day, "msgTime" to "${System.currentTimeMillis() - i}", "feedCount" to 2, "feedType" to 1)
        }
        val activity = open(DeviceSettingActivity.FROM_LIVE_GOTO_HANDLE_FOOD_RECORD)
        val page = activity.page<DevicePetHandleFoodRecordFragment>()
        // Only today's feedings are counted: 2.
        waitFor("record listed") { page.binding.tvCountFood.text.toString() == "2" }
        // Two feedings and the "no more" row.
        assertEquals(3, page.binding.lrHandleFoodRecordList.adapter!!.itemCount)
        activity.back()
        // Entered from live view, back from this page finishes the activity.
        assertTrue(activity.isFinishing)
    }

    /**
     * Measured exactly and laid out at 1000 by 1000 so that findViewHolderForAdapterPosition finds
     * rows of a list that has not been through a layout pass.
     */
    private fun RecyclerView.laidOut() = apply {
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        measure(size, size)
        layout(0, 0, 1000, 1000)
    }

    // ---- AI alarm, device picture ----

    @Test
    fun aiAlarmTagsAreSavedFromTheNewsEntry() {
        SharedPreferencesUtil.putString("login", "{\"id\":7}")
        // One tag group for key 1, with the tags Person at 101 and Face at 102.
        server.settings.tagGroups[1] = listOf(mapOf("group" to "People", "desc" to "", "tags" to listOf(
            mapOf("name" to "Person", "etype" to 101), mapOf("name" to "Face", "etype" to 102))))
        // Opened from the news tab, the activity starts on the AI alarm editor.
        val activity = open(DeviceSettingActivity.FROM_DEVICE_NEWS)
        val page = activity.page<DeviceAiAlarmAddEditFragment>()
        // One group view per group the server listed.
        waitFor("groups listed") { page.binding.llGroupContainer.childCount == 1 }
        val tags = (page.binding.llGroupContainer.getChildAt(0) as AiAlarmTabEdit).getRecyclerView().laidOut()
        // Position 1 is Face, the second tag of the group.
        tags.findViewHolderForAdapterPosition(1)!!.itemView.shown().performClick()
        activity.findViewById<View>(BaseR.id.tv_right).shown().performClick()
        waitFor("tags saved") { server.settings.alarmTags[did] != null }
        // Only the picked tag is saved, with its etype and its shown name.
        assertEquals("[{\"etype\":102,\"tagShowName\":\"Face\"}]", server.settings.alarmTags[did]!!.get("tagList").toString())
    }

    @Test
    fun guardianPageSetsTheRiskScope() {
        // The device's AI alarm is bought, with sound alarms.
        DeviceInfoSp.setSmartAlarmState(did, "1")
        DeviceInfoSp.setSmartSoundAlarmState(did, true)
        val activity = open()
        activity.showDeviceAiGuardianFragment()
        val page = activity.page<DeviceSettingAiGuardianFragment>()
        // The page writes its config to the server as it opens; the risk level is changed only
        // after that.
        waitFor("config read") { server.settings.emergency[did] != null }
        // Main-thread work left from that answer runs before the risk row is pressed.
        ShadowLooper.idleMainLooper()
        page.binding.llMediumHighRisk.shown().performClick()
        // The medium-high row is stored on the server as medium.
        waitFor("risk set") { server.settings.emergency[did]!!["riskLevel"] == "medium" }
    }

    @Test
    fun devicePictureIsPickedCroppedAndSent() {
        val picture = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "garden.png")
        // A 40 by 30 PNG is written to the cache; its path is the one row the gallery's provider
        // returns.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        val activity = pickGalleryPicture(picture.path).first
        // The pick leads to the crop page, started for a result.
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop page is built from the very intent the settings page sent.
        val cropper = Robolectric.buildActivity(DeviceSettingPicCutOutActivity::class.java, crop.intent).setup().get()
        cropper.binding.tvSure.shown().performClick()
        val cropped = shadowOf(cropper).resultIntent
        // The crop result goes back to the settings page as if the crop page had finished.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, cropped)
        // The cropped bytes are what the page sends to the camera.
        val sent = cropped.getByteArrayExtra("data")!!
        // The camera's first picture length must equal the sent size, and its data the sent bytes.
        waitFor("picture read back") { activity.viewMode().getDevicePicLiveData.value?.picLength?.get(0) == sent.size }
        assertTrue(sent.contentEquals(activity.viewMode().getDevicePicLiveData.value!!.picData))
    }

    @Test
    fun devicePictureWithoutAGalleryRowIsNotCropped() {
        // The gallery's media provider has no row for the picked picture.
        val (activity, page) = pickGalleryPicture()
        // With no row for the picture, the crop page is never started.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        // The picture page stays shown.
        assertTrue(page.isVisible)
    }

    @Test
    fun devicePictureDeleteRefusedByTheCameraEndsTheWaitAndSaysSo() {
        val activity = open()
        activity.connected()
        activity.root().binding.mivDeviceBg.shown().performClick()
        val page = activity.page<DeviceSetPicFragment>()
        // The first read is done and its loading dialog gone before the test changes the value.
        waitFor("pictures read") { activity.viewMode().getDevicePicLiveData.value != null && !loading() }
        // The camera answers with one picture; its delete is pressed.
        activity.viewMode().getDevicePicLiveData.value = CMD.IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP()
            .apply { picLength[0] = 3; picData = byteArrayOf(1, 2, 3) }
        // The remove button of the one picture's row.
        page.binding.rvSelectPic.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(SettingR.id.ibtn_x).shown().performClick()
        // The delete starts a wait on the camera's answer.
        assertTrue(loading())
        // The camera refuses it (this answer is taken before the fake camera's own).
        activity.viewMode().setDevicePicLiveData.value = CMD.IOTYPE_USER_SET_SCREEN_PIC.IOTYPE_USER_SET_SCREEN_PIC_RESP().apply { state = -1 }
        // The refused answer ends the wait at once, because setValue delivers it synchronously.
        assertEquals(false, loading())
        // The failure is shown in a custom toast view whose text view has the id tv_text.
        assertEquals(page.getString(com.belsato.cloudbirds.res.R.string.setting_fail),
            ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(BaseR.id.tv_text)?.text?.toString())
    }

    /** Opens the device picture page and picks a picture from a gallery whose media provider holds [rows]. */
    private fun pickGalleryPicture(vararg rows: String): Pair<DeviceSettingActivity, DeviceSetPicFragment> {
        // Registered under MediaStore's authority, so the page's query for the picked uri reaches
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            // The cursor has only the DATA column, with one row per given path; with no paths it
            // is empty.
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) } }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // Reading the gallery needs READ_MEDIA_IMAGES, granted before the picture page asks for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        activity.connected()
        activity.root().binding.mivDeviceBg.shown().performClick()
        val page = activity.page<DeviceSetPicFragment>()
        // The camera's pictures are read before the first row is used.
        waitFor("pictures read") { activity.viewMode().getDevicePicLiveData.value != null }
        // The first row's image starts the gallery pick.
        page.binding.rvSelectPic.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(SettingR.id.iv_select_img).shown().performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The pick comes back OK with a media uri; the provider above answers the query for it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        return activity to page
    }

    // ---- time-span plans (alarm hours, street lamp hours) ----

    /** A finger pressed on one hour of the day strip and dragged down to another. */
    private fun ScheduleDayLineEdit.drag(fromHour: Int, toHour: Int) {
        ShadowLooper.idleMainLooper()
        // Half an hour's width past the left margin, inside the hour column.
        val x = ScheduleDayLineEdit.HOUR_ZONE_MARGIN_LEFT + ScheduleDayLineEdit.ONE_HOUR_WIDTH / 2
        for ((action, hour) in listOf(MotionEvent.ACTION_DOWN to fromHour, MotionEvent.ACTION_MOVE to toHour, MotionEvent.ACTION_UP to toHour)) {
            // Each event's y is the middle of its hour: hour 8 is at 8.5 times oneHourHeight.
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, (hour + 0.5f) * oneHourHeight, 0))
        }
    }

    /** The camera's plan as read after the save (a new answer, not the page's own copy). */
    private fun DeviceSettingActivity.planReadBack(read: () -> CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP?): List<List<Int>> {
        // The answer held before the save, if any.
        val saved = read()
        // A new answer object is waited for; !== compares identity, so an equal but new answer
        // still counts.
        waitFor("plan read back") { read() !== saved }
        // Each day becomes its 24 hour values.
        return read()!!.protectionList.map { day -> day.map { it.value } }
    }

    @Test
    fun alarmPlanHoursAreDraggedOnAndSaved() {
        // Type 12, the camera with the PIR pages.
        val activity = open(type = "12")
        activity.connected()
        activity.root().binding.mivAlarm.shown().performClick()
        activity.page<DeviceAlarmSettingFragment>().binding.mivPirSetting.shown().performClick()
        activity.page<DevicePirSettingFragment>().binding.mivAlarmTimeSetting.shown().performClick()
        val week = activity.page<DeviceProtectionSettingFragment>()
        // The plan is read before a day is opened.
        waitFor("plan read") { activity.viewMode().protectionBean != null }
        ShadowLooper.idleMainLooper()
        // The first row of the Monday list opens Monday's detail.
        week.binding.rvMon.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        val day = activity.page<DeviceProtectionSettingDetailFragment>()
        // Dragging from hour 8 to 10 takes in hours 8, 9 and 10.
        day.binding.rightSchedule.drag(8, 10)
        // The end shown is the end of hour 10, 11:00.
        assertEquals("08:00 - 11:00", day.binding.selectTime.shown().text.toString())
        day.binding.open.shown().performClick()
        // The detail page saves, and the camera's plan is then read again.
        day.binding.tvSave.shown().performClick()
        val plan = activity.planReadBack { activity.viewMode().getProtectionLiveData.value }
        // Monday, index 1, has 15 in hours 8 to 10 and 0 elsewhere.
        assertEquals(List(24) { if (it in 8..10) 15 else 0 }, plan[1])
        // Tuesday stays empty, since only Monday was edited.
        assertEquals(List(24) { 0 }, plan[2])
    }

    @Test
    fun streetLampHoursAreDraggedOnAndCopiedToAnotherDay() {
        // Type 68, the street lamp.
        val activity = open(type = "68")
        activity.connected()
        activity.root().binding.mivStreetLamp.shown().performClick()
        activity.page<DeviceSettingStreetLightSettingFragment>().binding.tvLightTimeSpan.shown().performClick()
        val week = activity.page<DeviceStreetLightProtectionFragment>()
        waitFor("plan read") { activity.viewMode().lightProtectionBean != null }
        ShadowLooper.idleMainLooper()
        // Sunday's row opens Sunday's detail; in the plan Sunday is index 0.
        week.binding.rvSun.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        val day = activity.page<DeviceStreetProtectionDetailFragment>()
        // A drag upward, from 20 to 18, takes in the same hours 18 to 20.
        day.binding.rightSchedule.drag(20, 18)
        day.binding.open.shown().performClick()
        // Saturday is picked so that the same hours are copied to it.
        day.binding.sat.shown().performClick()
        activity.findViewById<View>(BaseR.id.tv_right).shown().performClick()
        val plan = activity.planReadBack { activity.viewMode().getStreetProtectionLiveData.value }
        val evening = List(24) { if (it in 18..20) 15 else 0 }
        // Sunday and Saturday, indexes 0 and 6, hold the evening, and Monday stays empty.
        assertEquals(listOf(evening, List(24) { 0 }, evening), listOf(plan[0], plan[1], plan[6]))
        // After the save the week page is visible again.
        activity.page<DeviceStreetLightProtectionFragment>()
    }

    @Test
    fun whiteLightHoursCopiedToAnotherDayAreSavedTwice() {
        val activity = open()
        activity.connected()
        activity.showDeviceLightProtectionFragment()
        val week = activity.page<DeviceLightProtectionFragment>()
        waitFor("plan read") { activity.viewMode().whiteLightProtectionBean != null }
        ShadowLooper.idleMainLooper()
        week.binding.rvSun.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        val day = activity.page<DeviceLightProtectionDetailFragment>()
        // The same evening hours as the street lamp test, dragged upward.
        day.binding.rightSchedule.drag(20, 18)
        day.binding.open.shown().performClick()
        day.binding.sat.shown().performClick()
        val save = activity.findViewById<View>(BaseR.id.tv_right)
        save.shown().performClick()
        // The first save's answer arrives before pressing save a second time.
        waitFor("first save") { activity.viewMode().setWhiteLightLiveData.value == 0 }
        // The second save sends the whole week again, not an emptied one.
        save.shown().performClick()
        // The answer held now, so the read-back below must be a new object.
        val saved = activity.viewMode().getWhiteLightLiveData.value
        activity.viewMode().getWhiteLight()
        waitFor("plan read back") { activity.viewMode().getWhiteLightLiveData.value !== saved }
        val plan = activity.viewMode().getWhiteLightLiveData.value!!.protectionList.map { d -> d.map { it.value } }
        val evening = List(24) { if (it in 18..20) 15 else 0 }
        // After two saves Sunday and Saturday still hold the evening, and Monday stays empty.
        assertEquals(listOf(evening, List(24) { 0 }, evening), listOf(plan[0], plan[1], plan[6]))
    }
}
