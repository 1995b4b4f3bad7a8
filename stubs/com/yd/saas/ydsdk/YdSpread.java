package com.yd.saas.ydsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.base.interfaces.SpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;

/**
 * Stands in for the ad mediation SDK's splash ad. There is no ad network here: every request
 * answers "no ad" (onAdFailed) on the main thread, and nothing is ever loaded or shown.
 */
public class YdSpread {
    private final SpreadListener spreadListener;
    private boolean destroyed;

    private YdSpread(Builder builder) {
        spreadListener = builder.spreadListener;
    }

    public void requestSpread() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && spreadListener != null) spreadListener.onAdFailed(new YdError(0, "no ad"));
        });
    }

    /** Asks a loading ad to give its answer now; with no ad nothing is pending. */
    public void getBottomAd() {
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Builder {
        private SpreadListener spreadListener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener listener) {
            return this;
        }

        public Builder setSpreadListener(SpreadListener listener) {
            spreadListener = listener;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
