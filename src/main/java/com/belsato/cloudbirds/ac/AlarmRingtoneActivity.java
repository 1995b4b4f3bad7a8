/*
 * Shows the alarm ringtones a camera offers and lets the user pick one, talking to the device
 * through the shared IpCamManager. onCreate finds the CameraMate for the "did" extra, registers
 * this activity as the manager's callback and sends the query command at once. The 33167 reply,
 * handled in onCmdIn, stores the ringtone count and current choice in selectNum and selectIndex
 * and refreshes the adapter. Tapping a row sends the set command, and its 33169 reply only shows a
 * success or failure dialog. Both requests share progressDialogMesg, which the matching reply
 * dismisses.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;

import java.util.ArrayList;

public class AlarmRingtoneActivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * Loading dialog for the pending request; each send replaces it, and the reply dismisses it
     * and sets it back to null.
     */
    private ProgressDialogMesg progressDialogMesg = null;
    private RecyclerView ringtoneRecycler;
    private AlarmRingtonedapter alarmRingtonedapter;
    private String devID;
    private CameraMate cameraMate;
    /**
     * Ringtone count reported by the device and used as the adapter's item count, so the list
     * stays empty until the query reply arrives.
     */
    private int selectNum = 0;
    /**
     * 1-based number of the selected ringtone, compared with position + 1 when rows are bound; 0
     * matches no row.
     */
    private int selectIndex = 0;

    private IpCamManager ipCamManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ringtone);

        Intent intent = getIntent();
        if (intent != null) {
            // The device id is needed both to look up the camera and to filter callbacks, because
            // replies from the shared manager can belong to other devices.
            devID = intent.getStringExtra("did");
            cameraMate = OWN.own().getHost(devID);
        }

        ipCamManager = IpCamManager.getInstance();
        // Without a manager or a known camera there is nothing to send to, so the screen closes
        // before any view is built or callback registered.
        if (ipCamManager == null || cameraMate == null) {
            finish();
            return;
        }

        // Registered before getAlarmRingtone sends its command, so onCmdIn is in place when the
        // reply comes back.
        ipCamManager.setIpCamInterFace(this);
        initToolbar();
        initView();
        getAlarmRingtone();
    }

    private void initToolbar() {
        TitleView titleView = findViewById(R.id.alarm_ringtone_title);
        titleView.onData(R.string.ringtone_title);
        titleView.onBack(this);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    private void initView() {
        ringtoneRecycler = findViewById(R.id.ringtone_recycler);

        ringtoneRecycler.setLayoutManager(new LinearLayoutManager(this));
        alarmRingtonedapter = new AlarmRingtonedapter();
        ringtoneRecycler.setAdapter(alarmRingtonedapter);
    }

    private void setAlarmRingtone(int Ringtone) {
        progressDialogMesg = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
        progressDialogMesg.show();

        // The chosen ringtone number is the whole payload; tapping the third row sends packInt(3).
        byte[] data = IoCtrl.PaddedIntPacket.packInt(Ringtone);
        CMD_Head cmd_head = new CMD_Head(devID,
                0,
                33168,
                data);

        ipCamManager.sendCmd(cmd_head);
    }

    private void getAlarmRingtone() {
        progressDialogMesg = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
        progressDialogMesg.show();

        byte[] data = IoCtrl.PaddedIntPacket.packInt(0);
        CMD_Head cmd_head = new CMD_Head(devID,
                0,
                33166,
                data);

        ipCamManager.sendCmd(cmd_head);
    }

    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response.did.equals(devID)){
            // Only a connect result of 2 for this device changes the shared camera record; other
            // values leave its online field as it was.
            if (p2p_action_response.ret_Connect == 2){
                cameraMate.online = 2;
            }
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response == null){
            return;
        }

        // The manager is shared, so replies for any other device are dropped here.
        if (!p2p_action_response.did.equals(devID)){
            return;
        }

        Ret_Cmd ret_cmd = p2p_action_response.ret_CmdIn;
        byte[] data = ret_cmd.data;
        int [] cmd = ret_cmd.ioCtrlType;

        if (!p2p_action_response.did.equals(devID)){
            return;
        }

        if (cmd[0] == 33169){
            if (progressDialogMesg != null) {
                progressDialogMesg.dismiss();
                progressDialogMesg = null;
            }
            // The set reply carries a status int at offset 0, and only 0 shows the success dialog.
            if (ByteUtil.readInt(data, 0) == 0) {
                IoCtrl.showSharedDialog(this, getString(R.string.host_setting_success));
            } else {
                IoCtrl.showSharedDialog(this, getString(R.string.host_setting_fail));
            }
        }else if (cmd[0] == 33167){
            if (progressDialogMesg != null) {
                progressDialogMesg.dismiss();
                progressDialogMesg = null;
            }

            // The query reply holds the count at byte 0 and the selection at byte 4; for example 5
            // and 2 give five rows with the second one marked.
            selectNum = ByteUtil.readInt(data, 0);
            selectIndex = ByteUtil.readInt(data, 4);

            alarmRingtonedapter.notifyDataSetChanged();

            LogUtil2.log("获取报警音源回调: " + selectNum + " selectIndex: " + selectIndex);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so the shared manager stops calling this destroyed activity; the null check
        // covers an early exit in onCreate.
        if (ipCamManager != null) {
            ipCamManager.removeIpCamInterFace(this);
        }
    }

    /**
     * Draws one row per reported ringtone, numbering the rows from 1 and marking the row whose
     * number equals selectIndex.
     */
    class AlarmRingtonedapter extends RecyclerView.Adapter<AlarmRingtonedapter.AlarmRingtoneViewHolder> {

        @NonNull
        @Override
        public AlarmRingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarme_ringtone_item, parent, false);
            return new AlarmRingtoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AlarmRingtoneViewHolder holder, int position) {
            // Position 0 is ringtone 1; the same number is used for the label suffix, the
            // selection check and the value sent to the device.
            final int index = position + 1;

            if (index == selectIndex){
                holder.imgSelectBut.setVisibility(View.VISIBLE);
            }else {
                holder.imgSelectBut.setVisibility(View.GONE);
            }

            holder.ringtoneName.setText(R.string.ringtone_1);
            // The label is the ringtone string resource with the row number appended, such as the
            // string followed by 4 for the fourth row.
            holder.ringtoneName.append("" + index);

            holder.ringtoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check mark moves as soon as the command is sent, without waiting for the
                    // 33169 reply; that reply only decides which dialog appears.
                    setAlarmRingtone(index);
                    selectIndex = index;
                    alarmRingtonedapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return selectNum;
        }

        public class AlarmRingtoneViewHolder extends RecyclerView.ViewHolder{

            public ImageView imgSelectBut;
            public TextView ringtoneName;
            private RelativeLayout ringtoneLayout;

            public AlarmRingtoneViewHolder(@NonNull View itemView) {
                super(itemView);

                ringtoneLayout = itemView.findViewById(R.id.ringtone_layout);
                ringtoneName = itemView.findViewById(R.id.ringtone_name);
                imgSelectBut = itemView.findViewById(R.id.img_select);

            }
        }
    }
}
