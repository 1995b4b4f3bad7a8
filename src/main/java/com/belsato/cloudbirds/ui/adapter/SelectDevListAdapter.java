/*
 * Shows cameras as tappable rows and keeps a caller-owned list, selectDevsTmps, of the chosen
 * ones. convert marks a row checked when its did appears in that list; tapping toggles the row,
 * adds or removes the device, and reports through SelectDevListener whether at least two are
 * chosen. The list is shared by reference, so the caller sees every change, and setActivity must
 * be called before the limit dialog can be shown.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.md.mate.CameraMate;

import java.util.List;

public class SelectDevListAdapter extends BaseQuickAdapter<CameraMate, BaseViewHolder> {

    /**
     * Held by reference from the constructor; taps add and remove entries directly in the caller's
     * list.
     */
    public List<CameraMate> selectDevsTmps;
    Activity activity;

    public void setOnSelectDevListener(SelectDevListener onSelectDevListener) {
        this.onSelectDevListener = onSelectDevListener;
    }

    public SelectDevListener onSelectDevListener;

    public SelectDevListAdapter(List<CameraMate> data, List<CameraMate> selectDevsTmps) {
        super(R.layout.item_select_dev, data);
        this.selectDevsTmps = selectDevsTmps;
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraMate device) {
        if (device != null) {
            // The name is shown only when the device has a non-empty did; otherwise the label is
            // blanked.
            if (!TextUtils.isEmpty(device.did)) {
                holder.setText(R.id.dev_name, device.name);
            } else {
                holder.setText(R.id.dev_name, "");
            }

            // Icon, background and the "0"/"1" tag are set whenever there is a selection list.
            // The click handler reads that tag back as the row's checked state.
            if (selectDevsTmps != null) {
                boolean isFind = false;
                for (CameraMate selectDev : selectDevsTmps) {
                    // Matching is by did string, so a different CameraMate object with the same
                    // did still counts as selected.
                    if (selectDev.did.equals(device.did)) {
                        isFind = true;
                    }
                }
                if (isFind) {
                    holder.setImageResource(R.id.dev_check_do, R.mipmap.dev_check_y);
                    holder.setBackgroundResource(R.id.dev_item_ll, R.drawable.shape_select_dev_item_one_s);
                    holder.getView(R.id.dev_check_do).setTag("1");
                } else {
                    holder.setImageResource(R.id.dev_check_do, R.mipmap.dev_check_w);
                    holder.setBackgroundResource(R.id.dev_item_ll, R.drawable.shape_select_dev_item_one);
                    holder.getView(R.id.dev_check_do).setTag("0");
                }
            }

            holder.getView(R.id.dev_item_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Caps the selection at four: with four chosen, tapping an unselected device,
                    // say a fifth, shows the select_dev_tip dialog and changes nothing, while
                    // tapping a chosen one still unselects it.
                    if (selectDevsTmps.size() >= 4) {
                        boolean isFind = false;
                        for (CameraMate selectDev : selectDevsTmps) {
                            if (selectDev.did.equals(device.did)) {
                                isFind = true;
                            }
                        }
                        if (!isFind) {
                            IoCtrl.showSharedDialog(activity, activity.getString(R.string.select_dev_tip));
                            return;
                        }
                    }
                    // The tag written during binding is the row's checked state; any value other
                    // than "0" or "1" skips both branches.
                    String isCheckStr = holder.getView(R.id.dev_check_do).getTag().toString();
                    if ("0".equals(isCheckStr)) {
                        holder.setImageResource(R.id.dev_check_do, R.mipmap.dev_check_y);
                        holder.setBackgroundResource(R.id.dev_item_ll, R.drawable.shape_select_dev_item_one_s);
                        holder.getView(R.id.dev_check_do).setTag("1");
                        selectDevsTmps.add(device);

                    } else if ("1".equals(isCheckStr)) {
                        holder.setImageResource(R.id.dev_check_do, R.mipmap.dev_check_w);
                        holder.setBackgroundResource(R.id.dev_item_ll, R.drawable.shape_select_dev_item_one);
                        holder.getView(R.id.dev_check_do).setTag("0");
                        selectDevsTmps.remove(device);
                    }

                    // Checked after every toggle: going from 1 to 2 selected fires
                    // onEnoughSelected, dropping from 2 to 1 fires onInsufficientSelected, and the
                    // same callback repeats on further taps within a range.
                    if (selectDevsTmps.size() >= 2) {
                        if (onSelectDevListener != null) {
                            onSelectDevListener.onEnoughSelected();
                        }
                    } else if (selectDevsTmps.size() < 2) {
                        if (onSelectDevListener != null) {
                            onSelectDevListener.onInsufficientSelected();
                        }
                    }
                }
            });

        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Callbacks fired after each accepted tap, telling the caller whether the two-device minimum
     * is met.
     */
    public static interface SelectDevListener {
        //未达到选择的数量
        void onInsufficientSelected();

        //达到选择的数量
        void onEnoughSelected();
    }
}
