// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewListener {
    void onAdFailed(YdError error);
}
