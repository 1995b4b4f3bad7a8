// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;

public class RewardAd {
    public RewardAd(Context context, String adId) {
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardAdFailedToLoad(0));
    }

    public boolean isLoaded() {
        return false;
    }

    public BiddingInfo getBiddingInfo() {
        return null;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
    }
}
