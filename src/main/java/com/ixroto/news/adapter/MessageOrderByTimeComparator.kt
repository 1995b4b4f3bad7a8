package com.ixroto.news.adapter

import com.ixroto.base.bean.MessageDetail

/** Orders messages descending, by message time or by score. */
class MessageOrderByTimeComparator<T>(private val isTime: Boolean) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Every element must be a MessageDetail, or the cast throws. o2 comes first to give
        // descending order.
        return if (isTime) {
            // msgTime is compared in its own type, not as a Float.
            compareValues((o2 as MessageDetail).msgTime, (o1 as MessageDetail).msgTime)
        } else {
            compareValues((o2 as MessageDetail).score, (o1 as MessageDetail).score)
        }
    }

}
