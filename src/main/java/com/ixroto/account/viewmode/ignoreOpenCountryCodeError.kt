/*
 * An error callback that does nothing with the status or message.
 */
package com.ixroto.account.viewmode

fun ignoreOpenCountryCodeError(status: String, message: String) {

}
