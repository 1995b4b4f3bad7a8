/*
 * Value class where storeDuration and upgradable are fixed, but recordType stays reassignable.
 */
package com.ixroto.base.bean

data class CloudUpgradableInfo(
    val storeDuration: Int,
    var recordType: Int,
    val upgradable: Int
)
