/*
 * Offers a grid of channel layout choices (1, 4, 6, 8, 9, 13 and 16), highlights the current one,
 * and reports a tap through OnClickListener with the matching PageAdapter.Mode before closing. The
 * integer mode and the background resource are kept in fields, so setMode and setMenuBg can be
 * called before the views exist. onViewCreated then looks the views up and reapplies both. While
 * no listener is set, a tap does nothing and the popup stays open.
 */
package com.ixroto.live.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.belsato.cloudbirds.res.R
import com.ixroto.live.adapter.nvr.PageAdapter
import razerdp.basepopup.BasePopupWindow

class NvrModePopup(context: Context) : BasePopupWindow(context) {

    private var tv1: TextView?=null
    private var tv4: TextView?=null
    private var tv6: TextView?=null
    private var tv8: TextView?=null
    private var tv9: TextView?=null
    private var tv13: TextView?=null
    private var tv16: TextView?=null
    /**
     * Count of tiles in the highlighted layout, which stays 1 until setMode is called.
     */
    private var mode=1

    private var onClickListener:OnClickListener?=null
    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener=onClickListener
    }
    /**
     * Background for the grid, kept here so that a value set before the view exists is still
     * applied in onViewCreated.
     */
    private var menuBg=R.mipmap.ic_popu_bg
    private var menuLayout:GridLayout?=null
    init {
        setContentView(com.belsato.cloudbirds.live.R.layout.live_nvr_mode_popup)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        menuLayout=findViewById(com.belsato.cloudbirds.live.R.id.menu_layout)
        menuLayout?.setBackgroundResource(menuBg)
        tv1=findViewById(com.belsato.cloudbirds.live.R.id.tv_1)
        tv1?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.ONE)
                dismiss()
            }
        }
        tv4=findViewById(com.belsato.cloudbirds.live.R.id.tv_4)
        tv4?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.FOUR)
                dismiss()
            }
        }
        tv6=findViewById(com.belsato.cloudbirds.live.R.id.tv_6)
        tv6?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.SIX)
                dismiss()
            }
        }
        tv8=findViewById(com.belsato.cloudbirds.live.R.id.tv_8)
        tv8?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.EIGHT)
                dismiss()
            }
        }
        tv9=findViewById(com.belsato.cloudbirds.live.R.id.tv_9)
        tv9?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.NINE)
                dismiss()
            }
        }
        tv13=findViewById(com.belsato.cloudbirds.live.R.id.tv_13)
        tv13?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.THIRDTEEN)
                dismiss()
            }
        }
        tv16=findViewById(com.belsato.cloudbirds.live.R.id.tv_16)
        tv16?.setOnClickListener {
            onClickListener?.let {
                it.onClick(PageAdapter.Mode.SIXTEEN)
                dismiss()
            }
        }
        // Reapplies any mode passed to setMode before the views were found, when every tv field
        // was still null and the recoloring had no effect.
        setMode(mode)
    }
    /**
     * Resets all seven labels to white and then paints only the label for the given count blue. A
     * value with no branch, such as 2, is still stored but leaves every label white.
     */
    fun setMode(mode:Int){
        this.mode=mode
        tv1?.setTextColor(Color.WHITE)
        tv4?.setTextColor(Color.WHITE)
        tv6?.setTextColor(Color.WHITE)
        tv8?.setTextColor(Color.WHITE)
        tv9?.setTextColor(Color.WHITE)
        tv13?.setTextColor(Color.WHITE)
        tv16?.setTextColor(Color.WHITE)
        when(mode){
            1->{
                tv1?.setTextColor( context.getColor(R.color.color_2275FF))
            }
            4->{
                tv4?.setTextColor( context.getColor(R.color.color_2275FF))
            }
            6->{
                tv6?.setTextColor( context.getColor(R.color.color_2275FF))
            }
            8->{
                tv8?.setTextColor( context.getColor(R.color.color_2275FF))
            }
            9->{
                tv9?.setTextColor( context.getColor(R.color.color_2275FF))
            }
            13->{
                tv13?.setTextColor( context.getColor(R.color.color_2275FF))
            }
            16->{
                tv16?.setTextColor( context.getColor(R.color.color_2275FF))
            }
        }
    }
    interface OnClickListener
    {
        fun onClick(mode:PageAdapter.Mode)
    }
    /**
     * Stores the resource and applies it at once if the grid has already been found; otherwise
     * onViewCreated applies it later.
     */
    fun setMenuBg(resId:Int){
        menuBg=resId
        menuLayout?.setBackgroundResource(menuBg)

    }

}
