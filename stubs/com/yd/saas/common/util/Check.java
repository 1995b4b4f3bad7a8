// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.common.util;

import java.util.List;

public final class Check {
    private Check() {
    }

    public static <T> T findFirstNonNull(List<T> list) {
        if (list == null) return null;
        for (T item : list) {
            if (item != null) return item;
        }
        return null;
    }
}
