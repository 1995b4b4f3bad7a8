/*
 * Holds label and description strings for recognition, daily summary and event, plus openBtn,
 * ifNewVer and ifNewMode values.
 */
package com.ixroto.base.bean

data class AiLiveDesc(
    val urecognition: String,
    val urecognitionDesc: String,
    val dailySumm: String,
    val dailySummDesc: String,
    val event: String,
    val eventDesc: String,
    val openBtn:String,
    val ifNewVer: String,
    val ifNewMode: String
)
