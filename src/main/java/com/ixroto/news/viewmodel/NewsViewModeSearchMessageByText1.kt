/*
 * Serializes the params map to JSON, sends it to searchMsgByText and returns the response.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

private suspend fun NewsViewMode.searchMessageByText1(params: Map<String, String>) =
    HttpClient.api.searchMsgByText(params.json())
