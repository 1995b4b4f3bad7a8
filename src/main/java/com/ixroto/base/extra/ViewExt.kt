/*
 * Extension and helper functions shared by screens: building spannable text with clickable or
 * colored ranges, small view tweaks (visibility, sizing, text size, delayed and throttled clicks),
 * screen orientation, opening web pages through ARouter, building and showing BottomDialogFragment
 * dialogs, and mapping server status codes to localized messages. The span helpers build on each
 * other: lightSpan makes a SpannableString, then calls setSpanAction with spans from
 * getClickableSpan. The error mappers all resolve text through getStringRes, which reads App.app
 * resources. The dialog helpers either return an unshown dialog (createDialog) or show one at once
 * (showOfflineTip).
 */
package com.ixroto.base.extra

import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.base.R
import com.ixroto.base.app.App
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.PhoneDeviceUtil
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.sdk.debug.LogUtils

//字符串转SpannableString
fun String.toSpannableString(): SpannableString {
    return SpannableString(this)
}
/**
 * 字符串转SpannableString
 */
fun String.setSpanAction(content: String, span: Any) {
    this.toSpannableString()
        .setSpanAction(content, span)
}

//设置单个富文本
fun SpannableString.setSpanAction(content: String, span: Any) {
    // Only the first occurrence of content gets the span; a missing substring gives indexOf -1 and
    // nothing is set. Example: "Agree to Terms" with "Terms" gives indexOf 9 and endIndex 14.
    val indexOf = this.indexOf(content)
    val endIndex = indexOf + content.length
    if (indexOf >= 0 && endIndex <= this.length) {
        this.setSpan(span, indexOf, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * 转换网页超链接
 */
fun String.toLinkClickableSpan(): ClickableSpan {
    // The receiver string is treated as the page address; a click on the span opens it through
    // jumpWebPage.
    return getClickableSpan(clickAction = {
        jumpWebPage()
    })
}

/**
 * ClickableSpan 点击事件
 */
fun getClickableSpan(
    isUnderlineText: Boolean = false,
    clickAction: (View) -> Unit = {},
    updateDsAction: (TextPaint) -> Unit = {}
): ClickableSpan {
    // updateDrawState does not call super, so the default link styling is not applied; only the
    // underline flag and updateDsAction shape the text.
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickAction.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The underline flag is set before updateDsAction runs, so the callback can still
            // override it or change other paint fields such as color.
            ds.isUnderlineText = isUnderlineText
            updateDsAction.invoke(ds)
        }
    }
}

//获取屏幕高度
fun View.getHpScreenHeight(): Int {
    // The value is in pixels and comes from the current display metrics, so it follows the current
    // orientation.
    return resources.displayMetrics.heightPixels
}

//按id设置文字大小
fun View.setTextSizeById(size: Float, res: Int) {
    // Searches this view's hierarchy; if no TextView has that id, nothing happens. The size is in
    // sp.
    findViewById<TextView>(res)?.let { it.setTextSize(TypedValue.COMPLEX_UNIT_SP, size) }

}

//延迟操作，View未附加到窗口时跳过
fun View.delayAction(duration: Long, action: () -> Unit) {
    postDelayed({
        // The attachment check runs when the delay expires, not when it is scheduled, so a view
        // detached in the meantime skips the action.
        if (!isAttachedToWindow) {
            return@postDelayed
        }
        try {
            action()
        } catch (e: IllegalStateException) {
            LogUtils.e("delayAction skip: ${e.message}")
        }
    }, duration)
}

//点击限制
fun View.singleClick(duration: Long = 1500, action: () -> Unit) {
    setOnClickListener {
        // The view is disabled before action runs, so taps during the next duration milliseconds
        // (1500 by default) are ignored until the posted re-enable runs.
        isEnabled = false
        action()
        postDelayed({
            isEnabled = true
        }, duration)
    }
}

fun Activity.isLandscape(): Boolean {
    // True only for the exact SCREEN_ORIENTATION_LANDSCAPE request; other landscape constants such
    // as sensor or reverse landscape return false.
    return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

//设置横竖屏
fun Activity.isScreenHp(isHp: Boolean = false) {
    requestedOrientation =
        if (isHp) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
}

fun View.hide(hide: Boolean) {
    visibility = if (hide) View.GONE else View.VISIBLE
}

fun ImageView.setImgResource(imageRes: Int, openHide: Boolean = false) {
    // Resource ids are positive, so 0 or a negative value clears the image. With openHide, the
    // view is also shown or hidden to match.
    if (imageRes > 0) {
        setImageResource(imageRes)
        if (openHide) {
            hide(false)
        }
    } else {
        setImageDrawable(null)
        if (openHide) {
            hide(true)
        }
    }
}

//设置文本内容和颜色
fun TextView.setTextContentById(
    txtStr: String?, textColor: Int = -1,
    isNullHide: Boolean = false
) {
    // A null string leaves the view completely untouched: text, color and visibility keep their
    // current values.
    if (txtStr == null) {
        return
    }
    // Any value other than -1 or 0 is applied, so the -1 default and 0 keep the current color.
    if (textColor != -1 && textColor != 0) setTextColor(textColor)
    text = txtStr
    // The view is made VISIBLE in every case except an empty string with isNullHide, so a hidden
    // view reappears when non-empty text is set.
    visibility = if (isNullHide && txtStr.isEmpty()) View.GONE else View.VISIBLE
}

fun String.jumpWebPage() {
    val nowLanguage = LanguageUtil.getNowLanguage()
    // The query is appended with "?": for example, "page" becomes "page?appkey=<package
    // name>&lang=<current language>".
    ARouter.getInstance().build("/web/WebActivity")
        .withString("url", this + "?appkey=${App.app.packageName}&lang=${nowLanguage}")
        .navigation()
}

/**
 * 创建baseDialog
 */
fun FragmentManager.createDialog(
    layoutId: Int,
    layoutCall: (View, BottomDialogFragment) -> Unit = { _, _ -> },
    views: Array<Int>? = null,
    clickEvent: (Int, BottomDialogFragment) -> Unit = { _, _ -> }
): BottomDialogFragment {
    return BottomDialogFragment.create(this).apply {
        // When the dialog view is ready, layoutCall runs first; then a click listener is bound for
        // each id in views, and clickEvent receives the clicked view's id with the dialog.
        setViewListener { v ->
            layoutCall.invoke(v, this)
            views?.forEach {
                v.setOnClickListenerById({ clickView -> clickEvent.invoke(clickView.id, this) }, it)
            }
        }
        setLayoutRes(layoutId)
        // The dialog is returned without being shown, so the caller must show it; it dims the
        // background by half and closes on an outside touch.
        setDimAmount(0.5f)
    }.setCancelOutside(true)
}


fun String.parseLong(): Long {
    // Any parse failure, including empty, non-numeric or out-of-range text, returns 0L, the same
    // result as parsing "0".
    return try {
        this.toLong()
    } catch (e: Exception) {
        0L
    }
}

fun EditText.addInputBackCall(action: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Called after every edit with the whole current text; a null Editable is passed on as
            // "".
            action.invoke(s?.toString() ?: "")
        }

    })
}

fun View.size(width: Float, height: Float = width) {
    // The view must already have layout params, for example from being added to a parent.
    // Reassigning them makes the new size take effect. Both sizes are in dp converted by dip2px,
    // and height defaults to width, giving a square.
    layoutParams = layoutParams.apply {
        this.width = PhoneDeviceUtil.dip2px(width)
        this.height = PhoneDeviceUtil.dip2px(height)
    }
}

fun TextView.textSp(sp: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
}

/**
 * 显示离线提示弹框
 */
fun showOfflineTipDialog(fragmentManager: FragmentManager?,
                         isLow: Boolean = false, is4g: Boolean = false, isRecharge: Boolean = false) {
    // A null fragment manager shows nothing; otherwise the offline_tip_dialog layout is used with
    // its title, content and close ids.
    fragmentManager?.showOfflineTip(isLow, is4g, isRecharge,R.layout.offline_tip_dialog, R.id.tv_title, R.id.tv_content, R.id.iv_close)
}

// 显示提示弹框
fun FragmentManager.showOfflineTip(isLow: Boolean = false,is4g: Boolean = false, isRecharge: Boolean = false,
    layoutResId: Int = 0,
    titleResId: Int = 0,
    contentResId: Int = 0, closeResId: Int = 0
){
    BottomDialogFragment.create(this).apply {
        setViewListener { item ->
            val title = item.requireViewById<TextView>(titleResId)
            val tvContent = item.requireViewById<TextView>(contentResId)
            val ivClose = item.requireViewById<ImageView>(closeResId)
            ivClose.setOnClickListener {
                dismiss()
            }
            var titleRes = com.belsato.cloudbirds.res.R.string.offline_tip_title
            var contentRes = com.belsato.cloudbirds.res.R.string.offline_tip_content_4g
            // Order decides the text. isRecharge overrides everything, replacing both title and
            // content. Otherwise, not 4G picks a Wi-Fi text (low or normal), and 4G with isLow
            // picks the 4G low text. Example: is4g=true and isLow=false keeps the default title
            // and offline_tip_content_4g.
            when {
                isRecharge -> {
                    titleRes = com.belsato.cloudbirds.res.R.string.recharge_flow_shutdown
                    contentRes = com.belsato.cloudbirds.res.R.string.flow_shutdown_hint
                }
                !is4g -> {
                    contentRes = if (isLow) {
                        com.belsato.cloudbirds.res.R.string.offline_tip_content_wifi_low
                    } else {
                        com.belsato.cloudbirds.res.R.string.offline_tip_content_wifi
                    }
                }
                isLow -> {
                    contentRes = com.belsato.cloudbirds.res.R.string.offline_tip_content_4g_low
                }
            }
            // Html.fromHtml treats line breaks as plain whitespace, so each newline is turned into
            // a br tag to keep the line breaks.
            val txContent = resources.getString(contentRes).replace("\n", "<br />")
            tvContent.text = Html.fromHtml(txContent)
            title.text = resources.getString(titleRes)
        }
        setLayoutRes(layoutResId)
        setDimAmount(0.5f)
        setCancelOutside(true)
        // This dialog is shown at once, spans the full width, and closes on an outside touch or on
        // the close icon.
        setWidthMatch(true)
        show()
    }
}

// RTL布局下左右云台图标互换
fun ptzRtlRes(res: Int): Int {
    // In RTL layouts the left and right PTZ icons, including their _hp variants, are swapped; any
    // other resource, or any resource in LTR, is returned unchanged.
    if (isRtlUI()) {
        val newRes = when (res) {
            com.belsato.cloudbirds.res.R.mipmap.ic_ptz_left -> com.belsato.cloudbirds.res.R.mipmap.ic_ptz_right
            com.belsato.cloudbirds.res.R.mipmap.ic_ptz_right -> com.belsato.cloudbirds.res.R.mipmap.ic_ptz_left
            com.belsato.cloudbirds.res.R.mipmap.ic_ptz_left_hp -> com.belsato.cloudbirds.res.R.mipmap.ic_ptz_right_hp
            com.belsato.cloudbirds.res.R.mipmap.ic_ptz_right_hp -> com.belsato.cloudbirds.res.R.mipmap.ic_ptz_left_hp
            else -> {
                res
            }
        }
        return newRes
    } else {
        return res
    }
}

/**
 * 处理部分文字着重 显示
 */
fun TextView.lightSpan(content: String, lightParams: HashMap<String, Int>, action: (String) -> Unit = {}) {
    val spannable = content.toSpannableString()
    lightParams.forEach {
        val key = it.key
        val colorRes = it.value
        // Each key gets a click span and a color span on its first occurrence only; the click
        // passes the key itself to action.
        spannable.setSpanAction(key, getClickableSpan(clickAction = {
            action.invoke(key)
        }))
        spannable.setSpanAction(key, ForegroundColorSpan(this.resources.getColor(colorRes)))
    }
    // LinkMovementMethod is needed for ClickableSpan clicks to reach onClick; the highlight color
    // is then set so that pressing a span does not paint a visible highlight.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
    highlightColor = this.resources.getColor(com.belsato.cloudbirds.res.R.color.color_00000000)
}

fun getStringRes(res: Int): String {
    // Any failure to resolve the id, such as an unknown resource, yields an empty string instead
    // of throwing.
    return try {
        App.app.resources.getString(res)
    } catch (e: Exception) {
        ""
    }
}

/**
 * 注册错误code 转换
 */
fun registerError(data: BaseRepo<String>): String {
    val error = data.error
    // Status "0" yields an empty message, and any status not listed falls back to the server's
    // error text. Example: "-13" resolves the same verification_code_overdue string as "-2" and
    // "-12".
    return when (data.status) {
        "-2" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-3" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_invalid)
        }
        "-4" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.user_name_invalid)
        }
        "-5" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.password_invalid)
        }
        "-6" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.email_invalid)
        }
        "-7" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.phone_is_invalid)
        }
        "0" -> {
            ""
        }
        "-12" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-13" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-14" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_invalid)
        }
        else -> error
    }
}

/**
 * 忘记密码错误 转换
 */
fun forgetPwdError(data: BaseRepo<String>): String {
    val error = data.error
    // Statuses are matched as strings; "-3", for example, is not listed, so it returns data.error
    // unchanged.
    return when (data.status) {
        "-2" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.email_or_phone_invalid)
        }
        "-4" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.not_login)
        }
        "-5" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.old_pwd_error)
        }
        "-6" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.the_new_password_or_the_old_password_is_empty)
        }
        "-7" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.host_setting_pwd_rule)
        }
        "-8" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.update_pwd_fail_please_try_again_later)
        }
        "-9" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.update_token_failed)
        }
        "-12" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-13" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-14" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_invalid)
        }
        "0" -> {
            ""
        }
        else -> error
    }
}

/**
 * 验证码错误 转换
 */
fun smsError(data: BaseRepo<String>): String {
    // Both "0" and "1" give an empty message, while unlisted statuses return data.error.
    return when (data.status) {
        "-2" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.phone_number_wrong)
        }
        "-3" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.get_verify_code_too_frequent)
        }
        "-4" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.email_or_phone_invalid)
        }
        "-6" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.phone_rule)
        }
        "-7" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.wrong_country_code)
        }
        "-11" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.error_result_place_again)
        }
        "-12" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-13" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-14" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_invalid)
        }
        "0" -> {
            ""
        }
        "1" -> {
            ""
        }
        else -> data.error
    }
}


//验证码信息
fun smsVerifyError(code: String):String{
    // Unlike the other mappers, this one takes the raw code, and an unknown code yields an empty
    // string rather than server text.
    return when (code) {
        "-2" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-3" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-4" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_invalid)
        }
        "-12" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-13" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_overdue)
        }
        "-14" -> {
            getStringRes(com.belsato.cloudbirds.res.R.string.verification_code_invalid)
        }
        else -> ""
    }
}

fun TextView.subLineStr(ratio: Float = 0.5f, maxLine: Int = 1) {
    val str = this.text?.toString() ?: ""
    if (str.isEmpty()) return

    // The ratio is clamped to 0..1, and the split index is the floor of length times ratio.
    // Example: "abcdefghij" with 0.5 gives index 5, so it shows "abcde..." on one line, or
    // "abcde\nfghij" when maxLine is above 1.
    val cl = ratio.coerceIn(0f, 1f)
    val midIndex = (str.length * cl).toInt()
    var showStr = str.substring(0, midIndex) + "..."
    if (maxLine > 1) {
        showStr = str.substring(0, midIndex) + "\n" + str.substring(midIndex)
    }
    this.maxLines = maxLine
    this.ellipsize = TextUtils.TruncateAt.END
    // The original text is replaced, so a second call works on the already shortened string.
    this.text = showStr
}
