// Stands in for the ks (Kuaishou) module's own setup helper of the ad mediation SDK, which is not in the tree
// and no public registry serves.
package com.yd.saas.ks.config;

import android.content.Context;

import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.feature.Consumer;

public class KSAdManagerHolder {
    /** The Kuaishou stand-in needs no setup: it is ready at once. */
    public static void init(Context context, String appId, Consumer<Boolean> callback) {
        callback.accept(true);
    }

    /** The material of a loaded ad; none loads here. */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object ad) {
        return null;
    }
}
