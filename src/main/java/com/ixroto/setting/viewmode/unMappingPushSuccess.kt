/*
 * Accepts the reply typed as Any and returns without reading it.
 */
package com.ixroto.setting.viewmode

fun unMappingPushSuccess(baseRepo: Any) {
}
