/*
 * Session states; IDLE is used exactly when no order is active.
 */
package com.ixroto.base.third

enum class GooglePurchaseSessionState {
    IDLE,
    PREPARING,
    FLOW_LAUNCHED,
    VERIFYING
}
