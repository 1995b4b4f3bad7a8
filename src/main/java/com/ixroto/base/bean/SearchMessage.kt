package com.ixroto.base.bean

/**
 * Messages found by a text search, as handed between the search screens in JSON.
 */
data class SearchMessage(
    val total: Int = 0,
    val data: ArrayList<MessageDetail> = arrayListOf()
)
