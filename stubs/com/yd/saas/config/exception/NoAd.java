// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.config.exception;

import android.os.Handler;
import android.os.Looper;

/** Hands the "no ad" answer to a request's listener on the main thread. */
public final class NoAd {
    private NoAd() {
    }

    public interface Receiver {
        void onAdFailed(YdError error);
    }

    public static void answer(Receiver receiver) {
        if (receiver == null) return;
        new Handler(Looper.getMainLooper()).post(() -> receiver.onAdFailed(new YdError(0, "no ad")));
    }
}
