/*
 * Holds a list of Tab entries and a hasAnyRedDot flag, which is stored as given and not derived
 * from the tabs.
 */
package com.ixroto.base.bean

data class HomeTabStatus(
    val hasAnyRedDot: Boolean,
    val tabs: List<Tab>
)
