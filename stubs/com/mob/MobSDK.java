package com.mob;

import android.content.Context;

/** Stands in for the MobTech SDK core (MobPush's base): init and the user's privacy consent. */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static Context getContext() {
        return context;
    }
}
