package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceWifiItemBinding
import ppcs.sdk.cmd.WifiAp

/**
 * Access points seen by the device. Encrypted ones (enctype 2 and up) show the lock, and the one
 * last sent to the device shows the check mark.
 */
class DeviceWifiAdapter : RecyclerView.Adapter<DeviceWifiAdapter.DeviceWifiHolder>() {
    private val wifiList: ArrayList<WifiAp> by lazy { ArrayList() }
    private var selectSsid: String? = null
    private var onClickItemListener: OnClickItemListener? = null

    inner class DeviceWifiHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceWifiItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceWifiHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_device_wifi_item, parent, false)
        return DeviceWifiHolder(item)
    }

    override fun getItemCount(): Int = wifiList.size

    override fun onBindViewHolder(holder: DeviceWifiHolder, position: Int) {
        val ap = wifiList[position]
        holder.binding.tvWifiSsid.text = ap.ssid
        holder.binding.ivLock.visibility = if (ap.enctype < 2) View.GONE else View.VISIBLE
        holder.binding.ivSelect.visibility = if (ap.ssid == selectSsid) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            onClickItemListener?.onClickItem(ap)
        }
    }

    /**
     * Adds the access points not listed yet (by ssid); empty names are skipped.
     */
    fun addWifiAp(list: MutableList<WifiAp>) {
        list.forEach { ap ->
            if (!ap.ssid.isNullOrEmpty() && wifiList.none { it.ssid == ap.ssid }) {
                wifiList.add(ap)
            }
        }
        notifyDataSetChanged()
    }

    fun clear() {
        wifiList.clear()
        notifyDataSetChanged()
    }

    /**
     * Marks the access point the device was just set to.
     */
    fun refreshWifiAp(ap: WifiAp) {
        selectSsid = ap.ssid
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        onClickItemListener = listener
    }

    interface OnClickItemListener {
        fun onClickItem(ap: WifiAp)
    }
}
