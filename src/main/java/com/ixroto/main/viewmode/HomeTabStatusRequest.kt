package com.ixroto.main.viewmode

import com.ixroto.base.bean.HomeTabStatus
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

internal class HomeTabStatusRequest(){
    /**
     * Sends no parameters and returns the server response as is.
     */
    suspend operator fun invoke(): BaseRepo<HomeTabStatus> {
        return HttpClient.api.getHomeTabStatus()
    }
}
