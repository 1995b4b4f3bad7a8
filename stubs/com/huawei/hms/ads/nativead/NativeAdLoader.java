// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final AdListener listener;

    NativeAdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed(0);
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
