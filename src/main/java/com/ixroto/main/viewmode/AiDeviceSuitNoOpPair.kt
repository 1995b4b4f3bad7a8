package com.ixroto.main.viewmode

internal class AiDeviceSuitNoOpPair {
    /**
     * Ignores both the error message and the code it receives.
     */
    suspend operator fun invoke(msg: String, code: String) = Unit
}
