/*
 * Drives a screen with two switches that read and change a camera's flow-tracking setting and a
 * second qq_ld setting over an IpCamManager command channel. onCreate registers the activity as
 * the manager's listener and, for qq_ld device types, asks for that setting; onResume requests the
 * tracking status once the host is logged in. Replies arrive through onConnect and onCmdIn, are
 * filtered to this DID, packed into a Bundle and posted to the handler. The handler switches on
 * msg.what and updates the shared CameraMate's online state, the switches and the progress dialog.
 * Switch listeners are attached only after a status reply, so a toggle sends a set command that
 * the matching reply confirms or undoes.
 */
package com.belsato.cloudbirds.ac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.MoreServiceDetailBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the IpCamInterFace callbacks, only onConnect and onCmdIn do any work here; video, outgoing
 * command and LAN search callbacks are left empty.
 */
public class MoveTrackerActivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * Device id of the camera this screen controls, taken from the "did" extra; callbacks for any
     * other id are dropped before reaching the handler.
     */
    private String DID;
    /**
     * Shared host record looked up by DID; its dev_type decides whether the qq_ld row may show,
     * and its online code must be 2 for onResume to query.
     */
    private CameraMate hostDevBean;
    private final List<MoreServiceDetailBean> ls = new ArrayList<>();
    private SwitchButton st_tracker;
    SwitchButton st_tracker_b;
    private ProgressDialogMesg progress_dialog = null;
    /**
     * 1 when tracking is on and 0 when off; it starts from the intent and is overwritten by each
     * 33147 reply, by tracker() and by a rejected 33149 reply.
     */
    private int trackerindex = 0;
    /**
     * Last qq_ld value the device confirmed; the second switch is always reset to link_qq == 1
     * after a qq_ld reply.
     */
    private int link_qq = 0;
    /**
     * Value most recently sent by setQQLD, held until an 1811 reply with a non-negative result
     * copies it into link_qq.
     */
    private int link_qq_t = 0;
    private IpCamManager m_IpCamManager = null;
    private final int motionindex = 0;
    private final boolean linkindex = false;
    RelativeLayout qq_ll;
    public static boolean islinkalarm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_tracker);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Intent intent = getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("did");
            trackerindex = intent.getIntExtra("trackerindex", 0);
            hostDevBean = OWN.own().getHost(DID);

            m_IpCamManager = IpCamManager.getInstance();
            // On a null manager a dialog is shown and the rest of onCreate, including the view
            // lookups, is skipped.
            if (m_IpCamManager == null) {
                IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
                return;
            }
            // Registered here and removed in onDestroy, so callbacks are delivered only while this
            // activity exists.
            m_IpCamManager.setIpCamInterFace(this);
        }

        initToolbar();
        st_tracker = findViewById(R.id.st_tracker);
        st_tracker_b = findViewById(R.id.st_tracker_b);
        qq_ll = findViewById(R.id.qq_ll);

        // For the three qq_ld device types a preference flag is set and the qq_ld status is
        // requested with command 1812; its 1813 reply fills the second switch.
        if (DeviceTypeUtil.isQqLdType(hostDevBean.dev_type) || DeviceTypeUtil.isQqLdTypeV2(hostDevBean.dev_type) || DeviceTypeUtil.isQqLdTypeV3(hostDevBean.dev_type)) {
            Prefs.putBoolean("qq_ld_", true);
            getQQLD();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a logged-in host (online 2, set by a successful command 16 reply) is queried; the
        // loading dialog stays up until a reply that dismisses it, such as 33147 or a disconnect.
        if (hostDevBean != null && hostDevBean.online == 2) {
            byte[] buff = AVIOCTRLDEFs.SMsgIoctrlGetFlowMotionStatusReq.createBuff(hostDevBean.ch);
            // request the current flow-tracking status
            CMD_Head cmd_head = new CMD_Head(DID, 0, 33146, buff);
            m_IpCamManager.sendCmd(cmd_head);
            progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), true);
            progress_dialog.show();
        }
    }

    private void initToolbar() {
        TitleView toolbar = findViewById(R.id.acMoveTrackerTitle);
        toolbar.onData(getString(R.string.move_see));
        toolbar.onBack(this);
        toolbar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    /**
     * Sends the new tracking state; the 33149 reply only confirms it. trackerindex is updated
     * before that reply and reverted if the device rejects the change.
     */
    private void tracker(boolean os) {
        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_setting), false
        );
        progress_dialog.show();
        trackerindex = os ? 1 : 0;

        byte[] buff = AVIOCTRLDEFs.SMsgIoctrlSetFlowMotionStatusReq.createBuff(os ? 1 : 0);
        // set the flow-tracking status
        CMD_Head cmd_head = new CMD_Head(DID, 0,
                33148, buff);
        m_IpCamManager.sendCmd(cmd_head);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            Bundle bundle = msg.getData();
            byte[] resp = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            CameraMate bean = OWN.own().getHost(did);
            if (bean == null) {
                return;
            }

            switch (msg.what) {

                case 1: // connecting
                    bean.online = 1;
                    break;

                case 2: // connected, send the device login
                    bean.online = 1;
                    CMD_Head cmd_head;
                    // Owners log in with their user id and shared devices with 0; in both cases
                    // the password bytes are sent as command 16.
                    if (!bean.isShareDevice) {
                        cmd_head = new CMD_Head(did, 0,
                                16,
                                IoCtrl.BytesIntPacket.packBytesInt(bean.pw.getBytes(), OWN.own().getUserID())
                        );
                        m_IpCamManager.sendCmd(cmd_head);
                    } else {
                        cmd_head = new CMD_Head(did, 0,
                                16,
                                IoCtrl.BytesIntPacket.packBytesInt(bean.pw.getBytes(), 0)
                        );
                        m_IpCamManager.sendCmd(cmd_head);
                    }

                    Log.i("ExampleApp", "IOCTRL_DEV_LOGIN sent");
                    break;

                case 0: // disconnected
                    // Only a disconnect of this screen's device closes its dialog and shows the
                    // message; the host is marked offline in either case.
                    if (did.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }

                        IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.connstus_disconnect));

                    }
                    bean.online = 0;
                    break;

                case 16: // device login response
                    // Result 0 marks the host logged in (online 2); 3 sets online 5 and reports
                    // the connection limit; any other value flags a wrong password, disconnects
                    // and sets online 3, which checkHostState later reports with the rebind hint.
                    int result = ByteUtil.bytesToInt(resp, 0);
                    if (result == 0) {
                        bean.online = 2;

                        // A password that failed before has now worked, so the flag is cleared and
                        // the id and password are passed to Device.onKey.
                        if (bean.isWrongPwd) {
                            bean.isWrongPwd = false;
                            Device.onKey(bean.id, bean.pw);
                        }

                        // Byte 11 and the bits of byte 8 announce optional features. The month
                        // flag is only ever set to true here; the byte 8 flags follow their bits.
                        byte support_option = resp[11];
                        if ((support_option & 0x01) == 0x01) {
                            bean.isSupportMonthFlag = true;
                        }
                        // Example: resp[8] = 0x25 sets 0x01, 0x04 and 0x20, so plan, ruler view
                        // and LED view become true and the other four flags false.
                        bean.isSupportPlanFlag = (resp[8] & 0x01) == 0x01;
                        bean.isResetFlag = (resp[8] & 0x02) == 0x02;
                        bean.isRulerViewFlag = (resp[8] & 0x04) == 0x04;
                        bean.isCloudRecordFlag = (resp[8] & 0x08) == 0x08;
                        bean.isLEDTime = (resp[8] & 0x10) == 0x10;
                        bean.isLEDView = (resp[8] & 0x20) == 0x20;
                        bean.isMobPush = (resp[8] & 0x40) == 0x40;
                        if (did.equals(DID)) {
                            IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.connstus_connected));
                        }

                    } else {
                        if (result == 3) {
                            bean.online = 5;
                        } else {
                            bean.isWrongPwd = true;
                            m_IpCamManager.disConnect(bean.did);
                            bean.online = 3;
                        }

                        if (did.equals(DID)) {

                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            if (result == 3) {
                                IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.connstus_max_number));
                            } else {

                                HintDialog dialogHintShow = HintDialog.getInstance();
                                dialogHintShow.show(MoveTrackerActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> dialogHintShow.dismiss());

                            }
                        }
                    }
                    break;

                case 33147: // flow-tracking status response
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // The first int of the payload is the state. On the first reply no listener is
                    // attached yet, so this setChecked does not send a set command.
                    trackerindex = ByteUtil.bytesToInt(resp, 0);
                    st_tracker.setChecked(trackerindex == 1);
                    st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> tracker(isChecked));

                    // The qq_ld row shows only when tracking is on and the host is a qq_ld type,
                    // and is hidden whenever tracking is off.
                    if (st_tracker.isChecked()) {
                        if (DeviceTypeUtil.isQqLdType(hostDevBean.dev_type) || DeviceTypeUtil.isQqLdTypeV2(hostDevBean.dev_type)
                                || DeviceTypeUtil.isQqLdTypeV3(hostDevBean.dev_type))
                            qq_ll.setVisibility(View.VISIBLE);
                    } else {
                        qq_ll.setVisibility(View.GONE);
                    }
                    break;

                case 33149: // set flow-tracking status response
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // A result of 0 means the device accepted the new state; any other value is
                    // treated as a rejection.
                    if (ByteUtil.bytesToInt(resp, 0) == 0) {
                        IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.host_setting_success));
                    } else {
                        IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.host_setting_fail));
                        // On rejection the switch still shows the refused value, so its opposite
                        // is restored with the listener detached; without the detach the rollback
                        // would send another 33148. Example: turning tracking on fails, isChecked
                        // is true, so trackerindex becomes 0 and the switch unchecks.
                        trackerindex = st_tracker.isChecked() ? 0 : 1;
                        st_tracker.setOnCheckedChangeListener(null);
                        st_tracker.setChecked(trackerindex == 1);
                        st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> tracker(isChecked));
                    }

                    // Visibility follows the switch after any rollback above.
                    if (st_tracker.isChecked()) {
                        if (DeviceTypeUtil.isQqLdType(hostDevBean.dev_type) || DeviceTypeUtil.isQqLdTypeV2(hostDevBean.dev_type)
                                || DeviceTypeUtil.isQqLdTypeV3(hostDevBean.dev_type))
                            qq_ll.setVisibility(View.VISIBLE);
                    } else {
                        qq_ll.setVisibility(View.GONE);
                    }
                    break;


                case 1813: // qq_ld status response
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    // Same visibility rule as the tracking replies, based on the switch's current
                    // state.
                    if (st_tracker.isChecked()) {
                        if (DeviceTypeUtil.isQqLdType(hostDevBean.dev_type) || DeviceTypeUtil.isQqLdTypeV2(hostDevBean.dev_type)
                                || DeviceTypeUtil.isQqLdTypeV3(hostDevBean.dev_type))
                            qq_ll.setVisibility(View.VISIBLE);
                    } else {
                        qq_ll.setVisibility(View.GONE);
                    }

                    // Only a value of 1 checks the switch. The listener is detached during
                    // setChecked so this update does not go back out as a 1810 command.
                    link_qq = ByteUtil.bytesToInt(resp, 0);

                    st_tracker_b.setOnCheckedChangeListener(null);
                    st_tracker_b.setChecked(link_qq == 1);
                    st_tracker_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                            setQQLD(isChecked);
                        }
                    });

                    break;


                case 1811: // set qq_ld response
                    int res = ByteUtil.bytesToInt(resp, 0);
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    // Any non-negative result counts as success and commits link_qq_t. On failure
                    // link_qq keeps its old value, so the switch rolls back to it.
                    if (res >= 0) {
                        link_qq = link_qq_t;
                        IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.host_setting_success));

                    } else {
                        IoCtrl.showSharedDialog(MoveTrackerActivity.this, getString(R.string.host_setting_fail));
                    }

                    st_tracker_b.setOnCheckedChangeListener(null);
                    st_tracker_b.setChecked(link_qq == 1);
                    st_tracker_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                            setQQLD(isChecked);
                        }
                    });
                    break;

            }
        }
    };


    /**
     * Sends command 1810 with 1 for on and 0 for off, remembering the value in link_qq_t for the
     * 1811 reply to commit.
     */
    private void setQQLD(boolean b) {
        link_qq_t = 0;
        if (b)
            link_qq_t = 1;

        byte[] buff = IoCtrl.IntPacket.packInt(link_qq_t);

        CMD_Head cmd_head = new CMD_Head(DID, 0,
                1810, buff);
        m_IpCamManager.sendCmd(cmd_head);
    }

    /**
     * Requests the qq_ld status with command 1812 and a zero int body; the reply arrives as 1813.
     */
    private void getQQLD() {
        byte[] buff = IoCtrl.IntPacket.packInt(0);
        CMD_Head cmd_head = new CMD_Head(DID, 0,
                1812, buff);
        m_IpCamManager.sendCmd(cmd_head);
    }

    /**
     * Maps the online code to a result: 2 returns true without a dialog; 1, 3 and 0 each show
     * their own message and return false; any other code, such as 5, returns false silently.
     */
    public boolean checkHostState(Context cxt, CameraMate bean) {
        if (bean.online == 2) {
            return true;
        }
        if (bean.online == 1) {
            IoCtrl.showSharedDialog(cxt, cxt.getString(R.string.connstus_connecting));
            return false;
        }
        if (bean.online == 3) {

            HintDialog dialogHintShow = HintDialog.getInstance();
            dialogHintShow.show(this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> dialogHintShow.dismiss());

            return false;
        }
        if (bean.online == 0) {
            IoCtrl.showSharedDialog(cxt, cxt.getString(R.string.connstus_disconnect));
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops calling back into the destroyed activity.
        if (m_IpCamManager != null) {
            m_IpCamManager.removeIpCamInterFace(this);
        }
    }


    @Override
    public void onVideo(P2p_Action_Response p2p_Action_Response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_Action_Response) {
        // The first entry of ioCtrlType becomes msg.what, so the handler dispatches on the command
        // type; the raw payload travels in the Bundle.
        if (p2p_Action_Response == null) return;
        Ret_Cmd ret_data = p2p_Action_Response.ret_CmdIn;
        byte[] resp = ret_data.data;
        int[] ioType = ret_data.ioCtrlType;
        String did = p2p_Action_Response.did;
        if (!did.equals(DID)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("did", did);
        data.putByteArray("resp", resp);
        Message msgFromServer = handler.obtainMessage();
        msgFromServer.what = ioType[0];
        msgFromServer.setData(data);
        handler.sendMessage(msgFromServer);
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_Action_Response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onConnect(P2p_Action_Response p2p_Action_Response) {
        // Responses flagged isUdpBack are ignored. ret_Connect becomes msg.what, and the handler
        // acts only on 0, 1 and 2; resp is null because connect events carry no payload.
        if (p2p_Action_Response.isUdpBack) return;
        if (p2p_Action_Response == null) return;
        String did = p2p_Action_Response.did;
        if (!did.equals(DID)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("did", did);
        data.putByteArray("resp", null);
        Message msgFromServer = handler.obtainMessage();
        msgFromServer.what = p2p_Action_Response.ret_Connect;
        msgFromServer.setData(data);
        handler.sendMessage(msgFromServer);
    }
}
