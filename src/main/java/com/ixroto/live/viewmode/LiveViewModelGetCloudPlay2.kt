package com.ixroto.live.viewmode

import com.ixroto.base.bean.M3u8
import com.ixroto.base.bean.M3u8Record

internal class LiveViewModelGetCloudPlay2 (private val result: (M3u8Record) -> Unit) {
    suspend operator fun invoke(M3u8: List<M3u8>) {
        // ts name: one type digit followed by HHmmss of the segment start
        M3u8.forEach { m3u8 ->
            m3u8.list.forEach {
                // Throws if ts is shorter than seven characters or any slice is not numeric.
                val type = it.ts.substring(0, 1).toInt()
                val s = it.ts.substring(1, 3).toInt()
                val f = it.ts.substring(3, 5).toInt()
                val ss = it.ts.substring(5, 7).toInt()
                // For example, ts "1083015" gives type 1 and 8*3600 + 30*60 + 15 = 30615 seconds.
                val startTime = s * 3600 + f * 60 + ss
                val RecTime = it.tslt.toInt()
                it.startTime = startTime
                it.recTime = RecTime
                it.type = type
                it.playUrl = m3u8.playUrl
            }
        }
        // offset of each segment: summed length of the segments before it with the same play url
        M3u8.forEach { m3u8 ->
            m3u8.list.forEachIndexed { position, M3u8Record ->
                var t = 0
                // This relies on the first pass having set startTime, recTime and playUrl; for
                // example, recTimes 10, 20, 30 give offsets 0, 10, 30.
                for (m3u80 in m3u8.list) {
                    if (M3u8Record.playUrl == m3u80.playUrl) {
                        if (M3u8Record.startTime != m3u80.startTime) {
                            t += m3u80.recTime
                        } else {
                            // With duplicate start times, this stops at the first match, so
                            // duplicates share one offset.
                            break
                        }
                    }
                }
                M3u8Record.realStartTime = t
            }
        }
        result.invoke(M3u8Record(M3u8))
    }
}
