/*
 * Deprecated mirror of the checkout SDK's ShippingType, with SHIPPING and PICKUP.
 */
package com.paypal.android.paypalnativepayments

import com.paypal.checkout.createorder.ShippingType

@Deprecated("Deprecated. Use PayPalWebPayments module instead")
enum class PayPalNativeShippingType {
    SHIPPING,
    PICKUP;

    companion object {
        internal fun fromShippingType(type: ShippingType?): PayPalNativeShippingType? {
            // A null type gives null; otherwise the SDK value's toString must equal SHIPPING or
            // PICKUP, or valueOf throws IllegalArgumentException.
            return type?.let { valueOf(type.toString()) }
        }
    }
}
