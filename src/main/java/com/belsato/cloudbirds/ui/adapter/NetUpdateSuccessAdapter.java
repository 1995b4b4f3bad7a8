/*
 * Lists the devices from a network update, one row per NetVersionBean showing its device id;
 * BaseQuickAdapter builds and recycles the rows.
 */
package com.belsato.cloudbirds.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.own.md.net.NetVersionBean;

import java.util.List;

public class NetUpdateSuccessAdapter extends BaseQuickAdapter<NetVersionBean, BaseViewHolder> {

    public NetUpdateSuccessAdapter(List<NetVersionBean> data) {
        super(R.layout.item_net_update_success, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NetVersionBean item) {
        // Each row shows only getDid(); no other field of the bean is shown.
        holder.setText(R.id.tv_devcie_name, item.getDid());
    }
}
