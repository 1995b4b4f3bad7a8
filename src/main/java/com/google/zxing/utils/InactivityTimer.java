package com.google.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen when nothing has been scanned for five minutes while it is shown, so
 * a forgotten scanner does not keep the camera and the screen on.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;
    private boolean paused;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        finisher = activity::finish;
        onActivity();
    }

    /** Something happened (a code was read): the five minutes start again. */
    public synchronized void onActivity() {
        handler.removeCallbacks(finisher);
        if (!paused) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onResume() {
        paused = false;
        onActivity();
    }

    public synchronized void onPause() {
        paused = true;
        handler.removeCallbacks(finisher);
    }

    public synchronized void shutdown() {
        paused = true;
        handler.removeCallbacks(finisher);
    }
}
