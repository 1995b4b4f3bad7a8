package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.base.interfaces.InterstitialListener;
import com.yd.saas.config.exception.YdError;

/**
 * Stands in for the ad mediation SDK's interstitial ad. There is no ad network here: every
 * request answers "no ad" (onAdFailed) on the main thread, and show() shows nothing.
 */
public class YdInterstitial {
    private final InterstitialListener listener;
    private boolean destroyed;

    private YdInterstitial(Builder builder) {
        listener = builder.listener;
    }

    public void requestInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) listener.onAdFailed(new YdError(0, "no ad"));
        });
    }

    public void show(Activity activity) {
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Builder {
        private InterstitialListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setInterstitialListener(InterstitialListener l) {
            listener = l;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
