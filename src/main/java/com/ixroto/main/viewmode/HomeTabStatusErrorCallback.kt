package com.ixroto.main.viewmode

internal class HomeTabStatusErrorCallback{
    /**
     * Ignores both code and message, so invoking it has no effect.
     */
    suspend operator fun invoke(code: String, message: String) {
    }

}
