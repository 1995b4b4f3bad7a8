package com.ixroto.base.bean

/**
 * Description: 识别标签实体类
 */
data class Tag(
    var id: Int,
    val did: String,
    val userId: String,
    val tagType: Int,//标签类型 0-人脸，1-车牌号
    var status: Int,//可疑标记 0-非可疑，1-可疑
    val etype: Int,//类型 1-人，2-车
    val tagShowName: String,//标签名称
    val tagList: String,//label数组（JSON格式）
    var isPush: Int,//是否开启报警推送
    val isShared: Boolean,//是否已分享
    val createTime: String?,
    val imageUrl: String,//标签图片
    val tagGroup: String?,//标签组（JSON格式），非空，则表示参与标签组对比
    var isSelect: Boolean = false,
    val trainType: Int = 0
)
