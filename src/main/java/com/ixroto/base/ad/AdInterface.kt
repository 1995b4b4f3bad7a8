package com.ixroto.base.ad

/**
 * What an ad load reports back to the screen that asked for it.
 */
interface AdInterface {
    /** The ad is ready: its view or ad object, or a Boolean when there is nothing to show. */
    fun onAdSuccess(any: Any)

    fun onAdFailed()

    fun onAdClose()

    fun onAdClick()
}
