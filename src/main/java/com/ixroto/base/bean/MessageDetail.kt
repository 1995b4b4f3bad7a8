/*
 * One message item that mixes server data with mutable display flags (isSelect, isPlay,
 * isGiftDesc); implementing Serializable lets it pass through Java serialization.
 */
package com.ixroto.base.bean

import java.io.Serializable

/**
 * Gson builds this class without running Kotlin defaults, so a missing id can come back null;
 * copyWithMsgTime writes an empty id before rebuilding it.
 */
data class MessageDetail(
    val id: String = "",
    val did: String,
    val dname: String,
    val etype: Int,
    val tags: String,
    val dsIndex: Int, //0:代表关注推送  1：代表监控推送
    val imgPath: String,
    val msgTime: String,
    val msgDate: String,
    val videoUrl: String,
    val expireTime: String,
    val iconType: Int,//0:照片，1:视频，2：报警消息
    val score: Float,
    val scorePercent: String,
    val description: String,
    var isSelect: Boolean = false,
    var hourTime: String, // 时间戳
    var adType: Int = 0, //区分消息详情中的广告落地页是什么位置
    var isPlay: Boolean = false, //是否xml解析播放防区
    var isGiftDesc: Boolean = false, //是否展开礼品区域描述
    var modelType: Int = 0,  //1 代表FSD
    var riskLevel: String = "",
    var tagNames: MutableList<String> = mutableListOf(),
) : Serializable
