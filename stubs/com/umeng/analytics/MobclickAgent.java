package com.umeng.analytics;

import android.content.Context;

/** Stands in for Umeng's event counter: events are dropped, as no analytics server is reached. */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
