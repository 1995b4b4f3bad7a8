/*
 * Shows a single switch for a camera host and sends its value to the device, reporting whether the
 * device accepted it. The switch starts from a stored preference and each toggle sends command
 * type 1570 with a packed int. The reply, type 1571, reaches `onCmdIn`, goes through `handler` to
 * the UI thread, shows a success or failure dialog and, on success, posts the new value on the
 * event bus. For hosts that pass `DeviceTypeUtil.check`, a connect result of 2 starts a repeating
 * keep-alive. `onPause` and `onResume` use `isBackground` to stop the keep-alive while the app is
 * away and to reconnect when it comes back.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.EpdBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself with the shared `IpCamManager` as the receiver of connection and command
 * callbacks. `onDestroy` removes the registration.
 */
public class ExplosionProofDisassemblyAC extends AppCompatActivity implements IpCamInterFace {

    GifImageView gifImageView;
    SwitchButton priSet;
    TitleView titleView;
    private ProgressDialogMesg progress_dialog = null;
    private IpCamManager m_IpCamManager = null;
    /**
     * Last value sent to the device, 1 or 0. The success event carries this value rather than
     * reading the switch again.
     */
    int nSwitch = 0;
    private String DID;
    private CameraMate hostDevBean;
    private boolean isOpen;
    /**
     * Keep-alive length in seconds. The loop in `keepAliveRun` sends again after 60 × 1000 − 5000
     * = 55000 ms, so each new request goes out 5 s before the previous 60 s request runs out.
     */
    private final int ALIVE_VALUE = 60;
    /**
     * Set whenever a background keep-alive has been sent. `onResume` reconnects only while this is
     * true.
     */
    private boolean isBackground = false;

    /**
     * Built with the activity on the UI thread, so callbacks from the camera manager run dialogs
     * and view work on that thread. `msg.what` carries either the connect code from `onConnect` or
     * the first command type from `onCmdIn`.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            // Drops messages for a did that `OWN` no longer knows.
            if (OWN.own().getHost(did) == null) return;
            switch (msg.what) {
                // Connect result 2 (re)starts the keep-alive. Removing the pending callback before
                // posting keeps only one loop running. The same branch also closes the loading
                // dialog that `onResume` may have opened.
                case 2:
                    if (DeviceTypeUtil.check(hostDevBean)) {
                        if (handler == null || keepAliveRun == null) return;
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }
                    break;
                // Reply to the 1570 command sent by `sendSetCmd`. The dialog is closed whether the
                // result is success or failure.
                case 1571:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    LogUtil2.log("----防爆拆设置回调");
                    // A first int of 0 in the reply means success. Any other value shows the
                    // failure dialog, and no event is posted.
                    if (ByteUtil.readIntAt(data, 0) == 0) {
                        IoCtrl.showSharedDialog(ExplosionProofDisassemblyAC.this, getString(R.string.host_setting_success));
                        EpdBean epdBean = new EpdBean();
                        epdBean.setnSwitch(nSwitch);
                        EventBus2.getBus(ExplosionProofDisassemblyAC.this)
                                .post(new Opera.ExplosionProofDisassemblySet(epdBean));
                    } else {
                        IoCtrl.showSharedDialog(ExplosionProofDisassemblyAC.this, getString(R.string.host_setting_fail));
                    }
                    break;
            }
        }
    };
    /**
     * In the foreground, this asks for a 60 s keep-alive and reschedules itself. Away from the
     * foreground it sends one KeepAliveSender request and stops.
     */
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            if (AppForegroundChecker.isForeground(getApplicationContext())) {
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                handler.postDelayed(this, ALIVE_VALUE * 1000L - 5000L);
            } else {
                isBackground = true;
                // This branch does not reschedule, so the loop ends here until another connect
                // result of 2 posts it again.
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_epd_set);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        Intent intent = getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("did");
            hostDevBean = OWN.own().getHost(DID);
        }
        m_IpCamManager = IpCamManager.getInstance();
        // Without a manager or a known host there is nothing to talk to, so the activity closes
        // before any view or callback is set up.
        if (m_IpCamManager == null || hostDevBean == null) {
            finish();
            return;
        }
        // Initial switch state comes from the preference key `DID + "_epd_switch"`, with false
        // when the key is absent.
        isOpen = Prefs.getBoolean(DID + "_epd_switch", false);
        m_IpCamManager.setIpCamInterFace(this);
        initView();
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        // Only hosts that pass the check connect here: 94 for GGGG types, 126 otherwise. The
        // connect call runs on `TaskExecutor`, and its outcome arrives later through `onConnect`.
        if (DeviceTypeUtil.check(hostDevBean)) {
            m_IpCamManager.setIpCamInterFace(this);
            if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
            } else {
                m_IpCamManager.setconnectmodel(hostDevBean.did,
                        126);
            }


            TaskExecutor.get().execute(() -> m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw));
        }
    }

    private void initView() {
        gifImageView = findViewById(R.id.gv_light_hint);
        priSet = findViewById(R.id.st_light);
        titleView = findViewById(R.id.view_title);
        titleView.onData(R.string.explosion_proof_disassembly_hint);
        titleView.onBack(this);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        upViewBytype();
        // The state is applied before the listener is attached, so restoring it does not send a
        // command.
        priSet.setChecked(isOpen);

        priSet.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isOpen = isChecked;
            sendSetCmd();
        });
    }

    /**
     * Picks the hint animation from `dev_type` "10", "11" or "15". For any other type the image
     * set in the layout stays.
     */
    private void upViewBytype() {
        if (hostDevBean != null) {
            switch (hostDevBean.dev_type) {
                case "10":
                    gifImageView.setImageResource(R.mipmap.ic_light_qj);
                    break;
                case "11":
                    gifImageView.setImageResource(R.mipmap.ic_light_solarpower_qj);
                    break;
                case "15":
                    gifImageView.setImageResource(R.mipmap.ic_light_sw_qj);
                    break;
            }
        }
    }


    private void sendSetCmd() {
        nSwitch = isOpen ? 1 : 0;
        LogUtil2.log("----发送防爆拆," + "ExplosionProofDisassembly isOpen：" + nSwitch);
        // The payload is only the packed switch value. `CMD_Head` addresses it to `DID` with
        // command type 1570.
        byte[] staytime = IoCtrl.IntPacketBa.packInt(nSwitch);
        CMD_Head cmd_head = new CMD_Head(DID, 0,
                1570, staytime);
        m_IpCamManager.sendCmd(cmd_head);
    }

    @Override
    public void onConnect(P2p_Action_Response resp) {
        // A null response is ignored. A connect result carries no payload, so "resp" is stored as
        // null.
        if (resp != null) {
            String did = resp.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = resp.ret_Connect;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response resp) {
        if (resp != null) {
            // Only the first entry of `ioCtrlType` picks the handler case.
            Ret_Cmd ret_cmd = resp.ret_CmdIn;
            byte[] data = ret_cmd.data;
            int[] type = ret_cmd.ioCtrlType;
            String did = resp.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            msg.what = type[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Outgoing commands, video and LAN search results are not used on this screen.
     */
    @Override
    public void onCmdOut(P2p_Action_Response resp) {
    }

    @Override
    public void onVideo(P2p_Action_Response resp) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {
    }

    @Override
    protected void onPause() {
        // Only checked hosts get the delayed background keep-alive. The loop in `keepAliveRun` is
        // not removed here.
        if (DeviceTypeUtil.check(hostDevBean)) {
            if (handler != null) {
                // The check runs 5 s later. If the app has left the foreground by then, the
                // device gets a keep-alive and the next onResume reconnects.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppForegroundChecker.isForeground(getApplicationContext())) {
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);
                        }
                    }
                }, 5 * 1000);
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        m_IpCamManager.setIpCamInterFace(this);
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        if (hostDevBean != null) {
            if (DeviceTypeUtil.check(hostDevBean)) {
                // Reconnects only after a background keep-alive was sent. A plain pause-resume
                // while still in the foreground keeps the current session.
                if (isBackground) {
                    isBackground = false;
                    if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                        m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
                    } else {
                        m_IpCamManager.setconnectmodel(hostDevBean.did,
                                126);
                    }
                    TaskExecutor.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            m_IpCamManager.connect(hostDevBean.did,
                                    hostDevBean.pw);
                        }
                    });

                    // With `online` equal to 2, a loading dialog is shown until the handler's
                    // connect case closes it.
                    if (hostDevBean.online == 2) {
                        progress_dialog = new ProgressDialogMesg(this,
                                1, getText(R.string.dialog_loading).toString(), true);
                        progress_dialog.show();
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating keep-alive so it cannot post again after the activity is gone.
        if (DeviceTypeUtil.check(hostDevBean)) {
            if (handler != null) {
                if (keepAliveRun != null) {
                    handler.removeCallbacks(keepAliveRun);
                }
            }
        }
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }
}
