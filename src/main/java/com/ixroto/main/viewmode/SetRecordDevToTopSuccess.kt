package com.ixroto.main.viewmode

import com.ixroto.base.bean.Tag

/**
 * The returned tag list is not used; the callback only signals that the call succeeded.
 */
fun setRecordDevToTopSuccess(list: List<Tag>, result: () -> Unit) {
    result()
}
