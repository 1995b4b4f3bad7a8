package com.ixroto.base.bean

/**
 * The clips behind one summary.
 */
data class SummaryDetailList(
    val data: List<SummaryDetail>?
)

/**
 * One clip behind a summary.
 */
data class SummaryDetail(
    val id: String,
    val did: String,
    val etype: Int,
    val tags: String,
    val imgPath: String,
    val msgTime: String,
    val videoUrl: String,
    val description: String
)
