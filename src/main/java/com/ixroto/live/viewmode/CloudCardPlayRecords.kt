/*
 * Fills in each ts segment of an M3u8Record with its type, start time, length and play URL, then
 * works out each segment's offset within its URL's recording, and passes the same record to the
 * callback.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.M3u8Record

internal val cloudCardPlayRecords: suspend (it: M3u8Record,result:(record: M3u8Record) ->Unit) -> Unit = { it, result ->
    //商定ts绑定收录时间
    it.records.forEach { record ->
        record.list.forEach { ts ->
            val type = Integer.parseInt(ts.ts.substring(0, 1))
            val startHour = Integer.parseInt(ts.ts.substring(1, 3))
            val startMin = Integer.parseInt(ts.ts.substring(3, 5))
            val startSeconds = Integer.parseInt(ts.ts.substring(5, 7))
            val totalStartTime = startHour * 3600 + startMin * 60 + startSeconds
            val recordSeconds = Integer.parseInt(ts.tslt)
            ts.startTime = totalStartTime
            ts.recTime = recordSeconds
            ts.type = type
            ts.playUrl = record.playUrl
        }
    }
    //信号分段之后，重新生成开始时间
    it.records.forEach { re ->
        for (i in 0 until re.list.size) {
            val ts = re.list[i]
            var realStartTime = 0
            for (j in 0 until re.list.size) {
                //信号分段
                val another = re.list[j]
                // The offset is the sum of recTime over earlier segments with this playUrl,
                // stopping at the first one with an equal startTime; recTimes 10, 20 and 30 give
                // offsets 0, 10 and 30.
                if (ts.playUrl == another.playUrl) {
                    if (ts.startTime == another.startTime) {
                        break
                    } else {
                        realStartTime += another.recTime
                    }
                }
            }
            ts.realStartTime = realStartTime
        }
    }
    result.invoke(it)
}
