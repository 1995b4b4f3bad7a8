/*
 * Takes no arguments and has an empty body, so calling it does nothing.
 */
package com.ixroto.setting.viewmode

fun weChatAccountComplete() {

}
