/*
 * Screen for formatting storage, rebooting or factory-resetting the single host whose id arrives
 * in the "_did" extra, each only after a confirm dialog. Every action first checks the host's
 * online code, then shows a blocking progress dialog and sends a control command through the
 * shared IpCamManager. Replies come back through the onConnect and onCmdIn callbacks, which wrap
 * them into Messages for the handler; it closes the progress dialog, shows the result, and updates
 * the host's connection code and capability flags during reconnect and login. For hosts needing
 * keep-alive, a runnable resends a keep-alive request every 55 s while the app is in front, and
 * onPause/onResume restart or pause it around backgrounding and the jump to the TF info screen.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.report.StatReporter;
import com.belsato.cloudbirds.ui.dialog.CloudFormatDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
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
import com.belsato.own.md.db.Device;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaintainDeviceActivity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    private TextView tv_title,tv_host_geshihua;
    private RelativeLayout rl_format, rl_restart, rl_reset;
    private TextView line_restart, line_reset;
    private ProgressDialogMesg progress_dialog = null;
    /**
     * DID is the host id from the intent; onConnect and onCmdIn drop every callback whose did
     * differs from it, so the handler only sees this host's traffic.
     */
    private String DID, deviceType;
    private IpCamManager m_IpCamManager = null;
    /**
     * Looked up once in onCreate; checkHostState reads its online code (0 disconnected, 1
     * connecting, 2 logged in, 3 login refused, 5 user limit reached, as set by the handler).
     */
    private CameraMate hostDevBean;

    //app在后台5s之后发送保活指令宿主设备
    boolean isBackground = false;
    /**
     * Sent to the device as the keep-alive interval; keepAliveRun repeats after (60 - 5) * 1000 =
     * 55000 ms, so each new request lands 5 s before the previous interval ends.
     */
    private final int ALIVE_VALUE = 60;//设置保活间隔时间60s
    /**
     * Set before opening TFInfoAC so onPause skips its background check and onResume knows to
     * restart keep-alive at once.
     */
    boolean isJumpO = false;//是否跳转了其他的页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_device);
        // Keeps the screen on so a long format or reset is not cut off by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();

        Intent intent = this.getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("_did");
            deviceType = intent.getStringExtra("dev_type");
            hostDevBean = OWN.own().getHost(DID);
        }
        //获取IpcamManager的单例
        this.m_IpCamManager = IpCamManager.getInstance();
        // Without the manager or a known host there is nothing to send commands to, so the screen
        // reports failure and closes before any listener is attached.
        if (this.m_IpCamManager == null || hostDevBean == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            finish();
            return;
        }

        initToolbar();

        rl_format = findViewById(R.id.rl_format);
        rl_format.setOnClickListener(this);
        rl_reset = findViewById(R.id.rl_reset);
        rl_reset.setOnClickListener(this);
        rl_restart = findViewById(R.id.rl_restart);
        rl_restart.setOnClickListener(this);

        line_restart = findViewById(R.id.line_restart);
        line_reset = findViewById(R.id.line_reset);
        // The divider under the reset row is always hidden; the restart divider is only looked up.
        line_reset.setVisibility(View.GONE);

        tv_host_geshihua = findViewById(R.id.tv_host_geshihua);
        // The same device check decides both this label and, in onClick, whether the format row
        // opens the TF info screen instead of formatting directly.
        if(DeviceTypeUtil.isTfInfoDevice(hostDevBean.did, deviceType)){
            tv_host_geshihua.setText(R.string.tf_info);
        }else
            tv_host_geshihua.setText(R.string.host_setting_formate);

        // Must be set before any command is sent so the replies reach onConnect/onCmdIn and from
        // there the handler.
        this.m_IpCamManager.setIpCamInterFace(this);

        EventBus2.get(this).register(this); // 注册
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when returning from the TF info screen; a plain resume after backgrounding does not
        // restart the timer here, it waits for a reconnect in the handler.
        if (DeviceTypeUtil.isKeepAliveDevice(hostDevBean)) {
            if (isJumpO) {
                if (handler != null && keepAliveRun != null) {//回到本界面发送消息保活
                    // Removing first prevents two keep-alive chains from running side by side and
                    // doubling the send rate.
                    handler.removeCallbacks(keepAliveRun);
                    handler.post(keepAliveRun);//立即发送保活消息
                }
                isJumpO = false;
            }
        }
    }

    @Override
    protected void onPause() {
        if (DeviceTypeUtil.isKeepAliveDevice(hostDevBean)) {
            // When leaving for the TF info screen the app stays in front, so no background
            // keep-alive is needed.
            if (!isJumpO) {
                //进入后台5s之后发送心跳
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 5 s delay lets a quick switch between screens pass without counting
                        // as going to the background; only a real background state sends one
                        // keep-alive.
                        boolean background = AppForegroundChecker.isAppInBackground(getApplicationContext());
                        if (background) {//已在后台
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);//后台立即发送一次保活消息
                        }
                    }
                }, 5 * 1000);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DeviceTypeUtil.isKeepAliveDevice(hostDevBean)) {
            // Stops the self-rescheduling keep-alive chain so it does not keep sending for a
            // screen that is gone.
            if (handler != null && keepAliveRun != null) {//退出界面停止保活
                handler.removeCallbacks(keepAliveRun);
            }
        }
        // Detaches this screen from the shared manager so later replies no longer post into this
        // activity's handler.
        m_IpCamManager.removeIpCamInterFace(this);
        EventBus2.get(this).unregister(this); // 注销
    }

    private void initToolbar() {
        TitleView acMaintainTitle = findViewById(R.id.acMaintainTitle);
        acMaintainTitle.onData(R.string.host_setting_system_info);
        acMaintainTitle.onBack((Activity) this);
        acMaintainTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        acMaintainTitle.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_format: // 格式化NVR、SD卡
                // TF-info hosts get their own storage screen and never reach the format command
                // from here.
                if (DeviceTypeUtil.isTfInfoDevice(hostDevBean.did, deviceType)) {
                    Intent intent = new Intent(this, TFInfoAC.class);
                    intent.putExtra("_did", DID);
                    intent.putExtra("dev_type", deviceType);
                    isJumpO = true;//跳转到了其他的界面不发保活指令
                    startActivity(intent);
                } else {
                    // Java's && binds tighter than ||, so this reads (type matches and not (type
                    // matches with isKCloudFlag and SIM "4")) or cloudstatus is neither "-1" nor
                    // "-2". For example, a host of another type with cloudstatus "-1" falls to the
                    // else branch, while any host with cloudstatus "0" gets the plain confirm
                    // dialog.
                    if (GGGGUtil.isGGGGType(hostDevBean.dev_type) && !(GGGGUtil.isGGGGType(hostDevBean.dev_type) && hostDevBean.isKCloudFlag && hostDevBean.SIM.equals("4")) || (!hostDevBean.cloudstatus.equals("-1") && !hostDevBean.cloudstatus.equals("-2"))) {
                        ConfirmDialog2 dialog4 = new ConfirmDialog2();
                        dialog4.show(this, this.getText(R.string.dialog_hint).toString(), getString(R.string.host_setting_formate_tip), this.getText(R.string.cancel).toString(), this.getText(R.string.ok).toString(), v1 -> dialog4.dismiss(), v12 -> {
                            dialog4.dismiss();
                            formatNvr();
                        });
                    } else {
                        // The cloud dialog takes two listeners: the first only reports statistics,
                        // the second starts formatting.
                        new CloudFormatDialog().show(this, v13 -> {
                            StatReporter.report(this, hostDevBean, "", true);
                            StatReporter.reportInfo(
                                    this,
                                    hostDevBean.did,
                                    hostDevBean.dev_type,
                                    "",
                                    "",
                                    "",
                                    hostDevBean.versionBuild,
                                    (hostDevBean.cloudstatus == "" ? "" : ""),
                                    (hostDevBean.AIVoiceStatus == "" ? "" : ""),
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    ""
                            );
                        }, v13 -> {
                            formatNvr();
                        });
                        // This report runs as soon as the cloud dialog is shown, not when the user
                        // picks an option.
                        StatReporter.reportInfo(
                                this,
                                hostDevBean.did,
                                hostDevBean.dev_type,
                                "",
                                "",
                                "",
                                hostDevBean.versionBuild,
                                (hostDevBean.cloudstatus == "" ? "" : ""),
                                (hostDevBean.AIVoiceStatus == "" ? "" : ""),
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                        );
                    }

                }
                break;
            case R.id.rl_reset: { // 系统重置
                // Reset and restart each build a fresh dialog whose confirm listener dismisses it
                // before sending, so the progress dialog is not stacked under the confirm dialog.
                ConfirmDialog2 dialog2 = new ConfirmDialog2();
                View.OnClickListener listener = v1 -> {
                    dialog2.dismiss();
                    reset();
                };
                dialog2.show(this, this.getText(R.string.dialog_hint).toString(), getString(R.string.host_setting_reset_tip), this.getText(R.string.cancel).toString(), this.getText(R.string.ok).toString(), v1 -> dialog2.dismiss(), listener);
                break;
            }
            case R.id.rl_restart: { // 重启NVR
                ConfirmDialog2 dialog2 = new ConfirmDialog2();
                View.OnClickListener listener1 = v1 -> {
                    dialog2.dismiss();
                    reboot();
                };
                dialog2.show(this, this.getText(R.string.dialog_hint).toString(), getString(R.string.host_setting_reboot_tip), this.getText(R.string.cancel).toString(), this.getText(R.string.ok).toString(), v1 -> dialog2.dismiss(), listener1);
                break;
            }
        }
    }

    private void reboot() {
        // A host that is not logged in gets an explanatory dialog instead of a command that could
        // not be answered.
        if (!checkHostState(this, hostDevBean))
            return;
        this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.host_setting_rebooting), false);
        this.progress_dialog.show();
        // Reboot and reset send the same command type with the same request struct; only the
        // argument to parseContent (0 here, 1 in reset) tells them apart.
        byte[] byteS = AVIOCTRLDEFs.SMsgAVIoctrlSetResetReq.parseContent(0);
        // The reply is matched in the handler by its ioCtrl type, and success there disconnects
        // the host because it is about to restart.
        CMD_Head cmdHead = new CMD_Head(DID, 0, 33044, byteS);
        m_IpCamManager.sendCmd(cmdHead);
    }

    private void reset() {
        if (!checkHostState(this, hostDevBean))
            return;
        this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.host_setting_reseting), false);
        this.progress_dialog.show();
        // Argument 1 selects the factory reset; a success reply triggers the SettingReBoot event
        // in the handler.
        byte[] byteS = AVIOCTRLDEFs.SMsgAVIoctrlSetResetReq.parseContent(1);
        CMD_Head cmdHead = new CMD_Head(DID, 0, 33044, byteS);
        m_IpCamManager.sendCmd(cmdHead);
    }

    private void formatNvr() {
        if (!checkHostState(this, hostDevBean))
            return;
        // The extra argument is passed only for formatting; the other two actions use the
        // three-argument dialog.
        this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.host_setting_formateing), false, 20);
        this.progress_dialog.show();
        byte[] byteS = AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0);
        CMD_Head cmdHead = new CMD_Head(DID, 0, 896, byteS);
        m_IpCamManager.sendCmd(cmdHead);
    }

    public boolean checkHostState(Context context, CameraMate mate) {
        // Only code 2, set after a successful login reply, lets a command go out. Any code not
        // listed here, such as 5 for a full user limit, returns false without showing anything.
        if (mate.online == 2)
            return true;
        else if (mate.online == 1)
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
        else if (mate.online == 3) {
            // Code 3 means the device refused the password, so the user is pointed to the hint
            // instead of a plain status message.
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.show(this, this.getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), this.getString(R.string.ok), v -> hintDialog.dismiss());
        } else if (mate.online == 0)
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
        return false;
    }

    /**
     * Runs on the thread that created the activity, so the binder-style callbacks can post here
     * and all dialog and view work happens on the UI thread.
     */
    final private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            boolean is_success = false;
            Bundle bunde = message.getData();
            // resp is null for connection events from onConnect and holds the command payload for
            // messages from onCmdIn.
            byte[] resp = bunde.getByteArray("resp");
            String did = bunde.getString("did");
            CameraMate hDev = OWN.own().getHost(did);
            // Messages for a host the app no longer knows are dropped before any state is touched.
            if (hDev == null)
                return;
            switch (message.what) {
                case 0: // 主动断开
                    if (did.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, MaintainDeviceActivity.this.getString(R.string.connstus_disconnect));
                    }
                    // The disconnect code is stored even when no dialog is shown, so
                    // checkHostState blocks commands until a new login succeeds.
                    hDev.online = 0;
                    break;
                case 1:// 连接中...
                    hDev.online = 1;
                    break;
                case 2: //已连接
                    // The transport is up but not yet logged in, so the code stays 1 until the
                    // login reply sets 2.
                    hDev.online = 1;
                    // Shared devices log in with 0 instead of the current user id; both paths send
                    // the stored password bytes.
                    if (!hDev.isShareDevice) {
                        CMD_Head cmdHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hDev.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(cmdHead);
                    } else {
                        CMD_Head cmdHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hDev.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(cmdHead);
                    }
                    // A fresh connection restarts keep-alive at once and, for keep-alive hosts
                    // only, closes any waiting progress dialog.
                    if (DeviceTypeUtil.isKeepAliveDevice(hDev) && handler != null && keepAliveRun != null) {//连接上之后开始发送保活指令
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);//立即发送保活消息
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }
                    Log.i("", "IOCTRL_DEV_LOGIN sent");
                    break;
                case 16: //登陆
                    // The first four bytes of the reply hold the login result: 0 success, 3 user
                    // limit, anything else a password failure.
                    int loginResult = ByteUtil.bytesToInt(resp, 0);
                    if (loginResult == 0) {
                        hDev.online = 2;
                        // A host that had failed with a wrong password and now succeeds gets its
                        // flag cleared and its current password saved through Device.onKey.
                        if (hDev.isWrongPwd) {// 密码错误处理
                            hDev.isWrongPwd = false;
                            Device.onKey(hDev.id, hDev.pw);
                        }
                        //月流量监测值
                        if ((resp[11] & 0x01) == 0x01)
                            hDev.isSupportMonthFlag = true;
                        //计划录像以及抓怕开光
                        hDev.isSupportPlanFlag = (resp[8] & 0x01) == 0x01;
                        // Each flag is one bit of resp[8]; e.g. resp[8] = 0x0A sets isResetFlag
                        // (0x02) and isCloudRecordFlag (0x08) and clears the other five.
                        hDev.isResetFlag = (resp[8] & 0x02) == 0x02;
                        hDev.isRulerViewFlag = (resp[8] & 0x4) == 0x4;
                        //是否有云录像 flag
                        hDev.isCloudRecordFlag = (resp[8] & 0x08) == 0x08;
                        //Led时间
                        hDev.isLEDTime = (resp[8] & 0x10) == 0x10;
                        //是否支持led状态
                        hDev.isLEDView = (resp[8] & 0x20) == 0x20;
                        //Mob推送
                        hDev.isMobPush = (resp[8] & 0x40) == 0x40;

                        if (did.equals(DID))
                            IoCtrl.showSharedDialog(MaintainDeviceActivity.this, MaintainDeviceActivity.this.getString(R.string.connstus_connected));
                    } else {
                        if (loginResult == 3) {// 连接用户数量已满
                            // A full user list keeps the connection and only records code 5.
                            hDev.online = 5;
                        } else {
                            hDev.isWrongPwd = true;
                            // A wrong password drops the connection so it is not retried with the
                            // same credentials, and marks the host for the rebind hint.
                            m_IpCamManager.disConnect(hDev.did);
                            hDev.online = 3;
                        }
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            if (loginResult == 3) {
                                IoCtrl.showSharedDialog(MaintainDeviceActivity.this, MaintainDeviceActivity.this.getString(R.string.connstus_max_number));
                            } else {
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(MaintainDeviceActivity.this, MaintainDeviceActivity.this.getText(R.string.dialog_hint).toString(), MaintainDeviceActivity.this.getString(R.string.real_ac_rebang), MaintainDeviceActivity.this.getString(R.string.ok), v -> hintDialog.dismiss());
                            }
                        }
                    }
                    break;
                case 897: //格式化SD/TF卡
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // The status byte sits at offset 4 of the format reply; 0 means success.
                    if (resp[4] == 0)
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, getString(R.string.host_setting_formateing_success));
                    else
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, getString(R.string.host_setting_formateing_fail));
                    break;
                case 32773: //重启
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // The first four bytes carry the result code; 0 is success.
                    is_success = ByteUtil.bytesToInt(resp, 0) == 0;
                    if (is_success) {
                        // Disconnecting after a successful reboot resets the connection state, so
                        // a reconnect with fresh login follows later.
                        m_IpCamManager.disConnect(hostDevBean.did);
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, getString(R.string.host_setting_reboot_success));
                    } else
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, getString(R.string.host_setting_reboot_fail));
                    break;
                case 33045: //恢复出厂设置
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    is_success = ByteUtil.bytesToInt(resp, 0) == 0;
                    if (is_success) {
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, getString(R.string.host_setting_success));
                        // Broadcasts the reset to other screens; this activity's own subscriber
                        // does nothing with it.
                        EventBus2.get(MaintainDeviceActivity.this).post(new Opera.SettingReBoot()); // 发射
                    } else
                        IoCtrl.showSharedDialog(MaintainDeviceActivity.this, getString(R.string.host_setting_fail));
                    break;
            }
        }
    };

    @Override
    public void onConnect(P2p_Action_Response response) {
        //非UDP返回数据
        if(response.isUdpBack)
            return;
        // Only connection events for this screen's host are forwarded, carrying the connection
        // code as message.what and no payload.
        if (response != null) {
            final String did = response.did;
            int msg = response.ret_Connect;
            if (!did.equals(DID))
                return;
            Bundle bunde = new Bundle();
            bunde.putString("did", did);
            bunde.putByteArray("resp", null);
            Message m = handler.obtainMessage();
            m.what = msg;
            m.setData(bunde);
            handler.sendMessage(m);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        if (response != null) {
            Ret_Cmd cmdIn = response.ret_CmdIn;
            byte[] resp = cmdIn.data;
            int[] ioCtrlType = cmdIn.ioCtrlType;
            String did = response.did;
            if (!did.equals(DID))
                return;
            Bundle bunde = new Bundle();
            bunde.putString("did", did);
            bunde.putByteArray("resp", resp);
            Message m = handler.obtainMessage();
            // Only the first ioCtrl type is used to pick the handler case; the raw payload travels
            // in the bundle under "resp".
            m.what = ioCtrlType[0];
            m.setData(bunde);
            handler.sendMessage(m);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> resp_lans) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingBoot(Opera.SettingReBoot setting) {
    }

    //心跳开销定时器
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            // In front it sends a 60 s keep-alive and reschedules itself; in the background it
            // sends a single request with argument 2 and stops, so the chain only resumes when
            // onResume or a reconnect posts it again.
            boolean background = AppForegroundChecker.isAppInBackground(getApplicationContext());
            if (background) {//已在后台
                isBackground = true;
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);//后台立即发送一次保活消息
            } else {
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                //前台时周期性发送保活指令
                handler.postDelayed(this, (ALIVE_VALUE - 5) * 1000);
            }
        }
    };
}
