package com.ixroto.base.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.PopupDeviceBinding
import com.belsato.cloudbirds.base.databinding.PopupDeviceItemBinding
import com.ixroto.base.data.entity.DeviceInfo
import razerdp.basepopup.BasePopupWindow

/**
 * A popup listing the account's devices to pick one from; the picked one is shown selected. With
 * no device it shows the empty hint instead of the list.
 */
class PopupDevice(context: Context) : BasePopupWindow(context) {
    private lateinit var binding: PopupDeviceBinding
    val adapter: MenuAdapter by lazy { MenuAdapter() }
    private var onItemListener: OnItemListener? = null
    private var cancelAction: () -> Unit = { dismiss() }
    private var isEmpty = false

    init {
        setContentView(R.layout.popup_device)
    }

    override fun onViewCreated(contentView: View) {
        binding = PopupDeviceBinding.bind(contentView)
        binding.rvDevice.layoutManager = LinearLayoutManager(context)
        binding.rvDevice.adapter = adapter
        binding.tvCancel.setOnClickListener { cancelAction() }
        showEmpty()
    }

    fun setOnItemListener(listener: OnItemListener) {
        onItemListener = listener
    }

    fun setCancelEvent(action: () -> Unit) {
        cancelAction = action
    }

    fun setLayoutTop(top: Float) = binding.root.setPadding(0, (top * context.resources.displayMetrics.density).toInt(), 0, 0)

    fun setMenuData(list: List<Menu>) {
        adapter.menuList.clear()
        adapter.menuList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the empty hint in place of the list when isEmpty. The share and offline flags some
     * callers pass do not change this list.
     */
    fun showEmptyDev(isEmpty: Boolean, hasShare: Boolean = false, hasOffline: Boolean = false) {
        this.isEmpty = isEmpty
        if (::binding.isInitialized) showEmpty()
    }

    private fun showEmpty() {
        binding.tvEmptyDev.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvDevice.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    data class Menu(val dev: DeviceInfo, var isSelect: Boolean = false, var marker: Boolean = false)

    inner class MenuAdapter : RecyclerView.Adapter<MenuViewHolder>() {
        val menuList by lazy { ArrayList<Menu>() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder =
            MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.popup_device_item, parent, false))

        override fun getItemCount() = menuList.size

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val menu = menuList[position]
            holder.binding.tvDevName.text = menu.dev.devName
            holder.binding.ivSelect.visibility = if (menu.isSelect) View.VISIBLE else View.INVISIBLE
            holder.binding.tvDevName.isSelected = menu.isSelect
            holder.itemView.setOnClickListener { onItemListener?.onItem(holder.bindingAdapterPosition, menu) }
            onItemListener?.onItemView(position, holder.itemView)
        }
    }

    class MenuViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { PopupDeviceItemBinding.bind(item) }
    }

    interface OnItemListener {
        fun onItem(index: Int, menu: Menu)
        fun onItemView(position: Int, layout: View)
    }
}
