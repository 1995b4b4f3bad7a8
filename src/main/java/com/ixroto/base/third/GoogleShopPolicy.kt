/*
 * Billing rules: an order number must be non-blank and at most 64 characters, and a retry is
 * allowed only once, after the first disconnect.
 */
package com.ixroto.base.third

const val GOOGLE_BILLING_MAX_ACCOUNT_ID_LENGTH = 64
const val GOOGLE_BILLING_SERVICE_DISCONNECTED = -1

fun validateGoogleObfuscatedAccountId(orderNo: String): String? {
    if (orderNo.isBlank()) return "orderNo is empty"
    if (orderNo.length > GOOGLE_BILLING_MAX_ACCOUNT_ID_LENGTH) {
        return "orderNo length ${orderNo.length} exceeds $GOOGLE_BILLING_MAX_ACCOUNT_ID_LENGTH"
    }
    return null
}

/**
 * For example, (-1, 0) gives true and (-1, 1) gives false.
 */
fun shouldRetryGoogleBilling(responseCode: Int, retryCount: Int): Boolean {
    return responseCode == GOOGLE_BILLING_SERVICE_DISCONNECTED && retryCount == 0
}
