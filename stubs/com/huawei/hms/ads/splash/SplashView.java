// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
    }

    /** Answers "no ad" on the main thread. */
    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(0));
    }

    public void destroyView() {
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
