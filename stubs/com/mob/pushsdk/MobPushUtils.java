package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

/** Stands in for MobPush's helper that reads a tapped notification's payload from the launch intent. */
public class MobPushUtils {
    /** No MobPush notification exists on this machine, so no intent carries one. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return null;
    }
}
