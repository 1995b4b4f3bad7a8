/*
 * Names a group with its description and a list of GroupTag entries.
 */
package com.ixroto.base.bean

data class GroupList(
    val group: String,
    val desc: String,
    val tags: List<GroupTag>
)
