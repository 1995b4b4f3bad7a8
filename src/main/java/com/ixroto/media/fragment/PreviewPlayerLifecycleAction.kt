/*
 * Names two actions, stop and release, for a preview player's lifecycle.
 */
package com.ixroto.media.fragment

enum class PreviewPlayerLifecycleAction {
    STOP,
    RELEASE
}
