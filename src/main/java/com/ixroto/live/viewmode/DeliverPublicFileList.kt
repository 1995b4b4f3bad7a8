/*
 * Hands a list of AdMarket entries to the caller's callback unchanged.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.AdMarket

suspend fun deliverPublicFileList(list: List<AdMarket>, result: (list: List<AdMarket>) -> Unit) {
    result.invoke(list)
}
