/*
 * Holds one lazily created, thread-synchronized Vector of SuitOrder objects shared across the
 * process.
 */
@file:JvmName("SuitKt")

package com.ixroto.base.bean

import java.util.Vector

val suitOrderList: Vector<SuitOrder> by lazy {
    Vector()
}
