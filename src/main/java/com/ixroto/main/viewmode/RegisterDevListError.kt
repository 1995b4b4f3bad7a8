package com.ixroto.main.viewmode

import com.ixroto.base.bean.PushInfo

/**
 * A failure is passed on as an empty list, so callers see it the same as having no devices.
 */
fun registerDevListError(code: String, msg: String, result: (List<PushInfo>) -> Unit) {
    result(arrayListOf())
}
