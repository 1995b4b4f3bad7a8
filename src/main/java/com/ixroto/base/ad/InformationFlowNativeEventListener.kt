package com.ixroto.base.ad

import android.view.ViewGroup
import com.ixroto.base.http.PointUtil
import com.yd.saas.api.mixNative.NativeAd
import com.yd.saas.api.mixNative.NativeEventListener
import com.yd.saas.config.exception.YdError

/**
 * Passes a feed ad's events on to the screen that asked for it; a closed or failed ad leaves its
 * container empty.
 */
class InformationFlowNativeEventListener(
    private val adInterface: AdInterface,
    private val adType: Int,
    private val adContainer: ViewGroup?
) : NativeEventListener {
    override fun onAdClick(nativeAd: NativeAd?) {
        PointUtil.adPoint("xinxiliu_click", "4", "33", adType.toString(), "", "")
        adInterface.onAdClick()
    }

    override fun onAdExposure(nativeAd: NativeAd?) {
    }

    override fun onAdClose(nativeAd: NativeAd?) {
        adContainer?.removeAllViews()
        adInterface.onAdClose()
    }

    override fun onAdFailed(nativeAd: NativeAd?, error: YdError?) {
        adContainer?.removeAllViews()
        adInterface.onAdFailed()
    }
}
