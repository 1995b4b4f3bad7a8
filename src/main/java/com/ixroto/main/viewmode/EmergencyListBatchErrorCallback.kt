package com.ixroto.main.viewmode

internal class EmergencyListBatchErrorCallback{
    /**
     * Ignores both code and message, so invoking it has no effect.
     */
    suspend operator fun invoke(code: String, message: String) {
    }

}
