/*
 * A menu row view that inflates one layout into itself, caches its child views, then applies XML
 * attributes for the icon, title, hint, left content, arrow, row height, text sizes and point or
 * switch visibility. The two-argument constructor runs initView before reading attributes, because
 * every attribute step writes into the cached views. Later setters update single children by id
 * through extension helpers. The switch listener is kept in a field so that switchChecked can
 * detach it while it changes the checked state and then reattach it, which stops programmatic
 * changes from firing the callback.
 */
package com.ixroto.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.base.R as BaseR
import com.ixroto.base.extra.setImageResourceById
import com.ixroto.base.extra.setTextContentById
import com.ixroto.base.extra.setVisibilityById
import com.ixroto.base.extra.subLineStr
import com.ixroto.base.utils.PhoneDeviceUtil

class MenuItemView : FrameLayout {
    /**
     * Inflating with this view as root attaches the layout and returns the root, so layout refers
     * to this view itself.
     */
    lateinit var layout: View
    lateinit var ivIcon: ImageView

    lateinit var tvHint: TextView

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvLeftContent: TextView

    lateinit var tvArrow: TextView

    lateinit var tvRight: TextView

    lateinit var ivArrow: ImageView

    lateinit var tvOvalBtn: TextView

    lateinit var switch: Switch
    /**
     * Stored so that switchChecked can restore the listener after a silent state change; it stays
     * null until setOnCheckedChangeListener is called.
     */
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * A code-created row only inflates, so no attribute defaults run: icon, arrow, hint, point and
     * switch keep whatever the layout file sets.
     */
    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        initView()
        // scaledDensity turns sp into px, so the default of 15 * scale is 15sp; at scale 3 that is
        // 45px, which is passed with COMPLEX_UNIT_PX so it is not scaled a second time.
        val scale = context.resources.displayMetrics.scaledDensity
        val array = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView)
        val drawable = array.getResourceId(R.styleable.MenuItemView_icon, 0)
        val title = array.getResourceId(R.styleable.MenuItemView_title, 0)
        val arrow = array.getResourceId(R.styleable.MenuItemView_arrow, 0)
        val leftContent = array.getResourceId(R.styleable.MenuItemView_leftContent, 0)
        val height = array.getDimension(R.styleable.MenuItemView_height, 0f)
        val container = findViewById<RelativeLayout>(BaseR.id.rl_container)
        val hintRes = array.getResourceId(R.styleable.MenuItemView_tvHint, 0)
        val rightSize =
            array.getDimension(R.styleable.MenuItemView_rightTextSize, 15 * scale)
        val rightContentSize =
            array.getDimension(R.styleable.MenuItemView_rightContentTextSize, 15 * scale)
        tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightContentSize)
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize)
        // getResourceId returns 0 when the attribute is a literal string, so the code falls back
        // to getString, and the hint is shown only when some value was given.
        if (hintRes != 0) {
            tvHint.setText(hintRes)
            tvHint.visibility = VISIBLE
        } else {
            val hint = array.getString(R.styleable.MenuItemView_tvHint)
            tvHint.text = hint
            if (hint != null) tvHint.visibility = VISIBLE
        }
        if (drawable != 0) {
            ivIcon.setImageResource(drawable)
        }
        if (title != 0) {
            tvTitle.setText(title)
        } else {
            tvTitle.text = array.getString(R.styleable.MenuItemView_title)
        }
        if (arrow != 0) {
            ivArrow.setImageResource(arrow)
        }
        // An unset height reads as 0 and keeps the layout height; the container lookup can return
        // null, so it is checked before its params are touched.
        if (height > 0 && container != null) {
            val params = container.layoutParams
            params.height = height.toInt()
            container.layoutParams = params
        }
        if (leftContent != 0) {
            tvLeftContent.setText(leftContent)
        } else {
            tvLeftContent.text = array.getString(R.styleable.MenuItemView_leftContent)
        }
        //设置图标
        val showIcon = array.getBoolean(R.styleable.MenuItemView_showIcon, true)
        // With no icon, the title gets a 20dp left margin instead. The same LayoutParams instance
        // is then set on tvHint, so the two views share it, and the cast throws if the title's
        // parent is not a LinearLayout.
        if (!showIcon || drawable == 0) {
            ivIcon.visibility = GONE
            val titleParams = tvTitle.layoutParams as LinearLayout.LayoutParams
            titleParams.leftMargin = PhoneDeviceUtil.dip2px(20f)
            tvTitle.setLayoutParams(titleParams)
            tvHint.setLayoutParams(titleParams)
        }
        //设置箭头
        val showArrow = array.getBoolean(R.styleable.MenuItemView_showArrow, true)
        // With the arrow hidden, the content text is pulled in to an 18dp right margin.
        if (!showArrow) {
            ivArrow.visibility = GONE
            val contentParams = tvContent.layoutParams as RelativeLayout.LayoutParams
            contentParams.rightMargin = PhoneDeviceUtil.dip2px(18f)
            tvContent.layoutParams = contentParams
        }
        val showPoint = array.getBoolean(R.styleable.MenuItemView_showPoint, false)
        showPoint(showPoint)
        val visible = array.getBoolean(R.styleable.MenuItemView_showSwitch, false)
        showSwitch(visible)
        // Every attribute is read before this point; the TypedArray must not be used after it is
        // recycled.
        array.recycle()
    }

    private fun initView() {
        // This must run before any access to the lateinit fields, or they throw when read.
        layout = inflate(context, BaseR.layout.menu_item, this)
        tvTitle = findViewById(BaseR.id.tv_title)
        ivIcon = findViewById(BaseR.id.iv_icon)
        ivArrow = findViewById(BaseR.id.iv_arrow)
        ivArrow.visibility
        tvContent = findViewById(BaseR.id.tv_content)
        tvLeftContent = findViewById(BaseR.id.tv_left_content)
        // The switch has the id iv_right_icon, the same id that showSwitch toggles.
        switch = findViewById(BaseR.id.iv_right_icon)
        tvArrow = findViewById(BaseR.id.tv_arrow)
        tvRight = findViewById(BaseR.id.tv_right)
        tvOvalBtn = findViewById(BaseR.id.tv_oval_content)
        tvHint = findViewById(BaseR.id.tv_hint)
    }

    /**
     * Disabling swaps the track drawable as well as the enabled flag, so the switch also looks
     * disabled.
     */
    fun switchSetting(enable: Boolean = true) {
        val drawable = if (!enable) R.drawable.selector_switch_track_disable
        else R.drawable.selector_switch_track
        switch.setTrackResource(drawable)
        switch.isEnabled = enable
    }

    fun setContentMargin(right: Float) {
        val params = tvContent.layoutParams as RelativeLayout.LayoutParams
        params.rightMargin = PhoneDeviceUtil.dip2px(right)
        tvContent.layoutParams = params
    }

    fun showSwitch(show: Boolean) {
        val visible = if (show) View.VISIBLE else View.GONE
        setVisibilityById(visible, BaseR.id.iv_right_icon)
    }

    /**
     * Non-empty oval text clears the arrow text and arrow icon so that the oval takes their place;
     * null or empty text leaves them as they are.
     */
    fun setRightOvalContent(text: String?) {
        if (!text.isNullOrEmpty()) {
            setArrowContent("")
            setArrowIcon(0)
        }
        setTextContentById(text, BaseR.id.tv_oval_content, true)
    }

    fun setRightContent(text: String?, textColor: Int = 0) {
        setTextContentById(text, BaseR.id.tv_right, textColor)
    }

    fun setArrowContent(text: String?) {
        setTextContentById(text, BaseR.id.tv_arrow)
    }

    /**
     * textColor here is a color resource id resolved with getColor, while setContent and setTitle
     * take an already resolved color value.
     */
    fun setArrowContentAndColor(text: String?, textColor: Int = R.color.color_999999) {
        setTextContentById(text, BaseR.id.tv_arrow, context.getColor(textColor))
    }

    fun setContentStr(text: String?) {
        setTextContentById(text, BaseR.id.tv_content)
    }

    fun setTitletStr(text: String?) {
        setTextContentById(text, BaseR.id.tv_title)
    }

    /**
     * The default color is looked up from resources each time the method is called without a
     * color.
     */
    fun setContent(text: String?, textColor: Int = resources.getColor(R.color.color_666666)) {
        setTextContentById(text, BaseR.id.tv_content, textColor)
    }

    fun setTitle(text: String?, textColor: Int) {
        setTextContentById(text, BaseR.id.tv_title, textColor)
    }

    fun setLeftContent(text: String?) {
        setTextContentById(text, BaseR.id.tv_left_content)
    }

    fun setArrowIcon(res: Int) {
        setImageResourceById(res, BaseR.id.iv_arrow, true)
    }

    /**
     * Removing the listener first keeps the isChecked assignment from notifying it; the stored
     * listener, possibly null, is put back afterwards.
     */
    fun switchChecked(check: Boolean) {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = check
        switch.setOnCheckedChangeListener(listener)
    }

    fun switchEnable(enable: Boolean) {
        switch.isEnabled = enable
        switch.isClickable = enable
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.listener = listener
        switch.setOnCheckedChangeListener(listener)
    }

    fun showPoint(show: Boolean) {
        setVisibilityById(if (show) VISIBLE else GONE, BaseR.id.v_point)
    }

    fun showLine(show: Boolean) {
    }

    /**
     * Passes percent and subLine straight to the TextView extension; a null view does nothing.
     */
    fun subLineStr(tvLongView: TextView?, percent: Float = 0.5f, subLine: Int = 1) {
        tvLongView?.subLineStr(percent, subLine)
    }
}
