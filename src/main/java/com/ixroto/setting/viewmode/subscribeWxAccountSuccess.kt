/*
 * Takes the subscription call's BaseRepo reply and returns without reading it.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo

fun subscribeWxAccountSuccess(repo: BaseRepo<Any>) {
}
