/*
 * Hosts the cloud-storage purchase page for one camera in a WebView and connects that page to
 * native WeChat and Alipay payment and to the camera's P2P session. onCreate resolves the device
 * from the intent's did, builds the page address with an encrypted did and the login token, starts
 * a P2P connection and loads the page. JsBridge methods called by page JavaScript and the
 * PayWebViewClient URL hooks start payments and set flags such as isgop, isWXPlay and
 * isAlipayPlay, and they store alipayData. onResume and the EventBus handlers read those flags
 * back and call the page's getOrderStateHandle once a payment returns. P2P callbacks arrive
 * through IpCamInterFace, are repacked as Messages for handler, and handler logs in, marks the
 * device online and keeps power-saving devices alive.
 */
package com.belsato.cloudbirds.ac;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.p2p.P2pConfig;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.old.CustomWebView;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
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
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云存储套餐购买页面，承载 H5 页面并处理微信、支付宝支付
 */

public class CloudStorageActivity extends AppCompatActivity implements IpCamInterFace {
    /**
     * WeChat API handle created and registered in onCreate; used both to check that WeChat is
     * present and to send PayReq.
     */
    private IWXAPI api;
    private WebView alipayWebView;
    /**
     * Payload the page hands over through tellParamHandle; it is pasted verbatim as the argument
     * of the page's getOrderStateHandle, so it must be valid JavaScript such as a JSON literal,
     * and it is reset to "" after each use.
     */
    private String alipayData;

    /**
     * Device id from the intent; onConnect and onCmdIn compare incoming responses against it, so
     * only this device's traffic reaches handler.
     */
    private String did = null;
    /**
     * Origin tag from the intent; when it equals "liveReal", onDestroy skips its keep-alive send.
     * It may be null, which the equals call tolerates.
     */
    private String from = "";
    private String url = null;
    private CustomWebView mWebView;
    /**
     * Device record for did, looked up once in onCreate; the payment paths read its online field
     * (2 after login) to decide whether a switch command can be sent now.
     */
    CameraMate bean;
    /**
     * Loading dialog shown by onResume; null means none is showing, so every dismiss also nulls it
     * to let the next onResume create a new one.
     */
    private ProgressDialogMesg progress_dialog = null;

    private String deviceType;
    private String market = "0";

    private IpCamManager manager = null;
    /**
     * Passed to each keep-alive request, which the log calls a 60 s keep-alive; keepAliveRun
     * reposts every 55 s, so each request is renewed 5 s before the previous period ends.
     */
    private final int ALIVE_VALUE = 60;

    /**
     * Set when the app was found in the background by onPause's delayed check or by keepAliveRun;
     * onResume then reconnects power-saving devices and keepAliveRun clears it.
     */
    private boolean isBackground = false;

    /**
     * Set just before control leaves for WeChat or Alipay, so the following onResume clears it and
     * does not show the loading dialog.
     */
    private boolean isgop = false;
    /**
     * Set by onRealFinish when a payment finishes while the device is not online; the next connect
     * success in handler sends the cloud command and clears it.
     */
    private boolean isWXPayCloud = false;
    /**
     * Static, so it is shared by every instance of this screen; onCreate resets it, and when true
     * onResume skips the loading dialog once and clears it.
     */
    public static boolean CALL_END;
    /**
     * Set when an Alipay URL is intercepted; onPaymentNotice uses it to pick the delayed call that
     * passes alipayData, and onResume shows no loading dialog while it is set.
     */
    private boolean isAlipayPlay = false;
    /**
     * Set when WeChat is launched; onResume keeps it set until the suit page is shown and
     * alipayData is non-empty, then reports to the page once.
     */
    private boolean isWXPlay = false;
    /**
     * Set by the page through payResultPage; while set, back and outHandle hand the back action to
     * the page or to WebView history.
     */
    private boolean isOrderResultsWeb = false;
    /**
     * The first back press with no WebView history asks the page to handle it; the second calls
     * backAppHome and finishes.
     */
    private boolean firstBackHome = true;
    /**
     * Receives the Messages built in onConnect and onCmdIn, where what is the connect result or
     * the command type and the bundle carries "did" and "resp"; it also runs keepAliveRun and
     * onPause's delayed check.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] respData = bundle.getByteArray("resp");
            String did = bundle.getString("did");

            // Messages whose did has no record in OWN are dropped before any case runs.
            CameraMate host = OWN.own().getHost(did);
            if (host == null) return;

            switch (msg.what) {
                // A zero int read at offset 0 of the reply shows the success dialog; any other
                // value, or a null reply, is only logged.
                case 39204://支付成功设置云存储开关回调
                    LogUtil2.log("---设置云存储开关回调:");
                    if (respData != null) {
                        int result = ByteUtil.toInt(respData, 0);
                        LogUtil2.log("---设置云存储开关回调:" + result);
                        if (result == 0) {
                            IoCtrl.showSharedDialog(CloudStorageActivity.this, getString(R.string.host_setting_success));

                        }
                    }
                    break;
                case 16: //云存储ok
                    LogUtil2.log(" 云存储 IOCTRL_DEV_LOGIN：" + did);
                    // Reply to the type-16 login command that case 2 sends; a zero result marks
                    // the host online (2), which changeSuit and the Alipay success path require
                    // before sending command 39203.
                    if (ByteUtil.toInt(respData, 0) == 0)
                        host.online = 2;
                    break;
                // what here is the connect result from onConnect. Power-saving devices are marked
                // online at once and start the keep-alive chain; other devices must first log in,
                // and only the login reply in case 16 marks them online.
                case 2://连接成功
                    if (DeviceTypeUtil.isPowerSaving(host)) {
                        LogUtil2.log("---云存储连接成功");
                        host.online = 2;
                    }
                    if (DeviceTypeUtil.isPowerSaving(host)) {//为省电模式设备一次性登录
                        // Removing before posting keeps a single keep-alive chain even when the
                        // connection succeeds more than once.
                        if (handler != null && keepAliveRun != null) {
                            handler.removeCallbacks(keepAliveRun);
                            handler.post(keepAliveRun);
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                        }
                    } else {
                        // 登录 必须 IOCTRL_DEV_LOGIN 指令
                        if (!host.isShareDevice) {
                            // An owned device's password is packed with the user id, while a
                            // shared device's password is packed with 0 in the user-id slot.
                            CMD_Head h = new CMD_Head(did
                                    , 0, 16
                                    , IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), OWN.own().getUserID()));
                            manager.sendCmd(h);
                        } else {

                            CMD_Head h = new CMD_Head(did
                                    , 0, 16
                                    , IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), 0));

                            manager.sendCmd(h);
                        }
                    }
                    // Completes a payment that finished while the device was offline: the cloud
                    // command waits for this connect success and is sent once.
                    if (isWXPayCloud){
                        sendInstructWX();
                        isWXPayCloud = false;
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Finishes at once when the intent's did has no known device, so nothing else in onCreate
     * runs. Otherwise it publishes did and device type to AppState, registers for P2P and EventBus
     * callbacks, configures the WebView and loads the page. createUrl must run before loadUrl
     * because it fills url; connect runs in between so the P2P session starts while the page
     * loads.
     */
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

        // The same app id string is used to create the handle and to register it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        Intent i = getIntent();
        if (i != null) {
            did = i.getStringExtra("did");
            deviceType = i.getStringExtra("deviceType");
            // A missing "market" extra yields null, which is reset to "0" so the page URL never
            // carries "null" for it.
            market = i.getStringExtra("market");
            from = i.getStringExtra("from");
            if (market == null) {
                market = "0";
            }
        }

        bean = OWN.own().getHost(did);
        if (bean == null) {
            finish();
            return;
        }

        AppState.currentDid = did;
        AppState.currentDevType = bean.dev_type;

        manager = IpCamManager.getInstance();
        manager.setIpCamInterFace(this);
        EventBus2.with(this).register(this);

        TitleView title = findViewById(R.id.acCloudStorageTitle);
        title.onData(getString(R.string.cloud_storage_title));
        title.onBack(v -> back());

        mWebView = findViewById(R.id.web_pay);
        // Page JavaScript reaches JsBridge under the name "webkit"; its methods run on a WebView
        // background thread, which is why the ones that touch the WebView go through
        // runOnUiThread.
        mWebView.addJavascriptInterface(new JsBridge(), "webkit");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        mWebView.setVerticalScrollbarOverlay(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new PayWebViewClient());
        createUrl();
        connect();
        mWebView.loadUrl(url);
        // Cleared here so a value left over from an earlier instance does not make the first
        // onResume skip the loading dialog.
        CALL_END = false;
    }

    /**
     * Builds the purchase page address from the shared base URL. isShare is 1 for any nonzero
     * access; did is encrypted and then encoded, the reverse of what changeSuit does, while the
     * other values are appended as they are. For example, access 2 with Alipay present gives
     * "&isShare=1" and "&isInstallAlipay=1". The log line prints only the base address, not the
     * token.
     */
    private void createUrl() {
        int isShare = bean.access != 0 ? 1 : 0;
        String token = Prefs.getString("token", "");
        String did1 = NetworkUtil2.encode(CryptoUtil.encrypt(did));
        int isInstallAlipay = checkAliPayInstalled(this) ? 1 : 0;
        url = Power.Url.API_SHARE_CLOUD_BUY +
                "?token=" + token +
                "&did=" + did1 +
                "&devType=" + deviceType +
                "&appkey=" + getPackageName() +
                "&isShare=" + isShare +
                "&market=" + market +
                "&isInstallAlipay=" + isInstallAlipay +
                "";
        Log.i("url", "----" + Power.Url.API_SHARE_CLOUD_BUY);
    }

    /**
     * Creates the P2P API for did only when none exists. It connects when the API was just created
     * or the device is power-saving, so an always-on device's existing session is reused without
     * reconnecting. The device type chooses connect model 94 or 126, and the result arrives later
     * through onConnect.
     */
    private void connect() {
        boolean isInit = false;
        if (manager.getP2pApi(did) == null) {
            P2pConfig p2pApi = new P2pConfig();
            manager.initP2PApi(did, p2pApi);
            isInit = true;
        }
        if (DeviceTypeUtil.isPowerSaving(bean) || isInit) {
            if (GGGGUtil.isGGGGType(bean.dev_type)) {
                manager.setconnectmodel(did, 94);
            } else
                manager.setconnectmodel(did, 126);

            manager.connect(did, bean.pw);
        }
    }

    /**
     * When the device is not online, the cloud command is deferred through isWXPayCloud to the
     * next connect success; when it is online, nothing is done here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealFinish(Opera.RealFinish event) {
        if (bean != null){
            LogUtil2.log("---收到云存储支付成功回调 ："+bean.online);
            if (bean.online != 2){//离线发送指令
                isWXPayCloud = true;
            }
        }
    }
    /**
     * For Alipay, waits 1000 ms and then passes alipayData to the page, so a payload "{\"a\":1}"
     * becomes javascript:getOrderStateHandle({"a":1}), and clears the flag and the data. Any other
     * case calls the page at once with no argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotice(Opera.PaymentNotice event) {
        if (isAlipayPlay) {//支付宝支付
            runOnUIDelay(() -> {
                String data = alipayData;
                mWebView.loadUrl("javascript:getOrderStateHandle(" + data + ")");
                isAlipayPlay = false;
                alipayData = "";
                LogUtil2.log("支付宝支付通知: getOrderStateHandle");
            }, 1000);
        } else {//微信支付
            mWebView.loadUrl("javascript:getOrderStateHandle()");
            LogUtil2.log("微信支付通知: getOrderStateHandle");
        }
    }

    /**
     * Runs after each return from WeChat, Alipay or other screens. An Alipay h5pay page left in
     * the WebView is stepped back from so the purchase page shows again. Power-saving devices
     * found in the background are reconnected, and a pending WeChat return is reported to the suit
     * page after 1000 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        String url = mWebView.getUrl();
        if (url.contains("https://mclient.alipay.com/h5pay") && mWebView.canGoBack()) {
            mWebView.goBack();
        }
        // Returning from a call or a payment skips the loading dialog once; a normal resume shows
        // it unless one is already up or an Alipay payment is in flight.
        if (CALL_END || isgop) {
            CALL_END = false;
            isgop = false;
        } else {
            if (progress_dialog == null && !isAlipayPlay) {
                progress_dialog = new ProgressDialogMesg(this
                        , getString(R.string.dialog_loading)
                        , true);
                progress_dialog.show();
            }
        }

        if (bean != null && DeviceTypeUtil.isPowerSaving(bean) && isBackground) connect();
        if (isWXPlay){
            // Needs both the suit page and a payload; while either is missing, isWXPlay stays set
            // and the check repeats on later resumes.
            if (mWebView.getUrl().contains("cloudstorge/suit") && !TextUtils.isEmpty(alipayData)){
                isWXPlay = false;
                runOnUIDelay(() -> {
                    String data = alipayData;
                    mWebView.loadUrl("javascript:getOrderStateHandle(" + data + ")");
                    LogUtil2.log("自动续费通知: getOrderStateHandle:"+ alipayData);
                    alipayData = "";
                }, 1000);
            }
        }
    }

    /**
     * Only power-saving devices get the background check. Five seconds after pausing, if the whole
     * app is still in the background, it marks isBackground and sends a keep-alive. The Runnable
     * is anonymous, so only removeCallbacksAndMessages in onDestroy can drop it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // 为省电模式时候，需要在退出的时候需要发送保活指令
        if (!DeviceTypeUtil.isPowerSaving(bean)) return;

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppForegroundChecker.isBackground(getApplicationContext())) {
                        LogUtil2.log("云存储 onPause");
                        isBackground = true;
                        KeepAliveSender.send(manager, bean);
                    }
                }
            }, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                // Errors from destroy are only printed so the rest of the teardown still runs.
                mWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mWebView = null;
        }

        EventBus2.with(this).unregister(this);
        // Drops the keep-alive check onPause may still have pending.
        handler.removeCallbacksAndMessages(null);
        // Runs off the main thread. For power-saving devices it sends the two-argument keep-alive
        // unless the screen was opened from "liveReal"; the removeCallbacks call finds nothing
        // because the line above already cleared the handler.
        TaskExecutor.getInstance().execute(() -> {
            if (bean != null && DeviceTypeUtil.isPowerSaving(bean)) {

                if (handler != null && keepAliveRun != null) {
                    handler.removeCallbacks(keepAliveRun);
                }

                LogUtil2.log("----云存储,f下发保活2s指令 " + from);
                if (!"liveReal".equals(from)) {
                    KeepAliveSender.send(manager, bean, 2);
                }
            }
        });
        // Stops P2P callbacks to this screen; any Message already queued was dropped with the rest
        // of the handler's queue.
        manager.removeIpCamInterFace(this);
    }

    /**
     * Tried in this order: the order-results page lets the page handle back; otherwise WebView
     * history is used; with no history, the first press asks the page and the second calls
     * backAppHome and closes. For example, on the first page with no history, press one calls
     * goBackHandle and press two finishes.
     */
    private void back() {
        if (isOrderResultsWeb) {//订单结果页
            mWebView.loadUrl("javascript:goBackHandle()");
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {//点击返回键回首页
            if (firstBackHome) {
                mWebView.loadUrl("javascript:goBackHandle()");
                firstBackHome = false;
            } else {//第二次点击返回键，直接回去
                mWebView.loadUrl("javascript:backAppHome()");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Ignores null and UDP-back responses and responses for other devices; the connect result
     * becomes the message type with a null reply, which case 2 does not read.
     */
    @Override
    public void onConnect(P2p_Action_Response response) {
        if (response == null || response.isUdpBack || !response.did.equals(did)) return;

        LogUtil2.log("-----云存储页面onConnect");

        String did = response.did;
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        bundle.putByteArray("resp", null);
        Message msg = handler.obtainMessage();
        msg.what = response.ret_Connect;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        if (response == null) return;

        Ret_Cmd ret_CmdIn = response.ret_CmdIn;
        byte[] resp = ret_CmdIn.data;
        int[] msgType = ret_CmdIn.ioCtrlType;

        // Only null responses are screened above, so ret_CmdIn is read before this device filter;
        // only the first entry of ioCtrlType becomes the message type.
        if (!did.equals(response.did)) return;
        LogUtil2.log("-----云存储页面onCmdIn");

        String did = response.did;
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        bundle.putByteArray("resp", resp);
        Message msg = handler.obtainMessage();
        msg.what = msgType[0];
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    /**
     * Returns true when the WeChat SDK reports WeChat installed, or, failing that, when a scan of
     * installed packages finds the WeChat package name; only presence is checked.
     */
    private boolean isWxAppInstalledAndSupported(Context context) {
        if (!api.isWXAppInstalled()) {
            // 微信未安装。
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo info = packageInfos.get(i);
                    if (info.packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Exposed to the page as "webkit"; every method tagged JavascriptInterface is callable from
     * page script and shares this activity's flags and fields.
     */
    public class JsBridge {

        /**
         * Builds a WeChat PayReq from the fields the page supplies and stores mallOrderNo under
         * "mall_order_no", the key the Alipay path also uses. isgop and isWXPlay are set first so
         * the coming onResume skips the loader and reports back to the page. Without WeChat a hint
         * dialog appears whose button only dismisses it.
         */
        @JavascriptInterface
        public void wxPayNative(
                String appId,
                String partnerId,
                String prepayId,
                String nonceStr,
                String timeStamp,
                String packageValue,
                String sign,
                String mallOrderNo) {
            if (isWxAppInstalledAndSupported(CloudStorageActivity.this)) {
                isgop = true;
                isWXPlay = true;
                PayReq payReq = new PayReq();
                payReq.appId = appId;
                payReq.partnerId = partnerId;
                payReq.prepayId = prepayId;
                payReq.nonceStr = nonceStr;
                payReq.timeStamp = timeStamp;
                payReq.packageValue = packageValue;
                payReq.sign = sign;
                api.sendReq(payReq);
                Prefs.putString("mall_order_no", mallOrderNo);
            }else {
                HintDialog hintDialog = HintDialog.getInstance();
                hintDialog.show(CloudStorageActivity.this, getString(R.string.dialog_hint)
                        , getString(R.string.wechat_not_install)
                        , getString(R.string.recode_setting_off)
                        , view -> hintDialog.dismiss());
            }
        }

        /**
         * Called after a plan is bought. It sends command 33144 with a zeroed status request
         * whatever the online state is, and it records cloudSwitch 1 and cloudstatus "0" locally.
         * It then posts RealFinish, which defers the command to the next connect when offline,
         * refreshes the ads state and reloads the page on the UI thread.
         */
        @JavascriptInterface
        public void getSuitOk() {
            Log.i("BelsaTo", "getSuitOk");
            byte[] data = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
            CMD_Head l = new CMD_Head(did
                    , 0
                    , 33144, data);
            IpCamManager.getInstance().sendCmd(l);
            if (bean != null) {
                bean.cloudSwitch = 1;
                bean.cloudstatus = "0";
            }
            EventBus2.with(CloudStorageActivity.this).post(new Opera.RealFinish());
            AdManager.getInstance().update();

            runOnUiThread(this::reloadWebView);
        }

        private void reloadWebView() {
            mWebView.reload();
        }


        /**
         * The error code is only logged; any value leads to the token-invalid dialog.
         */
        @JavascriptInterface
        public void onError(int i) {
            Log.i("BelsaTo", "onError:" + i);
            runOnUiThread(this::showTokenInvalidDialog);
        }

        /**
         * token 失效：通知断开摄像头连接并弹出提示
         */
        private void showTokenInvalidDialog() {
            EventBus2.with(CloudStorageActivity.this).post(new Opera.CameraDisConnect());
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.show(CloudStorageActivity.this
                    , getText(R.string.dialog_hint).toString()
                    , getString(R.string.the_token_overdue_invalid)
                    , getString(R.string.ok)
                    , new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before AppState handles the invalid token.
                            hintDialog.dismiss();
                            AppState.onTokenInvalid(CloudStorageActivity.this);
                        }
                    });
        }

        /**
         * The page sends did in the encoded, encrypted form that createUrl produced; decoding then
         * decrypting recovers it, and that recovered id, not this screen's did, is the command
         * target.
         */
        @JavascriptInterface
        public void changeSuit(String did, String state, String ctype) {
            LogUtil2.log("-----h5 调用changeSuit,did:" + did + ",state:" + state + ",ctype:" + ctype);

            String resp = NetworkUtil2.decode(did);
            String reDid = CryptoUtil.decrypt(resp);
            LogUtil2.log("---解密网关:" + reDid);


            if (bean != null) {
                LogUtil2.log("---更新状态:" + reDid + ",当前状态:" + bean.online);
                // A non-numeric state throws NumberFormatException here on the JavaScript thread
                // and nothing is updated. cloudSwitch stores the raw value while the command
                // carries 1 only for 1 and 0 for anything else, so "2" stores 2 but sends 0.
                int value = Integer.parseInt(state);
                bean.cloudSwitch = value;
                // The switch command is sent only while the device is online; otherwise only the
                // local record changes.
                if (bean.online == 2) {
                    LogUtil2.log("---发送开关指令," + value);

                    byte[] data = IoCtrl.IntPacket24.packIntZeros(value == 1 ? 1 : 0);
                    CMD_Head l = new CMD_Head(reDid, 0, 39203, data);
                    int ret = manager.sendCmd(l);
                    LogUtil2.log("---发送开关指令,结果:" + ret);
                }
                AdManager.getInstance().update();
            }
        }

        /**
         * On the order-results page this clears the flag and steps back in WebView history on the
         * UI thread; anywhere else it closes the screen.
         */
        @JavascriptInterface
        public void outHandle() {
            LogUtil2.print("推出网页4");
            if (isOrderResultsWeb) {
                isOrderResultsWeb = false;
                runOnUiThread(this::goBackWeb);
            } else {
                finish();
            }
        }

        private void goBackWeb() {
            mWebView.goBack();// 退回上一个页面
        }

        /**
         * Stays set until outHandle clears it, so every back press meanwhile is handed to the
         * page.
         */
        @JavascriptInterface
        public void payResultPage() {
            isOrderResultsWeb = true;
        }

        /**
         * Stores the payload used later by onPaymentNotice or onResume; a second call before use
         * replaces the first.
         */
        @JavascriptInterface
        public void tellParamHandle(String payData) {
            alipayData = payData;
            LogUtil2.log("自动续费通知: tellParamHandle:" + alipayData);
        }

    }

    /**
     * True when some installed app resolves a VIEW intent for the alipays scheme.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Dismisses the loader when a page finishes and routes payment URLs to WeChat, the Alipay SDK
     * or external apps before the WebView loads them.
     */
    private class PayWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil2.log("购买网页 ：onPageStarted " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progress_dialog != null) {
                progress_dialog.dismiss();
                progress_dialog = null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl().toString().contains("weixin://")) {//判断是否是微信支付
                if (isWxAppInstalledAndSupported(CloudStorageActivity.this)) {
                    isgop = true;
                    isWXPlay = true;
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                } else {//微信未安装
                    HintDialog hintDialog = HintDialog.getInstance();
                    hintDialog.show(CloudStorageActivity.this, getString(R.string.dialog_hint)
                            , getString(R.string.wechat_not_install)
                            , getString(R.string.recode_setting_off)
                            , view1 -> hintDialog.dismiss());
                }
                return true; // 表明我已处理了这个 URL，WebView 不应再处理它
            } else if (request.getUrl().toString().contains("alipay")) {
                isgop = true;
                isAlipayPlay = true;
                String url = request.getUrl().toString();
                if (url.startsWith("http") || url.startsWith("https")) {

                    PayTask task = new PayTask(CloudStorageActivity.this);
                    // 调用 payInterceptorWithUrl 方法劫持并处理 URL
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            final String code = result.getResultCode();
                            String url1 = result.getReturnUrl();
                            Log.i("BelsaTo", "url = " + url1);
                            // 当 resultCode 为 "9000" 则代表支付成功
                            if (!TextUtils.isEmpty(code) && "9000".equals(code)) {
                                try {
                                    if (DeviceTypeUtil.isPowerSaving(bean)) {
                                        if (bean.online == 2) {
                                            byte[] data = IoCtrl.IntPacket24.packIntZeros(1);
                                            CMD_Head l = new CMD_Head(did, 0, 39203, data);
                                            int ret = manager.sendCmd(l);
                                            LogUtil2.log("---发送开关指令,结果:" + ret);
                                        }
                                    } else {
                                        byte[] data = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
                                        CMD_Head l = new CMD_Head(did, 0, 33144, data);
                                        IpCamManager.getInstance().sendCmd(l);
                                    }

                                    AdManager.getInstance().update();
                                    runOnUiThread(this::paySuccess);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {//保存订单号
                                    String search = "out_trade_no=";
                                    int index = url1.indexOf(search);
                                    int i2 = index + search.length();
                                    int end = url1.indexOf('&', i2);
                                    String mallOrderNo = url1.substring(i2, end < 0 ? url1.length() : end);
                                    if (index >= 0) {
                                        Prefs.putString("mall_order_no", mallOrderNo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Any other code, including an empty one, counts as failure; the
                                // page is still told to check the order state.
                                runOnUiThread(this::payFailure);
                            }
                        }

                        private void paySuccess() {
                            // Posts RealFinish before PaymentNotice: the first defers the device
                            // command if offline, and the second makes the page fetch the order
                            // state after 1000 ms with alipayData, because isAlipayPlay is set.
                            Log.i("onPayResult", "cancel pay");
                            IoCtrl.showSharedDialog(CloudStorageActivity.this, getText(R.string.payment_success).toString());
                            EventBus2.with(CloudStorageActivity.this).post(new Opera.RealFinish());
                            EventBus2.with(CloudStorageActivity.this).post(new Opera.PaymentNotice());
                        }

                        private void payFailure() {
                            Log.i("BelsaTo", "cancel pay");
                            EventBus2.with(CloudStorageActivity.this).post(new Opera.PaymentNotice());
                            IoCtrl.showSharedDialog(CloudStorageActivity.this, getText(R.string.payment_failure).toString());
                        }
                    });
                    // When the SDK declines the URL, the WebView loads it normally, which calls
                    // this method again.
                    if (!isIntercepted) {
                        // 如果 payInterceptorWithUrl 返回 false，则使用 WebView 正常加载 URL
                        view.loadUrl(url);
                    }
                    return true;
                } else {
                    // Non-http Alipay links open in whichever app handles them; a missing handler
                    // is only printed, and the WebView is still told the URL was handled.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * Older overload that WebView calls on API levels below 24. Every http or https URL goes
         * through the Alipay interceptor; any other URL is blocked; it returns true in every
         * branch. It sets neither isgop nor isAlipayPlay, so a payment finished here reaches
         * onPaymentNotice's branch without alipayData.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask task = new PayTask(CloudStorageActivity.this);
                // 调用 payInterceptorWithUrl 方法劫持并处理 URL
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // Same success and failure handling as the request-based overload above,
                        // including the order-number parse.
                        final String code = result.getResultCode();
                        String url1 = result.getReturnUrl();
                        Log.i("BelsaTo", "url = " + url1);
                        // 当 resultCode 为 "9000" 则代表支付成功
                        if (!TextUtils.isEmpty(code) && "9000".equals(code)) {
                            try {
                                if (DeviceTypeUtil.isPowerSaving(bean)) {
                                    if (bean.online == 2) {
                                        byte[] data = IoCtrl.IntPacket24.packIntZeros(1);
                                        CMD_Head l = new CMD_Head(did, 0, 39203, data);
                                        int ret = manager.sendCmd(l);
                                        LogUtil2.log("---发送开关指令,结果:" + ret);
                                    }
                                } else {
                                    byte[] data = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
                                    CMD_Head l = new CMD_Head(did, 0, 33144, data);
                                    IpCamManager.getInstance().sendCmd(l);
                                }

                                AdManager.getInstance().update();
                                runOnUiThread(this::paySuccess);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {//保存订单号
                                String search = "out_trade_no=";
                                int index = url1.indexOf(search);
                                int i2 = index + search.length();
                                int end = url1.indexOf('&', i2);
                                String mallOrderNo = url1.substring(i2, end < 0 ? url1.length() : end);
                                if (index >= 0) {
                                    Prefs.putString("mall_order_no", mallOrderNo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            runOnUiThread(this::payFailure);
                        }
                    }

                    private void paySuccess() {
                        Log.i("onPayResult", "cancel pay");
                        IoCtrl.showSharedDialog(CloudStorageActivity.this, getText(R.string.payment_success).toString());
                        EventBus2.with(CloudStorageActivity.this).post(new Opera.RealFinish());
                        EventBus2.with(CloudStorageActivity.this).post(new Opera.PaymentNotice());
                    }

                    private void payFailure() {
                        Log.i("BelsaTo", "cancel pay");
                        IoCtrl.showSharedDialog(CloudStorageActivity.this, getText(R.string.payment_failure).toString());
                        EventBus2.with(CloudStorageActivity.this).post(new Opera.PaymentNotice());
                    }
                });

                if (!isIntercepted) {
                    // 如果 payInterceptorWithUrl 返回 false，则使用 WebView 正常加载 URL
                    view.loadUrl(url);
                }
            } else {
                return true;
            }

            return true;
        }
    }


    /**
     * 在内容视图上延迟执行任务
     */
    private void runOnUIDelay(Runnable ra, long delayInMillis) {
        // Posting on the content view runs the task on the UI thread after the delay; callers use
        // 1000 ms to give the page time before getOrderStateHandle.
        findViewById(android.R.id.content).postDelayed(ra, delayInMillis);
    }

    /**
     * Chooses the same command as the Alipay success path, power-saving devices getting 39203 with
     * a packed 1 and others the 33144 request, but with no online check, because its caller runs
     * right after a connect success.
     */
    private void sendInstructWX(){
        if (DeviceTypeUtil.isPowerSaving(bean)) {
            byte[] data = IoCtrl.IntPacket24.packIntZeros(1);
            CMD_Head l = new CMD_Head(did, 0, 39203, data);
            manager.sendCmd(l);
        } else {
            byte[] data = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
            CMD_Head l = new CMD_Head(did, 0, 33144, data);
            manager.sendCmd(l);
        }
    }

    /**
     * Started by handler on connect success for power-saving devices. In the foreground it sends a
     * keep-alive with ALIVE_VALUE and reposts itself, so requests go out at 0 s, 55 s, 110 s and
     * so on. In the background it stops reposting, marks isBackground and sends the two-argument
     * keep-alive; onResume then reconnects, and that connect success restarts the chain.
     */
    Runnable keepAliveRun = new Runnable() {

        @Override
        public void run() {
            if (!AppForegroundChecker.isBackground(getApplicationContext())) {
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;
                CMD_Head h = CMDUtil.deviceKeepAliveReq(bean.did, ALIVE_VALUE);
                manager.sendCmd(h);
                handler.postDelayed(this, 55 * 1000);
            } else {
                isBackground = true;
                KeepAliveSender.send(manager, bean, 2);
            }
        }
    };

}
