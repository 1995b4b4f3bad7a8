/*
 * Shows a popup, built on the razerdp BasePopupWindow, that holds a short list of text menu
 * entries and an optional badge label. The content layout is set in init and the view binding is
 * created in onViewCreated, so setMenuData and setBackGroup rely on that having already happened.
 * setMenuData fills the list, sizes it, then consults the optional ShowPoint and ShowPointHint
 * callbacks to decide the badge. Item clicks and dismissal are forwarded to the listener fields,
 * and selection colors come only from each Menu's isSelect.
 */
package com.ixroto.base.view.popup

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.PopupMenuBinding
import com.belsato.cloudbirds.base.databinding.PopupMenuItemBinding
import com.ixroto.base.utils.Screen
import com.sdk.debug.LogUtils
import razerdp.basepopup.BasePopupWindow

class PopupMenu(context: Context) : BasePopupWindow(context) {
    private lateinit var binding: PopupMenuBinding
    private val adapter by lazy { MenuAdapter() }
    var onItemListener: OnItemListener? = null
    var onDismissListener: OnDismissListener? = null
    var showPoint: ShowPoint? = null
    var showPointHint: ShowPointHint? = null

    init {
        setContentView(R.layout.popup_menu)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Forwards only after the base class has finished its own dismiss handling.
        onDismissListener?.onDismiss()
    }

    override fun onViewCreated(contentView: View) {
        binding = PopupMenuBinding.bind(contentView)
        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        binding.rvMenu.adapter = adapter
    }

    fun setMenuData(menuList: ArrayList<Menu>) {
        // Appends, so the size checks below count every entry added across calls, not just this
        // batch.
        adapter.menuList.addAll(menuList)
        val params = binding.rvMenu.layoutParams as FrameLayout.LayoutParams

        // Height follows the total count: more than 3 gives 120dp, exactly 2 gives 70dp, and 0, 1
        // or 3 all fall to the else branch at 100dp.
        if (adapter.menuList.size > 3) {
            params.height = Screen.dip2px(context, 120f)
            LogUtils.e("popupHeight:${params.height}")
        } else if (adapter.menuList.size == 2) {
            params.height = Screen.dip2px(context, 70f)
        } else {
            params.height = Screen.dip2px(context, 100f)
        }
        binding.rvMenu.layoutParams = params

        // The hint check below runs second and wins. With showPoint true and the hint false, the
        // newss text shows. With the hint true, upgrade_service shows either way. With both false,
        // the badge is hidden.
        val pointShown = showPoint != null && showPoint!!.showPoint()
        if (pointShown) {
            binding.tvQualityNew.visibility = View.VISIBLE
            binding.tvQualityNew.text = context.getString(com.belsato.cloudbirds.res.R.string.newss)
        } else {
            binding.tvQualityNew.visibility = View.GONE
        }

        if (showPointHint != null && showPointHint!!.showPointHint()) {
            binding.tvQualityNew.visibility = View.VISIBLE
            binding.tvQualityNew.text = context.getString(com.belsato.cloudbirds.res.R.string.upgrade_service)
        } else if (!pointShown) {
            binding.tvQualityNew.visibility = View.GONE
        }
    }

    fun setBackGroup(resId: Int) {
        // Clears the list's own background so that the resource set on the root is what shows.
        binding.rvMenu.setBackgroundColor(Color.TRANSPARENT)
        binding.root.setBackgroundResource(resId)
    }

    data class Menu(val text: String, var isSelect: Boolean)

    private inner class MenuAdapter : RecyclerView.Adapter<MenuViewHolder>() {
        val menuList by lazy { ArrayList<Menu>() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.popup_menu_item, parent, false)
            return MenuViewHolder(itemView)
        }

        override fun getItemCount() = menuList.size

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val menu = menuList[position]
            holder.binding.tvMenu.text = menu.text
            if (menu.isSelect) {
                holder.binding.tvMenu.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
            } else {
                holder.binding.tvMenu.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffffff))
            }
            // No divider under the last item
            if (position == menuList.size - 1) {
                holder.binding.vLive.visibility = View.GONE
            } else {
                // Holders are recycled, so a row that was last in an earlier bind must get its
                // divider back explicitly.
                holder.binding.vLive.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener { onItemListener?.onItem(position, menu) }
        }
    }

    private class MenuViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { PopupMenuItemBinding.bind(item) }
    }

    interface OnItemListener {
        fun onItem(position: Int, menu: Menu?)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    interface ShowPoint {
        fun showPoint(): Boolean
    }

    interface ShowPointHint {
        fun showPointHint(): Boolean
    }
}
