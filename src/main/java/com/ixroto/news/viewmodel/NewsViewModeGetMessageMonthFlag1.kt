/*
 * Serializes the params map to JSON, sends it to getMsgWithSign and returns that call's result.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

private suspend fun NewsViewMode.getMessageMonthFlag1(params: Map<String, String>) =
    HttpClient.api.getMsgWithSign(params.json())
