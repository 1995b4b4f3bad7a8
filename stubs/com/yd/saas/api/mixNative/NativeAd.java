// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.api.mixNative;

import android.view.View;

/** A loaded native ad (none is ever loaded here). */
public abstract class NativeAd {
    public abstract boolean isNativeExpress();

    public abstract NativeMaterial getAdMaterial();

    public abstract void renderAdContainer(NativeAdView adView, View container);

    public abstract void prepare(NativePrepareInfo info);

    public abstract void setNativeEventListener(NativeEventListener listener);

    public abstract void destroy();
}
