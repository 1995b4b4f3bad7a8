package com.ixroto.base.bluetoooth

import android.bluetooth.le.ScanResult
import android.os.Parcel
import android.os.Parcelable

/**
 * A camera found by the BLE scan: its DID (the advertised name), the scan result to connect to and
 * how many bytes one write to it may carry.
 */
class BluetoothDevice(val deviceName: String, val result: ScanResult, val sendLength: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceName)
        dest.writeParcelable(result, flags)
        dest.writeInt(sendLength)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BluetoothDevice> {
        override fun createFromParcel(source: Parcel) = BluetoothDevice(
            source.readString() ?: "",
            source.readParcelable(ScanResult::class.java.classLoader)!!,
            source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<BluetoothDevice>(size)
    }
}
