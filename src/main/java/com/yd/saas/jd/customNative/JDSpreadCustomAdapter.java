/*
 * Splash adapter that uses a new JDMixNativeHandler set to native type 1, which the handler's
 * setter documents as the splash style, instead of the default 2.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;

@Advertiser(custom = 504, keyClass = JADNative.class, value = -1)
public class JDSpreadCustomAdapter extends InnerNativeSpreadAdapter  {

    @Override
    public MixNativeHandler loadNativeHandler() {
        JDMixNativeHandler jdMixNativeHandler = new JDMixNativeHandler();
        jdMixNativeHandler.setJDNativeType(1);
        return jdMixNativeHandler;
    }

}
