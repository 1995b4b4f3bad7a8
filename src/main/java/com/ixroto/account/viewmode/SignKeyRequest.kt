/*
 * Sends the stored key parameters to the sign-key endpoint through the shared HttpClient API and
 * returns the unparsed response.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

class SignKeyRequest(private val keyParams: Map<String, String>) {

    suspend operator fun invoke(): BaseRepo<String> = HttpClient.api.getSignKeyCode(keyParams)
}
