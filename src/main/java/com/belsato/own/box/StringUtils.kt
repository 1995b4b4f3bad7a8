package com.belsato.own.box

import android.widget.EditText

/**
 * Text helpers of the older version's screens.
 */
object StringUtils {
    /** True for null and "". */
    @JvmStatic
    fun isEmpty(text: CharSequence?) = text == null || text.isEmpty()

    /** True for null, "" and text of blanks only. */
    @JvmStatic
    fun isBlank(text: CharSequence?) = text == null || text.isBlank()

    /** Puts the cursor after the last character of the field. */
    @JvmStatic
    fun moveCursorToEnd(editText: EditText) {
        editText.setSelection(editText.text.length)
    }

    /** The user id as shown to the user: at least eight digits, zeros in front, e.g. "00001234". */
    @JvmStatic
    fun patchID(id: String) = id.padStart(8, '0')
}
