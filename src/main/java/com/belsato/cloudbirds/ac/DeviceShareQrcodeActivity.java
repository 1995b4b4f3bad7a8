/*
 * Builds and shows a QR code for sharing a camera, and for P2P cameras keeps a connection to the
 * device alive while the screen is open. getSign posts the share details to the server;
 * QrcodeHandler receives the reply on mHandler, packs the returned sign with the share details
 * into JSON, encrypts it and encodes it as a bitmap on a worker thread. The bitmap is then shown,
 * and tickRunnable counts down 300 seconds before the refresh button, which calls getSign again,
 * is enabled. Camera library callbacks arrive through the IpCamInterFace methods and are passed as
 * Messages to handler. handler restarts keepAliveRun or sends a command to the device, while
 * onPause and onResume track the background state and reconnect.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.GsonResultBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceShareQrcodeActivity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {

    /**
     * Passed to HttpPostTask as the message code; QrcodeHandler drops any message whose what is
     * not 0.
     */
    private static final int req_qrcode_share = 0;
    private ImageView iv_qrcode;
    private Button btn_refresh_qrcode;
    private String DID, deviceId, pwd, name;
    /**
     * Set on each getSign call. The same value is sent with the sign request and written into the
     * QR JSON, so the two always match.
     */
    private long time = 0;

    private int access;
    /**
     * Counted in one-second ticks of tickRunnable, so the refresh button unlocks after 300 s.
     */
    private static final int REFRESH_TIME = 5 * 60;
    private IpCamManager m_IpCamManager = null;

    /**
     * Sent as the keep-alive value; keepAliveRun reposts itself after (60 - 5) * 1000 = 55000 ms.
     */
    private final int ALIVE_VALUE = 60;
    /**
     * Set when the app is found out of the foreground, by onPause's delayed check or by
     * keepAliveRun; onResume reconnects only while it is true and then clears it.
     */
    private boolean isBackground = false;
    private CameraMate hostDevBean;
    boolean isJumpO = false;
    private ProgressDialogMesg progress_dialog = null;
    private TextView tv_title;

    /**
     * Receives connect and command callbacks that onConnect and onCmdIn forward here. It acts only
     * when what equals 2 and the did is known to OWN. For P2P devices it restarts the keep-alive
     * loop and closes any loading dialog; otherwise it sends a command of type 16 with the device
     * password.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            Bundle data = msg.getData();
            data.getByteArray("resp");

            String did = data.getString("did");
            CameraMate dev = OWN.own().getHost(did);
            // Messages for a did that OWN has no host for are dropped.
            if (dev == null) {
                return;
            }
            if (msg.what == 2) {
                if (DeviceTypeUtil.isP2pDevice(dev)) {
                    if (handler != null && keepAliveRun != null) {
                        // Removing before posting keeps a single keep-alive loop running even if
                        // several what == 2 messages arrive.
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);
                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    }

                } else {
                    if (!dev.isShareDevice) {
                        CMD_Head cmd_head_GetChannel = new CMD_Head(did, 0, 16,
                                IoCtrl.BytesIntPacket.packBytesInt(dev.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(cmd_head_GetChannel);
                    } else {
                        // Shared devices get 0 in place of the user ID.
                        CMD_Head cmd_head_GetChannel = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(dev.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(cmd_head_GetChannel);
                    }
                }
            }
        }
    };
    private String deviceType;

    /**
     * Holds the activity only through a WeakReference, so queued HTTP results and ticks do not
     * keep a destroyed activity reachable.
     */
    private final QrcodeHandler mHandler = new QrcodeHandler(this);
    /**
     * Seconds left before refresh is allowed; showQrcode resets it to REFRESH_TIME.
     */
    private int cnt = REFRESH_TIME;

    /**
     * Static, so it is shared by every instance. It is written on the encoding thread in
     * loadQrcode and read on the UI thread in showQrcode.
     */
    private static Bitmap qrcodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_qrcode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initToolbar();
        initView();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        Intent intent = getIntent();
        if (null != intent) {
            this.DID = intent.getStringExtra("_did");
            this.deviceId = intent.getStringExtra("deviceId");
            this.pwd = intent.getStringExtra("dev_pwd");
            this.access = intent.getIntExtra("access", 0);
            this.name = intent.getStringExtra("name");
            this.deviceType = getIntent().getStringExtra("deviceType");
            hostDevBean = OWN.own().getHost(DID);
            m_IpCamManager = IpCamManager.getInstance();
            // Without a manager or a host entry for the did, the screen closes at once and no sign
            // request is made.
            if (m_IpCamManager != null && hostDevBean != null) {
                m_IpCamManager.setIpCamInterFace(this);
                // GGGG types get connect model 94 here even when they are not P2P; only P2P
                // devices go on to connect.
                if (GGGGUtil.isGGGGType(deviceType)) {
                    m_IpCamManager.setconnectmodel(hostDevBean.did, 94);

                }
                if (DeviceTypeUtil.isP2pDevice(hostDevBean)) {

                    if (GGGGUtil.isGGGGType(deviceType)) {
                        m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
                    } else {
                        m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
                    }
                    // connect runs on TaskExecutor, off the UI thread.
                    TaskExecutor.getInstance().execute(() ->
                            m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw));
                }
                // The sign request is made for every device that passes the check above, P2P or
                // not.
                getSign();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check uses the host's stored dev_type, whereas onCreate checks the intent's
        // deviceType extra.
        if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {

            m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
        }
        if (hostDevBean != null && DeviceTypeUtil.isP2pDevice(hostDevBean)) {

            if (isBackground) {
                isBackground = false;
                if (GGGGUtil.isGGGGType(hostDevBean.dev_type)) {
                    m_IpCamManager.setconnectmodel(hostDevBean.did, 94);
                } else {
                    m_IpCamManager.setconnectmodel(hostDevBean.did, 126);
                }
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        m_IpCamManager.connect(hostDevBean.did, hostDevBean.pw);

                    }
                });

                // The loading dialog opened here is closed by handler when the next what == 2
                // message arrives for a P2P device.
                if (hostDevBean.online == 2) {
                    progress_dialog = new ProgressDialogMesg(this, 1, getText(R.string.dialog_loading).toString(), true);
                    progress_dialog.show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DeviceTypeUtil.isP2pDevice(hostDevBean)) {
            if (handler != null) {
                // Five seconds after pausing, if the app has left the foreground, it is marked as
                // background and a keep-alive is sent, so the next onResume reconnects.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppForegroundChecker.isForeground(getApplicationContext())) {
                            isBackground = true;
                            KeepAliveSender.send(m_IpCamManager, hostDevBean);
                        }
                    }
                }, 5 * 1000);
            }
        }
    }

    /**
     * The token, did, deviceId, access and a fresh timestamp are sent as strings. The reply goes
     * to mHandler with what 0; the first map carries the URL and the second carries the form
     * fields.
     */
    private void getSign() {
        time = System.currentTimeMillis();
        String token = Prefs.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("did", DID);
        params.put("deviceId", deviceId);
        params.put("access", String.valueOf(access));
        params.put("time", String.valueOf(time));

        Map<String, String> detailUrl = new HashMap<>();
        detailUrl.put("url", Power.Url.API_DEV_SHARE_SIGN_URL);
        HttpPostTask httpPostTask = new HttpPostTask(mHandler, req_qrcode_share);
        httpPostTask.execute(new Map[]{detailUrl, params});
    }

    @Override
    public void onConnect(P2p_Action_Response conn_resp) {
        if (null != conn_resp) {
            LogUtil2.print("-------onConnect");
            String did = conn_resp.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            // The connect result code becomes what, so handler acts only when it equals 2; no
            // payload is sent.
            msg.what = conn_resp.ret_Connect;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideo(P2p_Action_Response video_resp) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response cmdin_resp) {
        if (null != cmdin_resp) {
            LogUtil2.print("-------onCmdIn");
            Ret_Cmd cmdIn = cmdin_resp.ret_CmdIn;
            byte[] data = cmdIn.data;
            int[] ioCtrlType = cmdIn.ioCtrlType;
            String did = cmdin_resp.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            // Only the first ioCtrlType entry selects the message; the command bytes travel under
            // "resp".
            msg.what = ioCtrlType[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response cmdout_resp) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lsd) {

    }

    private void initView() {
        iv_qrcode = findViewById(R.id.iv_qrcode);
        btn_refresh_qrcode = findViewById(R.id.btn_refresh_qrcode);
        // Starts disabled; tickRunnable enables it only when a countdown runs out.
        btn_refresh_qrcode.setEnabled(false);
        btn_refresh_qrcode.setOnClickListener(this);
    }

    private void initToolbar() {

        TitleView titleView = this.findViewById(R.id.acDeviceShareQrcodeTitle);
        titleView.onData(R.string.share_device);
        titleView.onBack(v -> {
            // release runs before finish so that the static bitmap is recycled and the countdown
            // stops.
            release();
            finish();
        });
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refresh_qrcode) {
            getSign();
        }
    }

    @Override
    protected void onDestroy() {

        // Cancels any pending keepAliveRun so that no keep-alive is sent after the activity is
        // gone.
        if (DeviceTypeUtil.isP2pDevice(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        super.onDestroy();
        this.release();
        // Unregisters this activity from the singleton manager so that its callbacks stop.
        m_IpCamManager.removeIpCamInterFace(this);
    }

    private void release() {
        // The static bitmap is recycled only once; isRecycled guards against repeated release
        // calls, such as from back and then onDestroy.
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeBitmap.recycle();
        }
        mHandler.removeCallbacks(tickRunnable);
    }


    /**
     * When the app is in the foreground, it sends a 60 s keep-alive and reposts itself every
     * 55 s. When the app is not in the foreground, it sets isBackground so onResume reconnects, sends
     * through KeepAliveSender with 2, and stops looping.
     */
    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {

            if (AppForegroundChecker.isForeground(getApplicationContext())) {
                LogUtil2.print("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                handler.postDelayed(this, (ALIVE_VALUE - 5) * 1000L);
            } else {
                isBackground = true;
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
            }
        }
    };

    private static class QrcodeHandler extends Handler {

        private final WeakReference<DeviceShareQrcodeActivity> activityRef;

        public QrcodeHandler(DeviceShareQrcodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            DeviceShareQrcodeActivity activity = activityRef.get();
            // Returns early when the activity has been collected or the message is not the sign
            // reply.
            if (activity == null || 0 != msg.what) {
                return;
            }
            if (null != msg.obj) {
                Gson gson = new Gson();
                // The reply body is parsed as GsonResultBean<String>; status is compared as a
                // string, and on status "0" the data field holds the sign.
                GsonResultBean<String> resultBean = gson.fromJson(msg.obj.toString(), new TypeToken<GsonResultBean<String>>() {
                }.getType());
                if (resultBean != null) {
                    if ("0".equals(resultBean.getStatus())) {

                        String sign = resultBean.getData();
                        Log.i("QrShare", "-----activity.access" + activity.access);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("type", activity.deviceType);
                        jsonObject.addProperty("did", activity.DID);
                        jsonObject.addProperty("deviceId", activity.deviceId);
                        jsonObject.addProperty("access", activity.access);
                        jsonObject.addProperty("time", activity.time);
                        jsonObject.addProperty("masterId", OWN.own().getUserID());
                        jsonObject.addProperty("sign", sign);
                        jsonObject.addProperty("pwd", activity.pwd);
                        jsonObject.addProperty("name", activity.name);
                        String jsonStr = jsonObject.toString();
                        String encodestar = CryptoUtil.encrypt(jsonStr);
                        // When this check passes, the QR is encoded on a new thread, because
                        // synchronous encoding would block the UI.
                        if (!TextUtils.isEmpty(jsonStr)) {

                            new Thread(() -> loadQrcode(encodestar, activity)).start();
                        }

                    } else if ("-3".equals(resultBean.getStatus())) {

                        EventBus2.getInstance(activity).post(new Opera.CameraDisConnect());
                        HintDialog hintDialog = HintDialog.getInstance();
                        hintDialog.show(activity, activity.getString(R.string.dialog_hint),
                                activity.getString(R.string.the_token_overdue_invalid),
                                activity.getString(R.string.ok), v -> dismissTokenDialog(hintDialog, activity, v));
                    } else {
                        IoCtrl.showSharedDialog(activity, resultBean.getError());
                    }
                } else {
                    IoCtrl.showSharedDialog(activity, activity.getString(R.string.net_work_err));
                }
            } else {
                IoCtrl.showSharedDialog(activity, activity.getString(R.string.net_work_err));
            }
        }

        private static void dismissTokenDialog(HintDialog hintDialog, DeviceShareQrcodeActivity activity, View v) {

            hintDialog.dismiss();
            AppState.logout(activity);
        }

        private static void loadQrcode(String encodestar, DeviceShareQrcodeActivity activity) {
            Log.i("input_account", Thread.currentThread().getName() + "--aaaa name");
            // The QR is 200 dp square, converted to pixels for this activity, and drawn in black.
            qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(encodestar, BGAQRCodeUtil.dp2px(activity, 200.0F), Color.BLACK);
            if (null != qrcodeBitmap) {

                // UI changes must run on the main thread, so the display step is posted there.
                activity.runOnUiThread(() -> showQrcode(activity));
            }
        }

        private static void showQrcode(DeviceShareQrcodeActivity activity) {
            activity.iv_qrcode.setImageBitmap(qrcodeBitmap);
            activity.btn_refresh_qrcode.setEnabled(false);

            // Any running countdown is cancelled before the restart, so two ticks never overlap.
            activity.mHandler.removeCallbacks(activity.tickRunnable);
            activity.cnt = REFRESH_TIME;
            activity.mHandler.postDelayed(activity.tickRunnable, 1000);
        }
    }

    /**
     * Posted on mHandler once a second. Starting from cnt = 300, the first tick makes it 299 and
     * labels the button "(299s)". The 300th tick brings cnt to 0, so the button is enabled, its
     * label is reset and cnt returns to 300.
     */
    private final Runnable tickRunnable = new Runnable() {
        public void run() {
            cnt--;
            if (cnt > 0) {
                mHandler.postDelayed(this, 1000);
                btn_refresh_qrcode.setText(getText(R.string.share_code_refresh) + "(" + cnt + "s)");
            } else {
                mHandler.removeCallbacks(this);
                btn_refresh_qrcode.setEnabled(true);
                btn_refresh_qrcode.setText(getText(R.string.share_code_refresh));
                cnt = REFRESH_TIME;
            }
        }
    };
}
