package com.umeng.commonsdk;

import android.content.Context;

/** Stands in for Umeng's analytics setup: it records the consent and the init, and sends nothing. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean granted;
    private static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean grant) {
        granted = grant;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = granted;
    }

    public static boolean isInit() {
        return initialized;
    }
}
