/*
 * Persists device mapping records through LitePal in one table, with the mode field telling three
 * kinds apart: 普通类型 rows keyed by device and mapping, 删除主账号类型 rows keyed by device alone, and
 * 删除分享类型 rows keyed by device and friend. Each save helper looks up the first row with its key,
 * creates one if none exists, then sets flags and calls save, so repeated calls update a row
 * instead of adding one. The list and bulk-delete helpers filter by mode, device, mob or delete.
 * onDelete clears 普通类型 rows, and onTaskDelete clears the two deletion kinds.
 */
package com.belsato.own.md.db

import com.belsato.own.box.LogUtil2
import com.belsato.own.box.StringUtils
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

class Mapping : LitePalSupport() {

    /**
     * mode holds one of the MODE Int constants; every query passes it through toString, so mode 0
     * is matched as "0".
     */
    var mode = MODE.普通类型;//模式，关联判断
    var device: String? = null;//映射表对应设备id
    var mapping: String? = null;//映射对应普通id
    var friend: String? = null;
    var mob = false     //映射是否需要手机联网访问
    var delete = false  //删除映射关系
    /**
     * The two 普通类型 onSave overloads set sync true, while onSaveForNoSync never assigns it, so a
     * row created on that path keeps false.
     */
    var sync = false    //已同步设备

    companion object {

        //普通设备映射表
        @JvmStatic
        fun onSave(device: String, mapping: String, mob: Boolean): Mapping {
            LogUtil2.log("-------Mapping onSave1,普通类型" + ", device>" + device + ",mapping:" + mapping + ",mob:" + mob);
            // Because of limit(1) only the first matching row is read, so if several rows share
            // this key only that one is updated.
            var tar: Mapping?
            val mappings = LitePal.where(
                "mode = ? and device = ? and mapping = ?", MODE.普通类型.toString(), device, mapping
            ).limit(1).find(Mapping::class.java)
            // A new row gets mode, device and mapping. An existing row keeps its key fields and
            // only mob, delete and sync change. Both branches end with delete false and sync true.
            if (mappings == null || mappings.size == 0) {
                tar = Mapping()
                tar.mode = MODE.普通类型
                tar.device = device
                tar.mapping = mapping
                tar.mob = mob
                tar.delete = false
                tar.sync = true
                tar.save()
            } else {
                tar = mappings.first();
                tar.mob = mob
                tar.delete = false
                tar.sync = true
                tar.save()
            }
            return tar
        }

        //普通设备映射表
        @JvmStatic
        fun onSave(device: String, mapping: String, mob: Boolean, delete: Boolean): Mapping {
            LogUtil2.log("-------Mapping onSave1,普通类型" + ", device>" + device + ",mapping:" + mapping + ",mob:" + mob + ",delete:" + delete);
            var tar: Mapping?
            val mappings = LitePal.where(
                "mode = ? and device = ? and mapping = ?", MODE.普通类型.toString(), device, mapping
            ).limit(1).find(Mapping::class.java)
            // This works like the three-argument overload except that delete comes from the
            // caller, so passing true flags the mapping for removal without deleting the row.
            if (mappings == null || mappings.size == 0) {
                tar = Mapping()
                tar.mode = MODE.普通类型
                tar.device = device
                tar.mapping = mapping
                tar.mob = mob
                tar.delete = delete
                tar.sync = true
                tar.save()
            } else {
                tar = mappings.first();
                tar.mob = mob
                tar.delete = delete
                tar.sync = true
                tar.save()
            }
            return tar
        }

        /**
         * This works like the first onSave, but sync is never touched: a new row keeps the default
         * false and an existing row keeps the sync value it already had.
         */
        @JvmStatic
        fun onSaveForNoSync(device: String, mapping: String, mob: Boolean): Mapping {
            LogUtil2.log("-------Mapping onSaveForNoSync,普通类型" + ", device>" + device + ",mapping:" + mapping + ",mob:" + mob);
            var tar: Mapping?
            val mappings = LitePal.where(
                "mode = ? and device = ? and mapping = ?", MODE.普通类型.toString(), device, mapping
            ).limit(1).find(Mapping::class.java)
            if (mappings == null || mappings.size == 0) {
                tar = Mapping()
                tar.mode = MODE.普通类型
                tar.device = device
                tar.mapping = mapping
                tar.mob = mob
                tar.delete = false
                tar.save()
            } else {
                tar = mappings.first();
                tar.mob = mob
                tar.delete = false
                tar.save()
            }
            return tar
        }

        //删除主账号
        @JvmStatic
        fun onSave(device: String): Mapping {
            LogUtil2.log("-------Mapping onSave2,删除主账号类型, device>" + device);
            var tar: Mapping?
            val mappings = LitePal.where(
                "mode = ? and device = ?", MODE.删除主账号类型.toString(), device
            ).limit(1).find(Mapping::class.java)
            // Whether the row is found or new, every field is overwritten below, so it always ends
            // with mapping and friend null, mob true and delete true.
            if (mappings == null || mappings.size == 0) {
                tar = Mapping()
            } else {
                tar = mappings.first();
            }
            tar.mode = MODE.删除主账号类型
            tar.device = device
            tar.mapping = null
            tar.friend = null
            tar.mob = true
            tar.delete = true
            tar.save()
            return tar
        }

        //删除分享
        @JvmStatic
        fun onSave(device: String, friend: String): Mapping {
            LogUtil2.log("-------Mapping onSave,删除分享类型, device>" + device + ",friend:" + friend);
            var tar: Mapping?
            val mappings = LitePal.where(
                "mode = ? and device = ? and friend = ?", MODE.删除分享类型.toString(), device, friend
            ).limit(1).find(Mapping::class.java)
            if (mappings == null || mappings.size == 0) {
                tar = Mapping()
            } else {
                tar = mappings.first();
            }
            // As with the account case, an existing share row is reset to the same values as a new
            // one, keyed by device and friend.
            tar.mode = MODE.删除分享类型
            tar.device = device
            tar.mapping = null
            tar.friend = friend
            tar.mob = true
            tar.delete = true
            tar.save()
            return tar
        }

        /**
         * Returns every 普通类型 row for the device whatever its mob, delete or sync; no match gives
         * an empty list.
         */
        @JvmStatic
        fun onDeviceList(device: String): java.util.ArrayList<Mapping> {
            val list = java.util.ArrayList<Mapping>()
            list.addAll(
                LitePal.where(
                    "mode = ? and device = ?", MODE.普通类型.toString(), device
                ).find(Mapping::class.java)
            )
            return list;
        }

        /**
         * Booleans are matched as "1" or "0", so mob false selects rows whose mob column compares
         * equal to 0.
         */
        @JvmStatic
        fun onDeviceList(device: String, mob: Boolean): java.util.ArrayList<Mapping> {
            val list = java.util.ArrayList<Mapping>()
            list.addAll(
                LitePal.where(
                    "mode = ? and device = ? and mob = ?", MODE.普通类型.toString(), device, if (mob) "1" else "0"
                ).find(Mapping::class.java)
            )
            return list;
        }

        @JvmStatic
        fun onTypeList(mob: Boolean): java.util.ArrayList<Mapping> {
            val list = java.util.ArrayList<Mapping>()
            list.addAll(
                LitePal.where(
                    "mode = ? and mob = ?", MODE.普通类型.toString(), if (mob) "1" else "0"
                ).find(Mapping::class.java)
            )
            return list;
        }

        /**
         * Unlike the other lists there is no mode filter, so rows of all three MODE kinds with the
         * given delete flag are returned.
         */
        @JvmStatic
        fun onDeleteList(delete: Boolean): java.util.ArrayList<Mapping> {
            val list = java.util.ArrayList<Mapping>()
            list.addAll(
                LitePal.where(
                    "delete = ?", if (delete) "1" else "0"
                ).find(Mapping::class.java)
            )
            return list;
        }

        /**
         * Removes every 普通类型 row whose mob equals the argument, across all devices.
         */
        @JvmStatic
        fun onTypeDelete(mob: Boolean) {
            LitePal.deleteAll(
                Mapping::class.java, "mode = ? and mob = ?", MODE.普通类型.toString(), if (mob) "1" else "0"
            )
        }

        /**
         * 删除实体数据
         */
        @JvmStatic
        fun onDelete(mapping: Mapping) {
            // Rows are deleted by key, not by the passed object's id, so every stored 普通类型 row
            // with the same device and mapping goes. Other modes are ignored here and handled by
            // onTaskDelete.
            when (mapping.mode) {
                MODE.普通类型 -> {
                    // A null or empty device or mapping skips the delete instead of running the
                    // query with a missing value.
                    if (!StringUtils.isEmpty(mapping.device) && !StringUtils.isEmpty(mapping.mapping)) {
                        LitePal.deleteAll(
                            Mapping::class.java,
                            "mode = ? and device = ? and mapping = ?",
                            mapping.mode.toString(),
                            mapping.device,
                            mapping.mapping
                        )
                    }
                }

                else -> {}
            }
        }

        /**
         * 删除任务数据
         */
        @JvmStatic
        fun onTaskDelete(mapping: Mapping) {
            // Only the two deletion modes are handled, so a 普通类型 argument does nothing.
            when (mapping.mode) {
                MODE.删除主账号类型 -> {
                    if (!StringUtils.isEmpty(mapping.device)) {
                        LitePal.deleteAll(
                            Mapping::class.java, "mode = ? and device = ?", mapping.mode.toString(), mapping.device
                        )
                    }
                }
                MODE.删除分享类型 -> {
                    if (!StringUtils.isEmpty(mapping.device) && !StringUtils.isEmpty(mapping.friend)) {
                        LitePal.deleteAll(
                            Mapping::class.java,
                            "mode = ? and device = ? and friend = ?",
                            mapping.mode.toString(),
                            mapping.device,
                            mapping.friend
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * These are the Int codes stored in mode. The onSave overload picked by its argument list
     * decides which one is written: (device, mapping, mob[, delete]) writes 普通类型, (device) writes
     * 删除主账号类型, and (device, friend) writes 删除分享类型.
     */
    object MODE {
        const val 普通类型 = 0;
        const val 删除主账号类型 = 1;
        const val 删除分享类型 = 2;
    }
}
