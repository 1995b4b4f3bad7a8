/*
 * Same section binding as ProtectionRuleAdapter but as its own type: header rows show the bean's
 * time text and ordinary rows are left exactly as their layout inflates them.
 */
package com.belsato.cloudbirds.ui.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.own.md.old.ProRuleBean;

import java.util.List;

public class ProtectionRuleSetAdapter extends BaseSectionQuickAdapter<ProRuleBean, BaseViewHolder> {

    public ProtectionRuleSetAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, List<ProRuleBean> mList) {
        super(sectionHeadResId, mList);
        // Argument order matters: the first id is the normal-row layout, the second the header
        // layout passed to super.
        setNormalLayout(layoutResId);
    }

    @Override
    protected void convertHeader(BaseViewHolder holder, ProRuleBean item) {
        holder.setText(R.id.tv_protection_rule_time, item.getTime());
    }

    @Override
    protected void convert(BaseViewHolder holder, ProRuleBean item) {

    }
}
