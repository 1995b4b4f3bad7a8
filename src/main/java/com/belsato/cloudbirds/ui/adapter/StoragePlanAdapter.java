/*
 * Shows storage plan text as one TextView row per string, each parsed as HTML so markup in the
 * text becomes styled text.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class StoragePlanAdapter extends RecyclerView.Adapter<StoragePlanAdapter.StoragePlanAdapterHolder> {

    /**
     * Starts empty so getItemCount is zero before setPlanContent is called.
     */
    private List<String> planContentsList = new ArrayList<>();

    @Override
    public StoragePlanAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_plan_itme, parent, false);
        return new StoragePlanAdapterHolder(view);
    }


    public void setPlanContent(List<String> planContents) {
        // The caller's list is kept by reference, not copied, and the whole list is redrawn.
        planContentsList = planContents;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final StoragePlanAdapterHolder holder, final int position) {
        // A null entry is skipped, so that row keeps whatever text its recycled holder already
        // had.
        if (planContentsList.get(position) != null) {
            String content = planContentsList.get(position);
            LogUtil2.log("文案内容：" + content);
            holder.planContent.setText(Html.fromHtml(content));
        }
    }

    @Override
    public int getItemCount() {
        return planContentsList.size();
    }


    public class StoragePlanAdapterHolder extends RecyclerView.ViewHolder {

        public TextView planContent;


        public StoragePlanAdapterHolder(View itemView) {
            super(itemView);
            // The view is looked up once here and reused on every bind.
            planContent = itemView.findViewById(R.id.plan_content);
        }
    }


}
