package com.ixroto.base

import android.app.Activity
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.data.dao.DeviceDao
import com.ixroto.base.data.database.Interface
import com.ixroto.base.data.database.RoomDataBase
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedMessageQueue

/**
 * Each test class runs in a JVM of its own (surefire's reuseForks=false), but the tests of one class
 * share it. At each test's start this drops what the class's last test left there: what another
 * thread posted to the main looper after it ended (a view's 1 s Timer, for one), its windows' next
 * layout (they are stopped, as an activity's are when it leaves the screen: a frame that the new test's
 * set-up ran on them bound the old device list with no application there), its screens still
 * registered with the device database (no test destroys them), one of which, throwing, would keep
 * the current test's observers from being told, or subscribed to the event bus, where they would
 * act on the current test's events too (an old sign-in screen signing in with WeChat), the devices
 * it stored (the app holds the database the first test opened, so a screen that shows the first
 * stored device would show another test's), the file provider's roots, cached by the first test
 * that shared a file, in that test's folders, and ARouter's init, which holds the first test's App
 * (reset, App.onCreate sets it up for this test's App). Robolectric finds it through META-INF/services.
 */
class LastTestLeftovers : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Looper.getMainLooper()?.let { Shadow.extract<ShadowPausedMessageQueue>(it.queue).reset() }
        WindowManagerGlobal.getInstance().setStoppedState(null, true)
        @Suppress("UNCHECKED_CAST")
        (RoomDataBase::class.java.getDeclaredField("observers\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<MutableList<Interface.Observer>>).value.clear()
        val bus = EventBus.getDefault()
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
            .keys.filter { it is Activity || it is Fragment }.forEach { bus.unregister(it) }
        @Suppress("UNCHECKED_CAST")
        (RoomDataBase::class.java.getDeclaredField("deviceDao\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<DeviceDao>).takeIf { it.isInitialized() }?.value?.deleteAll()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (c in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            c.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}
