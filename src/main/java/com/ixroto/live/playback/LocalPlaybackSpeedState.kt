package com.ixroto.live.playback

/**
 * A local playback speed UI can only claim success after the device returns the matching
 * protocol confirmation. User preference is recorded only after an actual successful change.
 */
internal data class LocalPlaybackSpeedState(
    val supported: Boolean = false,
    val confirmed: LocalPlaybackSpeed = LocalPlaybackSpeed.X1,
    val pending: LocalPlaybackSpeed? = null,
    val hasUserSelection: Boolean = false,
    val capabilityChecked: Boolean = false
) {
    /**
     * Only records the pending speed; confirmed stays unchanged until a matching response arrives.
     * A later request replaces pending, so a reply for the earlier speed is then ignored.
     */
    fun request(speed: LocalPlaybackSpeed): LocalPlaybackSpeedState {
        return copy(pending = speed)
    }

    fun confirmResponse(unsignedSpeed: Int): LocalPlaybackSpeedState {
        if (!capabilityChecked) {
            // The first response only decides support: a known speed value marks the device
            // as supported and resets the confirmed speed to 1x.
            LocalPlaybackSpeed.fromProtocolValue(unsignedSpeed)
                ?: return copy(capabilityChecked = true)
            return copy(supported = true, confirmed = LocalPlaybackSpeed.X1, capabilityChecked = true)
        }

        if (!supported) return this
        // Unknown values, and replies that differ from pending, leave the state untouched and keep
        // pending waiting.
        val confirmedSpeed = LocalPlaybackSpeed.fromProtocolValue(unsignedSpeed) ?: return this
        if (pending != confirmedSpeed) return this
        return copy(confirmed = confirmedSpeed, pending = null, hasUserSelection = true)
    }
}
