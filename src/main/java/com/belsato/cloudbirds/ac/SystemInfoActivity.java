/*
 * Shows a camera's device-information screen and runs its firmware upgrade, TF-card format and
 * rename flows over the IpCamManager command channel. onCreate resolves the device from the
 * intent's "_did", registers this activity as the IpCamInterFace listener and, for owned devices
 * or shared ones with access 2, sends the device-info and LAN-IP queries. onCmdIn and onConnect
 * pass replies for this device to the main-thread handler, which switches on the command or
 * connection code and updates the views and the shared CameraMate. Upgrade progress is a
 * one-second ticker in progressGo, and the outcome is judged when the next device-info reply
 * arrives, using flags and Prefs keys prefixed by the device id. Renames go to a web API through
 * webHandler, and version checks come back through updateHandler.
 */
package com.belsato.cloudbirds.ac;

import android.animation.ObjectAnimator;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.DevNameDialog;
import com.belsato.cloudbirds.ui.dialog.DialogEntry;
import com.belsato.cloudbirds.ui.dialog.UpdateProgressDialog;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.AppState;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.StringUtils;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.cloud.web.VersionChecker;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.NetVersionBean;
import com.belsato.own.md.net.VersionArray;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.gson.Gson;
import com.ixroto.base.extra.NameCheckExtKt;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoActivity extends AppCompatActivity implements IpCamInterFace, View.OnClickListener {
    /**
     * Blocking loading dialog shared by every request flow here; whichever reply arrives first
     * dismisses it and sets it back to null, so later replies skip the dismiss and its toast.
     */
    private ProgressDialogMesg progress_dialog = null;
    private ProgressDialogMesg dialogMesg;
    /**
     * The device's CameraMate from OWN; handler branches write flags and versions straight into
     * it, so other screens reading the same object see the changes.
     */
    private CameraMate hostDevBean;
    private String DID;// 设备ID
    private IpCamManager m_IpCamManager = null;
    private TextView tv_lan;
    private TextView tv_mode;
    private TextView tv_vendor;
    private TextView tv_version;
    private TextView tv_total_size;
    private TextView tv_avilible_size;
    private TextView tv_nvr_version;
    private TextView tv_tfcard_state;
    private EditText et_host_name;
    private ImageButton ibtn_setting_host_name;
    private String newname;
    /**
     * True while no newer firmware is known; the version row's click handler opens the upgrade
     * dialog only when this is false.
     */
    private boolean isNew = true;
    private TextView tv_line_ip;
    private RelativeLayout rl_lan;
    private RelativeLayout rl_use_shouce;
    private RelativeLayout rl_version;
    private String dev_type;
    /**
     * Keep-alive period in seconds sent to battery devices; keepAliveRun reschedules itself 5
     * seconds earlier than this.
     */
    private final int ALIVE_VALUE = 60;
    private String updateDetail = "";
    /**
     * Number of one-second ticks the simulated upgrade progress runs before the device is queried
     * for its new version, about 130 seconds.
     */
    public int max = 130;
    public int progress = 0;
    UpdateProgressDialog updateDialog = null;
    /**
     * Set while an upgrade is in progress or was left unfinished; it makes the next parsed
     * device-info reply count as the upgrade result instead of starting a normal version check.
     */
    public boolean isstartupdate = false;
    /**
     * Set after a successful TF-card format so the next device-info reply with no card size is
     * queried again instead of being shown.
     */
    public boolean TFAbnormal = false;
    /**
     * Set when the upgrade ticker reaches max, marking the following device-info reply as the
     * post-upgrade check.
     */
    private boolean checkVersionOnfinish = false;
    /**
     * Firmware version without the "V" prefix, saved before an upgrade and later compared with the
     * reported version to tell whether the upgrade changed anything.
     */
    private String versionOld = "";
    public boolean KEEPUPDATECHECK = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        // Keeps the screen on so the device connection and the upgrade ticker are not cut off
        // while the page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        Intent intent = getIntent();
        DID = intent.getStringExtra("_did");
        dev_type = intent.getStringExtra("dev_type");
        hostDevBean = OWN.own().getHost(DID);
        m_IpCamManager = IpCamManager.getInstance();
        // Without a manager or a known device none of the views or commands can work, so the page
        // closes before bindElement dereferences hostDevBean.
        if (m_IpCamManager == null || hostDevBean == null) {
            finish();
            return;
        }

        bindElement();

        if (hostDevBean != null) {
            // isNewBuild set by an earlier version check means newer firmware exists; the row then
            // shows the "new version" text in red and the upgrade click is enabled through isNew.
            if (hostDevBean.isNewBuild) {
                isNew = false;
                tv_nvr_version.setText(R.string.have_new_version);
                tv_nvr_version.setTextColor(getResources().getColor(R.color.red_old));
            } else {
                isNew = true;
                tv_nvr_version.setText(R.string.sys_info_new);
                tv_nvr_version.setTextColor(getResources().getColor(R.color.color_text_2));
            }
        }

        // A true value means the user cancelled the progress dialog of an earlier upgrade, so the
        // next device-info reply is treated as that upgrade's result.
        boolean upgradeOK = Prefs.getBoolean(DID + "update_dev_cancel_did", false);
        if (upgradeOK) {
            isstartupdate = true;
        }

        // Registers before any command is sent so no reply arrives without a listener; onDestroy
        // removes the registration.
        m_IpCamManager.setIpCamInterFace(this);

        // Only owned devices, or shared devices with access level 2, are queried; other shared
        // users see just the static fields.
        if (hostDevBean != null
                && (hostDevBean.isShareDevice && hostDevBean.access == 2 || !hostDevBean.isShareDevice)) {
            if (checkHostState(this, hostDevBean)) {
                progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
                progress_dialog.show();

                sendSysCmds();
            }
        }

    }

    /**
     * Sends the device-info query unless an upgrade started within the last 50 seconds, and always
     * sends the LAN-IP query.
     */
    private void sendSysCmds() {
        // 必须发帧查询硬件信息
        // 查询设备信息
        long curren = System.currentTimeMillis();

        long begin_alive = Prefs.getLong(DID + "begin_update_dev_");

        // progressGo stores the upgrade start time under this key; for example, reopening the page
        // 20,000 ms after starting an upgrade skips the device-info query and shows the "updating"
        // state with the version row disabled.
        if (curren - begin_alive > 50 * 1000) {// ,直接发查询指令,
            byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
            CMD_Head head_WIFI = new CMD_Head(DID, 0, 816, binfo);
            m_IpCamManager.sendCmd(head_WIFI);
        } else {// 说明想要查询信息的时候,正在点升级

            tv_nvr_version.setText(R.string.update_ing);
            tv_nvr_version.setTextColor(getResources().getColor(R.color.red_old));
            rl_version.setClickable(false);// 升级按钮设置不可点击

        }

        // 查询局域网IP
        byte[] binfo = IoCtrl.EmptyBytes.newZeroBytes();
        // The LAN-IP query is sent in both branches; its reply is handled by the handler's 39188
        // branch.
        CMD_Head head_WIFI = new CMD_Head(DID, 0, 39187, binfo);
        m_IpCamManager.sendCmd(head_WIFI);

    }

    /**
     * Looks up the views and wires clicks; it reads hostDevBean.name, so it must run after the
     * null check in onCreate.
     */
    private void bindElement() {
        tv_lan = findViewById(R.id.tv_lan);
        tv_mode = findViewById(R.id.tv_mode);
        tv_vendor = findViewById(R.id.tv_vendor);
        tv_version = findViewById(R.id.tv_version);
        tv_total_size = findViewById(R.id.tv_total_size);
        tv_avilible_size = findViewById(R.id.tv_avilible_size);
        tv_nvr_version = findViewById(R.id.tv_nvr_version);
        tv_tfcard_state = findViewById(R.id.tv_tfcard_state);
        tv_line_ip = findViewById(R.id.tv_line_ip);
        rl_lan = findViewById(R.id.rl_lan);
        TitleView acSystemInfoTitle = findViewById(R.id.acSystemInfoTitle);
        acSystemInfoTitle.onData(R.string.host_setting_dev_info);
        acSystemInfoTitle.onBack((Activity) this);
        acSystemInfoTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        acSystemInfoTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

        et_host_name = findViewById(R.id.et_host_name);
        ibtn_setting_host_name = findViewById(R.id.ibtn_setting_host_name);
        // Only the owner of a device gets a working rename button; for shared devices the button
        // has no listener.
        if (!hostDevBean.isShareDevice)
            ibtn_setting_host_name.setOnClickListener(this);

        et_host_name.setText(hostDevBean.name);
        // Places the cursor after the last character of the current name.
        et_host_name.setSelection(hostDevBean.name.length());

        rl_use_shouce = findViewById(R.id.rl_use_shouce);
        rl_use_shouce.setOnClickListener(this);

        rl_version = findViewById(R.id.rl_version);
        rl_version.setOnClickListener(this);

    }

    /**
     * Starts the simulated upgrade: stores the start time that sendSysCmds checks, shows a
     * progress dialog capped at max, and advances it one step per second.
     */
    public void progressGo() {
        // 记录开始升级的时间
        Prefs.putLong(DID + "begin_update_dev_", System.currentTimeMillis());
        isstartupdate = true;
        progress = 0;

        updateDialog = new UpdateProgressDialog();
        updateDialog.setListener(new UpdateProgressDialog.UpdateProgressListener() {
            @Override
            public void onCancel() {
                // Cancelling only hides the dialog; the stored flag makes the next opening of this
                // page treat the following device-info reply as the upgrade result.
                Prefs.putBoolean(DID + "update_dev_cancel_did", true);
            }

            @Override
            public void onClose() {
            }
        });

        updateDialog.show(SystemInfoActivity.this, max);

        if (handler != null) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress++;
                    // After max ticks (about 130 seconds at 1000 ms each) the ticker stops at max
                    // - 1 and asks the device for its version; the final step is drawn only when
                    // that reply arrives.
                    if (progress >= max && isstartupdate) {
                        // 升级完成,直接停止轮询,用检查版本马上查询
                        updateDialog.setProgress(max - 1);
                        checkVersionOnfinish = true;
                        // Battery devices stop the base keep-connection loop instead of being
                        // queried right away; for other devices the device-info query is sent now.
                        if (DeviceTypeUtil.isBatteryDevice(hostDevBean)) {
                            KEEPUPDATECHECK = true;
                            m_IpCamManager.keepBaseconnetStop(DID);
                        } else {
                            byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                            CMD_Head head_WIFI = new CMD_Head(DID, 0, 816, binfo);
                            m_IpCamManager.sendCmd(head_WIFI);
                        }
                    } else {
                        // The ticker stops by itself when the dialog is closed or isstartupdate is
                        // cleared, since it reschedules only while both hold.
                        if (updateDialog != null && updateDialog.isShowing() && isstartupdate) {
                            updateDialog.setProgress(progress);
                            if (handler != null)
                                handler.postDelayed(this, 1000);

                        }
                    }
                }
            }, 1000);

        }
    }

    /**
     * Sends the TF-card format request, but only when checkHostState reports the device usable;
     * the reply is handled 4 seconds later by the 897 branch.
     */
    private void formatNvr() {
        if (checkHostState(this, hostDevBean)) {
            // 发格式化tf卡协议
            progress_dialog = new ProgressDialogMesg(this, getString(R.string.host_setting_formateing), true, 0);
            progress_dialog.show();

            byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0);
            CMD_Head head_contrl = new CMD_Head(DID, 0, 896, binfo);
            m_IpCamManager.sendCmd(head_contrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String createOldDevListJson() {
        try {
            JSONArray array = new JSONArray();
            for (CameraMate cameraMate : OWN.own().getCameras()) {
                if (cameraMate.id == 99999999) {
                    JSONObject cam = new JSONObject();
                    cam.put("did", cameraMate.did);
                    cam.put("pwd", cameraMate.pw);
                    cam.put("name", cameraMate.name);
                    array.put(cam);
                }
            }
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onCmdIn(final P2p_Action_Response response) {

        if (response != null) {
            LogUtil2.info("-------onCmdIn");
            Ret_Cmd ret_CmdIn = response.ret_CmdIn;
            byte[] resp = ret_CmdIn.data;
            int[] ioCtrlType = ret_CmdIn.ioCtrlType;

            String iDid = response.did;
            if (!iDid.equals(DID))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("did", iDid);
            bundle.putByteArray("resp", resp);
            Message msg = handler.obtainMessage();
            msg.what = ioCtrlType[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onConnect(final P2p_Action_Response response) {

        if (response.isUdpBack)
            return;

        if (response != null) {
            LogUtil2.info("-------onConnect");
            String iDid = response.did;
            if (!iDid.equals(DID))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("did", iDid);
            bundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = response.ret_Connect;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response response) {
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lanSearchDatas) {

    }

    /**
     * Created on the main thread during field setup, so every handleMessage call runs on the UI
     * thread and can update views.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            final Bundle data = msg.getData();
            final byte[] resp = data.getByteArray("resp");
            final String did = data.getString("did");
            // Messages for a device that OWN no longer knows are dropped before any branch runs.
            CameraMate host = OWN.own().getHost(did);
            if (host == null)
                return;
            switch (msg.what) {

                // Code 0 means disconnected: the loading dialog is closed with a toast and the
                // shared device is marked offline (0), which checkHostState reports as
                // disconnected.
                case 0:// 表示断开了,
                    if (did.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;

                            IoCtrl.toast(SystemInfoActivity.this, getString(R.string.connstus_disconnect));
                        }

                    }

                    host.online = 0;

                    break;
                case 1: // 网络正在连接,
                    host.online = 1;
                    break;
                case 2:// 网络连接成功下发密码
                    // Except for the device types named here, a connection must be followed by a
                    // login (command 16) before the device is usable; those types count as fully
                    // online (2) at once.
                    if (!"B1".equals(host.dev_type) && !"C1".equals(dev_type)) {
                        LogUtil2.info("---系统信息页面,连接成功，下发登录指令");

                        host.online = 1;
                        if (!host.isShareDevice) {
                            byte[] pwd_byte = host.pw.getBytes();

                            int userID = OWN.own().getUserID();
                            // Owned devices log in with the password packed with the user's id,
                            // while shared devices pack 0 in its place.
                            byte[] password = IoCtrl.BytesIntPacket.packBytesInt(pwd_byte, userID);

                            CMD_Head head = new CMD_Head(did, 0, 16, password);

                            m_IpCamManager.sendCmd(head);
                        } else {
                            byte[] pwd_byte = host.pw.getBytes();

                            byte[] password = IoCtrl.BytesIntPacket.packBytesInt(pwd_byte, 0);

                            CMD_Head head = new CMD_Head(did, 0, 16, password);

                            m_IpCamManager.sendCmd(head);

                        }
                    } else {
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                IoCtrl.toast(SystemInfoActivity.this, getString(R.string.connstus_connected));

                            }
                        }

                        host.online = 2;
                    }

                    // Battery devices start the keep-alive loop after connecting; removing the
                    // callback first stops a second loop from running alongside the first.
                    if (DeviceTypeUtil.isBatteryDevice(host)) {
                        if (handler != null && keepAliveRun != null) {
                            handler.removeCallbacks(keepAliveRun);
                            handler.post(keepAliveRun);
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                        }

                    }
                    break;
                case 16: {// 登录结果
                    // The first int of the login reply is the result: 0 logged in, 3 too many
                    // connections (online 5), any other value a wrong password (online 3, then
                    // disconnect).
                    int retLogin = ByteUtil.readInt(resp, 0);
                    if (retLogin == 0) {

                        host.online = 2;
                        if (host.isWrongPwd) {
                            host.isWrongPwd = false;
                            // A successful login with a password previously marked wrong stores
                            // that password back through Device.onKey.
                            Device.onKey(host.id, host.pw); // 更新数据库
                        }

                        // Byte 8 holds capability bits. For example, 0x29 sets the plan,
                        // cloud-record and LED-view flags and clears the others. Each flag is
                        // overwritten on every login.
                        byte m_channelResp = resp[8];

                        // Bit 0 of byte 11 can only switch the month flag on; unlike the byte-8
                        // flags it is never cleared here.
                        if ((resp[11] & 0x01) == 0x01) {
                            host.isSupportMonthFlag = true;
                        }

                        host.isSupportPlanFlag = (m_channelResp & 0x01) == 1; // 是否支持布防功能

                        host.isResetFlag = (m_channelResp & 0x02) == 0x02;

                        host.isRulerViewFlag = (m_channelResp & 0x04) == 0x04;

                        host.isCloudRecordFlag = (m_channelResp & 0x08) == 0x08;

                        host.isLEDTime = (m_channelResp & 0x10) == 0x10;

                        host.isLEDView = (m_channelResp & 0x20) == 0x20;

                        host.isMobPush = (m_channelResp & 0x40) == 0x40;

                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;

                                IoCtrl.toast(SystemInfoActivity.this, getString(R.string.connstus_connected));
                            }

                        }

                        // After a login the system queries are re-sent, since the first ones may
                        // have gone out before the device was logged in.
                        if (hostDevBean != null && did.equals(hostDevBean.did)
                                && (hostDevBean.isShareDevice && hostDevBean.access == 2 || !hostDevBean.isShareDevice))
                            sendSysCmds();

                        // During an upgrade an extra device-info query is sent so the reconnected
                        // device reports its new version.
                        if (isstartupdate) {
                            byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                            CMD_Head head_WIFI = new CMD_Head(DID, 0, 816, binfo);
                            m_IpCamManager.sendCmd(head_WIFI);
                        }

                    } else {

                        if (retLogin == 3) {
                            host.online = 5;

                        } else {
                            host.isWrongPwd = true;

                            host.online = 3;
                            m_IpCamManager.disConnect(host.did);

                        }

                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                if (retLogin == 3) {// 连接超过最大值
                                    IoCtrl.toast(SystemInfoActivity.this, getString(R.string.connstus_max_number));

                                } else {
                                    // A wrong password shows a hint dialog only when this page's
                                    // loading dialog was still open; otherwise only the device
                                    // state changes.
                                    final HintDialog hd = HintDialog.getInstance();
                                    hd.show(SystemInfoActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            hd.dismiss();
                                        }
                                    });
                                }
                            }
                        }

                    }
                    break;
                }
                case 3:
                    // Connection code 3 marks the device as wrong-password (online 3), the same
                    // state the login branch sets, and shows the rebind hint.
                    host.online = 3;
                    final HintDialog hd = HintDialog.getInstance();
                    hd.show(SystemInfoActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), new View.OnClickListener() {
                        public void onClick(View v) {
                            hd.dismiss();
                        }
                    });
                    break;

                case 817:// 系统信息
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    // 回包长度不足时按升级结束处理
                    if (resp.length < 56) {
                        try {
                            if (checkVersionOnfinish || isstartupdate) {
                                checkVersionOnfinish = false;
                                isstartupdate = false;
                                // If the progress dialog is gone, for example after the page was
                                // reopened, a new one is shown and filled to max so the result is
                                // still displayed.
                                if (updateDialog != null && updateDialog.isCreated()) {
                                    if (updateDialog.isShowing()) {
                                        updateDialog.complete(false, SystemInfoActivity.this);
                                    }
                                } else {
                                    updateDialog = new UpdateProgressDialog();
                                    updateDialog.show(SystemInfoActivity.this, max);
                                    updateDialog.setProgress(max);
                                    updateDialog.complete(false, SystemInfoActivity.this);
                                }

                                Prefs.putBoolean(DID + "update_dev_cancel_did", false);
                                EventBus2.get(SystemInfoActivity.this)
                                        .post(new Opera.ChangeDevVersion(hostDevBean.did, hostDevBean.versionBuild, false));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    // Layout of the 56-byte reply: model at 0, vendor at 16, build at 32, system
                    // version at 36, total space at 40, free space at 44 and three 2-byte version
                    // parts at 48, each field copied out below.
                    byte[] m_model = new byte[16];// 设备型号
                    byte[] m_vendor = new byte[16];// 厂家信息

                    byte[] build_last = new byte[4];// 编译版本号
                    byte[] m_nSystemVer = new byte[4];// 系统版本

                    byte[] m_nTotalSpace = new byte[4];// sd 卡大小
                    byte[] m_nFreeSpace = new byte[4];// sdk 卡剩余空间大小

                    byte[] m_nBateryLevel = new byte[8];// 版本号 v1-v3

                    System.arraycopy(resp, 0, m_model, 0, 16);// 设备型号
                    System.arraycopy(resp, 16, m_vendor, 0, 16);// 厂家信息
                    System.arraycopy(resp, 32, build_last, 0, 4);// 编译版本号
                    System.arraycopy(resp, 36, m_nSystemVer, 0, 4);// 系统版本
                    System.arraycopy(resp, 40, m_nTotalSpace, 0, 4);// sd 卡大小
                    System.arraycopy(resp, 44, m_nFreeSpace, 0, 4);// sdk 卡剩余空间大小
                    System.arraycopy(resp, 48, m_nBateryLevel, 0, 8);// 版本号 v1-v3

                    // The free-space and total-space fields double as the TF-card status: both
                    // equal to 1, or a total of -1, mean the card needs formatting.
                    int tfState = ByteUtil.toInt(m_nFreeSpace);
                    int totalCad = ByteUtil.toInt(m_nTotalSpace);

                    // For such a card the user is asked to format it; confirming calls formatNvr,
                    // cancelling only closes the dialog.
                    if ((tfState == 1 && totalCad == 1) || totalCad == -1) {
                        final ConfirmDialog2 cd = new ConfirmDialog2();
                        cd.show(SystemInfoActivity.this, getText(R.string.dialog_hint).toString(), getText(R.string.formate_tip).toString(), getText(R.string.cancel).toString(), getText(R.string.ok).toString(),
                                v -> cd.dismiss(),
                                v -> {
                                    cd.dismiss();
                                    formatNvr();

                                });

                    }

                    tv_mode.setText(IoCtrl.trimAndDecodeUft8String(m_model));
                    tv_vendor.setText(IoCtrl.trimAndDecodeUft8String(m_vendor));
                    String newBuild = Integer.toString(ByteUtil.toInt(build_last));

                    // Each version part is a 2-byte value; the last 2 of the 8 copied bytes are
                    // not read.
                    int v1 = ByteUtil.toShortInt(Arrays.copyOfRange(m_nBateryLevel, 0, 2), 0);
                    int v2 = ByteUtil.toShortInt(Arrays.copyOfRange(m_nBateryLevel, 2, 4), 0);
                    int v3 = ByteUtil.toShortInt(Arrays.copyOfRange(m_nBateryLevel, 4, 6), 0);
                    Log.i("BelsaTo", "v1:" + v1 + "--v2:" + v2 + "--v3:" + v3 + "--v4:" + ByteUtil.toInt(build_last));
                    String buildNum = "V" + v1 + "." + v2 + "." + v3 + "." + newBuild;

                    if (!checkVersionOnfinish && !isstartupdate) {
                        versionOld = v1 + "." + v2 + "." + v3 + "." + newBuild;
                        Prefs.putString(DID + "before_update_dev_version", versionOld);
                    }
                    tv_version.setText(buildNum);

                    if (did.equals(hostDevBean.did)) {
                        hostDevBean.versionBuild = buildNum;
                    }

                    int nTotal = ByteUtil.toInt(m_nTotalSpace);

                    LogUtil2.debug("TF卡总容量---" + nTotal + "---" + TFAbnormal);

                    // After a successful format the card may not report a size yet; while the
                    // total is 0 or less the info query is re-sent and this reply is not shown.
                    if (TFAbnormal) {// 有格式化tf卡回调发过来处理
                        if (nTotal <= 0) {
                            TFAbnormal = false;

                            byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                            CMD_Head head_WIFI = new CMD_Head(DID, 0, 816, binfo);
                            m_IpCamManager.sendCmd(head_WIFI);
                            return;
                        }

                    }

                    // A total of 0 or less means no card, shown in all three storage fields.
                    if (nTotal <= 0) {
                        tv_total_size.setText(R.string.sys_no_yingpan);
                        tv_avilible_size.setText(R.string.sys_no_yingpan);
                        tv_tfcard_state.setText(R.string.sys_no_yingpan);

                    } else {

                        if (tfState == 1 && totalCad == 1) {// 有的也有可能表现为硬盘总共空间为1m
// tf卡状态显示为异常
                            tv_tfcard_state.setText(R.string.tf_abnormal);
                        } else {
                            tv_tfcard_state.setText(R.string.sys_info_tfcard_ok);
                        }

                        DecimalFormat df = new DecimalFormat("0");
                        // Sizes are printed as whole numbers with an "MB" suffix; for example
                        // 30436 is shown as "30436MB".
                        tv_total_size.setText(df.format((float) ByteUtil.toInt(m_nTotalSpace)) + "MB");
                        tv_avilible_size.setText(df.format((float) ByteUtil.toInt(m_nFreeSpace)) + "MB");

                    }

                    // A normal reply goes on to the server version check, while a reply during an
                    // upgrade clears both upgrade flags and decides the result.
                    if (!checkVersionOnfinish && !isstartupdate)
                        versionCheck();
                    else {
                        checkVersionOnfinish = false;
                        isstartupdate = false;

// 根据本地存储的版本号和请求版本号对比,正确显示升级后版本号
                        versionOld = Prefs.getString(DID + "before_update_dev_version", "");
                        if (hostDevBean != null && hostDevBean.versionBuild != null && hostDevBean.versionBuild.equals("V" + versionOld)) {

                            try {
                                if (updateDialog != null && updateDialog.isCreated()) {
                                    if (updateDialog.isShowing()) {
                                        updateDialog.complete(false, SystemInfoActivity.this);

                                    }
                                } else {
                                    updateDialog = new UpdateProgressDialog();
                                    updateDialog.show(SystemInfoActivity.this, max);
                                    updateDialog.setProgress(max);
                                    updateDialog.complete(false, SystemInfoActivity.this);

                                }

                                Prefs.putBoolean(DID + "update_dev_cancel_did", false);
                                EventBus2.get(SystemInfoActivity.this)
                                        .post(new Opera.ChangeDevVersion(hostDevBean.did, hostDevBean.versionBuild, false));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A different version means the upgrade took effect: the dialog
                            // completes with true, the device is marked as having no newer
                            // firmware, and the event carries the new version.
                            try {
                                if (updateDialog != null && updateDialog.isCreated()) {
                                    if (updateDialog.isShowing()) {
                                        updateDialog.complete(true, SystemInfoActivity.this);
                                    }
                                } else {
                                    updateDialog = new UpdateProgressDialog();
                                    updateDialog.show(SystemInfoActivity.this, max);
                                    updateDialog.setProgress(max);

                                    updateDialog.complete(true, SystemInfoActivity.this);
                                }

                                if (host.did.equals(hostDevBean.did)) {
                                    hostDevBean.isNewBuild = false;
                                    tv_nvr_version.setText(R.string.sys_info_new);
                                    tv_nvr_version.setTextColor(getResources().getColor(R.color.color_text_2));

                                    isNew = true;
                                }

                                for (CameraMate cameraMate : OWN.own().getCameras()) {
                                    if (cameraMate.did.equals(hostDevBean.did)) {
                                        cameraMate = hostDevBean;
                                    }
                                }

                                Prefs.putBoolean(DID + "update_dev_cancel_did", false);
                                EventBus2.get(SystemInfoActivity.this)
                                        .post(new Opera.ChangeDevVersion(hostDevBean.did, hostDevBean.versionBuild, true));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    break;
                case 33047:

                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // Upgrade-request reply: a result of 0 starts the progress ticker, while any
                    // other value keeps the device marked as having newer firmware and shows the
                    // failure toast.
                    int result = ByteUtil.readInt(resp, 0);
                    if (result == 0) {
                        progressGo();

                    } else {
                        host.isNewBuild = true;
                        isNew = false;
                        if (host.did.equals(hostDevBean.did)) {
                            hostDevBean.isNewBuild = true;
                            tv_nvr_version.setText(R.string.have_new_version);
                            tv_nvr_version.setTextColor(getResources().getColor(R.color.red_old));
                        }

                        IoCtrl.toast(SystemInfoActivity.this, getText(R.string.sys_info_update_fail).toString());

                    }

                    for (CameraMate cameraMate : OWN.own().getCameras()) {
                        if (cameraMate.did.equals(hostDevBean.did)) {
                            cameraMate = hostDevBean;
                        }
                    }

                    break;
                case 39188:// lanSearch
                    byte[] lan = new byte[16];
                    // The LAN address is a 16-byte string read from offset 4 of the reply; the
                    // address field fades in from transparent over 1000 ms when it is filled.
                    if (resp.length >= 16) {
                        System.arraycopy(resp, 4, lan, 0, 16);
                        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(tv_lan, "alpha", 0, 1);//透明度从0到1

                        mAnimator.setDuration(1000);
                        mAnimator.start();

                        String ip = IoCtrl.trimAndDecodeUft8String(lan);
                        if (ip != null && ip.length() > 0) {
                            if (!ip.contains("")) {
                                ip = getString(R.string.sys_lan_empty);

                            }

                        } else {
                            ip = getString(R.string.sys_lan_empty);

                        }

                        // The LAN row and its divider start out hidden and become visible once
                        // there is text to show.
                        if (!StringUtils.isBlank(ip)) {
                            rl_lan.setVisibility(View.VISIBLE);
                            tv_line_ip.setVisibility(View.VISIBLE);
                        }

                        tv_lan.setText(ip);
                    }

                    break;
                case 897:

                    // The format reply is handled after a 4,000 ms delay instead of at once.
                    postDelayed(() -> {
                    try {

// 收到格式化tf卡响应
                        LogUtil2.debug("---收到格式化回调");
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        // Byte 4 of the reply is the format result; 0 means success, and any other
                        // value shows the failure toast.
                        byte resault = resp[4];

                        switch (resault) {
                            case 0:

// 标记TF卡状态异常
                            {
                                // Marks the card for a recheck so the following device-info reply
                                // is re-queried until the card reports a size, then shows the
                                // success toast and asks for fresh info.
                                TFAbnormal = true;
                                tv_tfcard_state.setText(R.string.sys_info_tfcard_ok);

// 格式化sd卡完成
                                IoCtrl.toast(SystemInfoActivity.this, getString(R.string.host_setting_formateing_success));

                                byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                                CMD_Head head_WIFI = new CMD_Head(DID, 0, 816, binfo);
                                m_IpCamManager.sendCmd(head_WIFI);

                                break;
                            }
                            default:
                                IoCtrl.toast(SystemInfoActivity.this, getString(R.string.host_setting_formateing_fail));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }, 4 * 1000);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the keep-alive loop for battery devices so it does not keep sending after the page
        // closes, then removes this activity as the command listener.
        if (hostDevBean != null && hostDevBean.did != null && DeviceTypeUtil.isBatteryDevice(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);

            }
        }

        m_IpCamManager.removeIpCamInterFace(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_setting_host_name:
                // The dialog returns the entered name as msg.obj; names with special characters
                // are rejected with a toast, others go through the remaining checks in
                // sendCmdChangHostName.
                DevNameDialog iDevNameWidget = new DevNameDialog(this, getString(R.string.xinxi_xiugaimingcheng), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String newName = msg.obj.toString().trim();
                        if (!NameCheckExtKt.isHaveSpecialChar(newName))
                            sendCmdChangHostName(newName);
                        else
                            IoCtrl.toast(SystemInfoActivity.this, getText(R.string.device_modify_hint).toString());

                    }
                });
                break;
            case R.id.rl_version:// 升级
                // The upgrade flow opens only when a newer version is known; the dialog shows the
                // release notes saved by updateHandler.
                if (!isNew) {
                    DialogEntry dialogEntry = new DialogEntry();
                    dialogEntry.show(this, new ArrayList<>(), "", updateDetail, "", getText(R.string.cancel).toString(), getText(R.string.dialog_homebase_update_ok).toString(), 0, v1 ->
                            dialogEntry.dismiss(), v1 -> {
                                if (checkHostState(this, hostDevBean)) {

                                    // Battery devices reporting a level from 0 to 30 get a
                                    // low-battery warning and no upgrade request is sent.
                                    if (hostDevBean != null && DeviceTypeUtil.isBatteryDevice(hostDevBean)
                                            && hostDevBean.nBattryLevel >= 0 && hostDevBean.nBattryLevel <= 30) {
                                        final ConfirmDialog2 cd = new ConfirmDialog2();
                                        cd.show(this, getText(R.string.host_battry_tishi).toString(), getText(R.string.host_battry_text).toString(), null, getText(R.string.hint_yes).toString(),

                                                null,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        cd.dismiss();

                                                    }
                                                });
                                    } else {
                                        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
                                        progress_dialog.show();

                                        // Sends the upgrade request (command 33046); the 33047
                                        // branch starts the progress ticker or reports failure.
                                        byte[] binfo = AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq.parseContent(0);
                                        CMD_Head head_WIFI = new CMD_Head(DID, 0, 33046, binfo);
                                        m_IpCamManager.sendCmd(head_WIFI);
                                    }

                                }

                                // The choice dialog closes on confirm whether or not a request was
                                // sent.
                                dialogEntry.dismiss();
                            });
                }
                break;
        }
    }

    /**
     * Checks the new name and sends it to the rename web API; the result comes back to webHandler
     * as message 1.
     */
    private void sendCmdChangHostName(String newname) {

        // Rejects empty names and names longer than 100 characters, then an unchanged name, then
        // names with emoji, each with its own toast and before any dialog opens.
        if (TextUtils.isEmpty(newname) || newname.length() > 100) {
            IoCtrl.toast(this, getString(R.string.host_setting_name_empt));
            return;
        }

        if (newname.equals(hostDevBean.name)) {
            IoCtrl.toast(this, getString(R.string.host_setting_name_same));

            return;
        }

        boolean isemoji = NameCheckExtKt.isHaveEmojiChar(newname.trim());

        if (isemoji) {
            IoCtrl.toast(this, getString(R.string.nick_name_emoji));

            return;
        }

        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);// 修改主机名称等待动画
        progress_dialog.show();
        // The name is kept in a field because webHandler writes it into the device only after the
        // server accepts it.
        this.newname = newname;
        Map<String, String> param = new HashMap<>();
        param.put("utoken", Prefs.getString("token", ""));

        // The device id is sent in CryptoUtil-encoded form along with the stored login token.
        param.put("did", CryptoUtil.encode(DID));

        param.put("name", this.newname);

        Map<String, String> urldata = new HashMap<>();

        urldata.put("url", Power.Url.API_DEV_UPDATE_NAME_URL);

        new HttpPostTask(webHandler, 1).execute(urldata, param);
    }

    /**
     * Battery devices always pass; other devices pass only when online is 2 (logged in), and
     * states 1, 3 and 0 show their own toast or hint and return false.
     */
    public boolean checkHostState(Context context, CameraMate dev) {

        if (!DeviceTypeUtil.isBatteryDevice(dev)) {

            if (dev.online == 2) {

                return true;
            } else if (dev.online == 1) {
                IoCtrl.toast(context, context.getString(R.string.connstus_connecting));


            } else if (dev.online == 3) {
                final HintDialog hd = HintDialog.getInstance();
                hd.show(SystemInfoActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> hd.dismiss());

            } else if (dev.online == 0) {
                IoCtrl.toast(context, context.getString(R.string.connstus_disconnect));

            }
        } else {
            return true;
        }
        return false;
    }

    private void versionCheck() {

        LogUtil2.debug("---versionCheck");

        // Sends the current firmware version to VersionChecker; the answer comes back to
        // updateHandler.
        VersionChecker.check(hostDevBean, hostDevBean.versionBuild, updateHandler, "2", 1);

    }

    private final Handler webHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress_dialog != null)
                progress_dialog.dismiss();
            try {
                // Only message 1, the rename request, is handled; a status of "0" updates the
                // device name and field and sends the "com.update.devName" broadcast.
                if (msg.what == 1) {
                    if (msg.obj != null) {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        if (json.has("status")) {
                            String status = json.getString("status");
                            if (status != null && "0".equals(status)) {
                                Log.i("BelsaTo", "同步名称成功");
                                hostDevBean.name = newname;
                                et_host_name.setText(newname);
                                Intent intent = new Intent("com.update.devName");
                                sendBroadcast(intent);

                            } else {
                                Log.i("BelsaTo", "同步名称失败:" + status);
                            }
                        }
                    } else {
                        Log.i("BelsaTo", "同步名称失败");
                        IoCtrl.toast(SystemInfoActivity.this, getString(R.string.sys_err));

                    }

                    // The name-change event is posted whether or not the server accepted the name,
                    // carrying the device's current name.
                    EventBus2.get(SystemInfoActivity.this).post(new Opera.ChangeDevName(hostDevBean.did, hostDevBean.name));
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VersionChecker.MSG_CHECK_OK) {
                String result = (String) msg.obj;

                if (result == null)
                    return;

                LogUtil2.debug("----版本请求回调,result:" + result);

                // The check result is JSON turned into a VersionArray; a missing data list is
                // shown as up to date.
                VersionArray versionArray = new Gson().fromJson(result, VersionArray.class);

                LogUtil2.debug("----版本请求回调," + versionArray.toString());

                List<NetVersionBean> lists = versionArray.getData();
                if (lists == null) {
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    tv_nvr_version.setText(R.string.sys_info_new);
                    tv_nvr_version.setTextColor(getResources().getColor(R.color.color_text_2));
                    return;
                }

                for (NetVersionBean netVersionBean : lists) {
                    // An entry with version "1" for this device marks newer firmware and keeps the
                    // server's details for the upgrade dialog; any other value marks the device up
                    // to date.
                    if (netVersionBean.getVersion().equals("1")) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }

                        if (netVersionBean.getDid().equals(hostDevBean.did)) {
                            isNew = false;
                            hostDevBean.isNewBuild = true;
                            tv_nvr_version.setText(R.string.have_new_version);
                            tv_nvr_version.setTextColor(getResources().getColor(R.color.red_old));
                            updateDetail = "";
                            if (versionArray.details != null) {
                                updateDetail = versionArray.details;
                            }
                        }
                    } else {
                        if (netVersionBean.getDid().equals(hostDevBean.did)) {

                            isNew = true;
                            hostDevBean.isNewBuild = false;
                            tv_nvr_version.setText(R.string.sys_info_new);
                            tv_nvr_version.setTextColor(getResources().getColor(R.color.color_text_2));
                        }
                    }

                    for (CameraMate cameraMate : OWN.own().getCameras()) {
                        if (cameraMate.did.equals(hostDevBean.did)) {
                            cameraMate = hostDevBean;
                            // For each entry, every camera in OWN's list with this device's id
                            // triggers a refresh event for that id.
                            EventBus2.get(SystemInfoActivity.this)
                                    .post(new Opera.CameraUpdateByDid(hostDevBean.did));

                        }
                    }
                }
            }
        }
    };
    /**
     * Keeps a battery device connected while this page is open: when AppForegroundChecker.check
     * returns false it sends a 60-second keep-alive and repeats it every 55,000 ms (60 × 1000 − 5
     * × 1000).
     */
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            if (!AppForegroundChecker.check(getApplicationContext())) {
                LogUtil2.info("-----云存储界面，下发60s保活指令");
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));

                handler.postDelayed(this, ALIVE_VALUE * 1000 - 5 * 1000);// 每55秒发一次心跳包
            } else {
                // In the other case the keep-alive goes through KeepAliveSender once and the loop
                // stops rescheduling itself.
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);

            }

        }

    };

}
