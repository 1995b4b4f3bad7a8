// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.common.util.feature.Consumer;

public abstract class AdViewSpreadAdapter extends AdViewAdapter {
    public void onLoadedEvent(View view) {
    }

    public void onSpreadLoadedEvent(View view) {
    }

    /** A splash that shows itself in the container the app gives. */
    public void onSpreadLoadedEvent(View view, Consumer<ViewGroup> show) {
    }
}
