/*
 * Sets up the YdConfig singleton. initAd initializes it with the given id, with IMEI use and app
 * install status collection turned off, and setAdConfig passes a custom map to that same instance.
 */
package com.ixroto.base.third

import android.content.Context

import com.yd.saas.ydsdk.manager.YdConfig
import com.yd.saas.ydsdk.manager.YdParamConfig

object AdManager {
    fun initAd(context: Context, adId: String) {
        val paramConfig = YdParamConfig.Builder()
            .setCanUseIMEI(false)
            .build()
        YdConfig.getInstance().init(context, adId, paramConfig)
        YdConfig.getInstance().setEnableCollectAppInstallStatus(false)
    }

    fun setAdConfig(config: Map<String, Any>) {
        YdConfig.getInstance().setCustomMap(config)
    }
}
