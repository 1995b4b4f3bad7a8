/*
 * Loads, shows and tears down one interstitial ad held in a single shared SDK object, and counts
 * its showings per day. load must run first: it builds the object, requests the ad, logs the
 * request and routes results to the given AdInterface through InsertAdLoadListener, and any
 * exception clears the object and calls onAdFailed. show does nothing until load has set the
 * object, and each show raises the app-wide isStillShowInsert flag and bumps the daily counter in
 * AppSettingSp.
 */
package com.ixroto.base.ad

import android.app.Activity
import android.content.Context
import com.ixroto.base.app.App
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.yd.saas.ydsdk.YdInterstitial

object InsertAd {
    private var ydInterstitial: YdInterstitial? = null
    /**
     * 加载广告
     * @param context 上下文
     * @param timeOut 超时时间
     * @param adInterface 广告回调接口
     */
    fun load(context: Context, timeOut: Int, adInterface: AdInterface) {
        try {
            ydInterstitial = YdInterstitial.Builder(context)
                .setKey("YOUR_INTERSTITIAL_AD_KEY")
                .setInterstitialListener(InsertAdLoadListener(adInterface))
                .setTimeOut(timeOut)
                .build()
            ydInterstitial?.requestInterstitial()
            PointUtil.adPoint("cha_ping_ad" ,"1","22","1","","")
        } catch (e: Exception) {
            e.printStackTrace()
            ydInterstitial = null
            adInterface.onAdFailed()
        }
    }

    fun destroy() {
        ydInterstitial?.destroy()
        ydInterstitial = null
    }

    fun show(activity: Activity) {
        ydInterstitial?.let {
            it.show(activity)
            App.app.isStillShowInsert = true
            countToDayShow()
        }
    }

    /**
     * True as soon as load has built the SDK object, before the listener reports anything; destroy
     * or a failed load makes it false.
     */
    fun isHaveAd(): Boolean {
        return ydInterstitial != null
    }

    /**
     * 每天统计展示多少次广告
     */
    private fun countToDayShow() {
        // Example: the stored toDay equals AdLoading.nowTime() and num is 2, so num becomes 3; a
        // different stored day resets num to 1, and with nothing stored a new record starting at 1
        // is written. Failures are only printed.
        try {
            AppSettingSp.getAppInsertAdShowNumConfig()?.let {
                var newToDay = AdLoading.nowTime()
                if (newToDay != it.toDay) {
                    it.toDay = newToDay
                    it.num = 1
                } else {
                    it.num += 1
                }
                AppSettingSp.setAppInsertAdShowNumConfig(it.toJson())
            } ?: run {
                var adToDayShowNumModel = AdLoading.NowShowAd()
                adToDayShowNumModel.num = 1
                adToDayShowNumModel.toDay = AdLoading.nowTime()
                AppSettingSp.setAppInsertAdShowNumConfig(adToDayShowNumModel.toJson())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
