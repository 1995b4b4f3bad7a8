// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout, int count) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(float width, float height) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(0));
    }

    public void destroy() {
    }
}
