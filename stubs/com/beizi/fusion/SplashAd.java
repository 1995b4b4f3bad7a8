// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(float width, float height) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(0));
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
