// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adId, FullScreenVideoAdListener listener, long timeout) {
        this.listener = listener;
    }

    public void setAdVersion(int version) {
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(0));
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAd(Activity activity) {
    }

    public void destroy() {
    }
}
