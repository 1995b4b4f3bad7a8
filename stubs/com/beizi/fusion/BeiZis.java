// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static void init(Context context, String appId) {
    }
}
