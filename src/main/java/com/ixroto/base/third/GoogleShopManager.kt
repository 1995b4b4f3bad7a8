/*
 * Gives every caller one shared GooglePurchaseSessionController. purchaseProduct never launches
 * billing: it releases the order's session and reports code 3 at the CONNECT stage, and buyResult
 * is never invoked.
 */
package com.ixroto.base.third

import android.app.Activity

object GoogleShopManager {
    private val purchaseSession = GooglePurchaseSessionController()

    fun tryStartPurchase(orderNo: String): GooglePurchaseStartResult {
        return purchaseSession.tryStart(orderNo)
    }

    fun completePurchaseSession(orderNo: String) {
        purchaseSession.complete(orderNo)
    }

    fun cancelPurchaseSession(orderNo: String) {
        purchaseSession.cancel(orderNo)
    }

    fun purchaseProduct(
        activity: Activity,
        productId: String,
        skuId: String,
        isSubs: Boolean,
        orderNo: String,
        buyResult: (String, Int) -> Unit,
        launchResult: (GoogleShopResult) -> Unit,
    ) {
        // cancel only frees the slot when this orderNo is the active one.
        purchaseSession.cancel(orderNo)
        launchResult(
            GoogleShopResult(
                3,
                "Google Play Billing is unavailable for this channel",
                GoogleShopStage.CONNECT
            )
        )
    }

    fun destroy() {
        // activeOrderNo() drops an expired session first, so only a live order is cancelled here.
        purchaseSession.activeOrderNo()?.let { purchaseSession.cancel(it) }
    }
}
