/*
 * Calls HttpClient.api through httpRequest for a screen to observe: one call fetches the ad-block
 * configuration and posts it to getAdBlockConfigLiveData, the other switches ad blocking.
 */
package com.ixroto.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixroto.base.bean.AdBlockConfig
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient

class AboutViewMode : ViewModel() {
    val getAdBlockConfigLiveData by lazy { MutableLiveData<AdBlockConfig>() }
    val setAdBlockLiveData by lazy { MutableLiveData<Int>() }

    fun getBlockAdConfig() {
        httpRequest({
            HttpClient.api.getAdBlockConfig()
        }, {
            getAdBlockConfigLiveData.postValue(it)
        }, { _, _ ->
        }, {
        })
    }

    fun setBlockAd(isClose: Boolean) {
        httpRequest({
            // A true isClose sends "1" and false sends "0". The posted 1 carries no response data
            // and only signals that the handler ran.
            HttpClient.api.setAdBlockOff(
                if (isClose) {
                    "1"
                } else {
                    "0"
                }
            )
        }, {
            setAdBlockLiveData.postValue(1)
        }, { _, _ ->
        }, {
        })
    }
}
