/*
 * Drives the WeChat callback activities end to end. answer() packs a SendAuth or PayResp into a
 * bundle and sends it through the SDK's MMessageActV2 to this package. It then rebuilds the
 * started intent as a live activity. The sign-in test checks the third-party screen's switch and
 * the stub server's account, and the payment test listens on the app's EventBus for
 * CloudStoragePayNotify.
 */
package com.belsato.cloudbirds.wxapi

import android.app.Activity
import android.os.Bundle
import com.ixroto.account.AccountTestSupport
import com.ixroto.account.ThirdManagerActivity
import com.ixroto.base.event.Event
import com.ixroto.base.shown
import com.ixroto.base.event.EventBusUtil
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat's answers, sent over its own channel to the callback activities, reach the screens that asked. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest : AccountTestSupport() {

    /** Sends the answer as WeChat does and starts the callback activity with the intent it gets. */
    private fun <T : Activity> answer(callback: Class<T>, resp: BaseResp): T {
        // Robolectric only records the activity the SDK starts, so the recorded intent is read
        // back below and launched by hand.
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = callback.name
            bundle = Bundle().also { resp.toBundle(it) }
        })
        // WeChat marks what it sends with its token key.
        val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        // setup() drives the callback activity through its lifecycle up to resumed before it is
        // returned.
        return Robolectric.buildActivity(callback, intent).setup().get()
    }

    @Test
    fun signInAnswerBindsWeChatOnTheThirdPartyScreen() {
        val account = signedIn("user@mail.com")
        val screen = Robolectric.buildActivity(ThirdManagerActivity::class.java).setup().get()
        val entry = answer(WXEntryActivity::class.java, SendAuth.Resp().apply {
            errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code"; openId = "wx-open-1"
        })
        assertTrue(entry.isFinishing)
        // Binding the open id is a server round trip answered off the main thread, so the switch
        // is polled rather than read once.
        waitFor("bound") { screen.binding.switchWx.shown().isChecked }
        // The server keeps the WeChat open id under key "2" of the account's thirds map.
        assertEquals("wx-open-1", account.thirds["2"])
    }

    @Test
    fun onlyAPaidOrderNotifiesThePayment() {
        val paid = mutableListOf<Event.CloudStoragePayNotify>()
        val receiver = object {
            @Subscribe fun on(e: Event.CloudStoragePayNotify) { paid += e }
        }
        // Unregistering in finally keeps this receiver off the shared bus even when an assertion
        // fails.
        EventBusUtil.eventBus.register(receiver)
        try {
            answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
            // A cancelled payment must post nothing, so the count stays at zero before the paid
            // answer is sent.
            assertEquals(0, paid.size)
            answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = "p1" })
            assertEquals(1, paid.size)
            // The notice carries aliPay false.
            assertEquals(false, paid[0].aliPay)
        } finally {
            EventBusUtil.eventBus.unregister(receiver)
        }
    }
}
