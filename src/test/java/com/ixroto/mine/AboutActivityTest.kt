/*
 * Drives the about screens under Robolectric against the fake account server from MineTestSupport.
 * Each test builds an activity, taps its views, then polls with waitFor until the asynchronous
 * answer shows up as a toast, a started intent, server state or a stored setting. The version, ad
 * switch and log archive tests sign in first, while the two AboutAC tests run with no account.
 * Started pages are read from the shadow's queue of started intents, so each one is checked right
 * after its tap.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.ixroto.base.log.ReleaseLog
import net.lingala.zip4j.ZipFile
import java.io.File
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.ac.AboutAC
import com.belsato.cloudbirds.ac.PrivacyPolicyActivity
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
        // setup() runs create, start and resume, so the binding is inflated and its listeners are
        // set before the taps below.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.binding.mivCheckVersion.shown().performClick()
        // The version check answers asynchronously, so waitFor polls until the last toast equals
        // the localized version_is_now text.
        waitFor("version answer") { lastToast() == activity.getString(com.belsato.cloudbirds.res.R.string.version_is_now) }
        activity.binding.mivPrivacy.shown().performClick()
        // nextStartedActivity takes the queued intent off the queue, so it must be read right
        // after the privacy tap and before any other tap starts a page.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.contains("/dist/agreed/birdsPrivacy"))

        // Ten taps reveal the ad switch the server allows; switching it off asks, then blocks ads.
        repeat(10) { activity.binding.root.shown().performClick() }
        // Unchecking the switch opens a confirmation dialog, and its tv_close_ad button sends the
        // off state.
        activity.binding.mivAd.switch.shown().isChecked = false
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_close_ad).shown().performClick()
        // Both sides must agree before moving on: the fake server has ifOff recorded as "1" and
        // the local banner setting reads false.
        waitFor("ads blocked") { server.mine.adBlock["ifOff"] == "1" && !AppSettingSp.getAdShowBanner() }
        assertFalse(AppSettingSp.openAdShow)
    }

    @Test
    fun olderAboutPageOpensWithItsFilingLink() {
        val activity = Robolectric.buildActivity(AboutAC::class.java).setup().get()
        // The cast fails unless the filing text is a Spanned, which is what carries the link span.
        val filing = activity.findViewById<TextView>(com.belsato.cloudbirds.R.id.tv_filings).shown().text as Spanned
        // single() fails when there is no URLSpan or more than one.
        assertEquals("https://beian.miit.gov.cn", filing.getSpans(0, filing.length, URLSpan::class.java).single().url)
    }

    @Test
    fun olderAboutPagePrivacyTextOpensThePrivacyPolicy() {
        val activity = Robolectric.buildActivity(AboutAC::class.java).setup().get()
        activity.findViewById<View>(com.belsato.cloudbirds.R.id.tv_privacy_policy).shown().performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun longPressOnTheNumberSharesTheDaysLogAsAnArchiveLockedWithTheAccount() {
        // The returned account supplies the id that both prefixes the archive name and forms its
        // password.
        val account = signedIn("me@mail.com")
        // Seeds the day's log with a known line so the unpacked copy can be compared with it.
        File(ReleaseLog.nowLogFilePath).writeText("12:00:00 camera online\n")
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.binding.tvSafeNumber.shown().performLongClick()
        var chooser: Intent? = null
        // The share is started asynchronously, and the also block keeps the first non-null intent
        // because reading nextStartedActivity consumes it.
        waitFor("share sheet") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        // The started intent is a chooser, and the real send intent sits inside it under
        // EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/zip", send.type)
        val name = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        // Passing name as the message shows the actual file name when the check fails. For account
        // id 42, a name like 42_x.tar.gz passes.
        assertTrue(name, name.startsWith("${account.id}_") && name.endsWith(".tar.gz"))

        val out = File(activity.cacheDir, "unpacked")
        // The archive is expected in externalCacheDir under the shared name, and the password is
        // the account id followed by "!@", so id 42 gives 42!@. A wrong password makes extractAll
        // throw, which fails the test.
        ZipFile(File(activity.externalCacheDir, name), "${account.id}!@".toCharArray()).extractAll(out.path)
        // The app may add its own lines after the test's one.
        assertTrue(File(out, File(ReleaseLog.nowLogFilePath).name).readText().startsWith("12:00:00 camera online\n"))
    }
}
