// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.adapter;

import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.common.pojo.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.List;
import java.util.function.Function;

/**
 * One network's part of a mixed-native request: its load methods are marked with MixNativeLoad and
 * report through this handler. The stand-in core answers "no ad" before it picks one, so none is ever
 * set up and what it reports goes nowhere.
 */
public abstract class MixNativeHandler implements NativeLoadListener {
    private Context context;
    private AdParams adParams;
    private AdSource adSource;
    private boolean cache;

    public abstract void init();

    public void destroy() {
    }

    public Context getContext() {
        return context;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public String getAppId() {
        return adSource.app_id;
    }

    public String getPosId() {
        return adSource.tagid;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isC2CBidAd() {
        return adSource.isC2SBidAd;
    }

    protected <T> void handleListAd(List<T> ads, Function<T, NativeAd> toNativeAd) {
        for (T ad : ads) onNativeAdLoaded(toNativeAd.apply(ad));
    }

    @Override
    public void onAdFailed(YdError error) {
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
    }
}
