/*
 * Shows a camera's Wi-Fi scan results in the platform's two-line list row. The first line is the
 * network name; the second is the signal with a connected note when status is 0x01.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.IoCtrl;
import com.tutk.IOTC.AVIOCTRLDEFs.SWifiAp;

import java.util.List;

/**
 * The Wi-Fi networks a camera found: one row each, its name and signal, and "connected" on the
 * network the camera is on (status 1).
 */
public class WifiApAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so after changing it the caller must
     * call notifyDataSetChanged for the rows to follow.
     */
    private final List<SWifiAp> list;

    public WifiApAdapter(Context context, List<SWifiAp> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SWifiAp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        SWifiAp ap = list.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(IoCtrl.decodeUtf8UntilNul(ap.ssid));
        // A network with signal 80 and status 0x01 shows "80%" followed by two spaces and the
        // connected text; any other status shows only "80%".
        String state = ap.signal + "%";
        if (ap.status == 0x01) {
            state += "  " + context.getString(R.string.connstus_connected);
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(state);
        return view;
    }
}
