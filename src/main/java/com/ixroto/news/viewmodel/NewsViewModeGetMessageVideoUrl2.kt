/*
 * Hands the given MessageDetail to the result callback unchanged.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.MessageDetail

private suspend fun NewsViewMode.getMessageVideoUrl2(
    detail: MessageDetail,
    result: (MessageDetail) -> Unit
) {
    result(detail)
}
