/*
 * Initialises the JD ad SDK with the app id, SDK logging that follows LogcatUtil.isDebug, and a
 * privacy controller that allows phone-state use and supplies the OAID from OaidUtils. After one
 * call completes, the static sInit flag makes every later call return at once.
 */
package com.yd.saas.jd.config;

import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;

public class JDAdManagerHolder {

    /**
     * Set only after JADYunSdk.init returns, so a call that throws leaves it false and the next
     * call tries again.
     */
    public static boolean sInit = false;

    public static void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        JADYunSdk.init(context, new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(LogcatUtil.isDebug)
                .setPrivateController(new JADPrivateController() {

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getOaid() {
                        return OaidUtils.getOaid();
                    }
                })
                .build()
        );
        sInit = true;
        LogcatUtil.d("YdSDK-JD","init finish, "+"appId: "+appId+"，oaid:"+OaidUtils.getOaid());
    }
}
