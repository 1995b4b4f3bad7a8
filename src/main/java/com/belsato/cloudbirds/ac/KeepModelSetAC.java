/*
 * Lets the user switch a camera host between two recording modes, 0 (the event row) and 1 (the
 * continuous row), and keeps the host's link alive while the screen is open. Device events arrive
 * through the IpCamInterFace callbacks onConnect and onCmdIn. Each callback drops events for any
 * other DID and repackages the rest as a Handler message. Its what field is either a connection
 * status or the first command type. handleMessage then updates the host's online flag, starts the
 * keep-alive loop, or applies mode replies to the ticks. onCreate needs a known host and registers
 * the listener before querying the mode, and onDestroy unregisters it.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.HumanFaceCmdSender;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * @Description 连续录制模式设置
 */
public class KeepModelSetAC extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    TextView tip_ac_model_setting;
    RelativeLayout rlEvent;
    RelativeLayout rlContinuous;
    RelativeLayout rlTimer;
    ImageView ivEvent;
    ImageView ivContinuous;
    TitleView titleView;
    ProgressBar progressBar;
    TextView tvTimerTitle;
    private ProgressDialogMesg progress_dialog = null;
    /**
     * Shared instance from IpCamManager.getInstance(). This activity registers itself on it as the
     * callback receiver and sends every command through it.
     */
    private IpCamManager m_IpCamManager = null;
    /**
     * Mode the ticks currently show, 0 for the event row and 1 for the continuous row. It is
     * seeded from Prefs, then changed by row clicks and by device mode replies.
     */
    private int keeModelValue = 0;
    private String DID;
    private CameraMate hostDevBean;
    /**
     * Keep-alive length in seconds sent to the host. The loop re-sends every (60 - 5) * 1000 =
     * 55000 ms, so each request is renewed before 60 s pass.
     */
    private final int ALIVE_VALUE = 60;
    /**
     * Set when a keep-alive check finds the app in the background. onResume uses it to restart the
     * foreground loop.
     */
    private boolean isBackground = false;

    /**
     * Each message's Bundle carries "did" and "resp". Its what field is a connection status from
     * onConnect (resp null) or the first command type from onCmdIn.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            byte[] data = b.getByteArray("resp");
            String forDID = b.getString("did");
            // Looks the host up by the message's DID, shadowing the field. Messages for a DID with
            // no known host are dropped before any case runs.
            CameraMate hostDevBean = OWN.own().getHost(forDID);
            if (hostDevBean == null) return;
            switch (msg.what) {
                // Status 0 for this screen's device replaces any open progress dialog with a
                // disconnect notice. The host is marked offline whichever DID it is.
                case 0:
                    if (forDID.equals(DID)) {
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                            IoCtrl.showSharedDialog(KeepModelSetAC.this, getString(R.string.connstus_disconnect));
                        }
                    }
                    hostDevBean.online = 0;
                    break;
                case 1:
                    hostDevBean.online = 1;
                    break;
                // Status 2 restarts the keep-alive loop, but only for device types DeviceTypeUtil
                // accepts. Removing keepAliveRun before posting keeps a single pending copy, so
                // repeated status 2 messages don't stack loops.
                case 2:
                    if (!DeviceTypeUtil.isDeviceType(hostDevBean)) return;
                    //发送keepalive
                    if (handler != null && keepAliveRun != null) {
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }
                    break;
                // Mode query reply, whose first int of resp is the device's mode. Only 0 and 1
                // update the field and the ticks; any other value is just logged and the view
                // stays as it was.
                case 1537:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    int value = ByteUtil.readInt(data, 0);
                    LogUtil2.log("----当前模式回调，" + value);
                    if (value == 0 || value == 1) {
                        keeModelValue = value;
                        setViewByType(value);
                    }

                    break;
                // A first int of 0 means the setting was accepted. Any other value shows the
                // failure notice and queries the mode again so the view follows the device.
                case 1539:
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    int value2 = ByteUtil.readInt(data, 0);
                    LogUtil2.log("----模式设置回调," + value2);
                    if (value2 == 0) {
                        IoCtrl.showSharedDialog(KeepModelSetAC.this, getString(R.string.host_setting_success));
                    } else {
                        IoCtrl.showSharedDialog(KeepModelSetAC.this, getString(R.string.host_setting_fail));
                        getModelCmd();
                    }

                    break;

            }
        }
    };
    /**
     * In the foreground, sends a 60 s keep-alive request and reschedules itself 55 s later. Once
     * the app is found in the background, it sends KeepAliveSender.send with argument 2 and does
     * not reschedule, so the loop stops until onResume posts it again.
     */
    Runnable keepAliveRun =
            new Runnable() {
                @Override
                public void run() {
                    // 判断app处于后台 发送app状态到host
                    Context context = KeepModelSetAC.this.getApplicationContext();
                    boolean isInBackground = AppForegroundChecker.isInBackground(context);
                    if (!isInBackground) {
                        LogUtil2.log("-----云存储界面，下发" + ALIVE_VALUE + "s保活指令");
                        isBackground = false;
                        m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                        handler.postDelayed(this, (ALIVE_VALUE - 5) * 1000); // 55s
                        return;
                    }
                    isBackground = true;
                    KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_model_set);
        ImmersionBar.with(this)
                .fitsSystemWindows(true) // 使用该属性,必须指定状态栏颜色
                .statusBarColorInt(Color.WHITE) // 修改颜色
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        // The "did" extra selects the host, and the same DID filters every callback below.
        Intent reciver = this.getIntent();
        if (reciver != null) {
            DID = reciver.getStringExtra("did");
            hostDevBean = OWN.own().getHost(DID);
        }
        m_IpCamManager = IpCamManager.getInstance();
        // Without the manager or a known host nothing can be queried, and later code dereferences
        // hostDevBean, so the screen closes at once.
        if (m_IpCamManager == null || hostDevBean == null) {
            finish();
            return;
        }

        // The stored mode under the key DID + "keep_recode_model" (default 0) is shown
        // immediately. The device's reply to the query that follows replaces it.
        keeModelValue = Prefs.getInt(DID + "keep_recode_model", 0);
        // Registering before getModelCmd lets the mode reply reach this activity.
        m_IpCamManager.setIpCamInterFace(this);

        initView();
        setViewByType(keeModelValue);
        getModelCmd();

    }


    private void initView() {

        titleView = findViewById(R.id.acModelTitle);
        titleView.onData(getString(R.string.model_work));
        titleView.onBack((Activity) KeepModelSetAC.this);

        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);

        rlEvent = findViewById(R.id.rl_event);
        rlContinuous = findViewById(R.id.rl_continuous);
        rlTimer = findViewById(R.id.rl_timer);
        ivEvent = findViewById(R.id.iv_event);
        ivContinuous = findViewById(R.id.iv_continuous);
        tvTimerTitle = findViewById(R.id.tv_timer_hint);

        tip_ac_model_setting = findViewById(R.id.tip_ac_model_setting);

        rlEvent.setOnClickListener(this);
        rlContinuous.setOnClickListener(this);
        rlTimer.setOnClickListener(this);

        // For device types GGGGUtil.isGGGGType accepts, the tip reads recode_model_hint3 instead
        // of the layout's text.
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
            tip_ac_model_setting.setText(R.string.recode_model_hint3);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the loop only if a background check stopped it. removeCallbacks prevents a
        // second pending copy.
        if (isBackground && DeviceTypeUtil.isDeviceType(hostDevBean)) {
            handler.removeCallbacks(keepAliveRun);
            handler.post(keepAliveRun);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the row already selected does nothing. Otherwise the ticks switch before the
        // device confirms; a non-zero 1539 reply re-queries the mode so the ticks follow the
        // device again.
        if (R.id.rl_event == i) {
            LogUtil2.log("---点击1，当前模式:" + keeModelValue);
            if (keeModelValue != 0) {
                keeModelValue = 0;
                setViewByType(keeModelValue);
                setModelCmd(keeModelValue);
            }

        } else if (R.id.rl_continuous == i) {
            LogUtil2.log("---点击2，当前模式:" + keeModelValue);
            if (keeModelValue != 1) {
                keeModelValue = 1;
                setViewByType(keeModelValue);
                setModelCmd(keeModelValue);
            }

        } else if (R.id.rl_timer == i) {
            // The timer row opens ProtectionAC with the DID under "_did" and the device type under
            // "dev_type".
            Bundle tta = new Bundle();
            tta.putString("_did", DID);
            tta.putString("dev_type", hostDevBean.dev_type);

            Intent mIntent = new Intent(KeepModelSetAC.this, ProtectionAC.class);
            mIntent.putExtras(tta);
            startActivity(mIntent);
        }

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> list) {
    }

    @Override
    public void onConnect(P2p_Action_Response response) {
        if (response.isUdpBack) return;
        if (response != null) {
            String did = response.did;
            // Only this screen's device passes. what becomes the connection status, which
            // handleMessage reads as cases 0, 1 and 2.
            if (!did.equals(DID)) return;
            Bundle b = new Bundle();
            b.putString("did", did);
            b.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = response.ret_Connect;
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // keepAliveRun can be pending only for device types that started it. Removing it keeps the
        // loop from running after the screen is gone.
        if (DeviceTypeUtil.isDeviceType(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        // Unregisters so the shared manager stops calling back into this destroyed activity.
        m_IpCamManager.removeIpCamInterFace(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DeviceTypeUtil.isDeviceType(hostDevBean)) {
            if (handler != null) {
                // Five seconds after pausing, checks whether the app is in the background. If so,
                // it sets isBackground and sends the two-argument KeepAliveSender.send. If the app
                // is back in the foreground by then, nothing is sent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Context context = KeepModelSetAC.this.getApplicationContext();
                        boolean backGroud = AppForegroundChecker.isInBackground(context);
                        if (backGroud) {
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);
                        }
                    }
                }, 1000 * 5); //5s
            }
        }

    }


    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        if (response != null) {
            Ret_Cmd ret_CmdIn = response.ret_CmdIn;
            byte[] data = ret_CmdIn.data;
            int[] ioCtrlType = ret_CmdIn.ioCtrlType;
            String did = response.did;
            if (!did.equals(DID)) return;
            Bundle b = new Bundle();
            b.putString("did", did);
            b.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            // what is the first ioCtrlType, so command replies reach the 1537 and 1539 cases with
            // data as resp.
            msg.what = ioCtrlType[0];
            msg.setData(b);
            handler.sendMessage(msg);

        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    /**
     * Both modes hide the timer row and its hint and tick only the chosen row. Any other type
     * leaves the views untouched.
     */
    private void setViewByType(int type) {
        switch (type) {
            case 0:
                rlTimer.setVisibility(View.GONE);
                tvTimerTitle.setVisibility(View.GONE);
                ivContinuous.setVisibility(View.GONE);
                ivEvent.setVisibility(View.VISIBLE);
                break;
            case 1:
                rlTimer.setVisibility(View.GONE);
                tvTimerTitle.setVisibility(View.GONE);
                ivContinuous.setVisibility(View.VISIBLE);
                ivEvent.setVisibility(View.GONE);
                break;
        }
    }

    private void getModelCmd() {
        LogUtil2.log("----获取当前模式指令");
        // Called from onCreate after registering, and again from the 1539 failure path to resync
        // the ticks with the device.
        HumanFaceCmdSender.queryKeepModel(m_IpCamManager, DID);
    }

    private void setModelCmd(int model) {
        LogUtil2.log("----设置模式指令");
        // The handler's 1539 case reports success when the reply's first int is 0, and failure
        // otherwise.
        HumanFaceCmdSender.setKeepModel(m_IpCamManager, DID, model);
    }

}
