/*
 * Interstitial adapter that builds a new JDMixNativeHandler with native type 2 on each call. Each
 * load therefore gets its own handler with no shared state.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;

@Advertiser(custom = 604, keyClass = JADNative.class, value = -1)
public class JDInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        JDMixNativeHandler jdMixNativeHandler = new JDMixNativeHandler();
        jdMixNativeHandler.setJDNativeType(2);
        return jdMixNativeHandler;
    }

}
