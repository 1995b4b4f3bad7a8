package com.belsato.cloudbirds.ui.other.picker

/** The texts a [WheelPicker] shows, by position from [getMinIndex] to [getMaxIndex]. */
interface PickerAdapter {
    fun getItem(position: Int): String
    fun indexOfItem(value: String): Int
    fun getLastItem(): String
    fun getMaxIndex(): Int
    fun getMinIndex(): Int
}
