package com.belsato.own.box

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera

/**
 * Watches the network for a screen while it is registered: each change is posted on the
 * screen's event bus as [Opera.NetBox] with the active network's type (-1 when there is none).
 */
object NetBox {
    private val receivers = HashMap<Activity, BroadcastReceiver>()

    @JvmStatic
    fun register(activity: Activity) {
        if (receivers.containsKey(activity)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val type = cm.activeNetworkInfo?.takeIf { it.isConnected }?.type ?: -1
                EventBus2.get(activity).post(Opera.NetBox(type))
            }
        }
        receivers[activity] = receiver
        activity.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        receivers.remove(activity)?.let { activity.unregisterReceiver(it) }
    }
}
