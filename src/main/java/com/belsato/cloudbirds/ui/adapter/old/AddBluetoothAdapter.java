/*
 * Collects Bluetooth devices found during a scan and shows each one once, as a row with a hint
 * label followed by its id. addDevice uses a map keyed by deviceId to drop repeats, and keeps the
 * first-seen order in the list that backs the rows. Tapping a row passes its BleDevice to the
 * listener, if one is set.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ble.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AddBluetoothAdapter extends RecyclerView.Adapter<AddBluetoothAdapter.AddBluetoothViewHolder> {

    private BluetoothItemClickListener onItemClick;

    public interface BluetoothItemClickListener {
        void onItemClick(BleDevice device);
    }

    private ArrayList<BleDevice> bluetoothDevices = new ArrayList<>();
    /**
     * Used only as a set of deviceIds already added; the value 1 is never read.
     */
    private HashMap hashMap = new LinkedHashMap();

    public AddBluetoothAdapter() {
    }

    public boolean haveDevice() {
        return bluetoothDevices.size() > 0;
    }

    public void setOnItemClick(BluetoothItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public AddBluetoothViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_bluetooth_item, parent, false);
        return new AddBluetoothViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddBluetoothViewHolder holder, int position) {
        BleDevice device = bluetoothDevices.get(position);
        // setText first, so a recycled row's old id is replaced before append adds this device's
        // id after the hint.
        holder.textDeviceId.setText(R.string.bl_id_hint);
        holder.textDeviceId.append(device.deviceId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so a listener set after binding still
                // gets clicks.
                if (onItemClick != null) {
                    onItemClick.onItemClick(device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bluetoothDevices.size();
    }

    public static class AddBluetoothViewHolder extends RecyclerView.ViewHolder {
        public TextView textAdd;
        public TextView textDeviceId;

        public AddBluetoothViewHolder(@NonNull View itemView) {
            super(itemView);
            textAdd = itemView.findViewById(R.id.text_add);
            textDeviceId = itemView.findViewById(R.id.text_devid);
        }
    }

    /**
     * When a device with the same deviceId is seen again, the first object is kept and the later
     * one is ignored. For example, adding A, B, A gives two rows, A then B.
     */
    public void addDevice(BleDevice bluetoothDevice) {
        if (!hashMap.containsKey(bluetoothDevice.deviceId)) {
            hashMap.put(bluetoothDevice.deviceId, 1);
            bluetoothDevices.add(bluetoothDevice);
            notifyDataSetChanged();
        }

    }


}
