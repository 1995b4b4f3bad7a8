/*
 * Decides at each cold or hot start whether to show an interstitial or a splash ad, reading every
 * switch, interval, wait time and limit from AppSettingSp. load first checks the time since the
 * last ad against the hot or cold interval. If that passes, it tries the interstitial when it is
 * enabled and today's count allows it. When the interstitial fails, it falls back to a splash ad
 * with whatever wait time is left. isLoadSplash stays raised from the start of a splash request
 * until that request closes or fails, or until resetLoadSplash runs. Today's interstitial count is
 * read back as a NowShowAd JSON string tagged with the date.
 */
package com.ixroto.base.ad

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toObject
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.sdk.debug.LogUtils
import java.text.SimpleDateFormat

object AdLoading {
    //是否在加载开屏
    var isLoadSplash = false
        /**
         * Only this object writes the flag: loadSplashAd sets it, and a splash close or failure
         * clears it; a splash success leaves it set.
         */
        private set

    /**
     * Every outcome reaches the caller through adInterface, either directly or through the wrapped
     * InsertAd or SplashAd callbacks. Clicks are never forwarded.
     */
    fun load(
        context: Context,
        isHot: Boolean,
        adInterface: AdInterface,
        isOnlyLoadSplashAd: Boolean = false,
    ) {
        //开屏是否打开
        val splashOpen = AppSettingSp.openAdShow
        //插屏是否打开
        val insertOpen = AppSettingSp.adInScreen
        //冷启动广告控制
        val coldControl = AppSettingSp.adColdStartCtrl
        //冷启动广告时间间隔
        val coldInterval = AppSettingSp.adColdStartInr
        //热启动广告控制
        val hotControl = AppSettingSp.adHotStartCtrl
        //热启动广告时间间隔
        val hotInterval = AppSettingSp.adHotStartInr

        //插屏广告加载等待时间
        val insertInterval = AppSettingSp.adLgdWaitInr
        //开屏广告加载等待时间
        val openShowDelay = AppSettingSp.adLgdWaitOut

        //展示插屏次数限制
        val appInsertAdShowNum = AppSettingSp.adShowInScreenNum

        //上次广告展示时间
        val lastShowAdTime = AppSettingSp.appAdLastTime

        //热启动的广告时间是否可用
        val hotValue = if (isHot) {
            // When the hot control flag is off, a hot start gets no ad at all unless
            // isOnlyLoadSplashAd is set. Example: hotInterval 30000 with the last ad 20000 ms ago
            // gives 20000 > 30000, false, so onAdFailed follows.
            if (hotControl) {
                System.currentTimeMillis() - lastShowAdTime > hotInterval
            } else {
                false
            }
            //冷启动的广告是否可用
        } else {
            // The cold start gets the same gate, with coldControl and coldInterval compared
            // against the elapsed milliseconds.
            if (coldControl) {
                System.currentTimeMillis() - lastShowAdTime > coldInterval
            } else {
                false
            }
        }

        LogUtils.e("广告:insertOpen:$insertOpen is:${isToDayShowInsertAd(appInsertAdShowNum)}")
        // A splash-only request skips the interval gate, the splashOpen switch and the
        // interstitial entirely.
        if (isOnlyLoadSplashAd) {
            LogUtils.e("广告:push加载开屏")
            loadSplashAd(context, openShowDelay, adInterface, isHot, false)
        } else {
            if (hotValue) {
                if (insertOpen) {
                    if (isToDayShowInsertAd(appInsertAdShowNum)) {
                        LogUtils.e("广告:加载插屏")
                        // The start time is recorded so that a fallback splash only gets the wait
                        // time the interstitial has not already used.
                        val currentTimeMillis = System.currentTimeMillis()
                        InsertAd.load(context, insertInterval, object : AdInterface {
                            override fun onAdClose() {
                                adInterface.onAdClose()
                            }

                            override fun onAdFailed() {
                                LogUtils.e("广告:加载插屏失败")
                                // Example: with openShowDelay 5000 and an interstitial that fails
                                // after 1200 ms, the splash gets a timeout of 3800. The last
                                // argument, true, marks this request as the fallback.
                                val surTime = System.currentTimeMillis() - currentTimeMillis
                                loadSplashAd(
                                    context,
                                    openShowDelay - surTime.toInt(),
                                    adInterface,
                                    isHot,
                                    true
                                )
                            }

                            override fun onAdSuccess(any: Any) {
                                LogUtils.e("广告:加载成功")
                                adInterface.onAdSuccess(any)
                            }

                            override fun onAdClick() {
                            }

                        })
                    } else {
                        //插屏次数不足
                        //开屏
                        if (splashOpen) {
                            LogUtils.e("广告:加载开屏")
                            loadSplashAd(context, openShowDelay, adInterface, isHot, false)
                        } else {
                            adInterface.onAdFailed()
                        }
                    }
                } else {
                    //插屏没有打开
                    //开屏
                    if (splashOpen) {
                        LogUtils.e("广告:加载开屏")
                        loadSplashAd(context, openShowDelay, adInterface, isHot, false)
                    } else {
                        adInterface.onAdFailed()
                    }
                }
            } else {
                // The interval gate is closed, so neither ad type is tried.
                adInterface.onAdFailed()
            }

        }


    }

    /**
     * Public so that callers can clear the flag themselves, in addition to the splash close and
     * failure callbacks.
     */
    fun resetLoadSplash() {
        isLoadSplash = false
    }

    private fun loadSplashAd(
        context: Context,
        timOut: Int,
        adInterface: AdInterface,
        isHot: Boolean,
        isEars: Boolean
    ) {
        // The flag is raised before the request starts, so it already reads true while SplashAd is
        // still loading.
        isLoadSplash = true
        SplashAd.load(context, timOut, object : AdInterface {
            override fun onAdClose() {
                resetLoadSplash()
                adInterface.onAdClose()
            }

            override fun onAdFailed() {
                resetLoadSplash()
                LogUtils.e("广告:加载开屏失败")
                adInterface.onAdFailed()
            }

            override fun onAdSuccess(any: Any) {
                LogUtils.e("广告:加载开屏成功")
                adInterface.onAdSuccess(any)
            }

            override fun onAdClick() {
            }

        }, isHot, isEars)
    }

    /**
     * 判断当天是否展示了插屏广告展示次数是否已经到达展示次数
     * @return true 展示 false 不展示
     */
    private fun isToDayShowInsertAd(appInsertAdShowNum: Int): Boolean {
        //google环境 不展示插屏
        if (isGoogleTag()) {
            return false
        }
        try {
            // A value of null means no count has been stored yet, and then the interstitial is
            // allowed.
            val nowShowAd = AppSettingSp.getAppInsertAdShowNumConfig()
            //插屏广告配置为空 则展示
            if (nowShowAd == null) {
                return true
            }
            // Dates are compared as yyyy-MM-dd strings. Example: with a limit of 3, a stored count
            // of 2 for today gives true and a count of 3 gives false. A stored date of yesterday
            // gives true whatever its count.
            return if (nowTime() == nowShowAd.toDay) {
                //已展示次数小于配置次数
                appInsertAdShowNum > nowShowAd.num
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failure while reading or comparing the stored count also allows the interstitial.
        return true

    }

    fun nowTime(): String {
        var sdf = ""
        try {
            // SimpleDateFormat with only a pattern uses the device's default locale and time zone,
            // so the day rolls over at local midnight.
            sdf = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sdf
    }

    /**
     * Its JSON form is an object with the keys toDay and num. The String constructor reads exactly
     * the keys that toString writes.
     */
    class NowShowAd {
        //今天的日期
        var toDay = ""

        //今天展示的次数
        var num = 0

        constructor()

        constructor(json: String) {
            try {
                val asJsonObject = JsonParser.parseString(json).asJsonObject
                // If the JSON is malformed or a key is missing, the resulting exception is
                // printed, and any field not yet assigned keeps its default.
                toDay = asJsonObject["toDay"].asString
                num = asJsonObject["num"].asInt
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun toString(): String {
            return JsonObject().apply {
                addProperty("toDay", toDay)
                addProperty("num", num)
            }.toString()
        }

    }


}

/**
 * Today's interstitial count as last stored (setAppInsertAdShowNumConfig), or null when none is.
 */
fun AppSettingSp.getAppInsertAdShowNumConfig(): AdLoading.NowShowAd? =
    SharedPreferencesUtil.getString("app_insert_ad_show_num").takeIf { it.isNotEmpty() }
        ?.toObject(AdLoading.NowShowAd::class.java)
