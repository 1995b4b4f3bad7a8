/*
 * Shows and changes one camera's alarm settings: the push-alarm switch, motion or PIR sensitivity
 * with a linked alarm, the person and face detection modes, and the light and tamper rows. The
 * activity registers as the IpCamManager listener. onConnect and onCmdIn wrap each event for the
 * current DID in a Bundle and post it to handler, whose switch updates the CameraMate, the Prefs
 * keys and the views on the main thread. Requests go out from onCreate, click listeners and
 * dialogs, and their replies close the shared progress_dialog. The push switch goes through server
 * mapping tasks instead (pushAlarm, netHandler and the two listener classes), and switch_status
 * flips only when the server accepts.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.ChooseDialog;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ItemSelectDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.CameraMappingTask;
import com.belsato.own.cloud.DeviceBindTask;
import com.belsato.own.cloud.MappingDeleteTask;
import com.belsato.own.cloud.base.ResponseCallback;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.ActivityNavigator;
import com.belsato.own.box.AliasUtil;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.HumanFaceCmdSender;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.StringUtils;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.mate.Camera;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.Base;
import com.belsato.own.md.net.CameraBag;
import com.belsato.own.md.net.ToMap;
import com.belsato.own.md.old.MoreServiceDetailBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.ixroto.base.data.database.RoomDataBase;
import com.ixroto.setting.DeviceSettingActivity;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the IpCamInterFace for the shared IpCamManager. setIpCamInterFace in onCreate and
 * removeIpCamInterFace in onDestroy bound the period when connection and command callbacks reach
 * this instance.
 */
public class AlarmSettingActivity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    /**
     * Message codes for netHandler. HttpPostTask delivers the device-list response under code 2,
     * and netHandler posts code 6 to itself to choose a mapping again once that list is merged.
     */
    public static final int CAMERA_CODE_GET_DEV_LIST = 2;
    public static final int CAMERA_CODE_ADD_HOST = 6;
    /**
     * Value passed to deviceKeepAliveReq. keepAliveRun reschedules itself after (60 - 5) * 1000 =
     * 55000 ms.
     */
    private final int ALIVE_VALUE = 60;
    private TextView acAlarmSettingTip;
    private View acAlarmSettingTipLine;
    private SwitchButton st_vilibale;
    private SwitchButton st_alarm_link;
    private RelativeLayout acAlarmNotifyLayout;
    private TextView tv_motion;
    private RelativeLayout rl_link_alarm;
    private TextView tv_move_hint;
    private TextView tv_line_bottom1;

    /**
     * Static, so its value outlives this activity instance. It holds the linked-alarm state last
     * read from or sent to the device and decides the odd/even choice of the first value in every
     * 804 request.
     */
    public static boolean islinkalarm = false;


    private String motion;
    /**
     * Push switch state as stored under DID + "_switch", defaulting to 1. A value of 0 shows the
     * switch on, and MappingSwitchListener flips it only after the server accepts a change.
     */
    int switch_status = 1;
    /**
     * Set before opening one of this app's own pages. onPause then skips its background check, and
     * onResume restarts keepAliveRun and clears the flag.
     */
    boolean isJumpO = false;
    boolean isBackground = false;
    private ProgressDialogMesg progress_dialog = null;
    private IpCamManager m_IpCamManager = null;
    /**
     * Sensitivity index. For ordinary cameras it runs 0 to 3 in the order of ls (close, low, mid,
     * high) and is sent as motionindex * 25. For PIR cameras it is the mode 0 to 2 (close,
     * standard, sensitive).
     */
    private int motionindex = 0;
    /**
     * Number of motion replies to wait for before the loading dialog closes. It starts at 1, so
     * only the first 807 reply brings it to 0. Later replies push it below zero and never close a
     * dialog through this check.
     */
    private int hide_loading_req_time = 1;
    /**
     * Linked-alarm value at the last send or reply. The item dialog compares it with islinkalarm
     * so that an unchanged choice sends nothing.
     */
    private boolean linkindex = false;
    private TextView tv_intelligent_detection_open;
    private TextView tv_light_open;
    private TextView tv_explosion_proof_disassembly__open;
    private LinearLayout rl_host_motion_setting;
    private LinearLayout rl_host_intelligent_detection_setting;
    private LinearLayout rl_host_light_setting;
    private LinearLayout rl_host_explosion_proof_disassembly_setting;
    private TextView tv_line_explosion_proof_disassembly;
    /**
     * Device ID from the launching intent. It filters the connection callbacks and prefixes every
     * per-device Prefs key used here.
     */
    private String DID;
    /**
     * Page name from the intent. Only "newsfm" lets openMotionDetect send, lets onConnect resend
     * the queries, and makes the 805 success path post PirSet(1).
     */
    private String JumpPage;
    private final String pageName = "newsfm";
    /**
     * CameraMate for DID from OWN.own(). onCreate finishes when it is null, and the rest of the
     * class reads it without checks.
     */
    private CameraMate hostDevBean;
    /**
     * True while motion or PIR detection was last seen on. openMotionDetect sends only while it is
     * false, and the PIR page receives it as "pri_switch".
     */
    private boolean linSwith = false;
    /**
     * PIR mode from the 807 reply or from a PirSet event (0, 1 or 2). It is passed on to the PIR
     * page as "model_value".
     */
    private int keeModelValue = 0;
    /**
     * Choices for the non-PIR sensitivity dialog, filled by initmotionDate in index order. Each
     * entry's check mark is set to whether its label equals the current motion text.
     */
    private final List<MoreServiceDetailBean> ls = new ArrayList<>();
    /**
     * Records which AI filter replies gave a value below 2. A person reply moves 0 to 2 and 1 to
     * 3, and a face reply moves 0 to 1 and 2 to 3, so 3 means both did. It is passed to the AI
     * settings page.
     */
    private int haveFaceAndPersonMode = 0;
    /**
     * Created during construction, so it runs on the main thread and every view change below
     * happens there. Each message carries the device ID under "did" and the reply bytes under
     * "resp"; "resp" is null for connection events.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            byte[] data = b.getByteArray("resp");
            String did = b.getString("did");
            // Events for a device that OWN no longer knows are dropped before any case runs.
            CameraMate mate = OWN.own().getHost(did);
            if (mate == null) {
                return;
            }
            // msg.what is either the connection result from onConnect or the first control type
            // from onCmdIn, so connection states 0 to 2 and command replies share this switch.
            switch (msg.what) {
                case 1://正在连接
                    mate.online = 1;
                    break;
                case 2://连接成功
                    mate.online = 1;
                    // The login payload packs the password bytes with the user ID for an owned
                    // device and with 0 for a shared one. It goes out as command 16, and case 16
                    // below reads a login result.
                    if (!mate.isShareDevice) {
                        CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(mate.pw.getBytes(),
                                OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(cmd_head);
                    } else {
                        CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(mate.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(cmd_head);
                    }
                    // For PIR cameras the keep-alive loop restarts from this moment.
                    // removeCallbacks first keeps a second copy of keepAliveRun from being queued,
                    // and the loading dialog is closed here rather than on a reply.
                    if (DeviceTypeUtil.isPirCamera(mate)) {


                        if (handler != null && keepAliveRun != null) {
                            handler.removeCallbacks(keepAliveRun);
                            handler.post(keepAliveRun);
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                        }
                    }
                    Log.i("BelsaTo", "IOCTRL_DEV_LOGIN sent");
                    break;
                case 16: {//登录结果
                    // The int at offset 0 picks the branch. 0 is accepted and 3 has its own
                    // message; any other value is treated as a wrong password. online becomes 2
                    // first and is overwritten with 5 or 3 on failure, and checkHostState then
                    // reports that state.
                    int resault = ByteUtil.readInt(data, 0);
                    mate.online = 2;
                    if (resault == 0) {
                        // A login that succeeds after a wrong-password state writes the current
                        // password back through Device.onKey.
                        if (mate.isWrongPwd) {
                            mate.isWrongPwd = false;
                            Device.onKey(mate.id, mate.pw);
                        }
                        // Bit 0 of byte 11 sets the month flag. A clear bit leaves it as it was.
                        if ((data[11] & 0x01) == 0x01) {
                            mate.isSupportMonthFlag = true;
                        }
                        // Byte 8 of the login reply is a bit set. 0x01 plan, 0x02 reset, 0x04
                        // ruler, 0x08 cloud record, 0x10 LED time, 0x20 and 0x40 are each assigned
                        // both ways.
                        boolean support_plan = (data[8] & 0x01) == 0x01;//是否支持计划模式
                        mate.isSupportPlanFlag = support_plan;
                        boolean isResetFlag = (data[8] & 0x02) == 0x02;//重置按钮设置
                        mate.isResetFlag = isResetFlag;
                        boolean isDeviceFlag = (data[8] & 0x04) == 0x04;//设备端是否支持标尺
                        mate.isRulerViewFlag = isDeviceFlag;
                        boolean isCloudRecFlag = (data[8] & 0x08) == 0x08;
                        mate.isCloudRecordFlag = isCloudRecFlag;
                        boolean isLightTimeFlag = (data[8] & 0x10) == 0x10;//灯源时间设置
                        mate.isLEDTime = isLightTimeFlag;
                        boolean isLightFlag = (data[8] & 0x20) == 0x20;//灯源设置
                        mate.isLEDView = isLightFlag;

                        boolean isPushSupport = (data[8] & 0x40) == 0x40;
                        mate.isMobPush = isPushSupport;
                        if (did.equals(DID)) {
                            IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.connstus_connected));
                        }


                    } else if (resault == 3) {
                        mate.online = 5;
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.connstus_max_number));
                        }
                    } else {
                        // Any result other than 0 or 3 disconnects the device and sets online to
                        // 3. checkHostState answers that state with the re-bind hint dialog.
                        mate.isWrongPwd = true;


                        m_IpCamManager.disConnect(mate.did);
                        mate.online = 3;
                        //提示用户密码错误
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            final HintDialog aDialog = HintDialog.getInstance();
                            aDialog.show(AlarmSettingActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    aDialog.dismiss();
                                }
                            });
                        }
                    }
                    break;
                }
                // Connection lost. online 0 makes checkHostState refuse every later set request
                // until a new login reply arrives.
                case 0://连接断开
                    if (did.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.connstus_disconnect));
                    }
                    mate.online = 0;
                    break;

                case 807: {//移动侦测查询回调
                    // Only the first reply closes the loading dialog that sendInstructions opened.
                    hide_loading_req_time--;
                    if (hide_loading_req_time == 0 && progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // The reply holds the link mode at offset 0 and the sensitivity or mode at
                    // offset 4.
                    int linkMode = ByteUtil.readInt(data, 0);
                    LogUtil2.log("---原始值设置值B:" + linkMode + " : " + ByteUtil.readInt(data, 4));

                    // PIR values are modes, not percentages. 0 stores the local switch off; 1 and
                    // 2 store it on together with pir_value 1 or 2. The label and linSwith follow,
                    // and any other mode leaves them unchanged.
                    if (DeviceTypeUtil.isPirCamera(hostDevBean)) {


                        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                            islinkalarm = linkMode == 1;
                            linkindex = islinkalarm;
                            keeModelValue = ByteUtil.readInt(data, 4);
                            LogUtil2.log("---PIR设置值:" + keeModelValue + "  " + linkMode);
                            switch (keeModelValue) {
                                case 0:
                                    Prefs.put(DID + "_local_switch", false);
                                    tv_motion.setText(getString(R.string.host_setting_close));
                                    linSwith = false;
                                    break;
                                case 1:
                                    Prefs.put(DID + "_local_switch", true);
                                    Prefs.put(DID + "pir_value", 1);
                                    tv_motion.setText(getString(R.string.pir_standard_mode));
                                    linSwith = true;
                                    break;
                                case 2:
                                    Prefs.put(DID + "_local_switch", true);
                                    Prefs.put(DID + "pir_value", 2);
                                    tv_motion.setText(getString(R.string.pir_sensitive_model));
                                    linSwith = true;
                                    break;
                            }
                            // Link mode 0 hides the linked-alarm row, 1 shows it on and 2 shows it
                            // off. This is the same 1/2 encoding that linkalarm sends for these
                            // types. The switch is set first, then linkalarm is attached as its
                            // listener.
                            if (linkMode == 0) {
                                rl_link_alarm.setVisibility(View.GONE);
                            } else if (linkMode == 1) {
                                islinkalarm = true;
                                linkindex = true;
                                rl_link_alarm.setVisibility(View.VISIBLE);
                                st_alarm_link.setChecked(islinkalarm);
                                st_alarm_link.setOnCheckedChangeListener((buttonView, b1) -> linkalarm(b1));
                            } else if (linkMode == 2) {
                                islinkalarm = false;
                                linkindex = false;
                                rl_link_alarm.setVisibility(View.VISIBLE);
                                st_alarm_link.setChecked(islinkalarm);
                                st_alarm_link.setOnCheckedChangeListener((buttonView, b1) -> linkalarm(b1));
                            }
                            // motionindex takes the PIR mode, so a later linkalarm call resends
                            // the same mode.
                            motionindex = keeModelValue;

                        } else {
                            // Other PIR types use the same mode mapping. Of them, only QqTypeA and
                            // QqTypeK devices update the linked-alarm row from the link mode.
                            islinkalarm = linkMode == 1;
                            linkindex = islinkalarm;
                            keeModelValue = ByteUtil.readInt(data, 4);

                            LogUtil2.log("---PIR设置值A:" + keeModelValue + " : " + linkMode);
                            switch (keeModelValue) {
                                case 0:
                                    Prefs.put(DID + "_local_switch", false);
                                    tv_motion.setText(getString(R.string.host_setting_close));
                                    linSwith = false;
                                    break;
                                case 1:
                                    Prefs.put(DID + "_local_switch", true);
                                    Prefs.put(DID + "pir_value", 1);
                                    tv_motion.setText(getString(R.string.pir_standard_mode));
                                    linSwith = true;
                                    break;
                                case 2:
                                    Prefs.put(DID + "_local_switch", true);
                                    Prefs.put(DID + "pir_value", 2);
                                    tv_motion.setText(getString(R.string.pir_sensitive_model));
                                    linSwith = true;
                                    break;
                            }
                            if (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeK(hostDevBean.dev_type)) {
                                if (linkMode == 0) {
                                    rl_link_alarm.setVisibility(View.GONE);
                                } else if (linkMode == 1) {
                                    islinkalarm = true;
                                    linkindex = true;
                                    rl_link_alarm.setVisibility(View.VISIBLE);
                                    st_alarm_link.setChecked(islinkalarm);
                                    st_alarm_link.setOnCheckedChangeListener((buttonView, b1) -> linkalarm(b1));
                                } else if (linkMode == 2) {
                                    islinkalarm = false;
                                    linkindex = false;
                                    rl_link_alarm.setVisibility(View.VISIBLE);
                                    st_alarm_link.setChecked(islinkalarm);
                                    st_alarm_link.setOnCheckedChangeListener((buttonView, b1) -> linkalarm(b1));
                                }
                            }

                        }
                    } else {
                        // Ordinary cameras report a level that is sorted into four indexes
                        // matching ls: 0 is close, 1 to 25 low, 26 to 50 mid, and anything else,
                        // negatives included, high. For example, 75 (sent for index 3) reads back
                        // as high, and 50 (sent for index 2) reads back as mid.
                        islinkalarm = linkMode == 1;
                        linkindex = islinkalarm;
                        int motionvalue = ByteUtil.readInt(data, 4);
                        LogUtil2.log("---PIR设置值:" + motionvalue);
                        if (motionvalue == 0) {
                            motion = getString(R.string.host_setting_close);
                            motionindex = 0;
                            Prefs.put(DID + "_local_switch", false);
                        } else if (motionvalue > 0 && motionvalue <= 25) {//<25低灵敏度
                            motion = getString(R.string.host_setting_low);
                            motionindex = 1;
                            Prefs.put(DID + "_local_switch", true);
                        } else if (motionvalue > 25 && motionvalue <= 50) {//26~50中灵敏度
                            motion = getString(R.string.host_setting_midui);
                            motionindex = 2;
                            Prefs.put(DID + "_local_switch", true);
                        } else {
                            motionindex = 3;
                            motion = getString(R.string.host_setting_hight);
                            Prefs.put(DID + "_local_switch", true);
                        }
                        LogUtil2.log("---motionindex:" + motionindex + ",host.isSupportPlanFlag:" + mate.isSupportPlanFlag);
                        // QqTypeA, B and C devices show the label in the sensitivity row of the QQ
                        // block instead of tv_motion.
                        if (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type)) {
                            qqjpz_tip_tv_th.setText(motion);
                        } else {
                            tv_motion.setText(motion);
                        }
                        st_alarm_link.setChecked(islinkalarm);
                        st_alarm_link.setOnCheckedChangeListener((buttonView, b12) -> linkalarm(b12));
                        // Keeps the check marks in ls matched to the label just chosen.
                        for (MoreServiceDetailBean mlistBean : ls) {
                            mlistBean.setIsCheck(mlistBean.getDes().equals(motion));
                        }
                    }


                    break;
                }
                case 805: {//移动侦测设置回调
                    // Any reply closes the loading dialog and reattaches linkalarm, which was
                    // detached when the request was sent. A result of 0 counts as success, and
                    // anything else shows the failure message.
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    st_alarm_link.setChecked(islinkalarm);
                    st_alarm_link.setOnCheckedChangeListener((buttonView, b1) -> linkalarm(b1));
                    if (ByteUtil.readInt(data, 0) == 0) {
                        if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
                            // Labels come from motionindex as the sender stored it. Index 3 has no
                            // case in either switch, so motion keeps the label the sender set, for
                            // example "high" from sendSetMotionLMD.
                            switch (motionindex) {
                                case 0:
                                    motion = getString(R.string.host_setting_close);
                                    linSwith = false;
                                    break;
                                case 1:
                                    motion = getString(R.string.pir_standard_mode);
                                    linSwith = true;
                                    break;
                                case 2:
                                    motion = getString(R.string.pir_sensitive_model);
                                    linSwith = true;
                                    break;
                            }
                        } else {
                            switch (motionindex) {
                                case 0:
                                    motion = getString(R.string.host_setting_close);
                                    linSwith = false;
                                    break;
                                case 1:
                                    motion = getString(R.string.host_setting_low);
                                    linSwith = true;
                                    break;
                                case 2:
                                    motion = getString(R.string.host_setting_midui);
                                    linSwith = true;
                                    break;
                            }
                        }
                        tv_motion.setText(motion);
                        // On the news page a PIR success posts PirSet(1), which onPirSet handles
                        // in the same way as a PIR reply. Other cameras only store pir_value 1.
                        if ("newsfm".equals(JumpPage)) {
                            if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
                                EventBus2.getBus(AlarmSettingActivity.this).post(new Opera.PirSet(1));
                            } else {
                                Prefs.put(DID + "pir_value", 1);
                            }
                        }
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));
                        if (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type)) {
                            qqjpz_tip_tv_th.setText(motion);
                        }
                    } else {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                }
                case 1797: {

                    // The listener is removed before setChecked, so showing the device's value
                    // does not send a set request back. A listener that sends 1 or 0 through
                    // sendSetSlvOsd is attached afterwards.
                    int type = ByteUtil.readInt(data, 0);
                    st_link_rlsbqj.setOnCheckedChangeListener(null);
                    if (type == 0) {
                        st_link_rlsbqj.setChecked(false);

                    } else if (type == 1) {
                        st_link_rlsbqj.setChecked(true);

                    }
                    st_link_rlsbqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                sendSetSlvOsd(1);
                            } else {
                                sendSetSlvOsd(0);
                            }
                        }
                    });
                    break;
                }
                case 1801: {
                    int type = ByteUtil.readInt(data, 0);
                    // Value 0 shows the motion label. Value 1 shows the person label, reveals the
                    // switch row and attaches its sender. Other values change nothing.
                    if (type == 0) {
                        qjpz_tip_tv.setText(R.string.qq_ydzc);
                    } else if (type == 1) {
                        qjpz_tip_tv.setText(R.string.qq_rxjc);
                        rlsbqj_rl.setVisibility(View.VISIBLE);
                        st_link_rlsbqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    sendSetSlvOsd(1);
                                } else {
                                    sendSetSlvOsd(0);
                                }
                            }
                        });
                    }
                    break;
                }
                case 1545: {
                    // dev_type must be decimal text, or parseInt throws. Non-QQ types above 55
                    // show the AI row only for values below 2. Older non-QQ types just record
                    // personValue. QQ types instead treat the value as the detect switch of the QQ
                    // block.
                    int type = Integer.parseInt(hostDevBean.dev_type);
                    int nAi = ByteUtil.readInt(data, 0);
                    LogUtil2.log("---人形过滤回调，" + nAi);
                    if (type > 55) {
                        if (!(DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type))) {
                            if (ByteUtil.readInt(data, 0) < 2) {
                                rl_host_intelligent_detection_setting.setVisibility(View.VISIBLE);
                                // Notes that a person reply arrived with a usable value, using the
                                // transitions described at haveFaceAndPersonMode. States 2 and 3
                                // are left as they are.
                                switch (haveFaceAndPersonMode) {
                                    case 1:
                                        haveFaceAndPersonMode = 3;
                                        break;
                                    case 0:
                                        haveFaceAndPersonMode = 2;
                                        break;
                                }

                            } else {
                                rl_host_intelligent_detection_setting.setVisibility(View.GONE);

                            }

                            // A person value of 1 selects person mode (cruAiValue 1) and stores
                            // it. Any other value goes through setCloseResult, which closes the
                            // mode only once faceValue is also 0.
                            personValue = nAi;
                            if (nAi == 1) {
                                cruAiValue = 1;
                                setViewByResult(cruAiValue);
                                Prefs.put(DID + "ai_model", cruAiValue);
                            } else {
                                setCloseResult();
                            }
                        }
                    } else if (!(DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type))) {
                        personValue = nAi;
                        if (nAi == 1) {
                            cruAiValue = 1;
                            setViewByResult(cruAiValue);
                            Prefs.put(DID + "ai_model", cruAiValue);
                        } else {
                            setCloseResult();
                        }
                    } else {
                        int nSwitch = ByteUtil.readInt(data, 0);
                        if (nSwitch == 0) {
                            qqjpz_tip_tv.setText(R.string.qq_ydzc);
                        } else if (nSwitch == 1) {
                            qqjpz_tip_tv.setText(R.string.qq_rxjc);
                            rlsbqqj_rl.setVisibility(View.VISIBLE);
                            st_link_rlsbqqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        sendSetOsd(1);
                                    } else {
                                        sendSetOsd(0);
                                    }
                                }
                            });
                        }

                    }

                    break;
                }
                // Same pattern as the 1797 case, for the second QQ switch: the listener is
                // cleared, the device value is shown, and sendSetOsd is reattached.
                case 1541: {
                    int type = ByteUtil.readInt(data, 0);
                    st_link_rlsbqqj.setOnCheckedChangeListener(null);

                    if (type == 0) {
                        st_link_rlsbqqj.setChecked(false);

                    } else if (type == 1) {
                        st_link_rlsbqqj.setChecked(true);
                    }
                    st_link_rlsbqqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                sendSetOsd(1);
                            } else {
                                sendSetOsd(0);
                            }
                        }
                    });
                    break;
                }
                // A result of 0 or more counts as success. The view then follows slv_decect_tmp,
                // the value sendSetSlvDelect stored before sending 1808, rather than anything in
                // the reply.
                case 1809: {
                    if (ByteUtil.readInt(data, 0) >= 0) {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));
                        if (slv_decect_tmp==0){
                            qjpz_tip_tv.setText(R.string.qq_ydzc);
                            rlsbqj_rl.setVisibility(View.GONE);
                        }else if(slv_decect_tmp==1){
                            qjpz_tip_tv.setText(R.string.qq_rxjc);
                            rlsbqj_rl.setVisibility(View.VISIBLE);
                            st_link_rlsbqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        sendSetSlvOsd(1);
                                    } else {
                                        sendSetSlvOsd(0);
                                    }
                                }
                            });
                        }

                    } else {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                }
                // Same handling for the QQ detect mode, driven by decect_tmp, which sendSetDelect
                // stored before sending 1552.
                case 1553: {
                    if (ByteUtil.readInt(data, 0) >= 0) {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));
                        if (decect_tmp==0){
                            qqjpz_tip_tv.setText(R.string.qq_ydzc);
                            rlsbqqj_rl.setVisibility(View.GONE);
                        }else if(decect_tmp==1){
                            qqjpz_tip_tv.setText(R.string.qq_rxjc);
                            rlsbqqj_rl.setVisibility(View.VISIBLE);
                            st_link_rlsbqqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        sendSetOsd(1);
                                    } else {
                                        sendSetOsd(0);
                                    }
                                }
                            });
                        }

                    } else {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                }
                // These replies only report success or failure. The switch the user moved is not
                // changed either way.
                case 1799: {
                    if (ByteUtil.readInt(data, 0) >= 0) {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));

                    } else {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));

                    }
                    break;
                }
                case 1543: {
                    if (ByteUtil.readInt(data, 0) >= 0) {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));

                    } else {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                }
                // Unlike the person case, faceValue and the mode update run for every device type.
                // A face value of 1 sets cruAiValue 2. When both filters report 1, whichever reply
                // arrives last sets the label.
                case 1559: {
                    int type = Integer.parseInt(hostDevBean.dev_type);
                    int nAi = ByteUtil.readInt(data, 0);
                    LogUtil2.log("---人脸过滤回调，" + nAi);
                    if (type > 55) {
                        if (!(DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type))) {
                            if (ByteUtil.readInt(data, 0) < 2) {
                                rl_host_intelligent_detection_setting.setVisibility(View.VISIBLE);

                                switch (haveFaceAndPersonMode) {
                                    case 0:
                                        haveFaceAndPersonMode = 1;
                                        break;
                                    case 2:
                                        haveFaceAndPersonMode = 3;
                                        break;
                                }
                            } else {
                                rl_host_intelligent_detection_setting.setVisibility(View.GONE);
                            }


                        }
                    }
                    faceValue = nAi;
                    if (nAi == 1) {
                        cruAiValue = 2;
                        Prefs.put(DID + "ai_model", cruAiValue);
                        setViewByResult(cruAiValue);
                    } else {
                        setCloseResult();
                    }
                    break;
                }
                // nSwitch is a shared field that the light and tamper events also write. 0 shows
                // closed and any other value shows open, and the boolean is stored under DID +
                // "_epd_switch" for the tamper page.
                case 1569://防爆拆开关查询返回
                    LogUtil2.log("----防爆拆查询回调");
                    nSwitch = ByteUtil.readInt(data, 0);

                    LogUtil2.log("----防爆拆查询回调,nSwitch:" + nSwitch);

                    tv_explosion_proof_disassembly__open.setText(nSwitch == 0 ? getString(R.string.host_setting_close) : getString(R.string.dl_light_open));
                    Prefs.put(DID + "_epd_switch", nSwitch != 0);

                    break;
                // Reads the switch at offset 0 and the seconds at offset 4. The seconds are stored
                // as light_value and the switch as _local_light_switch, which the light page
                // reads.
                case 33031:
                    LogUtil2.log("----爆闪灯查询回调");

                    nSwitch = ByteUtil.readInt(data, 0);

                    nSecs = ByteUtil.readInt(data, 4);

                    LogUtil2.log("----爆闪灯查询回调,nSwitch:" + nSwitch + ",nSecs:" + nSecs);

                    tv_light_open.setText(nSwitch == 0 ? getString(R.string.host_setting_close) : getString(R.string.dl_light_open));
                    Prefs.put(DID + "light_value", nSecs);
                    Prefs.put(DID + "_local_light_switch", nSwitch != 0);

                    break;
            }
        }
    };

    /**
     * Views of the QQ block. The first tip shows the mode set through command 1808, the second the
     * mode set through 1552, and the _th row the sensitivity chosen in dialog type "3".
     */
    TextView qjpz_tip_tv;
    TextView qqjpz_tip_tv;

    LinearLayout qq_ll;
    LinearLayout qjpz_ll;
    LinearLayout qqjpz_ll;
    LinearLayout qqjpz_ll_th;
    LinearLayout qqjpz_ll_th_layout;
    RelativeLayout rlsbqqj_rl;
    RelativeLayout rlsbqj_rl;
    SwitchButton st_link_rlsbqj;
    SwitchButton st_link_rlsbqqj;
    TextView qqjpz_tip_tv_th;

    /**
     * The order matters. DID and hostDevBean must be set before any view logic, because almost
     * every visibility rule below reads hostDevBean. If hostDevBean or IpCamManager is missing,
     * the activity finishes before the views are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        // Registers the PirSet, LightSet, ExplosionProofDisassemblySet, AiSet and DeviceReset
        // subscribers below. onDestroy unregisters them.
        EventBus2.getBus(this).register(this);
        Intent intent = getIntent();
        if (intent != null) {
            DID = intent.getStringExtra("did");
            JumpPage = intent.getStringExtra("page");
            hostDevBean = OWN.own().getHost(DID);
            m_IpCamManager = IpCamManager.getInstance();
            if (m_IpCamManager == null || hostDevBean == null) {
                finish();
                return;
            }
            // From here on, events for every device reach onConnect and onCmdIn, and those two
            // keep only the ones for DID.
            m_IpCamManager.setIpCamInterFace(this);
        }
        initToolbar();

        tv_motion = (TextView) findViewById(R.id.tv_motion);
        acAlarmSettingTip = (TextView) findViewById(R.id.acAlarmSettingTip);
        acAlarmSettingTipLine = findViewById(R.id.acAlarmSettingTipLine);
        st_vilibale = (SwitchButton) findViewById(R.id.st_vilibale);
        st_alarm_link = (SwitchButton) findViewById(R.id.st_alarm_link);
        rl_host_motion_setting = (LinearLayout) findViewById(R.id.rl_host_motion_setting);
        rl_host_motion_setting.setOnClickListener(this);
        acAlarmSettingTip.setOnClickListener(this);
        acAlarmNotifyLayout = (RelativeLayout) findViewById(R.id.acAlarmNotifyLayout);
        rl_link_alarm = (RelativeLayout) findViewById(R.id.rl_link_alarm);
        tv_move_hint = (TextView) findViewById(R.id.tv_move_hint);
        tv_line_bottom1 = (TextView) findViewById(R.id.tv_line_bottom1);
        tv_intelligent_detection_open = (TextView) findViewById(R.id.tv_intelligent_detection_open);
        rl_host_light_setting = findViewById(R.id.rl_host_light_setting);


        qjpz_ll = findViewById(R.id.qjpz_ll);
        qqjpz_ll = findViewById(R.id.qqjpz_ll);
        qqjpz_ll_th = findViewById(R.id.qqjpz_ll_th);
        qjpz_tip_tv = findViewById(R.id.qjpz_tip_tv);
        qqjpz_ll_th_layout = findViewById(R.id.qqjpz_ll_th_layout);
        qqjpz_tip_tv = findViewById(R.id.qqjpz_tip_tv);
        qqjpz_tip_tv_th = findViewById(R.id.qqjpz_tip_tv_th);
        rlsbqj_rl = findViewById(R.id.rlsbqj_rl);
        rlsbqqj_rl = findViewById(R.id.rlsbqqj_rl);
        qq_ll = findViewById(R.id.qq_ll);
        st_link_rlsbqj = findViewById(R.id.st_link_rlsbqj);
        st_link_rlsbqqj = findViewById(R.id.st_link_rlsbqqj);


        rl_host_light_setting.setOnClickListener(this);
        rl_host_intelligent_detection_setting = (LinearLayout) findViewById(R.id.rl_host_intelligent_detection_setting);
        rl_host_intelligent_detection_setting.setOnClickListener(this);

        tv_light_open = (TextView) findViewById(R.id.tv_light_open);


        rl_host_explosion_proof_disassembly_setting = (LinearLayout) findViewById(R.id.rl_host_explosion_proof_disassembly_setting);
        tv_line_explosion_proof_disassembly = findViewById(R.id.tv_line_explosion_proof_disassembly);
        tv_explosion_proof_disassembly__open = (TextView) findViewById(R.id.tv_explosion_proof_disassembly__open);
        rl_host_explosion_proof_disassembly_setting.setOnClickListener(this);
        // The row is shown first, and the rule below then decides. Non-GGGG explosion-proof
        // devices that are owned, or shared with access 2, keep it.
        rl_host_explosion_proof_disassembly_setting.setVisibility(View.VISIBLE);
        tv_line_explosion_proof_disassembly.setVisibility(View.VISIBLE);


        if (!GGGGUtil.isGGGGType(hostDevBean.dev_type) && DeviceTypeUtil.isExplosionProofDevice(hostDevBean.dev_type) && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {
            rl_host_explosion_proof_disassembly_setting.setVisibility(View.VISIBLE);
            tv_line_explosion_proof_disassembly.setVisibility(View.VISIBLE);
        } else {
            rl_host_explosion_proof_disassembly_setting.setVisibility(View.GONE);
            tv_line_explosion_proof_disassembly.setVisibility(View.GONE);
        }

        // PIR cameras of QqTypeA or QqTypeB lose the sensitivity row of the QQ block.
        if (DeviceTypeUtil.isPirCamera(hostDevBean) && (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type))) {
            qqjpz_ll_th_layout.setVisibility(View.GONE);
        }

        if (hostDevBean.isApMode) {
            acAlarmNotifyLayout.setVisibility(View.GONE);
        }

        // switch_status defaults to 1 (switch shown off) when nothing is stored. cruAiValue starts
        // from the last stored AI mode until the filter replies arrive.
        switch_status = Prefs.get(DID + "_switch", 1);
        Log.e("switch_status", "switch_status:" + switch_status + " :DID:" + DID);
        cruAiValue = Prefs.get(DID + "ai_model", 0);
        LogUtil2.log("--推送开关值");
        st_vilibale.setChecked(switch_status == 0);
        // Turning the switch on first calls openMotionDetect. If Prefs "lick_setting_just" is not
        // 1, the user is sent to PushSettingAC and the switch is set back off before any server
        // call. Otherwise pushAlarm starts the server change, for either direction.
        st_vilibale.setOnCheckedChangeListener((buttonView, b) -> {
            if (b) {
                openMotionDetect();
                if (Prefs.get("lick_setting_just", 1) != 1) {
                    IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.fm_me_push_alarm_news_access_tip));
                    isJumpO = true;
                    Intent pushintent = new Intent(AlarmSettingActivity.this, PushSettingAC.class);
                    pushintent.putExtra("did", DID);
                    startActivity(pushintent);
                    st_vilibale.setChecked(false);
                    return;
                }
            }

            pushAlarm(b);
        });


        // A shared device with access 1 hides the motion rows and never fills ls.
        if (hostDevBean.isShareDevice && hostDevBean.access == 1) {
            rl_link_alarm.setVisibility(View.GONE);
            rl_host_motion_setting.setVisibility(View.GONE);
        } else {
            initmotionDate();
        }

        if (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type)) {
            //没有侦测设置
            if (!DeviceTypeUtil.supportsMotionSetting(hostDevBean.did, hostDevBean.dev_type)) {
                rl_host_motion_setting.setVisibility(View.GONE);
            }
            if ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) {
                qq_ll.setVisibility(View.VISIBLE);
            }
        }

        if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
            rl_link_alarm.setVisibility(View.GONE);
            tv_move_hint.setText(getString(R.string.pir_set_title));
        }


        if (!GGGGUtil.isGGGGType(hostDevBean.dev_type) && DeviceTypeUtil.isLightDevice(hostDevBean.dev_type) && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {

            rl_host_light_setting.setVisibility(View.VISIBLE);
            tv_line_bottom1.setVisibility(View.VISIBLE);
        } else {
            rl_host_light_setting.setVisibility(View.GONE);
            tv_line_bottom1.setVisibility(View.GONE);
        }
        // dev_type must parse as an int here as well. Person and face filter queries go only to
        // types above 55.
        if (Integer.parseInt(hostDevBean.dev_type) > 55) {
            sendHumanAndFaceCads(DID);
        }
        // The AI row is shown for non-GGGG PIR cameras that are owned or shared with access 2.
        // Humanoid types also show it, except QqTypeA. Every other type hides it.
        if (!GGGGUtil.isGGGGType(hostDevBean.dev_type) && DeviceTypeUtil.isPirCamera(hostDevBean) && ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice)) {
            setViewByResult(cruAiValue);
            rl_host_intelligent_detection_setting.setVisibility(View.VISIBLE);
        } else if (DeviceTypeUtil.isHumanoidType(hostDevBean.dev_type)) {
            setViewByResult(cruAiValue);
            if (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type)) {
                rl_host_intelligent_detection_setting.setVisibility(View.GONE);
            } else {
                rl_host_intelligent_detection_setting.setVisibility(View.VISIBLE);
            }
        } else {
            rl_host_intelligent_detection_setting.setVisibility(View.GONE);
        }
        // hidesAiSetting overrides all of the rules above.
        if (DeviceTypeUtil.hidesAiSetting(hostDevBean.dev_type)) {
            rl_host_intelligent_detection_setting.setVisibility(View.GONE);
        }
        // Sends the setting queries only if the device is already logged in. Otherwise onConnect
        // calls this again on the news page once the connection result is 2.
        sendInstructions();

        // The notification tip row is shown only on Android 8.0 (API 26) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            acAlarmSettingTip.setVisibility(View.VISIBLE);
            acAlarmSettingTipLine.setVisibility(View.VISIBLE);
        } else {
            acAlarmSettingTip.setVisibility(View.GONE);
            acAlarmSettingTipLine.setVisibility(View.GONE);
        }

        /*侦测设置*/
        qjpz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Humanoid types open the choice only when the device reports humanoid support.
                // The same rule applies to the person row below.
                if (DeviceTypeUtil.isHumanoidType(hostDevBean.dev_type)) {
                    if (hostDevBean.isSupportHumanoid) {
                        showChooseDialog("1");
                    }
                } else {
                    showChooseDialog("1");
                }

            }
        });
        /*人形配置*/
        qqjpz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceTypeUtil.isHumanoidType(hostDevBean.dev_type)) {
                    if (hostDevBean.isSupportHumanoid) {
                        showChooseDialog("2");
                    }
                } else {
                    showChooseDialog("2");
                }

            }
        });
        qqjpz_ll_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog("3");
            }
        });

        // Simple types hide the linked-alarm, motion and AI rows last, after every other rule has
        // run.
        if (DeviceTypeUtil.isSimpleType(hostDevBean.dev_type)) {
            rl_link_alarm.setVisibility(View.GONE);
            rl_host_motion_setting.setVisibility(View.GONE);
            rl_host_intelligent_detection_setting.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only for an owned device or a share with access 2, and only while online is 2.
     * Otherwise nothing goes out and no loading dialog opens. A new dialog is made only if none is
     * open, and the first 807 reply closes it.
     */
    private void sendInstructions() {
        if (hostDevBean != null) {
            if ((hostDevBean.isShareDevice && hostDevBean.access == 2) || !hostDevBean.isShareDevice) {
                if (hostDevBean.online == 2) {
                    if (DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type)) {

                        qq_ll.setVisibility(View.VISIBLE);
                        getQQInfo();
                    }
                    if (!DeviceTypeUtil.isQqTypeA(hostDevBean.dev_type) || !DeviceTypeUtil.isQqTypeB(hostDevBean.dev_type) || !DeviceTypeUtil.isQqTypeC(hostDevBean.dev_type)) {
                        byte[] bApk = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(hostDevBean.ch);
                        CMD_Head cmd_head = new CMD_Head(DID, 0, 806, bApk);
                        m_IpCamManager.sendCmd(cmd_head);
                    }
                    // Light devices also get query 33030 and explosion-proof devices get 1568,
                    // each with a zero packet.
                    if (DeviceTypeUtil.isLightDevice(hostDevBean.dev_type)) {
                        byte[] zeroPacketAu = IoCtrl.ZeroPacketAu.packZero();
                        CMD_Head cmd_head3 = new CMD_Head(DID, 0, 33030, zeroPacketAu);
                        m_IpCamManager.sendCmd(cmd_head3);

                    }
                    if (DeviceTypeUtil.isExplosionProofDevice(hostDevBean.dev_type)) {

                        byte[] zeroPacketAu = IoCtrl.ZeroPacketAs.packZero();
                        CMD_Head cmd_head3 = new CMD_Head(DID, 0, 1568, zeroPacketAu);
                        m_IpCamManager.sendCmd(cmd_head3);

                    }
                    if (progress_dialog == null) {
                        progress_dialog = new ProgressDialogMesg(AlarmSettingActivity.this, getString(R.string.dialog_loading), true);
                        progress_dialog.show();
                    }

                }
            }
        }
    }

    /**
     * Sends five queries back to back: 806, 1800, 1796, 1544 and 1540. None waits for the previous
     * reply.
     */
    public void getQQInfo() {
        getMotionSetting();
        sendGetSlvPersonDetectOnoffReq();
        sendGetSlvPersonOsdOnoffReq();
        sendGetPersonDetectOnoffReq();
        sendGetPersonOsdOnoffReq();
    }

    private void getMotionSetting() {
        byte[] bApk = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(hostDevBean.ch);
        CMD_Head cmd_head = new CMD_Head(DID, 0, 806, bApk);
        m_IpCamManager.sendCmd(cmd_head);
    }

    private void sendGetSlvPersonDetectOnoffReq() {
        byte[] bytes = IoCtrl.SharedFourBytesM.getTemp();
        CMD_Head cmd_head = new CMD_Head(DID, 0, 1800, bytes);
        m_IpCamManager.sendCmd(cmd_head);
    }

    private void sendGetPersonDetectOnoffReq() {
        byte[] bytes = IoCtrl.SharedFourBytesA.getTemp();
        CMD_Head cmd_head = new CMD_Head(DID, 0, 1544, bytes);
        m_IpCamManager.sendCmd(cmd_head);
    }

    private void sendGetSlvPersonOsdOnoffReq() {
        byte[] bytes = IoCtrl.ZeroPacketAn.packZero();
        CMD_Head cmd_head = new CMD_Head(DID, 0, 1796, bytes);
        m_IpCamManager.sendCmd(cmd_head);
    }

    private void sendGetPersonOsdOnoffReq() {
        byte[] bytes = IoCtrl.ZeroPacketAb.packZero();
        CMD_Head cmd_head = new CMD_Head(DID, 0, 1540, bytes);
        m_IpCamManager.sendCmd(cmd_head);
    }

    /**
     * Values requested by the four setters below. The 1809 and 1553 handlers update their views
     * from these stored values.
     */
    int slv_decect_tmp = 0;
    int slv_osd_tmp = 0;
    int decect_tmp = 0;
    int osd_tmp = 0;

    /**
     * Each setter sends only after checkHostState confirms the login. The requested value is
     * stored first, then the packed int goes out as 1808, 1552, 1798 or 1542.
     */
    public void sendSetSlvDelect(int type) {
        if (checkHostState(AlarmSettingActivity.this, hostDevBean)) {
            slv_decect_tmp = type;
            byte[] bytes = IoCtrl.IntPacketAl.packInt(type);
            CMD_Head cmd_head = new CMD_Head(DID, 0, 1808, bytes);
            m_IpCamManager.sendCmd(cmd_head);
        }

    }

    public void sendSetDelect(int type) {
        if (checkHostState(AlarmSettingActivity.this, hostDevBean)) {
            decect_tmp = type;
            byte[] bytes = IoCtrl.IntPacketAi.packInt(type);
            CMD_Head cmd_head = new CMD_Head(DID, 0, 1552, bytes);
            m_IpCamManager.sendCmd(cmd_head);
        }
    }

    public void sendSetSlvOsd(int type) {
        if (checkHostState(AlarmSettingActivity.this, hostDevBean)) {
            slv_osd_tmp = type;
            byte[] bytes = IoCtrl.IntPacketAo.packInt(type);

            CMD_Head cmd_head = new CMD_Head(DID, 0, 1798, bytes);
            m_IpCamManager.sendCmd(cmd_head);
        }

    }

    public void sendSetOsd(int type) {
        if (checkHostState(AlarmSettingActivity.this, hostDevBean)) {
            osd_tmp = type;
            byte[] bytes = IoCtrl.IntPacketAj.packInt(type);

            CMD_Head cmd_head = new CMD_Head(DID, 0, 1542, bytes);
            m_IpCamManager.sendCmd(cmd_head);
        }

    }

    /**
     * One ChooseDialog is reused for all choices. Types "1" and "2" offer the motion and person
     * labels, and "3" offers high, mid and low. The chosen label is compared with the same string
     * resources, so the listener maps it back: type 1 to sendSetSlvDelect, type 2 to
     * sendSetDelect, and type 3 to sendSetMotionLMD with 3, 2 or 1.
     */
    public void showChooseDialog(String type) {
        if (dialogTypeChoose == null) {
            dialogTypeChoose = new ChooseDialog();
        }
        dialogTypeChoose.setType(type);

        List<String> list = new ArrayList<>();
        if (type.equals("1") || type.equals("2")) {

            list.add(getString(R.string.qq_ydzc));
            list.add(getString(R.string.qq_rxjc));
        }
        if (type.equals("3")) {

            list.add(getString(R.string.host_setting_hight));
            list.add(getString(R.string.host_setting_midui));
            list.add(getString(R.string.host_setting_low));
        }

        dialogTypeChoose.show(this, list, "");

        // The listener is replaced on every call, so only the handler for the latest type is
        // active. It closes the dialog after any choice, including an unmatched one.
        dialogTypeChoose.setListener(new ChooseDialog.ChooseListener() {
            @Override
            public void onChoose(View v, String type, String value) {

                if ("1".equals(type)) {
                    if (getString(R.string.qq_ydzc).equals(value)) {
                        sendSetSlvDelect(0);
                    } else if (getString(R.string.qq_rxjc).equals(value)) {
                        sendSetSlvDelect(1);
                    }
                } else if ("2".equals(type)) {
                    if (getString(R.string.qq_ydzc).equals(value)) {
                        sendSetDelect(0);
                    } else if (getString(R.string.qq_rxjc).equals(value)) {
                        sendSetDelect(1);
                    }
                } else if ("3".equals(type)) {
                    if (getString(R.string.host_setting_hight).equals(value)) {
                        sendSetMotionLMD(3, value);
                    } else if (getString(R.string.host_setting_midui).equals(value)) {
                        sendSetMotionLMD(2, value);
                    } else if (getString(R.string.host_setting_low).equals(value)) {
                        sendSetMotionLMD(1, value);
                    }
                }
                if (dialogTypeChoose != null) {
                    dialogTypeChoose.dismiss();
                }
            }

        });

    }

    ChooseDialog dialogTypeChoose = null;

    /**
     * Builds the 804 set request. factor2 is 2 or 3 when the device supports plans and 0 or 1
     * otherwise, with the odd value used while the linked alarm is on. The level is motionindex *
     * 25; for example, index 2 with plans and the linked alarm on sends (3, 50). motion and
     * motionindex are stored first so the 805 reply can label the result.
     */
    public void sendSetMotionLMD(int motionindex, String motion) {
        this.motion = motion;
        this.motionindex = motionindex;
        linkindex = islinkalarm;
        int factor2 = 0;
        if (hostDevBean.isSupportPlanFlag) {
            factor2 = 2;
            if (islinkalarm) {
                factor2 = 3;
            }
        } else {
            factor2 = 0;
            if (islinkalarm) {
                factor2 = 1;
            }
        }

        byte[] onAdd = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(factor2, motionindex * 25);

        CMD_Head cmd_head = new CMD_Head(DID, 0, 804, onAdd);
        m_IpCamManager.sendCmd(cmd_head);
        for (MoreServiceDetailBean mlistBean : ls) {
            mlistBean.setIsCheck(mlistBean.getDes().equals(motion));
        }
    }


    /**
     * Fills ls in the order close, low, mid, high. Each list position then equals the index the
     * 807 reply computes, and the value sent is position * 25.
     */
    private void initmotionDate() {
        MoreServiceDetailBean mlistBean = new MoreServiceDetailBean();
        mlistBean.setDes(getString(R.string.host_setting_close));
        mlistBean.setIsCheck(false);
        ls.add(mlistBean);
        MoreServiceDetailBean mlistBean2 = new MoreServiceDetailBean();
        mlistBean2.setDes(getString(R.string.host_setting_low));
        mlistBean2.setIsCheck(false);
        ls.add(mlistBean2);
        MoreServiceDetailBean mlistBean3 = new MoreServiceDetailBean();
        mlistBean3.setDes(getString(R.string.host_setting_midui));
        mlistBean3.setIsCheck(false);
        ls.add(mlistBean3);
        MoreServiceDetailBean mlistBean4 = new MoreServiceDetailBean();
        mlistBean4.setDes(getString(R.string.host_setting_hight));
        mlistBean4.setIsCheck(false);
        ls.add(mlistBean4);
    }

    //前台时定时发保活指令
    Runnable keepAliveRun = new Runnable() {

        @Override
        public void run() {
            // In the foreground it sends a keep-alive carrying ALIVE_VALUE and reschedules itself
            // after 55000 ms. In the background it calls KeepAliveSender.send with 2 and stops
            // rescheduling, so only onResume after an own page, or a new login, starts it again.
            if (!AppForegroundChecker.isInBackground(getApplicationContext())) {
                //不在后台
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;

                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                handler.postDelayed(this, (ALIVE_VALUE - 5) * 1000);
            } else {
                isBackground = true;
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);

            }
        }

    };

    /**
     * For PIR cameras, unless the user went to one of this app's pages, a check runs 5000 ms
     * later. If the app is then in the background, KeepAliveSender.send is called.
     */
    @Override
    protected void onPause() {
        if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
            if (!isJumpO) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean inBacgr = AppForegroundChecker.isInBackground(getApplicationContext());//判断APP前后台
                        if (inBacgr) {
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);

                        }
                    }
                }, 5000);
            }


        }

        super.onPause();

    }

    /**
     * PIR cameras reload motionindex from pir_value, which onPirSet and the 805 path keep current,
     * so a mode set on another page is what later linkalarm calls resend.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
            motionindex = Prefs.get(DID + "pir_value", 0);
            LogUtil2.logDebug("----motionindex----:" + motionindex);
        }
        if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
            if (isJumpO) {


                if (handler != null && keepAliveRun != null) {
                    handler.removeCallbacks(keepAliveRun);
                    handler.post(keepAliveRun);
                }
                isJumpO = false;
            }

        }

    }

    /**
     * The keep-alive callbacks are removed only for PIR cameras, the only cameras for which
     * keepAliveRun is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.getBus(this).unregister(this);
        if (DeviceTypeUtil.isPirCamera(hostDevBean)) {


            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        m_IpCamManager.removeIpCamInterFace(this);
    }

    private void initToolbar() {
        TitleView toolbar = (TitleView) findViewById(R.id.acAlarmSettingTitle);
        toolbar.onData(R.string.host_setting_alarm_setting);
        toolbar.onBack((Activity) this);
        toolbar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    /**
     * The listener is detached at once, so the change cannot resend before the 805 reply
     * reattaches it. When the device is not logged in, checkHostState shows the reason and the
     * listener is reattached straight away.
     */
    private void linkalarm(boolean b) {
        st_alarm_link.setOnCheckedChangeListener(null);
        if (checkHostState(AlarmSettingActivity.this, hostDevBean)) {
            islinkalarm = b;
            progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
            progress_dialog.show();

            linkindex = islinkalarm;

            LogUtil2.logDebug("---motionindex:" + motionindex);
            int factor2 = 0;
            if (hostDevBean.isSupportPlanFlag) {
                factor2 = 2;
                if (islinkalarm) {
                    factor2 = 3;
                }
            } else {
                factor2 = 0;
                if (islinkalarm) {
                    factor2 = 1;
                }
            }
            byte[] onAdd = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(factor2, motionindex * 25);
            // PIR GGGG types and dev types "25", "09", "53" and "49" instead get the link-mode
            // form that the 807 reply uses: 1 for on, 2 for off, with the raw index. For example,
            // link off at index 2 sends (2, 2) rather than (2, 50) on a device that supports
            // plans.
            if ((DeviceTypeUtil.isPirCamera(hostDevBean) && GGGGUtil.isGGGGType(hostDevBean.dev_type)) || "25".equals(hostDevBean.dev_type) || "09".equals(hostDevBean.dev_type) || "53".equals(hostDevBean.dev_type) || "49".equals(hostDevBean.dev_type)) {
                onAdd = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(islinkalarm ? 1 : 2, motionindex);
            }


            CMD_Head cmd_head = new CMD_Head(DID, 0, 804, onAdd);
            m_IpCamManager.sendCmd(cmd_head);

        } else {
            st_alarm_link.setOnCheckedChangeListener((buttonView, b12) -> linkalarm(b12));

        }
    }

    /**
     * The loading dialog opened here is closed by the mapping listeners, or by the device-list
     * reply when no mapping can be made.
     */
    private void pushAlarm(boolean b) {
        // The requested state is kept so netHandler can repeat the same request after the device
        // list arrives.
        switch_status_one = b;
        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_setting), false);
        progress_dialog.show();

        ArrayList<Mapping> mappingArray = Mapping.onDeviceList(hostDevBean.did, hostDevBean.isMobPush);
        // With no mapping yet, one is created by binding first, for mobile push or when a push
        // provider is stored. Otherwise the server device list is fetched and the choice made again.
        if (mappingArray.isEmpty()) {
            if (hostDevBean.isMobPush) {
                new DeviceBindTask(this, hostDevBean, new MappingPushListener(this, hostDevBean));
            } else {
                int p_push_using = Prefs.get("p_push_using", -1);
                String pushName = ActivityNavigator.getPushName(p_push_using);
                if (p_push_using != -1 && pushName != null) {
                    new DeviceBindTask(this, hostDevBean, new MappingPushListener(this, hostDevBean));
                } else {
                    getDevList();
                }
            }
        } else {
            // With several mappings, the last one in the list is used. The task gets 1 to turn
            // push off and 0 to turn it on, and MappingSwitchListener completes the change.
            Mapping mapping = mappingArray.get(mappingArray.size() - 1);
            new CameraMappingTask(hostDevBean, mapping.getMapping(), !b ? 1 : 0, new MappingSwitchListener(this, mapping));
        }
    }

    private boolean switch_status_one = false;

    /**
     * Posts the stored token with an empty did and type to the device-list URL. The result comes
     * back on netHandler under code 2.
     */
    public void getDevList() {
        Map<String, String> param = new HashMap<>();
        param.put("token", Prefs.get("token", ""));
        param.put("did", "");
        param.put("type", "");
        Map<String, String> map = new HashMap<>();
        map.put("url", Power.Url.API_DEV_GET_URL);
        new HttpPostTask(netHandler, CAMERA_CODE_GET_DEV_LIST).execute(map, param);
    }

    public Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CAMERA_CODE_GET_DEV_LIST:
                    // A failed request brings no body (null), which disposeData shows as a failure.
                    disposeData((String) msg.obj);
                    // With the list refreshed, the push change is tried again.
                    sendEmptyMessage(CAMERA_CODE_ADD_HOST);
                    break;
                case CAMERA_CODE_ADD_HOST:

                    // Makes the same choice as pushAlarm, now from switch_status_one. If there is
                    // still no mapping and no push provider is stored, the change fails here: the
                    // switch is restored and the dialog closed.
                    ArrayList<Mapping> mappingArray = Mapping.onDeviceList(hostDevBean.did, hostDevBean.isMobPush);
                    if (mappingArray.isEmpty()) {
                        if (hostDevBean.isMobPush) {
                            new DeviceBindTask(AlarmSettingActivity.this, hostDevBean, new MappingPushListener(AlarmSettingActivity.this, hostDevBean));
                        } else {
                            int p_push_using = Prefs.get("p_push_using", -1);
                            String pushName = ActivityNavigator.getPushName(p_push_using);
                            if (p_push_using != -1 && pushName != null) {
                                new DeviceBindTask(AlarmSettingActivity.this, hostDevBean, new MappingPushListener(AlarmSettingActivity.this, hostDevBean));
                            } else {
                                IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));
                                onResetSwitch();
                                if (progress_dialog != null) {
                                    progress_dialog.dismiss();
                                    progress_dialog = null;
                                }
                            }
                        }
                    } else {
                        Mapping mapping = mappingArray.get(mappingArray.size() - 1);
                        new CameraMappingTask(hostDevBean, mapping.getMapping(), !switch_status_one ? 1 : 0, new MappingSwitchListener(AlarmSettingActivity.this, mapping));
                    }


                    break;
            }
        }
    };

    /**
     * Builds a JSON array of did, pwd and name for every camera whose id is 99999999. A
     * JSONException leaves the empty string.
     */
    private String createOldDevListJson() {
        String json = "";
        try {
            JSONArray deviceArray = new JSONArray();
            JSONObject jsonObject;
            for (CameraMate mate : OWN.own().getCameras()) {
                if (mate.id == 99999999) {
                    jsonObject = new JSONObject();
                    jsonObject.put("did", mate.did);
                    jsonObject.put("pwd", mate.pw);
                    jsonObject.put("name", mate.name);
                    deviceArray.put(jsonObject);

                }
            }
            json = deviceArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Merges the server device list into local state in two passes. First, each server camera's
     * uid and pwd are decoded into a CameraMate; a local row with the same did gets a changed
     * password or access written to the database, unknown dids are added to the database and to
     * OWN's list, and known ones are updated in place. Second, local cameras the server no longer
     * lists have their mappings re-saved or deleted.
     */
    public void disposeData(String response) {
        ArrayList<Camera> onMates = new ArrayList<>();
        CameraBag cameraBag = JSON.parseObject(response, CameraBag.class);
        if (cameraBag != null && cameraBag.status.equals("0")) {
            onMates = cameraBag.onMates();
        } else {
            IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_fail));
        }
        if (cameraBag != null && !TextUtils.isEmpty(cameraBag.status)) {
            if (cameraBag.status.equals("0")) {//服务器返回成功
                if (onMates.size() > 0) {

                    Prefs.contains("p_database");
                    Prefs.put("p_database", true);
                    //1.更新相同did密码不同的设备
                    List<CameraMate> camInfos = Device.onList();
                    List<CameraMate> UpCamInfos = new ArrayList<>(camInfos.size());

                    for (Camera onMate : onMates) {//服务器返回的设备
                        CameraMate newCamera = new CameraMate(onMate.id.intValue(), onMate.name, CryptoUtil.decode(onMate.uid), CryptoUtil.decode(onMate.pwd), onMate.type);
                        // PIR cameras from the server get isMobPush set, whatever the server says.
                        if (DeviceTypeUtil.isPirCamera(newCamera)) {
                            newCamera.isMobPush = true;
                        }
                        newCamera.isShareDevice = onMate.isShareDevice;
                        if (onMate.shareDeviceId != null) {
                            newCamera.shareDeviceId = onMate.shareDeviceId;
                        }
                        newCamera.remoteId = onMate.id.toString();
                        if (onMate.shareAccess != null) {
                            newCamera.access = onMate.shareAccess;
                        }
                        if (onMate.suitState != null) {
                            newCamera.cloudstatus = onMate.suitState;
                        }
                        if (onMate.recordSwitch != null) {
                            newCamera.cloudSwitch = onMate.recordSwitch;
                        }
                        if (onMate.masterId != null) {
                            newCamera.shareMasterId = onMate.masterId;
                        }

                        if (onMate.bucketName!=null){
                            newCamera.bucketName=onMate.bucketName;
                        }
                        newCamera.setPlatForm("ppcs");

                        // The snapshot path is carried over from Prefs, keyed by did.
                        newCamera.path = Prefs.get(newCamera.did + "snapshot", "");
                        if (!StringUtils.isEmpty(newCamera.did)) {
                            for (CameraMate oldcam : camInfos) {
                                if (TextUtils.equals(newCamera.did, oldcam.did)) {
                                    //不为空
                                    if (!StringUtils.isEmpty(newCamera.pw)) {
                                        // A changed password or access is written for each
                                        // matching local row and copied to the live host object,
                                        // which is collected in UpCamInfos.
                                        if (!TextUtils.equals(newCamera.pw, oldcam.pw) || newCamera.access != oldcam.access) {
                                            oldcam.pw = newCamera.pw;
                                            oldcam.access = newCamera.access;
                                            Device.onKey(oldcam.id, oldcam.pw, oldcam.access);
                                            Device.onName(oldcam.id, newCamera.name);
                                            CameraMate host = OWN.own().getHost(oldcam.did);
                                            if (host != null) {
                                                host.pw = oldcam.pw;
                                                UpCamInfos.add(host);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!checkDidInHostDatas(newCamera.did)) {
                            newCamera.id = Long.valueOf(Device.onAdd(newCamera.did, newCamera.pw, newCamera.isMobPush, newCamera.dev_type, newCamera.name, newCamera.access, newCamera.isShareDevice, newCamera.masterAccount)).intValue();

                            OWN.own().getCameras().add(newCamera);
                            newCamera.phonestroetime = Prefs.get(newCamera.did + "recordduration", 0);
                        } else {
                            CameraMate mateUp = OWN.own().getHost(newCamera.did);
                            if (mateUp == null) {
                                continue;
                            }
                            mateUp.access = newCamera.access;
                            mateUp.cloudstatus = newCamera.cloudstatus;
                            mateUp.shareMasterId = newCamera.shareMasterId;
                            // AP-mode entries keep their local password; every other field is
                            // taken from the server.
                            if (!mateUp.isApMode) {
                                mateUp.pw = newCamera.pw;
                            }
                            mateUp.remoteId = newCamera.remoteId;
                            mateUp.name = newCamera.name;
                            mateUp.bucketName=newCamera.bucketName;
                            mateUp.shareDeviceId = newCamera.shareDeviceId;
                            mateUp.cloudSwitch = newCamera.cloudSwitch;
                            mateUp.isShareDevice = newCamera.isShareDevice;
                            // An entry with id 99999999 gets a database row now. The "olddevlist"
                            // pref is then rebuilt from the entries that still carry that id.
                            if (mateUp.id == 99999999) {
                                mateUp.id = Long.valueOf(Device.onAdd(newCamera.did, newCamera.pw, newCamera.isMobPush, newCamera.dev_type, newCamera.name, newCamera.access, newCamera.isShareDevice, newCamera.masterAccount)).intValue();
                                Prefs.put("olddevlist", createOldDevListJson());
                            }
                        }
                    }
                }
                //2.处理服务器已不存在的本地设备的推送映射
                ArrayList<CameraMate> delData = new ArrayList<>();
                for (CameraMate selcam : OWN.own().getCameras()) {

                    // Handles cameras the server no longer lists, except those with id 99999999 or
                    // in AP mode. Mob mappings with a non-empty value are saved again through
                    // Mapping.onSave; every other mapping is marked deleted, saved and handed to
                    // MappingDeleteTask.
                    if (!checkdidDelFromRemote(onMates, selcam.did) && selcam.id != 99999999 && !selcam.isApMode) {
                        delData.add(selcam);
                        Boolean mobHasPush = false;
                        List<Mapping> mappings = Mapping.onDeviceList(selcam.did);
                        for (Mapping tmpmap : mappings) {
                            if (tmpmap.getMob()) {
                                LogUtil2.log("-----CameraFM mapping 0000类型>" + tmpmap.getMode() + ",isshare:" + selcam.isShareDevice);
                                mobHasPush = true;
                                if (selcam.isShareDevice && selcam.access == 1) {
                                    if (!TextUtils.isEmpty(tmpmap.getMapping())) {
                                        Mapping.onSave(selcam.did, tmpmap.getMapping(), true, true);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(tmpmap.getMapping())) {
                                        Mapping.onSave(selcam.did, tmpmap.getMapping(), true, true);
                                    }
                                }
                            } else {
                                tmpmap.setDelete(true);
                                tmpmap.save();
                                new MappingDeleteTask(tmpmap);
                            }
                        }
                        mobHasPush.booleanValue();
                    } else if (!checkdidDelFromRemote(onMates, selcam.did) && selcam.id == 99999999) {
                        int online = selcam.online;
                    }
                }

            } else if (cameraBag.status.equals("-4")) {//没有登陆
                IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.not_login));
            }
        }
    }

    //在设备列表里找did，找到返回true，没找到返回false
    private Boolean checkDidInHostDatas(String did) {
        if (OWN.own().getCameras().size() > 0) {
            for (CameraMate mate : OWN.own().getCameras()) {
                if (TextUtils.equals(mate.did, did)) {
                    return true;
                }
            }
        }
        return false;
    }

    //在服务器返回的设备里找did，找到返回true，没找到返回false
    private Boolean checkdidDelFromRemote(ArrayList<Camera> mates, String did) {
        for (Camera mate : mates) {
            // Each server uid is decoded with CryptoUtil before it is compared with the local did.
            if (TextUtils.equals(did, CryptoUtil.decode(mate.uid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener is detached before setChecked, so restoring switch_status does not start
     * another pushAlarm. The listener attached afterwards follows the onCreate flow, except that
     * openMotionDetect runs only while linSwith is false and the page is "newsfm".
     */
    private void onResetSwitch() {
        st_vilibale.setOnCheckedChangeListener(null);
        st_vilibale.setChecked(switch_status == 0);
        st_vilibale.setOnCheckedChangeListener((buttonView, b) -> {
            if (b) {
                if (!linSwith) {
                    if ("newsfm".equals(JumpPage)) {
                        openMotionDetect();
                    }
                }
                if (Prefs.get("lick_setting_just", 1) != 1) {
                    IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.fm_me_push_alarm_news_access_tip));
                    isJumpO = true;
                    Intent pushintent = new Intent(AlarmSettingActivity.this, PushSettingAC.class);
                    pushintent.putExtra("did", DID);
                    startActivity(pushintent);
                    st_vilibale.setChecked(false);
                    return;
                }
            }
            pushAlarm(b);
        });
    }

    /**
     * Every page opened from here sets isJumpO, so onPause skips its background check and onResume
     * restarts the keep-alive loop for PIR cameras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_host_motion_setting:
                if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
                    // The PIR page is the current settings' alarm page, which holds the PIR row (for a stored device).
                    if (RoomDataBase.INSTANCE.getDeviceInfo(DID) == null) break;
                    Intent sdintent = new Intent(AlarmSettingActivity.this, DeviceSettingActivity.class);
                    sdintent.putExtra("deviceInfo", RoomDataBase.INSTANCE.getDeviceInfo(DID));
                    sdintent.putExtra("fromType", DeviceSettingActivity.FROM_H5_GOTO_AIALARM_SET);
                    sdintent.putExtra("pri_switch", linSwith);
                    sdintent.putExtra("model_value", keeModelValue);
                    sdintent.putExtra("link_alarm", islinkalarm);
                    isJumpO = true;
                    startActivity(sdintent);
                    break;
                } else {
                    ItemSelectDialog itemSelectDialog = new ItemSelectDialog() {
                        @Override
                        public void onItemSelected(MoreServiceDetailBean bean, int position) {
                            if (checkHostState(AlarmSettingActivity.this, hostDevBean)) {
                                // Picking the current index with an unchanged link state does
                                // nothing. Otherwise the chosen position becomes motionindex and
                                // is sent as position * 25, with factor2 chosen as in
                                // sendSetMotionLMD; for example, mid at position 2 sends 50. The
                                // 805 reply closes the dialog opened here.
                                if (position == motionindex && islinkalarm == linkindex) {
                                    return;
                                }

                                progress_dialog = new ProgressDialogMesg(AlarmSettingActivity.this, getString(R.string.dialog_loading), false);
                                progress_dialog.show();

                                {
                                    motion = bean.getDes();
                                    motionindex = position;
                                    linkindex = islinkalarm;

                                    int factor2 = 0;
                                    if (hostDevBean.isSupportPlanFlag) {
                                        factor2 = 2;
                                        if (islinkalarm) {
                                            factor2 = 3;
                                        }
                                    } else {
                                        factor2 = 0;
                                        if (islinkalarm) {
                                            factor2 = 1;
                                        }
                                    }
                                    byte[] onAdd = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(factor2, motionindex * 25);
                                    CMD_Head cmd_head = new CMD_Head(DID, 0, 804, onAdd);
                                    m_IpCamManager.sendCmd(cmd_head);
                                    for (MoreServiceDetailBean mlistBean : ls) {
                                        mlistBean.setIsCheck(mlistBean.getDes().equals(bean.getDes()));
                                    }
                                }

                            }
                        }
                    };
                    // The dialog opens with the current motionindex selected.
                    itemSelectDialog.select(motionindex, 0);
                    itemSelectDialog.show(AlarmSettingActivity.this, ls, 2);
                    break;
                }
            case R.id.acAlarmSettingTip:
                Intent settingintent = new Intent(AlarmSettingActivity.this, PushTipAC.class);
                settingintent.putExtra("did", DID);
                isJumpO = true;
                startActivity(settingintent);
                break;
            case R.id.rl_host_light_setting:
                Intent i = new Intent(AlarmSettingActivity.this, LightSetAC.class);
                i.putExtra("did", DID);
                isJumpO = true;
                startActivity(i);

                break;
            case R.id.rl_host_intelligent_detection_setting:
                // The AI (person / face) setting is the current settings' alarm page, which holds that row.
                if (RoomDataBase.INSTANCE.getDeviceInfo(DID) == null) break;
                Intent ii = new Intent(AlarmSettingActivity.this, DeviceSettingActivity.class);
                ii.putExtra("deviceInfo", RoomDataBase.INSTANCE.getDeviceInfo(DID));
                ii.putExtra("fromType", DeviceSettingActivity.FROM_H5_GOTO_AIALARM_SET);

                ii.putExtra("cruAiValue", cruAiValue);
                ii.putExtra("haveFaceAndPersonMode", haveFaceAndPersonMode);
                isJumpO = true;
                startActivity(ii);
                break;

            case R.id.rl_host_explosion_proof_disassembly_setting:

                Intent epdIntent = new Intent(AlarmSettingActivity.this, ExplosionProofDisassemblyAC.class);
                epdIntent.putExtra("did", DID);
                isJumpO = true;
                startActivity(epdIntent);

                break;
        }
    }

    /**
     * Only online 2 returns true. States 1, 3 and 0 show connecting, the re-bind hint or
     * disconnected. Any other value, such as 5 after a full-device reply, returns false without a
     * message.
     */
    public boolean checkHostState(Context context, CameraMate host) {
        if (host.online == 2) {
            return true;
        } else if (host.online == 1) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
        } else if (host.online == 3) {
            final HintDialog aDialog = HintDialog.getInstance();
            aDialog.show(AlarmSettingActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });


        } else if (host.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
        }
        return false;
    }

    /**
     * UDP echo responses are ignored. For DID, a result of 2 on the news page resends the setting
     * queries at once, and every result is also posted to handler as msg.what with a null payload.
     */
    @Override
    public void onConnect(P2p_Action_Response response) {
        if (response.isUdpBack) return;
        if (response != null) {

            String did = response.did;
            if (did.equals(DID)) {
                int connResult = response.ret_Connect;
                if (connResult == 2 && "newsfm".equals(JumpPage)) {
                    sendInstructions();
                }
                Bundle b = new Bundle();
                b.putString("did", did);
                b.putByteArray("resp", null);
                Message msg = handler.obtainMessage();
                msg.what = connResult;
                msg.setData(b);
                handler.sendMessage(msg);


            }


        }

    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    /**
     * Only the first control type names the message. The reply bytes travel in the bundle under
     * "resp" for the matching case to parse.
     */
    @Override
    public void onCmdIn(P2p_Action_Response response) {
        if (response != null) {
            Ret_Cmd retCmd = response.ret_CmdIn;
            byte[] data = retCmd.data;
            int[] ctrlTypes = retCmd.ioCtrlType;
            String did = response.did;
            if (did.equals(DID)) {
                Bundle b = new Bundle();
                b.putString("did", did);
                b.putByteArray("resp", data);
                Message msg = handler.obtainMessage();
                msg.what = ctrlTypes[0];
                msg.setData(b);
                handler.sendMessage(msg);

            }

        }

    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lanSearchDatas) {

    }

    /**
     * nSwitch and nSecs are shared by the 1569 and 33031 replies and by the light and tamper
     * events. nSecs stays 10 until a reply or event sets it.
     */
    int nSwitch = 0;
    int nSecs = 10;

    /**
     * Stores the mode in keeModelValue and pir_value and updates the label. Mode 0 also turns the
     * link switch off with its listener detached, so no request is sent.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPirSet(Opera.PirSet event) {
        int index = event.getIndex();
        keeModelValue = index;
        LogUtil2.log("---PIR设置值K:" + index);
        Prefs.put(DID + "pir_value", index);
        switch (index) {
            case 0:
                Prefs.put(DID + "_local_switch", false);
                tv_motion.setText(getString(R.string.host_setting_close));
                linSwith = false;

                st_alarm_link.setOnCheckedChangeListener(null);
                st_alarm_link.setChecked(false);
                st_alarm_link.setOnCheckedChangeListener((buttonView, b1) -> linkalarm(b1));

                break;
            case 1:
                Prefs.put(DID + "_local_switch", true);
                tv_motion.setText(getString(R.string.pir_standard_mode));
                linSwith = true;

                break;
            case 2:
                Prefs.put(DID + "_local_switch", true);
                tv_motion.setText(getString(R.string.pir_sensitive_model));
                linSwith = true;

                break;
        }

    }

    /**
     * Stores the seconds and the switch for DID. Switch values other than 0 and 1 leave the label
     * and the switch pref unchanged.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLightSet(Opera.LightSet event) {
        nSwitch = event.getValue().getnSwitch();
        nSecs = event.getValue().getnSecs();
        Prefs.put(DID + "light_value", nSecs);
        switch (nSwitch) {
            case 0:
                Prefs.put(DID + "_local_light_switch", false);
                tv_light_open.setText(getString(R.string.host_setting_close));
                break;
            case 1:
                Prefs.put(DID + "_local_light_switch", true);
                tv_light_open.setText(getString(R.string.dl_light_open));
                break;
        }
    }

    /**
     * Writes the shared nSwitch. Only 0 and 1 update the stored tamper switch and its label.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onExplosionProofDisassemblySet(Opera.ExplosionProofDisassemblySet event) {

        nSwitch = event.getValue().getnSwitch();

        switch (nSwitch) {
            case 0:
                Prefs.put(DID + "_epd_switch", false);
                tv_explosion_proof_disassembly__open.setText(getString(R.string.host_setting_close));
                break;
            case 1:
                Prefs.put(DID + "_epd_switch", true);
                tv_explosion_proof_disassembly__open.setText(getString(R.string.dl_light_open));
                break;
        }
    }

    /**
     * Stores and shows the mode but leaves cruAiValue as it was, so the AI page opened later still
     * receives the value from the last reply or from onCreate.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onAiModelSet(Opera.AiSet event) {
        int index = event.getIndex();
        Prefs.put(DID + "ai_model", index);
        setViewByResult(index);
    }


    /**
     * A reset of the device closes this page.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDeviceReset(Opera.DeviceReset event) {
        finish();
    }

    /**
     * Both stay -1 until their reply arrives. setCloseResult needs both to be 0.
     */
    int faceValue = -1;
    int personValue = -1;

    private void sendHumanAndFaceCads(String did) {
        LogUtil2.log("---发送人形、人脸过滤指令");
        HumanFaceCmdSender.sendHumanFilter(m_IpCamManager, did);
        HumanFaceCmdSender.sendFaceFilter(m_IpCamManager, did);
    }

    int cruAiValue = 0;//0关闭，1人形，2人脸

    /**
     * For example, a person reply of 0 with no face reply yet leaves the mode as it is. When a
     * face reply of 0 follows, the mode becomes 0, is stored under ai_model, and the label shows
     * closed.
     */
    private void setCloseResult() {
        if (faceValue == 0 && personValue == 0) {
            cruAiValue = 0;
            Prefs.put(DID + "ai_model", cruAiValue);
            setViewByResult(cruAiValue);


        }
    }

    /**
     * Any value other than 1 or 2 shows closed.
     */
    private void setViewByResult(int cruAiValue) {
        switch (cruAiValue) {

            case 1:
                //AI人形
                tv_intelligent_detection_open.setText(getString(R.string.ai_person));

                break;
            case 2:
                //AI 人脸
                tv_intelligent_detection_open.setText(getString(R.string.ai_face));
                break;

            default:
                //关闭
                tv_intelligent_detection_open.setText(getString(R.string.host_setting_close));
                break;

        }
    }

    //打开移动侦测
    private void openMotionDetect() {
        // Acts only while the motion row is visible, detection is off (linSwith false) and the
        // page is "newsfm". PIR cameras get link 1 or 2 with mode 1, and a PirSet(1) event updates
        // the label. Other cameras are set to high, index 3, sent as 75 with factor2 chosen as in
        // sendSetMotionLMD.
        if (rl_host_motion_setting.getVisibility() == View.VISIBLE && !linSwith) {
            if ("newsfm".equals(JumpPage)) {
                if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
                    byte[] onAdd = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(islinkalarm ? 1 : 2, 1);


                    CMD_Head cmd_head = new CMD_Head(DID, 0, 804, onAdd);
                    m_IpCamManager.sendCmd(cmd_head);


                    if (DeviceTypeUtil.isPirCamera(hostDevBean)) {
                        EventBus2.getBus(AlarmSettingActivity.this).post(new Opera.PirSet(1));
                    } else {
                        Prefs.put(DID + "pir_value", 1);
                    }
                } else {
                    motion = getString(R.string.host_setting_hight);
                    motionindex = 3;
                    linkindex = islinkalarm;


                    int value = 2;
                    if (hostDevBean.isSupportPlanFlag) {
                        value = islinkalarm ? 3 : 2;
                    } else {
                        value = islinkalarm ? 1 : 0;
                    }
                    byte[] onAdd = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(value, motionindex * 25);
                    CMD_Head cmd_head = new CMD_Head(DID, 0, 804, onAdd);
                    m_IpCamManager.sendCmd(cmd_head);
                    for (MoreServiceDetailBean mlistBean : ls) {
                        mlistBean.setIsCheck(mlistBean.getDes().equals(getString(R.string.host_setting_hight)));
                    }

                }
            }

        }
    }

    /**
     * Receives the bind result created by pushAlarm or netHandler and holds the activity and the
     * camera it was made for.
     */
    public class MappingPushListener extends ResponseCallback {
        private final AlarmSettingActivity activity;
        private final CameraMate mate;

        public MappingPushListener(AlarmSettingActivity activity, CameraMate mate) {
            this.activity = activity;
            this.mate = mate;
        }

        @Override
        public void onResponse(Object object) {
            this.handleMapResponse((ToMap) object);
        }

        /**
         * With mobile push, status "200" saves any alias and marks every other mapping of the
         * device deleted. It then saves the new mid as a mob mapping, stores ispush under DID +
         * "_switch", and asks the server to switch it with 0, the value pushAlarm uses for turning
         * on. Without mobile push the same steps run on status "0", minus the alias and ispush.
         * Any other status shows the server text, restores the switch and closes the dialog while
         * the activity is alive.
         */
        public void handleMapResponse(ToMap map) {
            if (this.mate.isMobPush) {//移动推送
                if ("200".equals(map.status)) {//成功
                    //删除非需求得mid
                    if (!StringUtils.isEmpty(map.alias)) {
                        AliasUtil.save(map.alias);
                    }
                    if (!StringUtils.isEmpty(map.mid)) {
                        //根据did 获取映射列表
                        ArrayList<Mapping> mappingArray = Mapping.onDeviceList(mate.did);
                        for (Mapping tmpmap : mappingArray) {//循环遍历
                            if (!map.mid.equals(tmpmap.getMapping())) {
                                tmpmap.setDelete(true);
                                tmpmap.save();
                                new MappingDeleteTask(tmpmap);
                            }
                        }
                        Mapping mapping = Mapping.onSave(this.mate.did, map.mid, true);//保存mapping   (MID得推送以及did)
                        if (map.ispush != null) {
                            Prefs.put(this.mate.did + "_switch", map.ispush.intValue());//保存推送开关状态
                        }
                        new CameraMappingTask(this.mate, map.mid, 0, new MappingSwitchListener(this.activity, mapping));//更新服务器推送状态
                    }
                } else if (!this.activity.isDestroyed()) {//不成功
                    IoCtrl.showSharedDialog(AlarmSettingActivity.this, map.message);//信息提示
                    onResetSwitch();//数据重置
                    if (progress_dialog != null) {//加载窗口
                        progress_dialog.dismiss();//关闭加载释放窗口
                        progress_dialog = null;
                    }
                }
            } else if ("0".equals(map.status)) {//不是移动推送
                if (!StringUtils.isEmpty(map.mid)) {
                    ArrayList<Mapping> mappingArray = Mapping.onDeviceList(this.mate.did);
                    for (Mapping tmpmap : mappingArray) {
                        if (!map.mid.equals(tmpmap.getMapping())) {
                            tmpmap.setDelete(true);
                            tmpmap.save();
                            new MappingDeleteTask(tmpmap);
                        }
                    }

                    Mapping mapping = Mapping.onSave(this.mate.did, map.mid, false);
                    //更新推送开关
                    new CameraMappingTask(this.mate, map.mid, 0, new MappingSwitchListener(this.activity, mapping));
                }
            } else if (!this.activity.isDestroyed()) {
                IoCtrl.showSharedDialog(AlarmSettingActivity.this, map.result);
                onResetSwitch();
                if (progress_dialog != null) {
                    progress_dialog.dismiss();
                    progress_dialog = null;
                }
            }

        }

        /**
         * A network error restores the switch and closes the dialog while the activity is alive.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            if (!activity.isDestroyed()) {
                IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.http_request_failed));
                onResetSwitch();
                if (progress_dialog != null) {
                    progress_dialog.dismiss();
                    progress_dialog = null;
                }
            }
        }

    }

    /**
     * Finishes a push switch change for one mapping. The mapping's mob flag decides which status
     * codes count as success.
     */
    public class MappingSwitchListener extends ResponseCallback {
        private final AlarmSettingActivity activity;
        private final Mapping mapping;

        public MappingSwitchListener(AlarmSettingActivity activity, Mapping mapping) {
            this.activity = activity;
            this.mapping = mapping;
        }

        @Override
        public void onResponse(Object object) {
            this.handleBaseResponse((Base) object);
        }

        /**
         * Success is "200" for mob mappings and "0" for others. The flipped switch_status is
         * written to Prefs even when the activity is gone, and switch_status itself then flips.
         * The first time push turns on, on Android 8.0 or later, PushTipAC opens once, recorded by
         * "p_push_tip".
         */
        public void handleBaseResponse(Base base) {
            if (mapping.getMob()) {
                if ("200".equals(base.status)) {
                    Prefs.put(AlarmSettingActivity.this.DID + "_switch", AlarmSettingActivity.this.switch_status == 0 ? 1 : 0);
                }
                if (!this.activity.isDestroyed()) {
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    if ("200".equals(base.status)) {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));
                        switch_status = (switch_status == 0 ? 1 : 0);
                        if (switch_status == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Prefs.contains("p_push_tip")) {
                                Prefs.put("p_push_tip", true);
                                Intent intent = new Intent(this.activity, PushTipAC.class);
                                intent.putExtra("did", AlarmSettingActivity.this.DID);
                                isJumpO = true;
                                this.activity.startActivity(intent);
                            }
                        }
                    } else if ("10013".equals(base.status)) {
                        // Status 10013 drops this mapping and restarts pushAlarm. switch_status ==
                        // 1 means push is currently off, so the retry asks to turn it on; for
                        // example, switch_status 1 calls pushAlarm(true).
                        mapping.setDelete(true);
                        mapping.save();
                        new MappingDeleteTask(mapping);
                        activity.pushAlarm(switch_status == 1);
                    } else {
                        onResetSwitch();
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, mapping.getMob() ? base.message : base.error);
                    }
                }
            } else {
                if ("0".equals(base.status)) {
                    Prefs.put(AlarmSettingActivity.this.DID + "_switch", AlarmSettingActivity.this.switch_status == 0 ? 1 : 0);
                }
                if (!this.activity.isDestroyed()) {
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    if ("0".equals(base.status)) {
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.host_setting_success));
                        switch_status = (switch_status == 0 ? 1 : 0);
                        if (switch_status == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Prefs.contains("p_push_tip")) {
                                Prefs.put("p_push_tip", true);
                                Intent intent = new Intent(this.activity, PushTipAC.class);
                                intent.putExtra("did", AlarmSettingActivity.this.DID);
                                isJumpO = true;
                                this.activity.startActivity(intent);
                            }
                        }
                    } else if ("-2".equals(base.status)) {
                        // Status -2 does the same for mappings without mobile push.
                        mapping.setDelete(true);
                        mapping.save();
                        new MappingDeleteTask(mapping);
                        activity.pushAlarm(switch_status == 1);
                    } else {
                        onResetSwitch();
                        IoCtrl.showSharedDialog(AlarmSettingActivity.this, mapping.getMob() ? base.message : base.error);
                    }
                }
            }
        }

        /**
         * A network error closes the dialog, restores the switch and shows the network error,
         * unless the activity is destroyed.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            if (!this.activity.isDestroyed()) {
                if (progress_dialog != null) {
                    progress_dialog.dismiss();//关闭加载释放窗口
                    progress_dialog = null;
                }
                onResetSwitch();//重置开关状态
                IoCtrl.showSharedDialog(AlarmSettingActivity.this, getString(R.string.net_work_err));
            }
        }

    }
}
