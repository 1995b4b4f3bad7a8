package com.ixroto.news.adapter

import com.ixroto.base.bean.MessageDetail

/** Orders messages descending, by message time or by score. */
class MessageOrderByTimeComparator<T>(private val isTime: Boolean) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Every element must be a MessageDetail, or the cast throws. o2 comes first to give
        // descending order.
        return compareValues((o2 as MessageDetail).run {
            // msgTime becomes a Float so both modes compare values of the same type.
            if (isTime) this.msgTime.toFloat() else this.score
        }, (o1 as MessageDetail).run {
            if (isTime) this.msgTime.toFloat() else this.score
        })
    }

}
