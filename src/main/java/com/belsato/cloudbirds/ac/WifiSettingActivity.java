/*
 * Lets the user choose a Wi-Fi network for one camera, named by the "_did" extra, and sends its
 * SSID and password to the device over the P2P command channel. It runs either as a settings page
 * or, when "_ap" is true, as a step in adding a new device. onCreate opens a P2P session if none
 * exists, registers the activity as the manager's listener, and, if the camera is already logged
 * in, asks for its network info and access-point list. Connect and command callbacks are filtered
 * to this DID and reposted as Messages to the handler, which changes the camera's online state,
 * the list and the dialogs. Replies to the login, list, set and network-info requests drive the
 * flow. In AP mode a successful set opens the add-device screen, and this page finishes with that
 * screen's result.
 */
package com.belsato.cloudbirds.ac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.p2p.P2pConfig;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.old.WifiApAdapter;
import com.belsato.cloudbirds.ui.dialog.WifiDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.db.Wifi;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgIoctrlGetNetworkInfoReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SWifiAp;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WifiSettingActivity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    /**
     * Singleton that sends every command here and delivers the connect and command callbacks; it
     * is set once in onCreate and never null after that point.
     */
    private IpCamManager m_IpCamManager = null;
    /**
     * Camera record returned by OWN for DID; online, pw, dev_type and the capability flags are
     * changed in place on this object, and back() removes this same object from the camera list.
     */
    private CameraMate hostDevBean;
    private ListView lv_wifi;
    private ImageButton ibtn_refresh_network;
    //界面底部 提示信息 （联网方式）
    private TextView tv_tip;

    /**
     * The adapter wraps list itself, so the 833 reply refills list in place and the handler's
     * notifyDataSetChanged after each message redraws it.
     */
    private WifiApAdapter adapter;
    private final List<SWifiAp> list = new ArrayList<>();

    /**
     * One reference reused by every loading dialog; reply cases dismiss it and set it back to
     * null, and the show paths check for null so that a second dialog is not stacked over a
     * visible one.
     */
    private ProgressDialogMesg progress_dialog = null;
    /**
     * ssid_pwd keeps the password typed for the chosen network, to be passed on after the device
     * accepts it; deviceType comes from the intent but can be replaced during login.
     */
    private String DID, ssid_pwd, deviceType;
    /**
     * isnewdev is set only when onCreate had to create the P2P session itself, which lets back()
     * tear that session down again.
     */
    private boolean isfromap = false, isnewdev = false;
    /**
     * Last tapped list entry; the 835 reply compares entries to it by reference, not by SSID.
     */
    private SWifiAp connect_wifiAp;

    /**
     * Reads the extras, makes sure a manager and a camera record exist, starts or reuses the
     * session, and sends the first requests when the camera is already logged in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        // Keeps the screen on while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // White status bar, black navigation bar, with status icon colour following dark mode.
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColorInt(Color.WHITE)
            .navigationBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true).init();

        // Without a manager nothing can be sent, so the page closes; the return stops the rest of
        // onCreate from using a null manager.
        m_IpCamManager = IpCamManager.getInstance();
        if (m_IpCamManager == null) {
            this.finish();
            return;
        }
        DID = getIntent().getStringExtra("_did");
        deviceType = getIntent().getStringExtra("deviceType");
        //isfromap為true时表示进入ap联网模式
        isfromap = getIntent().getBooleanExtra("_ap", false);
        Log.i("BelsaTo", "did:" + DID + "isfromap:" + isfromap);
        // The camera must already be in OWN's host list; an unknown DID closes the page.
        hostDevBean = OWN.own().getHost(DID);
        if (hostDevBean == null) {
            this.finish();
            return;
        }
        // Registered before the session is started below, so that connect callbacks for it can be
        // delivered here.
        m_IpCamManager.setIpCamInterFace(this);
        LogUtil2.print("----did：" + DID + "，isfromap:" + isfromap);
        //如果找不到查api，说明之前没有连接,进来先连接
        if (m_IpCamManager.getP2pApi(DID) == null) {
            P2pConfig p2pConfig = new P2pConfig();
            p2pConfig.setDevType(hostDevBean.dev_type);
            m_IpCamManager.initP2PApi(DID, p2pConfig);

            //联网模式且未连接时 初始密码123
            if (!"123".equals(hostDevBean.pw) && isfromap) {
                hostDevBean.pw = "123";
            }

            //未连接时，开启一个转动进度条
            progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false, 30);
            progress_dialog.show();
            //设置标识：是新添加设备
            isnewdev = true;

        } else {//API找到了
            //联网模式且离线(3)时
            if (hostDevBean.online == 3 && isfromap) {
                //初始密码123
                if (!"123".equals(hostDevBean.pw)) hostDevBean.pw = "123";
                //开启连接进度条
                progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false, 30);
                progress_dialog.show();
            }
        }
        // Creates the adapter that the handler uses for every message; the handler runs on the
        // main thread, so no message is processed before onCreate returns.
        bindElement();

        if (hostDevBean != null) {
            // Online state 2 means the session is already logged in, so no login is sent: 33128
            // asks for network info (answered by 33129) and 832 asks for the access-point list
            // (answered by 833).
            if (hostDevBean.online == 2) {//连接状态
                //连接成功，显示一个进度条
                progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false, 30);
                progress_dialog.show();

                LogUtil2.print("----000000发送获取wifi列表指令");
                setCmdListWifiAp(SMsgIoctrlGetNetworkInfoReq.createBuff(0), 33128);

                setCmdListWifiAp(SMsgAVIoctrlListWifiApReq.parseContent(), 832);

                Log.i("BelsaTo", "IOTYPE_USER_IPCAM_LISTWIFIAP_REQ");
            } else if (isfromap) {//联网注册状态
                if (hostDevBean.online == 3) {//离线
                    if (!"123".equals(hostDevBean.pw)) {//修改密码为123
                        hostDevBean.pw = "123";
                    }
                    //联网模式，开启一个转动进度条
                    if (progress_dialog == null) {
                        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false, 30);
                        progress_dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Undoes onCreate's setup only for a new device in AP mode, by removing the camera from the
     * list, disconnecting and dropping the session; otherwise the session is left open and the
     * page just closes.
     */
    private void back() {
        if (isfromap && isnewdev) {
            OWN.own().getCameras().remove(hostDevBean);
            m_IpCamManager.disConnect(DID);
            m_IpCamManager.removeApi(DID);
        }
        this.finish();
    }

    /**
     * Volume keys adjust the music stream with the system volume UI, and back goes through back();
     * every key, handled or not, is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                back();
                return true;
            }
        }
        return true;
    }

    /**
     * Sets the title for the mode, wires the back arrow to back(), and binds the list; tapping a
     * network asks for its password and sends the set request.
     */
    private void bindElement() {
        TitleView addDevTitle =  findViewById(R.id.acWifiSettingTitle);
        if (isfromap) {
            addDevTitle.onData(R.string.wifi_ap_mode_wifi);
        } else {
            addDevTitle.onData(R.string.host_setting_wifi);
        }
        addDevTitle.onBack(v -> {
            back();
        });
        addDevTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addDevTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

        lv_wifi = findViewById(R.id.lv_wifi);
        ibtn_refresh_network = findViewById(R.id.ibtn_refresh_network);
        ibtn_refresh_network.setOnClickListener(this);
        tv_tip = findViewById(R.id.tvNetworkTip);

        adapter = new WifiApAdapter(this, list);
        lv_wifi.setAdapter(adapter);
        lv_wifi.setOnItemClickListener((adapterView, view, i, l) -> {
            // Tapping does nothing beyond a status message unless checkHostState sees a logged-in
            // camera.
            if (checkHostState(this, hostDevBean)) {
                connect_wifiAp = list.get(i);
                LogUtil2.print("-----当前wifi：" + IoCtrl.decodeUtf8UntilNul(connect_wifiAp.ssid));
                // The dialog posts the typed password to this handler in msg.obj.
                new WifiDialog(this, IoCtrl.decodeUtf8UntilNul(connect_wifiAp.ssid), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String pwd = String.valueOf(msg.obj);
                        //如果密码包含特殊字符
                        if (NetworkUtil2.containsSpecialChar(pwd)) {
                            //密码中不能包含特殊字符，请重新输入！
                            IoCtrl.showSharedDialog(WifiSettingActivity.this, getString(R.string.check_pwd_contain_spec_char));
                        } else {
                            // Saved for the 835 reply, which passes it to the add-device screen in
                            // AP mode.
                            ssid_pwd = pwd;
                            progress_dialog = new ProgressDialogMesg(WifiSettingActivity.this, getString(R.string.dialog_loading), false, 30);
                            progress_dialog.show();

                            // The SSID and password are recorded through Wifi.onCheckAdd before
                            // the command goes out, whatever the device later answers.
                            OWN.own().setWifi(Wifi.onCheckAdd(IoCtrl.decodeUtf8UntilNul(connect_wifiAp.ssid), pwd));

                            // The raw SSID bytes from the scan are sent back unchanged, with the
                            // UTF-8 password and the mode and encryption type of the scanned
                            // entry; the 834 command is answered by 835.
                            byte[] b = SMsgAVIoctrlSetWifiReq.parseContent(connect_wifiAp.ssid, pwd.getBytes(StandardCharsets.UTF_8), connect_wifiAp.mode, connect_wifiAp.enctype);
                            CMD_Head cmd_head = new CMD_Head(DID, 0, 834, b);
                            m_IpCamManager.sendCmd(cmd_head);
                        }
                    }
                }).setHint(getString(R.string.host_mm_tip));
            }
        });
    }

    /**
     * Returns true only for online state 2. States 1, 3 and 0 each show a message first; any other
     * value, such as the 5 set on a max-clients login reply, returns false with no message.
     */
    public boolean checkHostState(Context context, CameraMate hostDevBean) {
        if (hostDevBean.online == 2) {
            return true;
        } else if (hostDevBean.online == 1) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
        } else if (hostDevBean.online == 3) {
            // Shared HintDialog instance; its button only dismisses it.
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.showDialog(this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> {
                hintDialog.dismissDialog();
            });
        } else if (hostDevBean.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
        }
        return false;
    }
    /**
     * Each message carries "did" and "resp", and what is either the connect code or the IO control
     * type. A DID that OWN does not know is dropped before the switch, and connect messages carry
     * a null resp, so only the command cases read byteArray.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] byteArray = data.getByteArray("resp");
            final String did = data.getString("did");
            CameraMate hostDevBean = OWN.own().getHost(did);
            if (hostDevBean == null) return;
            switch (msg.what) {
                case 0:
                    //離線
                    if (did.equals(DID) && !isfromap) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                        IoCtrl.showSharedDialog(WifiSettingActivity.this, getString(R.string.connstus_disconnect));
                    }
                    hostDevBean.online = 0;
                    break;
                case 1:
                    //连接中
                    hostDevBean.online = 1;
                    break;
                // The transport is up but the state stays 1 until the login reply. Shared devices
                // pack the password with 0, others with the user ID.
                case 2:
                    //連接成功，发送登录指令
                    hostDevBean.online = 1;
                    if (hostDevBean.isShareDevice) {
                        CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hostDevBean.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(cmd_head);
                    } else {
                        CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hostDevBean.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(cmd_head);
                    }
                    Log.i("BelsaTo", "--------连接成功，发送登录指令IOCTRL_DEV_LOGIN sent");
                    break;
                case 3:
                    // Offline: shows the rebind hint in both modes.
                    hostDevBean.online = 3;

                    HintDialog hintDialog = HintDialog.getInstance();
                    hintDialog.showDialog(WifiSettingActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> {
                        hintDialog.dismissDialog();
                    });
                    break;
                case 16:
                    //登录指令返回值
                    byte loginResp = byteArray[0];
                    Log.i("BelsaTo", "--------登录指令回调值:" + loginResp);
                    switch (loginResp) {
                        case 0:
                            //0:login success
                            hostDevBean.online = 2;
                            // For example, byte 11 = 0x03 sets the month flag and also runs the
                            // type change below; 0x08 would set only the download flag.
                            if ((byteArray[11] & 0x01) == 0x01) hostDevBean.isSupportMonthFlag = true;
                            // Bytes 8 and 11 carry capability bits. The byte 11 flags are only ever
                            // set to true, so a later login cannot clear them. The byte 8 flags
                            // follow each reply.
                            if ((byteArray[11] & 0x02) == 0x02) {
                                // Stores 1 under "qq_did_type_" plus the DID, then picks "17" when
                                // GGGGUtil.isGGGGType accepts the current type and "16" when it
                                // does not, and writes the result to dev_type.
                                Prefs.putInt("qq_did_type_" + hostDevBean.did, 1);//把类型存起来
                                if (GGGGUtil.isGGGGType(deviceType)) {
                                    deviceType = "17";
                                } else {
                                    deviceType = "16";
                                }
                                hostDevBean.dev_type = deviceType;
                            }
                            if ((byteArray[11] & 0x08) == 0x08) {
                                hostDevBean.isReordDownload = true;
                            }
                            // For example, byte 8 = 0x05 makes the plan and ruler flags true and
                            // the other five false.
                            hostDevBean.isSupportPlanFlag = (byteArray[8] & 0x01) == 0x01;
                            hostDevBean.isResetFlag = (byteArray[8] & 0x02) == 0x02;
                            hostDevBean.isRulerViewFlag = (byteArray[8] & 0x04) == 0x04;
                            hostDevBean.isCloudRecordFlag = (byteArray[8] & 0x08) == 0x08;
                            hostDevBean.isLEDTime = (byteArray[8] & 0x10) == 0x10;
                            hostDevBean.isLEDView = (byteArray[8] & 0x20) == 0x20;
                            hostDevBean.isMobPush = (byteArray[8] & 0x40) == 0x40;

                            if (did.equals(DID)) {
                                //如果是联网模式，设置时间，获取wifi列表
                                if (isfromap) {
                                    // AP mode: sends the phone's local time as a
                                    // "yyyy-MM-dd;HH:mm:ss" string together with epoch seconds
                                    // (milliseconds / 1000), always with zone value 8, using
                                    // command 1139; the list request follows.
                                    Date date = new Date();
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd;HH:mm:ss");
                                    String timestr = sdf.format(date);
                                    long utctime = date.getTime();
                                    int tmz = 8;
                                    Log.i("BelsaTo", "set timestr:" + timestr + "--utctime:" + utctime + "--zone:" + tmz);
                                    byte[] b = SMsgAVIoctrlTimeZoneExt.parseContent(276, 0, tmz, timestr.getBytes(StandardCharsets.UTF_8), utctime / 1000, 0);
                                    CMD_Head cmd_head = new CMD_Head(hostDevBean.did, 0, 1139, b);
                                    m_IpCamManager.sendCmd(cmd_head);

                                    // The dialog may have been dismissed and set to null by an
                                    // earlier reply; isFinishing keeps a dialog from being created
                                    // or shown on a closing window.
                                    if (progress_dialog == null && !isFinishing()) {
                                        progress_dialog = new ProgressDialogMesg(WifiSettingActivity.this, getString(R.string.dialog_loading), false, 30);
                                    }
                                    if (!isFinishing()) progress_dialog.show();
                                    setCmdListWifiAp(SMsgAVIoctrlListWifiApReq.parseContent(), 832);

                                } else {//正常模式，显示连接成功
                                    if (progress_dialog != null) {
                                        progress_dialog.dismiss();
                                        progress_dialog = null;
                                    }
                                    // A success after an earlier wrong-password reply clears the
                                    // flag and saves the now working password with Device.onKey.
                                    if (hostDevBean.isWrongPwd) {
                                        hostDevBean.isWrongPwd = false;//纠错完，正确
                                        Device.onKey(hostDevBean.id, hostDevBean.pw);//更新数据库设备密码
                                    }
                                    IoCtrl.showSharedDialog(WifiSettingActivity.this, getString(R.string.connstus_connected));
                                }
                            } else if (hostDevBean.isWrongPwd) {
                                hostDevBean.isWrongPwd = false;//纠错完，正确
                                Device.onKey(hostDevBean.id, hostDevBean.pw);//更新数据库设备密码
                            }
                            break;
                        case 3:
                            // The max-clients reply sets state 5, which checkHostState rejects
                            // without showing a message.
                            hostDevBean.online = 5;
                            //3:max client connect
                            break;
                        default:
                            // Outside AP mode, any other code marks the password wrong and drops
                            // the connection; AP mode keeps the session open so that the login can
                            // be sent again below.
                            if (!isfromap) {
                                hostDevBean.isWrongPwd = true;//密码错误
                                m_IpCamManager.disConnect(hostDevBean.did);
                            }
                            hostDevBean.online = 3;
                            break;
                    }

                    //登录失败时
                    if (loginResp != 0) {
                        //如果是联网模式
                        if (isfromap) {
                            //获取网络信息
                            setCmdListWifiAp(SMsgIoctrlGetNetworkInfoReq.createBuff(0), 33128);
                            // In AP mode every non-zero reply triggers another network-info
                            // request and a fresh login with the same password, so attempts repeat
                            // until the device answers 0.
                            if (hostDevBean.isShareDevice) {
                                CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hostDevBean.pw.getBytes(), 0));
                                m_IpCamManager.sendCmd(cmd_head);
                            } else {
                                CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hostDevBean.pw.getBytes(), OWN.own().getUserID()));
                                m_IpCamManager.sendCmd(cmd_head);
                            }
                        } else {
                            // Outside AP mode the failure is reported only for this DID: a
                            // max-connections message for code 3 and the rebind hint for every
                            // other code.
                            if (did.equals(DID)) {
                                if (progress_dialog != null) {
                                    progress_dialog.dismiss();
                                    progress_dialog = null;
                                }

                                if (loginResp == 3) {//达到最大连接数
                                    IoCtrl.showSharedDialog(WifiSettingActivity.this, getString(R.string.connstus_max_number));
                                } else {
                                    HintDialog rebangDialog = HintDialog.getInstance();
                                    rebangDialog.showDialog(WifiSettingActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> {
                                        rebangDialog.dismissDialog();
                                    });
                                }
                            }
                        }
                    }
                    break;
                //wifi列表返回值
                case 833:
                    // Access-point list reply: a 4-byte count followed by fixed-size SWifiAp
                    // records.
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    list.clear();//清空搜索到的wifi列表

                    int num_wifi = ByteUtil.bytesToInt(byteArray, 0);//wifi数量
                    // The count is capped by what the buffer holds. For example, a buffer of 4 + 3
                    // records with a count of 5 gives maxWifi = 3, so only 3 entries are parsed.
                    int maxWifi = (byteArray.length - 4) / SWifiAp.getTotalSize();
                    if (num_wifi > maxWifi) {
                        num_wifi = maxWifi;
                    }

                    byte[] b = new byte[SWifiAp.getTotalSize()];

                    for (int i = 0; i < num_wifi; i++) {
                        System.arraycopy(byteArray, 4 + SWifiAp.getTotalSize() * i, b, 0, SWifiAp.getTotalSize());
                        SWifiAp wifiAp = new SWifiAp(b);
                        list.add(wifiAp);
                    }
                    break;
                //设置wifi返回值
                case 835://switch wifi result
                    // Set-Wi-Fi reply: the first 4 bytes hold the result, and 0 means the device
                    // accepted the network.
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    int re_set = ByteUtil.bytesToInt(byteArray, 0);
                    if (re_set == 0) {//设置成功
                        IoCtrl.showSharedDialog(WifiSettingActivity.this, getString(R.string.host_setting_success));

                        if (isfromap) {
                            // In AP mode, success hands the chosen SSID, password and device type
                            // on to the add screen (AddDeviceActivity), with power reset to 0 first.
                            hostDevBean.power = 0;

                            // Request code 3 is matched in onActivityResult, which passes the add
                            // screen's OK result back up.
                            Log.i("BelsaTo", "wifiset resp host:" + hostDevBean);
                            LogUtil2.print("-----传递的wifi：" + IoCtrl.decodeUtf8UntilNul(connect_wifiAp.ssid));
                            Bundle mbundle = new Bundle();
                            mbundle.putString("did", did);
                            mbundle.putString("pwd", hostDevBean.pw);
                            mbundle.putInt("addType", com.ixroto.add.AddDeviceActivity.ADD_WIFI_DEVICE_TYPE);
                            mbundle.putString("wifiSsid", IoCtrl.decodeUtf8UntilNul(connect_wifiAp.ssid));
                            mbundle.putString("wifiPwd", ssid_pwd);
                            mbundle.putString("type", deviceType);
                            Intent intent = new Intent(WifiSettingActivity.this, com.ixroto.add.AddDeviceActivity.class);
                            intent.putExtras(mbundle);
                            startActivityForResult(intent, 3);
                        } else {
                            // Marks the tapped entry 0x01 and all others 0x02. The match is by
                            // reference, so if the list was refilled after the tap, no entry
                            // matches and every entry gets 0x02.
                            for (int i = 0; i < list.size(); i++) {
                                SWifiAp ap = list.get(i);
                                if (ap == connect_wifiAp) {
                                    ap.status = 0x01;
                                } else {
                                    ap.status = 0x02;
                                }
                            }
                        }

                    } else {
                        IoCtrl.showSharedDialog(WifiSettingActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
                case 33129:
                    // Network-info reply: byte 4 holds the link kind (1 cable, 2 Wi-Fi, 3 4G); any
                    // other value leaves the tip text unchanged.
                    switch (byteArray[4]) {
                        case 2:
                            tv_tip.setText(String.format(getString(R.string.network_type) + ":WiFi"));
                            break;
                        case 1:
                            tv_tip.setText(String.format(getString(R.string.network_type) + ":" + getString(R.string.network_cable)));
                            break;
                        case 3:
                            tv_tip.setText(String.format(getString(R.string.network_type) + ":4G"));
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Runs after every handled message, including those that do not touch the list.
            adapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ignores responses flagged isUdpBack and those for other devices; ret_Connect becomes the
     * message code that handler cases 0 to 3 act on.
     */
    @Override
    public void onConnect(final P2p_Action_Response p2p_response) {
        if (p2p_response.isUdpBack) return;
        if (p2p_response != null) {
            String did = p2p_response.did;
            if (!did.equals(DID)) return;//非指定设备状态不做处理
            Bundle mbundle = new Bundle();
            mbundle.putString("did", did);
            mbundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = p2p_response.ret_Connect;
            msg.setData(mbundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response p2p_response) {
    }

    /**
     * Only the first IO control type is used as the message code, and the payload travels as
     * "resp".
     */
    @Override
    public void onCmdIn(P2p_Action_Response p2p_response) {
        if (p2p_response != null) {
            Ret_Cmd cmdIn = p2p_response.ret_CmdIn;
            byte[] b = cmdIn.data;
            int[] ioCtrlType = cmdIn.ioCtrlType;
            String did = p2p_response.did;
            if (!did.equals(DID)) return;//非指定设备状态不做处理
            Bundle mbundle = new Bundle();
            mbundle.putString("did", did);
            mbundle.putByteArray("resp", b);
            Message msg = handler.obtainMessage();
            msg.what = ioCtrlType[0];
            msg.setData(mbundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> LanCameraList) {

    }

    /**
     * Refresh works only when the camera is logged in, and it asks again for the access-point list
     * only, not for the network info.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_refresh_network) {
            if (checkHostState(this, hostDevBean)) {
                progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false, 30);
                progress_dialog.show();

                setCmdListWifiAp(SMsgAVIoctrlListWifiApReq.parseContent(), 832);//获取wifi列表
            }
        }
    }

    /**
     * Wraps any payload and command code in a CMD_Head for DID, with 0 as the second argument, and
     * sends it; it is used for both the 33128 and the 832 requests.
     */
    private void setCmdListWifiAp(byte[] b, int cmd) {
        CMD_Head cmd_head = new CMD_Head(DID, 0, cmd, b);
        m_IpCamManager.sendCmd(cmd_head);
    }

    /**
     * When the add screen returns OK, its data is forwarded as this page's result and the page
     * closes; any other result leaves the page open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Unregisters so the manager stops delivering callbacks here; the P2P session itself is closed
     * only by back() for a new device in AP mode.
     */
    @Override
    protected void onDestroy() {
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }
}
