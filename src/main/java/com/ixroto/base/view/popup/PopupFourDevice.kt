/*
 * Shows a centered, full-width dialog listing devices with a checkbox per row, plus cancel and
 * confirm buttons that run lambdas supplied by the caller. Callers fill the list with setMenuData
 * before the dialog is first shown, because onCreate reads the adapter's item count once to decide
 * whether to cap the list height. Row clicks and row binding are reported through onItemListener.
 * The dialog never changes a Menu's isSelect itself, so the listener owns selection state and any
 * refresh.
 */
package com.ixroto.base.view.popup

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.PopupFourDeviceBinding
import com.belsato.cloudbirds.base.databinding.PopupFourDeviceItemBinding
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.Screen

class PopupFourDevice(context: Context) : AppCompatDialog(context) {
    private lateinit var binding: PopupFourDeviceBinding

    val adapter: MenuAdapter by lazy { MenuAdapter() }
    var onItemListener: OnItemListener? = null
    /**
     * This is the row count at which the list stops growing with its content: with 6 or more rows
     * the list is fixed to half the window height.
     */
    private val limitDevMaxNum = 6

    var cancelAction: () -> Unit = {}
    var sureAction: () -> Unit = {}
    /**
     * Window setup runs at construction: a transparent decor lets the layout's own background
     * show, the width is stretched to the screen and the dialog is centered. Touches outside do
     * not dismiss it.
     */
    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            it.setGravity(Gravity.CENTER)
        }
        setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.popup_four_device, null)
        setContentView(view)
        binding = PopupFourDeviceBinding.bind(view)
        binding.rvDevice.layoutManager = LinearLayoutManager(context)
        binding.rvDevice.adapter = adapter

        binding.btnCancel.setOnClickListener { this.cancelAction() }
        binding.btnSure.setOnClickListener { this.sureAction() }
        // This runs once, with the rows present at this moment, so rows added later do not
        // re-apply the cap.
        limitHeight(adapter.itemCount)
    }

    /**
     * Appends to the rows already held instead of replacing them, and sends no adapter
     * notification itself.
     */
    fun setMenuData(list: List<Menu>) {
        adapter.menuList.addAll(list)
    }

    // Caps the list at half the window height once it holds many devices
    private fun limitHeight(listSize: Int) {
        if (listSize >= limitDevMaxNum) {
            val layoutParams: ViewGroup.LayoutParams = binding.rvDevice.layoutParams
            // Example: a 2000 px tall window gives the list 1000 px, and the list then scrolls
            // inside that.
            layoutParams.height = Screen.getWindowSize(context).height / 2
            binding.rvDevice.layoutParams = layoutParams
        }
    }


    fun setCancelEvent(action: () -> Unit = {}) {
        this.cancelAction = action
    }

    fun setSureEvent(action: () -> Unit = {}) {
        this.sureAction = action
    }

    data class Menu(val dev: DeviceInfo, var isSelect: Boolean = false)

    inner class MenuAdapter : RecyclerView.Adapter<MenuViewHolder>() {
        val menuList by lazy { ArrayList<Menu>() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.popup_four_device_item, parent, false)
            return MenuViewHolder(itemView)
        }

        override fun getItemCount() = menuList.size

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val menu = menuList[position]
            holder.binding.tvFourDev.text = menu.dev.devName
            holder.binding.cbFourDev.isChecked = menu.isSelect
            holder.binding.tvFourDev.setTextColor(
                if (menu.isSelect) context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF)
                else context.getColor(com.belsato.cloudbirds.res.R.color.color_666666)
            )

            // The position is captured at bind time and passed with the same Menu object, so the
            // listener can flip isSelect on it.
            holder.itemView.setOnClickListener { onItemListener?.onItem(position, menu) }
            // This is called on every bind, so the listener sees each row view again whenever it
            // is recycled or rebound.
            onItemListener?.onItemView(position, holder.binding.root)
        }
    }

    class MenuViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { PopupFourDeviceItemBinding.bind(item) }
    }

    interface OnItemListener {
        fun onItem(position: Int, menu: Menu?)
        fun onItemView(position: Int, layout: View)
    }
}
