/*
 * A reusable title bar that inflates the md_title layout into itself and then changes its child
 * views' text, icons, colors, visibility and click handlers through setter methods. No state is
 * cached: every call looks its child up again by id, so whatever was set last on a child wins.
 * Callers set the title and the back and close buttons with an onData overload, and attach actions
 * with onBack, onClose and the onOther and onOtherText methods. onWarnMode and onPicMode restyle
 * the same children that the other setters touch.
 */
package com.belsato.cloudbirds.ui.other

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.belsato.cloudbirds.R
import com.belsato.own.box.view.ViewVisibility
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource

class TitleView : ConstraintLayout {

    /**
     * This is the only constructor, so the bar can be built from XML inflation, which passes
     * attributes, but not from code with just a Context.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why every findViewById below resolves here.
        LayoutInflater.from(context).inflate(R.layout.md_title, this)
        // The bar spans the parent's width and is as tall as its content.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    val titleView: TextView
        get() = findViewById(R.id.mdTitleText)
    val backView:ImageView
        get() = findViewById(R.id.mdTitleBack)
   ////////////////////////////////////第一部分------标题部分如下
    fun onData(text: Int) {
        // A resource id of 0 means no title, so onData(0) hides the title text instead of setting
        // it.
        if (text==0){
            ViewVisibility.hide(findViewById<TextView>(R.id.mdTitleText))
        }else{
            findViewById<TextView>(R.id.mdTitleText).textResource = text
        }
        // The one-argument overloads always hide the close button and leave the back button as the
        // layout defines it.
        ViewVisibility.hide(findViewById<ImageView>(R.id.mdTitleClose))
    }
    fun onData(text: String) {
        findViewById<TextView>(R.id.mdTitleText).setText(text)
        ViewVisibility.hide(findViewById<ImageView>(R.id.mdTitleClose))
    }
    fun onData(text: Int, showBack: Boolean, showClose: Boolean) {
        if (text==0){
            ViewVisibility.hide(findViewById<TextView>(R.id.mdTitleText))
        }else{
            findViewById<TextView>(R.id.mdTitleText).textResource = text
        }
        // Unlike the one-argument overloads, this one sets the visibility of both the back and the
        // close buttons explicitly.
        if (showBack) {
            ViewVisibility.show(findViewById<ImageView>(R.id.mdTitleBack))
        } else {
            ViewVisibility.hide(findViewById<ImageView>(R.id.mdTitleBack))
        }
        val close = findViewById<ImageView>(R.id.mdTitleClose)
        if (showClose) {
            ViewVisibility.show(close)
        } else {
            ViewVisibility.hide(close)
        }
    }
    fun onBack(l: OnClickListener) {
        findViewById<ImageView>(R.id.mdTitleBack).setOnClickListener(l)
    }
    /**
     * A view keeps one click listener, so this replaces any listener set through onBack(l), and
     * the reverse.
     */
    fun onBack(ac: Activity) {
        findViewById<ImageView>(R.id.mdTitleBack).setOnClickListener {
            ac.finish()
        }
    }
    fun onClose(ac: Activity) {
        // The close button ends the activity in the same way as the back button.
        findViewById<ImageView>(R.id.mdTitleClose).setOnClickListener {
            ac.finish()
        }
    }
   /////////////// 如果要直接设置最右边的点击按钮也用这个：右上角 点击如下
    fun onOther(other: Int, l: OnClickListener) {
        // The icon is shown before its image and listener are set, and onOther(false) later hides
        // it without clearing the listener.
        ViewVisibility.show(findViewById<ImageView>(R.id.mdTitleOther))
        findViewById<ImageView>(R.id.mdTitleOther).imageResource = other
        findViewById<ImageView>(R.id.mdTitleOther).setOnClickListener(l)
    }
    fun onOtherText(tx: String, color: Int, boud: Boolean, l: OnClickListener) {
        ViewVisibility.show(findViewById<TextView>(R.id.mdTitleOtherText))
        findViewById<TextView>(R.id.mdTitleOtherText).setText(tx)
        // color is a color resource id that is resolved through ContextCompat, not a raw ARGB
        // value.
        findViewById<TextView>(R.id.mdTitleOtherText).textColor = ContextCompat.getColor(context, color)
        // Passing false does not reset a bold typeface that an earlier call applied.
        if (boud) findViewById<TextView>(R.id.mdTitleOtherText).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TextView>(R.id.mdTitleOtherText).setOnClickListener(l)
    }
    fun onOther(show: Boolean) {
        if (show) {
            ViewVisibility.show(findViewById<ImageView>(R.id.mdTitleOther))
        } else {
            ViewVisibility.hide(findViewById<ImageView>(R.id.mdTitleOther))
        }
    }
    ///////////////////如果出现是文字的点击设置如下
    fun onOtherText(other: Int, l: OnClickListener) {
        ViewVisibility.show(findViewById<TextView>(R.id.mdTitleOtherText))
        findViewById<TextView>(R.id.mdTitleOtherText).textResource = other
        findViewById<TextView>(R.id.mdTitleOtherText).setOnClickListener(l)
    }
    fun onOtherText(other: Int,co:Int, boud: Boolean,  l: OnClickListener) {
        ViewVisibility.show(findViewById<TextView>(R.id.mdTitleOtherText))
        // This is the resource-id counterpart of the String overload above, with co as the color
        // resource id.
        findViewById<TextView>(R.id.mdTitleOtherText).textResource = other
        findViewById<TextView>(R.id.mdTitleOtherText).textColor = ContextCompat.getColor(context, co)
        if (boud) {
            findViewById<TextView>(R.id.mdTitleOtherText).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        findViewById<TextView>(R.id.mdTitleOtherText).setOnClickListener(l)
    }
    fun onOtherText(show: Boolean) {
        if (show) {
            ViewVisibility.show(findViewById<TextView>(R.id.mdTitleOtherText))
        } else {
            ViewVisibility.hide(findViewById<TextView>(R.id.mdTitleOtherText))
        }
    }
    ////////// 是否隐藏横线
    fun hideLine(hide: Boolean=true) {
        if(hide){
            ViewVisibility.hide(findViewById<TextView>(R.id.mdTitleLine))
        }else{
            ViewVisibility.show(findViewById<TextView>(R.id.mdTitleLine))
        }
    }
    //////////////白色警告模式
    fun onWarnMode() {
        // Warn mode makes the back icon and the title white and hides the divider, but leaves the
        // background unchanged.
        findViewById<ImageView>(R.id.mdTitleBack).imageResource = R.mipmap.default_back_white
        findViewById<TextView>(R.id.mdTitleText).textColorResource = R.color.white
        ViewVisibility.hide(findViewById<TextView>(R.id.mdTitleLine))
    }
    /////////// 图片模式
    fun onPicMode(landscape:Boolean) {
        // When landscape is true, the bar uses the black50 background, a white back icon and white
        // title, and no divider. When it is false, it restores the translate background, the
        // default back icon, black80 title text and the divider.
        if(landscape){
            backgroundColorResource = R.color.black50
            findViewById<ImageView>(R.id.mdTitleBack).imageResource = R.mipmap.default_back_white
            findViewById<TextView>(R.id.mdTitleText).textColorResource = R.color.white
            ViewVisibility.hide(findViewById<TextView>(R.id.mdTitleLine))
        }else{
            backgroundColorResource = R.color.translate
            findViewById<ImageView>(R.id.mdTitleBack).imageResource = R.mipmap.default_back
            findViewById<TextView>(R.id.mdTitleText).textColorResource = R.color.black80
            ViewVisibility.show(findViewById<TextView>(R.id.mdTitleLine))
        }
    }
}
