/*
 * Parses each record's ts name and tslt length into timing fields, then sets each record's
 * playback offset within its playlist; records are changed in place and the list goes to the
 * result callback wrapped in an M3u8Record.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.M3u8
import com.ixroto.base.bean.M3u8Record

internal class LiveViewModelGetCloudPlay2 (private val result: (M3u8Record) -> Unit) {
    suspend operator fun invoke(m3u8List: List<M3u8>) {
        // ts name: one type digit followed by HHmmss of the segment start
        m3u8List.forEach { m3u8 ->
            m3u8.list.forEach {
                // A ts shorter than seven characters, or one with non-digits in these places,
                // throws here; "1083015" gives type 1.
                val type = it.ts.substring(0, 1).toInt()
                val hour = it.ts.substring(1, 3).toInt()
                val minute = it.ts.substring(3, 5).toInt()
                val second = it.ts.substring(5, 7).toInt()
                // Seconds since midnight: 8:30:15 gives 8*3600+30*60+15 = 30615.
                val startTime = hour * 3600 + minute * 60 + second
                val recTime = it.tslt.toInt()
                it.startTime = startTime
                it.recTime = recTime
                it.type = type
                it.playUrl = m3u8.playUrl
            }
        }
        // offset of each segment: summed length of the segments before it with the same play url
        m3u8List.forEach { m3u8 ->
            m3u8.list.forEachIndexed { position, record ->
                var offset = 0
                for (other in m3u8.list) {
                    if (record.playUrl == other.playUrl) {
                        // Lengths 10, 20, 30 give offsets 0, 10, 30; a repeated start time takes
                        // the earlier record's offset.
                        if (record.startTime != other.startTime) {
                            offset += other.recTime
                        } else {
                            break
                        }
                    }
                }
                record.realStartTime = offset
            }
        }
        result.invoke(M3u8Record(m3u8List))
    }
}
