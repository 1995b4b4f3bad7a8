/*
 * Pairs a text value with its color, both kept as plain strings.
 */
package com.ixroto.base.bean

data class ContentBean(val value: String, val color: String)
