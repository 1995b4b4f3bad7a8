/*
 * Wraps an order's state as a single string value.
 */
package com.ixroto.base.bean

data class OrderState(val state: String)
