/*
 * Responds to a broadcast by asking NetworkHelper whether the device is connected. When it is, it
 * logs the Wi-Fi SSID and posts an Opera.NetChangeWifi event on the EventBus2 scoped to the
 * receiving Activity; on disconnect it only logs.
 */
package com.belsato.own.box;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;

public class NetConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = NetworkHelper.getInstance().isConnected(context);
        LogUtil2.logInfo("----网络变化，isConnected判断："+isConnected);
        if (isConnected) {
            LogUtil2.logInfo("----网络变化，wifi判断："+NetworkHelper.getInstance().getWifiSsid(context));
            // The cast needs the receiver to be registered with an Activity context; an
            // application context would throw ClassCastException here.
            EventBus2.forActivity((Activity)context).post(new Opera.NetChangeWifi());
        }

    }
}
