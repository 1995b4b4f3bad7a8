/*
 * Wraps a list of GroupList items; equality compares the whole list element by element.
 */
package com.ixroto.base.bean

data class GroupTags(
    val groupList: List<GroupList>
)
