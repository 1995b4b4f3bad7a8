/*
 * Shows a camera's storage card usage and lets the user format the card, talking to the device
 * through the shared IpCamManager. Requests go out through sendCmd with a numeric I/O type, and
 * replies come back on camera-library threads through onConnect and onCmdIn. Those callbacks pack
 * the device id and payload into a Message for the handler, which updates the views. Only events
 * whose device id matches DID are forwarded. For keep-alive devices, keepAliveRun, onPause and
 * onResume share isBackground to pause and re-establish the connection as the app leaves and
 * returns to the foreground.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.report.EventTracker;
import com.belsato.cloudbirds.ui.dialog.CloudFormatDialog;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.BackgroundControl;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeChecker;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TFInfoAC extends AppCompatActivity implements IpCamInterFace {

    LinearLayout layout_ALLP;
    /**
     * Process-wide camera manager; this activity registers itself as its callback in onCreate and
     * unregisters in onDestroy.
     */
    private IpCamManager m_IpCamManager = null;

    /**
     * ALLP is always filled to 100 when a card is reported; availableProgress is scaled so that
     * its max is the total size and its progress is the free size.
     */
    ProgressBar ALLP, availableProgress;
    TextView tv_storage_available, tv_storage_total;
    TitleView titleView;
    private String DID;
    private String dev_type;
    private CameraMate hostDevBean;


    /**
     * Holds whichever loading dialog is currently shown; each reply path dismisses it and nulls
     * it, so a later request can create a fresh one.
     */
    private ProgressDialogMesg progress_dialog = null;
    /**
     * Keep-alive value passed with each keep-alive request; the log text in keepAliveRun calls it
     * a 60 s keep-alive.
     */
    private final int ALIVE_VALUE = 60;

    /**
     * Set when the app was found in the background and the connection was handed to
     * BackgroundControl; onResume reconnects only while this is true.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tf_info);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        DID = getIntent().getStringExtra("_did");
        dev_type = getIntent().getStringExtra("dev_type");
        hostDevBean = OWN.own().getHost(DID);
        m_IpCamManager = IpCamManager.getInstance();
        // Without a host record for the "_did" extra or a manager, nothing below could work, so
        // the activity closes before touching any views.
        if (m_IpCamManager == null || hostDevBean == null) {
            finish();
            return;
        }
        // Registered before any command is sent, so replies to the first device-info request reach
        // onCmdIn here.
        m_IpCamManager.setIpCamInterFace(this);
        titleView = (TitleView) findViewById(R.id.acTfTitle);
        tv_storage_available = findViewById(R.id.tv_storage_available);
        tv_storage_total = findViewById(R.id.tv_storage_total);
        ALLP = findViewById(R.id.ALLP);
        availableProgress = findViewById(R.id.SXP);
        titleView.onData(getString(R.string.tf_info));
        titleView.onOtherText(R.string.host_setting_formate, v -> {
            // The first branch is taken for devices that are not GGGG types, and for GGGG types
            // only when isKCloudFlag is set and SIM equals "4"; every other device gets the plain
            // confirm dialog.
            if (!GGGGUtil.isGGGGType(dev_type) || (GGGGUtil.isGGGGType(dev_type) && hostDevBean.isKCloudFlag && hostDevBean.SIM.equals("4"))) {
                // A cloudstatus of "-1" or "-2" shows the cloud-specific format dialog; its second
                // callback starts the format and its first only records tracking events.
                if (hostDevBean.cloudstatus.equals("-1") || hostDevBean.cloudstatus.equals("-2")) {
                    CloudFormatDialog confirmDialog = new CloudFormatDialog();
                    confirmDialog.show(this, view1 -> {
                        EventTracker.trackDevice(this, hostDevBean, "", true);
                        EventTracker.trackDeviceInfo(this, hostDevBean.did, hostDevBean.dev_type, "", "", "", hostDevBean.versionBuild, hostDevBean.cloudstatus == "" ? "" : "", hostDevBean.AIVoiceStatus == "" ? "" : "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                    }, view12 -> formatNvr());
                    EventTracker.trackDeviceInfo(this, hostDevBean.did, hostDevBean.dev_type, "", "", "", hostDevBean.versionBuild, hostDevBean.cloudstatus == "" ? "" : "", hostDevBean.AIVoiceStatus == "" ? "" : "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                } else {
                    MessageDialog msg = new MessageDialog();
                    msg.show(this, getText(R.string.dialog_hint).toString(), getString(R.string.host_setting_formate_tip), getText(R.string.cancel).toString(), getText(R.string.ok).toString(), view1 -> msg.dismiss(), view1 -> {
                        msg.dismiss();
                        formatNvr();
                    });
                }
            } else {
                MessageDialog msg = new MessageDialog();
                msg.show(this, getText(R.string.dialog_hint).toString(), getString(R.string.host_setting_formate_tip), getText(R.string.cancel).toString(), getText(R.string.ok).toString(), view1 -> msg.dismiss(), view1 -> {
                    msg.dismiss();
                    formatNvr();
                });
            }
        });
        titleView.onBack(this);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        layout_ALLP = (LinearLayout) findViewById(R.id.layout_ALLP);
        layout_ALLP.setVisibility(View.GONE);
        // Sent straight away; if the host is not yet online (online != 2), checkHostState shows a
        // status hint and no request goes out.
        sendDeviceInfoCmd();
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        // Keep-alive devices get connect mode 94 for GGGG types and 126 otherwise, then connect on
        // a TaskExecutor thread so the blocking connect stays off the UI thread.
        if (DeviceTypeChecker.isKeepAliveDevice(hostDevBean)) {
            if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
            } else {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
            }
            TaskExecutor.getInstance().execute(() -> m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw));
        }
    }

    private void sendDeviceInfoCmd() {
        if (hostDevBean == null)
            return;
        if (!checkHostState(this, hostDevBean))
            return;
        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
        progress_dialog.show();
        // The reply to this request arrives in onCmdIn with type 817 and is parsed in the handler.
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
        sendCmd(data, 816);
    }

    private void sendCmd(byte[] data, int ioType) {

        // Wraps the payload in a command header addressed to DID; the second argument is passed as
        // 0 on every call here.
        CMD_Head cmd_head = new CMD_Head(DID, 0, ioType, data);

        m_IpCamManager.sendCmd(cmd_head);
    }

    /**
     * 格式化SD卡
     */
    private void formatNvr() {
        // Formatting starts only when the host is online; otherwise checkHostState shows a hint
        // and nothing is sent.
        if (checkHostState(this, hostDevBean)) {
            progress_dialog = new ProgressDialogMesg(TFInfoAC.this, getString(R.string.host_setting_formateing), false, 0);
            progress_dialog.show();

            // The request goes out as I/O type 896, and the reply is handled as case 897 in the
            // handler.
            byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0);

            sendCmd(data, 896);
        }

    }

    /**
     * 处理设备返回的数据
     */
    private final Handler handler = new Handler() {
        // Runs on the thread that created the activity, because the Handler is built without an
        // explicit Looper; this lets it touch views that the camera callbacks cannot reach
        // directly.
        @Override
        public void handleMessage(Message msg) {
            Bundle msg_data = msg.getData();
            byte[] data = msg_data.getByteArray("resp");
            String did = msg_data.getString("did");
            CameraMate h = OWN.own().getHost(did);
            // Messages for a device with no known host record are dropped.
            if (h == null)
                return;
            switch (msg.what) {
                case 2:
                    // Connect result 2 for a keep-alive device restarts keepAliveRun: removing
                    // pending runs first and then posting keeps a single keep-alive chain, and it
                    // closes the dialog opened in onResume.
                    if (DeviceTypeChecker.isKeepAliveDevice(hostDevBean) && handler != null && keepAliveRun != null) {
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }
                    break;
                case 817: // 设备信息回复
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // A reply shorter than 56 bytes cannot hold all the fields below and is
                    // ignored after the dialog is closed.
                    if (data.length < 56)
                        return;
                    byte[] model = new byte[16];
                    byte[] id = new byte[16];
                    byte[] status = new byte[4];
                    byte[] extendStorage = new byte[4];
                    byte[] storage = new byte[4];
                    byte[] free = new byte[4];
                    byte[] reserve = new byte[8];

                    // Layout: model 0–15, id 16–31, status 32–35, extendStorage 36–39, storage
                    // 40–43, free 44–47, reserve 48–55, which totals 56 bytes; only storage and
                    // free are read afterwards.
                    System.arraycopy(data, 0, model, 0, 16);
                    System.arraycopy(data, 16, id, 0, 16);
                    System.arraycopy(data, 32, status, 0, 4);
                    System.arraycopy(data, 36, extendStorage, 0, 4);
                    System.arraycopy(data, 40, storage, 0, 4);
                    System.arraycopy(data, 44, free, 0, 4);
                    System.arraycopy(data, 48, reserve, 0, 8);

                    // A total of zero or less is shown as no card information, with both bars
                    // empty.
                    if (ByteUtil.bytesToInt(storage) <= 0) {
                        tv_storage_total.setText(R.string.tf_no_info);
                        tv_storage_available.setText(R.string.tf_no_info);
                        ALLP.setMax(100);
                        ALLP.setProgress(0);
                        availableProgress.setMax(100);
                        availableProgress.setProgress(0);
                    } else {
                        DecimalFormat df = new DecimalFormat("0");
                        // The free share is taken as a float percentage; for example free 300 and
                        // storage 1200 give 25.0, which the "0" pattern shows as "25%".
                        float freePercent = (ByteUtil.bytesToInt(free) / (float) ByteUtil.bytesToInt(storage)) * 100;
                        tv_storage_available.setText(df.format(freePercent) + "%");
                        ALLP.setMax(100);
                        ALLP.setProgress(100);
                        availableProgress.setMax(ByteUtil.bytesToInt(storage));
                        availableProgress.setProgress(ByteUtil.bytesToInt(free));
                    }
                    break;
                case 897: // 格式化回复
                    LogUtil.debug("---收到格式化回调");
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    // Byte 4 of the reply decides the outcome: 0 counts as success and triggers a
                    // fresh device-info request so the bars show the formatted card.
                    if (data[4] == 0x00) {
                        IoCtrl.showToast(TFInfoAC.this, getString(R.string.host_setting_formateing_success));
                        byte[] data2 = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                        sendCmd(data2, 816);
                    } else {
                        IoCtrl.showToast(TFInfoAC.this, getString(R.string.host_setting_formateing_fail));
                    }
                    break;
                // Connect result 1 marks the host as connecting, which checkHostState then reports
                // with a toast.
                case 1:
                    h.online = 1;
                    break;

            }
        }
    };

    /**
     * Returns true only when online is 2. States 1 and 0 show a toast, state 3 shows a hint
     * dialog, and any other value returns false with no message.
     */
    public boolean checkHostState(Context context, CameraMate nvr) {
        if (nvr.online == 2) {
            return true;
        } else if (nvr.online == 1) {
            IoCtrl.showToast(context, context.getString(R.string.connstus_connecting));
        } else if (nvr.online == 3) {

            HintDialog dialog = HintDialog.getInstance();
            dialog.show(this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), view -> dialog.dismiss());
        } else if (nvr.online == 0) {
            IoCtrl.showToast(context, context.getString(R.string.connstus_disconnect));
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DeviceTypeChecker.isKeepAliveDevice(hostDevBean)) {
            if (handler != null) {
                // The 5 s delay lets a simple activity switch inside the app pass without giving
                // up the connection; only a real move to the background hands the connection over
                // to BackgroundControl.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppForegroundChecker.isAppInBackground(getApplicationContext())) {
                            isBackground = true;
                            BackgroundControl.enterBackground(m_IpCamManager, hostDevBean);
                        }
                    }
                }, 5000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        if (hostDevBean != null) {
            if (DeviceTypeChecker.isKeepAliveDevice(hostDevBean)) {
                // A keep-alive device that never went to the background keeps its connection, so
                // nothing is redone.
                if (!isBackground)
                    return;
                isBackground = false;
                int mode;
                if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                    mode = 94;
                } else {
                    mode = 126;
                }
                m_IpCamManager.setconnectmodel(hostDevBean.did, mode);
                // Reconnects on a worker thread. If the host is already online, a dialog is shown
                // that handler case 2 dismisses once the connect result arrives.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);
                    }
                });
                if (hostDevBean.online == 2) {
                    this.progress_dialog = new ProgressDialogMesg(this, 1, getText(R.string.dialog_loading).toString(), true);
                    this.progress_dialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending keep-alive run so it does not keep sending requests after the screen
        // is gone.
        if (DeviceTypeChecker.isKeepAliveDevice(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        m_IpCamManager.removeIpCamInterFace(this);
    }

    //设备连接回调
    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        // Forwards the connect result code as the message type; the payload is null, and handler
        // cases 1 and 2 do not read it.
        if (p2p_action_response != null) {
            LogUtil.info("-------onConnect");
            String did = p2p_action_response.did;
            if (!did.equals(DID))
                return;
            Bundle msg_data = new Bundle();
            msg_data.putString("did", did);
            msg_data.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = p2p_action_response.ret_Connect;
            msg.setData(msg_data);
            handler.sendMessage(msg);
        }
    }

    //处理IOC控制命令
    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        // Forwards device replies to the handler, so the parsing and view updates happen on the
        // handler's thread.
        if (p2p_action_response != null) {
            LogUtil.info("");
            Ret_Cmd ret_cmd = p2p_action_response.ret_CmdIn;
            byte[] data = ret_cmd.data;
            int[] ret_result = ret_cmd.ioCtrlType;

            String did = p2p_action_response.did;

            if (!did.equals(DID))
                return;

            Bundle msg_data = new Bundle();
            msg_data.putString("did", did);
            msg_data.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            // Only the first I/O type in the reply selects the handler case, for example 817 or
            // 897.
            msg.what = ret_result[0];
            msg.setData(msg_data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lan_search_data_list) {
    }

    /**
     * Heartbeats are sent every 55 s, so each one goes out before the 60 s keep-alive window of
     * the previous request runs out.
     */
    private static final long ALIVE_TIMEOUT_TIME = 55 * 1000;//请求心跳的间隔55S
    /**
     * Repeats itself while the app stays in the foreground; once the app is in the background it
     * hands the device to BackgroundControl with mode 2 and does not reschedule, which ends the
     * chain until the next connect result 2 posts it again.
     */
    Runnable keepAliveRun = new Runnable() {

        @Override
        public void run() {
            // Foreground check on each tick, so a single run both sends the heartbeat and detects
            // that the app was backgrounded.
            if (!AppForegroundChecker.isAppInBackground(getApplicationContext())) {
                LogUtil.info("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                handler.postDelayed(this, ALIVE_TIMEOUT_TIME);
            } else {
                // Recorded so that onResume knows the connection must be re-established.
                isBackground = true;
                BackgroundControl.enterBackgroundWithMode(m_IpCamManager, hostDevBean, 2);
            }

        }
    };
}
