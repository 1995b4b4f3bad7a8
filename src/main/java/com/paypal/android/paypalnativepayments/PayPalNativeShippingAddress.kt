/*
 * Deprecated holder for a shipping address's two admin areas, postal code and country code, all of
 * them nullable.
 */
package com.paypal.android.paypalnativepayments

import com.paypal.checkout.shipping.ShippingChangeAddress

@Deprecated("Deprecated. Use PayPalWebPayments module instead")
data class PayPalNativeShippingAddress(
    val adminArea1: String?,
    val adminArea2: String?,
    val postalCode: String?,
    val countryCode: String?
) {
    /**
     * Copies the four fields one for one from the checkout SDK's ShippingChangeAddress.
     */
    internal constructor(shippingChangeAddress: ShippingChangeAddress) : this(
        shippingChangeAddress.adminArea1,
        shippingChangeAddress.adminArea2,
        shippingChangeAddress.postalCode,
        shippingChangeAddress.countryCode
    )
}
