package com.ixroto.live.bean

/**
 * The devices saved for the four-device live screen.
 */
data class LiveDevs(val devs: List<LiveDevInfo>)
