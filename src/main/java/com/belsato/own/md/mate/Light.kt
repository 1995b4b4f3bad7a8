/*
 * Holds one scheduled light entry keyed by channel, which alone decides equality and hashing,
 * while the nested comparator orders entries by time of day.
 */
package com.belsato.own.md.mate

import java.util.Comparator

class Light {

    // 是否启用
    var use: Boolean = false

    // 模式
    var mode: Boolean = false

    // 编号
    var channel: Int = 0

    // 小时
    var hour: Int = 0

    // 分钟
    var minute: Int = 0

    var action: Int = 0

    var time: String? = null

    // Copies every field except action and time
    fun onCopy(): Light {
        val light = Light()
        light.use = use
        light.mode = mode
        light.channel = channel
        light.hour = hour
        light.minute = minute
        return light
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        val light = other as Light
        // Lights on the same channel are equal even when hour, minute or flags differ, so a hash
        // set keeps one per channel.
        return channel == light.channel
    }

    override fun hashCode(): Int {
        return channel
    }

    class LightComparator : Comparator<Light> {
        override fun compare(before: Light, after: Light): Int {
            val hour = compareValues(before.hour, after.hour)
            if (hour == 0) {
                // Minute only breaks hour ties: 7:05 sorts before 7:30, while 6:59 precedes 7:00
                // by hour.
                return compareValues(before.minute, after.minute)
            }
            return hour
        }
    }
}
