/*
 * Loads and shows a splash ad through a shared SDK object, choosing one of two ad keys by isEars.
 * When the load listener fires, it stores the returned ad, hands it to AdInterface and logs
 * success, and show then places that ad in a container. An exception during load clears both
 * fields and reports failure.
 */
package com.ixroto.base.ad

import android.content.Context
import android.view.ViewGroup
import com.ixroto.base.http.PointUtil
import com.yd.saas.base.interfaces.SpreadLoadListener
import com.yd.saas.ydsdk.YdSpread

object SplashAd {
    private var spreadAd: SpreadLoadListener.SpreadAd? = null
    private var ydSpread: YdSpread? = null

    fun load(content: Context, timeOut: Int, adInterface: AdInterface,isHost: Boolean = false, isEars: Boolean = false) {
        try {
            ydSpread = YdSpread.Builder(content)
                .setKey(if(!isEars) "YOUR_SPLASH_AD_KEY" else "YOUR_EAR_SPLASH_AD_KEY")
                .setSpreadLoadListener { ad ->
                    spreadAd = ad
                    // ad!! throws if the SDK passes back null.
                    adInterface.onAdSuccess(ad!!)
                    PointUtil.adPoint("kai_ping_success","2","11","0","1","")
                }
                .setSpreadListener(SplashAdSpreadListener(adInterface))
                .setTimeOut(timeOut)
                .build()
            ydSpread?.requestSpread()

            PointUtil.adPoint("kai_ping_ad","1","11","0","","")
        } catch (e: Exception) {
            e.printStackTrace()
            ydSpread = null
            spreadAd = null
            adInterface.onAdFailed()
        }
    }

    fun destroy() {
        ydSpread?.destroy()
        ydSpread = null
    }

    fun accelerateAdCallBack() {
        ydSpread?.getBottomAd()
    }

    fun show(adContainer: ViewGroup) {
        spreadAd?.let {
            it.show(adContainer)
        }
        // The show event is logged even when no ad has been stored.
        PointUtil.adPoint("kai_ping_show","3","11","0","","")
    }
}
