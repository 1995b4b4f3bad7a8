package com.ixroto.main.viewmode

import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

internal class AiDeviceSuitRequest(private val did: String) {
    suspend operator fun invoke(): BaseRepo<AiDeviceSuit> {
        // The device id is AES-encrypted with a fixed key before being sent to the API.
        val request = HttpClient.api.getAiDeviceSuit(
            did.aesEncrypt("AES_KEY_PLACEHOLDER")
        )
        return request
    }
}
