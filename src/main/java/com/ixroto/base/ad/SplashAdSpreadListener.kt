package com.ixroto.base.ad

import com.ixroto.base.http.PointUtil
import com.yd.saas.base.interfaces.SpreadListener
import com.yd.saas.config.exception.YdError

/**
 * Passes a splash ad's events on to the screen that asked for it.
 */
class SplashAdSpreadListener(private val adInterface: AdInterface) : SpreadListener {
    override fun onAdFailed(error: YdError?) {
        adInterface.onAdFailed()
    }

    override fun onAdDisplay() {
    }

    override fun onAdClose() {
        adInterface.onAdClose()
    }

    override fun onAdClick(url: String?) {
        PointUtil.adPoint("kai_ping_click", "4", "11", "0", "", "")
        adInterface.onAdClick()
    }
}
