/*
 * Drives the settings page for one camera. On open it looks up the camera record by the DID in the
 * intent, then connects or reuses the peer-to-peer link through IpCamManager and asks the device
 * for its info, motion, LED, ringtone, background and pet-tracking state. Connection states and
 * command replies arrive through onConnect and onCmdIn, which pass them to the main-thread handler
 * keyed by type number; that handler shows or hides rows and updates the shared CameraMate. Server
 * calls for deleting the device and changing its password answer on webHandler, and the firmware
 * check answers on updateHandler. A firmware upgrade runs as a timed progress dialog, then a fresh
 * device-info reply is compared with the version saved before the upgrade.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.p2p.P2pConfig;
import com.alibaba.fastjson.JSON;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.settings.AiAideSetAactivity;
import com.belsato.cloudbirds.ac.settings.StreetLampSetActivity;
import com.belsato.cloudbirds.ad.AdCallback;
import com.belsato.cloudbirds.ad.AdLoader;
import com.belsato.cloudbirds.report.StatReporter;
import com.belsato.cloudbirds.ui.dialog.UpdateProgressDialog;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.PasswordDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.cloudbirds.wxapi.WXEntryActivity;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.AppState;
import com.belsato.own.box.LedCmd;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.cloud.web.VersionChecker;
import com.belsato.own.cloud.MappingDeleteTask;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.GsonResultBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.ixrelor.ipcam.lib.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Implements IpCamInterFace so the camera manager can call back. onCreate registers it with
 * setIpCamInterFace and onDestroy removes it, so callbacks reach only a live page.
 */
public class HostSetting00Activity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {

    /**
     * Request code for the delete-device server call; webHandler's case DELETE_DEV handles its
     * JSON answer.
     */
    private static final int DELETE_DEV = 1;
    /**
     * These statics outlive the instance and are shared by every instance. When extras exist,
     * onCreate overwrites devType, DID and hostName from each new intent, and the handlers compare
     * incoming dids against DID.
     */
    public static String devType;
    public static boolean islinkalarm;
    public static String DID = null;
    /**
     * mHandler message code that starts the firmware upgrade request (command 33046), but only if
     * checkHostState passes.
     */
    private static final int UPDATA = 7;
    private static final int PUSH_SOUND = 1;
    /**
     * Set to 1 in onCreate and back to 0 in onDestroy, so it is 1 while a settings page instance
     * exists.
     */
    public static int isstart;
    public static String hostName = null;
    /**
     * Set true when a flip state reply (case 883) updates the switch. Set back to false when a
     * flip set reply (case 881) of at least 5 bytes arrives.
     */
    public static boolean isSwitchSet = false;
    /**
     * At most one loading dialog at a time. Every path that dismisses it also sets it to null, so
     * a null check tells whether one is open.
     */
    ProgressDialogMesg progress_dialog = null;
    private TextView tvDelete;
    private RelativeLayout rl_host_time_setting, rl_host_share_setting, rl_host_motion_setting, rl_host_wifi_setting_reset, rl_dev_info;
    private RelativeLayout rl_host_pwd, rl_host_wifi_setting, rl_host_loudspeaker_setting, rl_host_mic_setting, rl_host_dual_light_setting;
    private RelativeLayout rl_maintain, rl_service, rl_flip, rl_motionflow, lcd_layout, rl_host_yt_setting;
    private RelativeLayout alarmRingtoneLayout, backgroundSetLayout, petTrackingLayout, streetLampLayout, aiAideLayout, rl_cloud_record;
    /**
     * Stays -1 until the first pet-tracking state reply. While it is -1 the switch listener sends
     * nothing, so setting the switch from that first reply does not echo a set command to the
     * device.
     */
    private int petTrackStatus = -1;
    private RelativeLayout rl_baozhang, rl_dev_iccid_info;
    private SwitchButton switchPetTrack, switch_flip;
    private TextView tvDid, tv_set_recode;
    private FrameLayout mAdContainer;
    private AdLoader informationFlowAd;
    TextView tv_build;
    private TextView tv_buildiccid_;
    CameraMate hostDevBean;
    IpCamManager m_IpCamManager = null;
    /**
     * Case 33125 dismisses the loading dialog only when this is 0; it starts at 1.
     */
    private int hide_loading_req_time = 1;
    /**
     * Last LED mode, read from the device in case 33125 or taken from a HostSettingLEDMode event.
     * It is passed to LightAC as the "mode" extra.
     */
    private int LEDMode = 0;
    /**
     * Keep-alive value sent to the device by keepAliveRun. The repost delay is (180 - 5) * 1000 =
     * 175000 ms, five seconds shorter than this value.
     */
    private final int ALIVE_VALUE = 180;
    /**
     * keepAliveRun sets this true on every send. The connected case (2) reposts keepAliveRun only
     * while it is false, so a running cycle is not doubled.
     */
    private boolean isSendKeepCmd = false;
    boolean isNetDisconnect = false;
    boolean isBackground = false;
    /**
     * Set true just before most child pages are opened. While it is true, onPause skips the
     * keep-alive handoff; nothing in this class sets it back to false.
     */
    boolean isJumpO = false;
    /**
     * Value of the "from" extra. "real" changes the connection handling: onCreate does not open
     * its own host-mode connection, and onPause, onDestroy and keepAliveRun change or skip their
     * KeepAliveSender call.
     */
    String from = "";

    /**
     * Makes the online firmware check run once per page instance, whether case 817 or the update
     * dialog's onClose reaches it first.
     */
    boolean hasshowu = false;

    private View ledSettingBtn;
    /**
     * webHandler code whose JSON answer is parsed by dealAIVoiceFlgResp.
     */
    private final int REQ_AIVOICE_FLG = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_setting00_activity);
        // Keeps the screen on while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        // Subscribes this page to the close, LED-mode, camera-update and reset events handled
        // below. onDestroy unregisters it.
        EventBus2.get(this).register(this);
        isstart = 1;
        // Without extras the static DID keeps whatever value a previous instance left, or null on
        // the first load.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            hostName = b.getString("hostName");
            DID = b.getString("_did");
            from = b.getString("from");
            devType = b.getString("dev_type");
        }
        // The host record must exist and the manager must be available. Otherwise an error dialog
        // is shown and the page finishes before any view is bound or any command is sent.
        hostDevBean = OWN.own().getHost(DID);
        m_IpCamManager = IpCamManager.getInstance();
        if (m_IpCamManager == null || hostDevBean == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            finish();
            return;
        }
        bindElement();
        tvDid.setText(DID);
        // From here on, every connection state and command reply from the manager reaches
        // onConnect and onCmdIn.
        m_IpCamManager.setIpCamInterFace(this);
        // A shared device with access 1 gets the reduced page from bindElement, and no connection
        // or queries are started.
        if (hostDevBean.isShareDevice && hostDevBean.access == 1) {
            return;
        }
        // A host-mode device opened from anywhere but "real" gets its own connection. The P2P API
        // is created only if it is missing. A loading dialog appears when the record already shows
        // online 2, and the connection or login cases in handler dismiss it.
        if (DeviceTypeUtil.isHostMode(hostDevBean) && !("real".equals(from))) {
            if (hostDevBean.isShareDevice && hostDevBean.access == 1) {
                return;
            }
            // The connect model depends only on the GGGG type check, and the two values are passed
            // as they stand; keepSendConnect uses the same pair.
            if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
            } else {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
            }
            LogUtil2.d("设置开始连接");
            if (m_IpCamManager.getP2pApi(hostDevBean.did) == null) {
                m_IpCamManager.initP2PApi(hostDevBean.did, new P2pConfig());
            }
            m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);
            if (hostDevBean.online == 2) {
                progress_dialog = new ProgressDialogMesg(this, 1, getText(R.string.dialog_loading).toString(), true, 8);
                progress_dialog.show();
            }

        } else {
            // Other devices, or host mode opened from "real", reuse the existing link. Queries are
            // sent at once only for an owner or an access-2 share that is already at online 2;
            // otherwise the connected or login case calls sendCmds later.
            if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) && hostDevBean.online == 2) {
                sendCmds();
            }
        }
        // For owners and access-2 shares of GGGG devices, an ICCID state query goes out; case
        // 33151 stores the int it returns.
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {
                onGetICCIDData();
            }
        }
    }

    /**
     * Packs an int 0 payload for command 33150 and sends it over the current link.
     */
    private void onGetICCIDData() {
        byte[] buff = IoCtrl.IccidPacket.packInt(0);
        CMD_Head head = new CMD_Head(DID, 0, 33150, buff);
        m_IpCamManager.sendCmd(head);
    }

    /** Sends the device's new password to the server (its reply comes to webHandler as 2). */
    private void postNewPwd() {
        // The token comes from preferences, empty when absent, and DID and newPWD are encrypted
        // before posting. sendCmdChangePW must have set newPWD first. The retry button in
        // webHandler calls this again with the same value.
        Map<String, String> pairs = new HashMap<>();
        pairs.put("utoken", Prefs.getString("token", ""));
        pairs.put("did", CryptoUtil.encrypt(DID));
        pairs.put("pwd", CryptoUtil.encrypt(newPWD));
        Map<String, String> map = new HashMap<>();
        map.put("url", Power.Url.API_DEV_UPDATE_PWD_URL);
        new HttpPostTask(webHandler, 2).execute(map, pairs);
    }

    /**
     * Sends the state queries that fill the optional rows. It runs after a successful connect
     * (case 2) or login (case 16), and from onCreate when the device is already online. It returns
     * at once once the background-picture page has been opened from here.
     */
    private void sendCmds() {
        if (isBackgroundSet) return;
        // Host mode always asks for device info and motion-flow status. Other devices always ask
        // for motion status, but ask for device info only under the time gate below.
        if (DeviceTypeUtil.isHostMode(hostDevBean)) {
            //获取设备信息
            byte[] buff = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
            CMD_Head head = new CMD_Head(DID, 0, 816, buff);
            m_IpCamManager.sendCmd(head);
            //发送获取移动侦测状态的命令
            byte[] buff1 = AVIOCTRLDEFs.SMsgIoctrlGetFlowMotionStatusReq.createBuff(hostDevBean.ch);
            CMD_Head head1 = new CMD_Head(DID, 0, 33146, buff1);

            m_IpCamManager.sendCmd(head1);
        } else {
            byte[] buff1 = AVIOCTRLDEFs.SMsgIoctrlGetFlowMotionStatusReq.createBuff(hostDevBean.ch);
            CMD_Head head1 = new CMD_Head(DID, 0, 33146, buff1);
            m_IpCamManager.sendCmd(head1);

            // The stored time is set by progressGo when an upgrade starts. Example: an upgrade
            // began at T; a call at T+30000 ms skips the device-info query, while one at T+60000
            // ms sends it, because the gap must exceed 50000 ms.
            long time = Prefs.getLong(DID + "begin_update_dev_");
            long now = System.currentTimeMillis();
            if (now - time > 50000) {
                //获取设备信息
                byte[] buff = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                CMD_Head head = new CMD_Head(DID, 0, 816, buff);
                m_IpCamManager.sendCmd(head);
            }
        }
        //获取led灯的状态
        getLedState();
        //获取报警音
        getAlarmRingtone();
        //获取背景
        getBackgroudIcon();

        //获取宠物跟踪的状态
        if (DeviceTypeUtil.isPetTrackType(hostDevBean.dev_type)) {
            // Pet tracking is queried only for pet-track device types; case 33173 sets the switch
            // from the reply.
            getPetTrack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil2.i("---设置页onResume");
        // A cancel flag, stored when the user cancels the upgrade dialog, marks an upgrade as
        // started and hides the new-firmware badge. The next device-info reply is then treated as
        // the post-upgrade check.
        if (Prefs.getBoolean(DID + "update_dev_cancel_did", false)) {
            isstartupdate = true;
            tv_build.setVisibility(View.GONE);
        }
        // For host mode, keepAliveRun is removed before it is posted again, so only one copy is
        // pending on handler.
        if (DeviceTypeUtil.isHostMode(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
                handler.post(keepAliveRun);
            }
        }
        // For owners and access-2 shares at online 2 whose login did not set the LED-time bit
        // (byte 8, 0x10), an LED mode query (33124) is sent; case 33125 stores the reply.
        if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {
            //获取灯光模式
            if (hostDevBean.online == 2) {
                if (!hostDevBean.isLEDTime) {
                    byte[] buff = LedCmd.QueryCmd.pack(0);
                    CMD_Head head = new CMD_Head(DID, 0, 33124, buff);
                    m_IpCamManager.sendCmd(head);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // The keep-alive handoff runs only for host mode and only while isJumpO is false. When the
        // page was not opened from "real", it waits 5 s; if isInForeground then reports true, it
        // marks the page as backgrounded and calls KeepAliveSender. From "real", the same happens
        // at once.
        if (DeviceTypeUtil.isHostMode(hostDevBean) && !isJumpO) {
            if (!"real".equals(from)) {
                LogUtil2.d("real,.......");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppForegroundChecker.isInForeground(getApplicationContext())) {
                            isSendKeepCmd = false;
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);
                        }
                    }
                }, 5000);
            } else {
                if (AppForegroundChecker.isInForeground(getApplicationContext())) {
                    isBackground = true;
                    KeepAliveSender.send(m_IpCamManager, hostDevBean);
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // For host mode, pending keepAliveRun copies are removed from both handlers. Then mHandler
        // and keepAliveRun are set to null, so later code that checks mHandler, such as
        // deleteMethod's delayed finish, does nothing.
        if (hostDevBean != null && DeviceTypeUtil.isHostMode(hostDevBean)) {
            if (!("real".equals(from))) {
                KeepAliveSender.send(m_IpCamManager, hostDevBean);
            }
            if (keepAliveRun != null && mHandler != null) {
                mHandler.removeCallbacks(keepAliveRun);
            }
            if (keepAliveRun != null && handler != null) {
                handler.removeCallbacks(keepAliveRun);
            }
            isSendKeepCmd = true;
            mHandler = null;
            keepAliveRun = null;
        }
        isstart = 0;
        EventBus2.get(this).unregister(this);
        // Detaches this page from the manager so no callbacks target the destroyed activity.
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }

    /**
     * Main-thread dispatcher for everything onConnect and onCmdIn forward. msg.what is either a
     * connection state (0 to 3) or a command reply type; the bundle carries the did and the raw
     * reply bytes, which are null for connection states. Messages for a did that has no host
     * record are dropped.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] resp = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            CameraMate hostBean = OWN.own().getHost(did);
            if (hostBean == null) return;
            switch (msg.what) {
                // Disconnected. For this page's device, the loading dialog is dropped and, in AP
                // mode, the rows hidden by a successful login are shown again. The record then
                // goes to online 0.
                case 0:
                    if (did.equals(DID)) {
                        if (progress_dialog != null && progress_dialog.isShowing()) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        if (hostBean.isApMode) {
                            tvDelete.setVisibility(View.VISIBLE);
                            rl_host_share_setting.setVisibility(View.VISIBLE);
                            if (!DeviceTypeUtil.isRecordOnlyType(devType)) {
                                rl_host_wifi_setting_reset.setVisibility(View.VISIBLE);
                            }
                            rl_host_pwd.setVisibility(View.VISIBLE);
                        }
                    }
                    hostBean.online = 0;
                    break;
                // Connecting. The record goes to online 1, and a host-mode device with no network
                // available sets isNetDisconnect.
                case 1:
                    hostBean.online = 1;
                    if (did.equals(hostDevBean.did)) {
                        Log.i("TTTUUUU", "----DEV_CONNECTING-----设置不可点击1");
                        if (DeviceTypeUtil.isHostMode(hostDevBean) && !NetworkUtil.isNetworkAvailable(HostSetting00Activity.this)) {
                            isNetDisconnect = true;
                        }
                    }
                    break;
                // Connected. Host mode counts as online at once: queries go out for owners and
                // access-2 shares, keepAliveRun is reposted unless a cycle is already running, and
                // the battery level is requested. Other devices with a stored password log in with
                // command 16, sending the password bytes plus the user id, or 0 for a shared
                // device; their queries follow from case 16.
                case 2:
                    if (DeviceTypeUtil.isHostMode(hostBean)) {
                        if (progress_dialog != null && progress_dialog.isShowing()) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        if (hostDevBean != null && hostDevBean.did.equals(did)) {
                            hostDevBean.online = 2;
                        }
                        if (!DeviceTypeUtil.isHostMode(hostBean)) {
                            hostBean.online = 1;
                        } else {
                            hostBean.online = 2;
                        }
                        if ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) {
                            sendCmds();
                        }
                        if (!isSendKeepCmd && HostSetting00Activity.this.handler != null) {
                            if (HostSetting00Activity.this.handler != null && keepAliveRun != null) {
                                HostSetting00Activity.this.handler.removeCallbacks(keepAliveRun);
                            }
                            if (mHandler != null && keepAliveRun != null) {
                                mHandler.removeCallbacks(keepAliveRun);
                            }
                            HostSetting00Activity.this.handler.post(keepAliveRun);
                        }
                        sendBattayCmd();
                    } else if (!TextUtils.isEmpty(hostBean.pw)) {
                        if (!hostBean.isShareDevice) {
                            LogUtil2.i("---设置页面,连接成功，下发登录指令");
                            CMD_Head head = new CMD_Head(did, 0, 16,
                                    IoCtrl.BytesIntPacket.packBytesInt(hostBean.pw.getBytes(), OWN.own().getUserID()));
                            m_IpCamManager.sendCmd(head);
                        } else {
                            CMD_Head head = new CMD_Head(did, 0, 16,
                                    IoCtrl.BytesIntPacket.packBytesInt(hostBean.pw.getBytes(), 0));
                            m_IpCamManager.sendCmd(head);
                        }
                        if (DeviceTypeUtil.isBatteryType(devType)) {
                            sendBattayCmd();
                        }
                    }
                    Log.i("BelsaTo", "---IOCTRL_DEV_LOGIN sent");
                    break;
                // State 3 puts the record at online 3 and shows the rebind hint dialog.
                case 3:
                    hostBean.online = 3;
                    HintDialog rebangDialog = HintDialog.create();
                    rebangDialog.show(HostSetting00Activity.this, HostSetting00Activity.this.getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> rebangDialog.dismiss());
                    break;
                // Device-info reply. A reply shorter than 56 bytes ends a pending upgrade check
                // with show(false) and a ChangeDevVersion false event; outside a check it is
                // ignored. The return leaves handleMessage just as break would.
                case 817:
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (resp == null) {
                        break;
                    }
                    if (resp.length < 56) {
                        try {
                            if (checkVersionOnfinish || isstartupdate) {
                                checkVersionOnfinish = false;
                                isstartupdate = false;
                                if (updateDialog != null && updateDialog.isShowing()) {
                                    if (updateDialog.isUpdating()) {
                                        updateDialog.show(false, HostSetting00Activity.this);
                                    }
                                } else {
                                    updateDialog = new UpdateProgressDialog();
                                    updateDialog.init(HostSetting00Activity.this, max);
                                    updateDialog.setProgress(max);
                                    updateDialog.show(false, HostSetting00Activity.this);
                                }
                                Prefs.put(DID + "update_dev_cancel_did", false);
                                EventBus2.get(HostSetting00Activity.this).post(new Opera.ChangeDevVersion(hostDevBean.did, hostDevBean.versionBuild, false));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // Feature bits in byte 55: 0x08 sets isReordDownload (host mode only) and 0x20
                    // sets isSensor2To3, and neither is cleared by a reply without its bit.
                    // isKCloudFlag follows bit 0x80 on every reply, and any change is reported
                    // through StatReporter.
                    if ((resp[55] & 8) == 8 && DeviceTypeUtil.isHostMode(hostBean)) {
                        hostBean.isReordDownload = true;
                    }
                    int line_flag = resp[55] & 0x20; //判断是否是2改为3的设备
                    if (line_flag == 0x20) {
                        hostBean.isSensor2To3 = true;
                    }
                    // Byte 56 is read only from replies of 60 or more bytes. Bit 1 is the AI voice
                    // flag; a change is reported with webHandler. Bit 2 clears humanoid support,
                    // and bit 4 enables local AI and shows its row.
                    if (resp.length >= 60) {
                        boolean ispreAIVoice = hostBean.isSupportAIVoice;
                        boolean isAIVoice = (resp[56] & 1) == 1;
                        if (ispreAIVoice != isAIVoice) {
                            StatReporter.reportAiVoice(hostBean.did, isAIVoice, webHandler);
                        }
                        if ((resp[56] & 2) == 2) {
                            hostBean.isSupportHumanoid = false;
                        }
                        if ((resp[56] & 4) == 4) {
                            hostBean.isSupportLocalAI = true;
                            aiAideLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    boolean iskYun = hostBean.isKCloudFlag;
                    hostBean.isKCloudFlag = (resp[55] & 0x80) == 128;
                    if (iskYun != hostBean.isKCloudFlag) {
                        StatReporter.reportKCloud(hostBean.did, hostBean.isKCloudFlag);
                    }
                    byte b[] = new byte[16];
                    byte v[] = new byte[4];
                    byte linkType[] = new byte[4];
                    byte alarmtimes[] = new byte[4];
                    byte readint[] = new byte[4];
                    byte bs[] = new byte[8];
                    System.arraycopy(resp, 16, b, 0, 16);
                    System.arraycopy(resp, 32, v, 0, 4);
                    System.arraycopy(resp, 36, linkType, 0, 4);
                    System.arraycopy(resp, 40, alarmtimes, 0, 4);
                    System.arraycopy(resp, 44, readint, 0, 4);
                    System.arraycopy(resp, 48, bs, 0, 8);

                    String vb = Integer.toString(ByteUtil.bytesToInt(v));
                    int type1 = ByteUtil.readShort(Arrays.copyOfRange(bs, 0, 2), 0);
                    int type2 = ByteUtil.readShort(Arrays.copyOfRange(bs, 2, 4), 0);
                    int type3 = ByteUtil.readShort(Arrays.copyOfRange(bs, 4, 6), 0);
                    ByteUtil.bytesToInt(v);
                    String versionShow = "V" + type1 + "." + type2 + "." + type3 + "." + vb;

                    // Outside an upgrade check, the current version is saved as the pre-upgrade
                    // version, so a later check can tell whether it changed.
                    if (!checkVersionOnfinish && !isstartupdate) {
                        versionOld = type1 + "." + type2 + "." + type3 + "." + vb;
                        Prefs.put(DID + "before_update_dev_version", versionOld);
                    }

                    if (did.equals(hostDevBean.did)) {
                        hostDevBean.versionBuild = versionShow;
                        Device.onBuildInfo(hostBean.id, hostBean.versionBuild);
                    }
                    // typeStr pads type1 to four digits for the log: 7 becomes "0007", 42 becomes
                    // "0042" and 123 becomes "0123"; four or more digits stay as they are.
                    String typeStr;
                    typeStr = Integer.toString(type1);
                    LogUtil2.i("----v1:" + type1);
                    if (typeStr.length() == 1) {
                        typeStr = "000" + type1;
                    } else if (typeStr.length() == 2) {
                        typeStr = "00" + type1;
                    } else if (typeStr.length() == 3) {
                        typeStr = "0" + type1;
                    }
                    LogUtil2.i("----type:" + typeStr);
                    // The normal path ends here, and the first reply on this page starts the
                    // online firmware check. The rest of the case runs only after progressGo's
                    // timer or onResume's cancel flag has started an upgrade check.
                    if (!checkVersionOnfinish && !isstartupdate) {
                        if (!hasshowu) {
                            versionCheck();
                            hasshowu = true;
                        }
                        break;
                    }
                    checkVersionOnfinish = false;
                    isstartupdate = false;
                    versionOld = Prefs.getString(DID + "before_update_dev_version", "");
                    if (hostDevBean != null && hostDevBean.versionBuild != null && hostDevBean.versionBuild.equals("V" + versionOld)) {
                        try {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                if (updateDialog.isUpdating()) {
                                    updateDialog.show(false, HostSetting00Activity.this);
                                }
                            } else {
                                updateDialog = new UpdateProgressDialog();
                                updateDialog.init(HostSetting00Activity.this, max);
                                updateDialog.setProgress(max);
                                updateDialog.setListener(new UpdateProgressDialog.UpdateProgressListener() {
                                    @Override
                                    public void onCancel() {
                                        Prefs.put(DID + "update_dev_cancel_did", true);
                                    }

                                    @Override
                                    public void onClose() {
                                        if (!hasshowu) {
                                            versionCheck();
                                            hasshowu = true;
                                        }
                                    }
                                });
                                updateDialog.show(false, HostSetting00Activity.this);
                            }
                            Prefs.put(DID + "update_dev_cancel_did", false);
                            EventBus2.get(HostSetting00Activity.this).post(new Opera.ChangeDevVersion(hostDevBean.did, hostDevBean.versionBuild, false));
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Any other version counts as upgraded. The dialog shows with true, isNewBuild
                    // is cleared before the badge is redrawn, and a ChangeDevVersion true event is
                    // posted.
                    try {
                        if (updateDialog != null && updateDialog.isShowing()) {
                            if (updateDialog.isUpdating()) {
                                updateDialog.show(true, HostSetting00Activity.this);
                            }
                        } else {
                            updateDialog = new UpdateProgressDialog();
                            updateDialog.init(HostSetting00Activity.this, max);
                            updateDialog.setProgress(max);
                            updateDialog.show(true, HostSetting00Activity.this);
                        }
                        if (hostBean.did.equals(hostDevBean.did)) {
                            hostDevBean.isNewBuild = false;
                            if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) && hostDevBean.isNewBuild) {
                                tv_build.setVisibility(View.VISIBLE);
                            } else {
                                tv_build.setVisibility(View.GONE);
                            }
                        }
                        for (CameraMate bean : OWN.own().getCameras()) {
                            if (bean.did.equals(hostDevBean.did)) {
                            }
                        }
                        Prefs.put(DID + "update_dev_cancel_did", false);
                        EventBus2.get(HostSetting00Activity.this).post(new Opera.ChangeDevVersion(hostDevBean.did, hostDevBean.versionBuild, true));
                        if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) && hostDevBean.isNewBuild) {
                            tv_build.setVisibility(View.VISIBLE);
                        } else {
                            tv_build.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Result of the upgrade request (33046). An int 0 in the first 4 bytes starts
                // progressGo. Any other value, or a reply under 4 bytes, marks the record as
                // having a new build, shows the badge and shows a failure dialog.
                case 33047:
                    boolean isok = hasBytes(resp, 4) && ByteUtil.readInt(resp, 0) == 0;
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (!isok) {
                        hostBean.isNewBuild = true;
                        if (hostBean.did.equals(hostDevBean.did)) {
                            hostDevBean.isNewBuild = true;
                            tv_build.setVisibility(View.VISIBLE);
                        }
                        IoCtrl.showSharedDialog(HostSetting00Activity.this, HostSetting00Activity.this.getText(R.string.sys_info_update_fail).toString());
                    } else {
                        progressGo();
                    }
                    List<CameraMate> hostlist = OWN.own().getCameras();
                    for (CameraMate bean : hostlist) {
                        if (bean.did.equals(hostDevBean.did)) {
                        }
                    }
                    break;
                // Password change reply. A result of 0 forwards the new password to the server
                // through postNewPwd; otherwise the loading dialog closes with a failure message.
                case 819:
                    if (hasBytes(resp, 4) && ByteUtil.readInt(resp, 0) == 0) {
                        postNewPwd();
                    } else {
                        if (progress_dialog != null && progress_dialog.isShowing()) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                case 33167:
                    dealGetAlarmSrcResp(resp);
                    break;
                case 33165:
                    dealScreenPicResp(resp);
                    break;
                // Login reply; fewer than 4 bytes is ignored. A result of 0 sets online 2, clears
                // and saves any earlier wrong-password state, reads the feature flags, hides the
                // AP-mode rows and runs the queries for owners and access-2 shares.
                case 16:
                    if (!hasBytes(resp, 4)) {
                        break;
                    }
                    int loginResult = ByteUtil.readInt(resp, 0);
                    LogUtil2.i("----LOGIN：" + loginResult);
                    if (loginResult == 0) {
                        hostBean.online = 2;
                        if (hostBean.isWrongPwd) {
                            hostBean.isWrongPwd = false;
                            Device.onKey(hostBean.id, hostBean.pw);
                        }
                        //添加月录像
                        if (resp.length >= 12 && (resp[11] & 0x01) == 0x01) {
                            // Month recording support comes from bit 0 of byte 11, read only when
                            // the reply has 12 or more bytes; this path only sets it and never
                            // clears it.
                            hostBean.isSupportMonthFlag = true;
                        }
                        // Feature bits in byte 8: 0x01 plan, 0x02 reset, 0x04 ruler, 0x08 cloud
                        // record, 0x10 LED time, 0x20 LED view. Each flag follows its bit in the
                        // latest login reply.
                        if (resp.length > 8) {
                            hostBean.isSupportPlanFlag = (resp[8] & 1) == 1;
                            //新增重置设备功能
                            hostBean.isResetFlag = (resp[8] & 2) == 2;
                            //新增尺子
                            hostBean.isRulerViewFlag = (resp[8] & 4) == 4;
                            //云录像功能
                            hostBean.isCloudRecordFlag = (resp[8] & 8) == 8;
                            //LED点灯时间
                            hostBean.isLEDTime = (resp[8] & 0x10) == 0x10;
                            hostBean.isLEDView = (resp[8] & 0x20) == 0x20;
                        }
                        hostBean.isMobPush = true;
                        if (did.equals(DID)) {
                            if (progress_dialog != null && progress_dialog.isShowing()) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            if (hostDevBean.isApMode) {
                                tvDelete.setVisibility(View.GONE);
                                rl_host_share_setting.setVisibility(View.GONE);
                                rl_host_wifi_setting_reset.setVisibility(View.GONE);
                                rl_host_pwd.setVisibility(View.GONE);
                            }
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.connstus_connected));
                        }
                        if (hostDevBean != null) {
                            if (did.equals(hostDevBean.did) && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {
                                sendCmds();
                            }
                        }
                        break;
                    }
                    // Non-zero results are handled only outside host mode. A result of 3 sets
                    // online 5 and shows the max-connections message. Any other value marks a
                    // wrong password, sets online 3, disconnects and shows the rebind hint.
                    if (!DeviceTypeUtil.isHostMode(hostBean)) {
                        if (loginResult == 3) {
                            hostBean.online = 5;
                        } else {
                            hostBean.isWrongPwd = true;
                            hostBean.online = 3;
                            m_IpCamManager.disConnect(hostBean.did);
                        }
                        if (did.equals(DID)) {
                            if (progress_dialog != null && progress_dialog.isShowing()) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            if (loginResult == 3) {
                                IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.connstus_max_number));
                                break;
                            }
                            HintDialog hintDialog = HintDialog.create();
                            hintDialog.show(HostSetting00Activity.this, HostSetting00Activity.this.getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v1 -> hintDialog.dismiss());
                        }
                    }
                    break;
                // A battery reply needs at least 12 bytes: the level comes from bytes 0-3 and the
                // USB charging value from bytes 8-11.
                case 913:
                    if (hasBytes(resp, 12)) {
                        hostBean.nBattryLevel = ByteUtil.readInt(resp, 0);
                        hostBean.bUsbCharging = ByteUtil.readInt(resp, 8);
                    }
                    break;
                // Any reply here makes the LED settings entry visible and wires it to
                // LedSettingActivity; the value is only logged.
                case 1290: //灯使能状态上报
                    LogUtil2.i("获取led灯的状态:" + (int) new IoCtrl.BytePacket(resp).value);
                    ledSettingBtn.setVisibility(View.VISIBLE);
                    ledSettingBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HostSetting00Activity.this, LedSettingActivity.class);
                            intent.putExtra("did", DID);
                            startActivity(intent);
                        }
                    });
                    break;

                // For a reply of 5 or more bytes, byte 4 equal to 0 shows success and any other
                // value shows failure; isSwitchSet is then cleared.
                case 881:
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (resp.length > 4) {
                        boolean isSuccess = resp[4] == 0;
                        IoCtrl.showSharedDialog(HostSetting00Activity.this, isSuccess ? getString(R.string.host_setting_success) : getString(R.string.host_setting_fail));
                        isSwitchSet = false;
                    }
                    break;
                // Flip state: byte 4 equal to 0 means not flipped, and the state is stored under
                // "picture_flip". The first time, the change listener is attached only after
                // setChecked, so that reply sends no flip command; toggles after that call
                // switchflip.
                case 883:
                    if (resp.length > 4) {
                        if (resp[4] == 0) {
                            Prefs.put("picture_flip", false);
                            isSwitchSet = true;
                            switch_flip.setChecked(false);
                        } else {
                            isSwitchSet = true;
                            switch_flip.setChecked(true);
                            Prefs.put("picture_flip", true);
                        }
                    }
                    switch_flip.setOnCheckedChangeListener((buttonView, isChecked) -> switchflip(isChecked));

                    break;
                // Stores the LED mode from the first 4 bytes; LightAC receives it when the
                // dual-light row is clicked.
                case 33125:
                    if (hide_loading_req_time == 0 && progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (hasBytes(resp, 4)) {
                        LEDMode = ByteUtil.readInt(resp, 0);
                    }
                    break;
                // Pet tracking state: 0 turns the switch off and 1 turns it on; other values leave
                // the switch alone but are still stored. setChecked runs while petTrackStatus can
                // still be -1, so the first reply does not echo a set command.
                case 33173:
                    if (!hasBytes(resp, 4)) {
                        break;
                    }
                    int motionStatus = ByteUtil.readInt(resp, 0);
                    if (motionStatus == 0) {
                        switchPetTrack.setChecked(false);
                    } else if (motionStatus == 1) {
                        switchPetTrack.setChecked(true);
                    }
                    petTrackStatus = motionStatus;
                    LogUtil2.i("获取宠物跟踪状态:" + motionStatus);
                    break;
                // The set reply's first int decides the message: 0 shows success, anything else
                // shows failure.
                case 33175: //设置宠物跟踪的状态。。
                    if (!hasBytes(resp, 4)) {
                        break;
                    }
                    int isSetSuccess = ByteUtil.readInt(resp, 0);
                    if (isSetSuccess == 0) {
                        IoCtrl.showDialog(HostSetting00Activity.this, getString(R.string.host_setting_success));
                    } else {
                        IoCtrl.showDialog(HostSetting00Activity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                // The motion-flow row is shown when the status int is zero or more and the device
                // type is not excluded by isNoMotionFlowType.
                case 33147:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (hasBytes(resp, 4) && ByteUtil.readInt(resp, 0) >= 0 && !DeviceTypeUtil.isNoMotionFlowType(hostDevBean.dev_type)) {
                        rl_motionflow.setVisibility(View.VISIBLE);
                    }
                    break;
                // Stores the first int of the ICCID query reply on the record through
                // setGGGGState.
                case 33151:
                    if (hasBytes(resp, 4)) {
                        hostBean.setGGGGState(ByteUtil.readInt(resp, 0));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs the upgrade progress bar on a timer: each 1 s tick adds one step toward max, so with
     * max 130 the bar fills in about 130 s. At max the bar stays at 129 and checkVersionOnfinish
     * is set, so the next device-info reply (case 817) decides the outcome. Ticks stop early when
     * the dialog stops updating or isstartupdate is cleared.
     */
    public void progressGo() {
        progress = 0;
        // sendCmds reads this start time for its 50000 ms device-info gate.
        Prefs.put(DID + "begin_update_dev_", System.currentTimeMillis());
        isstartupdate = true;
        updateDialog = new UpdateProgressDialog();
        updateDialog.setListener(new UpdateProgressDialog.UpdateProgressListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onCancel() {
                // onResume reads this flag to treat the next device-info reply as the post-upgrade
                // check.
                Prefs.put(DID + "update_dev_cancel_did", true);
            }
        });
        updateDialog.init(HostSetting00Activity.this, max);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress++;
                    if (progress >= max && isstartupdate) {  //达到max后，保持在max-1位置
                        updateDialog.setProgress(max - 1);
                        checkVersionOnfinish = true; //标志，检查版本号
                        // For host mode, the base connection is stopped and KEEPUPDATECHECK is set
                        // instead of querying; sendCmds asks for device info on the next connected
                        // state (case 2). Other devices are asked directly.
                        if (DeviceTypeUtil.isHostMode(hostDevBean)) {
                            KEEPUPDATECHECK = true;
                            m_IpCamManager.keepBaseconnetStop(DID);
                        } else {
                            //获取设备信息
                            byte[] buff = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                            CMD_Head head = new CMD_Head(DID, 0, 816, buff);
                            m_IpCamManager.sendCmd(head);
                        }
                    } else {
                        if (updateDialog != null && updateDialog.isUpdating() && isstartupdate) {
                            updateDialog.setProgress(progress);
                            if (handler != null) {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }
                }
            }, 1000);
        }

    }


    /**
     * Row clicks. Most rows call checkHostState first, which always lets host mode through and
     * lets other devices through only at online 2. Several set isJumpO before opening a child
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteHost(hostDevBean);
                break;
            case R.id.rl_host_time_setting:
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("_did", DID);
                b.putString("dev_type", hostDevBean.dev_type);
                // The camera's time zone: the current app's settings page, whose device info page sets it.
                com.ixroto.base.data.entity.DeviceInfo info = com.ixroto.base.data.database.RoomDataBase.INSTANCE.getDeviceInfo(DID);
                // When no stored device info exists for DID, the click does nothing.
                if (info == null) return;
                Intent intent = new Intent(this, com.ixroto.setting.DeviceSettingActivity.class);
                intent.putExtras(b);
                intent.putExtra("deviceInfo", info);
                isJumpO = true;
                startActivity(intent);
                break;
            case R.id.rl_maintain:
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Intent i = new Intent(this, MaintainDeviceActivity.class);
                i.putExtra("_did", DID);
                i.putExtra("dev_type", hostDevBean.dev_type);
                isJumpO = true;
                startActivity(i);
                break;
            case R.id.rl_dev_info:
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Intent in = new Intent(this, SystemInfoActivity.class);
                in.putExtra("_did", DID);
                in.putExtra("dev_type", hostDevBean.dev_type);
                isJumpO = true;
                startActivity(in);
                break;
            case R.id.rl_host_motion_setting:
                if (hostDevBean == null) {
                    return;
                }
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }

                Intent alarmIntent = new Intent(this, AlarmSettingActivity.class);
                alarmIntent.putExtra("did", DID);
                alarmIntent.putExtra("dev_type", "alarmsound");
                isJumpO = true;
                startActivity(alarmIntent);
                break;
            case R.id.rl_host_mic_setting:
                if (hostDevBean == null) {
                    return;
                }
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Intent volumeIntent = new Intent(this, VolumeSettingActivity.class);
                volumeIntent.putExtra("did", DID);
                volumeIntent.putExtra("dev_type", "alarmsound");
                isJumpO = true;
                startActivity(volumeIntent);
                break;
            case R.id.rl_host_dual_light_setting:
                if (hostDevBean == null) {
                    return;
                }
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Intent lightIntent = new Intent(this, LightAC.class);
                lightIntent.putExtra("did", DID);
                lightIntent.putExtra("mode", LEDMode);
                startActivity(lightIntent);
                break;
            case R.id.rl_host_share_setting:
                if (hostDevBean == null) {
                    return;
                }
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                // A remote id of "-1" shows a hint instead of opening the share page.
                if (hostDevBean.getRemoteId().equals("-1")) {
                    HintDialog hintDialog = HintDialog.create();
                    hintDialog.show(this, getString(R.string.goto_share_device_error_title), getString(R.string.goto_share_device_error_content), getString(R.string.recode_setting_off), v1 -> hintDialog.dismiss());
                    return;
                }

                Intent shareIntent = new Intent(this, DeviceShareActivity.class);
                Bundle sb = new Bundle();
                sb.putString("_did", DID);
                sb.putString("dev_pwd", hostDevBean.pw);
                sb.putString("devId", hostDevBean.getRemoteId());
                sb.putString("hostName", hostDevBean.name);
                sb.putString("deviceType", hostDevBean.dev_type);
                shareIntent.putExtras(sb);
                isJumpO = true;
                startActivity(shareIntent);
                break;
            case R.id.rl_host_pwd:
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }

                // The confirm button closes the dialog only when sendCmdChangePW returns true, so
                // validation failures keep it open for correction.
                final PasswordDialog pwdDialog = new PasswordDialog();

                pwdDialog.show(this,
                        v1 -> pwdDialog.dismiss(),
                        v1 -> {
                            if (!sendCmdChangePW(pwdDialog.getOldPwd(), pwdDialog.getNewPwd(), pwdDialog.getConfirmPwd())) {
                                return;
                            }

                            pwdDialog.dismiss();
                        });
                break;
            case R.id.rl_host_recode_mode:
                // Host mode opens the work-mode page without a state check. Other devices need to
                // pass checkHostState and then open the record-mode page.
                if (hostDevBean == null) return;
                if (DeviceTypeUtil.isHostMode(hostDevBean)) {
                    Intent i5 = new Intent(this, KeepModelSetAC.class);
                    i5.putExtra("did", DID);
                    isJumpO = true;
                    startActivity(i5);
                } else {
                    if (!checkHostState(this, hostDevBean)) {
                        return;
                    }
                    Intent i5 = new Intent(this, RecordModeActivity.class);
                    i5.putExtra("_did", DID);
                    startActivity(i5);
                }
                break;
            case R.id.rl_host_wifi_setting:
                if (hostDevBean == null) {
                    return;
                }
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Intent i6 = new Intent(this, WifiSettingActivity.class);
                i6.putExtra("_did", DID);
                startActivity(i6);
                break;
            case R.id.rl_host_yt_setting:
                if (hostDevBean == null) {
                    return;
                }
                if (!checkHostState(this, hostDevBean)) {
                    return;
                }
                Intent i7 = new Intent(this, SettingAC.class);
                i7.putExtra("did", DID);
                startActivity(i7);
                break;
            case R.id.rl_service:
                if (!NetworkUtil2.isNetworkAvailable(this)) {
                    IoCtrl.showSharedDialog(this, getString(R.string.net_work_err));
                    return;
                }
                // Requires network; it then hands DID and the device type to
                // WXEntryActivity.longinAccountWx.
                WXEntryActivity.longinAccountWx(DID, hostDevBean.dev_type);
                break;
            case R.id.lcd_layout:
                LcdTimeOutSettingActivity.startLcdTimeOutSettingActivity(this, DID);
                break;
            case R.id.rl_motionflow:
                Intent moveTracker = new Intent(this, MoveTrackerActivity.class);
                moveTracker.putExtra("did", DID);
                startActivity(moveTracker);
                break;
            case R.id.rl_cloud_record:
                Intent mIntent = new Intent(this, CloudRecordActivity.class);
                mIntent.putExtra("did", DID);
                startActivity(mIntent);
                break;
            case R.id.rl_baozhang:
                Intent mIntent2 = new Intent(this, BaozhangActivity.class);
                mIntent2.putExtra("_did", DID);
                mIntent2.putExtra("dev_type", hostDevBean.dev_type);
                mIntent2.putExtra("iccid", hostDevBean.iccid);
                mIntent2.putExtra("devicePwd", hostDevBean.pw);
                mIntent2.putExtra("firmwareVersion", hostDevBean.versionBuild);
                startActivity(mIntent2);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostSetting(Opera.HostSettingClose open) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostSetting(Opera.HostSettingLEDMode mode) {
        LEDMode = mode.getMode();
    }

    /**
     * For this page's device only, reloads the host record and redraws the new-build badge with
     * the same owner/access-2 rule bindElement uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUpdate(Opera.CameraUpdateByDid bean) {
        if (bean.getDid().equals(hostDevBean.did)) {
            hostDevBean = OWN.own().getHost(DID);
            if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) && hostDevBean.isNewBuild) {
                tv_build.setVisibility(View.VISIBLE);
            } else {
                tv_build.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicesReset(Opera.DeviceReset pic) {
        finish();
    }

    /**
     * Writes every camera whose id is 99999999 into a JSON array of {did, pwd, name}, and
     * deleteHost saves the result under "olddevlist". With no such cameras the result is "[]"; a
     * JSONException leaves "".
     */
    private String createOldDevListJson() {
        String str = "";
        try {
            JSONArray jsonArrar = new JSONArray();
            List<CameraMate> shareDevBeans = OWN.own().getCameras();
            for (CameraMate bean : shareDevBeans) {
                if (bean.id == 99999999) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("did", bean.did);
                    jsonObj.put("pwd", bean.pw);
                    jsonObj.put("name", bean.name);
                    jsonArrar.put(jsonObj);
                }
            }
            str = jsonArrar.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Requires network, then asks for confirmation. A camera with id 99999999 is removed locally
     * at once: it is disconnected and its API dropped, its snapshot and mappings are cleared, it
     * leaves the camera list, the "olddevlist" JSON is rewritten, events are posted and the page
     * closes after 500 ms. Other cameras go through the server delete, whose answer reaches
     * webHandler as DELETE_DEV.
     */
    private void deleteHost(final CameraMate bean) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            IoCtrl.showSharedDialog(this, getString(R.string.net_work_err));
            return;
        }
        final ConfirmDialog2 d = new ConfirmDialog2();
        d.show(this, this.getText(R.string.dialog_hint).toString(), getString(R.string.host_delete_dev),
                getText(R.string.cancel).toString(), getText(R.string.host_delete).toString(),
                v -> d.dismiss(), v -> {
                    d.dismiss();
                    LogUtil2.i("-------删除id》" + bean.id);
                    if (bean.id == 99999999) {
                        Prefs.remove(this, bean.did + "_switch");
                        m_IpCamManager.disConnect(bean.did);
                        m_IpCamManager.removeApi(bean.did);
                        runOnUiThread(() -> {
                            if (bean != null) {
                                String did = bean.did;
                                EventBus2.get(this).post(new Opera.CameraAdapterRefresh(did));
                                //删除相关的图片
                                String picPath = AppState.getSnapshotPath(this, did);
                                if (picPath != null) {
                                    AppState.deleteFile(picPath);
                                }
                                Prefs.put(did + "snapshot", "");
                                //删除映射关系
                                List<Mapping> mappings = Mapping.onDeviceList(did);
                                // Mob mappings are deleted locally and covered together by one
                                // MappingDeleteTask built for the did. Other mappings are marked
                                // deleted, saved and sent with one task each.
                                boolean isNeedDeleteMob = false;
                                for (Mapping mapping : mappings) {
                                    if (mapping.getMob()) {
                                        mapping.delete();
                                        isNeedDeleteMob = true;
                                    } else {
                                        mapping.setDelete(true);
                                        mapping.save();
                                        new MappingDeleteTask(mapping);
                                    }
                                }

                                if (isNeedDeleteMob) {
                                    new MappingDeleteTask(Mapping.onSave(did));
                                }

                                OWN.own().getCameras().remove(bean);
                                String readdevstr = createOldDevListJson();
                                Log.i("BelsaTo", "delreaddevstr length:" + readdevstr.length());
                                Prefs.put("olddevlist", readdevstr);
                                IoCtrl.showSharedDialog(this, getString(R.string.host_delete_success));
                                EventBus2.get(this).post(new Opera.SaveResult(0));
                                EventBus2.get(this).post(new Opera.SaveResult(1));
                                EventBus2.get(this).post(new Opera.DeleteDev());
                            }
                        });
                        mHandler.postDelayed(() -> finish(), 500);
                    } else {
                        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_deleteing), false);
                        progress_dialog.show();
                        Map<String, String> pairs = new HashMap<>();
                        pairs.put("utoken", Prefs.getString("token", ""));
                        pairs.put("did", CryptoUtil.encrypt(hostDevBean.did));
                        pairs.put("isShareDevice", hostDevBean.isShareDevice ? "true" : "false");
                        pairs.put("shareDeviceId", Integer.toString(hostDevBean.shareDeviceId));
                        pairs.put("masterId", Integer.toString(hostDevBean.shareMasterId));
                        Map<String, String> map = new HashMap<>();
                        map.put("url", Power.Url.API_DEV_DEL_URL);
                        new HttpPostTask(webHandler, DELETE_DEV).execute(map, pairs);
                    }
                });
        d.setColor(getResources().getColor(R.color.color_red_theme_us));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the rows and sets their visibility from the host record, which onCreate guarantees is
     * present. Later blocks override earlier ones, so order matters: for example, the record-only
     * block at the end hides rows that earlier checks may have shown.
     */
    private void bindElement() {
        mAdContainer = findViewById(R.id.ad_container);
        loadAdgo2();
        TitleView title = (TitleView) findViewById(R.id.acHostSettingTitle);
        title.onData(R.string.host_setting_title);
        title.onBack((Activity) this);
        title.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.getBackView().setImageResource(R.mipmap.add_dev_back);
        rl_baozhang = (RelativeLayout) findViewById(R.id.rl_baozhang);
        if (hostDevBean.isApMode) {
            rl_baozhang.setVisibility(View.GONE);
        }
        rl_baozhang.setOnClickListener(this);
        rl_host_time_setting = (RelativeLayout) findViewById(R.id.rl_host_time_setting);
        rl_host_time_setting.setOnClickListener(this);
        rl_maintain = (RelativeLayout) findViewById(R.id.rl_maintain);
        rl_maintain.setOnClickListener(this);
        rl_dev_info = (RelativeLayout) findViewById(R.id.rl_dev_info);
        rl_dev_info.setOnClickListener(this);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        rl_motionflow = (RelativeLayout) findViewById(R.id.rl_motionflow);
        tvDid = ((TextView) findViewById(R.id.tv_host_dev_did));
        rl_motionflow.setOnClickListener(this);
        if (hostDevBean.isApMode && hostDevBean.online == 2) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }
        rl_host_motion_setting = (RelativeLayout) findViewById(R.id.rl_host_motion_setting);
        rl_host_motion_setting.setOnClickListener(this);
        rl_host_loudspeaker_setting = (RelativeLayout) findViewById(R.id.rl_host_loudsperker_setting);
        rl_host_loudspeaker_setting.setOnClickListener(this);
        rl_host_mic_setting = (RelativeLayout) findViewById(R.id.rl_host_mic_setting);
        rl_host_mic_setting.setOnClickListener(this);
        rl_host_dual_light_setting = (RelativeLayout) findViewById(R.id.rl_host_dual_light_setting);
        rl_host_dual_light_setting.setOnClickListener(this);
        rl_host_dual_light_setting.setVisibility(View.GONE);
        rl_host_share_setting = (RelativeLayout) findViewById(R.id.rl_host_share_setting);
        rl_host_share_setting.setOnClickListener(this);
        rl_host_pwd = (RelativeLayout) findViewById(R.id.rl_host_pwd);
        rl_host_pwd.setOnClickListener(this);
        rl_flip = (RelativeLayout) findViewById(R.id.rl_flip);

        tv_build = (TextView) findViewById(R.id.tv_build);
        switch_flip = (SwitchButton) findViewById(R.id.switch_flip);
        tv_set_recode = (TextView) findViewById(R.id.tv_set_recode);
        // Field names and layout ids cross: rl_host_wifi_setting holds the record-mode row and
        // rl_host_wifi_setting_reset holds the wifi row. onClick routes by view id.
        rl_host_wifi_setting = (RelativeLayout) findViewById(R.id.rl_host_recode_mode);
        rl_host_wifi_setting.setOnClickListener(this);
        rl_host_yt_setting = (RelativeLayout) findViewById(R.id.rl_host_yt_setting);
        rl_host_yt_setting.setOnClickListener(this);
        rl_host_wifi_setting_reset = (RelativeLayout) findViewById(R.id.rl_host_wifi_setting);
        rl_host_wifi_setting_reset.setOnClickListener(this);
        lcd_layout = (RelativeLayout) findViewById(R.id.lcd_layout);
        lcd_layout.setOnClickListener(this);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        if (GGGGUtil.isGGGGType(devType)) {
            rl_service.setVisibility(View.VISIBLE);
        }
        rl_service.setOnClickListener(this);
        alarmRingtoneLayout = (RelativeLayout) findViewById(R.id.rl_host_alarm_ringtone);
        backgroundSetLayout = (RelativeLayout) findViewById(R.id.rl_background_set);
        petTrackingLayout = (RelativeLayout) findViewById(R.id.rl_pet_tracking);

        switchPetTrack = findViewById(R.id.switch_pet_track);
        // Sends a change only after a pet-tracking state has been read from the device.
        switchPetTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (petTrackStatus != -1) {
                onSwitchPetTrack(isChecked);
            }
        });
        if (DeviceTypeUtil.isPetTrackType(hostDevBean.dev_type)) {
            petTrackingLayout.setVisibility(View.VISIBLE);
        }


        streetLampLayout = (RelativeLayout) findViewById(R.id.street_lamp_rl);
        if (DeviceTypeUtil.isStreetLampType(hostDevBean.dev_type)) {
            streetLampLayout.setVisibility(View.VISIBLE);
            streetLampLayout.setOnClickListener(view -> {
                Intent intent = new Intent(this, StreetLampSetActivity.class);
                intent.putExtra("did", DID);
                startActivity(intent);
            });
        }

        aiAideLayout = (RelativeLayout) findViewById(R.id.ai_aide_rl);
        if (hostDevBean.isSupportLocalAI) {
            aiAideLayout.setVisibility(View.VISIBLE);
        }
        aiAideLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, AiAideSetAactivity.class);
            intent.putExtra("did", DID);
            startActivity(intent);
        });

        if (DeviceTypeUtil.isYtHidden(hostDevBean.dev_type)) {
            rl_host_yt_setting.setVisibility(View.GONE);
        }

        if (DeviceTypeUtil.isLcdType(devType)) {
            if (!DeviceTypeUtil.isNotLcdType(devType)) {
                lcd_layout.setVisibility(View.VISIBLE);
            }
        }

        if (hostDevBean.isApMode) {
            rl_host_share_setting.setVisibility(View.GONE);
            rl_host_wifi_setting_reset.setVisibility(View.GONE);
            rl_host_pwd.setVisibility(View.GONE);
        }

        if ("18".equals(hostDevBean.dev_type) && hostDevBean.isShareDevice && hostDevBean.access == 1) {
            rl_host_share_setting.setVisibility(View.GONE);
        }
        if (((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) && hostDevBean.isNewBuild) {
            tv_build.setVisibility(View.VISIBLE);
        } else {
            tv_build.setVisibility(View.GONE);
        }

        rl_cloud_record = (RelativeLayout) findViewById(R.id.rl_cloud_record);
        rl_cloud_record.setOnClickListener(this);
        tv_buildiccid_ = (TextView) findViewById(R.id.tv_buildiccid_);
        rl_dev_iccid_info = (RelativeLayout) findViewById(R.id.rl_dev_iccid_info);

        //*分享
        if (hostDevBean.isShareDevice && hostDevBean.access == 1) {
            // An access-1 share loses every configuration row. Host mode loses the password, flip
            // and wifi rows and relabels the record row as the work mode.
            rl_dev_info.setVisibility(View.GONE);
            rl_host_pwd.setVisibility(View.GONE);
            rl_host_share_setting.setVisibility(View.GONE);
            rl_host_time_setting.setVisibility(View.GONE);
            rl_host_wifi_setting.setVisibility(View.GONE);
            rl_host_wifi_setting_reset.setVisibility(View.GONE);
            rl_maintain.setVisibility(View.GONE);
            rl_flip.setVisibility(View.GONE);
        } else if (DeviceTypeUtil.isHostMode(hostDevBean)) {
            rl_host_pwd.setVisibility(View.GONE);
            rl_flip.setVisibility(View.GONE);
            tv_set_recode.setText(R.string.model_work);
            rl_host_wifi_setting_reset.setVisibility(View.GONE);
        } else {
            tv_set_recode.setText(R.string.host_setting_recode_mode);
        }
        if (hostDevBean.isShareDevice) {
            rl_host_share_setting.setVisibility(View.GONE);
        }

        // The cloud record row is hidden when LocaleChecker reports cloud unavailable, the cloud
        // status is "-1" or "-2", the device is an access-1 share or in AP mode, or its id is
        // 99999999.
        if (!LocaleChecker.isCloudAvailable() || hostDevBean.cloudstatus.equals("-2") || hostDevBean.cloudstatus.equals("-1") || (hostDevBean.isShareDevice && hostDevBean.access == 1) || hostDevBean.isApMode || hostDevBean.id == 99999999) {
            rl_cloud_record.setVisibility(View.GONE);
        }

        // GGGG owners and access-2 shares see the ICCID row in place of the wifi row; a null iccid
        // shows empty text.
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type) && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {
            rl_host_wifi_setting_reset.setVisibility(View.GONE);
            rl_dev_iccid_info.setVisibility(View.VISIBLE);
            if (hostDevBean == null || hostDevBean.iccid == null || hostDevBean.iccid == "") {
                tv_buildiccid_.setText("");
            } else {
                tv_buildiccid_.setText(hostDevBean.iccid);
            }
            tv_buildiccid_.setVisibility(View.VISIBLE);
        }
        ledSettingBtn = findViewById(R.id.ly_led_setting);

        if (DeviceTypeUtil.isRecordOnlyType(devType)) {
            rl_host_wifi_setting_reset.setVisibility(View.GONE);
            rl_host_yt_setting.setVisibility(View.GONE);
            rl_host_time_setting.setVisibility(View.GONE);
            rl_host_wifi_setting.setVisibility(View.GONE); //录像模式
            rl_host_mic_setting.setVisibility(View.GONE); //麦克风
            rl_maintain.setVisibility(View.GONE);
            rl_baozhang.setVisibility(View.GONE);
        }
    }

    /**
     * Validates in order, showing one message per failure and returning false. The trimmed old
     * password must equal the stored one; the new one must not be empty; confirm must equal the
     * trimmed new one; the new one must differ from the old; it must not be "123"; and it must
     * contain no ' or &. An unreachable device shows a reconnect message but returns true, so the
     * dialog closes. Otherwise command 818 is sent, and case 819 continues the flow.
     */
    private boolean sendCmdChangePW(String old, String newPwd, String confirm) {
        if (!TextUtils.isEmpty(old) && old.trim().equals(hostDevBean.pw)) {
            if (TextUtils.isEmpty(newPwd)) {//newPwd
                IoCtrl.showSharedDialog(this, getString(R.string.host_setting_old_pwd_empt));
                return false;
            }
            if (TextUtils.isEmpty(confirm) || !newPwd.trim().equals(confirm)) {
                IoCtrl.showSharedDialog(this, this.getString(R.string.host_setting_comfirm_err));
                return false;
            }
            if (old.trim().equals(confirm) || old.trim().equals(newPwd)) {
                IoCtrl.showSharedDialog(this, getString(R.string.host_setting_new_old_same));
                return false;
            }
            if (newPwd.equals("123")) {
                IoCtrl.showSharedDialog(this, getString(R.string.login_pwd_default_rule));
                return false;
            }
            if (newPwd.contains("\'") || newPwd.contains("&")) {
                IoCtrl.showSharedDialog(this, getString(R.string.check_pwd_contain_spec_char));
                return false;
            }
            if (!checkHostState(this, hostDevBean)) {
                IoCtrl.showSharedDialog(this, getString(R.string.host_dev_reconnect));
                return true;
            }
            progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.dialog_loading), false);
            progress_dialog.show();
            //新旧密码组包
            newPWD = newPwd;
            oldPWD = old;
            // The passwords go out as typed, without trimming. Example: a new " abc " with confirm
            // "abc" passes validation, and " abc " is what is sent and later saved.
            byte[] edata = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(old, newPwd);
            CMD_Head head = new CMD_Head(DID, 0, 818, edata);
            m_IpCamManager.sendCmd(head);
            return true;
        } else {
            IoCtrl.showSharedDialog(this, getString(R.string.host_setting_old_pwd_err));
            return false;
        }
    }

    /**
     * A flip on sends mode byte 3 and off sends 0, for the record's channel, with command 880. It
     * does nothing when checkHostState fails.
     */
    private void switchflip(boolean isFlip) {
        if (!checkHostState(this, hostDevBean)) {
            return;
        }
        LogUtil2.i("----执行翻转设置");
        byte[] edata = AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(hostDevBean.ch, isFlip ? (byte) 3 : (byte) 0);
        CMD_Head head = new CMD_Head(DID, 0, 880, edata);
        m_IpCamManager.sendCmd(head);
    }

    /**
     * Sends 1 to turn pet tracking on and 0 to turn it off, with command 33174.
     */
    private void onSwitchPetTrack(boolean checked) {
        if (checked) {
            byte[] edata = IoCtrl.PetTrackPacket.packInt(1);
            CMD_Head head = new CMD_Head(DID, 0, 33174, edata);
            m_IpCamManager.sendCmd(head);
        } else {
            byte[] edata = IoCtrl.PetTrackPacket.packInt(0);
            CMD_Head head = new CMD_Head(DID, 0, 33174, edata);
            m_IpCamManager.sendCmd(head);
        }
    }

    /**
     * Host-mode devices always pass. Others pass only at online 2. Online 1 and 0 show a
     * connecting or disconnected message, 3 shows the rebind hint, and any other value, such as 5
     * after a max-connections login, fails with no message. The mode comes from hostDevBean, while
     * online is read from bean.
     */
    public boolean checkHostState(Context context, CameraMate bean) {
        if (!DeviceTypeUtil.isHostMode(hostDevBean)) {
            if (bean.online == 2) {
                return true;
            } else if (bean.online == 1) {
                IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
                return false;
            } else if (bean.online == 3) {
                HintDialog hintDialog = HintDialog.create();
                hintDialog.show(HostSetting00Activity.this, HostSetting00Activity.this.getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> hintDialog.dismiss());
                return false;
            } else if (bean.online == 0) {
                IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
            }
            return false;
        }
        return true;
    }

    /**
     * Packs each reply for this page's DID into a message for handler, so all view work happens on
     * the main thread. Replies for other devices are dropped, and only the first ioCtrlType is
     * used as the message code.
     */
    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response != null) {
            Ret_Cmd ret = p2p_action_response.ret_CmdIn;
            byte[] data = ret.data;
            int[] type = ret.ioCtrlType;
            String did = p2p_action_response.did;
            if (!did.equals(DID)) {
                return;
            }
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
     * UDP-back callbacks are ignored. Otherwise the connection state code becomes msg.what, and
     * the reply bytes are null.
     */
    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response.isUdpBack) return;
        if (p2p_action_response != null) {
            String did = p2p_action_response.did;
            if (!did.equals(DID)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = p2p_action_response.ret_Connect;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {
    }

    /**
     * The version saved before an upgrade, also stored under DID + "before_update_dev_version" so
     * the comparison in case 817 can read it back.
     */
    private String versionOld = "";
    /**
     * Set when the progress timer reaches max and cleared by the next device-info reply.
     */
    private boolean checkVersionOnfinish = false;
    String updateDetail = "";
    /**
     * The number of one-second ticks the upgrade progress bar runs before the version is checked.
     */
    public int max = 130;
    public int progress = 0;

    /**
     * Asks VersionChecker about the current versionBuild; its answer reaches updateHandler.
     */
    private void versionCheck() {
        LogUtil2.d("---versionCheck");
        VersionChecker.check(hostDevBean, hostDevBean.versionBuild, updateHandler, "2", 1);
    }

    /**
     * Reconnects: marks ruler, month, plan and cloud support as true, stops the base connection,
     * sets the same connect model as onCreate and connects on a TaskExecutor thread.
     */
    private void keepSendConnect() {//从新连接
        hostDevBean.isRulerViewFlag = true;
        hostDevBean.isSupportMonthFlag = true;
        hostDevBean.isSupportPlanFlag = true;
        hostDevBean.isCloudRecordFlag = true;
        m_IpCamManager.keepBaseconnetStop(hostDevBean.did);
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        } else {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
        }
        TaskExecutor.getInstance().execute(() -> m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw));
    }

    /**
     * Handles server answers by request code: DELETE_DEV, 2 for the password change, and
     * REQ_AIVOICE_FLG. Any exception while parsing is caught and printed, so a malformed answer
     * changes nothing further.
     */
    private final Handler webHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case DELETE_DEV:
                        //隐藏进度条
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        if (msg.obj == null) {
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.sys_err));
                            return;
                        }
                        Log.i("BelsaTo", "DELETE_DEV:" + msg.obj.toString());
                        Gson gson = new Gson();
                        GsonResultBean resultBean = gson.fromJson(msg.obj.toString(), new TypeToken<GsonResultBean<String>>() {
                        }.getType());
                        String retCode = resultBean.getStatus();
                        if (resultBean.getStatus() == null) {
                            return;
                        }
                        // On success, a device this user owns is sent reset command 33044 with
                        // value 1, then a 500 ms pause follows before deleteMethod runs on a
                        // TaskExecutor thread.
                        if ("0".equals(retCode)) {//删除成功
                            if (!hostDevBean.isShareDevice) {
                                byte buff1[] = AVIOCTRLDEFs.SMsgAVIoctrlSetResetReq.parseContent(1);
                                CMD_Head head1 = new CMD_Head(DID, 0, 33044, buff1);
                                m_IpCamManager.sendCmd(head1);
                                Thread.sleep(500);
                            }

                            TaskExecutor.getInstance().execute(() -> deleteMethod());
                        } else if ("-1".equals(retCode)) {//删除 平台出错
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.platform_error));
                        } else if ("-2".equals(retCode)) {//删除 失败
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.delete_device_failed));
                        } else if ("-3".equals(retCode)) {//token 失效
                            EventBus2.get(HostSetting00Activity.this).post(new Opera.CameraDisConnect());
                            HintDialog hintDialog = HintDialog.create();
                            hintDialog.show(HostSetting00Activity.this, HostSetting00Activity.this.getText(R.string.dialog_hint).toString(), getString(R.string.the_token_overdue_invalid), getString(R.string.ok), v -> {
                                hintDialog.dismiss();
                                AppState.logout(HostSetting00Activity.this);
                            });
                        } else if ("-4".equals(retCode)) {
                            //未登陆
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.not_login));
                        }
                        break;
                    case 2: //修改设备密码
                        if (progress_dialog != null && progress_dialog.isShowing()) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        if (msg.obj == null) {
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.sys_err));
                            return;
                        }
                        Gson gson1 = new Gson();
                        String statuscode = ((GsonResultBean<String>) gson1.fromJson(msg.obj.toString(), new TypeToken<GsonResultBean<String>>() {
                        }.getType())).getStatus();
                        Log.i("BelsaTo", "edit password json:" + msg.obj.toString());
                        // Success saves the new password to the record and the database, then
                        // disconnects; later logins in case 2 use the record's password. Other
                        // codes besides "-3" offer a retry that posts the same password again.
                        if ("0".equals(statuscode)) {
                            hostDevBean.pw = newPWD;
                            Device.onKey(hostDevBean.id, newPWD);
                            IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.host_setting_success));
                            m_IpCamManager.disConnect(hostDevBean.did);
                        } else if ("-3".equals(statuscode)) {//token 失效
                            EventBus2.get(HostSetting00Activity.this).post(new Opera.CameraDisConnect());
                            HintDialog hintDialog = HintDialog.create();
                            hintDialog.show(HostSetting00Activity.this, HostSetting00Activity.this.getText(R.string.dialog_hint).toString(), getString(R.string.the_token_overdue_invalid), getString(R.string.ok), v -> {
                                hintDialog.dismiss();
                                AppState.logout(HostSetting00Activity.this);
                            });
                        } else {
                            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2();
                            confirmDialog2.show(HostSetting00Activity.this, getText(R.string.dialog_hint).toString(), getString(R.string.host_setting_fail),
                                    getText(R.string.cancel).toString(), getText(R.string.ac_setting_again).toString(), v -> confirmDialog2.dismiss(), v -> {
                                        confirmDialog2.dismiss();
                                        postNewPwd();
                                    });
                        }
                        break;
                    case REQ_AIVOICE_FLG:
                        if (msg.obj != null) {
                            dealAIVoiceFlgResp(msg.obj.toString());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on a TaskExecutor thread after the server confirms the delete. The disconnect runs on
     * its own thread, and the toast, DeleteDev event and delayed finish go through runOnUiThread.
     */
    private void deleteMethod() {
        LitePal.delete(Device.class, hostDevBean.id);
        Prefs.remove(this, hostDevBean.did + "_switch");
        if (hostDevBean != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    m_IpCamManager.disConnect(hostDevBean.did);
                }
            }).start();

            String did = hostDevBean.did;
            LogUtil2.i("----hostDevBean,id>" + hostDevBean.id + ",isShare:" + hostDevBean.isShareDevice);
            EventBus2.get(this).post(new Opera.CameraAdapterRefresh(did));
            //删除相关的图片
            String picPath = AppState.getSnapshotPath(this, did);
            if (picPath != null) {
                AppState.deleteFile(picPath);
            }
            Prefs.put(did + "snapshot", "");
            //删除映射关系
            List<Mapping> mappings = Mapping.onDeviceList(did);
            for (Mapping mapping : mappings) {
                LogUtil2.i("------数据库设备信息:" + mapping.getDevice() + ",getMob:" + mapping.getMob() + ",Friend:" + mapping.getFriend() + ",类型：" + mapping.getMode() + ",mappingId:" + mapping.getMapping());
                if (mapping.getMob()) {
                    mapping.delete();
                    // A receiver share (access 1) whose mob mapping has a mapping id gets a delete
                    // task built from the device and that id. Other mob mappings get one built
                    // from the did, with one task per mob mapping.
                    if (!TextUtils.isEmpty(mapping.getMapping()) && hostDevBean.isShareDevice && hostDevBean.access == 1) { //分享接收者
                        new MappingDeleteTask(Mapping.onSave(mapping.getDevice(), mapping.getMapping(), true, true));
                    } else {
                        new MappingDeleteTask(Mapping.onSave(did));
                    }
                } else {
                    mapping.setDelete(true);
                    mapping.save();
                    new MappingDeleteTask(mapping);
                }
            }

            // Removing the record from the shared camera list and dropping its API keep other
            // pages from reusing this device.
            OWN.own().getCameras().remove(hostDevBean);
            m_IpCamManager.removeApi(hostDevBean.did);
            EventBus2.get(this).post(new Opera.SaveResult(0));
            EventBus2.get(this).post(new Opera.SaveResult(1));

            runOnUiThread(() -> {
                IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.host_delete_success));
                EventBus2.get(this).post(new Opera.DeleteDev());
                if (mHandler != null) {
                    mHandler.postDelayed(() -> finish(), 500);
                }
            });
        }
    }


    /**
     * Sends a 180 s keep-alive. If isInForeground reports false, it reposts itself on mHandler
     * after 175000 ms. If it reports true, it ends the cycle, sets isSendKeepCmd false so the
     * connected case can restart it, and, unless the page was opened from "real", calls
     * KeepAliveSender with 2. Once mHandler is null, the send still happens but nothing is
     * reposted.
     */
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {

            LogUtil2.i("-----HostSetting00Activity 下发180s保活指令");
            isSendKeepCmd = true;
            m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
            if (mHandler != null) {
                if (!AppForegroundChecker.isInForeground(getApplicationContext())) {
                    isSendKeepCmd = true;
                    isBackground = false;
                    mHandler.postDelayed(this, (ALIVE_VALUE - 5) * 1000);
                } else {
                    isSendKeepCmd = false;
                    isBackground = true;
                    if (!"real".equals(from)) {
                        KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
                    }
                }
            }
        }
    };
    private String newPWD, oldPWD;

    /* 版本升级进度条*/
    UpdateProgressDialog updateDialog = null;
    /**
     * True from progressGo, or from a cancelled upgrade seen in onResume, until the next
     * device-info reply ends the check.
     */
    public boolean isstartupdate = false;
    /**
     * Set when the upgrade timer reaches max for a host-mode device.
     */
    public boolean KEEPUPDATECHECK = false;

    /**
     * The firmware check's answer (a VersionArray at message 199): the badge, and the upgrade dialog
     * when this device has a newer firmware (HostSettingFirmwareHandler).
     */
    private Handler updateHandler = new HostSettingFirmwareHandler(this);

    /**
     * Builds the battery-level request through CMDUtil for this device and sends it on the current
     * link.
     */
    private void sendBattayCmd() {
        CMD_Head head = CMDUtil.deviceBattryLevelReq(hostDevBean.did);
        m_IpCamManager.sendCmd(head);
    }

    /**
     * Case 1 parses a JSON result. A "status" of "0" resets DID + "_soundIndex" to 0 and shows
     * success, another status shows failure, and a missing status shows the "error" field. UPDATA
     * shows a loading dialog and sends upgrade request 33046 with value 0 when checkHostState
     * passes. The handler also runs the delayed finish, the onPause delay and the keep-alive
     * reposts.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject tRet = new JSONObject(msg.obj.toString());
                            if (tRet.has("status")) {
                                String status = tRet.getString("status");
                                if (status != null) {
                                    if ("0".equals(status)) {
                                        Prefs.put(DID + "_soundIndex", 0);
                                        IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.host_setting_success));
                                    } else {
                                        IoCtrl.showSharedDialog(HostSetting00Activity.this, getString(R.string.host_setting_fail));
                                    }
                                } else {
                                    IoCtrl.showSharedDialog(HostSetting00Activity.this, tRet.getString("error"));
                                }
                            } else {
                                IoCtrl.showSharedDialog(HostSetting00Activity.this, tRet.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case UPDATA:
                    if (checkHostState(HostSetting00Activity.this, hostDevBean)) {
                        progress_dialog = new ProgressDialogMesg(HostSetting00Activity.this, getString(R.string.dialog_loading), false);
                        progress_dialog.show();
                        byte[] buff = AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq.parseContent(0);
                        CMD_Head head = new CMD_Head(DID, 0, 33046, buff);
                        m_IpCamManager.sendCmd(head);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set when the background picture page is opened; from then on sendCmds returns at once for
     * this instance.
     */
    private boolean isBackgroundSet = false;


    /**
     * Expects {"code":..., "data":...}. Only code "200" with data longer than 2 characters (more
     * than "{}") is read, and a non-zero isExposure marks AI voice support. Example: data
     * {"isExposure":0} clears it. A missing field throws, and webHandler catches the exception.
     */
    private void dealAIVoiceFlgResp(String value) {
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(value);
        String jsonStr = jsonObject.get("code").toString();
        if ("200".equals(jsonStr)) {
            String rsJson = jsonObject.get("data").toString();
            if (rsJson.length() > 2) {
                int exposure = (Integer) JSON.parseObject(rsJson).get("isExposure");
                hostDevBean.isSupportAIVoice = exposure != 0;
            }
        }

    }

    /**
     * Sends a one-byte 0 payload with command 1289; case 1290 shows the LED settings entry.
     */
    private void getLedState() {
        byte[] data = IoCtrl.BytePacket.packByte((byte) 0);
        CMD_Head head = new CMD_Head(DID, 0, 1289, data);
        m_IpCamManager.sendCmd(head);
        LogUtil2.d("发送获取led命令");
    }

    /**
     * Sends a padded int 0 with command 33166; case 33167 passes the reply to dealGetAlarmSrcResp.
     */
    private void getAlarmRingtone() {
        byte[] data = IoCtrl.PaddedIntPacket.packInt(0);
        CMD_Head head = new CMD_Head(DID, 0, 33166, data);
        m_IpCamManager.sendCmd(head);
        LogUtil2.i("发送获取报警音源命令");
    }

    /**
     * Sends int 0 with command 33164; case 33165 passes the reply to dealScreenPicResp.
     */
    private void getBackgroudIcon() {
        byte[] data = IoCtrl.PicturePacket.packInt(0);
        CMD_Head head = new CMD_Head(DID, 0, 33164, data);
        m_IpCamManager.sendCmd(head);
        LogUtil2.i("发送获取背景图片命令");
    }

    /**
     * Needs at least 8 bytes: the ringtone count, then the selected index. Only a count above 1
     * shows the ringtone row: 3 shows it, while 1 leaves it hidden. The selected index is only
     * logged.
     */
    private void dealGetAlarmSrcResp(byte[] data) {
        if (!hasBytes(data, 8)) {
            return;
        }
        int alarmRingCount = ByteUtil.readInt(data, 0);
        int ringSelectMode = ByteUtil.readInt(data, 4);
        if (alarmRingCount > 1) {
            alarmRingtoneLayout.setVisibility(View.VISIBLE);
            alarmRingtoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HostSetting00Activity.this, AlarmRingtoneActivity.class);
                    intent.putExtra("did", DID);
                    startActivity(intent);
                }
            });
        }
        LogUtil2.i("报警音源回调：" + alarmRingCount + " selectIndex： " + ringSelectMode);
    }

    /**
     * Null-safe length check used before every ByteUtil read: both null and a 3-byte array checked
     * for length 4 give false.
     */
    private static boolean hasBytes(byte[] data, int length) {
        return data != null && data.length >= length;
    }

    /**
     * A result of 0 in the first 4 bytes shows the background row. Opening that page sets
     * isBackgroundSet, which stops later sendCmds queries.
     */
    private void dealScreenPicResp(byte[] data) {
        if (hasBytes(data, 4) && ByteUtil.readInt(data, 0) == 0) {
            backgroundSetLayout.setVisibility(View.VISIBLE);
            backgroundSetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HostSetting00Activity.this, BackgroudSetActivity.class);
                    intent.putExtra("did", DID);
                    startActivity(intent);
                    isBackgroundSet = true;
                }
            });
        }
    }

    /**
     * Sends int 0 with command 33172; case 33173 sets the switch from the reply.
     */
    private void getPetTrack() {
        byte[] data = IoCtrl.PetTrackPacket.packInt(0);
        CMD_Head head = new CMD_Head(DID, 0, 33172, data);
        m_IpCamManager.sendCmd(head);
        LogUtil2.i("发送获取宠物跟踪命令");
    }

    /**
     * Called from bindElement before the rows are bound. A loaded ad is added to ad_container; the
     * failure, close and click callbacks take no action.
     */
    private void loadAdgo2() {
        informationFlowAd = new AdLoader();
        informationFlowAd.load(this, "YOUR_AD_UNIT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(Object o) {
                //加载成功
                FrameLayout ad = (FrameLayout) o;
                mAdContainer.addView(ad);
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }
}
