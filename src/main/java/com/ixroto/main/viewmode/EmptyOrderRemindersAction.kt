package com.ixroto.main.viewmode

/**
 * Does nothing; passing it leaves every state unchanged.
 */
suspend fun emptyOrderRemindersAction() {

}
