/*
 * Callbacks for shipping changes, each given PayPalNativePaysheetActions along with the new
 * address or method wrapped in this module's types.
 */
package com.paypal.android.paypalnativepayments

@Deprecated("Deprecated. Use PayPalWebPayments module instead")
interface PayPalNativeShippingListener {
    fun onPayPalNativeShippingAddressChange(
        actions: PayPalNativePaysheetActions,
        shippingAddress: PayPalNativeShippingAddress
    )

    fun onPayPalNativeShippingMethodChange(
        actions: PayPalNativePaysheetActions,
        shippingMethod: PayPalNativeShippingMethod
    )
}
