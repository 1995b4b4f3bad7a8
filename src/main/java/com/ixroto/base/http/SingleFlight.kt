/*
 * Merges concurrent suspend calls: callers with the same key share one Deferred running on an IO
 * supervisor scope. The key is dropped when the work ends, so the next call runs fresh. The key
 * builders include the stored token, so different sessions do not share results.
 */
package com.ixroto.base.http

import com.ixroto.base.data.sp.SharedPreferencesUtil
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

object SingleFlight {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun tagKey(did: String) =
        "getTagsByDid:${SharedPreferencesUtil.getString("token")}:$did"

    fun emergencyListKey(did: String) =
        "getEmergencyList:${SharedPreferencesUtil.getString("token")}:$did"

    fun msgWithTagsKey(did: String) =
        "getMsgWithTags:${SharedPreferencesUtil.getString("token")}:$did"

    internal val inFlight: ConcurrentHashMap<String, Deferred<*>> = ConcurrentHashMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> submit(key: String, block: suspend () -> T): Deferred<T> {
        (inFlight[key] as? Deferred<T>)?.let { return it }

        // Lazy start lets a losing copy be cancelled unrun; an unstarted job never runs its body,
        // so its finally cannot remove the winner's entry.
        val def = scope.async(start = CoroutineStart.LAZY) {
            try {
                block()
            } finally {
                inFlight.remove(key)
            }
        }
        // 并发下已有同 key 的任务抢先登记, 则丢弃新建的任务并复用已有的
        (inFlight.putIfAbsent(key, def) as? Deferred<T>)?.let {
            def.cancel()
            return it
        }
        // Starting only after registration keeps the finally's remove from running before the put.
        def.start()
        return def

    }
}
