package com.belsato.cloudbirds.ui.other.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The older version's scrolling number wheel (the feeding plan's hour and minute), on the
 * framework's NumberPicker; min and max are both selectable. With an [adapter] it shows the
 * adapter's texts and reports changes as texts to its [OnValueChangeListener].
 */
class WheelPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    fun setMin(min: Int) {
        minValue = min
    }

    fun setMax(max: Int) {
        maxValue = max
    }

    interface OnValueChangeListener {
        fun onValueChange(picker: WheelPicker, oldVal: String, newVal: String)
    }

    var adapter: PickerAdapter? = null
        set(value) {
            field = value
            if (value == null) return
            displayedValues = null
            minValue = value.getMinIndex()
            maxValue = value.getMaxIndex()
            displayedValues = Array(value.getMaxIndex() - value.getMinIndex() + 1) { value.getItem(value.getMinIndex() + it) }
        }

    fun setOnValueChangeListener(listener: OnValueChangeListener?) {
        setOnValueChangedListener { _, oldVal, newVal ->
            val a = adapter
            listener?.onValueChange(this, a?.getItem(oldVal) ?: oldVal.toString(), a?.getItem(newVal) ?: newVal.toString())
        }
    }

    fun selectIndex(index: Int) {
        value = index
    }

    fun setSelectedPosition(position: Int) = selectIndex(position)

    /** Selects the adapter's [text] (the adapter names the position of a text it does not hold). */
    fun setSelectedValue(text: String) {
        adapter?.let { selectIndex(it.indexOfItem(text)) }
    }
}
