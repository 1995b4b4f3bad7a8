/*
 * Keeps LitePal rows pairing a wifi value with a key, a map flag and a last-touched time.
 * onCheckAdd registers or refreshes a pair, and onMap marks a row as mapped and stamps it.
 * onListTarget later picks the newest mapped row for a wifi and prunes the others.
 */
package com.belsato.own.md.db

import org.litepal.LitePal
import org.litepal.crud.LitePalSupport
import java.util.Date

class Wifi : LitePalSupport() {

    var wifi: String? = null;
    var key: String? = null;
    var map = false;
    var time: Date? = null;

    companion object {
        /**
         * Does a find-or-create on wifi plus key. An existing row keeps its map flag and only gets
         * a new time, which moves it later in onListTarget's ordering.
         */
        @JvmStatic
        fun onCheckAdd(wifi: String?, key: String?): Wifi {
            var tar: Wifi? = null;
            var wifis = LitePal.where(
                "wifi = ? and key = ?", wifi, key
            ).limit(1).find(Wifi::class.java)
            if (wifis == null || wifis.size == 0) {
                tar = Wifi();
                tar.wifi = wifi
                tar.key = key
                tar.map = false
                tar.time = Date();
                tar.save();
                return tar;
            } else {
                tar = wifis.get(0);
                tar.time = Date();
                tar.save();//更新wifi时间
                return tar;
            }
        }

        @JvmStatic
        fun onListTarget(wifi: String?): Wifi? {
            var tar: Wifi? = null;
            // Rows come sorted by time ascending, so the last mapped entry is the newest. For
            // example, A mapped at t1, B unmapped at t2 and C mapped at t3 returns C, deletes A
            // and leaves B.
            var wifis = LitePal.where(
                "wifi = ?", wifi
            ).order("time").find(Wifi::class.java)
            if (wifis != null && !wifis.isEmpty()) {
                val targets = java.util.ArrayList<Wifi>()
                for (item in wifis) {
                    if (item.map) {
                        targets.add(item);
                    }
                }
                // With no mapped row, every row for this wifi is deleted and null is returned.
                if (targets.isNullOrEmpty()) {
                    wifis.forEach { item ->
                        item.delete();
                    }
                } else {
                    tar = targets.get(targets.size - 1);
                    targets.remove(tar);//跳过最新的
                    targets.forEach { item ->
                        item.delete();
                    }
                }
            }
            return tar;
        }
    }

    fun onMap() {
        map = true;
        time = Date();
        save();
    }
}
