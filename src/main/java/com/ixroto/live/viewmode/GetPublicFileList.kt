/*
 * Requests the public file list with the map as parameters and returns the wrapped AdMarket list.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.AdMarket
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun getPublicFileList(params: Map<String, String>): BaseRepo<List<AdMarket>> {
    return HttpClient.api.getPublicFileList(params)
}
