/*
 * A singleton function object that returns a new, empty mutable map of string keys to booleans on
 * every call.
 */
package com.belsato.cloudbirds.fm.camera

internal object PlaybackMapFactory : () -> HashMap<String, Boolean> {
    override fun invoke(): HashMap<String, Boolean> = hashMapOf()
}
