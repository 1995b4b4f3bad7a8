/*
 * Stores pending cloud storage tasks via LitePal, each identified by a mode code and a key. onAdd
 * queues a task at most once per mode and key, and onCheckDelete returns only the queued tasks of
 * mode 云存储查询日删除任务.
 */
package com.belsato.own.md.db

import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

class Task : LitePalSupport() {

    var mode = MODE.云存储查询日删除任务;
    var key: String? = null

    companion object {

        /**
         * Returns the newly saved Task, or null when a row with the same mode and key already
         * exists, so a caller can tell a fresh insert from a duplicate.
         */
        @JvmStatic
        fun onAdd(mode: Int, key: String): Task? {
            var tar: Task? = null;
            val tasks = LitePal.where(
                "mode = ? and key = ?", mode.toString(), key
            ).limit(1).find(Task::class.java)
            if (tasks != null && tasks.size != 0) {

            } else {
                tar = Task()
                tar.mode = mode
                tar.key = key
                tar.save()
            }
            return tar;
        }

        @JvmStatic
        fun onCheckDelete(): java.util.ArrayList<Task> {
            val list = java.util.ArrayList<Task>()
            val tasks = LitePal.where(
                "mode = ?", MODE.云存储查询日删除任务.toString()
            ).find(Task::class.java)
            if (tasks != null) {
                list.addAll(tasks);
            }
            return list;
        }
    }

    object MODE {
        const val 云存储查询日删除任务 = 0;
        const val 云存储全部删除任务 = 1;
    }
}
