package com.ixroto.base

import android.os.Looper
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedMessageQueue

/**
 * Drops what another thread posted to the main looper after the last test ended (a view's 1 s
 * Timer, for one): the next test's start would run it against the last test's screens. Robolectric
 * finds it through META-INF/services.
 */
class StaleMainLooperTasks : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Looper.getMainLooper()?.let { Shadow.extract<ShadowPausedMessageQueue>(it.queue).reset() }
    }
}
