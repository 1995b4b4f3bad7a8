package com.ixroto.main.viewmode

internal class EmergencyListBatchDoneCallback{
    /**
     * Takes no arguments and does nothing when invoked.
     */
    suspend operator fun invoke() {
    }
}
