/*
 * Takes the edit result, which may be null, and returns without using it.
 */
package com.ixroto.setting.viewmode

suspend fun editDevConfigXiaoDuAiDone(t : Any?) {
}
