package com.ixroto.base.bean

import java.util.Vector

/**
 * The ads configured for the app's pages.
 */
data class AdvList(
    val homeList: List<AdvData>?, val msgList: List<AdvData>?, val liveList: List<AdvData>?, val cloudReplayList: List<AdvData>?, val cardReplayList: List<AdvData>?
)

/**
 * The ads configured for the app's pages (advListData), for callers that ask for it as a call.
 */
fun getAdvListData(): Vector<AdvList> = advListData
