/*
 * Clickable span drawn without an underline; a click only passes a fixed message to short().
 */
package com.belsato.cloudbirds.fm.other

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.belsato.own.box.util.short

class HiddenTextSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        "为了屏蔽过长的点击范围设置的隐藏文字".short()
    }
}
