/*
 * Schedules delayed work on the main thread, keyed by any object, so at most one task is pending
 * for each key. The map and the Handler queue are changed together under a lock on the map, so any
 * thread can post or cancel while the tasks run on the main looper. Keys are matched by equals and
 * hashCode.
 */
package com.ixroto.base.utils

import android.os.Handler
import android.os.Looper

/**
 * 基于 key 的多任务延迟调度封装
 */
object DelayTaskHelper {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val tasks = mutableMapOf<Any, Runnable>()

    /**
     * 添加或替换一个延迟任务
     *
     * @param key 唯一标识
     * @param delay 延迟时间
     * @param task 要执行的逻辑
     */
    fun postDelayed(key: Any, delay: Long, task: () -> Unit) {
        // 如果已有任务，先取消
        cancel(key)

        // The runnable removes its own entry before running, so hasTask reports false during
        // execution and the task can post again under the same key.
        val runnable = Runnable {
            synchronized(tasks) { tasks.remove(key) } // 执行前自动移除
            task.invoke()
        }

        synchronized(tasks) {
            cancel(key)
            tasks[key] = runnable
            mainHandler.postDelayed(runnable, delay)
        }
    }

    /**
     * 取消特定任务
     */
    fun cancel(key: Any) {
        synchronized(tasks) { tasks.remove(key)?.let { mainHandler.removeCallbacks(it) } }
    }

    /**
     * 取消所有任务
     */
    fun cancelAll() {
        synchronized(tasks) {
            tasks.values.forEach { mainHandler.removeCallbacks(it) }
            tasks.clear()
        }
    }

    /**
     * 判断任务是否存在
     */
    fun hasTask(key: Any): Boolean = synchronized(tasks) { tasks.containsKey(key) }
}
