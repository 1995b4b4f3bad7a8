package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for MobPush: no push server reaches this machine, so no message ever arrives and the
 * registration id stays empty. Alias and badge are kept so they can be read back.
 */
public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias = "";
    private static int badge;

    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback("");
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void setAlias(String a) {
        alias = a;
    }

    /** Restarts the push service after notifications were turned back on; no service runs here. */
    public static void restartPush() {
    }

    public static void deleteAlias() {
        alias = "";
    }

    public static String getAlias() {
        return alias;
    }

    public static void setBadgeCounts(int count) {
        badge = count;
    }
}
