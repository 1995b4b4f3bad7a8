package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Stands in for the ad mediation SDK's interstitial ad events. */
public interface InterstitialListener {
    void onAdReady();

    void onAdDisplay();

    void onAdClick(String url);

    void onAdClosed();

    void onAdFailed(YdError error);
}
