/*
 * Deprecated holder for one shipping option: its id, selected flag, label, optional type, amount
 * value and currency code.
 */
package com.paypal.android.paypalnativepayments

import com.paypal.checkout.order.Options

@Deprecated("Deprecated. Use PayPalWebPayments module instead")
data class PayPalNativeShippingMethod(
    val id: String,
    val selected: Boolean,
    val label: String,
    val type: PayPalNativeShippingType?,
    val value: String?,
    val currencyCode: String?
) {
    /**
     * The amount value and currency code are both null when options.amount is null; currencyCode
     * is stored as its enum name.
     */
    internal constructor(options: Options) : this(
        options.id,
        options.selected,
        options.label,
        PayPalNativeShippingType.fromShippingType(options.type),
        options.amount?.value,
        options.amount?.currencyCode?.name
    )
}
