/*
 * Builds four non-cancelable dialogs for device update flows on two layouts, and they all share
 * one dialog field. showUpdateTip and showNetUpdateSuccess use dl_guide_net_update and show its
 * set or home half. showFirmwareList and showConfirm use dialog_device_update and show its home or
 * live half. Each show method creates a new Dialog and overwrites the field, so dismiss, hasDialog
 * and isDialogShowing act only on the most recent one. The firmware list adapter reads the
 * versions field, which showFirmwareList sets.
 */
package com.belsato.cloudbirds.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.NetUpdateSuccessAdapter;
import com.belsato.own.md.net.NetVersionBean;

import java.util.ArrayList;
import java.util.List;

public class DialogDeviceUpdate {
    private Dialog dialog;
    private RecyclerView netRecyclerView;
    private DialogDeviceUpdate instance = null;
    /**
     * Recreated by each showNetUpdateSuccess call, so callers must fetch it again through
     * getNetAdapter after every show.
     */
    public NetUpdateSuccessAdapter netAdapter = null;

    private RecyclerView firmwareRecyclerView;

    public FirmwareUpdateAdapter firmwareAdapter = null;
    /**
     * Replaced by the caller's list in showFirmwareList; a null list makes the adapter report zero
     * rows.
     */
    private List<NetVersionBean> versions = new ArrayList<>();

    public DialogDeviceUpdate() {
    }

    /**
     * Still true after the net-success confirm button closes the dialog, because that path calls
     * dialog.dismiss directly and never clears the field; use isDialogShowing to know whether it
     * is visible.
     */
    public boolean hasDialog(){
        return dialog!=null;
    }

    public NetUpdateSuccessAdapter getNetAdapter() {
        return netAdapter;
    }

    /**
     * The left button closes through dismiss. The right button runs only the caller's click and
     * does not close the dialog, so the caller must call dismiss itself.
     */
    public void showUpdateTip(Context context, String msg, String btnLeft, final String btnRight, final View.OnClickListener click) {
        dialog = new Dialog(context, R.style.ThemeDialogCustom1);
        dialog.setContentView(R.layout.dl_guide_net_update);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_mesg);
        TextView tvUpdateCancel = (TextView) dialog.findViewById(R.id.btn_update_cancle);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.btn_update_sure);
        LinearLayout setUpdateLayout = (LinearLayout) dialog.findViewById(R.id.set_update_layout);
        LinearLayout homeUpdateLayout = (LinearLayout) dialog.findViewById(R.id.home_update_layout);
        tvContent.setText(msg);
        tvUpdateCancel.setText(btnLeft);
        tvConfirm.setText(btnRight);
        // Only the set_update_layout half of the shared layout is visible for this tip.
        setUpdateLayout.setVisibility(View.VISIBLE);
        homeUpdateLayout.setVisibility(View.GONE);
        tvUpdateCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(click);
        // Not cancelable, so back presses and outside taps are ignored and only the buttons can
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onCancelClick(View view){
        dismiss();
    }

    /**
     * content goes into tv_title rather than tv_mesg; the version list is hidden when beans is
     * null or empty, for example zero versions gives only the title and button.
     */
    public void showNetUpdateSuccess(Context context, List<NetVersionBean> beans, String content, String btnRight, final View.OnClickListener click) {
        dialog = new Dialog(context, R.style.ThemeDialogCustom1);
        dialog.setContentView(R.layout.dl_guide_net_update);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.home_update_sure);
        LinearLayout setUpdateLayout = (LinearLayout) dialog.findViewById(R.id.set_update_layout);
        LinearLayout homeUpdateLayout = (LinearLayout) dialog.findViewById(R.id.home_update_layout);
        tvContent.setText(content);
        tvConfirm.setText(btnRight);
        setUpdateLayout.setVisibility(View.GONE);
        homeUpdateLayout.setVisibility(View.VISIBLE);
        netRecyclerView = (RecyclerView) dialog.findViewById(R.id.rv);
        netAdapter = new NetUpdateSuccessAdapter(beans);
        netRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        netRecyclerView.setAdapter(netAdapter);
        if (beans != null && beans.size() > 0) {
            netRecyclerView.setVisibility(View.VISIBLE);
        } else {
            netRecyclerView.setVisibility(View.GONE);
        }
        // The isShowing guard means a second fast tap finds the dialog already dismissed and skips
        // the callback, so click runs at most once for each dialog.
        tvConfirm.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                click.onClick(v);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * home_update_layout is made visible with the list, and live_update_layout is hidden. The
     * confirm button runs click but does not dismiss.
     */
    public void showFirmwareList(Context context, String title, List<NetVersionBean> beans, View.OnClickListener click) {
        dialog = new Dialog(context, R.style.ThemeDialogCustom1);
        dialog.setContentView(R.layout.dialog_device_update);

        firmwareRecyclerView = dialog.findViewById(R.id.update_recycler);
        TextView tvConfirm = dialog.findViewById(R.id.update_sure_bt);
        LinearLayout setUpdateLayout = dialog.findViewById(R.id.home_update_layout);
        LinearLayout homeUpdateLayout = dialog.findViewById(R.id.live_update_layout);
        TextView titleTv = dialog.findViewById(R.id.title_tv);
        titleTv.setText(title);

        versions = beans;
        homeUpdateLayout.setVisibility(View.GONE);
        setUpdateLayout.setVisibility(View.VISIBLE);
        firmwareAdapter = new FirmwareUpdateAdapter();
        firmwareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        firmwareRecyclerView.setAdapter(firmwareAdapter);

        tvConfirm.setOnClickListener(click);
        dialog.setCancelable(false);
        dialog.show();
    }

    class FirmwareUpdateAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((FirmwareUpdateViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            if(versions!=null){
                return versions.size();
            }
            return 0;
        }

        public FirmwareUpdateViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_firmware_item, parent, false);
            return new FirmwareUpdateViewHolder(view);
        }

        public void bindHolder(FirmwareUpdateViewHolder holder, int position) {
            if(versions!=null){
                NetVersionBean versionBean = versions.get(position);

                // Each row shows the bean's devName field and getDid; position is bounded by
                // getItemCount, which reads the same versions list.
                holder.devNameTv.setText(versionBean.devName);
                holder.devDidTv.setText(versionBean.getDid());
            }
        }

        public class FirmwareUpdateViewHolder extends RecyclerView.ViewHolder {

            public TextView devNameTv;
            public TextView devDidTv;

            public FirmwareUpdateViewHolder(View viewItem) {
                super(viewItem);
                devNameTv = viewItem.findViewById(R.id.dev_name_tv);
                devDidTv = viewItem.findViewById(R.id.dev_did_tv);
            }
        }
    }

    /**
     * Uses the other half of dialog_device_update from showFirmwareList: live_update_layout is
     * shown and home_update_layout hidden. Confirm runs only click; cancel closes through dismiss.
     */
    public void showConfirm(Context context, String title, String content, View.OnClickListener click) {
        dialog = new Dialog(context, R.style.ThemeDialogCustom1);
        dialog.setContentView(R.layout.dialog_device_update);

        TextView titleTv = dialog.findViewById(R.id.title_tv);
        TextView contentTv = dialog.findViewById(R.id.content_tv);
        TextView tvConfirm = dialog.findViewById(R.id.update_sure_tv);
        TextView tvCancel = dialog.findViewById(R.id.update_cancell_tv);
        LinearLayout setUpdateLayout = dialog.findViewById(R.id.home_update_layout);
        LinearLayout homeUpdateLayout = dialog.findViewById(R.id.live_update_layout);

        titleTv.setText(title);
        contentTv.setText(content);
        homeUpdateLayout.setVisibility(View.VISIBLE);
        setUpdateLayout.setVisibility(View.GONE);

        tvConfirm.setOnClickListener(click);
        tvCancel.setOnClickListener(this::onCancelConfirm);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onCancelConfirm(View view){
        dismiss();
    }

    /**
     * Clears the field after closing, so hasDialog turns false and repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isDialogShowing() {
        if(dialog!=null){
            return dialog.isShowing();
        }else{
            return false;
        }
    }

}
