package com.ixroto.mine

import android.view.View
import com.belsato.cloudbirds.base.R
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest : MineTestSupport() {

    @Test
    fun versionCheckPrivacyPageAndTheHiddenAdSwitch() {
        signedIn("me@mail.com")
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.binding.mivCheckVersion.performClick()
        waitFor("version answer") { lastToast() == activity.getString(com.belsato.cloudbirds.res.R.string.version_is_now) }
        activity.binding.mivPrivacy.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.contains("/dist/agreed/birdsPrivacy"))

        // Ten taps reveal the ad switch the server allows; switching it off asks, then blocks ads.
        repeat(10) { activity.binding.root.performClick() }
        assertEquals(View.VISIBLE, activity.binding.mivAd.visibility)
        activity.binding.mivAd.switch.isChecked = false
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_close_ad).performClick()
        waitFor("ads blocked") { server.mine.adBlock["ifOff"] == "1" && !AppSettingSp.getAdShowBanner() }
        assertFalse(AppSettingSp.openAdShow)
    }
}
