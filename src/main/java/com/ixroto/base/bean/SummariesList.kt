/*
 * Groups a list of Summaries records with a single did value.
 */
package com.ixroto.base.bean

data class SummariesList(
    val summaries: List<Summaries>,
    val did: String,
)
