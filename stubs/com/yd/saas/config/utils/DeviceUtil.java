// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.config.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/** Screen sizes, from the system's display metrics, and posting to the main thread. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getMobileWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getMobileHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dip(int px) {
        return (int) (px / density() + 0.5f);
    }

    public static void postUI(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postUIDelayed(long delayMillis, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
