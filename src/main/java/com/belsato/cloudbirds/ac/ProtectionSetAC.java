/*
 * Edits one weekday of a camera's weekly protection schedule and sends the whole week back to the
 * device. onCreate reads from the intent the device id, the day number (1 = Sunday to 7 =
 * Saturday), the week's schedule bytes and a list of hourly entries, then fills three lists: hour
 * labels, arrows and the hourly on/off entries. An Opera.ProitemMove event moves the selected
 * hour, and the two checkboxes set that hour to 15 (on) or 0 (off). Saving packs the 24 hours into
 * 12 bytes on a worker thread, writes them into the week buffer for the current day and for each
 * day button toggled on, and sends command 33040. A 33041 reply with code 0 shows success, posts a
 * refresh event and closes the screen.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.ProtectionArrowAdapter;
import com.belsato.cloudbirds.ui.adapter.ProtectionContentSetAdapter;
import com.belsato.cloudbirds.ui.adapter.ProtectionRuleSetAdapter;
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
import com.belsato.own.md.old.ProArrowBean;
import com.belsato.own.md.old.ProContentBean;
import com.belsato.own.md.old.ProRuleBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProtectionSetAC extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    private CameraMate hostDevBean;
    private IpCamManager m_IpCamManager = null;
    RecyclerView rvRule, rvCentent, rvArrow;//显示协议 详细内容 箭头
    RelativeLayout rlContentRight;
    /**
     * Day buttons in day-number order, Sunday first, so list index i matches day number i + 1 as
     * used by copyData.
     */
    List<Button> bts = new ArrayList<>();
    Button btMon, btTue, btWed, btThu, btFri, btSatu, btSun;//周一到周日
    TextView tvSelectTime;
    CheckBox cbOpen, cbClose;//打开 关闭
    /**
     * One arrow per hour row, shown beside the hourly entries.
     */
    List<ProArrowBean> arrowBeans = new ArrayList<>();
    List<ProRuleBean> proRuleBeans = new ArrayList<>();
    List<ProContentBean> proContentBeans = new ArrayList<>();
    ProtectionRuleSetAdapter adapter;//协议规则
    ProtectionContentSetAdapter contentAdapter;//规则内容
    ProtectionArrowAdapter arrowAdapter;//规则箭头
    public String DID;
    /**
     * Day being edited: 1 = Sunday through 7 = Saturday, as setButtonUnable and copyData read it.
     * It defaults to 1 when the extra is absent.
     */
    private int timeValue;//周几的数据
    /**
     * Packed schedule of the day being edited. Byte i holds hours 2i and 2i+1 and is filled by
     * suitDataAndSendCmd.
     */
    byte[] day = new byte[12];
    /**
     * Replaced by the "byts" extra. It is only used to seed dayAll, and only when it is at least
     * 92 bytes long.
     */
    byte[] scheduleBytes = new byte[92];
    /**
     * Week buffer sent to the device. Day d (1..7) occupies bytes (d-1)*12 to (d-1)*12+11, so
     * Sunday is 0-11 and Saturday is 72-83. Bytes 84-87 keep whatever the incoming schedule held
     * there.
     */
    byte[] dayAll = new byte[88];
    byte[] day1 = new byte[12];
    byte[] day2 = new byte[12];
    byte[] day3 = new byte[12];
    byte[] day4 = new byte[12];
    byte[] day5 = new byte[12];
    byte[] day6 = new byte[12];
    byte[] day7 = new byte[12];

    /**
     * Hour row currently selected, 0..23, used as the index into both proContentBeans and
     * arrowBeans.
     */
    int selectIndex = 0;
    TitleView titleView;
    private String dev_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_protection_set);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        EventBus2.get(this).register(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            dev_type = bundle.getString("dev_type");
            DID = bundle.getString("_did");
            timeValue = bundle.getInt("time_index", 1);
            // Overwrites the default 92-byte buffer, so scheduleBytes is null here when the extra
            // is missing.
            scheduleBytes = bundle.getByteArray("byts");
            // The list must hold 24 hourly entries: saving reads indexes 0 to 23, and the first
            // selection reads index 0.
            proContentBeans = (List<ProContentBean>) bundle.getSerializable("data");
        }
        this.hostDevBean = OWN.own().getHost(DID);
        this.m_IpCamManager = IpCamManager.getInstance();
        // Without the manager or the host the command cannot be sent, so the screen closes before
        // any view is set up.
        if (m_IpCamManager == null || hostDevBean == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            this.finish();
            return;
        }
        // Only the first 88 bytes are taken. With a missing or shorter buffer, dayAll stays all
        // zero, so days not edited or copied are sent as zero.
        if (scheduleBytes != null && scheduleBytes.length >= 92) {
            System.arraycopy(scheduleBytes, 0, dayAll, 0, dayAll.length);
        }
        // Receives onConnect and onCmdIn until onDestroy removes this listener.
        this.m_IpCamManager.setIpCamInterFace(this);
        initView();
        ininRuleData();
        initArrowData();
        // Must run before showSelectData: the checkbox listeners it triggers call
        // contentAdapter.notifyDataSetChanged.
        handleViewByData();
        // selectBean must be set before showSelectData, because showSelectData toggles the
        // checkboxes and their listeners write to selectBean.
        selectBean = proContentBeans.get(selectIndex);
        showSelectData(selectIndex, selectBean);
        LogUtil2.log("---原始值：" + Arrays.toString(dayAll));
        // Highlights only the selected row, so exactly one entry shows as selected.
        for (int i = 0; i < proContentBeans.size(); i++) {
            if (selectIndex == i) {
                proContentBeans.get(i).setSelect(true);
            } else {
                proContentBeans.get(i).setSelect(false);
            }
        }
        contentAdapter.notifyDataSetChanged();
    }

    //初始化界面初始数据
    private void initView() {
        rvRule = (RecyclerView) findViewById(R.id.rv_protection_rule);
        rvCentent = (RecyclerView) findViewById(R.id.rv_protection_content);
        rvArrow = (RecyclerView) findViewById(R.id.rv_protection_allow);
        rlContentRight = (RelativeLayout) findViewById(R.id.rl_content_right);
        btMon = (Button) findViewById(R.id.bt_Mon);
        btTue = (Button) findViewById(R.id.bt_Tue);
        btWed = (Button) findViewById(R.id.bt_Wednes);
        btThu = (Button) findViewById(R.id.bt_Thurs);
        btFri = (Button) findViewById(R.id.bt_Fri);
        btSatu = (Button) findViewById(R.id.bt_Satur);
        btSun = (Button) findViewById(R.id.bt_Sun);
        tvSelectTime = (TextView) findViewById(R.id.tv_pro_select_time);
        cbOpen = (CheckBox) findViewById(R.id.cb_protection_choose);
        cbClose = (CheckBox) findViewById(R.id.cb_protection_unchoose);
        this.btMon.setOnClickListener(this);
        this.btTue.setOnClickListener(this);
        this.btWed.setOnClickListener(this);
        this.btThu.setOnClickListener(this);
        this.btFri.setOnClickListener(this);
        this.btSatu.setOnClickListener(this);
        this.btSun.setOnClickListener(this);
        // Added Sunday first to match day numbers 1..7, not layout order.
        bts.add(btSun);
        bts.add(btMon);
        bts.add(btTue);
        bts.add(btWed);
        bts.add(btThu);
        bts.add(btFri);
        bts.add(btSatu);
        titleView = findViewById(R.id.acProtectionTitle);
        // The title's save text starts assembling and sending the week.
        this.titleView.onOtherText(R.string.rescore_save, view -> {
            suitDataAndSendCmd();
        });
        this.titleView.onBack((Activity) this);
        // Disables the current day's button so it cannot also be toggled as a copy target.
        setButtonUnable(timeValue);
        // The two boxes act as a pair, since checking one unchecks the other. Only the transition
        // to checked writes, setting the selected hour to 15 with set = true. A box cleared by its
        // partner therefore writes nothing.
        cbOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectBean.setSet(true);
                cbClose.setChecked(false);
                proContentBeans.get(selectIndex).setSet(true);
                proContentBeans.get(selectIndex).setValue(15);
                contentAdapter.notifyDataSetChanged();
            }
        });
        // Mirror of cbOpen, writing 0. Because showSelectData checks this box for any value other
        // than 15, showing an hour whose value is neither 15 nor 0 rewrites it to 0.
        cbClose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectBean.setSet(false);
                cbOpen.setChecked(false);
                proContentBeans.get(selectIndex).setSet(false);
                proContentBeans.get(selectIndex).setValue(0);
                contentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 在子线程中将数据组装
     */
    private void suitDataAndSendCmd() {
        // Runs on TaskExecutor's worker. The success dialog and closing happen later, through the
        // 33041 reply, not here.
        TaskExecutor.getInstance().execute(() -> {
            // Sent as 1 if any hour of the edited day is 15. The contents of the other days do not
            // affect it.
            boolean scheduleRecording = false;
            for (int i = 0; i < 12; i++) {
                // Two hourly entries make one byte: for i = 3, hours 6 and 7 are combined into
                // day[3].
                int value = proContentBeans.get(i * 2).getValue();
                int value2 = proContentBeans.get(i * 2 + 1).getValue();
                if (value == 15 || value2 == 15) {
                    scheduleRecording = true;
                }
                // Concatenates the binary text of both values, even hour first, and parses the
                // result into one byte.
                String binary = BinaryUtil.toBinaryString(value) + BinaryUtil.toBinaryString(value2);
                LogUtil2.log("---原始二进制:" + binary);
                day[i] = BinaryUtil.parseBinaryByte(binary);
            }
            // The edited day is written first, then copied to each toggled day. copyData writes
            // only that day's 12 bytes and leaves the rest of dayAll as received.
            copyData(timeValue);
            checkCopy();
            LogUtil2.log("---提交值：" + Arrays.toString(dayAll));
            byte[] trailingInt = IoCtrl.TrailingIntPacketB.packTrailingInt(dayAll, scheduleRecording ? 1 : 0);
            // Command 33040 carries the packed week. The device's answer arrives in onCmdIn with
            // type 33041.
            CMD_Head cmd_head = new CMD_Head(DID, 0, 33040, trailingInt);
            m_IpCamManager.sendCmd(cmd_head);
        });
    }


    //初始化左侧规则
    private void ininRuleData() {
        // Writes 25 labels, 00:00 to 24:00, one more than the 24 hour rows so both ends are
        // labelled. Labels 0, 6, 12, 18 and 24 are marked as headers.
        for (int i = 0; i < 25; i++) {
            ProRuleBean bean;
            if (i < 10) {
                bean = new ProRuleBean(false, "0" + i + ":00");
            } else {
                bean = new ProRuleBean(false, i + ":00");
            }
            if (i == 0 || i == 6 || i == 12 || i == 18 || i == 24) {
                bean.setHeader(true);
            }
            proRuleBeans.add(bean);
        }
    }

    //初始化左侧箭头数据
    private void initArrowData() {
        // Row 0 starts selected to match the initial selectIndex of 0.
        for (int i = 0; i < 24; i++) {
            ProArrowBean bean = new ProArrowBean();
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            arrowBeans.add(bean);
        }
    }

    //根据选中更新左侧箭头数据
    private void upArrowData(int selectIndex) {
        // Exclusive selection: only the arrow at selectIndex stays selected.
        for (int i = 0; i < arrowBeans.size(); i++) {
            if (selectIndex == i) {
                arrowBeans.get(i).setSelect(true);
            } else {
                arrowBeans.get(i).setSelect(false);
            }
        }
        arrowAdapter.notifyDataSetChanged();
    }


    /**
     * Keeps the adapters in fields because later selection changes refresh them through
     * notifyDataSetChanged.
     */
    private void handleViewByData() {
        //显示左边的规则
        rvRule.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProtectionRuleSetAdapter(R.layout.item_protection_rule_set, R.layout.item_protection_rule_hint_set, proRuleBeans);
        rvRule.setAdapter(adapter);

        //显示中间的布防内容
        rvCentent.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new ProtectionContentSetAdapter(proContentBeans);
        rvCentent.setAdapter(contentAdapter);

        //显示左边的箭头
        rvArrow.setLayoutManager(new LinearLayoutManager(this));
        arrowAdapter = new ProtectionArrowAdapter(arrowBeans);
        rvArrow.setAdapter(arrowAdapter);
    }

    //根据传入值设置当前按钮不可以用
    private void setButtonUnable(int index) {
        // Shows the edited day's name in the title and greys out its button. Values outside 1..7
        // change nothing.
        switch (index) {
            case 1://sun day
                titleView.onData("周日");
                this.btSun.setEnabled(false);
                this.btSun.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btSun.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 2://monday
                titleView.onData("周一");
                this.btMon.setEnabled(false);
                this.btMon.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btMon.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 3://tues day
                titleView.onData("周二");
                this.btTue.setEnabled(false);
                this.btTue.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btTue.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 4://wednes day
                titleView.onData("周三");
                this.btWed.setEnabled(false);
                this.btWed.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btWed.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 5://thurs day
                titleView.onData("周四");
                this.btThu.setEnabled(false);
                this.btThu.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btThu.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 6://fri day
                titleView.onData("周五");
                this.btFri.setEnabled(false);
                this.btFri.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btFri.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
            case 7://st day
                titleView.onData("周六");
                this.btSatu.setEnabled(false);
                this.btSatu.setTextColor(getResources().getColor(R.color.protection_content_unpress));
                this.btSatu.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_unpress));
                break;
        }
    }

    private void checkCopy() {
        // Button index i maps to day i + 1 because bts starts with Sunday. A day's tag reads "1"
        // after an odd number of taps.
        for (int i = 0; i < bts.size(); i++) {
            Button bt = bts.get(i);
            // toString gives "1" both for a text tag and for the Integer tag stored by
            // setButtonSelect.
            if (bt.getTag().toString().equals("1")) {
                copyData(i + 1);
            }
        }
    }

    private void copyData(int index) {
        // Example: index 4 (Wednesday) copies day into dayAll[36..47]. Any index outside 1..7
        // copies nothing.
        switch (index) {
            case 1://sun day;
                LogUtil2.log("----arraycopy 周天");
                System.arraycopy(day, 0, dayAll, 0, 12);
                break;
            case 2://mon day;
                LogUtil2.log("----arraycopy 周一");
                System.arraycopy(day, 0, dayAll, 12, 12);
                break;
            case 3://tues day;
                LogUtil2.log("----arraycopy 周二");
                System.arraycopy(day, 0, dayAll, 24, 12);
                break;
            case 4://wednes day;
                LogUtil2.log("----arraycopy 周三");
                System.arraycopy(day, 0, dayAll, 36, 12);
                break;
            case 5://thurs day;
                LogUtil2.log("----arraycopy 周四");
                System.arraycopy(day, 0, dayAll, 48, 12);
                break;
            case 6://fri day;
                LogUtil2.log("----arraycopy 周五");
                System.arraycopy(day, 0, dayAll, 60, 12);
                break;
            case 7://st day;
                LogUtil2.log("----arraycopy 周六");
                System.arraycopy(day, 0, dayAll, 72, 12);
                break;
        }
    }

    //设置当前按钮背景色
    private void setButtonSelect(Button button) {
        // The tag flips between the Integers 0 and 1 and is compared through toString, so
        // checkCopy reads the same state this method sets.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.get(this).unregister(this);
        this.m_IpCamManager.removeIpCamInterFace(this);
    }

    @Override
    public void onClick(View v) {
        // Taps only toggle a day as a copy target. Copying happens when the week is saved.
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
        }
    }


    @Override
    public void onConnect(P2p_Action_Response ret_Connect) {
        // Forwards the callback through handler so it is processed on the handler's looper.
        // Connection results carry a null response and the status code as what, and handleMessage
        // does not act on them.
        if (ret_Connect != null) {
            String did = ret_Connect.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            Message message = this.handler.obtainMessage();
            message.what = ret_Connect.ret_Connect;
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response ret_CmdIn) {
        if (ret_CmdIn != null) {
            LogUtil2.log("----ProtectionSetAC onCmdIn");
            byte[] data = ret_CmdIn.ret_CmdIn.data;
            int[] ioCtrlType = ret_CmdIn.ret_CmdIn.ioCtrlType;
            String did = ret_CmdIn.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", data);
            Message message = this.handler.obtainMessage();
            // Only the first ioCtrlType entry becomes the message type.
            message.what = ioCtrlType[0];
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }


    @Override
    public void onCmdOut(P2p_Action_Response ret_CmdOut) {

    }

    @Override
    public void onVideo(P2p_Action_Response ret_Video) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lanSearchDataArrayList) {

    }

    /**
     * Bound to the looper of the thread constructing the activity, normally the main thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            final byte[] data = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            // Replies for a device that is no longer known are dropped.
            if (OWN.own().getHost(did) == null) {
                return;
            }
            switch (msg.what) {
                case 33041://设置布防时间回调
                    LogUtil2.log("----设置布防回调");
                    if (data != null) {
                        // The first 4 bytes of the reply are read as the result code. Only 0
                        // counts as success; any other code is logged, and the screen stays open.
                        int code = ByteUtil.bytesToInt(data, 0);
                        LogUtil2.log("----设置布防回调,data.lengh:" + data.length + ",code:" + code);
                        if (code == 0) {
                            IoCtrl.showSharedDialog(ProtectionSetAC.this, getString(R.string.host_setting_success));
                            runOnUiThread(() -> finishSet());
                        }
                    }
                    break;

            }
        }

        /**
         * 完成掉管理布防流程
         */
        private void finishSet() {
            // Posts ProitemRefresh(0) to the subscribers of EventBus2, then closes this screen.
            EventBus2.get(ProtectionSetAC.this).post(new Opera.ProitemRefresh(0));
            ProtectionSetAC.this.finish();
        }
    };
    ProContentBean selectBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProMove(Opera.ProitemMove event) {
        // Shows the right-hand panel with the checkboxes for the chosen hour.
        rlContentRight.setVisibility(View.VISIBLE);
        selectBean = event.getValue();
        // The index should be within 0..23 so that upArrowData finds a matching arrow to
        // highlight.
        selectIndex = event.getIndex();
        LogUtil2.log("----selectIndex:" + selectIndex);
        upArrowData(this.selectIndex);
        showSelectData(this.selectIndex, selectBean);
        for (int i = 0; i < proContentBeans.size(); i++) {
            if (selectIndex == i) {
                proContentBeans.get(i).setSelect(true);
            } else {
                proContentBeans.get(i).setSelect(false);
            }
        }
        contentAdapter.notifyDataSetChanged();
    }

    private void showSelectData(int index, ProContentBean selectBean) {
        if (index < 10) {
            // Pads both ends below 10: index 0 gives "00:00 - 01:00", and index 9 gives "09:00 -
            // 10:00".
            this.tvSelectTime.setText("0" + index + ":00" + " - " + (index + 1 < 10 ? "0" : "") + (index + 1) + ":00");
        } else {
            // Example: index 23 gives "23:00 - 24:00".
            this.tvSelectTime.setText(index + ":00" + " - " + (index + 1) + ":00");
        }
        // Only 15 counts as on. In the else branch, cbOpen is cleared before cbClose is checked,
        // which fires the cbClose listener and writes 0.
        if (selectBean.getValue() == 15) {
            this.cbOpen.setChecked(true);
            this.cbClose.setChecked(false);
        } else {
            this.cbOpen.setChecked(false);
            this.cbClose.setChecked(true);
        }
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, which
        // is cast to 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

}
