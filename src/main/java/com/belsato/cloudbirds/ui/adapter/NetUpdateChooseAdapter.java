/*
 * Shows one checkbox row per device offered a network update and mirrors each row's choice onto
 * the matching cameras held by OWN.own(). convert writes isChooseMsg on the item and
 * isChooseUpdate on the cameras, and isChooseByList later reads those camera flags back.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.own.app.OWN;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.NetVersionBean;

import java.util.List;

public class NetUpdateChooseAdapter extends BaseQuickAdapter<NetVersionBean, BaseViewHolder> {


    public NetUpdateChooseAdapter(List<NetVersionBean> data) {
        super(R.layout.item_net_update_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NetVersionBean item) {
        holder.setText(R.id.tv_devcie_name, item.getDid());
        CheckBox cb = holder.getView(R.id.cb_msg_choose);
        CameraMate cameraMate = OWN.own().getHost(item.getDid());
        // Only the exact string "1" sets isNewBuild; any other version leaves the flag as it was.
        if (item.getVersion().equals("1")) {
            //新固件
            cameraMate.isNewBuild = true;
        }
        if (DeviceTypeUtil.isBatteryDevice(cameraMate.did, cameraMate.dev_type)) {
            holder.setImageResource(R.id.iv_net, R.mipmap.ic_batter_online);
        } else {
            holder.setImageResource(R.id.iv_net, R.mipmap.ic_camera_online);
        }

        // A lone device is pre-selected, so a one-item list counts as chosen without a tap.
        if (getData().size() == 1) {
            //默认选中
            cb.setChecked(true);
            item.isChooseMsg = (true);
            updateCamere(item, true);
        }
        // The listener is set before the setChecked below, so that call also runs it and pushes
        // the stored choice to the cameras.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.isChooseMsg = (isChecked);
            updateCamere(item, isChecked);
        });
        if (item != null) {
            cb.setChecked(item.isChooseMsg);
        }
    }

    /**
     * 更新集合的选中状态
     */
    private void updateCamere(NetVersionBean item, boolean b) {
        // Every camera whose did matches is updated, so duplicate ids all change together.
        for (CameraMate cameraMate : OWN.own().getCameras()) {
            if (item.getDid().equals(cameraMate.did))
                cameraMate.isChooseUpdate = b;

        }

    }

    /**
     * 是否选择了数据
     *
     * @return true 已选中 false 未选中
     */
    public boolean isChooseByList() {
        boolean isChooese = false;
        // Scans every camera in OWN, not only this list's rows; an empty camera list gives false.
        for (CameraMate cameraMate : OWN.own().getCameras()) {
            if (cameraMate.isChooseUpdate) {
                isChooese = true;
                break;
            }
        }
        return isChooese;

    }

}
