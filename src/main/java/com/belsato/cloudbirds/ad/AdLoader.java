/*
 * Requests one native feed ad through YdSDK, sized to full width and automatic height. On success,
 * the rendered ad view is wrapped in a new FrameLayout and handed to
 * AdCallback.onAdLoaded(Object). The loaded ad is kept so destroy() can release it. An SDK error
 * and an exception thrown while starting the request both end in onAdFailed().
 */
package com.belsato.cloudbirds.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;

/**
 * Loads one feed (information flow) ad through the mediation SDK; the caller gets it as a
 * filled FrameLayout in {@link AdCallback#onAdLoaded(Object)}.
 */
public class AdLoader {
    /**
     * Holds the ad from the latest successful load. destroy() clears it, so a second destroy()
     * call releases nothing.
     */
    private NativeAd nativeAd;

    public void load(Context context, String key, AdCallback callback) {
        try {
            AdParams params = new AdParams.Builder(key).setExpressFullWidth().setExpressAutoHeight().build();
            com.yd.saas.ydsdk.api.YdSDK.loadMixNative(context, params, new NativeLoadListener() {
                @Override
                public void onAdFailed(YdError error) {
                    callback.onAdFailed();
                }

                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    nativeAd = ad;
                    FrameLayout container = new FrameLayout(context);
                    NativeAdView adView = new NativeAdView(context);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the ad view fills the
                    // container's width and takes its own height.
                    container.addView(adView, new FrameLayout.LayoutParams(-1, -2));
                    ad.renderAdContainer(adView, null);
                    // prepare() is given an Activity. With any other Context, such as an
                    // application context, the ad is rendered but never prepared.
                    if (context instanceof Activity) {
                        NativePrepareInfo info = new NativePrepareInfo();
                        info.setActivity((Activity) context);
                        ad.prepare(info);
                    }
                    callback.onAdLoaded(container);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAdFailed();
        }
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
