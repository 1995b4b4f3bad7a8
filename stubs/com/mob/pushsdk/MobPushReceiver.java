/*
 * The MobPush stub stores receivers but never calls them, unlike MobPush, which calls them as
 * messages arrive.
 */
package com.mob.pushsdk;

import android.content.Context;

/** Stands in for MobPush's message receiver. */
public interface MobPushReceiver {
    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    void onAliasCallback(Context context, String alias, int errorCode, int operation);
}
