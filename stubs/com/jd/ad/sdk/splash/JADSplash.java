// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    public JADSplash(Context context, JADSlot slot) {
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(JADSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFailure(0, "no ad"));
    }

    public IJADExtra getJADExtra() {
        return null;
    }

    public void destroy() {
    }
}
