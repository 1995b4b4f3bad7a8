// Stands in for the ks (Kuaishou) module's own draw-video ad wrapper of the ad mediation SDK, which is not in the tree
// and no public registry serves. No Kuaishou ad ever loads here, so nothing reports
// through it.
package com.yd.saas.ks;

import com.kwad.sdk.api.KsDrawAd;

public abstract class KSDrawVideoFeedAdData {
    public KSDrawVideoFeedAdData(KsDrawAd ad) {
    }

    public void onShowEvent(int position) {
    }

    public void onClickedEvent(int position) {
    }

    public void onClosedEvent(int position) {
    }
}
