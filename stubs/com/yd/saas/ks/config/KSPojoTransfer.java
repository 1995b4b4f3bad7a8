// Stands in for the ks (Kuaishou) module's own native-ad converter of the ad mediation SDK, which is not in the tree
// and no public registry serves. No Kuaishou ad ever loads here, so it is never
// reached with one.
package com.yd.saas.ks.config;

import android.content.Context;

import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.ks.KSNativeAdapter;

public class KSPojoTransfer {
    public YdNativePojo ksToYd(Context context, int position, KsNativeAd ad, KSNativeAdapter adapter, int price) {
        return new YdNativePojo();
    }
}
