package com.ixroto.base.ad

import com.yd.saas.base.interfaces.InterstitialListener
import com.yd.saas.config.exception.YdError

/**
 * Passes an interstitial ad's events on to the screen that asked for it: ready is its success.
 */
class InsertAdLoadListener(private val adInterface: AdInterface) : InterstitialListener {
    override fun onAdFailed(error: YdError?) {
        adInterface.onAdFailed()
    }

    override fun onAdReady() {
        adInterface.onAdSuccess(InsertAd)
    }

    override fun onAdDisplay() {
    }

    override fun onAdClick(url: String?) {
        adInterface.onAdClick()
    }

    override fun onAdClosed() {
        adInterface.onAdClose()
    }
}
