/*
 * Accepts a code and a message but ignores both; it is private to this file.
 */
package com.ixroto.setting.viewmode

private suspend fun pushIntervalTimeFailure(code: String, message: String) {}
