/*
 * Like the plain content adapter but editable: each bar is coloured from its value, the selected
 * bean gets an outline, and tapping a bar posts an Opera.ProitemMove event carrying the bean and
 * its index to the hosting activity's EventBus2.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;
import com.belsato.own.md.old.ProContentBean;

import java.util.List;

public class ProtectionContentSetAdapter extends BaseQuickAdapter<ProContentBean, BaseViewHolder> {




    public ProtectionContentSetAdapter(List<ProContentBean> mList) {
        super(R.layout.item_protection_content_set, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProContentBean item) {
        // A null bean leaves the recycled row exactly as it was bound before.
        if(item == null){
            return;
        }
        int value = item.getValue();
        View view = holder.getView(R.id.line_content_set);
        FrameLayout frameLayout = holder.getView(R.id.ll_item_all);
        if (value == 15) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.protection_content_press));
        } else {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.protection_content_unpress));
        }
        if(item.isSelect()){
            frameLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_protection_item_select));
        }else{
            // Clearing the background stops a recycled row from keeping another row's selection
            // outline.
            frameLayout.setBackground(null);
        }
        view.setOnClickListener(v -> {
            // The cast needs the bar's context to be an Activity, since the bus is looked up per
            // activity.
            EventBus2.forActivity((Activity) view.getContext()).post(new Opera.ProitemMove(item, item.getIndex()));
        });
    }

}
