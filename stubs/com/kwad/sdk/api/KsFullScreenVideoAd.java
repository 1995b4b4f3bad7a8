// Stands in for the Kuaishou ad SDK (com.kwad.sdk.api), which no public registry serves: only what the
// mediation SDK's ks adapters call. No ad network is reached: every load answers "no ad".
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** A loaded full-screen video ad (none loads here). */
public interface KsFullScreenVideoAd {
    void setBidEcpm(int ecpm);

    void reportAdExposureFailed(int reason, AdExposureFailedReason detail);

    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
