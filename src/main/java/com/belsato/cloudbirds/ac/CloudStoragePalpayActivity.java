/*
 * Hosts a web payment page for a camera's cloud storage plan in a WebView and turns the page's
 * JavaScript callbacks into camera commands. The camera record is looked up in OWN by the did
 * passed in the Intent. When DeviceTypeUtil reports the camera as power-saving, the activity
 * registers itself as the IpCamManager listener, connects, and keeps the device awake with a
 * repeating keep-alive. Connection and command replies arrive through onConnect and onCmdIn, are
 * packed into Messages and handled on the main-thread handler, which updates the record's online
 * field. The page drives the rest through PayJsInterface: plan changes and payment results send
 * switch or status commands when the camera is online and post a list refresh, and a payment
 * result closes the activity.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.old.CustomWebView;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.box.AdManager;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.AppState;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;

/**
 * 打开paypal 界面
 */
public class CloudStoragePalpayActivity extends AppCompatActivity implements IpCamInterFace {
    private CustomWebView mWebView;
    /**
     * did, deviceType and loadUrl come from Intent extras in onCreate; loadUrl is later
     * overwritten with every https URL the page navigates to.
     */
    private String did = null;
    private String loadUrl = null;
    private String deviceType;
    private ProgressDialogMesg progress_dialog = null;
    private IpCamManager manager = null;
    /**
     * Camera record for did; onCreate closes the activity when it is null.
     */
    CameraMate bean;
    /**
     * Keep-alive window sent to the device, in seconds; keepAliveRun repeats 5 s before it runs
     * out.
     */
    private final int ALIVE_VALUE = 60;//s
    /**
     * isLoadPay is set when the page hands over a payment URL and cleared once a result arrives;
     * isPayfail records whether the last result was a cancel or a failure.
     */
    boolean isLoadPay = false;
    boolean isPayfail = false;
    /**
     * Set by the delayed check in onPause only when the whole app has gone to the background, and
     * consumed by onResume to reconnect a power-saving camera.
     */
    private boolean isBackground = false;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main looper; listener callbacks post here so record and dialog changes happen on the UI
     * thread. msg.what holds either a connect result code or an ioctl type, so both share one
     * switch.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] btResp = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            // Messages for a did that has no record are dropped.
            CameraMate bean = OWN.own().getHost(did);
            if (bean == null) {
                return;
            }

            switch (msg.what) {
                // connect result
                case 2:
                    // Power-saving cameras count as online (2) as soon as they connect; others are
                    // only marked 1 until the login reply confirms them.
                    if (DeviceTypeUtil.isPowerSaving(bean)) {
                        LogUtil2.log("---云存储连接成功");
                        bean.online = 2;
                    } else {
                        bean.online = 1;
                    }
                    // The keep-alive loop is removed before it is posted, so repeated connect
                    // results never run two loops at once.
                    if (DeviceTypeUtil.isPowerSaving(bean)) {
                        handler.removeCallbacks(keepAliveRun);
                        handler.post(keepAliveRun);

                        if (progress_dialog != null) {
                            progress_dialog.dismiss();
                            progress_dialog = null;
                        }
                    } else {
                        // Login packs the camera password with the user ID, or with 0 for a shared
                        // device.
                        if (!bean.isShareDevice) {
                            CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(bean.pw.getBytes(), OWN.own().getUserID()));
                            manager.sendCmd(cmd_head);
                        } else {
                            CMD_Head cmd_head = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(bean.pw.getBytes(), 0));
                            manager.sendCmd(cmd_head);
                        }
                    }
                    break;
                // login reply
                case 16:
                    // A zero result means the login succeeded; any other value leaves online at 1.
                    int ret = ByteUtil.toInt(btResp, 0);
                    if (ret == 0) {
                        bean.online = 2;
                    }
                    break;
                // cloud switch set reply
                case 39204:
                    LogUtil2.log("---设置云存储开关回调:");

                    // btResp is null for connect messages, so it is checked before the result int
                    // is read.
                    if (btResp != null) {
                        int result = ByteUtil.toInt(btResp, 0);
                        LogUtil2.log("---设置云存储开关回调:" + result);
                        if (result == 0) {
                            IoCtrl.showSharedDialog(CloudStoragePalpayActivity.this, getString(R.string.host_setting_success));
                        }
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        // Missing extras leave did null, and the host lookup then decides whether the page opens.
        Intent intent = getIntent();
        if (intent != null) {
            this.did = intent.getStringExtra("did");
            this.deviceType = intent.getStringExtra("deviceType");
            this.loadUrl = intent.getStringExtra("palpay_url");
        }
        this.bean = OWN.own().getHost(did);
        // Without a camera record there is nothing to pay for, so the activity closes before any
        // view is set up.
        if (bean == null) {
            finish();
            return;
        }
        AppState.currentDid = did;
        this.manager = IpCamManager.getInstance();
        TitleView title = (TitleView) findViewById(R.id.acCloudStorageTitle);
        title.onData(R.string.cloud_storage_title, true, true);
        title.onBack(v -> {
            back();
        });
        title.onClose(this);
        mWebView = (CustomWebView) findViewById(R.id.web_pay);
        // Exposes PayJsInterface to the page as window.webkit; its methods run on a WebView
        // background thread, which is why the UI work inside them goes through runOnUiThread.
        mWebView.addJavascriptInterface(new PayJsInterface(), "webkit");
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);

        settings.setSavePassword(false);
        // No cache, no file access and no saved passwords: each visit fetches the payment page
        // fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        mWebView.setVerticalScrollbarOverlay(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new PayWebViewClient());
        createUrl();
        // Only power-saving cameras are connected here and get this activity as listener;
        // onDestroy unregisters under the same check.
        if (DeviceTypeUtil.isPowerSaving(bean)) {
            manager.setIpCamInterFace(this);
            manager.setconnectmodel(bean.did, 126);
            manager.connect(bean.did, bean.pw);
        }

    }

    /**
     * Loads the URL passed in the palpay_url extra.
     */
    private void createUrl() {
        Prefs.getString("token", "");
        NetworkUtil2.encode(CryptoUtil.encrypt(did));
        Log.i("url", "----gp 云存储地址:" + loadUrl);
        mWebView.loadUrl(loadUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // A loading dialog is shown on each resume unless one is already up; onPageFinished
        // dismisses it.
        if (progress_dialog == null) {
            progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), true);
            progress_dialog.show();
        }
        if (bean != null) {
            // After a return from the background the power-saving camera may have gone to sleep,
            // so it is reconnected off the main thread through TaskExecutor.
            if (DeviceTypeUtil.isPowerSaving(bean) && isBackground) {
                this.isBackground = false;
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        manager.connect(bean.did, bean.pw);
                    }
                });
                // When the record still says online, the plain loading dialog is replaced by the
                // variant built with the extra int argument 1.
                if (bean.online == 2) {
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                    }
                    progress_dialog = new ProgressDialogMesg(CloudStoragePalpayActivity.this, 1, CloudStoragePalpayActivity.this.getText(R.string.dialog_loading).toString(), true);
                    progress_dialog.show();
                }
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // The 5 s delay lets a brief switch to another screen pass without stopping the
        // keep-alive; only if AppForegroundChecker still reports the app in the background is the
        // loop stopped and KeepAliveSender called once.
        if (DeviceTypeUtil.isPowerSaving(bean)) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean isBackgrounder = AppForegroundChecker.isBackground(CloudStoragePalpayActivity.this.getApplicationContext());
                        if (isBackgrounder) {
                            CloudStoragePalpayActivity.this.isBackground = true;
                            handler.removeCallbacks(keepAliveRun);
                            KeepAliveSender.send(manager, bean);
                        }
                    }
                }, 5000);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews detaches child views before destroy; errors from destroy are caught so
        // the rest of the teardown still runs.
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            mWebView = null;
        }
        // removeCallbacksAndMessages(null) also drops pending delayed onPause checks and queued
        // listener messages, so none reach a destroyed activity.
        if (DeviceTypeUtil.isPowerSaving(bean)) {
            if (handler != null) {
                if (keepAliveRun != null) {
                    handler.removeCallbacks(keepAliveRun);
                }
                handler.removeCallbacksAndMessages(null);
            }
            manager.removeIpCamInterFace(this);
        }
    }

    /**
     * Sends a 60 s keep-alive and reschedules itself every 55 s (60 * 1000 - 5000 ms), so each
     * request lands before the previous window closes. It keeps running until onPause's background
     * check or onDestroy removes it.
     */
    Runnable keepAliveRun = new Runnable() {

        @Override
        public void run() {
            LogUtil2.log("-----云存储界面，下发60s保活指令");
            manager.sendCmd(CMDUtil.deviceKeepAliveReq(bean.did, ALIVE_VALUE));
            handler.postDelayed(this, ALIVE_VALUE * 1000 - 5000);
        }
    };


    /**
     * Walks the WebView history first, so a multi-step payment flow can be stepped back, and
     * closes the activity only at the first page. The title back button and the system back key
     * both use it.
     */
    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onConnect(P2p_Action_Response resp) {
        // The connect result code itself becomes msg.what; a result of 2 reaches the connect case
        // in handleMessage, and any other value is ignored there.
        if (resp != null) {
            LogUtil2.log("-----云存储页面onConnect");

            String did = resp.did;
            int ret = resp.ret_Connect;

            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);

            Message msg = handler.obtainMessage();
            msg.what = ret;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response resp) {
        if (resp != null) {
            LogUtil2.log("-----云存储页面onCmdIn");

            // Only the first ioctl type is used as msg.what; the payload goes into the bundle for
            // handleMessage to parse.
            Ret_Cmd cmdIn = resp.ret_CmdIn;
            byte[] btResp = cmdIn.data;
            int[] i = cmdIn.ioCtrlType;
            String did = resp.did;

            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", btResp);

            Message msg = handler.obtainMessage();
            msg.what = i[0];
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response resp) {

    }

    @Override
    public void onVideo(P2p_Action_Response resp) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Nulling the dialog lets onResume or reloadUrl create a new one later.
            if (progress_dialog != null) {
                progress_dialog.dismiss();
                progress_dialog = null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // https links load in this same WebView and are remembered in loadUrl; any other
            // scheme is consumed by returning true, so the WebView does not navigate to it.
            if (url.startsWith("https")) {
                LogUtil2.log("-----CloudStoragePalpayActivity shouldOverrideUrlLoading url:" + url);
                loadUrl = url;
                webView.loadUrl(url);
                return true;
            }

            return true;
        }

    }


    public class PayJsInterface {

        /**
         * 云存储开通成功
         */
        @JavascriptInterface
        public void getSuitOk() {
            Log.i("BelsaTo", "-----H5调用getSuitOk");

            // Called when the page reports that a plan was opened: sends the buffer from
            // SMsgIoctrlGetCloudStatusReq.createBuff(0, 0) as command 33144, sets the record's
            // cloudSwitch to 1 and cloudstatus to "0" locally, then posts a camera list refresh.
            byte[] mytest = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
            CMD_Head cmd_head = new CMD_Head(did, 0, 33144, mytest);
            IpCamManager.getInstance().sendCmd(cmd_head);
            if (bean != null) {
                bean.cloudSwitch = 1;
                bean.cloudstatus = "0";
            }
            EventBus2.with(CloudStoragePalpayActivity.this).post(new Opera.CameraListRefresh());

        }

        @JavascriptInterface
        public void onError(int value) {
            Log.i("BelsaTo", "onError:" + value);
            // Any error code shows the same token-expired hint, and the dialog needs the UI
            // thread.
            runOnUiThread(this::showTokenInvalid);

        }

        private void showTokenInvalid() {
            // The disconnect event is posted before the dialog appears; confirming the dialog
            // hands off to AppState.onTokenInvalid.
            EventBus2.with(CloudStoragePalpayActivity.this).post(new Opera.CameraDisConnect());
            HintDialog dialog = HintDialog.getInstance();
            dialog.show(CloudStoragePalpayActivity.this, getText(R.string.dialog_hint).toString(),
                    getString(R.string.the_token_overdue_invalid)
                    , getString(R.string.recode_setting_off), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AppState.onTokenInvalid(CloudStoragePalpayActivity.this);
                        }
                    });
        }

        /**
         * Called by the page when the cloud plan state changes.
         */
        @JavascriptInterface
        public void changeSuit(String did, String state, String ctype) {

            LogUtil2.log("-----h5 调用changeSuit,did:" + did + ",state:" + state + ",ctype:" + ctype);
            // The page sends the did encoded and encrypted, the reverse of
            // NetworkUtil2.encode(CryptoUtil.encrypt(...)); the decrypted value replaces the
            // parameter and is the target of the switch command.
            did = CryptoUtil.decrypt(NetworkUtil2.decode(did));
            LogUtil2.log("---解密网关:" + did);
            if (bean != null) {

                // Only ctype "0" changes the switch; for other types, only the ad update below
                // runs.
                if (ctype.equals("0")) {
                    LogUtil2.log("---更新状态:" + did + ",当前状态:" + bean.online);
                    // state must be a decimal integer, or parseInt throws. The record keeps the
                    // raw value, but the command carries 1 only for 1: state "2" stores
                    // cloudSwitch 2 and sends 0.
                    int value = Integer.parseInt(state);
                    bean.cloudSwitch = value;
                    // The command is sent only while the camera is online (2); otherwise only the
                    // local record changes.
                    if (bean.online == 2) {

                        LogUtil2.log("---发送开关指令," + value);
                        byte[] b = IoCtrl.IntPacket24.packIntZeros(value == 1 ? 1 : 0);
                        CMD_Head cmd_head = new CMD_Head(did, 0, 39203, b);
                        LogUtil2.log("---发送开关指令,结果:" + manager.sendCmd(cmd_head));

                    }
                }
                AdManager.getInstance().update();
            }


        }

        @JavascriptInterface
        public void paypalNative(String url) {
            LogUtil2.log("-----h5 调用paypalNative：" + url);
            // Shows the loading dialog on the UI thread when the page starts a payment.
            runOnUiThread(() -> reloadUrl(url));


        }

        /**
         * Uses the dialog constructor with a trailing 20 and marks a payment load as in progress.
         */
        private void reloadUrl(String url) {
            LogUtil2.log("-----重新加载url：" + url);
            if (progress_dialog == null) {
                progress_dialog = new ProgressDialogMesg(CloudStoragePalpayActivity.this, getString(R.string.dialog_loading), true, 20);
                progress_dialog.show();
            }
            isLoadPay = true;
        }

        @JavascriptInterface
        public void paypalSusNative(String result) {
            LogUtil2.log("-----h5 调用paypalSusNative：" + result);
            runOnUiThread(() -> onPayResult(result));

        }

        /**
         * Result "0" is success, "1" is a cancel, and any other string is a failure. Each branch
         * shows its message, and then isLoadPay is cleared, a list refresh is posted and the
         * activity closes.
         */
        private void onPayResult(String result) {
            switch (result) {
                case "0":
                    //支付成功
                    isPayfail = false;
                    IoCtrl.showSharedDialog(CloudStoragePalpayActivity.this, getString(R.string.payment_success));

                    // A power-saving camera has its switch turned on directly, but only while
                    // online; other cameras are sent the cloud-status buffer as command 33144
                    // instead.
                    if (DeviceTypeUtil.isPowerSaving(bean)) {
                        if (bean.online == 2) {
                            byte[] b = IoCtrl.IntPacket24.packIntZeros(1);
                            CMD_Head cmd_head = new CMD_Head(did, 0, 39203, b);
                            LogUtil2.log("---发送开关指令,结果:" + manager.sendCmd(cmd_head));
                        }
                    } else {
                        byte[] mytest = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
                        CMD_Head cmd_head = new CMD_Head(did, 0, 33144, mytest);
                        IpCamManager.getInstance().sendCmd(cmd_head);
                    }
                    break;
                case "1":
                    //取消支付
                    isPayfail = true;
                    IoCtrl.showSharedDialog(CloudStoragePalpayActivity.this, getString(R.string.for_cancellation));

                    break;
                default:
                    //支付失败
                    isPayfail = true;
                    IoCtrl.showSharedDialog(CloudStoragePalpayActivity.this, getString(R.string.payment_failure));
                    break;


            }
            isLoadPay = false;
            EventBus2.with(CloudStoragePalpayActivity.this).post(new Opera.CameraListRefresh());
            finish();


        }
    }


}
