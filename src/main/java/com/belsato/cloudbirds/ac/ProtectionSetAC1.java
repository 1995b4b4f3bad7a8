/*
 * Edits one weekday's hourly arming schedule for a host device and sends the whole week back to
 * it. The launching screen passes the device id, the weekday number (1 = Sunday to 7 = Saturday),
 * the current schedule bytes and a list of per-hour beans whose value is 15 when armed and 0 when
 * not. Selecting hours in the ScheduleDayLineEdit fills mSelList, and the open and close rows then
 * write 15 or 0 into those beans and into the view. Save packs the beans into 12 bytes, writes
 * them into the edited day's slot and into every toggled weekday's slot of an 88-byte week buffer,
 * and sends command 33040. A 33041 reply with code 0 posts a refresh event and closes the screen.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.ixroto.setting.view.BubbleLayout;
import com.ixroto.setting.view.ScheduleDayLineEdit;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.BinaryUtil;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.ProContentBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to its own views for clicks and hour selection, and to IpCamManager for device
 * callbacks, which are registered in onCreate and removed in onDestroy.
 */
public class ProtectionSetAC1 extends AppCompatActivity implements View.OnClickListener, ScheduleDayLineEdit.OnSelHourChangeListener, IpCamInterFace {

    ScheduleDayLineEdit scheduleDayLineEdit;
    LinearLayout llOpen, llClose;
    ImageView ivOpen, ivClose;
    private String dev_type;
    Button btMon, btTue, btWed, btThu, btFri, btSatu, btSun;
    private IpCamManager m_IpCamManager = null;
    /**
     * Weekday being edited, 1 = Sunday through 7 = Saturday, matching the slots in copyData and
     * the cases in setButtonUnable; defaults to 1 when the extra is absent.
     */
    private int timeValue;
    LinearLayout llContentRight;
    BubbleLayout bubbleLayout;
    LinearLayout llBottom;
    TextView tvSelectTime;
    /**
     * Result of the last multi-hour selection check: true only when every selected hour is armed.
     */
    private boolean isSetBylist = true;
    /**
     * Day buttons in Sunday-to-Saturday order, so list index x maps to weekday number x + 1 in
     * checkCopy.
     */
    List<Button> bts = new ArrayList<>();
    /**
     * One bean per hour, replaced by the list from the extras; suitDataAndSendCmd reads indexes 0
     * to 23, so the list must hold at least 24 entries.
     */
    List<ProContentBean> proContentBeans = new ArrayList<>();
    List<Integer> mSelList = new ArrayList<>();   //用于存储选中的数据坐标索引

    /**
     * Built once in onCreate from the beans; later changes reach the view through
     * enableSelectedHours and disableSelectedHours instead of this list.
     */
    private List<Integer> mHoursOfDayEnableList = new ArrayList<>();//每个时间段是否布防（15开启，0关闭）

    byte[] day = new byte[12]; //一天的布防数据，12个字节
    /**
     * Only its first 88 bytes are used, and only when it is at least 92 long; otherwise dayAll
     * stays zero-filled.
     */
    byte[] scheduleBytes = new byte[92]; //上个页面传入的布防参数
    /**
     * Seven 12-byte day slots, from offset 0 (Sunday) to 72 (Saturday), fill bytes 0 to 83; bytes
     * 84 to 87 keep whatever the incoming schedule held.
     */
    byte[] dayAll = new byte[88];  //传给模块的模块参数数据，根据激活状态修改后得到的
    byte[] day1 = new byte[12];
    byte[] day2 = new byte[12];
    byte[] day3 = new byte[12];
    byte[] day4 = new byte[12];
    byte[] day5 = new byte[12];
    byte[] day6 = new byte[12];
    byte[] day7 = new byte[12];
    TitleView titleView;
    public String DID;
    private CameraMate hostDevBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_protection_set1);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        // Without extras every field keeps its default, including the empty bean list and a
        // zero-filled scheduleBytes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dev_type = bundle.getString("dev_type");
            DID = bundle.getString("_did");
            timeValue = bundle.getInt("time_index", 1);
            scheduleBytes = bundle.getByteArray("byts");
            proContentBeans = (List<ProContentBean>) bundle.getSerializable("data");
        }
        hostDevBean = OWN.own().getHost(DID);
        m_IpCamManager = IpCamManager.getInstance();
        // Both the manager and the host are needed before any callback is registered, so a missing
        // one ends the screen here.
        if (m_IpCamManager == null || hostDevBean == null) {
            IoCtrl.showToast(this, getString(R.string.init_fail));
            finish();
            return;
        } else {
            if (scheduleBytes != null && scheduleBytes.length >= 92) {
                System.arraycopy(scheduleBytes, 0, dayAll, 0, dayAll.length);
            }
        }
        // Registered before any command can be sent, so the 33041 reply reaches onCmdIn.
        m_IpCamManager.setIpCamInterFace(this);
        initView();
        LogUtil2.d("---原始值：" + Arrays.toString(dayAll));
        // Any value other than 15 counts as off, so the view only ever sees 15 or 0.
        for (ProContentBean x : proContentBeans) {
            if (x.getValue() == 15) {
                mHoursOfDayEnableList.add(15);
            } else {
                mHoursOfDayEnableList.add(0);
            }
        }
        // mSelList is still empty here; onSelHourChange later replaces it with the list the view
        // reports.
        scheduleDayLineEdit.setSelList(mSelList);
        scheduleDayLineEdit.setHoursOfDayEnableList(mHoursOfDayEnableList);
    }

    private void initView() {
        llContentRight = findViewById(R.id.ll_select);
        scheduleDayLineEdit = findViewById(R.id.sc_line);
        bubbleLayout = findViewById(R.id.bubble);
        llBottom = findViewById(R.id.ll_bottom_hint);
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
        titleView.onOtherText(R.string.rescore_save, v -> suitDataAndSendCmd());
        titleView.onBack((Activity) this);
        setButtonUnable(timeValue);
    }

    private void suitDataAndSendCmd() {
        // Runs on the executor rather than the UI thread; the device's answer arrives later
        // through onCmdIn.
        TaskExecutor.getInstance().execute(() -> {
            int isSelectMonitor = 0;
            // Hours 2x and 2x + 1 share byte x, so 24 beans become 12 bytes; for example x = 3
            // combines hours 6 and 7 into day[3].
            for (int x = 0; x < 12; x++) {
                // 每个字节保存两个小时的布防值
                int data = proContentBeans.get(x * 2).getValue();
                int data1 = proContentBeans.get(x * 2 + 1).getValue();
                // Set when any of the edited day's 24 hours is armed; the other days already in
                // dayAll do not affect it.
                if (data == 15 || data1 == 15) {
                    isSelectMonitor = 1;
                }
                String a = BinaryUtil.toBinaryString(data);
                String c = BinaryUtil.toBinaryString(data1);
                // The later hour's binary text goes first, so its bits sit ahead of the earlier
                // hour's in the parsed byte.
                String m = c + a;
                LogUtil2.d("---原始二进制:" + m);
                day[x] = BinaryUtil.binaryStringToByte(m);
            }
            // The edited day is written first, then every weekday toggled on receives a copy of
            // the same 12 bytes.
            copyData(timeValue);
            checkCopy();
            LogUtil2.d("---提交值：" + Arrays.toString(dayAll));
            //isSelectMonitor：是否有时间段开启了监控
            byte[] old2 = IoCtrl.TrailingIntPacketB.packTrailingInt(dayAll, isSelectMonitor);
            // 33040 is the set request; the handler treats 33041 as its reply.
            CMD_Head head = new CMD_Head(DID, 0, 33040, old2);
            m_IpCamManager.sendCmd(head);
        });
    }

    /**
     * Marks the weekday being edited: shows its name in the title and disables its button so it
     * cannot be toggled, since copyData(timeValue) always writes that day anyway. Values outside 1
     * to 7 change nothing.
     */
    private void setButtonUnable(int timeValue) {
        switch (timeValue) {
            case 1:
                titleView.onData("周日");
                btSun.setEnabled(false);
                btSun.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btSun.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 2:
                titleView.onData("周一");
                btMon.setEnabled(false);
                btMon.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btMon.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 3:
                titleView.onData("周二");
                btTue.setEnabled(false);
                btTue.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btTue.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 4:
                titleView.onData("周三");
                btWed.setEnabled(false);
                btWed.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btWed.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 5:
                titleView.onData("周四");
                btThu.setEnabled(false);
                btThu.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btThu.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 6:
                titleView.onData("周五");
                btFri.setEnabled(false);
                btFri.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btFri.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 7:
                titleView.onData("周六");
                btSatu.setEnabled(false);
                btSatu.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                btSatu.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
        }
    }

    /**
     * Walks bts in Sunday-to-Saturday order, so button x copies into weekday x + 1. Every button
     * must carry a non-null tag; setButtonSelect stores Integer tags, whose text reads 1 or 0.
     */
    private void checkCopy() {
        for (int x = 0; x < bts.size(); x++) {
            if (bts.get(x).getTag().toString().equals("1")) {
                copyData(x + 1);
            }
        }
    }

    /**
     * Copies day into dayAll at offset (value - 1) * 12, so 4 (Wednesday) fills bytes 36 to 47.
     * Any value outside 1 to 7 copies nothing.
     */
    private void copyData(int value) {
        switch (value) {
            case 1:
                LogUtil2.d("----arraycopy 周天");
                System.arraycopy(day, 0, dayAll, 0, 12);
                break;
            case 2:
                LogUtil2.d("----arraycopy 周一");
                System.arraycopy(day, 0, dayAll, 12, 12);
                break;
            case 3:
                LogUtil2.d("----arraycopy 周二");
                System.arraycopy(day, 0, dayAll, 24, 12);
                break;
            case 4:
                LogUtil2.d("----arraycopy 周三");
                System.arraycopy(day, 0, dayAll, 36, 12);
                break;
            case 5:
                LogUtil2.d("----arraycopy 周四");
                System.arraycopy(day, 0, dayAll, 48, 12);
                break;
            case 6:
                LogUtil2.d("----arraycopy 周五");
                System.arraycopy(day, 0, dayAll, 60, 12);
                break;
            case 7:
                LogUtil2.d("----arraycopy 周六");
                System.arraycopy(day, 0, dayAll, 72, 12);
                break;
        }
    }

    /**
     * Toggles a weekday's copy flag: a tag reading 0 becomes 1 with the pressed style, any other
     * tag becomes 0 with the normal style. checkCopy reads this tag at save time.
     */
    private void setButtonSelect(Button button) {
        if (button.getTag().toString().equals("0")) {
            button.setTag(1);
            button.setTextColor(getResources().getColor(R.color.color_camera_2));
            button.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_press));
        } else {
            button.setTag(0);
            button.setTextColor(getResources().getColor(R.color.black));
            button.setBackground(getResources().getDrawable(R.drawable.shape_protection_button));
        }
    }

    /**
     * Index of the single selected hour, set by onSelHourChange and used when only one hour is
     * selected.
     */
    int selectIndex = 0;

    @Override
    protected void onDestroy() {
        // Unregisters the callback so the manager no longer calls into this finished screen.
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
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
                if (mSelList != null) {
                    // A single selection uses selectIndex, which onSelHourChange set to that same
                    // entry; larger selections use every index in mSelList.
                    if (mSelList.size() == 1) {
                        proContentBeans.get(selectIndex).setSet(true);
                        proContentBeans.get(selectIndex).setValue(15);
                    }
                    if (mSelList.size() > 1) {
                        for (int i = 0; i < mSelList.size(); i++) {
                            Integer integer = mSelList.get(i);
                            proContentBeans.get(integer).setSet(true);
                            proContentBeans.get(integer).setValue(15);
                        }
                    }
                    // The view keeps its own enable list, so it is updated separately from the
                    // beans.
                    scheduleDayLineEdit.enableSelectedHours(15);
                }
                showOpenAndClose(true);
                break;
            case R.id.md_close:
                if (mSelList != null) {
                    // Mirrors the open case, writing 0 and clearing the set flag on each selected
                    // bean.
                    if (mSelList.size() == 1) {
                        proContentBeans.get(selectIndex).setSet(false);
                        proContentBeans.get(selectIndex).setValue(0);
                    }
                    if (mSelList.size() > 1) {
                        for (int i = 0; i < mSelList.size(); i++) {
                            Integer integer = mSelList.get(i);
                            proContentBeans.get(integer).setSet(false);
                            proContentBeans.get(integer).setValue(0);
                        }
                    }
                    scheduleDayLineEdit.disableSelectedHours();
                }
                showOpenAndClose(false);
                break;
        }
    }

    @Override
    public void onConnect(P2p_Action_Response connectResponse) {
        // Connect results go through the handler with no payload; since the handler only acts on
        // 33041 with data present, these messages never trigger anything.
        if (connectResponse != null) {
            String did = connectResponse.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = connectResponse.ret_Connect;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_Action_Response) {
        // Only the first ioCtrlType becomes the message code; the payload is passed on as resp for
        // the handler to decode.
        if (p2p_Action_Response != null) {
            LogUtil2.d("----ProtectionSetAC onCmdIn");
            Ret_Cmd cmd = p2p_Action_Response.ret_CmdIn;
            byte[] data = cmd.data;
            int[] types = cmd.ioCtrlType;
            String did = p2p_Action_Response.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            msg.what = types[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_Action_Response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onVideo(P2p_Action_Response p2p_Action_Response) {

    }

    /**
     * Created while the activity is constructed, so it binds to that thread's looper, the main
     * thread for activities; device callbacks are moved onto it through messages.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            CameraMate host = OWN.own().getHost(did);
            // Replies for a device that is no longer known are dropped.
            if (host == null) {
                return;
            }
            if (msg.what == 33041) { //设置布防回调
                LogUtil2.d("----设置布防回调");
                if (data != null) {
                    // The first four bytes of the reply hold the result code, and 0 means success;
                    // any other code or a null payload leaves the screen open with no message.
                    int n = ByteUtil.bytesToInt(data, 0);
                    LogUtil2.d("----设置布防回调" + ",data.lengh:" + data.length + "," + "code:" + n);
                    if (n == 0) {
                        IoCtrl.showToast(ProtectionSetAC1.this, getString(R.string.host_setting_success));
                        // handleMessage already runs on the main thread, so this runs at once.
                        runOnUiThread(() -> {
                            refreshAndFinish();
                        });
                    }
                }
            }
        }

        // Posts a ProitemRefresh(0) event for listeners on EventBus2, then closes this screen.
        private void refreshAndFinish() {
            EventBus2.of(ProtectionSetAC1.this).post(new Opera.ProitemRefresh(0));
            finish();
        }
    };

    /**
     * Formats a one-hour range with two-digit hours: index 9 gives 09:00 - 10:00 and index 23
     * gives 23:00 - 24:00. The first branch covers 0 to 8, where both ends need a leading zero.
     */
    private void showSelectData(int index, ProContentBean proContentBean) {
        int old = index + 1;
        if (old < 10) {
            tvSelectTime.setText("0" + index + ":00 - " + "0" + old + ":00");
        } else if (index < 10) {
            tvSelectTime.setText("0" + index + ":00 - " + old + ":00");
        } else {
            tvSelectTime.setText(index + ":00 - " + old + ":00");
        }
        if (proContentBean.getValue() == 15) {
            showOpenAndClose(true);
        } else {
            showOpenAndClose(false);
        }
    }

    /**
     * true means the selection is armed: the open row is disabled and the close row enabled, so
     * only the opposite action can be tapped; false does the reverse.
     */
    private void showOpenAndClose(boolean close) {
        if (close) {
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
     * Adds 0.5 before truncating to round to the nearest pixel, so 10 dp at density 2.75 gives
     * 27.5 + 0.5, stored as 28.
     */
    public int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }

    @Override
    public void onSelHourChange(List<Integer> list, int i) {
        LogUtil2.d("---选择的时间size:" + list.size() + ",i:" + i);
        llContentRight.setVisibility(View.VISIBLE);
        bubbleLayout.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        // The offset is 30 plus i plus one hour's height, truncated to an int.
        bubbleLayout.setTriangleOffset((int) (30 + i + scheduleDayLineEdit.getOneHourHeight()));
        // A null or empty list only opens the panel; mSelList and selectIndex keep their previous
        // values.
        if (list != null && list.size() > 0) {
            mSelList = list;    //记录选择坐标点
            if (list.size() == 1) {
                Integer integer = list.get(0);
                selectIndex = integer;
                llContentRight.setVisibility(View.VISIBLE);
                showSelectData(integer, proContentBeans.get(integer));
                LogUtil2.d("---000当前下标:" + integer);
            }
            if (list.size() > 1) {
                Integer integer = list.get(0);
                // The end hour is the first index plus the count, which assumes a contiguous
                // ascending run; [8, 9, 10] shows 08:00 - 11:00.
                int old = integer + list.size();
                if (integer < 10) {
                    if (old < 10) {
                        tvSelectTime.setText("0" + integer + ":00 - " + "0" + old + ":00");
                    } else {
                        tvSelectTime.setText("0" + integer + ":00 - " + old + ":00");
                    }
                } else {
                    tvSelectTime.setText(integer + ":00 - " + old + ":00");
                }
                // Stops at the first unarmed hour, so the selection shows as armed only when every
                // selected hour is nonzero.
                for (int x = 0; x < list.size(); x++) {
                    int dayValue = 0;
                    Integer integer2 = list.get(x);
                    LogUtil2.d("---111当前值:" + integer2);
                    dayValue = proContentBeans.get(integer2).getValue();
                    LogUtil2.d("---111当前下标:" + integer2 + ",当前值：" + dayValue);
                    if (dayValue == 0) {
                        isSetBylist = false;
                        break;
                    }
                    isSetBylist = true;
                }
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
