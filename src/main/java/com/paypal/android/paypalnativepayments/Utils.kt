/*
 * Converts the core Environment to the checkout SDK's enum of the same name, LIVE to LIVE and
 * SANDBOX to SANDBOX.
 */
package com.paypal.android.paypalnativepayments

import com.paypal.android.corepayments.Environment

fun getPayPalEnvironment(environment: Environment): com.paypal.checkout.config.Environment {
    return when (environment) {
        Environment.LIVE -> com.paypal.checkout.config.Environment.LIVE
        Environment.SANDBOX -> com.paypal.checkout.config.Environment.SANDBOX
    }
}
