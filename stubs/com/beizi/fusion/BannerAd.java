// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BannerAd {
    private final BannerAdListener listener;

    public BannerAd(Context context, String adId, BannerAdListener listener, long timeout) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(float width, float height, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(0));
    }

    public void destroy() {
    }
}
