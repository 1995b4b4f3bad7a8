package com.ixroto.main.viewmode

/**
 * Does nothing and never suspends; callers can invoke it without any effect.
 */
internal suspend fun uploadDeviceTimeDone() {
    // No-op.
}
