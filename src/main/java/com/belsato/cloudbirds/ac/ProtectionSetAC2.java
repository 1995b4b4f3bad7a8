/*
 * Screen for editing one weekday's hourly schedule, used either for arming times or, when the mode
 * extra is "lampTime", for light times, and for sending the whole week's schedule to a camera
 * host. The intent supplies the current week as bytes (copied into dayAll) and the selected day's
 * hour slots as ProContentBean values, where 15 means on and anything else means off. Hour
 * selections from ScheduleDayLineEdit arrive in onSelHourChange, and the open and close rows write
 * 15 or 0 into the selected beans. Save packs the beans into day, copies it into every chosen
 * day's block of dayAll and sends one command. Device replies come through the IpCamInterFace
 * callbacks into handler, which finishes the screen on result 0 and runs a keep-alive loop for
 * devices that need one.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.ixroto.setting.view.BubbleLayout;
import com.ixroto.setting.view.ScheduleDayLineEdit;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.BinaryUtil;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.ProContentBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按周设置布防或亮灯时间段
 */
public class ProtectionSetAC2 extends AppCompatActivity implements View.OnClickListener, ScheduleDayLineEdit.OnSelHourChangeListener, IpCamInterFace {


    LinearLayout llOpen, llClose;
    ImageView ivOpen, ivClose;
    RelativeLayout rlHint2;
    LinearLayout llContentRight;
    BubbleLayout bubbleLayout;
    LinearLayout llBottom;
    ScheduleDayLineEdit scheduleDayLineEdit;
    Button btSun, btMon, btTue, btWed, btThu, btFri, btSatu;
    TextView tvSelectTime, protectionTopTv;
    TitleView titleView;
    /**
     * Tracks the multi-hour selection state: true only when every selected hour has a nonzero
     * value, recomputed on each multi-hour selection.
     */
    private boolean isSetBylist = true;
    private IpCamManager m_IpCamManager = null;
    /**
     * Holds the day buttons ordered Sunday to Saturday, so list position + 1 matches the 1..7 day
     * numbering used by copyData and setButtonUnable.
     */
    List<Button> bts = new ArrayList<>();

    /**
     * Holds the hour slots of the day being edited; suitDataAndSendCmd reads entries 0..23 as
     * twelve pairs, so at least 24 entries are needed.
     */
    List<ProContentBean> proContentBeans = new ArrayList<>();
    /**
     * Indices into proContentBeans of the hours currently selected; it is replaced only by a
     * non-empty selection from onSelHourChange.
     */
    List<Integer> mSelList = new ArrayList<>();
    private List<Integer> mHoursOfDayEnableList = new ArrayList<>();
    /**
     * Packed form of the edited day: each byte combines two consecutive ProContentBean values.
     */
    byte[] day = new byte[12];
    /**
     * Raw schedule from the intent; only its first 88 bytes are used, and only when at least 92
     * are supplied.
     */
    byte[] scheduleBytes = new byte[92];
    /**
     * Week schedule that is sent: seven 12-byte day blocks at offsets 0..83 with Sunday first, and
     * bytes 84..87 left as received.
     */
    byte[] dayAll = new byte[88];// 布防数据

    /**
     * Index of the single selected hour, used by the open and close rows when exactly one hour is
     * selected.
     */
    int selectIndex = 0;
    public String DID;
    private CameraMate hostDevBean;
    private ProgressDialogMesg progress_dialog = null;
    private String dev_type;
    /**
     * Day being edited, 1 = Sunday through 7 = Saturday, defaulting to 1 when the extra is absent.
     */
    private int timeValue;
    private String modeType;
    private final int ALIVE_VALUE = 60;
    /**
     * Set when the app was seen in the background; onResume reconnects only while it is true.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_protection_set2);
        // 状态栏字体颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            dev_type = mBundle.getString("dev_type");
            DID = mBundle.getString("_did");
            timeValue = mBundle.getInt("time_index", 1);
            // The array from the bundle replaces the field, so it may become null here; the length
            // check below guards against that.
            scheduleBytes = mBundle.getByteArray("byts");
            modeType = mBundle.getString("mode");
            proContentBeans = (List<ProContentBean>) mBundle.getSerializable("data");
        }
        hostDevBean = OWN.own().getHost(DID);
        m_IpCamManager = IpCamManager.getInstance();
        // Without the manager or the host record nothing can be sent, so the screen reports
        // failure and closes before any view setup.
        if (m_IpCamManager == null || hostDevBean == null) {
            IoCtrl.showSharedDialog(ProtectionSetAC2.this, getString(R.string.init_fail));
            finish();
            return;
        }
        if (scheduleBytes != null && scheduleBytes.length >= 92) {
            // Copied only when the source holds at least 92 bytes; otherwise dayAll keeps its
            // initial zeros and the other days are sent as empty.
            System.arraycopy(scheduleBytes, 0, dayAll, 0, dayAll.length);
        }
        // Registers this activity for device callbacks; onDestroy removes it again.
        m_IpCamManager.setIpCamInterFace(this);
        initView();
        LogUtil2.log("---原始值：" + Arrays.toString(dayAll));
        // Builds the view's enabled list in the same order as the beans: a value of 15 stays 15
        // and every other value becomes 0.
        for (ProContentBean contentBean : proContentBeans) {
            if (contentBean.getValue() == 15) {
                mHoursOfDayEnableList.add(15);
            } else {
                mHoursOfDayEnableList.add(0);
            }
        }
        scheduleDayLineEdit.setSelList(mSelList);
        scheduleDayLineEdit.setHoursOfDayEnableList(mHoursOfDayEnableList);
        // Connection model 94 is applied to this device type whether or not keep-alive is needed.
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
            if (!GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
            } else {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
            }
            // Connecting runs on the TaskExecutor thread so the UI thread is not blocked; the
            // connect result later arrives through onConnect.
            TaskExecutor.getInstance().execute(() -> m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw));
        }
    }

    private void initView() {
        llContentRight = findViewById(R.id.ll_select);
        scheduleDayLineEdit = findViewById(R.id.sc_line);
        bubbleLayout = findViewById(R.id.bubble);
        llBottom = findViewById(R.id.ll_bottom_hint);
        rlHint2 = findViewById(R.id.rl_hint2);
        btMon = findViewById(R.id.bt_Mon);
        btTue = findViewById(R.id.bt_Tue);
        btWed = findViewById(R.id.bt_Wednes);
        btThu = findViewById(R.id.bt_Thurs);
        btFri = findViewById(R.id.bt_Fri);
        btSatu = findViewById(R.id.bt_Satur);
        btSun = findViewById(R.id.bt_Sun);
        tvSelectTime = findViewById(R.id.tv_pro_select_time);
        llOpen = findViewById(R.id.md_open);
        llClose = findViewById(R.id.md_close);
        ivOpen = findViewById(R.id.iv_md_open);
        ivClose = findViewById(R.id.iv_md_close);
        protectionTopTv = findViewById(R.id.tv_protection_top);

        // The mode extra decides both this heading and which command suitDataAndSendCmd sends.
        if ("lampTime".equals(modeType)) {
            protectionTopTv.setText(getString(R.string.light_set_hint1));
        } else {
            protectionTopTv.setText(getString(R.string.protection_set_hint2));
        }
        llOpen.setOnClickListener(this);
        llClose.setOnClickListener(this);
        btMon.setOnClickListener(this);
        btTue.setOnClickListener(this);
        btWed.setOnClickListener(this);
        btThu.setOnClickListener(this);
        btFri.setOnClickListener(this);
        btSatu.setOnClickListener(this);
        btSun.setOnClickListener(this);

        scheduleDayLineEdit.setOnSelHourChangeListener(this);
        bts.add(btSun);
        bts.add(btMon);
        bts.add(btTue);
        bts.add(btWed);
        bts.add(btThu);
        bts.add(btFri);
        bts.add(btSatu);

        titleView = findViewById(R.id.acProtectionTitle);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        titleView.onOtherText(getString(R.string.rescore_save), R.color.red_old, true, v -> suitDataAndSendCmd());
        titleView.onBack((Activity) this);
        // Locks the button of the day being edited, since its data is always written and it cannot
        // be a copy target.
        setButtonUnable(timeValue);
    }

    /**
     * Packs the edited hours, copies them into every target day and sends the full week, all on a
     * TaskExecutor thread; the device's reply is handled in handler.
     */
    private void suitDataAndSendCmd() {
        TaskExecutor.getInstance().execute(() -> {
            boolean openState = false;
            // Pair j takes beans 2j and 2j+1; for example j = 3 combines hours 6 and 7 into
            // day[3].
            for (int j = 0; j < 12; j++) {
                int a = proContentBeans.get(j * 2).getValue();
                int b = proContentBeans.get(j * 2 + 1).getValue();
                // Any hour set to 15 in the edited day marks the schedule as switched on.
                if (a == 0x0f || b == 0x0f) {
                    openState = true;
                }
                String bin1 = BinaryUtil.toBinaryString(a);
                String bin2 = BinaryUtil.toBinaryString(b);
                // The odd entry's binary digits are placed before the even entry's, so the odd
                // hour lands in the higher-order bits of the parsed byte.
                String binMeans = bin2 + bin1;
                LogUtil2.log("---原始二进制:" + binMeans);
                day[j] = BinaryUtil.parseBinaryByte(binMeans);
            }
            // Writes the edited day first, then checkCopy writes the same 12 bytes into each day
            // whose button is toggled on.
            copyData(timeValue);
            checkCopy();
            LogUtil2.log("---提交值：" + Arrays.toString(dayAll));
            // If the edited day is all off, the flag is still set when any byte of the week,
            // including the trailing four, is nonzero.
            if (!openState) {
                for (int i = 0; i < dayAll.length; i++) {
                    if (dayAll[i] != 0) {
                        openState = true;
                        break;
                    }
                }
            }
            if ("lampTime".equals(modeType)) {
                // The on/off flag travels as a trailing int after the 88 schedule bytes; lamp mode
                // uses command 33186 and the other mode uses 33040.
                byte[] bs = IoCtrl.TrailingIntPacket.packTrailingInt(dayAll, openState ? 1 : 0);
                CMD_Head cmd_head = new CMD_Head(DID, 0, 33186, bs);
                m_IpCamManager.sendCmd(cmd_head);
            } else {
                byte[] bs = IoCtrl.TrailingIntPacketB.packTrailingInt(dayAll, openState ? 1 : 0);
                CMD_Head cmd_head = new CMD_Head(DID, 0, 33040, bs);
                m_IpCamManager.sendCmd(cmd_head);
            }
        });

    }

    /**
     * Maps 1..7 (Sunday..Saturday) to its button, shows that day's name in the title and disables
     * the button; values outside 1..7 change nothing.
     */
    private void setButtonUnable(int index) {
        switch (index) {
            case 1:
                titleView.onData(getString(R.string.sun_hint));
                btSun.setEnabled(false);
                btSun.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btSun.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 2:
                titleView.onData(getString(R.string.mon_hint));
                btMon.setEnabled(false);
                btMon.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btMon.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 3:
                titleView.onData(getString(R.string.tue_hint));
                btTue.setEnabled(false);
                btTue.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btTue.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 4:
                titleView.onData(getString(R.string.wed_hint));
                btWed.setEnabled(false);
                btWed.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btWed.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 5:
                titleView.onData(getString(R.string.thur_hint));
                btThu.setEnabled(false);
                btThu.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btThu.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 6:
                titleView.onData(getString(R.string.fri_hint));
                btFri.setEnabled(false);
                btFri.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btFri.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 7:
                titleView.onData(getString(R.string.sat_hint));
                btSatu.setEnabled(false);
                btSatu.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btSatu.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
        }
    }

    /**
     * A button whose tag prints as "1" is a copy target; position a maps to day a + 1, so position
     * 0 (Sunday) maps to day 1. Each button must carry a tag.
     */
    private void checkCopy() {
        for (int a = 0; a < bts.size(); a++) {
            String s = bts.get(a).getTag().toString();
            if (s.equals("1")) {
                int i = a + 1;
                copyData(i);
            }
        }
    }

    /**
     * Day i is written at offset (i - 1) * 12; for example i = 3 (Tuesday) fills dayAll[24..35].
     * Values outside 1..7 are ignored.
     */
    private void copyData(int i) {
        switch (i) {
            case 1:
                LogUtil2.log("----arraycopy 周天");
                System.arraycopy(day, 0, dayAll, 0, 12);
                break;
            case 2:
                LogUtil2.log("----arraycopy 周一");
                System.arraycopy(day, 0, dayAll, 12, 12);
                break;
            case 3:
                LogUtil2.log("----arraycopy 周二");
                System.arraycopy(day, 0, dayAll, 24, 12);
                break;
            case 4:
                LogUtil2.log("----arraycopy 周三");
                System.arraycopy(day, 0, dayAll, 36, 12);
                break;
            case 5:
                LogUtil2.log("----arraycopy 周四");
                System.arraycopy(day, 0, dayAll, 48, 12);
                break;
            case 6:
                LogUtil2.log("----arraycopy 周五");
                System.arraycopy(day, 0, dayAll, 60, 12);
                break;
            case 7:
                LogUtil2.log("----arraycopy 周六");
                System.arraycopy(day, 0, dayAll, 72, 12);
                break;
        }
    }

    /**
     * Toggles a button between tag 0 and tag 1 and restyles it; the int tags print as "0" and "1",
     * which checkCopy compares as strings.
     */
    private void setButtonSelect(Button button) {
        String s1 = button.getTag().toString();
        if (s1.equals("0")) {
            button.setTag(1);
            button.setTextColor(getResources().getColor(R.color.color_camera_2));
            button.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_press));
        } else {
            button.setTag(0);
            button.setTextColor(getResources().getColor(R.color.black));
            button.setBackground(getResources().getDrawable(R.drawable.shape_protection_button));
        }
    }

    @Override
    protected void onPause() {
        // Five seconds after pausing, if the whole app has gone to the background, the screen
        // marks itself as backgrounded and sends one keep-alive through KeepAliveSender.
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
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        // A reconnect happens only after a real trip to the background, not after every pause,
        // such as one caused by a dialog.
        if (hostDevBean != null && DeviceTypeUtil.needsKeepAlive(hostDevBean) && isBackground) {
            isBackground = false;
            if (!GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
            } else {
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);
                }
            });
            // For hosts whose online value is 2, a loading dialog is shown; handler dismisses it
            // when connect status 2 arrives.
            if (hostDevBean.online == 2) {
                progress_dialog = new ProgressDialogMesg(this, 1, getText(R.string.dialog_loading).toString(), true);
                progress_dialog.show();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending keep-alive repeat so it cannot run after the screen is gone.
        if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Day buttons only toggle copy targets; the open and close rows change the hour values
        // themselves.
        switch (v.getId()) {
            case R.id.bt_Sun:
                setButtonSelect(btSun);
                break;
            case R.id.bt_Mon:
                setButtonSelect(btMon);
                break;
            case R.id.bt_Tue:
                setButtonSelect(btTue);
                break;
            case R.id.bt_Wednes:
                setButtonSelect(btWed);
                break;
            case R.id.bt_Thurs:
                setButtonSelect(btThu);
                break;
            case R.id.bt_Fri:
                setButtonSelect(btFri);
                break;
            case R.id.bt_Satur:
                setButtonSelect(btSatu);
                break;
            case R.id.md_open:
                // With one hour selected the change goes to selectIndex; with several it goes to
                // each listed index. With an empty list no bean changes, but the view and the
                // option state are still updated.
                if (mSelList != null) {
                    if (mSelList.size() == 1) {
                        proContentBeans.get(selectIndex).setSet(true);
                        proContentBeans.get(selectIndex).setValue(15);
                    }
                    if (mSelList.size() > 1) {
                        for (int index = 0; index < mSelList.size(); index++) {
                            Integer s = mSelList.get(index);
                            proContentBeans.get(s).setSet(true);
                            proContentBeans.get(s).setValue(15);
                        }
                    }
                    // Keeps the timeline drawing in step with the bean values just written.
                    scheduleDayLineEdit.enableSelectedHours(15);
                }
                showOpenAndClose(true);
                break;
            case R.id.md_close:
                if (mSelList != null) {
                    if (mSelList.size() == 1) {
                        proContentBeans.get(selectIndex).setSet(false);
                        proContentBeans.get(selectIndex).setValue(0);
                    }
                    if (mSelList.size() > 1) {
                        for (int index = 0; index < mSelList.size(); index++) {
                            Integer s = mSelList.get(index);
                            proContentBeans.get(s).setSet(false);
                            proContentBeans.get(s).setValue(0);
                        }
                    }
                    scheduleDayLineEdit.disableSelectedHours();
                }
                showOpenAndClose(false);
                break;
        }
    }

    /**
     * Created during activity construction, so it runs on the main thread; both device callbacks
     * forward to it, which makes every reply run there.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            byte[] data = bd.getByteArray("resp");
            String did = bd.getString("did");// 主机设备的DID
            // Replies for a DID with no known host are dropped.
            CameraMate preDev = OWN.own().getHost(did);
            if (preDev == null) {
                return;
            }
            if (msg.what == 33041) {
                LogUtil2.log("----设置布防回调");
                if (data != null) {
                    // The first int of the payload is the result code; only 0 counts as success,
                    // and any other code leaves the screen open with no message.
                    int resultCode = ByteUtil.bytesToInt(data, 0);
                    LogUtil2.log("----设置布防回调,data.lengh:" + data.length + ",code:" + resultCode);
                    if (resultCode == 0) {
                        IoCtrl.showSharedDialog(ProtectionSetAC2.this, getString(R.string.host_setting_success));
                        runOnUiThread(() -> success());
                    }
                }
            } else if (msg.what == 2) {
                // On connect status 2 the keep-alive loop restarts: removing before posting keeps
                // a single pending copy, and the loading dialog from onResume is closed.
                if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
                    if (handler != null && keepAliveRun != null) {
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }
                }
            } else if (msg.what == 33187) {
                if (data != null) {
                    int resultCode = ByteUtil.bytesToInt(data, 0);
                    LogUtil2.log("----设置亮灯时间段回调,data.lengh:" + data.length + ",code:" + resultCode);
                    // Same result handling as above, but for the lamp-time reply.
                    if (resultCode == 0) {
                        IoCtrl.showSharedDialog(ProtectionSetAC2.this, getString(R.string.host_setting_success));
                        runOnUiThread(() -> success1());
                    }
                }
            }
        }

        // Posts ProitemRefresh(0) so listeners reload the schedule, then closes this screen.
        private void success() {
            EventBus2.with(ProtectionSetAC2.this).post(
                    new Opera.ProitemRefresh(0));
            finish();
        }

        // Identical to success(); used for the lamp-time reply.
        private void success1() {
            EventBus2.with(ProtectionSetAC2.this).post(
                    new Opera.ProitemRefresh(0));
            finish();
        }
    };

    // 前台时每55秒下发一次保活指令，进入后台后停止
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            // In the foreground each run asks for a 60-second keep-alive and repeats after 55 s,
            // so each request is sent before the previous 60 s has passed.
            if (!AppForegroundChecker.isAppInBackground(getApplicationContext())) {
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, 60));
                handler.postDelayed(this, 55000L);
            } else {
                // Once the app is backgrounded the loop stops rescheduling itself and sends a
                // single keep-alive through KeepAliveSender with 2.
                isBackground = true;
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
            }
        }
    };

    @Override
    public void onConnect(P2p_Action_Response p2pMsg) {
        // UDP echo responses are ignored before any other check.
        if (p2pMsg.isUdpBack) {
            return;
        }
        if (p2pMsg != null) {
            String did = p2pMsg.did;
            // Callbacks from other devices are ignored, since the manager may serve several hosts.
            if (!did.equals(DID)) {
                return;
            }
            Bundle bd = new Bundle();
            bd.putString("did", did);
            bd.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            // The connect status becomes the message code, with no payload.
            msg.what = p2pMsg.ret_Connect;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response p2pMsg) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response p2pMsg) {
        if (p2pMsg != null) {
            LogUtil2.log("----ProtectionSetAC onCmdIn");
            // Forwards the first command type as the message code and the raw reply bytes as the
            // payload, so handler can read the result code.
            byte[] data = p2pMsg.ret_CmdIn.data;
            int[] type = p2pMsg.ret_CmdIn.ioCtrlType;
            String did = p2pMsg.did;
            if (!did.equals(DID)) {
                return;
            }
            Bundle bd = new Bundle();
            bd.putString("did", did);
            bd.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            msg.what = type[0];
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> retList) {

    }

    @Override
    public void onCmdOut(P2p_Action_Response p2pMsg) {

    }

    /**
     * Formats the hour as "HH:00 - HH:00", for example 9 gives "09:00 - 10:00" and 23 gives "23:00
     * - 24:00", then marks open only when the value is exactly 15.
     */
    private void showSelectData(int index, ProContentBean contentBean) {
        if (index + 1 < 10) {
            tvSelectTime.setText("0" + index + ":00" + " - 0" + (index + 1) + ":00");
        } else if (index < 10) {
            tvSelectTime.setText("0" + index + ":00" + " - " + (index + 1) + ":00");
        } else {
            tvSelectTime.setText(index + ":00" + " - " + (index + 1) + ":00");
        }
        if (contentBean.getValue() == 15) {
            showOpenAndClose(true);
        } else {
            showOpenAndClose(false);
        }
    }

    /**
     * The option that is already in effect is disabled, so only the opposite choice can be tapped.
     */
    private void showOpenAndClose(boolean open) {
        if (open) {
            llOpen.setEnabled(false);
            llClose.setEnabled(true);
            ivOpen.setImageResource(R.mipmap.ic_msg_ischoose);
            ivClose.setImageResource(R.mipmap.ic_msg_dischoose);
        } else {
            llOpen.setEnabled(true);
            llClose.setEnabled(false);
            ivOpen.setImageResource(R.mipmap.ic_msg_dischoose);
            ivClose.setImageResource(R.mipmap.ic_sch_close);
        }
    }

    /**
     * Rounds to the nearest pixel; at density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
     */
    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    //选择回调
    @Override
    public void onSelHourChange(List<Integer> mSelList, int i) {
        LogUtil2.log("---选择的时间size:" + mSelList.size() + ",i:" + i);
        // Any selection shows the edit panel and the pointer bubble and hides both hint areas.
        llContentRight.setVisibility(View.VISIBLE);
        bubbleLayout.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        rlHint2.setVisibility(View.GONE);
        // Points the bubble's triangle at the touch position i, shifted by 30 plus one hour's
        // height.
        bubbleLayout.setTriangleOffset((int) (i + 30 + scheduleDayLineEdit.getOneHourHeight()));
        if (mSelList.size() > 0) {
            // Keeps the view's list itself, so onClick sees the same indices that the view
            // highlights.
            this.mSelList = mSelList;
            if (mSelList.size() == 1) {
                Integer s = mSelList.get(0);
                selectIndex = s;
                llContentRight.setVisibility(View.VISIBLE);
                showSelectData(s, proContentBeans.get(s));
                LogUtil2.log("---000当前下标:" + s);
            }
            if (mSelList.size() > 1) {
                Integer start = mSelList.get(0);
                // The end hour assumes a contiguous selection, for example [8, 9, 10] gives end 11
                // and "08:00 - 11:00".
                int end = mSelList.get(0) + mSelList.size();
                if (start < 10) {
                    if (end < 10) {
                        tvSelectTime.setText("0" + start + ":00" + " - 0" + end + ":00");
                    } else {
                        tvSelectTime.setText("0" + start + ":00" + " - " + end + ":00");
                    }
                } else {
                    tvSelectTime.setText(start + ":00" + " - " + end + ":00");
                }

                // Stops at the first hour whose value is 0; otherwise every hour is nonzero and
                // the range is shown as open.
                for (int index = 0; index < mSelList.size(); index++) {
                    Integer s = mSelList.get(index);
                    LogUtil2.log("---111当前值:" + s);
                    int value = proContentBeans.get(s).getValue();
                    LogUtil2.log("---111当前下标:" + s + ",当前值：" + value);
                    if (value == 0) {
                        isSetBylist = false;
                        break;
                    }
                    isSetBylist = true;
                }
                //判断状态
                if (isSetBylist) {
                    showOpenAndClose(true);
                } else {
                    showOpenAndClose(false);
                }
            }
        }
    }
    // the older listener had no end-of-drag callback
    @Override
    public void onSelHourEnd() {
    }
}
