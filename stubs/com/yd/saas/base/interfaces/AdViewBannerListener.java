// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.base.interfaces;

import android.view.View;

public interface AdViewBannerListener extends AdViewListener {
    void onReceived(View adView);

    void onAdClick(String url);

    void onAdExposure();

    void onClosed();
}
