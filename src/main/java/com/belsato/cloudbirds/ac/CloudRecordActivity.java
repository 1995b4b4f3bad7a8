/*
 * Shows a cloud-recording switch for one device and keeps it in step with both the device and the
 * server. The device record comes from OWN.own().getHost, keyed by the "did" intent extra. When
 * the switch is toggled, command 39203 goes to the device only if its online state is 2, and the
 * new state is then posted over HTTP whatever the device state. mHandler reads that HTTP reply and
 * flips the switch and hostDevBean.cloudSwitch back on failure. The IpCamInterFace callbacks pass
 * connection results and incoming commands to handler, which updates the online state and
 * capability flags of the matching CameraMate.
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
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity acts as its own IpCamInterFace, so callbacks can carry any device id. handler
 * updates whichever known device the id names, but shows dialogs tied to progress_dialog only when
 * the id equals DID.
 */
public class CloudRecordActivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * Used by both the HTTP request in cloudswitch and the connection messages in handler. Each
     * path dismisses it and sets it to null, so whichever runs first closes it and the other skips
     * its dialog step.
     */
    private ProgressDialogMesg progress_dialog = null;

    private SwitchButton st_tracker;

    /**
     * Device id from the launching intent. It is the key for hostDevBean, the target of command
     * 39203, and the test for whether handler's messages concern this screen.
     */
    private String DID;
    /**
     * Cached device record. Its cloudSwitch (1 on, 0 off) is written before the server answers and
     * read back later to undo a failed change.
     */
    private com.belsato.own.md.mate.CameraMate hostDevBean;
    private IpCamManager manager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_record);
        // Keeps the screen awake while the setting is in progress.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Intent intent = getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("did");
            // A null intent leaves DID and hostDevBean null.
            hostDevBean = OWN.own().getHost(DID);
        }
        manager = IpCamManager.getInstance();
        initToolbar();
        st_tracker = findViewById(R.id.st_tracker);//云存储switch
        // The initial state is set before the listener is attached, so restoring it does not fire
        // onTrackerChecked or send a request.
        st_tracker.setChecked(hostDevBean.cloudSwitch == 1);
        st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTrackerChecked(isChecked);
        });
    }

    private void initToolbar() {
        TitleView toolbar = (TitleView) findViewById(R.id.acCloudRecordTitle);
        toolbar.onData("云存储设置");
        toolbar.onBack(this);
        toolbar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Writes the requested state into hostDevBean.cloudSwitch before the server replies, so the
     * rollback in mHandler can tell which way to flip back. It shows a progress dialog that
     * mHandler's case 100 dismisses.
     */
    private void cloudswitch(boolean is) {
        hostDevBean.cloudSwitch = is ? 1 : 0;
        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_setting), false);
        progress_dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(OWN.own().getUserID()));
        // Only the device id is passed through CryptoUtil.encrypt; the user id and state are sent
        // as plain strings.
        params.put("did", CryptoUtil.encrypt(DID));
        params.put("state", String.valueOf(hostDevBean.cloudSwitch));
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("url", Power.Url.API_CLOUD_RECORD_SWITCH_URL);
        // The task is handed mHandler and 100; mHandler's case 100 treats msg.obj as the server's
        // JSON text.
        new HttpPostTask(mHandler, 100).execute(objectMap, params);
    }

    /**
     * Both the device and the server are told of the change. When checkHostState fails, it shows
     * its own dialog and no command is sent, but cloudswitch still runs, so the server request is
     * made in every case.
     */
    private void onTrackerChecked(boolean isChecked) {
        if (hostDevBean != null && checkHostState(this, hostDevBean)) {
            byte[] sendData = IoCtrl.IntPacket24.packIntZeros(isChecked ? 1 : 0);
            // Command 39203 carries 1 or 0. The device's answer comes back through onCmdIn as type
            // 39204.
            CMD_Head cmdHead = new CMD_Head(DID, 0, 39203, sendData);
            manager.sendCmd(cmdHead);
        }
        cloudswitch(isChecked);
    }

    /**
     * Handles only what == 100, the reply to cloudswitch. A null msg.obj just closes the dialog
     * and leaves the switch as the user set it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: //云存储开关设置返回
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (msg.obj != null) {// {"code":"0"}
                        JSONObject resJson = null;
                        try {
                            // If the text is not valid JSON, this throws with resJson still null.
                            // The catch block then reverts the switch and shows sys_err.
                            resJson = new JSONObject(msg.obj.toString());
                            Log.i("BelsaTo", "resJson:" + resJson.toString());
                            if (resJson.has("code")) {
                                String code = resJson.getString("code");
                                if (code != null) {
                                    if ("0".equals(code)) { //成功
                                        IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.host_setting_success));
                                    } else {
                                        // Detach the listener before reverting the switch, so
                                        // setChecked does not call cloudswitch again and post
                                        // another request. The listener attached afterwards also
                                        // sends command 39203 to the device.
                                        st_tracker.setOnCheckedChangeListener(null);
                                        // Rollback example: the user turns the switch on, so
                                        // cloudSwitch is 1. The server answers
                                        // {"code":"5","error":...}; cloudSwitch is not 0, so the
                                        // switch is unchecked and cloudSwitch becomes 0.
                                        if (hostDevBean.cloudSwitch == 0) {
                                            st_tracker.setChecked(true);
                                            hostDevBean.cloudSwitch = 1;
                                        } else {
                                            st_tracker.setChecked(false);
                                            hostDevBean.cloudSwitch = 0;
                                        }
                                        st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            onTrackerChecked(isChecked);
                                        });
                                        // If the reply has no "error" key, getString throws here
                                        // after the revert. In the catch, resJson is non-null, so
                                        // nothing is reverted twice and no dialog is shown.
                                        IoCtrl.showSharedDialog(CloudRecordActivity.this, resJson.getString("error"));
                                    }
                                } else {
                                    // Same rollback as a failure code, so the switch never stays
                                    // in a state the server did not accept.
                                    st_tracker.setOnCheckedChangeListener(null);
                                    if (hostDevBean.cloudSwitch == 0) {
                                        st_tracker.setChecked(true);
                                        hostDevBean.cloudSwitch = 1;
                                    } else {
                                        st_tracker.setChecked(false);
                                        hostDevBean.cloudSwitch = 0;
                                    }
                                    st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                        onTrackerChecked(isChecked);
                                    });
                                    IoCtrl.showSharedDialog(CloudRecordActivity.this, resJson.getString("error"));
                                }
                            } else {
                                // A reply without "code" is treated as a failure and rolled back
                                // the same way.
                                st_tracker.setOnCheckedChangeListener(null);
                                if (hostDevBean.cloudSwitch == 0) {
                                    st_tracker.setChecked(true);
                                    hostDevBean.cloudSwitch = 1;
                                } else {
                                    st_tracker.setChecked(false);
                                    hostDevBean.cloudSwitch = 0;
                                }
                                st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    onTrackerChecked(isChecked);
                                });
                                IoCtrl.showSharedDialog(CloudRecordActivity.this, resJson.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resJson == null) {
                                st_tracker.setOnCheckedChangeListener(null);
                                if (hostDevBean.cloudSwitch == 0) {
                                    st_tracker.setChecked(true);
                                    hostDevBean.cloudSwitch = 1;
                                } else {
                                    st_tracker.setChecked(false);
                                    hostDevBean.cloudSwitch = 0;
                                }
                                st_tracker.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    onTrackerChecked(isChecked);
                                });
                                IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.sys_err));
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onVideo(P2p_Action_Response info) {
    }

    @Override
    public void onCmdIn(P2p_Action_Response info) {
        // The command's data and device id are packed into a Bundle and posted to handler, so all
        // state changes run on the thread that created the activity. The first ioCtrlType becomes
        // msg.what, which handler matches against 16 and 39204.
        if (info != null) {
            LogUtil2.log("-----onCmdIn");
            Ret_Cmd retCmd = info.ret_CmdIn;
            byte[] dataIn = retCmd.data;
            int[] type = retCmd.ioCtrlType;
            String did = info.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", dataIn);
            Message msg = handler.obtainMessage();
            msg.what = type[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response info) {
    }

    @Override
    public void onConnect(P2p_Action_Response info) {
        if (info != null) {
            LogUtil2.log("-----onConnect");
            String did = info.did;
            int ret = info.ret_Connect;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            // Connection results carry no payload. handler's cases 0 to 3 never read resp.
            bundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            // The connection result code (0 to 3) becomes msg.what and is matched by handler's
            // first four cases.
            msg.what = ret;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> array) {
    }

    /**
     * Applies device events to the CameraMate named in the message. online is 0 when disconnected,
     * 1 while connecting, 2 when logged in, 3 after a key or password rejection, and 5 when the
     * connection limit is reached. Messages for a did that getHost does not know return before the
     * switch and skip super.handleMessage.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] resp = data.getByteArray("resp");
            String did = data.getString("did");
            CameraMate siginDevInfo = OWN.own().getHost(did);
            if (siginDevInfo == null) return;
            switch (msg.what) {
                case 0: // 断开连接
                    // progress_dialog is the same field the HTTP request uses, so a disconnect of
                    // this device also closes the setting dialog. mHandler then finds it null and
                    // skips dismissing it.
                    if (did.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                            IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.connstus_disconnect));
                        }
                    }
                    siginDevInfo.online = 0;
                    break;
                case 1:
                    siginDevInfo.online = 1;
                    break;
                case 2:
                    // Type "03" devices must log in after connecting: online stays 1 and command
                    // 16 is sent with the password bytes. The int is the user id, or 0 for a
                    // shared device. The reply arrives as msg.what 16.
                    if ("03".equals(siginDevInfo.dev_type)) {
                        siginDevInfo.online = 1;
                        if (!siginDevInfo.isShareDevice) {
                            CMD_Head cmdHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(siginDevInfo.pw.getBytes(), OWN.own().getUserID()));
                            manager.sendCmd(cmdHead);
                        } else {
                            CMD_Head cmdHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(siginDevInfo.pw.getBytes(), 0));
                            manager.sendCmd(cmdHead);
                        }
                    } else if ("B1".equals(siginDevInfo.dev_type) || "C1".equals(siginDevInfo.dev_type)) {
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.connstus_connected));
                            }
                        }
                        siginDevInfo.online = 2;
                    }
                    break;
                case 3:
                    // The rebind hint is shown whichever device reported it, not only DID.
                    siginDevInfo.online = 3;
                    // 小钥匙弹窗
                    HintDialog hostUnTipDialog = HintDialog.getInstance();
                    hostUnTipDialog.show(CloudRecordActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> hostUnTipDialog.dismiss());
                    break;
                case 16:
                    // The reply to login command 16 starts with a result int; 0 means success. In
                    // this case resp must hold at least 12 bytes, because bytes 8 and 11 are read
                    // below.
                    int resultFlag = ByteUtil.byteArrayToInt(resp, 0);
                    if (resultFlag == 0) {
                        siginDevInfo.online = 2;
                        // A success after an earlier wrong-password failure clears the flag and
                        // passes the id and pw to Device.onKey.
                        if (siginDevInfo.isWrongPwd) {
                            siginDevInfo.isWrongPwd = false;
                            Device.onKey(siginDevInfo.id, siginDevInfo.pw);
                        }
                        // Unlike the resp[8] flags below, isSupportMonthFlag is only ever set to
                        // true here and never cleared.
                        if ((resp[11] & 0x01) == 0x01) {
                            siginDevInfo.isSupportMonthFlag = true;
                        }
                        // 设备能力标志 0x01:support plan play, 0x02:support reset, 0x04:support ruler view
                        // 0x08:support cloud record 0x10:support led Time 0x20:support led view 0x40:support mobPush
                        // Each flag follows its bit in the latest login reply.
                        // For example, resp[8] = 0x28 sets isCloudRecordFlag and isLEDView,
                        // and clears the other five.
                        siginDevInfo.isSupportPlanFlag = (resp[8] & 0x01) == 0x01;
                        siginDevInfo.isResetFlag = (resp[8] & 0x02) == 0x02;
                        siginDevInfo.isRulerViewFlag = (resp[8] & 0x04) == 0x04;
                        // 是否支持云存储 0x08=>云存储
                        siginDevInfo.isCloudRecordFlag = (resp[8] & 0x08) == 0x08;
                        // 0x10=>led open time(灯闪烁时间间隔)
                        siginDevInfo.isLEDTime = (resp[8] & 0x10) == 0x10;
                        // 0x20=>led view(灯开关)
                        siginDevInfo.isLEDView = (resp[8] & 0x20) == 0x20;
                        // 是否支持手机推送 0x40=>mob push(手机推送)
                        siginDevInfo.isMobPush = (resp[8] & 0x40) == 0x40;
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.connstus_connected));
                            }
                        }
                    } else {
                        // Result 3 keeps the connection and marks online 5, which checkHostState
                        // rejects without a dialog. Any other nonzero result marks a wrong
                        // password, sets online 3 and disconnects.
                        if (resultFlag == 3) { //设备连接数已满
                            siginDevInfo.online = 5;
                        } else {
                            siginDevInfo.isWrongPwd = true;
                            siginDevInfo.online = 3;
                            manager.disConnect(siginDevInfo.did);
                        }
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                if (resultFlag == 3) { //设备连接数已满
                                    IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.connstus_max_number));
                                } else {
                                    // 钥匙小弹窗
                                    HintDialog loginTipDialog = HintDialog.getInstance();
                                    loginTipDialog.show(CloudRecordActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> loginTipDialog.dismiss());
                                }
                            }
                        }
                    }
                    break;
                // Reply to command 39203 from onTrackerChecked. Only a leading int of 0 shows
                // success; other values are ignored, and the switch is not reverted here.
                case 39204:
                    if (resp != null) {
                        int cmdType = ByteUtil.byteArrayToInt(resp, 0);
                        if (cmdType == 0) {
                            IoCtrl.showSharedDialog(CloudRecordActivity.this, getString(R.string.host_setting_success));
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns true only when online is 2, a logged-in device. States 0, 1 and 3 show a dialog
     * before returning false. Any other value, such as 5 for a full device, returns false
     * silently.
     */
    public boolean checkHostState(Context mContext, CameraMate hostDevInfo) {
        if (hostDevInfo.online == 2) {
            return true;
        }

        if (hostDevInfo.online == 1) {
            String info = mContext.getString(R.string.connstus_connecting);
            IoCtrl.showSharedDialog(mContext, info);
            return false;

        } else if (hostDevInfo.online == 3) {
            // 设备已被绑定小钥匙弹窗
            HintDialog hostUnTipDialog = HintDialog.getInstance();
            hostUnTipDialog.show(CloudRecordActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> hostUnTipDialog.dismiss());
            return false;

        } else if (hostDevInfo.online == 0) {
            String info = mContext.getString(R.string.connstus_disconnect);
            IoCtrl.showSharedDialog(mContext, info);
            return false;
        }
        return false;
    }

}
