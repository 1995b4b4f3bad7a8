/*
 * An adapter that lists nearby BLE devices, one row for each distinct deviceName, with a connect
 * button that passes the row's device to ItemClick. addBleDevice appends to bleResultList, which
 * keeps arrival order for display. bleHashMap holds the same devices keyed by name and is used
 * only for duplicate checks. The class has no method that removes entries, so the list only grows.
 */
package com.ixroto.add.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.add.databinding.AddBleDeviceItemBinding
import com.ixroto.base.bluetoooth.BluetoothDevice

/**
 * ble 扫描到附近设备的adapter
 * @property context Context
 * @property bleResultList ArrayList<BluetoothDevice>
 * @property bleHashMap HashMap<String, BluetoothDevice>
 * @property itemClick ItemClick?
 * @constructor
 */
class BleDeviceAdapter(private var context: Context) :
    RecyclerView.Adapter<BleDeviceAdapter.BleDeviceViewHolder>() {

    /**
     * 扫描到的结果
     */
    private val bleResultList: ArrayList<BluetoothDevice> by lazy {
        ArrayList()
    }

    /**
     * Holds the same devices as bleResultList, keyed by deviceName, for constant-time duplicate
     * lookups in addBleDevice.
     */
    private val bleHashMap: HashMap<String, BluetoothDevice> by lazy {
        HashMap()
    }

    /**
     * Set through setItemClick. While it is null, connect taps do nothing.
     */
    private var itemClick: ItemClick? = null

    interface ItemClick {
        fun onClick(bluetoothDevice: BluetoothDevice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BleDeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.add_ble_device_item, parent, false)
        return BleDeviceViewHolder(view)
    }

    override fun getItemCount(): Int = bleResultList.size

    override fun onBindViewHolder(holder: BleDeviceViewHolder, position: Int) {
        val bleResult = bleResultList[position]
        // Inserts the device name into the id_for_device string resource with String.format.
        val firstText: String =
            String.format(context.getString(com.belsato.cloudbirds.res.R.string.id_for_device), bleResult.deviceName)
        holder.binding.tvDeviceId.text = firstText

        // Only the connect button reacts to taps, not the whole row.
        holder.binding.tvConnect.setOnClickListener {
            itemClick?.onClick(bleResult)
        }

    }

    /**
     * 添加设备，设备名已存在时忽略
     * @param bleDevice BluetoothDevice
     */
    fun addBleDevice(bleDevice: BluetoothDevice) {
        // The first device with a given name wins. If two devices are both named X, the second is
        // ignored even when its other fields differ.
        if (!bleHashMap.containsKey(bleDevice.deviceName)) {
            bleResultList.add(bleDevice)
            bleHashMap[bleDevice.deviceName] = bleDevice
            // Redraws the whole list for each new device.
            notifyDataSetChanged()
        }
    }

    /**
     * 设置点击事件
     * @param itemClick ItemClick
     */
    fun setItemClick(itemClick: ItemClick) {
        this.itemClick = itemClick
    }

    inner class BleDeviceViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        var binding: AddBleDeviceItemBinding = AddBleDeviceItemBinding.bind(item)

    }

}
