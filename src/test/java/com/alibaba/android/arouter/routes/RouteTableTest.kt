package com.alibaba.android.arouter.routes

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** ARouter finds its own tables and the app's through the written cache, with no dex to scan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteTableTest {
    @Test
    fun tablesAreFoundWithoutDexAndEveryBuiltScreenHasItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        `ARouter$$Root$$app`.cache(app)
        ARouter.init(app)
        // ARouter's own interceptor service comes from its table: the cache was read.
        assertNotNull(ARouter.getInstance().navigation(InterceptorService::class.java))
        assertEquals(42, `ARouter$$Root$$app`.ROUTES.size)
        for ((path, className) in `ARouter$$Root$$app`.ROUTES) {
            val built = runCatching { Class.forName(className) }.getOrNull() ?: continue
            val postcard = ARouter.getInstance().build(path)
            LogisticsCenter.completion(postcard)
            assertEquals(path, built, postcard.destination)
        }
    }
}
