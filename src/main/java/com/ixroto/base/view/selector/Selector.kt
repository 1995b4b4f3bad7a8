package com.ixroto.base.view.selector

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belsato.cloudbirds.res.R

/**
 * A selectable item that draws itself from the view its subclass makes. Its attributes (the
 * Selector styleable) and its view are taken when it is first attached, after the subclass is
 * built; a tap toggles the selection, which the subclass shows in onSwitchSelected.
 */
abstract class Selector @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var created = false

    init {
        setOnClickListener { isSelected = !isSelected }
    }

    protected abstract fun onObtainAttrs(typedArray: TypedArray)

    protected abstract fun onCreateView(): View

    protected abstract fun onSwitchSelected(isSelect: Boolean)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (created) return
        created = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.Selector)
            onObtainAttrs(typedArray)
            typedArray.recycle()
        }
        addView(onCreateView())
        onSwitchSelected(isSelected)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (created) onSwitchSelected(selected)
    }
}
