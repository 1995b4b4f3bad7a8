/*
 * Static helper that starts the BeiZis SDK with a context and app id. Any exception from init is
 * caught and printed, so a failed start never reaches the caller.
 */
package com.yd.saas.adhub.config;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.yd.saas.config.utils.LogcatUtil;

public class AdhubAdManagerHolder {

    public static void setDownloadDirect(boolean value) {
    }

    public static void init(Context context, String appId) {
        try {
            BeiZis.init(context, appId);
            LogcatUtil.d("YdSDK-ADHUB", "init");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
