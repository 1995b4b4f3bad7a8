package com.ixroto.base

import android.os.Looper
import androidx.core.content.FileProvider
import com.ixroto.base.data.dao.DeviceDao
import com.ixroto.base.data.database.Interface
import com.ixroto.base.data.database.RoomDataBase
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedMessageQueue

/**
 * At each test's start, drops what the last test left in the shared sandbox: what another thread
 * posted to the main looper after it ended (a view's 1 s Timer, for one), its screens still
 * registered with the device database (no test destroys them), one of which, throwing, would keep
 * the current test's observers from being told, the devices it stored (the app holds the database
 * the first test opened, so a screen that shows the first stored device would show another test's),
 * and the folders FileProvider kept from the last test that shared a file (each test has other
 * ones). Robolectric finds it through META-INF/services.
 */
class LastTestLeftovers : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Looper.getMainLooper()?.let { Shadow.extract<ShadowPausedMessageQueue>(it.queue).reset() }
        @Suppress("UNCHECKED_CAST")
        (RoomDataBase::class.java.getDeclaredField("observers\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<MutableList<Interface.Observer>>).value.clear()
        @Suppress("UNCHECKED_CAST")
        (RoomDataBase::class.java.getDeclaredField("deviceDao\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<DeviceDao>).takeIf { it.isInitialized() }?.value?.deleteAll()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
