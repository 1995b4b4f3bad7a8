package com.ixroto.setting

import com.ixroto.base.app.App
import android.content.Intent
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
import ppcs.sdk.P2pSDK

/**
 * The device settings against the fake camera: each page reads the camera's value and a change made
 * on the page is what the camera answers afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceSettingActivityTest {
    private val did = "TEST-000009-SETTG"
    private val opened = ArrayList<ActivityController<DeviceSettingActivity>>()

    @Before
    fun setUp() {
        // As after the splash page: the app is running, so no restart is asked for.
        AppStatusManager.APP_STATUS = 1
        FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    private fun open(fromType: Int = DeviceSettingActivity.FROM_DEVICE_LIST): DeviceSettingActivity {
        val info = DeviceInfo().apply {
            did = this@DeviceSettingActivityTest.did
            pwd = "secret"
            devType = "1"
            devName = "Garden"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity::class.java)
            .putExtra("deviceInfo", info).putExtra("fromType", fromType)
        val controller = Robolectric.buildActivity(DeviceSettingActivity::class.java, intent).setup()
        opened.add(controller)
        return controller.get()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun DeviceSettingActivity.viewMode() = ViewModelProvider(this)[SettingViewMode::class.java]

    private inline fun <reified T : Fragment> DeviceSettingActivity.page(): T =
        supportFragmentManager.fragments.first { it is T && it.isVisible } as T

    private fun DeviceSettingActivity.connected() =
        waitFor("login") { viewMode().loginLiveData.value?.ret == 0 }

    @Test
    fun timeZonePageSendsTheChosenZone() {
        val activity = open()
        activity.connected()
        activity.showDeviceTimeZoneSettingFragment()
        val page = activity.page<DeviceTimeZoneSettingFragment>()
        val row = DeviceTimeZoneSettingFragment.TIME_ZONE_INDEX_Str.getValue(5 + 30)
        page.binding.rvTimeZoneList.visibility = android.view.View.VISIBLE
        ShadowLooper.idleMainLooper()
        page.binding.rvTimeZoneList.scrollToPosition(row)
        ShadowLooper.idleMainLooper()
        page.binding.rvTimeZoneList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        activity.findViewById<android.view.View>(com.belsato.cloudbirds.base.R.id.tv_right).performClick()

        waitFor("zone read back") { activity.viewMode().getTimeZoneLiveData.value?.gmtDiff == 5 }
        assertEquals(30, activity.viewMode().getTimeZoneLiveData.value!!.dstOn)
    }

    @Test
    fun ledPageSwitchesTheLed() {
        val activity = open()
        activity.connected()
        activity.showDeviceLedSettingFragment()
        val page = activity.page<DeviceLedSettingFragment>()
        page.binding.mivLedLight.switch.performClick()
        waitFor("led read back") { activity.viewMode().getLedStateLiveData.value?.status == 1 }
        assertTrue(page.binding.mivLedLight.switch.isChecked)
    }

    @Test
    fun streetLampNightModeIsSent() {
        val activity = open()
        activity.connected()
        activity.showStreetLightSettingFragment()
        activity.showStreetHighLightSettingFragment()
        val page = activity.page<DeviceStreetHighLightSettingFragment>()
        page.binding.clSomeOnePassLayout.performClick()
        waitFor("mode read back") {
            activity.viewMode().getStreetHighLightLiveData.value?.state == DeviceStreetHighLightSettingFragment.MODE_SOMEONE_PASS
        }
        assertTrue(page.binding.cbSomeOnPass.isChecked)
    }

    @Test
    fun feedingPlanIsAddedFromTheLiveEntry() {
        val activity = open(DeviceSettingActivity.FROM_LIVE_GOTO_REGULAR_FEEDING)
        activity.connected()
        val list = activity.page<DeviceRegularFeedingFragment>()
        list.binding.addPlanLayout.performClick()
        ShadowLooper.idleMainLooper()
        val plan = activity.page<DeviceFeedingPlanFragment>()
        plan.binding.llMonday.performClick()
        plan.binding.tvSave.performClick()

        waitFor("back on the list") { activity.supportFragmentManager.fragments.any { it is DeviceRegularFeedingFragment && it.isVisible } }
        waitFor("plan read back") { activity.viewMode().getFeedPetPlanNodes.value?.size == 1 }
        assertEquals(1, list.binding.rvPlanFreeing.adapter!!.itemCount)
        // Back from the list closes the page opened from live view.
        activity.back()
        assertTrue(activity.isFinishing)
    }
}
