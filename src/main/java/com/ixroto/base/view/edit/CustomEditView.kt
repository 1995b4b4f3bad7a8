/*
 * Builds a compound text input from the custom_edit layout. init inflates the layout, binds the
 * child views, applies XML attributes and then wires the listeners, so showHide, showClear and
 * showLocation are already settled when the listeners run. Typed text goes through
 * addInputBackCall into text and inputCall. Focus changes toggle the head hint, the checkbox swaps
 * how the text is displayed, and taps on the location row go to locationListener. Callers replace
 * the callbacks through addTextChangedListener and addLocationListener.
 */
package com.ixroto.base.view.edit

import android.content.Context
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.extra.addInputBackCall
import com.ixroto.base.extra.hide
import com.ixroto.base.utils.Screen

/**
 * 描述：自定义输入框
 */
class CustomEditView : FrameLayout {

    /**
     * Last value delivered by the input callback; assigning it does not write back into edit.
     */
    var text: String = ""

    /**
     * Defaults to a no-op, so typing before a caller sets a listener does nothing.
     */
    var inputCall: (String) -> Unit = {}

    var locationListener: () -> Unit = {}

    lateinit var edit: EditText

    lateinit var tvHint: TextView

    lateinit var ivHide: CheckBox

    lateinit var ivClear: ImageView

    lateinit var flView: FrameLayout

    lateinit var rlLocation: RelativeLayout

    lateinit var tvLocation: TextView

    lateinit var tvLocationTag: TextView

    /**
     * Checked on each focus change, after the other hint logic, so true makes hide(true) the final
     * call on tvHint.
     */
    var closeHint = false

    var showClear = false

    var showHide = false

    /**
     * Code-built instances get a null AttributeSet, so initAttrs skips all attribute handling.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    fun addFlView(view:View){
        flView.addView(view)
    }
    /**
     * The layout must be inflated before the lookups, and the lookups must finish before initAttrs
     * writes to the views; requireViewById throws if an id is missing from custom_edit.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.custom_edit, this)
        edit = requireViewById(R.id.edit)
        tvHint = requireViewById(R.id.tv_hint)
        ivHide = requireViewById(R.id.iv_hide)
        ivClear = requireViewById(R.id.iv_clear)
        flView = requireViewById(R.id.fl_view)
        rlLocation = requireViewById(R.id.rl_location)
        tvLocation = requireViewById(R.id.tv_location)
        tvLocationTag = requireViewById(R.id.tv_location_tag)
        initAttrs(attrs)
        initView()
    }

    private fun initView() {
        edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
        edit.addInputBackCall {
            text = it
            inputCall(it)
            showIcons(true)
        }
        // Losing focus passes true to tvHint.hide only when edit is empty, and gaining focus
        // passes false.
        edit.setOnFocusChangeListener { _, hasFocus ->
            showIcons(hasFocus)
            if (!hasFocus) {
                tvHint.hide(edit.text.isNullOrEmpty())
            } else {
                tvHint.hide(false)
            }
            if (closeHint){
                tvHint.hide(true)
            }
        }
        ivHide.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Checked swaps in WordReplacement; unchecked restores the default set above.
                edit.transformationMethod = WordReplacement.getInstance()
            } else edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Keeps the cursor at the end of the text after the display swap.
            edit.setSelection(edit.length())
        }
        rlLocation.setOnClickListener {
            locationListener()
        }
    }

    /**
     * ivHide follows showHide, while ivClear always receives hide(true).
     */
    private fun showIcons(focus: Boolean) {
        if (showHide) {
            ivHide.hide(false)
        } else ivHide.hide(true)
        ivClear.hide(true)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs?.run {
            // Every attribute is read before recycle, and the views are only changed afterwards.
            val ta = context.obtainStyledAttributes(attrs, ResR.styleable.CustomEditView)
            val hideIcon = ta.getResourceId(ResR.styleable.CustomEditView_hideIcon, 0)

            val headHint = ta.getResourceId(ResR.styleable.CustomEditView_headHint, 0)
            // The -1 default is applied unconditionally, so without headHintColor the hint
            // background becomes 0xFFFFFFFF, opaque white.
            val headHintColor = ta.getColor(ResR.styleable.CustomEditView_headHintColor, -1)
            val hint = ta.getResourceId(ResR.styleable.CustomEditView_hint, 0)
            val flLayout = ta.getResourceId(ResR.styleable.CustomEditView_flLayout, 0)
            showClear = ta.getBoolean(ResR.styleable.CustomEditView_showClear, false)
            showHide = ta.getBoolean(ResR.styleable.CustomEditView_showHide, false)
            val showLocation = ta.getBoolean(ResR.styleable.CustomEditView_showLocation, false)
            ta.recycle()

            if (hideIcon != 0) ivHide.background = ContextCompat.getDrawable(context, hideIcon)
            if (headHint != 0) tvHint.setText(headHint)
            tvHint.setBackgroundColor(headHintColor)
            if (hint != 0) edit.setHint(hint)
            if (flLayout != 0) {
                // With a null parent, the layout params of the inflated root are not applied.
                val view = LayoutInflater.from(context).inflate(flLayout, null)
                view?.let { flView.addView(it) }
            }
            ivHide.setVisibility(if (showHide) VISIBLE else GONE)
            if (showHide) {
                // Password input type is set only when the hide toggle is enabled.
                edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            //定位
            if (showLocation){
                // Location mode overrides the flags. For example, with showHide and showLocation
                // both true, the password type stays set, but the padding below is skipped and
                // edit is disabled.
                ivHide.hide(true)
                showClear = false
                showHide = false
                tvHint.text = ""
                edit.hint = ""
                edit.isClickable = false
                edit.isEnabled = false
            }
            // Reserves 60 dip of end padding for the icons.
            if (showClear || showHide) {
                edit.setPaddingRelative(
                    edit.paddingStart,
                    edit.paddingTop,
                    Screen.dip2px(edit.context, 60f),
                    edit.paddingBottom
                )
            }
            rlLocation.hide(!showLocation)
        }
    }

    /**
     * Replaces rather than adds, so only the latest action is called.
     */
    fun addTextChangedListener(action: (String) -> Unit) {
        inputCall = action
    }

    fun setTvLocation(content: String) {
        tvLocation?.text = content
    }

    fun addLocationListener(listener:() ->Unit){
        locationListener = listener
    }
    fun setHeadHint(hint:String){
        tvHint.text=hint
    }

    fun setEditHint(hint:String){
        edit.hint=hint
    }

    /**
     * Takes effect at the next focus change, not immediately.
     */
    fun closeHint(close:Boolean){
        closeHint=close
    }


}
