/*
 * Outcomes of tryStart for a requested order number.
 */
package com.ixroto.base.third

enum class GooglePurchaseStartResult {
    STARTED,
    DUPLICATE_SAME_ORDER,
    BUSY_OTHER_ORDER
}
