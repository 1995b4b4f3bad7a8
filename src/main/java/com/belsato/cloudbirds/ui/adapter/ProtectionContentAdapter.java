/*
 * Colours each ProContentBean's bar from its integer value, with no click handling.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.own.md.old.ProContentBean;

import java.util.List;

public class ProtectionContentAdapter extends BaseQuickAdapter<ProContentBean, BaseViewHolder> {

    public ProtectionContentAdapter(List<ProContentBean> mList) {
        super(R.layout.item_protection_content, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProContentBean item) {
        int value = item.getValue();
        View view = holder.getView(R.id.line_content);
        // Only a value of exactly 15 gets the pressed colour; any other, such as 0 or 14, gets the
        // unpressed one, and both branches run so recycled rows are repainted.
        if (value == 15) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.protection_content_press));
        } else {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.protection_content_unpress));
        }
    }
}
