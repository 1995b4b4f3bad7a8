/*
 * Invokes the result callback once and returns; no value passes in or out.
 */
package com.ixroto.setting.viewmode

private suspend fun pushSuccess(result: () -> Unit) {
    result()
}
