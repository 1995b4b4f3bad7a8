// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.innterNative;

import android.content.Context;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

/** A network's native ad T as the mediation's NativeAd. */
public abstract class BaseNativeAd<T> extends NativeAd {
    private final Context context;
    T nativeAd;
    private NativeAdView nativeAdView;
    private NativeEventListener listener;

    public BaseNativeAd(Context context, T nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    protected abstract void init(T nativeAd);

    protected abstract void render(T nativeAd, NativePrepareInfo prepareInfo);

    protected abstract NativeMaterial createNativeMaterial(T nativeAd);

    public Context getContext() {
        return context;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(nativeAd);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    @Override
    public NativeMaterial getAdMaterial() {
        return createNativeMaterial(nativeAd);
    }

    @Override
    public void renderAdContainer(NativeAdView adView, android.view.View container) {
        nativeAdView = adView;
    }

    @Override
    public void prepare(NativePrepareInfo info) {
        render(nativeAd, info);
    }

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    protected void onAdImpressedEvent() {
        if (listener != null) listener.onAdExposure(this);
    }

    protected void onAdClickedEvent() {
        if (listener != null) listener.onAdClick(this);
    }

    protected void onAdCloseEvent() {
        if (listener != null) listener.onAdClose(this);
    }

    protected void onAdFailedEvent(YdError error) {
        if (listener != null) listener.onAdFailed(this, error);
    }

    protected void onAdVideoStartEvent() {
    }

    protected void onAdVideoEndEvent() {
    }
}
