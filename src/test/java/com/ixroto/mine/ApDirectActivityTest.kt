/*
 * Runs the camera hotspot flow against a FakeCamera installed under the SSID minus its first four
 * characters. The test listens on the event bus for AddApDeviceFinish, then makes the shadow
 * ConnectivityManager report a Wi-Fi network carrying that SSID. The hint fragment must then show
 * its next-step button, and tapping it must finish the activity after the camera is added. The
 * @After hook uninstalls the camera and unregisters the listener, so later tests see neither.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiSsid
import com.belsato.cloudbirds.mine.databinding.MineApDirectFragmentBinding
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.mine.fragment.ApDirectHintFragment
import com.p2p.pppp_api.FakeCamera
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ApDirectActivityTest : MineTestSupport() {
    private val ssid = "HAP-CAMA-000123-ABCDE"
    /**
     * Filled by onAdded from the event bus, and the test expects exactly one did in it.
     */
    private val added = mutableListOf<String>()

    @Subscribe
    fun onAdded(event: Event.AddApDeviceFinish) {
        added += event.dev.did
    }

    @After
    fun uninstall() {
        // substring(4) drops the four-character prefix of the SSID, giving CAMA-000123-ABCDE, the
        // id the camera was installed under.
        FakeCamera.uninstall(ssid.substring(4))
        EventBusUtil.eventBus.unregister(this)
    }

    @Test
    fun joinsTheCameraHotspotAndConnectsOverLocalP2p() {
        // The camera's hotspot, and the camera behind it with its factory password.
        FakeCamera.install(ssid.substring(4), "123")
        EventBusUtil.eventBus.register(this)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(ApDirectActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ApDirectHintFragment>().single()

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = ShadowNetwork.newInstance(7)
        val wifi = WifiInfo.Builder().setSsid(ssid.toByteArray()).build()
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).setTransportInfo(wifi)
        }
        shadowOf(cm).setNetworkCapabilities(network, caps)
        // Every registered network callback is told the network is available, which is how the app
        // learns of the hotspot.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        val binding = fragment.binding as MineApDirectFragmentBinding
        // The button counts only once it is shown and reads the localized next_step text.
        waitFor("hotspot found") { binding.btnNext.isShown && binding.btnNext.text == activity.getString(com.belsato.cloudbirds.res.R.string.next_step) }

        binding.btnNext.shown().performClick()
        waitFor("camera added") { activity.isFinishing }
        // Exactly one AddApDeviceFinish must have arrived, for the camera id.
        assertEquals(listOf(ssid.substring(4)), added)
    }
}
