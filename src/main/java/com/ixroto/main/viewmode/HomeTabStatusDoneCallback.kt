package com.ixroto.main.viewmode

internal class HomeTabStatusDoneCallback{
    /**
     * Takes no arguments and does nothing when invoked.
     */
    suspend operator fun invoke() {
    }
}
