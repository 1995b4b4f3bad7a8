/*
 * Adapter over a private list of strings that starts empty and is filled nowhere in this class, so
 * getItemCount reports zero rows and RecyclerView has no holders to create or bind.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.ui.other.BaseAdapter;

import java.util.ArrayList;

public class WifiHistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<String> datas = new ArrayList<>();

    public WifiHistoryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
