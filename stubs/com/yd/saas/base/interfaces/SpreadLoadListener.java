package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

/** Stands in for the ad mediation SDK's "splash ad loaded" callback. */
public interface SpreadLoadListener {
    void onSpreadLoaded(SpreadAd ad);

    interface SpreadAd {
        void show(ViewGroup container);
    }
}
