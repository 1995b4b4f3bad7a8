// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADFeed {
    public JADFeed(Context context, JADSlot slot) {
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(JADFeedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFailure(0, "no ad"));
    }

    public IJADExtra getExtra() {
        return null;
    }

    public void destroy() {
    }
}
