// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String adId, RewardedVideoAdListener listener, long timeout, int type) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdFailedToLoad(0));
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAd(Activity activity) {
    }
}
