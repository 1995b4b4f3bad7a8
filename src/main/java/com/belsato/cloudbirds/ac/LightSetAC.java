/*
 * Controls a device's light switch. The switch state is kept in Prefs and sent with a stored
 * seconds value as command 33032. The 33033 reply, routed through a main-thread Handler, shows
 * success or failure and posts a LightSet event. Both IpCamInterFace callbacks wrap the response
 * into a Message whose what is the connect result or the reply type, so all handling happens in
 * handleMessage. For keep-alive devices the page connects on create, starts a repeating keep-alive
 * once connect result 2 arrives, hands keep-alive to KeepAliveSender when the app goes to the
 * background, and reconnects on resume.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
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
import com.belsato.own.box.Prefs;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.LightBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class LightSetAC extends AppCompatActivity implements IpCamInterFace {
    GifImageView gifImageView;
    SwitchButton priSet;
    TitleView titleView;
    private ProgressDialogMesg progress_dialog = null;
    private IpCamManager m_IpCamManager = null;
    /**
     * Seconds value sent as the second int of command 33032; it is read from Prefs key DID +
     * "light_value" with 60 as the default and echoed back in the LightSet event.
     */
    private int keeModelValue = 60;
    /**
     * Switch value of the last set command (1 on, 0 off), kept so the 33033 handler can report
     * what was sent.
     */
    int nSwitch = 0;
    private boolean isOpen;
    private String DID;
    private CameraMate hostDevBean;
    /**
     * Value passed in each keep-alive request; the runnable reposts itself (60 - 5) * 1000 = 55000
     * ms later, 5 s short of this value.
     */
    private final int ALIVE_VALUE = 60;
    /**
     * Set when keep-alive was handed to KeepAliveSender because the app was in the background;
     * onResume uses it to decide whether to reconnect.
     */
    private boolean isBackground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_light_set);
        // 适配沉浸式状态栏
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Intent intent = getIntent();
        if (null != intent) {
            // 获取设备 did
            DID = intent.getStringExtra("did");
            // 根据did获取设备信息
            hostDevBean = OWN.own().getHost(DID);
        }
        m_IpCamManager = IpCamManager.getInstance();
        if (m_IpCamManager != null && hostDevBean != null) {
            // The switch starts from the locally saved state rather than from the device, which
            // this page never asks for it.
            isOpen = Prefs.getBoolean(DID + "_local_light_switch", false);
            keeModelValue = Prefs.getInt(DID+"light_value", 60);
            m_IpCamManager.setIpCamInterFace(this);
            initView();
            if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                // For the type GGGGUtil accepts, connect model 94 is set for every device;
                // keep-alive devices of other types get 126 just below, before connecting.
                m_IpCamManager.setconnectmodel(hostDevBean.did,94);
            }
            if(DeviceTypeUtil.isKeepAliveDevice(hostDevBean)){
                m_IpCamManager.setIpCamInterFace(this);
                if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                    m_IpCamManager.setconnectmodel(hostDevBean.did,94);
                }else{
                    m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
                }
                // connect runs off the main thread via TaskExecutor; its outcome arrives through
                // onConnect and reaches the handler as a message whose what equals the connect
                // result.
                TaskExecutor.getInstance().execute(() -> m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        if(DeviceTypeUtil.isKeepAliveDevice(hostDevBean)){
            if (handler != null) {
                // The check runs 5000 ms after pausing, so the background hand-off only happens if
                // the app is still out of the foreground by then.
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



    // 处理连接与指令回调
    private  final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            byte[] byteArray = b.getByteArray("resp");
            String did = b.getString("did");
            CameraMate hostBean = OWN.own().getHost(did);
            if (hostBean == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    // Connect result 2 starts keep-alive: any pending run is removed first so only
                    // one chain of postDelayed calls exists, and the loading dialog from onResume
                    // is closed.
                    if (DeviceTypeUtil.isKeepAliveDevice(hostBean) & handler != null & keepAliveRun != null) {
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }
                    break;
                case 33033:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    LogUtil2.log( "----爆闪灯设置回调");
                    //请求返回
                    if (ByteUtil.bytesToInt(byteArray, 0) == 0) {
                        IoCtrl.showSharedDialog(LightSetAC.this, getString(R.string.host_setting_success));
                        LightBean lightBean = new LightBean();
                        lightBean.setnSecs(keeModelValue);
                        lightBean.setnSwitch(nSwitch);
                        // Other screens learn the new switch and seconds values through this
                        // event; for example, switch on with the default gives nSwitch 1 and nSecs
                        // 60.
                        EventBus2.with(LightSetAC.this).post(new Opera.LightSet(lightBean));
                    } else {
                        IoCtrl.showSharedDialog(LightSetAC.this, getString(R.string.host_setting_fail));
                    }
            }
        }
    };


    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            // While the app is in front, this sends one keep-alive and reschedules itself. Once
            // the app is in the background the chain stops, KeepAliveSender takes over with a
            // third argument of 2, and onResume reconnects later.
            if (!AppForegroundChecker.isAppInBackground(getApplicationContext())) {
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


    @Override
    protected void onResume() {
        m_IpCamManager.setIpCamInterFace(this);
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            m_IpCamManager.setconnectmodel(hostDevBean.did,94);
        }
        if(hostDevBean != null){
            if(DeviceTypeUtil.isKeepAliveDevice(hostDevBean)){
                // Reconnect only after one of the background checks set the flag; an ordinary
                // resume leaves the connection as it is.
                if (isBackground) {
                    isBackground = false;
                    if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                        m_IpCamManager.setconnectmodel(hostDevBean.did,94);
                    }else{
                        m_IpCamManager.setconnectmodel(hostDevBean.did,126);
                    }
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);
                        }
                    });
                    // With online equal to 2 a cancelable loading dialog is shown; connect result
                    // 2 in the handler closes it.
                    if (hostDevBean.online == 2) {
                        progress_dialog = new ProgressDialogMesg(LightSetAC.this, 1, getText(R.string.dialog_loading).toString(), true);
                        progress_dialog.show();
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(DeviceTypeUtil.isKeepAliveDevice(hostDevBean)) {
            // Stops the keep-alive chain so no further requests are posted after the page is gone.
            if (handler != null & keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        // The manager is shared, so this page detaches its callback.
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }

    private void initView() {
        gifImageView = (GifImageView) findViewById(R.id.gv_light_hint);
        priSet = (SwitchButton) findViewById(R.id.st_light);
        titleView = findViewById(R.id.tv_ac_light_title);
        titleView.onData(R.string.light_control_hint);
        titleView.onBack(this);
        // 设置字加粗
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        upViewBytype();
        // The saved state is applied before the listener is attached, so opening the page does not
        // send a command.
        priSet.setChecked(isOpen);
        priSet.setOnCheckedChangeListener((compoundButton, isOpen) -> {
            // The lambda parameter shadows the field; the field is updated and saved before
            // sendSetCmd reads it.
            this.isOpen=isOpen;
            Prefs.putBoolean(DID + "_local_light_switch", this.isOpen);
            sendSetCmd();
        });
    }


    private void upViewBytype() {
        if (hostDevBean != null) {
            String devType = hostDevBean.dev_type;
            // Only types "15", "10" and "11" change the hint image; other types keep whatever the
            // layout sets.
            switch (devType) {
                case "15":
                    gifImageView.setImageResource(R.mipmap.ic_light_sw_qj);
                    break;
                case "10":
                    gifImageView.setImageResource(R.mipmap.ic_light_qj);
                    break;
                case "11":
                    gifImageView.setImageResource(R.mipmap.ic_light_solarpower_qj);
                    break;
            }
        }
    }


    private void sendSetCmd() {
        nSwitch = isOpen ? 1 : 0;
        LogUtil2.log("----发送爆闪灯设置,keepvalue：" + keeModelValue);
        // Packs two ints; for example, switch on with 60 seconds gives the pair (1, 60). The
        // device reply comes back as 33033.
        byte[] data = IoCtrl.IntPairPacket.packIntPair(nSwitch, keeModelValue);
        CMD_Head head = new CMD_Head(DID, 0, 33032, data);
        m_IpCamManager.sendCmd(head);
    }






    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response != null) {
            String did = p2p_action_response.did;
            Bundle b = new Bundle();
            b.putString("did", did);
            b.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            // resp is null for connect messages; only the 33033 case reads it.
            msg.what = p2p_action_response.ret_Connect;
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response != null) {
            Ret_Cmd ret_cmdIn = p2p_action_response.ret_CmdIn;
            byte[] data = ret_cmdIn.data;
            int[] iotype = ret_cmdIn.ioCtrlType;
            String did = p2p_action_response.did;
            Bundle b = new Bundle();
            b.putString("did", did);
            b.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            // The first reply type becomes what, so 33033 lands in the set-reply case and other
            // types are ignored by the switch.
            msg.what = iotype[0];
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }



    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }


    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {

    }


}
