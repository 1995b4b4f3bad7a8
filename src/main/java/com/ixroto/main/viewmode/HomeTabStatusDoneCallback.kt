package com.ixroto.main.viewmode

private class HomeTabStatusDoneCallback{
    /**
     * Takes no arguments and does nothing when invoked.
     */
    suspend operator fun invoke() {
    }
}
