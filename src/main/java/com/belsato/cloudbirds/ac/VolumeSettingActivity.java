/*
 * Shows and edits a camera's microphone and speaker volume, plus a two-choice speak mode, over the
 * ipcam P2P link. onCreate reads the device id from the intent, looks up its CameraMate and
 * registers this activity as the manager's callback. onResume sends a volume query, and the Done
 * action stores the mode in Prefs and sends the two seek bar values. onConnect and onCmdIn
 * repackage each event as a Message, so the handler does all state and view work on its own
 * thread: it updates the shared CameraMate, logs in after a connect, and fills or confirms the
 * volume controls. On devices that need it, keepAliveRun resends a keep-alive command every 55
 * seconds while the app is in the foreground.
 */
package com.belsato.cloudbirds.ac;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;

/**
 * Acts both as the IpCamManager callback, registered at the end of onCreate and removed in
 * onDestroy, and as the listener for both seek bars.
 */
public class VolumeSettingActivity extends AppCompatActivity implements IpCamInterFace, SeekBar.OnSeekBarChangeListener {
    LinearLayout llMic, llSperker;
    /**
     * Obtained in onCreate; if it is null, onCreate shows an init failure and returns before any
     * view is bound.
     */
    private IpCamManager m_IpCamManager = null;
    /**
     * Device id taken from the intent; callbacks for any other did are dropped, and it also
     * prefixes the Prefs key for the speak mode.
     */
    private String DID = null;
    private String dev_type = null;
    private int ainindex = 0;    //Mic音量
    private int aoutindex = 0;   //喇叭音量
    private ProgressDialogMesg progress_dialog = null;
    private int speak_modl = 0;  //语音模式
    private Button btn_left, btn_right;
    private TextView tv_loadsperker, tv_mic;
    private SeekBar seekbar_loadsperker, seekbar_mic;
    private CameraMate hostDevBean;
    /**
     * Keep-alive period in seconds sent to the device; keepAliveRun reposts itself after (60 - 5)
     * * 1000 = 55000 ms, so each resend happens 5 s before the period runs out.
     */
    private final int ALIVE_VALUE = 60;
    /**
     * Set true when a keep-alive goes out while the app is in the background, and false when it
     * goes out from the foreground.
     */
    private boolean isBackground = false;
    /**
     * msg.what is either a connect result from onConnect (0, 1 or 2) or an ioctrl type from
     * onCmdIn; the data bundle carries the did and the raw reply bytes, which are null for connect
     * results.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] byteArray = data.getByteArray("resp");
            String did = data.getString("did");
            // host.online and the flags below are written on the object returned by
            // OWN.own().getHost(did); a did with no registered host is ignored.
            CameraMate host = OWN.own().getHost(did);
            if (host == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    host.online = 1;
                    break;
                // Connection established: sends the login command (type 16) with the password and
                // the user id, or 0 in place of the user id for shared devices; its reply is
                // handled under case 16.
                case 2:
                    host.online = 1;
                    CMD_Head cmd_head;
                    if (!host.isShareDevice) {
                        cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(cmd_head);
                    } else {
                        cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(cmd_head);
                    }
                    Log.i("IpcApp", "IOCTRL_DEV_LOGIN sent");
                    // Restarts keepAliveRun at once, removing any pending run first so only one
                    // chain of reposts exists, and closes the loading dialog.
                    if (DeviceTypeUtil.needsKeepAlive(host)) {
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
                // Disconnected: closes the loading dialog, shows the disconnected hint and sets
                // online 0, which checkHostState then reports when Done is pressed.
                case 0:
                    if (did.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        IoCtrl.showSharedDialog(VolumeSettingActivity.this, getString(R.string.connstus_disconnect));
                    }
                    host.online = 0;
                    break;
                case 16:
                    // 0 means success; 3 sets online 5 and shows the max-number message; any other
                    // value is treated as a wrong password.
                    int error = ByteUtil.bytesToInt(byteArray, 0);
                    if (error == 0) {
                        // A successful login after a wrong-password state clears the flag and
                        // stores the current password through Device.onKey.
                        if (host.isWrongPwd) {
                            host.isWrongPwd = false;
                            Device.onKey(host.id, host.pw);
                        }
                        // Login reply layout: int error code at bytes 0-3, a month bit (0x01) in byte 11
                        // and capability bits in byte 8 (0x01 plan, 0x02 reset, 0x04 ruler view,
                        // 0x08 cloud record, 0x10 LED time, 0x20 LED view, 0x40 push). The byte 8
                        // flags are overwritten on every successful login.
                        if ((byteArray[11] & 0x01) == 0x01) {
                            // The month flag is only ever set here and is never cleared, unlike
                            // the byte 8 flags.
                            host.isSupportMonthFlag = true;
                        }
                        // Example: byte 8 = 0x29 (0010 1001) makes plan, cloud record and LED view
                        // true and the other four flags false.
                        host.isSupportPlanFlag = (byteArray[8] & 0x01) == 1;
                        host.isResetFlag = (byteArray[8] & 0x02) == 2;
                        host.isRulerViewFlag = (byteArray[8] & 0x04) == 4;
                        host.isCloudRecordFlag = (byteArray[8] & 0x08) == 8;
                        host.isLEDTime = (byteArray[8] & 0x10) == 16;
                        host.isLEDView = (byteArray[8] & 0x20) == 32;
                        host.isMobPush = (byteArray[8] & 0x40) == 64;
                        // online 2 is the only state in which checkHostState lets setVolume send
                        // its command.
                        host.online = 2;
                        if (did.equals(DID)) {
                            IoCtrl.showSharedDialog(VolumeSettingActivity.this, getString(R.string.connstus_connected));
                        }
                    } else if (error == 3) {
                        host.online = 5;
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            IoCtrl.showSharedDialog(VolumeSettingActivity.this, getString(R.string.connstus_max_number));
                        }
                    } else {
                        // Marks a wrong password, drops the connection and sets online 3, so
                        // checkHostState shows the rebind hint again on Done.
                        host.isWrongPwd = true;
                        m_IpCamManager.disConnect(host.did);
                        host.online = 3;
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            HintDialog hintDialog = HintDialog.getInstance();
                            hintDialog.show(VolumeSettingActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), view -> hintDialog.dismiss());
                        }
                    }
                    break;
                // Reply to the 33048 query from onResume: the int at offset 0 is the mic level and
                // the int at offset 4 the speaker level; setProgress also calls onProgressChanged
                // when the value changes, which stores the same values again.
                case 33049:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    ainindex = ByteUtil.bytesToInt(byteArray, 0);
                    aoutindex = ByteUtil.bytesToInt(byteArray, 4);
                    seekbar_loadsperker.setProgress(aoutindex);
                    tv_loadsperker.setText(aoutindex + "%");
                    seekbar_mic.setProgress(ainindex);
                    tv_mic.setText(ainindex + "%");
                    break;
                // Reply to the 33050 command from setVolume: a zero int at offset 0 shows success,
                // and anything else shows the failure message.
                case 33051:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (ByteUtil.bytesToInt(byteArray, 0) == 0) {
                        IoCtrl.showSharedDialog(VolumeSettingActivity.this, getString(R.string.host_setting_success));
                    } else {
                        IoCtrl.showSharedDialog(VolumeSettingActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Intent intent = getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("did");
            dev_type = intent.getStringExtra("dev_type");
            hostDevBean = OWN.own().getHost(DID);
            m_IpCamManager = IpCamManager.getInstance();
            // A null manager ends setup here, so no views are bound and no listeners or callbacks
            // are registered.
            if (m_IpCamManager == null) {
                IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
                return;
            }
        }
        // Speak mode is kept per device under the key DID + "speak_mode" and defaults to 0, which
        // highlights the left button.
        speak_modl = Prefs.getInt(DID + "speak_mode", 0);
        initToolbar();
        llMic = findViewById(R.id.rl_host_mic_setting);
        llSperker = findViewById(R.id.rl_host_loudsperker_setting);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_loadsperker = (TextView) findViewById(R.id.tv_loadsperker);
        tv_mic = (TextView) findViewById(R.id.tv_mic);
        seekbar_loadsperker = (SeekBar) findViewById(R.id.seekbar_loadsperker);
        seekbar_mic = (SeekBar) findViewById(R.id.seekbar_mic);
        setModlView(speak_modl);
        // The buttons only change the in-memory mode and its look; nothing is saved until Done.
        btn_left.setOnClickListener(view -> {
            speak_modl = 0;
            setModlView(speak_modl);
        });
        btn_right.setOnClickListener(view -> {
            speak_modl = 1;
            setModlView(speak_modl);
        });
        // Both bars share this activity as their listener; onProgressChanged tells them apart by
        // view id.
        seekbar_loadsperker.setOnSeekBarChangeListener(this);
        seekbar_mic.setOnSeekBarChangeListener(this);
        if (hostDevBean != null) {
            // Shared devices with access 1 hide both volume rows; otherwise devices that need
            // keep-alive hide only the mic row.
            if (hostDevBean.isShareDevice && hostDevBean.access == 1) {
                llMic.setVisibility(View.GONE);
                llSperker.setVisibility(View.GONE);
            } else {
                if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
                    llMic.setVisibility(View.GONE);
                } else {
                    llMic.setVisibility(View.VISIBLE);
                }
            }
        }
        m_IpCamManager.setIpCamInterFace(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only owned devices and shared devices with access 2 query the volume; this runs on every
        // resume, so returning to the screen reloads the bars from the device.
        if (m_IpCamManager != null && hostDevBean != null && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || (!hostDevBean.isShareDevice))) {
            byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlGetVolumeReq.parseContent();
            CMD_Head cmd_head = new CMD_Head(DID, 0, 33048, buf);
            m_IpCamManager.sendCmd(cmd_head);
            progress_dialog = new ProgressDialogMesg(VolumeSettingActivity.this, getString(R.string.dialog_loading), true);
            progress_dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checks after 5 s: only if the app has gone to the background by then is one keep-alive
        // sent through KeepAliveSender, so a pause that ends with the app still in the foreground
        // sends nothing.
        if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppForegroundChecker.isAppInBackground(getApplicationContext())) {
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);
                        }
                    }
                }, 5000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating keep-alive chain and unregisters the callback so the manager no
        // longer calls into this activity.
        if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        if (m_IpCamManager != null) {
            m_IpCamManager.removeIpCamInterFace(this);
        }
        super.onDestroy();
    }

    private void initToolbar() {
        TitleView view = findViewById(R.id.acVolumeSettingTitle);
        view.onData(R.string.host_setting_volume_setting);
        view.onBack(this);
        view.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.getBackView().setImageResource(R.mipmap.add_dev_back);
        // Done saves the speak mode first, then tries to send the volumes; for shared access-1
        // devices setVolume sends nothing and the success hint is shown directly.
        view.onOtherText(getString(R.string.done), R.color.red_old, true,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putInt(DID + "speak_mode", speak_modl);
                setVolume();
                if (hostDevBean != null && hostDevBean.isShareDevice && hostDevBean.access == 1) {
                    IoCtrl.showSharedDialog(VolumeSettingActivity.this, getString(R.string.host_setting_success));
                }
            }
        });
    }

    /**
     * Any non-zero mode is styled like mode 1: the highlighted background and white text move to
     * the right button.
     */
    private void setModlView(int modl) {
        if (modl == 0) {
            btn_left.setBackgroundResource(R.drawable.shape_setting_jbt_bg);
            btn_left.setTextColor(getResources().getColor(R.color.white));
            btn_right.setBackgroundResource(R.drawable.shape_setting_jbtt_bg);
            btn_right.setTextColor(getResources().getColor(R.color.color_text_7c));
        } else {
            btn_left.setBackgroundResource(R.drawable.shape_setting_jbtt_bg);
            btn_left.setTextColor(getResources().getColor(R.color.color_text_7c));
            btn_right.setBackgroundResource(R.drawable.shape_setting_jbt_bg);
            btn_right.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Sends the current ainindex and aoutindex, whether last set by a seek bar or by the device
     * reply, only when checkHostState returns true; the reply arrives under 33051.
     */
    private void setVolume() {
        if (hostDevBean != null && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || (!hostDevBean.isShareDevice))) {
            if (checkHostState(this, hostDevBean)) {
                byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(ainindex, aoutindex);
                CMD_Head cmd_head = new CMD_Head(DID, 0, 33050, buf);
                m_IpCamManager.sendCmd(cmd_head);
                progress_dialog = new ProgressDialogMesg(VolumeSettingActivity.this, getString(R.string.dialog_loading), false);
                progress_dialog.show();
            }
        }
    }

    /**
     * Maps host.online to a send decision: 2 allows sending, 1, 3 and 0 each show their own hint,
     * and any other value, such as 5, returns false without a message.
     */
    public boolean checkHostState(Context context, CameraMate host) {
        if (host.online == 2) {
            return true;
        } else if (host.online == 1) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
            return false;
        } else if (host.online == 3) {
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.show(VolumeSettingActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), view -> hintDialog.dismiss());
            return false;
        } else if (host.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lds) {

    }

    /**
     * Forwards only replies for this screen's device; the first element of ioCtrlType becomes
     * msg.what, so the handler switches on the ioctrl type.
     */
    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response != null) {
            Ret_Cmd ret_CmdIn = p2p_action_response.ret_CmdIn;
            byte[] cmd_buf = ret_CmdIn.data;
            int[] cmd_type = ret_CmdIn.ioCtrlType;
            String did = p2p_action_response.did;
            if (!did.equals(DID)) {
                return;
            }
            Bundle data = new Bundle();
            data.putString("did", did);
            data.putByteArray("resp", cmd_buf);
            Message msg = handler.obtainMessage();
            msg.what = cmd_type[0];
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {
    }

    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        // Connect events flagged isUdpBack are dropped before the did check.
        if (p2p_action_response.isUdpBack) {
            return;
        }
        if (p2p_action_response != null) {
            String did = p2p_action_response.did;
            if (!did.equals(DID)) {
                return;
            }
            Bundle data = new Bundle();
            data.putString("did", did);
            data.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            // ret_Connect becomes msg.what and shares the handler's switch with the ioctrl types;
            // resp is null here, so the connect cases must not read byteArray.
            msg.what = p2p_action_response.ret_Connect;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value goes straight into the field that setVolume sends; fromUser is not checked, so
        // updates made by case 33049 land here too.
        if (seekBar.getId() == R.id.seekbar_loadsperker) {
            tv_loadsperker.setText(String.valueOf(progress) + "%");
            aoutindex = progress;
        } else if (seekBar.getId() == R.id.seekbar_mic) {
            tv_mic.setText(String.valueOf(progress) + "%");
            ainindex = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Repeats the keep-alive command while the app is in the foreground
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            // In the foreground, sends the 60 s keep-alive and reposts itself; in the background,
            // sends through KeepAliveSender with argument 2 and stops reposting until case 2 posts
            // it again.
            if (!AppForegroundChecker.isAppInBackground(getApplicationContext())) {
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                handler.postDelayed(this, (ALIVE_VALUE - 5) * 1000L);
            } else {
                isBackground = true;
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
            }
        }
    };

}
