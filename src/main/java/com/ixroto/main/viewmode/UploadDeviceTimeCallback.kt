package com.ixroto.main.viewmode

/**
 * Ignores both strings and never suspends, so calling it has no effect.
 */
internal suspend fun uploadDeviceTimeCallback(first: String, second: String) {
    // No-op.
}
