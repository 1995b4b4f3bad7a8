/*
 * Wraps content with an overlay child view that draws an outline drawable when selected and is
 * transparent otherwise. setSelect and the isSelect property share the selected flag. The overlay
 * is brought to front on every change so it stays above the other children. On a configuration
 * change, the overlay is hidden outside portrait unless setHpCanSelect(true) was called.
 */
package com.ixroto.live.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belsato.cloudbirds.res.R

class SelectLayout : FrameLayout {
    private var selectView: View? = null
    private var selected: Boolean = false
    var isSelect: Boolean
        get() = selected
        /**
         * The JVM name keeps this setter from clashing with the explicit setSelect(Boolean) method
         * signature.
         */
        @JvmName("updateSelect") set(value) = setSelect(value)
    private var isHpCanSelect: Boolean = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        selectView = View(context)
        // Added during construction, before any XML children, so it sits beneath them until
        // bringToFront runs.
        addView(selectView)
    }

    /**
     * 设置是否选中
     */
    fun setSelect(isSelect: Boolean) {
        this.selected = isSelect
        if (isSelect) {
            selectView?.setBackgroundResource(R.drawable.shape_6dff7e_line)
        } else {
            selectView?.setBackgroundColor(Color.TRANSPARENT)
        }
        selectView?.bringToFront()
    }

    fun setHpCanSelect(isHpCanSelect: Boolean) {
        this.isHpCanSelect = isHpCanSelect
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        selectView?.run {
            // isHpCanSelect keeps the overlay visible in non-portrait orientations.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || isHpCanSelect) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        selectView!!.bringToFront()
    }


}
