package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Stands in for the ad mediation SDK's splash ad events. */
public interface SpreadListener {
    void onAdDisplay();

    void onAdClick(String url);

    void onAdClose();

    void onAdFailed(YdError error);
}
