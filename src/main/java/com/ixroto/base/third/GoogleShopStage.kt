/*
 * String names for purchase steps, used as GoogleShopResult.stage.
 */
package com.ixroto.base.third

object GoogleShopStage {
    const val CONNECT = "connect"
    const val QUERY_PRODUCT = "query_product"
    const val LAUNCH_BILLING = "launch_billing"
    const val VALIDATE = "validate"
}
