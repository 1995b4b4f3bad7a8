// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.config.exception.NoAd;

/** A banner ad request. */
public class YdBanner {
    private final Builder builder;

    YdBanner(Builder builder) {
        this.builder = builder;
    }

    public void requestBanner() {
        AdViewBannerListener listener = builder.listener;
        if (listener != null) NoAd.answer(listener::onAdFailed);
    }

    public void destroy() {
        builder.listener = null;
    }

    public static class Builder {
        final Context context;
        String key;
        int width;
        int height;
        AdViewBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setExpressWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setExpressHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdBanner build() {
            return new YdBanner(this);
        }
    }
}
