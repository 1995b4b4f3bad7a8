/*
 * Turns an ad-switch response that arrives as a Handler message into stored settings. The message
 * object's string form is parsed as JSON, and selected integers are written to Prefs for other
 * code to read. Control flags are stored as booleans, and interval and timing values are
 * multiplied by 1000 before they are stored.
 */
package com.belsato.cloudbirds.ac

import android.os.Handler
import android.os.Message
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.Prefs
import org.json.JSONObject

/**
 * The no-argument Handler constructor binds to the creating thread's Looper. MainAC creates this
 * handler as logoHandler and passes it to the request started in adkHttp.
 */
class AdConfigHandler() : Handler(){
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Only what 1 is handled; messages with any other code are ignored.
            1 -> {
                val obj = msg.obj
                var status: Int
                if (obj != null) {
                    // getInt throws when a key is missing or its value is not an integer, which
                    // jumps to the catch below. Puts made before the failing key stay stored, so a
                    // missing coldStartCtrl leaves the screen status saved but no timing values.
                    try {
                        LogUtil2.debug("" + obj)
                        val jsonObject = JSONObject(obj.toString())
                        status = jsonObject.getInt("status")
                        val enabled = jsonObject.getInt("")
                        val business = jsonObject.getInt("")
                        val slot = jsonObject.getInt("slot")
                        val screenStatus = jsonObject.getInt("inscreen")
                        Prefs.put("ad_table_screen_status", screenStatus)
                        Prefs.put("", enabled)
                        val coldStartCtrl = jsonObject.getInt("coldStartCtrl")
                        val coldStartInr = jsonObject.getInt("coldStartInr")
                        val hotStartCtrl = jsonObject.getInt("hotStartCtrl")
                        val hotStartInr = jsonObject.getInt("hotStartInr")
                        val adDataLoadWaitTime = jsonObject.getInt("")
                        val adDataLoadTimeOut = jsonObject.getInt("")
                        // Stored as true only when the control value is 0; any other number stores
                        // false.
                        Prefs.put("ad_cold_open", coldStartCtrl == 0)
                        // Multiplied by 1000, so a value of 5 in the response is stored as 5000.
                        Prefs.put(
                            "ad_cold_open_intercal",
                            coldStartInr * 1000
                        )
                        Prefs.put("ad_host_open", hotStartCtrl == 0)
                        Prefs.put(
                            "ad_host_open_interval",
                            hotStartInr * 1000
                        )
                        Prefs.put(
                            "ad_load_wait_time",
                            adDataLoadWaitTime * 1000
                        )
                        Prefs.put(
                            "ad_load_time_out",
                            adDataLoadTimeOut * 1000
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
