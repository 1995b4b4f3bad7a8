// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.adapter;

import android.view.View;

import java.util.List;

public abstract class AdViewTemplateAdapter extends AdViewAdapter {
    public void onLoadedEvent(List<View> views) {
    }

    public void onShowEvent(int position) {
    }

    public void onClickedEvent(int position) {
    }

    public void onClosedEvent(View view) {
    }
}
