package com.ixroto.main.viewmode

/**
 * Does nothing; no settings are read or written here.
 */
suspend fun emptyServiceLangAction() {

}
