/*
 * Native ad adapter that delegates loading to a new JDMixNativeHandler configured for native type
 * 2, the handler's native ICON style.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;

@Advertiser(keyClass = JADNative.class, value = 4)
public class JDNativeCustomAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        JDMixNativeHandler jdMixNativeHandler = new JDMixNativeHandler();
        jdMixNativeHandler.setJDNativeType(2);
        return jdMixNativeHandler;
    }

}
