/*
 * A ViewPager whose touch paging can be switched off: after onNoScroll(true), both touch handlers
 * report every event as unhandled, so swipes neither turn pages nor get intercepted from child
 * views.
 */
package com.belsato.cloudbirds.ui.other

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 介绍：全局性 ViewPager 组建
 */
class BasePager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Defaults to false, so paging works normally until onNoScroll(true) is called.
     */
    private var noScroll = false

    fun onNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }
}
