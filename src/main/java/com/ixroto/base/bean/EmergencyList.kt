package com.ixroto.base.bean

/**
 * A device's emergency events of one day, its summaries and the day's summary text.
 */
data class EmergencyList(
    val did: String,
    val isOpen: Boolean,
    val events: List<Events>,
    val summaries: List<Summaries>,
    val dailySummary: String
)
