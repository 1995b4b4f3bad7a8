/*
 * Shows devices found by a network search, one row per HiWifiSearchResult with its UID, IP, a dot
 * icon and an "added" mark. addHostDevice swaps in the whole list and redraws all rows; tapping a
 * row passes its result to the listener if one is set.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.own.md.old.HiWifiSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddNetworkAdapter extends RecyclerView.Adapter<AddNetworkAdapter.AddNetworkViewHolder> {
    private List<HiWifiSearchResult> hostList = new ArrayList<>();

    /**
     * Four dot icons; the index chosen at bind is picked at random from 0–3.
     */
    private final int[] pointArr = {R.mipmap.add_point1, R.mipmap.add_point2, R.mipmap.add_point3, R.mipmap.add_point4};

    @NonNull
    @Override
    public AddNetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_network_item, parent, false);
        return new AddNetworkViewHolder(view);
    }

    public interface NetworkItemClickListener {
        void onItemClick(HiWifiSearchResult homeDeviceModel);
    }

    private NetworkItemClickListener onItemClick;

    public void setOnItemClick(NetworkItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull AddNetworkViewHolder holder, int position) {
        // A null entry leaves the recycled row as it was, still showing the earlier binding's text
        // and click listener.
        if (hostList == null || hostList.get(position) == null) {
            return;
        }

        HiWifiSearchResult hostBean = hostList.get(position);
        holder.tvSsensorName.setText(hostBean.getUID());
        holder.tvsensorIp.setText(hostBean.IP);
        //生成随机数
        Random r = new Random();
        int randomNum = r.nextInt(4);
        holder.ivDevtype.setImageResource(pointArr[randomNum]);
        if (hostBean.isAdd()) {
            holder.tvAddflag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the mark keeps its space and rows stay aligned
            // whether or not the device is already added.
            holder.tvAddflag.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (null != onItemClick) {
                onItemClick.onItemClick(hostBean);
            }
        });
    }

    /**
     * 添加设备
     */
    public void addHostDevice(List<HiWifiSearchResult> hosts) {
        // The caller's list becomes the backing list itself, so the caller should not change it
        // without another notify. getItemCount calls size() on it, so it must not be null.
        this.hostList = hosts;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counts null entries too; onBindViewHolder skips those.
        return hostList.size();
    }

    public static class AddNetworkViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivDevtype;
        public TextView tvSsensorName;
        public TextView tvsensorIp;
        public TextView tvAddflag;


        public AddNetworkViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDevtype = itemView.findViewById(R.id.iv_dev_type);
            tvSsensorName = itemView.findViewById(R.id.tv_sensor_name);
            tvsensorIp = itemView.findViewById(R.id.tv_sensor_ip);
            tvAddflag = itemView.findViewById(R.id.tv_add_flag);
        }
    }


}
