// Stands in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no public registry serves: only
// what the mediation SDK's bd adapter calls. No ad network is reached: a banner answers "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** A banner view; it requests its ad once it has a listener, and answers "no ad". */
public class AdView extends RelativeLayout {
    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
    }

    public void destroy() {
    }
}
