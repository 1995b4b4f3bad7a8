package com.belsato.own.box

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The background threads the older version's screens run their work on (callers name the accessor
 * get, getExecutor and getInstance).
 */
object TaskExecutor {
    private val pool: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun get(): ExecutorService = pool

    @JvmStatic
    fun getExecutor(): ExecutorService = pool

    @JvmStatic
    fun getInstance(): ExecutorService = pool
}
