package com.ixroto.main.viewmode

import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

/**
 * did and ifOn are sent as given; ifOn is a string, not a Boolean.
 */
suspend fun setRecordDevToTop(did: String, ifOn: String): BaseRepo<List<Tag>> =
    HttpClient.api.recordDevToTop(did, ifOn)
