/*
 * Strips every character matching a regex from an EditText after each edit, writing the cleaned
 * text back into the same Editable. Only the context constructor shows a toast when something was
 * removed. The watcher must be registered on the same EditText it was given.
 */
package com.ixroto.setting.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.belsato.cloudbirds.res.R
import com.ixroto.base.extra.getStringRes
import com.ixroto.base.toast.CustomToast

import kotlin.text.Regex

class LimitInputTextWatcher : TextWatcher {

    private var et: EditText? = null
    /**
     * Matches characters to remove: anything other than ASCII letters, digits, U+4E00 to U+9FA5
     * and space, so "ab#1" becomes "ab1".
     */
    private val DEFAULT_REGEX = "[^a-zA-Z0-9\u4E00-\u9FA5 ]"
    private var context: Context? = null
    private val regex: String

    constructor(context: Context?, et: EditText?) {
        this.et = et
        this.regex = DEFAULT_REGEX
        this.context = context
    }

    /**
     * No context is stored here, so this watcher never shows the toast.
     */
    constructor(et: EditText?, regex: String) {
        this.et = et
        this.regex = regex
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val source = s.toString()
        val afterClearRexStr = clearLimitStr(regex, source)
        //有输入特殊字符才提示
        if (source.isNotEmpty() && source != afterClearRexStr && context != null) {
            CustomToast.makeText(getStringRes(R.string.tag_no_support_img), context!!)
        }
        // Detaching first keeps the replace below from re-entering afterTextChanged; the watcher
        // is then reattached for later edits.
        et!!.removeTextChangedListener(this)
        s.replace(0, s.length, afterClearRexStr)
        et!!.addTextChangedListener(this)
    }

    /**
     * 清除限制字符串
     * @param regex 限制字符串正则
     * @param source 需要清楚的字符串
     * @return 已经清除的字符串
     */
    private fun clearLimitStr(regex: String, source: String): String {
        return Regex(regex).replace(source, "")
    }
}
