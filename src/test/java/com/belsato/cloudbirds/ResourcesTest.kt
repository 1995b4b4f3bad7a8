/*
 * Checks the app's generated resources under Robolectric. One test inflates the account module's
 * fragment binding and compares its login button id with the app's R constant. The other pins the
 * base module's btn_sure id to a fixed value and resolves that value back to its entry name.
 */
package com.belsato.cloudbirds

import android.app.Application
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.belsato.cloudbirds.account.databinding.AccountAccountFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build's own resources load under Robolectric: layouts through their bindings, ids as the R files pin them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bindingInflatesItsLayout() {
        val binding = AccountAccountFragmentBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.btn_login, binding.btnLogin.id)
    }

    @Test
    fun pinnedIdResolvesToItsResource() {
        assertEquals(0x7f090222, com.belsato.cloudbirds.base.R.id.btn_sure)
        // Looking the number up in the packaged resources checks the resource table itself, not
        // only the generated constant.
        assertEquals("btn_sure", context.resources.getResourceEntryName(0x7f090222))
    }
}
