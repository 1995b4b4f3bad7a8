// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.innterNative;

import android.content.Context;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;

/** A native ad that is itself its network's load listener: it reports the load to the mediation. */
public abstract class BaseLoadNativeAd<T> extends BaseNativeAd<T> {
    private final NativeLoadListener loadListener;

    public BaseLoadNativeAd(Context context, NativeLoadListener loadListener) {
        super(context, null);
        this.loadListener = loadListener;
    }

    protected void handleAd(T ad) {
        nativeAd = ad;
        loadListener.onNativeAdLoaded(this);
    }

    protected void onLoadFailed(YdError error) {
        loadListener.onAdFailed(error);
    }
}
