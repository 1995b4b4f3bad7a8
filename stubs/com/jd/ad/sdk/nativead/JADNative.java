// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.Collections;
import java.util.List;

public class JADNative {
    public JADNative(JADSlot slot) {
    }

    /** Answers "no ad" on the main thread. */
    public void loadAd(JADNativeLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFailure(0, "no ad"));
    }

    public List<JADMaterialData> getDataList() {
        return Collections.emptyList();
    }

    public IJADExtra getJADExtra() {
        return null;
    }

    public void registerNativeView(Activity activity, ViewGroup adView, List<View> clickViews, List<View> closeViews,
            JADNativeInteractionListener listener) {
    }

    public void destroy() {
    }
}
