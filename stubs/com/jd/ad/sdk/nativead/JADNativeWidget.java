// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** The SDK's own ad mark and interaction hints: none here. */
public class JADNativeWidget {
    public static Bitmap getLogo(Context context) {
        return null;
    }

    public static View getShakeAnimationView(Context context) {
        return null;
    }

    public static View getSwipeAnimationView(Context context) {
        return null;
    }
}
