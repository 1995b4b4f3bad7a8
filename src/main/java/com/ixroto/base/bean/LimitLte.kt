/*
 * Holds six limit-related values, all kept as unparsed strings and not validated here.
 */
package com.ixroto.base.bean

data class LimitLte(
    val limitState: String,
    val actveDu: String,
    val triggerDu: String,
    val limitIntvlDu: String,
    val limitDu: String,
    val triggerIntvl: String
)
