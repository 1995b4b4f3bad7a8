/*
 * Shows a dialog with a title, a list of menu items with one optionally preselected, and cancel
 * and confirm buttons. Callers fill it through the setters and then call show, because
 * onViewCreated reads the title, index, list and listeners only once. Tapping a row records that
 * item, and confirming reports the recorded item to the confirm listener before the dialog closes.
 */
package com.ixroto.setting.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.belsato.cloudbirds.setting.databinding.SettingDeviceDetectionMenuDialogBinding
import com.ixroto.base.utils.Screen
import com.ixroto.setting.adapter.DeviceDetectionMenuAdapter

class DeviceDetectionMenuDialogFragment :DialogFragment(){
    private lateinit var binding: SettingDeviceDetectionMenuDialogBinding
    private var titleName = ""
    /**
     * Holds the last row the user tapped. It stays null until a tap, even when a preselected index
     * was given.
     */
    private var itemMenu: DeviceDetectionMenuAdapter.MenuItem? =null
    private var sureListener: OnItemClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * Passed unchanged to the adapter. -1 is the value used when setSelectIndex was never called.
     */
    private var selectIndex = -1
    private val menuAdapter: DeviceDetectionMenuAdapter by lazy {
        DeviceDetectionMenuAdapter()
    }
    private var menuListDate: MutableList<DeviceDetectionMenuAdapter.MenuItem> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingDeviceDetectionMenuDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = titleName
        binding.tvCancel.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
        binding.tvSure.setOnClickListener {
            // If no row was tapped, the confirm listener is not called at all, yet the dialog
            // still closes.
            itemMenu?.let { menu->
                sureListener?.onItemClick(menu)
            }
            dismiss()
        }
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = menuAdapter
        menuAdapter.setSelectIndex(selectIndex)
        menuAdapter.addMenuListDate(menuListDate)
        menuAdapter.itemClickListener = object : DeviceDetectionMenuAdapter.ItemClickListener{
            override fun onItemClick(item: DeviceDetectionMenuAdapter.MenuItem) {
                // Only the tapped item is stored here, and the stored list is handed to the
                // adapter again on every tap.
                itemMenu = item
                menuAdapter.addMenuListDate(menuListDate)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        val lp = dialog.window?.attributes
        // Only the width is set, from 280 dip converted to pixels. The height keeps the dialog's
        // default.
        lp?.width = Screen.dip2px(requireContext(), 280f)

        dialog.window?.attributes = lp
        return dialog
    }

    fun show(manager: FragmentManager){
        manager.beginTransaction().apply {
            add(this@DeviceDetectionMenuDialogFragment,"DeviceDetectionMenuDialogFragment")
            // Lets the add commit after the host has saved its state, at the cost that the dialog
            // may be missing after a state restore.
            commitAllowingStateLoss()
        }
    }

    fun setSureListener(listener: OnItemClickListener?):DeviceDetectionMenuDialogFragment{
        this.sureListener = listener
        return this
    }
    fun setCancelListener(listener: View.OnClickListener):DeviceDetectionMenuDialogFragment{
        this.cancelListener = listener
        return this
    }
    /**
     * The list is kept by reference and read in onViewCreated, so it must be set before show.
     */
    fun setMenuDate(date:MutableList<DeviceDetectionMenuAdapter.MenuItem>){
        menuListDate = date
    }

    fun setSelectIndex(selectIndex:Int){
        this.selectIndex = selectIndex
    }

    fun setTitle(title:String){
        this.titleName = title
    }

    interface OnItemClickListener {
        fun onItemClick(menuDate: DeviceDetectionMenuAdapter.MenuItem)
    }

}
