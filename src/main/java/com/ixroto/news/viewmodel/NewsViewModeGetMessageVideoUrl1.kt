/*
 * Passes the params map unchanged to getMessageVideoUrl and returns its response.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.http.HttpClient

private suspend fun NewsViewMode.getMessageVideoUrl1(params: Map<String, String>) =
    HttpClient.api.getMessageVideoUrl(params)
