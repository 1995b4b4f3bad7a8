/*
 * Tracks at most one purchase order at a time. tryStart claims the slot, the mark methods change
 * the state only for the matching order, and complete or cancel free it. A session older than
 * timeoutMillis (five minutes by default) is dropped lazily whenever tryStart, activeOrderNo or
 * state runs. Every public method is synchronized on the instance, and now can be injected to
 * control time.
 */
package com.ixroto.base.third

class GooglePurchaseSessionController(
    private val timeoutMillis: Long = 5 * 60 * 1000L,
    private val now: () -> Long = System::currentTimeMillis
) {
    private var activeOrderNo: String? = null
    private var state: GooglePurchaseSessionState = GooglePurchaseSessionState.IDLE
    private var startedAt: Long = 0L

    @Synchronized
    fun tryStart(orderNo: String): GooglePurchaseStartResult {
        // Clearing an expired session first keeps a stale order from blocking a new one. For
        // example, started at 0 and checked at 300001, 300001 > 300000 triggers a reset, while
        // exactly 300000 does not.
        clearIfExpired()
        val current = activeOrderNo
        return when {
            current == null -> {
                activeOrderNo = orderNo
                state = GooglePurchaseSessionState.PREPARING
                startedAt = now()
                GooglePurchaseStartResult.STARTED
            }
            // Asking again for the active order neither restarts its timer nor changes its state.
            current == orderNo -> GooglePurchaseStartResult.DUPLICATE_SAME_ORDER
            else -> GooglePurchaseStartResult.BUSY_OTHER_ORDER
        }
    }

    /**
     * The mark methods skip the expiry check and any ordering of states, so an expired order can
     * still be marked until the next read resets it.
     */
    @Synchronized
    fun markFlowLaunched(orderNo: String) {
        updateState(orderNo, GooglePurchaseSessionState.FLOW_LAUNCHED)
    }

    @Synchronized
    fun markVerifying(orderNo: String) {
        updateState(orderNo, GooglePurchaseSessionState.VERIFYING)
    }

    @Synchronized
    fun complete(orderNo: String) {
        clear(orderNo)
    }

    @Synchronized
    fun cancel(orderNo: String) {
        clear(orderNo)
    }

    @Synchronized
    fun activeOrderNo(): String? {
        clearIfExpired()
        return activeOrderNo
    }

    @Synchronized
    fun state(): GooglePurchaseSessionState {
        clearIfExpired()
        return state
    }

    /**
     * A mismatched orderNo is ignored silently, and so is any call while no order is active.
     */
    private fun updateState(orderNo: String, newState: GooglePurchaseSessionState) {
        if (activeOrderNo == orderNo) {
            state = newState
        }
    }

    private fun clear(orderNo: String) {
        if (activeOrderNo == orderNo) reset()
    }

    private fun clearIfExpired() {
        if (activeOrderNo != null && now() - startedAt > timeoutMillis) reset()
    }

    private fun reset() {
        activeOrderNo = null
        state = GooglePurchaseSessionState.IDLE
        startedAt = 0L
    }
}
