/*
 * Saves and reads one Boolean per device through SharedPreferencesUtil, under the device id
 * followed by "_aov".
 */
package com.sdk.sp;

import com.sdk.debug.LogUtils;

public class DeviceConfig {
    public static void setDeviceHaveAov(String did, Boolean aov) {
        LogUtils.e("AOV :" + did);
        SharedPreferencesUtil.putBoolean(did + "_aov", aov);
    }

    public static Boolean getDeviceHaveAov(String did) {
        LogUtils.e("AOV :" + did);
        return SharedPreferencesUtil.getBoolean(did + "_aov");
    }
}
