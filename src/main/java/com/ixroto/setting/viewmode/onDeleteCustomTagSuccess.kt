/*
 * Signals a successful tag deletion by invoking the callback; the response data is not passed on.
 */
package com.ixroto.setting.viewmode

suspend fun SettingViewMode.onDeleteCustomTagSuccess(result:()->Unit,data:Any?){
    result()
}
