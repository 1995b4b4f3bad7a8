/*
 * Requests one YdBanner for one of three screens, choosing its key from the ad type and sizing it
 * to the screen width minus 24 dp. It passes the SDK's failure, receive, click and close callbacks
 * on to an AdInterface. Each call to load replaces the held banner reference, so destroy releases
 * only the most recent one.
 */
package com.ixroto.base.ad

import android.content.Context
import android.view.View
import com.yd.saas.base.interfaces.AdViewBannerListener
import com.yd.saas.config.exception.YdError
import com.yd.saas.config.utils.DeviceUtil
import com.yd.saas.ydsdk.YdBanner

class BannerAd {
    private var ydBanner: YdBanner? = null
    /**
     * Worked out once, on first use, in pixels. It is converted to dp before being passed to the
     * builder.
     */
    private val adContainerWidth: Int by lazy {
        DeviceUtil.getMobileWidth() - DeviceUtil.dip2px(24f)
    }

    companion object {
        //首页广告
        const val FIRST_TYPE = 1

        //设置界面广告
        const val SETTING_TYPE = 2

        //个人中心广告
        const val MINE_TYPE = 3
    }

    fun load(
        context: Context,
        adType: Int,
        adInterface: AdInterface
    ) {
        val id = when (adType) {
            FIRST_TYPE -> {
                "YOUR_BANNER_FIRST_AD_KEY"
            }
            SETTING_TYPE -> {
                "YOUR_BANNER_SETTING_AD_KEY"
            }
            MINE_TYPE -> {
                "YOUR_BANNER_MINE_AD_KEY"
            }
            else -> {
                ""
            }

        }

        //先转dp
        val width = DeviceUtil.px2dip(adContainerWidth)
        // The width is given in dp and the height is fixed at 250.
        ydBanner = YdBanner.Builder(context)
            .setKey(id)
            .setExpressWidth(width)
            .setExpressHeight(250)
            .setBannerListener(object : AdViewBannerListener {
                override fun onAdFailed(error: YdError?) {
                    adInterface.onAdFailed()
                }

                //广告展示回调
                override fun onReceived(adView: View) {
                    // The caller gets the banner view itself and is expected to attach it.
                    adInterface.onAdSuccess(adView)
                }

                //广告点击
                override fun onAdClick(click: String) {
                    adInterface.onAdClick()
                }

                // Exposure events are not forwarded.
                override fun onAdExposure() {
                }

                //不感兴趣
                override fun onClosed() {
                    // The SDK's "not interested" close is reported as onAdClose.
                    adInterface.onAdClose()
                }
            }).build()
        ydBanner?.requestBanner()
    }

    fun destroy() {
        ydBanner?.destroy()
    }


}
