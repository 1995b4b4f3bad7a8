/*
 * A popup window that lists APN configs in a RecyclerView, shows a check image on the selected
 * row, and reports a tapped row to onItemListener before closing itself. The layout is set in
 * init, and onViewCreated then binds it and attaches the shared adapter. setApnConfigData replaces
 * the adapter's rows, and changSelectApnConfig updates the isSelect flags. Only
 * changSelectApnConfig calls notifyDataSetChanged.
 */
package com.ixroto.add.Popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.add.databinding.AddApnItemPrpupBinding
import com.belsato.cloudbirds.add.databinding.AddApnPopupBinding
import razerdp.basepopup.BasePopupWindow

/**
 * apn选择弹框
 * @property binding AddApnPopupBinding
 * @property adapter ApnConfigApter
 * @property onItemListener OnItemListener?
 * @constructor
 */
class ApnSelectPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Created lazily and shared by onViewCreated and both data setters, so rows can be filled
     * before or after the view is created.
     */
    private val adapter by lazy {
        ApnConfigApter()
    }

    /**
     * Receives the tapped row's position and config. While it is null, a tap only dismisses the
     * popup.
     */
    var onItemListener: OnItemListener? = null


    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AddApnPopupBinding

    init {
        setContentView(R.layout.add_apn_popup)
    }

    override fun onViewCreated(contentView: View) {
        binding = AddApnPopupBinding.bind(contentView)
        binding.rvSelectList.layoutManager = LinearLayoutManager(context)
        binding.rvSelectList.adapter = adapter

    }

    /**
     * Copies references into the adapter's own list. Later adds or removes on the caller's list do
     * not change the rows, but the ApnConfig objects are shared, so changSelectApnConfig also
     * changes the caller's isSelect flags.
     */
    fun setApnConfigData(apnConfigList: ArrayList<ApnConfig>) {
        adapter.apnConfigList.clear()
        adapter.apnConfigList.addAll(apnConfigList)
    }

    /**
     * With three items and position 1, the flags become false, true, false. A negative or
     * out-of-range position clears every flag.
     */
    fun changSelectApnConfig(position: Int) {
        adapter.apnConfigList.forEachIndexed { index, apnConfig ->
            if (index == position) {
                apnConfig.isSelect = true
            } else {
                apnConfig.isSelect = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    private inner class ApnConfigApter :
        RecyclerView.Adapter<ApnConfigViewHolder>() {

        val apnConfigList: ArrayList<ApnConfig> by lazy {
            ArrayList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApnConfigViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.add_apn_item_prpup, parent, false)
            return ApnConfigViewHolder(view)
        }

        override fun getItemCount(): Int = apnConfigList.size

        override fun onBindViewHolder(holder: ApnConfigViewHolder, position: Int) {
            val apnConfig = apnConfigList[position]
            // The icon is set to GONE on unselected rows so that a recycled holder does not keep a
            // check from an earlier row.
            if (apnConfig.isSelect) {
                holder.binding.tvSelect.visibility = View.VISIBLE
                holder.binding.tvSelect.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_album_check)
            } else {
                holder.binding.tvSelect.visibility = View.GONE
            }
            holder.binding.tvName.text = apnConfig.name
            // Reports the position captured at bind time, then closes the popup.
            holder.itemView.setOnClickListener {
                onItemListener?.onItem(position, apnConfig)
                dismiss()
            }
        }
    }

    private class ApnConfigViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding by lazy {
            AddApnItemPrpupBinding.bind(item)
        }
    }

    interface OnItemListener {
        fun onItem(position: Int, apnConfig: ApnConfig)
    }

    data class ApnConfig(val name: String, var isSelect: Boolean)

}
