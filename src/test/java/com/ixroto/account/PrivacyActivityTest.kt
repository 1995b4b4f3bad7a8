/*
 * Opens PrivacyActivity with request codes 7 and 8, agreeing on one and refusing on the other.
 * Through EventBus it checks that each answer is posted as a PrivacyAction carrying its request
 * code and choice, and that both screens finish.
 */
package com.ixroto.account

import com.ixroto.base.shown
import android.content.Intent
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest : AccountTestSupport() {
    /**
     * Pairs of request code and agreement, in posting order.
     */
    private val answers = mutableListOf<Pair<Int, Boolean>>()

    @Subscribe
    fun onPrivacy(event: Event.PrivacyAction) {
        answers += event.requestCode to event.action
    }

    private fun open(code: Int) = Robolectric.buildActivity(PrivacyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("requestCode", code)).setup().get()

    @Test
    fun consentIsPostedWithTheRequestCode() {
        // The test instance itself is the subscriber, so it is registered only around the clicks
        // and removed in finally.
        EventBusUtil.eventBus.register(this)
        try {
            val agree = open(7)
            agree.binding.tvSure.shown().performClick()
            val refuse = open(8)
            refuse.binding.tvCancel.shown().performClick()
            assertEquals(listOf(7 to true, 8 to false), answers)
            assertTrue(agree.isFinishing && refuse.isFinishing)
        } finally {
            EventBusUtil.eventBus.unregister(this)
        }
    }
}
