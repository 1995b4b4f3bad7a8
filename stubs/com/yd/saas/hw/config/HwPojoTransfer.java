// Stands in for the hw (Huawei) module's own native-ad converter of the ad mediation SDK, which is
// not in the tree and no public registry serves. No Huawei ad ever loads here, so it is never reached
// with one.
package com.yd.saas.hw.config;

import android.content.Context;

import com.huawei.hms.ads.nativead.NativeAd;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.hw.HwNativeAdapter;

public class HwPojoTransfer {
    public YdNativePojo hwToYd(Context context, int position, NativeAd ad, boolean showLogo, HwNativeAdapter adapter, int price) {
        return new YdNativePojo();
    }
}
