/*
 * Shows the cloud-storage entry screen for one camera, picked by the "did" intent extra, and on
 * tap decides whether to open CloudStorageActivity or offer a firmware upgrade. onCreate registers
 * this activity as the IpCamManager listener and, for a supported device already in online state
 * 2, sends a device-info command. onConnect and onCmdIn repackage each callback as a Message for
 * the handler. The handler updates the shared CameraMate's online state and capability flags, and
 * its 817 case sets isHas and isNew and starts a background version check that sets isHasNet.
 * onClick reads those three flags, so its choice depends on which replies have arrived before the
 * tap.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.SureDialog;
import com.belsato.cloudbirds.ui.dialog.VersionDialog;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.cloud.web.VersionChecker;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudSelectActivity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    /**
     * Set to 1 in onCreate and 0 in onDestroy; checkNewVersion reads it on its background thread
     * and only updates isHasNet while it is 1.
     */
    public static int isstart = 0;
    private String DID;
    /**
     * Starts true and becomes false only when an 817 reply for a listed camera type reports a
     * version number below 268; with isHas it decides whether onClick opens storage directly.
     */
    private boolean isNew = true;
    /**
     * Becomes true once an 817 reply names a camera type accepted by isHasVersion; while false,
     * onClick opens the storage screen without any version check.
     */
    private boolean isHas = false;
    /**
     * Written by checkNewVersion after comparing the fetched version text; onClick uses it to
     * choose between the upgrade dialog and the plain hint dialog.
     */
    private boolean isHasNet = false;
    private IpCamManager manager;
    private CameraMate device;
    /**
     * One loading dialog shared by onCreate, the upgrade confirmation and the handler; every
     * handler case that dismisses it also nulls it so later cases skip it.
     */
    private ProgressDialogMesg progress_dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cloud_storage_select);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();

        isstart = 1;
        Intent intent = getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("did");
        }
        // If no host is found for DID, the else branch below shows an init-failure dialog and
        // finishes the activity.
        device = OWN.own().getHost(DID);
        manager = IpCamManager.getInstance();

        if (manager != null && device != null) {
            // Registering here routes connection and command callbacks into onConnect and onCmdIn;
            // onDestroy removes the registration again.
            manager.setIpCamInterFace(this);

            TitleView titleView = findViewById(R.id.acCloudStorageSelectTitle);
            titleView.onData(getString(R.string.cloud_server));
            titleView.onBack(v -> back());

            ((RelativeLayout) findViewById(R.id.ll_cloud_service)).setOnClickListener(this);

            // Only a device already in state 2 that DeviceTypeUtil accepts is queried; otherwise
            // isHas stays false and a tap opens the storage screen directly.
            if (device.online == 2 && DeviceTypeUtil.isSupported(device)) {
                progress_dialog = new ProgressDialogMesg(CloudSelectActivity.this, getString(R.string.dialog_loading), false, 3);
                progress_dialog.show();
                byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
                // Channel 0, command type 816, device-info request payload; the loading dialog
                // stays up until a handler case dismisses it.
                CMD_Head cmd_head = new CMD_Head(DID, 0, 816, data);
                manager.sendCmd(cmd_head);
            }
        } else {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clearing isstart keeps a still-running checkNewVersion thread from writing isHasNet.
        isstart = 0;
        manager.removeIpCamInterFace(this);

    }

    private void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cloud_service:
                // The updating flag is stored per device under DID followed by "updating"; the
                // 33047 handler case sets it and the 817 case clears it for listed types.
                if (Prefs.getBoolean(DID + "updating")) {
                    //固件升级中不可以设置
                    onTip(getString(R.string.camera_updataing_hint));
                } else {
                    // Three outcomes: type not listed opens storage; listed with version at least
                    // 268 opens storage; listed and older shows an upgrade prompt instead.
                    if (isHas) {
                        if (isNew) {
                            Intent intent = new Intent(CloudSelectActivity.this, CloudStorageActivity.class);
                            intent.putExtra("did", device.did);
                            intent.putExtra("deviceType", device.dev_type);
                            startActivity(intent);
                        } else {
                            String updateHint = "";
                            // cloudstatus "-1", "0" and "-4" get the first hint text; every other
                            // value gets the second.
                            switch (device.cloudstatus) {
                                case "-1":
                                case "0":
                                case "-4":
                                    updateHint = getString(R.string.firmware_version_updata_hint);
                                    break;
                                default:
                                    updateHint = getString(R.string.firmware_version_updata_hint2);
                                    break;
                            }
                            if (isHasNet) {
                                // The handler below acts on what values 1 and -1, the same values
                                // passed as the last two arguments.
                                new VersionDialog(this, updateHint, getString(R.string.cancel_leave), LocaleChecker.isChinese(), new Handler() {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        switch (msg.what) {
                                            case 1://确定
                                                // checkHostState shows a status dialog and returns
                                                // false unless the device is in state 2, so the
                                                // upgrade command only goes to a connected device.
                                                if (checkHostState(CloudSelectActivity.this, device)) {
                                                    progress_dialog = new ProgressDialogMesg(CloudSelectActivity.this, CloudSelectActivity.this.getString(R.string.dialog_loading), false, 5);
                                                    progress_dialog.show();
                                                    byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq.parseContent(0);
                                                    // Type 33046 with the upgrade request payload; the
                                                    // 33047 handler case dismisses this loading dialog
                                                    // and reports the outcome.
                                                    CMD_Head HostUpdate = new CMD_Head(DID, 0, 33046, data);
                                                    manager.sendCmd(HostUpdate);
                                                }
                                                break;
                                            case -1://取消
                                                // Cancelling the upgrade closes the whole screen,
                                                // not only the dialog.
                                                CloudSelectActivity.this.finish();
                                                break;
                                        }
                                    }
                                }, 1, -1);
                            } else {
                                // Reached whenever the version check has not set isHasNet,
                                // including when it has not finished yet.
                                new SureDialog(this, R.string.dialog_hint, R.string.formarm_version_hint, 0, 0, null, null, null);
                            }
                        }
                    } else {
                        Intent intent = new Intent(CloudSelectActivity.this, CloudStorageActivity.class);
                        intent.putExtra("did", device.did);
                        intent.putExtra("deviceType", device.dev_type);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Camera type numbers for which the firmware version decides isNew; any other type returns
     * false.
     */
    private boolean isHasVersion(int type) {
        switch (type) {
            case 18:
            case 1022:
            case 2022:
            case 21022:
            case 31022:
            case 41022:
            case 1025:
                return true;
        }
        return false;
    }

    /**
     * Built with the no-argument Handler during activity construction, so it runs on the main
     * thread and may touch dialogs and fields. Each message carries the device id and an optional
     * payload in its Bundle, and what is either a connection result or a command type.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle bundle = msg.getData();
            byte[] resp = bundle.getByteArray("resp");
            String connectedDID = bundle.getString("did");
            final CameraMate mHost = OWN.own().getHost(connectedDID);
            // Messages for devices other than DID still update that device's CameraMate; only the
            // dialog steps compare against DID.
            if (mHost == null) return;

            switch (msg.what) {
                case 0:
                    // Result 0 sets state 0, and only this screen's device closes the progress
                    // dialog.
                    if (DID.equals(connectedDID) && progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    mHost.online = 0;
                    break;
                case 1:
                    mHost.online = 1;
                    break;
                case 2:
                    // Accepted devices go straight to state 2; others stay in state 1 and are sent
                    // a type-16 login with the password bytes and a user id, which case 16 below
                    // completes.
                    if (DeviceTypeUtil.isSupported(mHost)) {
                        mHost.online = 2;
                    } else {
                        mHost.online = 1;
                        // shared devices log in with user id 0
                        if (!mHost.isShareDevice) {
                            CMD_Head head = new CMD_Head(connectedDID, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(mHost.pw.getBytes(), OWN.own().getUserID()));
                            manager.sendCmd(head);
                        } else {
                            CMD_Head head = new CMD_Head(connectedDID, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(mHost.pw.getBytes(), 0));
                            manager.sendCmd(head);
                        }
                    }
                    break;
                case 3: {
                    mHost.online = 3;
                    HintDialog hd = HintDialog.getInstance();
                    hd.show(CloudSelectActivity.this, CloudSelectActivity.this.getText(R.string.dialog_hint).toString(),
                            CloudSelectActivity.this.getString(R.string.real_ac_rebang),
                            CloudSelectActivity.this.getString(R.string.ok), view -> dismissDialogOnClick(hd, view));
                    break;
                }
                case 16:
                    if (resp != null) {
                        // The first int is the login status: 0 sets state 2, 3 sets state 5 with
                        // the max-number message, and any other value marks the password wrong,
                        // sets state 3 and disconnects.
                        int status = ByteUtil.byteArrayToInt(resp, 0);
                        if (status == 0) {
                            mHost.online = 2;
                            if (mHost.isWrongPwd) {
                                mHost.isWrongPwd = false;
                                // A password that was rejected before and now works is stored
                                // again through Device.onKey.
                                Device.onKey(mHost.id, mHost.pw);
                            }
                            // Bit 0 of byte 11 can only turn isSupportMonthFlag on, never off,
                            // unlike the byte 8 flags below.
                            if ((resp[11] & 1) == 1) {
                                mHost.isSupportMonthFlag = true;
                            }
                            // Byte 8 packs seven flags in bits 0 to 6; for example 0x0A sets
                            // isResetFlag and isCloudRecordFlag and clears the other five.
                            mHost.isSupportPlanFlag = (resp[8] & 1) == 1;
                            mHost.isResetFlag = (resp[8] & 2) == 2;
                            mHost.isRulerViewFlag = (resp[8] & 4) == 4;
                            mHost.isCloudRecordFlag = (resp[8] & 8) == 8;
                            mHost.isLEDTime = (resp[8] & 0x10) == 16;
                            mHost.isLEDView = (resp[8] & 0x20) == 32;
                            mHost.isMobPush = (resp[8] & 0x40) == 64;
                            if (DID.equals(connectedDID)) {
                                if (progress_dialog != null && progress_dialog.isShowing()) {
                                    progress_dialog.dismiss();
                                    progress_dialog = null;
                                }
                                IoCtrl.showSharedDialog(CloudSelectActivity.this, CloudSelectActivity.this.getString(R.string.connstus_connected));
                            }
                        } else {
                            if (status == 3) {
                                mHost.online = 5;
                            } else {
                                mHost.isWrongPwd = true;
                                mHost.online = 3;
                                manager.disConnect(mHost.did);
                            }
                            if (DID.equals(connectedDID)) {
                                if (progress_dialog != null && progress_dialog.isShowing()) {
                                    progress_dialog.dismiss();
                                    progress_dialog = null;
                                }
                                if (status == 3) {
                                    IoCtrl.showSharedDialog(CloudSelectActivity.this, CloudSelectActivity.this.getString(R.string.connstus_max_number));
                                } else {
                                    HintDialog hd = HintDialog.getInstance();
                                    hd.show(CloudSelectActivity.this, CloudSelectActivity.this.getText(R.string.dialog_hint).toString(),
                                            CloudSelectActivity.this.getString(R.string.real_ac_rebang),
                                            CloudSelectActivity.this.getString(R.string.ok), view -> dismissDialog(hd, view));
                                }
                            }
                        }
                    }
                    break;
                // The reply must have at least 5 bytes; byte 4 equal to 0 is reported as success,
                // anything else as failure.
                case 881:
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (resp != null && resp.length > 4) {
                        if (resp[4] == 0) {
                            IoCtrl.showSharedDialog(CloudSelectActivity.this, CloudSelectActivity.this.getString(R.string.host_setting_success));
                        } else {
                            IoCtrl.showSharedDialog(CloudSelectActivity.this, CloudSelectActivity.this.getString(R.string.host_setting_fail));
                        }
                    }
                    break;
                case 33047:
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    if (resp != null) {
                        int camera_return_status = ByteUtil.byteArrayToInt(resp, 0);
                        // Status 0 marks the device as updating, which blocks onClick until a
                        // later 817 reply for a listed type clears it, and onTip closes the screen
                        // after three seconds.
                        if (camera_return_status == 0) {
                            Prefs.putBoolean(DID + "updating", true);
                            String tip = CloudSelectActivity.this.getString(R.string.firmware_update_hint);
                            onTip(tip);
                        } else {
                            IoCtrl.showSharedDialog(CloudSelectActivity.this, CloudSelectActivity.this.getText(R.string.sys_info_update_fail).toString());
                        }
                    } else {
                        IoCtrl.showSharedDialog(CloudSelectActivity.this, CloudSelectActivity.this.getText(R.string.sys_info_update_fail).toString());
                    }
                    break;

                case 817:
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // 56 bytes are required because the fields read end at offset 56: bytes 48 to
                    // 55 and 32 to 35 are copied out.
                    if (resp != null && resp.length >= 56) {
                        int firmwareUpdateFlag = 0;
                        int has_newversion = 0;
                        byte[] whiteLightCap = new byte[8];
                        byte[] sdcardCap = new byte[4];

                        System.arraycopy(resp, 48, whiteLightCap, 0, 8);
                        System.arraycopy(resp, 32, sdcardCap, 0, 4);

                        // In the 8 bytes from offset 48, bytes 0-1 give the camera type and bytes
                        // 4-5 the version; the 4 bytes at offset 32 give the flag passed to
                        // checkNewVersion. For example version 270 on type 18 gives isHas true and
                        // isNew true, since 270 is at least 268.
                        has_newversion = ByteUtil.byteArrayToShort(Arrays.copyOfRange(whiteLightCap, 4, 6), 0);
                        int camType = ByteUtil.byteArrayToShort(Arrays.copyOfRange(whiteLightCap, 0, 2), 0);
                        firmwareUpdateFlag = ByteUtil.bytesToInt(sdcardCap);
                        String local_camType = Integer.toString(camType);
                        LogUtil2.log("----type0:" + camType);
                        if (local_camType.length() == 1) {
                            local_camType = camType + "";
                        } else if (local_camType.length() == 2) {
                            local_camType = camType + "";
                        } else if (local_camType.length() == 3) {
                            local_camType = camType + "";
                        }

                        isHas = isHasVersion(camType);
                        if(isHas){
                            isNew = has_newversion >= 268;
                            LogUtil2.log("" + has_newversion + ",Constants.DEFAULT_FIRMWARE_NUM:268,isNew:" + isNew);
                            // Clears the flag set by case 33047, so taps are allowed again.
                            Prefs.putBoolean(DID + "updating", false);
                        }

                        LogUtil2.log("----type:" + local_camType);
                        // The camera type number becomes part of the version file path.
                        String path = "http://upgrade.camera-vendor.example/avsversion/GKW/Chip" + local_camType + "/AvsVersion.html";
                        int finalFirmwareUpdateFlag = firmwareUpdateFlag;
                        int finalHas_newversion = has_newversion;
                        // The HTTP request runs off the main thread and its result lands only in
                        // isHasNet, so a tap before it finishes sees the earlier value.
                        new Thread(() -> checkNewVersion(path, finalHas_newversion, finalFirmwareUpdateFlag)).start();
                    }
                    break;
            }
        }

        private void dismissDialog(HintDialog hd, View view) {
            hd.dismiss();
        }

        private void dismissDialogOnClick(HintDialog hd, View view) {
            hd.dismiss();
        }

        private void checkNewVersion(String url, int has_newversion, int finalFirmwareUpdateFlag) {
            String oldString0 = VersionChecker.httpGet(url, null);
            Log.i("", "newversion:" + oldString0);
            if (oldString0 != null && oldString0.length() > 0) {
                if (oldString0.contains("-")) {
                    // Once the activity is destroyed the result is dropped and isHasNet keeps its
                    // value.
                    if (isstart == 1) {
                        if (oldString0.length() < 50) {
                            String[] VersionCode_S = oldString0.split("-")[1].split("\\.");
                            if (VersionCode_S.length > 3) {
                                if (Integer.parseInt(VersionCode_S[2]) <= has_newversion) {
                                    if ((Integer.parseInt(VersionCode_S[2]) == has_newversion) && (Integer.parseInt(VersionCode_S[3]) > finalFirmwareUpdateFlag)) {
                                        isHasNet = true;
                                    } else {
                                        isHasNet = false;
                                    }
                                } else {
                                    isHasNet = true;
                                }
                            }
                        }
                    }
                }
            }
        }

    };

    @Override
    public void onCmdOut(P2p_Action_Response resp) {

    }

    @Override
    public void onConnect(P2p_Action_Response resp) {
        // Forwards the connection result code as msg.what with a null payload, so the handler's
        // cases 0 to 3 see resp as null.
        if (resp == null) {
            return;
        }
        String id = resp.did;

        Bundle bundle = new Bundle();
        bundle.putString("did", id);
        bundle.putByteArray("resp", null);

        // Posting to handler moves state changes and dialogs onto the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = resp.ret_Connect;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onCmdIn(P2p_Action_Response resp) {
        if (resp == null) {
            return;
        }
        Ret_Cmd retCmd = resp.ret_CmdIn;
        byte[] b = retCmd.data;
        int[] io = retCmd.ioCtrlType;
        String id = resp.did;

        Bundle bundle = new Bundle();
        bundle.putString("did", id);
        bundle.putByteArray("resp", b);

        Message msg = handler.obtainMessage();
        // Only the first ioCtrlType entry becomes msg.what; the raw data travels in the Bundle
        // under "resp".
        msg.what = io[0];
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onVideo(P2p_Action_Response resp) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> searchDatas) {

    }

    /**
     * State 2 returns true; states 1, 3 and 0 show connecting, rebind and disconnected messages
     * and return false; any other state returns false without a message.
     */
    public boolean checkHostState(Context context, CameraMate mate) {
        boolean have = false;
        if (mate.online == 2) {
            have = true;
        } else if (mate.online == 1) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
        } else if (mate.online == 3) {
            HintDialog hd = HintDialog.getInstance();
            hd.show(CloudSelectActivity.this, CloudSelectActivity.this.getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> hd.dismiss());
        } else if (mate.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
        }
        return have;
    }

    /**
     * Posts CloudClose on EventBus2, shows the tip, then after 3000 ms dismisses it and finishes
     * this activity; used both for the updating block and the upgrade-started notice.
     */
    private void onTip(String tip) {
        EventBus2.with(this).post(new Opera.CloudClose());
        final HintDialog hd = HintDialog.getInstance();
        hd.showMessage(this, tip);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hd.dismiss();
                CloudSelectActivity.this.finish();
            }
        }, 3000);
    }
}
