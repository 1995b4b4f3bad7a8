/*
 * Wraps one read-only ContentBean; as a data class, instances compare by value and support copy.
 */
package com.ixroto.base.bean

data class DataBean(

    val content: ContentBean

)
