/*
 * Sends the given parameters to the mail-update endpoint through the shared HttpClient API.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.http.HttpClient

class UpdateMailRequest(private val params: Map<String, String>) {
    suspend operator fun invoke() =
        HttpClient.api.updateMail(params)
}
