package com.ixroto.main.viewmode

import com.ixroto.base.bean.AiLiveDesc
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

internal class AiLiveShowRequest {
    /**
     * Takes no parameters and returns the response to the caller unprocessed.
     */
    suspend operator fun invoke(): BaseRepo<AiLiveDesc> {
        return HttpClient.api.getAiLiveShow()
    }
}
