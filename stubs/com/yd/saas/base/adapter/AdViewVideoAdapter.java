// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.adapter;

public abstract class AdViewVideoAdapter extends AdViewAdapter {
    protected abstract void showRewardVideo();

    public void onLoadedEvent() {
    }

    public void onRewardEvent() {
    }

    public void onVideoCompletedEvent() {
    }
}
