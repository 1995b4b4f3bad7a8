// Stands in for the Kuaishou ad SDK (com.kwad.sdk.api), which no public registry serves: only what the
// mediation SDK's ks adapters call. No ad network is reached: every load answers "no ad".
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** A loaded draw-video ad (none loads here). */
public interface KsDrawAd {
    int getECPM();

    void setBidEcpm(int ecpm);

    void reportAdExposureFailed(int reason, AdExposureFailedReason detail);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
