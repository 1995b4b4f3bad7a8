package com.belsato.cloudbirds.ad

import android.app.Activity

/**
 * The older main page's interstitial: the ad [InsertAdLoader] loaded (when [SelectAd] chose one),
 * shown over the page. The loader keeps the ad, so there is nothing of its own to release.
 */
class InterstitialAd private constructor() {
    fun show(activity: Activity) = InsertAdLoader.getInstance().show(activity, null)

    fun destroy() {}

    companion object {
        private val instance = InterstitialAd()

        @JvmStatic
        fun getInstance() = instance
    }
}
