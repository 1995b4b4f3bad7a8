package com.ixroto.base.view.popup

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.Screen
import razerdp.basepopup.BasePopupWindow

/**
 * The device picker that drops from a screen's title: one row per device (the picked one in
 * blue), or an empty note when the account has none. Rows report taps through OnItemListener.
 */
class PopupDevice(context: Context) : BasePopupWindow(context) {

    val adapter: MenuAdapter by lazy { MenuAdapter() }
    private var onItemListener: OnItemListener? = null
    private val list = RecyclerView(context)
    private val empty = TextView(context)

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffffff))
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        empty.text = context.getString(com.belsato.cloudbirds.res.R.string.popup_device_empty)
        empty.visibility = ViewGroup.GONE
        root.addView(list, LinearLayout.LayoutParams(-1, -2))
        root.addView(empty, LinearLayout.LayoutParams(-1, Screen.dip2px(context, 120f)))
        contentView = root
    }

    fun setOnItemListener(listener: OnItemListener) {
        onItemListener = listener
    }

    /** Replaces the rows. */
    fun setMenuData(menus: List<Menu>) {
        adapter.menuList.clear()
        adapter.menuList.addAll(menus)
        adapter.notifyDataSetChanged()
    }

    /** With no device the note stands in place of the list. */
    fun showEmptyDev(isEmpty: Boolean) {
        list.visibility = if (isEmpty) ViewGroup.GONE else ViewGroup.VISIBLE
        empty.visibility = if (isEmpty) ViewGroup.VISIBLE else ViewGroup.GONE
    }

    interface OnItemListener {
        fun onItem(index: Int, menu: Menu)
        fun onItemView(position: Int, layout: android.view.View)
    }

    class Menu(val dev: DeviceInfo) {
        var isSelect = false
    }

    inner class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val menuList = ArrayList<Menu>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(-1, Screen.dip2px(parent.context, 48f))
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun getItemCount() = menuList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val menu = menuList[position]
            val row = holder.itemView as TextView
            row.text = menu.dev.devName
            row.setTextColor(
                context.getColor(
                    if (menu.isSelect) com.belsato.cloudbirds.res.R.color.color_2275FF
                    else com.belsato.cloudbirds.res.R.color.color_666666
                )
            )
            row.setOnClickListener { onItemListener?.onItem(position, menu) }
            onItemListener?.onItemView(position, row)
        }
    }
}
