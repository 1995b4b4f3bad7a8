/*
 * Shows a seven-day schedule for one camera: the arming schedule, or the light time periods when
 * the "mode" extra is "lampTime". onCreate builds a 25-row hour ruler and seven day columns, then
 * getProData requests the schedule. IpCamInterFace callbacks forward replies as Messages to the
 * handler, which stores the payload in dayAll, splits it per day and rebuilds the lists behind the
 * seven adapters. Tapping a day opens ProtectionSetAC2, and an Opera.ProitemRefresh event requests
 * the data again. Low-power devices also get reconnects and a repeating keep-alive, steered by
 * isJumpO and isBackground.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.ProtectionContentAdapter;
import com.belsato.cloudbirds.ui.adapter.ProtectionRuleAdapter;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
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
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.ProContentBean;
import com.belsato.own.md.old.ProRuleBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Set as the IpCamManager callback listener in onCreate and removed in onDestroy. Of the
 * IpCamInterFace callbacks, only onConnect and onCmdIn forward anything.
 */
public class ProtectionAC extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    private IpCamManager m_IpCamManager = null;
    /**
     * Shared loading dialog. getProData and onResume each replace it with a new instance, and
     * notifyAllView, the connect case of the handler and onDestroy dismiss whichever one is
     * current.
     */
    private ProgressDialogMesg progress_dialog = null;
    /**
     * Rows of the left-hand hour ruler, filled once by ininRuleData.
     */
    List<ProRuleBean> proRuleBeans = new ArrayList<>();
    /**
     * One list per day column, each backing the adapter with the same number. parseData clears and
     * refills them in place, so the adapters keep the same list objects and only need
     * notifyDataSetChanged.
     */
    List<ProContentBean> proContentBeans1 = new ArrayList<>();
    List<ProContentBean> proContentBeans2 = new ArrayList<>();
    List<ProContentBean> proContentBeans3 = new ArrayList<>();
    List<ProContentBean> proContentBeans4 = new ArrayList<>();
    List<ProContentBean> proContentBeans5 = new ArrayList<>();
    List<ProContentBean> proContentBeans6 = new ArrayList<>();
    List<ProContentBean> proContentBeans7 = new ArrayList<>();

    /**
     * A valid reply replaces this array outright and it is passed unchanged to ProtectionSetAC2.
     * Only its first 84 bytes are split into the seven day arrays.
     */
    byte[] dayAll = new byte[92]; // 所有天的数据(每天12个byte,一个byte表示两个小时)
    /**
     * Per-day 12-byte slices of dayAll: day1 holds bytes 0-11, day2 bytes 12-23, and so on up to
     * day7 with bytes 72-83.
     */
    byte[] day1 = new byte[12];
    byte[] day2 = new byte[12];
    byte[] day3 = new byte[12];
    byte[] day4 = new byte[12];
    byte[] day5 = new byte[12];
    byte[] day6 = new byte[12];
    byte[] day7 = new byte[12];

    /**
     * Each RecyclerView is paired with the adapter declared after it. rvRule shows proRuleBeans,
     * and rvCentent1 to rvCentent7 show proContentBeans1 to proContentBeans7.
     */
    RecyclerView rvRule;
    ProtectionRuleAdapter adapter;
    RecyclerView rvCentent1;
    ProtectionContentAdapter contentAdapter1;
    RecyclerView rvCentent2;
    ProtectionContentAdapter contentAdapter2;
    RecyclerView rvCentent3;
    ProtectionContentAdapter contentAdapter3;
    RecyclerView rvCentent4;
    ProtectionContentAdapter contentAdapter4;
    RecyclerView rvCentent5;
    ProtectionContentAdapter contentAdapter5;
    RecyclerView rvCentent6;
    ProtectionContentAdapter contentAdapter6;
    RecyclerView rvCentent7;
    ProtectionContentAdapter contentAdapter7;
    TitleView titleView;
    TextView protectionTopTv; // 布防初始提示文本
    /**
     * Device id from the "_did" extra and the target of the schedule requests. onConnect and
     * onCmdIn drop callbacks for any other device.
     */
    public String DID;

    private String dev_type;
    /**
     * Device record looked up by DID in onCreate. Without it the screen shows an init failure and
     * finishes.
     */
    private CameraMate hostDevBean;
    private String modeType;  //页面类型

    /**
     * Keep-alive duration in seconds sent with each keep-alive command. keepAliveRun reposts
     * itself after ALIVE_VALUE*1000-5000 = 55000 ms, 5 seconds before this 60-second period
     * elapses.
     */
    private final int ALIVE_VALUE = 60;

    /**
     * 保活和在后台进行相关标志
     */
    boolean isJumpO=false;
    /**
     * isJumpO is set when toSetAc opens the editor, so onPause skips the background check and
     * onResume restarts the keep-alive loop. isBackground marks that a background keep-alive went
     * out, so the next onResume reconnects.
     */
    boolean isBackground=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_protection);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(0xffffffff).navigationBarColorInt(0xff000000).autoDarkModeEnable(true).init();
        EventBus2.get(this).register(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.dev_type = extras.getString("dev_type");
            this.DID = extras.getString("_did");
            this.modeType=extras.getString("mode");
        }
        // If getHost yields null here, the code goes to the failure branch below and no callback
        // listener is registered.
        this.hostDevBean = OWN.own().getHost(this.DID);
        this.m_IpCamManager = IpCamManager.getInstance();
        if (this.m_IpCamManager != null && this.hostDevBean != null) {
            this.m_IpCamManager.setIpCamInterFace(this);
            // Views and adapters must exist before getProData, because a reply ends in
            // notifyAllView, which touches all seven adapters.
            initView();
            ininRuleData();
            handleViewByData();

            getProData(false);

            // GGGG-type devices get connect model 94. Low-power devices also get 94 or 126, and
            // the connect call runs on a TaskExecutor worker rather than the UI thread.
            if (GGGGUtil.isGGGGType(hostDevBean.dev_type))
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);

            if(DeviceTypeUtil.isLowPower(hostDevBean)){
                if (GGGGUtil.isGGGGType(hostDevBean.dev_type))
                    m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
                else
                    m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
                TaskExecutor.getInstance().execute(()->{
                    m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);
                });

            }
        } else {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            finish();
        }
    }

    @Override
    protected void onPause() {
            // When leaving for anything other than the editor, a low-power device gets a check
            // 5000 ms later. Only if the whole app is then in the background is isBackground set
            // and a keep-alive sent through KeepAliveSender, so a quick switch within the app
            // sends nothing.
            if(DeviceTypeUtil.isLowPower(hostDevBean)&&!isJumpO){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        if(AppForegroundChecker.isAppInBackground(getApplicationContext())){
                        isBackground=true;
                        KeepAliveSender.send(m_IpCamManager,hostDevBean);
                    }
                }
            },5000);
        }

        super.onPause();
    }

    /**
     * 保活使用相关
     */
    Runnable keepAliveRun = new Runnable() {

        @Override
        public void run() {
            // While the app is in the foreground, this sends a 60-second keep-alive and reposts
            // itself 55000 ms later. Once the app is in the background it stops rescheduling, sets
            // isBackground so onResume reconnects, and instead sends a KeepAliveSender request
            // with argument 2.
            if (!AppForegroundChecker.isAppInBackground(getApplicationContext())){
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground=false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did,ALIVE_VALUE));
                handler.postDelayed(this, (ALIVE_VALUE*1000)-5000);
            }else {
                isBackground=true;
                KeepAliveSender.send(m_IpCamManager,hostDevBean,2);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from ProtectionSetAC2, the loop is removed before being posted again, so only
        // one chain of keepAliveRun runs on the handler.
        if(DeviceTypeUtil.isLowPower(hostDevBean)&&isJumpO){
            if(handler!=null &&keepAliveRun!=null){
                handler.removeCallbacks(keepAliveRun);
                handler.post(keepAliveRun);
            }
            isJumpO=false;
        }
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type))
            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);



        // After a background period, the low-power device reconnects with the same connect model
        // choice as onCreate. When hostDevBean.online is 2, a loading dialog is shown, which the
        // connect case 2 of the handler dismisses.
        if(hostDevBean!=null && DeviceTypeUtil.isLowPower(hostDevBean)&&isBackground){
            isBackground=false;
            if (GGGGUtil.isGGGGType(hostDevBean.dev_type))
                m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
            else
                m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);
                }
            });
            if(hostDevBean.online==2){
                progress_dialog = new ProgressDialogMesg(this, 1, getText(R.string.dialog_loading).toString(), true);
                progress_dialog.show();
            }
        }
    }

    /**
     * 获取布防信息
     */
    private void getProData(boolean isShowDialog) {
        // A dialog is shown on every call. It is dismissed by notifyAllView after a complete
        // payload, by the connect case of the handler, or in onDestroy.
        progress_dialog = new ProgressDialogMesg(this, 1, getText(R.string.dialog_loading).toString(), false);
        progress_dialog.show();

        // With isShowDialog true, the refresh-event path, the thread sleeps 200 ms before sending.
        // The first load passes false and sends at once.
        if (isShowDialog) {
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Light mode sends command 33184 with a payload from IoCtrl.TrailingIntPacket.packInt(0);
        // otherwise command 33042 goes out with IoCtrl.IntPacketAt.packInt(0). The handler parses
        // lamp periods under type 33185 and the arming schedule under 33043.
        if("lampTime".equals(modeType)){
            //获取灯光时间段规则
            LogUtil2.log("---发送获取亮灯时间段指令,did:"+DID);
            byte[] bytes = IoCtrl.TrailingIntPacket.packInt(0);
            CMD_Head cmdHead = new CMD_Head(DID, 0, 33184, bytes);
            m_IpCamManager.sendCmd(cmdHead);
        }else {
            LogUtil2.log("---发送获取布防数据指令,did:"+DID);
            byte[] bytes = IoCtrl.IntPacketAt.packInt(0);
            CMD_Head cmdHead = new CMD_Head(DID, 0, 33042, bytes);
            m_IpCamManager.sendCmd(cmdHead);
        }
    }

    private void initView() {
        rvRule = findViewById(R.id.rv_protection_rule);
        rvCentent1 = findViewById(R.id.rv_protection_content1);
        rvCentent2 = findViewById(R.id.rv_protection_content2);
        rvCentent3 = findViewById(R.id.rv_protection_content3);
        rvCentent4 = findViewById(R.id.rv_protection_content4);
        rvCentent5 = findViewById(R.id.rv_protection_content5);
        rvCentent6 = findViewById(R.id.rv_protection_content6);
        rvCentent7 = findViewById(R.id.rv_protection_content7);
        titleView = findViewById(R.id.acProtectionTitle);
        protectionTopTv = findViewById(R.id.tv_protection_top);
        // Mode changes only the title and hint text here; the column layout is the same in both
        // modes.
        if("lampTime".equals(modeType)){
            titleView.onData(getString(R.string.light_time_period));
            protectionTopTv.setText(getString(R.string.light_set_hint));
        }else {
            titleView.onData(getString(R.string.police_protection));
            protectionTopTv.setText(getString(R.string.pri_set_hint3));
        }
        titleView.onBack((Activity) this);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    // 初始规则数据
    private void ininRuleData() {
        // Builds 25 labels from "00:00" to "24:00", zero-padding single digits: i=7 gives "07:00"
        // and i=13 gives "13:00". Rows 0, 6, 12, 18 and 24 are flagged as headers.
        for (int i = 0; i < 25; i++) {
            ProRuleBean proRuleBean;
            if (i < 10) {
                proRuleBean = new ProRuleBean(false, "0" + i + ":00");
            } else {
                proRuleBean = new ProRuleBean(false, i + ":00");
            }
            if (i == 0 || i == 6 || i == 12 || i == 18 || i == 24) {
                proRuleBean.setHeader(true);
            }
            proRuleBeans.add(proRuleBean);
        }
    }

    private void handleViewByData() {
        rvRule.setLayoutManager(new LinearLayoutManager(this));
        // The rule adapter takes two item layouts, item_protection_rule and
        // item_protection_rule_hint, over the static ruler rows.
        adapter = new ProtectionRuleAdapter(R.layout.item_protection_rule, R.layout.item_protection_rule_hint, proRuleBeans);
        rvRule.setAdapter(adapter);

        rvCentent1.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter1 = new ProtectionContentAdapter(proContentBeans1);
        rvCentent1.setAdapter(contentAdapter1);

        rvCentent2.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter2 = new ProtectionContentAdapter(proContentBeans2);
        rvCentent2.setAdapter(contentAdapter2);

        rvCentent3.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter3 = new ProtectionContentAdapter(proContentBeans3);
        rvCentent3.setAdapter(contentAdapter3);

        rvCentent4.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter4 = new ProtectionContentAdapter(proContentBeans4);
        rvCentent4.setAdapter(contentAdapter4);

        rvCentent5.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter5 = new ProtectionContentAdapter(proContentBeans5);
        rvCentent5.setAdapter(contentAdapter5);

        rvCentent6.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter6 = new ProtectionContentAdapter(proContentBeans6);
        rvCentent6.setAdapter(contentAdapter6);

        rvCentent7.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter7 = new ProtectionContentAdapter(proContentBeans7);
        rvCentent7.setAdapter(contentAdapter7);

        // Any tap in a column opens the editor for that whole day. The clicked position is
        // ignored, and the day number 1 to 7 is passed as time_index.
        contentAdapter1.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans1, 1);
        });
        contentAdapter2.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans2, 2);
        });
        contentAdapter3.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans3, 3);
        });
        contentAdapter4.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans4, 4);
        });
        contentAdapter5.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans5, 5);
        });
        contentAdapter6.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans6, 6);
        });
        contentAdapter7.setOnItemClickListener((adapter, view, position) -> {
            toSetAc(proContentBeans7, 7);
        });
    }

    /**
     * Passes DID, device type, day number, that day's bean list, the full dayAll buffer and the
     * mode. It then sets isJumpO, so onPause skips the background keep-alive and onResume restarts
     * the loop on return. The Serializable cast holds because each day list is an ArrayList.
     */
    private void toSetAc(List<ProContentBean> proContentBeans, int time_index) {
        Bundle bundle = new Bundle();
        bundle.putString("_did", DID);
        bundle.putString("dev_type", hostDevBean.dev_type);
        bundle.putInt("time_index", time_index);
        bundle.putSerializable("data", (Serializable) proContentBeans);
        bundle.putByteArray("byts",dayAll);
        bundle.putString("mode",modeType);
        Intent intent = new Intent(this, ProtectionSetAC2.class);
        intent.putExtras(bundle);
        isJumpO=true;
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus2, stops the keep-alive chain for low-power devices, dismisses
        // any dialog and detaches from IpCamManager, so no further callbacks reach this screen.
        super.onDestroy();
        EventBus2.get(this).unregister(this);
        if(DeviceTypeUtil.isLowPower(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        if (progress_dialog != null) {
            progress_dialog.dismiss();
            progress_dialog = null;
        }
        m_IpCamManager.removeIpCamInterFace(this);
    }

    @Override
    public void onConnect(P2p_Action_Response p2p_act_resp) {
        // UDP-back responses are ignored. For the current device, ret_Connect becomes msg.what, so
        // a result of 2 reaches the keep-alive case of the handler.
        if (p2p_act_resp.isUdpBack)
            return;
        if (p2p_act_resp != null) {
            String did = p2p_act_resp.did;
            if (!did.equals(DID)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            final Message msg = handler.obtainMessage();
            msg.what = p2p_act_resp.ret_Connect;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_act_resp) {
        if (p2p_act_resp != null) {
            LogUtil2.log("----ProtectionSetAC onCmdIn");
            // Only the first entry of ioCtrlType is used as the message type; the response bytes
            // travel in the Bundle under "resp".
            Ret_Cmd ret_Cmd_In = p2p_act_resp.ret_CmdIn;

            byte[] resp = ret_Cmd_In.data;
            int[] cmdTyps = ret_Cmd_In.ioCtrlType;


            String did = p2p_act_resp.did;
            if (!did.equals(DID)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", resp);

            final Message msg = handler.obtainMessage();
            msg.what = cmdTyps[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arr_Dev) {

    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_act_resp) {

    }

    @Override
    public void onVideo(P2p_Action_Response p2p_act_resp) {

    }

    /**
     * Runs on the main thread and reloads the schedule through getProData(true), including its 200
     * ms delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProRefresh(Opera.ProitemRefresh event) {
        getProData(true);
    }

    /**
     * Created during construction on the main thread without an explicit Looper, so it handles the
     * messages from onConnect and onCmdIn on the main thread. It also runs keepAliveRun and the
     * onPause check. Messages whose DID has no host record are dropped.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] resp = bundle.getByteArray("resp");
            String did2 = bundle.getString("did");
            if (OWN.own().getHost(did2) == null)
                return;
            switch (msg.what) {
                case 33043: {
                    // 这里是获取布防数据

                    LogUtil2.log("----获取回调:" + msg.what);
                    LogUtil2.log("----获取布防回调,msg.what:" + msg.what);

                    // Payloads shorter than 92 bytes are ignored, which keeps the 84-byte copy in
                    // splitDayData in range. A valid payload becomes dayAll itself, not a copy.
                    if (resp == null || resp.length < 92)
                        break;
                    dayAll = resp;
                    splitDayData();
                }
                    break;
                // Connect result 2: for low-power devices the keep-alive chain is restarted and
                // the loading dialog dismissed. Other devices do nothing here.
                case 2:
                    if(DeviceTypeUtil.isLowPower(hostDevBean)) {
                        if (handler != null && keepAliveRun != null) {
                            handler.removeCallbacks(keepAliveRun);
                            handler.post(keepAliveRun);
                            if(progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                        }
                    }

                    break;
                // Lamp periods use the same layout as the arming schedule; dealLampTimePeriodResp
                // does its own length check.
                case 33185:{
                    if(resp!=null){
                        LogUtil2.log("----原始值，获取亮灯时间段回调,data.lengh:"+resp.length);
                        dealLampTimePeriodResp(resp);
                    }
                }
            }
        }

        // Copies seven 12-byte slices at offsets 0, 12, 24 up to 72 into day1 to day7. It refills
        // each day's list before asking the UI thread to notify the adapters.
        private void splitDayData() {
            System.arraycopy(dayAll, 0, day1, 0, 12);
            System.arraycopy(dayAll, 12, day2, 0, 12);
            System.arraycopy(dayAll, 24, day3, 0, 12);
            System.arraycopy(dayAll, 36, day4, 0, 12);
            System.arraycopy(dayAll, 48, day5, 0, 12);
            System.arraycopy(dayAll, 60, day6, 0, 12);
            System.arraycopy(dayAll, 72, day7, 0, 12);

            // 把所有天的数据转为列表数据
            parseData(day1, proContentBeans1);
            parseData(day2, proContentBeans2);
            parseData(day3, proContentBeans3);
            parseData(day4, proContentBeans4);
            parseData(day5, proContentBeans5);
            parseData(day6, proContentBeans6);
            parseData(day7, proContentBeans7);
            runOnUiThread(() -> refreshViews());
        }

        private void refreshViews() {
            notifyAllView();
        }
    };

    /**
     * Does the same split and parse as splitDayData, but inside a runOnUiThread block. A payload
     * shorter than 92 bytes leaves the current data and the loading dialog untouched.
     */
    private void dealLampTimePeriodResp(byte[] resp) {
        if (resp.length >= 92) {
            dayAll = resp;
            runOnUiThread(() -> {
                System.arraycopy(dayAll, 0, day1, 0, 12);
                System.arraycopy(dayAll, 12, day2, 0, 12);
                System.arraycopy(dayAll, 24, day3, 0, 12);
                System.arraycopy(dayAll, 36, day4, 0, 12);
                System.arraycopy(dayAll, 48, day5, 0, 12);
                System.arraycopy(dayAll, 60, day6, 0, 12);
                System.arraycopy(dayAll, 72, day7, 0, 12);

                // 把所有天的数据转为列表数据
                parseData(day1, proContentBeans1);
                parseData(day2, proContentBeans2);
                parseData(day3, proContentBeans3);
                parseData(day4, proContentBeans4);
                parseData(day5, proContentBeans5);
                parseData(day6, proContentBeans6);
                parseData(day7, proContentBeans7);
                runOnUiThread(() -> notifyAllView());
            });
        }

    }

    /**
     * Dismisses the dialog without clearing the field, then redraws all seven day columns. The
     * hour ruler is static and not refreshed.
     */
    private void notifyAllView() {
        if (progress_dialog != null)
            progress_dialog.dismiss();
        contentAdapter1.notifyDataSetChanged();
        contentAdapter2.notifyDataSetChanged();
        contentAdapter3.notifyDataSetChanged();
        contentAdapter4.notifyDataSetChanged();
        contentAdapter5.notifyDataSetChanged();
        contentAdapter6.notifyDataSetChanged();
        contentAdapter7.notifyDataSetChanged();

    }

    /**
     * Turns 12 bytes into 24 beans: byte i gives slot 2i from ByteUtil.getHigh and slot 2i+1 from
     * ByteUtil.getLow, so byte 5 fills slots 10 and 11. The list is cleared first, so repeated
     * replies replace entries rather than appending.
     */
    private static void parseData(byte[] dayData, List<ProContentBean> proContentBeans) {

        proContentBeans.clear();
        for (int i = 0; i < 12; i++) {
            int high = ByteUtil.getHigh(dayData[i]);
            int low = ByteUtil.getLow(dayData[i]);
            int startIndex = i * 2;
            proContentBeans.add(new ProContentBean(startIndex, high));
            proContentBeans.add(new ProContentBean(startIndex + 1, low));
        }
    }
}
