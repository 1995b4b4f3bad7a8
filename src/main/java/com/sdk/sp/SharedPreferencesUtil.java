/*
 * Wraps one private preferences file. Until init runs, every put is dropped and every get answers
 * false, and a null Boolean is stored as false.
 */
package com.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** The P2P layer's own preferences, opened by P2pSDK.initP2p. */
public class SharedPreferencesUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("p2p_sdk", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, Boolean value) {
        if (sp != null) sp.edit().putBoolean(key, value != null && value).apply();
    }

    public static Boolean getBoolean(String key) {
        return sp != null && sp.getBoolean(key, false);
    }
}
