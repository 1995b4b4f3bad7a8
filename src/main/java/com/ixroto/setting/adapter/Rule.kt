/*
 * Holds a mutable isHeard flag together with a time string.
 */
package com.ixroto.setting.adapter

data class Rule(
    var isHeard: Boolean,
    var time: String
)
