/*
 * Shows a checklist of cameras, one row per CameraMate, for choosing which devices' messages or
 * which device's playback to show. The constructor copies each device's flag into chooseList, and
 * that list, not the CameraMate objects, is what clicks change and what getSelectDid hands back.
 * In message mode the first row also shows an "all" box, checked exactly when no device is chosen;
 * ticking it clears every choice. Several devices can be chosen for messages, but at most one for
 * playback. Each click edits chooseList and then rebinds every row, so the boxes and colours are
 * always redrawn from the list.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.own.md.mate.CameraMate;

import java.util.ArrayList;
import java.util.List;

public class MsgChooseAdapter extends RecyclerView.Adapter<MsgChooseAdapter.MsgChooseViewHolder> {
    /**
     * Rows to show, in the same order as chooseList: index i of one matches index i of the other.
     */
    private List<CameraMate> data;

    //定义选择List<Boolean>，代表每个Did是否被选择
    private List<Boolean> chooseList = new ArrayList<>();

    /**
     * Chooses the mode for the whole adapter: true means single choice using isChoosePlayback,
     * false means multiple choice using isChooseMsg plus the "all" row.
     */
    boolean isPlayBackPage = false;

    /**
     * Takes each device's flag once, here; choices made later stay in chooseList and are not
     * written back to the CameraMate objects. For example, playback flags [false, true, false]
     * give chooseList [false, true, false].
     */
    public MsgChooseAdapter(List<CameraMate> data, boolean isPlayBackPage) {
        this.data = data;
        this.isPlayBackPage =  isPlayBackPage;
        chooseList.clear();
        for (int i = 0; i < data.size(); i++) {
            if (isPlayBackPage) {
                chooseList.add(data.get(i).isChoosePlayback);
            } else {
                chooseList.add(data.get(i).isChooseMsg);
            }
        }
    }

    @NonNull
    @Override
    public MsgChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_device_choose, parent, false);
        return new MsgChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgChooseViewHolder holder, int position) {
        CameraMate cameraMate = data.get(position);
        if (cameraMate != null) {
            holder.devcieNameTv.setText(cameraMate.name);
            //1.add all msg layout
            if (!isPlayBackPage && position == 0) {
                selectAllDeviceMsg(holder);
            } else {
                holder.allMsgLayout.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }

            if (isPlayBackPage) {
                //2.选择单个摄像头
                selectDevicePlayBack(holder, position);
            } else {
                //2.选择单个摄像头
                selectDeviceMsg(holder, position);
            }
        }
    }

    /**
     * @describe 全选
     */
    private void selectAllDeviceMsg(@NonNull MsgChooseViewHolder holder) {
        holder.allMsgLayout.setVisibility(View.VISIBLE);
        holder.lineView.setVisibility(View.VISIBLE);

        // Stops at the first true entry, so isSelectAny is true if any device is chosen. An empty
        // list leaves it false, and the "all" box shows as checked.
        boolean isSelectAny = false;
        for (int i = 0; i < chooseList.size(); i++) {
            isSelectAny = chooseList.get(i);
            if (isSelectAny) break;
        }

        holder.allMsgChoose.setChecked(!isSelectAny);
        holder.allMsgChoose.setOnClickListener(v -> {

            // On ticking, every device is unchosen. notifyDataSetChanged then rebinds row 0, which
            // works out the box again from the cleared list.
            if (holder.allMsgChoose.isChecked()) {
                holder.allNameTv.setTextColor(Color.parseColor("#2E7CFE"));

                //全为false
                for (int i = 0; i < chooseList.size(); i++) {
                    chooseList.set(i, false);
                }
            } else {
                holder.allNameTv.setTextColor(Color.parseColor("#666666"));
            }
            notifyDataSetChanged();
        });
    }

    /**
     * @describe 选择Did
     */
    private void selectDeviceMsg(@NonNull MsgChooseViewHolder holder, int position) {
        // 设置显示原来的状态
        Boolean isSlelectedBoolean = chooseList.get(position);
        holder.msgChooseCb.setChecked(isSlelectedBoolean);

        if (isSlelectedBoolean) {
            holder.devcieNameTv.setTextColor(Color.parseColor("#2E7CFE"));
        } else {
            holder.devcieNameTv.setTextColor(Color.parseColor("#666666"));
        }

        holder.msgChooseCb.setOnClickListener(v -> {
           if (!isSlelectedBoolean) {
               //选中则为true
               chooseList.set(position, true);
               holder.devcieNameTv.setTextColor(Color.parseColor("#2E7CFE"));

           } else {
               //没选中则为false
               chooseList.set(position, false);
               holder.devcieNameTv.setTextColor(Color.parseColor("#666666"));
           }

            // Choosing or unchoosing any single device unticks the "all" box; the rebind then sets
            // it again from chooseList.
            holder.allMsgChoose.setChecked(false);
            notifyDataSetChanged();
        });

    }

    /**
     * @describe 选择Did
     */
    private void selectDevicePlayBack(@NonNull MsgChooseViewHolder holder, int position) {
        // 设置显示原来的状态
        Boolean isSlelectedBoolean = chooseList.get(position);
        holder.msgChooseCb.setChecked(isSlelectedBoolean);

        if (isSlelectedBoolean) {
            holder.devcieNameTv.setTextColor(Color.parseColor("#2E7CFE"));
        } else {
            holder.devcieNameTv.setTextColor(Color.parseColor("#666666"));
        }

        holder.msgChooseCb.setOnClickListener(v -> {
            // Keeps playback to a single choice. For example, with [true, false, false], clicking
            // row 2 gives [false, false, true]. Clicking the row that is already chosen leaves
            // nothing chosen.
            if (!isSlelectedBoolean) {
                //选中则为true，其他为false
                for (int i = 0; i < chooseList.size(); i++) {
                    if (i != position) {
                        chooseList.set(i, false);
                    }
                }
                chooseList.set(position, true);
                holder.devcieNameTv.setTextColor(Color.parseColor("#2E7CFE"));
            } else {
                //没选中则为false
                chooseList.set(position, false);
                holder.devcieNameTv.setTextColor(Color.parseColor("#666666"));
            }

            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null data list shows no rows. The constructor, however, reads data.size() and needs a
        // non-null list.
        return this.data != null ? this.data.size() : 0;
    }

    public class MsgChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView devcieNameTv;
        private CheckBox msgChooseCb;

        private TextView allNameTv;
        private CheckBox allMsgChoose;
        private RelativeLayout allMsgLayout;

        /**
         * A TextView that serves as the divider above the "all" row.
         */
        private TextView lineView;

        public MsgChooseViewHolder(@NonNull View itemView) {
            super(itemView);
            devcieNameTv = itemView.findViewById(R.id.tv_devcie_name);
            msgChooseCb = itemView.findViewById(R.id.cb_msg_choose);

            allNameTv = itemView.findViewById(R.id.all_name_tv);
            allMsgChoose = itemView.findViewById(R.id.all_msg_choose);
            allMsgLayout = itemView.findViewById(R.id.all_msg_layout);

            lineView = itemView.findViewById(R.id.line_top);
        }
    }

    /**
     * @describe 设备是否被选择的标志位
     */
    public List<Boolean> getSelectDid() {
        return chooseList;
    }
}
