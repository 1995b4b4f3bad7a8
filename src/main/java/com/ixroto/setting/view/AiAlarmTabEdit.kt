/*
 * Inflates a fixed item layout into this vertical LinearLayout and wraps a header row, an optional
 * parenthesized subtitle and an embedded RecyclerView. Callers set the header text, color and
 * size, then supply the list's adapter and layout manager, either through the setters or through
 * getRecyclerView. rvPadding adjusts only the list's padding sides that are passed in.
 */
package com.ixroto.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.setting.R

/**
 *  tab边子部分 可隐藏
 */
class AiAlarmTabEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private val tvHead: TextView

    private val rvList: RecyclerView

    private val tvTitle: TextView
    private val llTitle: LinearLayout

    init {
        // attachToRoot is true, so the layout's children become children of this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.setting_device_ai_alarm_add_edit_item, this, true)

        // The !! throws at construction if the inflated layout lacks this id.
        rvList = findViewById<RecyclerView>(R.id.rv_list)!!

        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        llTitle = findViewById<LinearLayout>(R.id.ll_title)!!
        tvHead = findViewById<TextView>(R.id.tv_head)!!

        orientation = VERTICAL
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, androidx.constraintlayout.widget.R.styleable.SearchView, 0, 0)


            typedArray.recycle()


        }
    }

    fun setTitle(title: String) {
        tvHead.text = title
        // An empty title hides ll_title, and a later non-empty title does not make it visible
        // again.
        if (title.isEmpty()) {
            llTitle.visibility = View.GONE
        }
    }

    fun setTitleTwo(desc: String) {
        // Wraps the text in full-width parentheses, so "5" shows as "（5）", and makes the subtitle
        // visible.
        tvTitle.text = "（${desc}）"
        tvTitle.visibility = View.VISIBLE
    }

    fun setTitleColor(color: Int) {
        tvHead.setTextColor(color)
    }

    fun setTitleTextSize(size: Float) {
        tvHead.textSize = size
    }

    /**
     * Exposes the internal list so callers can configure it beyond adapter and layout manager.
     */
    fun getRecyclerView() : RecyclerView {
        return rvList
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        rvList.adapter = adapter
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        rvList.layoutManager = layoutManager
    }

    //动态修改rv的padding
    fun rvPadding(leftPadding: Int = -1, topPadding: Int = -1, rightPadding: Int = -1, bottomPadding: Int = -1) {
        // A value of -1 keeps the current padding for that side, so rvPadding(topPadding = 8)
        // changes only the top padding, and -1 itself can never be applied as a padding.
        rvList.setPadding(
            if (leftPadding == -1) rvList.paddingLeft else leftPadding,
            if (topPadding == -1) rvList.paddingTop else topPadding,
            if (rightPadding == -1) rvList.paddingRight else rightPadding,
            if (bottomPadding == -1) rvList.paddingBottom else bottomPadding,
        )
    }


}
