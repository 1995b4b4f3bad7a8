/*
 * Renders each ProArrowBean as a row whose arrow image is shown only while the bean reports itself
 * selected.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.own.md.old.ProArrowBean;

import java.util.List;

public class ProtectionArrowAdapter extends BaseQuickAdapter<ProArrowBean, BaseViewHolder> {

    public ProtectionArrowAdapter(List<ProArrowBean> mList) {
        super(R.layout.item_protection_arrow, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProArrowBean item) {
        boolean select = item.isSelect();
        ImageView imgArrow = holder.getView(R.id.line_content_arrow);
        // GONE rather than INVISIBLE, so an unselected row takes no space for the arrow; setting
        // both branches stops recycled rows from keeping an old state.
        if (select) {
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setVisibility(View.GONE);
        }
    }
}
