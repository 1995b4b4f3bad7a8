package com.ixroto.main.viewmode

internal class AiDeviceSuitNoOp {
    /**
     * Takes no input and has no effect when invoked.
     */
    suspend operator fun invoke() = Unit
}
