package com.belsato.cloudbirds.ui.other.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The older version's scrolling number wheel (the feeding plan's hour and minute), on the
 * framework's NumberPicker; min and max are both selectable.
 */
class WheelPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    fun setMin(min: Int) {
        minValue = min
    }

    fun setMax(max: Int) {
        maxValue = max
    }
}
