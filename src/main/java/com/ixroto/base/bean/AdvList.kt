package com.ixroto.base.bean

import java.util.Vector

/**
 * The ads configured for the app's pages.
 */
data class AdvList(
    val list: List<AdvData>
)

/**
 * The ads configured for the app's pages (advListData), for callers that ask for it as a call.
 */
fun getAdvListData(): Vector<AdvData> = advListData
