/*
 * Builds a track and thumb width from an item count and width, capping the track at maxTrackWidth
 * and shrinking the thumb to fit.
 */
package com.ixroto.news.helper

object NewsIndicatorCalculator {
    data class IndicatorSizes(
        val trackWidth: Int,
        val thumbWidth: Int
    )

    fun calculate(itemCount: Int, itemWidth: Int, maxTrackWidth: Int): IndicatorSizes {
        if (itemCount <= 0) return IndicatorSizes(0, 0)
        val naturalTrackWidth = itemCount * itemWidth
        if (naturalTrackWidth <= maxTrackWidth) {
            return IndicatorSizes(naturalTrackWidth, itemWidth)
        }
        /**
         * Example: 10 items of width 40 with a cap of 300 give track 300 and thumb 30, and integer
         * division truncates the thumb.
         */
        return IndicatorSizes(maxTrackWidth, maxTrackWidth / itemCount)
    }
}
