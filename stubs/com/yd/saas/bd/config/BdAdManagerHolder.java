// Stands in for the bd (Baidu) module's own setup helper of the ad mediation SDK, which is not in
// the tree and no public registry serves. The Baidu stand-in needs no setup.
package com.yd.saas.bd.config;

import android.content.Context;

public class BdAdManagerHolder {
    public static void init(Context context, String appId) {
    }
}
