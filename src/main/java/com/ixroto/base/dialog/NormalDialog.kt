/*
 * Builds a general message dialog from the normal_dialog layout. Its title, message, button texts,
 * colors, message size and gravity, and title and cancel visibility are held in fields that
 * chained setters change and return the dialog. No setter touches a view: onCreate copies every
 * field onto the views. The setters must therefore run before the dialog is first shown, and later
 * calls do not change an open dialog. Each button dismisses the dialog, runs its listener and
 * calls PointUtil.appPoint with its own code.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDialog

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.base.R as BaseR
import com.ixroto.base.http.PointUtil

class NormalDialog(context: Context) : AppCompatDialog(context) {
    private var sureListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    private var titleStr = context.getString(R.string.tip)
    private var msgStr: CharSequence = ""
    private var cancelStr = context.getString(R.string.cancel)
    private var sureStr = context.getString(R.string.sure)
    private var isShowCancelBtn = true
    private var isShowTitle = true
    /**
     * The size is applied in sp through COMPLEX_UNIT_SP, and the default is 14.
     */
    private var textSize = 14//msg字体大小
    private var cancelTextColor = context.getColor(R.color.color_999999)
    private var sureTextColor = context.getColor(R.color.color_2275FF)
    private var msgTextColor = context.getColor(R.color.color_999999)
    private var gravity = Gravity.CENTER

    /**
     * This runs at construction, so the transparent background and centered placement are in place
     * before onCreate sets the layout.
     */
    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val params = window.attributes

            window.attributes = params

            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BaseR.layout.normal_dialog)
        findViewById<TextView>(BaseR.id.tv_title)?.visibility = if (isShowTitle) View.VISIBLE else View.GONE

        findViewById<TextView>(BaseR.id.tv_title)?.text = titleStr

        findViewById<TextView>(BaseR.id.tv_msg)?.text = msgStr

        findViewById<TextView>(BaseR.id.tv_cancel)?.text = cancelStr

        // Cancel runs its listener before dismissing, while confirm below dismisses first. Each
        // then passes a different code string to PointUtil.appPoint.
        findViewById<TextView>(BaseR.id.tv_cancel)?.setOnClickListener {
            cancelListener?.onClick(it)
            dismiss()
            PointUtil.appPoint(null,"","","Q197","2")
        }

        findViewById<TextView>(BaseR.id.tv_sure)?.text = sureStr

        findViewById<TextView>(BaseR.id.tv_sure)?.setOnClickListener {
            dismiss()
            sureListener?.onClick(it)
            PointUtil.appPoint(null,"","","Q198","2")
        }

        // One flag hides both the cancel view and the v_h_line divider, which leaves only the
        // confirm button.
        findViewById<View>(BaseR.id.v_h_line)?.visibility = if (isShowCancelBtn) View.VISIBLE else View.GONE

        findViewById<TextView>(BaseR.id.tv_cancel)?.visibility = if (isShowCancelBtn) View.VISIBLE else View.GONE

        findViewById<TextView>(BaseR.id.tv_msg)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

        findViewById<TextView>(BaseR.id.tv_cancel)?.setTextColor(cancelTextColor)

        findViewById<TextView>(BaseR.id.tv_sure)?.setTextColor(sureTextColor)

        findViewById<TextView>(BaseR.id.tv_msg)?.setTextColor(msgTextColor)

        findViewById<TextView>(BaseR.id.tv_msg)?.gravity = gravity
    }

    fun setSureListener(listener: View.OnClickListener?): NormalDialog {
        this.sureListener = listener
        return this
    }

    fun setCancelListener(listener: View.OnClickListener?): NormalDialog {
        this.cancelListener = listener
        return this
    }

    /**
     * This takes a String, so calls with a String argument resolve here rather than to
     * Dialog.setTitle(CharSequence). It only stores the text for tv_title.
     */
    fun setTitle(title: String): NormalDialog {
        this.titleStr = title
        return this
    }

    /**
     * This takes a CharSequence, so text with spans can be given and is set on tv_msg unchanged.
     */
    fun setMsg(msg: CharSequence): NormalDialog {
        this.msgStr = msg
        return this
    }

    fun setCancel(cancelBtnText: String): NormalDialog {
        this.cancelStr = cancelBtnText
        return this
    }

    fun setSure(sureBtnText: String): NormalDialog {
        this.sureStr = sureBtnText
        return this
    }

    /**
     * Passing true shows the cancel button and its divider, and false hides both with GONE.
     */
    fun showCancelBtn(hind: Boolean): NormalDialog {
        this.isShowCancelBtn = hind
        return this
    }

    fun setMsgTextSize(textSize: Int): NormalDialog {
        this.textSize = textSize
        return this
    }

    /**
     * Passing true shows tv_title, and false removes it with GONE so it takes no space.
     */
    fun showTitle(hind: Boolean): NormalDialog {
        this.isShowTitle = hind
        return this
    }


    fun setCancelTextColor(@ColorInt textColor: Int): NormalDialog {
        this.cancelTextColor = textColor
        return this
    }

    fun setSureTextColor(@ColorInt textColor: Int): NormalDialog {
        this.sureTextColor = textColor
        return this
    }

    fun setMsgTextColor(@ColorInt textColor: Int): NormalDialog {
        this.msgTextColor = textColor
        return this
    }

    /**
     * This takes a Gravity constant for tv_msg, so Gravity.START left-aligns the message. The
     * default is CENTER.
     */
    fun setMsgTextGravity(gravity: Int): NormalDialog {
        this.gravity = gravity
        return this
    }


}
