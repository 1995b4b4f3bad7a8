/*
 * Hands the caller's map unchanged to queryLimitSpeed, with no JSON step, and returns the LimitLte
 * response.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.LimitLte
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun LiveViewModel.query4GLimitSpeed(map: Map<String,String>) : BaseRepo<LimitLte>{
    return HttpClient.api.queryLimitSpeed(map)
}
