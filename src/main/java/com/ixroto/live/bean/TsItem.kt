/*
 * Pairs a Ts and an STimeDay with a mutable image string, hour text and play flag.
 */
package com.ixroto.live.bean

import com.ixroto.base.bean.Ts

import ppcs.sdk.cmd.STimeDay

data class TsItem(
    val ts: Ts,
    var tsImg: String,
    val sTimeDay: STimeDay,
    var hourTime: String,
    var nowIsPlay:Boolean = false,
)
