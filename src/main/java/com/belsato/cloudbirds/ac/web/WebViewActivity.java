/*
 * Hosts a web page (through AgentWeb) for a camera identified by the "did" extra, bridges that
 * page to WeChat and Alipay payment flows, and keeps a P2P session to the camera so it can be told
 * about a completed cloud purchase. onCreate loads the URL, registers this activity as the single
 * IpCamManager listener and connects unless the caller already holds a connection. Payment
 * outcomes come back through the WebView client, the JsBridge callbacks and EventBus2 events,
 * which then call JavaScript functions on the page such as getOrderStateHandle. Shared flags such
 * as startPay, isAliPay, isWxPay and isOrderResultWeb carry state between these asynchronous
 * callbacks, so the order in which they are set and cleared matters.
 */
package com.belsato.cloudbirds.ac.web;

import android.app.Activity;
import android.content.Intent;
import com.belsato.cloudbirds.ac.HostSetting00Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.AdManager;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.ixrelor.ipcam.lib.util.DataTransUtil;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.p2p.P2pConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * Keep-alive value passed to the device; the resend interval below is derived from it.
     */
    private static final int ALIVE_VALUE = 60;

    private WebView webView;
    private AgentWeb.PreAgentWeb agentWeb;
    private TitleView titleView;
    private IWXAPI api;
    private String title;
    private String url;
    private String did;
    /**
     * JSON handed over by the page through tellParamHandle; it is later passed back verbatim as
     * the argument of getOrderStateHandle.
     */
    private String alipayData;
    private boolean isWxPay = false;
    private boolean isAliPay = false;
    /**
     * True while the page reports that it is showing a payment result; it changes how both the
     * back button and outHandle behave.
     */
    private boolean isOrderResultWeb = false;
    private boolean isFromConnectScene = false;//判断是否是从播放过来，不需要连接
    private CameraMate cameraMate;
    private Handler handler = new Handler();

    /**
     * Sends a keep-alive to the camera and reschedules itself on the same handler, every 60 * 1000
     * - 5000 = 55000 ms, so the next request goes out before the 60 second value runs out; it is
     * started only for cloud devices and is removed in onDestroy.
     */
    private Runnable keepLiveRun = new Runnable() {
        @Override
        public void run() {
            ipCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(cameraMate.did, ALIVE_VALUE));
            handler.postDelayed(this, ALIVE_VALUE * 1000 - 5000);
        }
    };

    /**
     * Callers pass isFromConnectScene as true when they already hold a live connection, so this
     * screen neither connects nor sends the closing keep-alive in onDestroy.
     */
    public static void startWebViewActivity(Activity mActivity, String title, String did, String url, boolean isFromConnectScene) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("did", did);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isFromConnectScene", isFromConnectScene);
        mActivity.startActivity(intent);
    }

    private IpCamManager ipCamManager;
    /**
     * Lets only the first back press with empty web history go to the page's goBackHandle; the
     * flag is never reset, so any later such press closes the screen.
     */
    private boolean firstBackHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early finish below, which is why onDestroy can always unregister.
        EventBus2.getBus(this).register(this);
        setContentView(R.layout.activity_webview);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        initWebView();

        titleView = findViewById(R.id.title_view);
        titleView.onBack(v -> back());


        title = getIntent().getStringExtra("title");
        titleView.onData(title);

        url = getIntent().getStringExtra("url");
        did = getIntent().getStringExtra("did");
        isFromConnectScene = getIntent().getBooleanExtra("isFromConnectScene", false);
        // Without a known host for this did there is nothing to pay for or connect to, so the
        // screen closes before the WeChat API, the URL or the P2P listener are set up.
        cameraMate = OWN.own().getHost(did);
        if (cameraMate == null) {
            finish();
            return;
        }

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        agentWeb.go(url);

        // Pages of this kind hide the native title bar.
        if(url.contains(Power.Url.CARD_PLAYBACK_OPTIMIZE)){
            titleView.setVisibility(View.GONE);
        }

        ipCamManager = IpCamManager.getInstance();
        // The manager keeps this activity as its callback target until onDestroy removes it.
        ipCamManager.setIpCamInterFace(this);
        if (!isFromConnectScene) {
            connect();
        }

    }

    private void initWebView() {
        // The bridge object is exposed to page JavaScript under the name "webkit", and
        // PayWebViewClient intercepts payment URLs before the WebView loads them.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.web_container), new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new PayWebViewClient())
                .addJavascriptInterface("webkit", new JsBridge())
                .createAgentWeb()
                .ready();
        webView = agentWeb.get().getWebCreator().getWebView();
    }

    @Override
    public void onConnect(P2p_Action_Response ar) {
        // Ignores null results, UDP replies and events for other devices, since the manager is
        // shared.
        if (ar == null || ar.isUdpBack || !ar.did.equals(did)) return;
        switch (ar.ret_Connect) {
            case 2:
                // On connect code 2 the device is marked online and a command carrying the
                // password bytes and the user ID (0 for shared devices) is sent; a cloud
                // instruction that arrived while disconnected is then resent once, and the
                // keep-alive loop is restarted, with removeCallbacks first so that two loops never
                // run at once.
                cameraMate.online = 2;
                CMD_Head commandHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(cameraMate.pw.getBytes(), cameraMate.isShareDevice ? 0:OWN.own().getUserID()));
                ipCamManager.sendCmd(commandHead);
                if(isWxPayCloud){
                    sendInstructWX();
                    isWxPayCloud = false;
                }
                if(DeviceTypeUtil.isCloudDevice(cameraMate)){
                    handler.removeCallbacks(keepLiveRun);
                    handler.post(keepLiveRun);
                }
                break;
            case 1:
                cameraMate.online = 1;
                break;
            case 0:
                cameraMate.online = 0;
                break;
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response ar) {
        if (ar == null) return;
        // The reply is dereferenced before the did filter below, so ret_CmdIn is expected on every
        // non-null response.
        Ret_Cmd ret_cmd = ar.ret_CmdIn;
        byte[] data = ret_cmd.data;
        int type = ret_cmd.ioCtrlType[0];
        if (!did.equals(ar.did)) return;
        switch (type) {
            case 16:
                // Maps the little-endian state word to online: 0 gives 2, 1 gives 3, any other
                // value such as 7 gives 5.
                int state = DataTransUtil.byteArrayToInt_Little(data, 0);
                if (state == 0) {
                    cameraMate.online = 2;
                } else if (state == 1) {
                    cameraMate.online = 3;
                } else {
                    cameraMate.online = 5;
                }
                break;
            case 39204:
                if (data != null) {
                    // Only a result of 0 is logged; other results are dropped silently.
                    int result = DataTransUtil.byteArrayToInt_Little(data, 0);
                    if (result == 0) {
                        //保存成功
                        LogUtil2.logInfo("云存储通知设备设置成功");
                    }
                }
                break;
        }

    }

    @Override
    public void onCmdOut(P2p_Action_Response ar) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lser) {

    }

    @Override
    public void onVideo(P2p_Action_Response ar) {

    }

    /**
     * A P2P API is created on demand for this did; a device with a fresh API, or any cloud device,
     * is then given a connect model chosen by device type and connected with its password, while
     * other devices that already have an API are left as they are.
     */
    private void connect() {
        boolean isConnect = false;
        if (null == ipCamManager.getP2pApi(did)) {
            P2pConfig p2pApi = new P2pConfig();
            ipCamManager.initP2PApi(did, p2pApi);
            isConnect = true;
        }
        if (DeviceTypeUtil.isCloudDevice(cameraMate) || isConnect) {
            if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                ipCamManager.setconnectmodel(did, 94);
            } else {
                ipCamManager.setconnectmodel(did, 126);
            }
            ipCamManager.connect(did, cameraMate.pw);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the Alipay H5 payment page the WebView steps back so the user lands on
        // the page that started the payment.
        if (webView.getUrl().contains("https://mclient.alipay.com/h5pay")) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
        // After a WeChat payment started from the suit page, the order state is requested from the
        // page one second later with the stored JSON; isWxPay is cleared first so this runs once
        // per payment.
        if (isWxPay && webView.getUrl().contains("cloudstorge/suit") && !TextUtils.isEmpty(alipayData)) {
            isWxPay = false;
            runOnUiDelay(new Runnable() {
                @Override
                public void run() {
                    String data = alipayData;
                    webView.loadUrl("javascript:getOrderStateHandle(" + data + ")");
                    isAliPay = false;
                }
            }, 1000);
        }
    }


    /**
     * Takes over only WeChat and Alipay URLs and returns true for them, so the WebView never loads
     * them itself; any other URL returns false and loads normally.
     */
    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            if (request.getUrl().toString().contains("weixin://")) {
                startPay = true;
                if (api.isWXAppInstalled()) {
                    isWxPay = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                } else {
                    HintDialog dialog = HintDialog.getInstance();
                    dialog.show(WebViewActivity.this, getString(R.string.dialog_hint), getString(R.string.wechat_not_install), getString(R.string.recode_setting_off), v -> dismissHintDialog(dialog, v));

                }
                return true;
            }

            if (request.getUrl().toString().contains("alipay")) {
                startPay = true;
                isAliPay = true;
                String url = request.getUrl().toString();
                // HTTP Alipay pages go through PayTask, which may take over and report through
                // handlePayResult; if it declines, the page loads in this WebView. Other Alipay
                // schemes are opened by intent, and a missing handler is only logged.
                if (url.startsWith("http")) {
                    if (!new PayTask(WebViewActivity.this).payInterceptorWithUrl(url, true, result -> handlePayResult(result))) {
                        webView.loadUrl(url);
                    }
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            return false;
        }

        private static void dismissHintDialog(HintDialog dialog, View v) {
            dialog.dismiss();
        }

        /**
         * Runs as the PayTask callback, so the dialogs go through runOnUiThread. Result code
         * "9000" is treated as success: it refreshes AdManager, posts RealFinish (which makes
         * onRealFinish notify the camera) and then PaymentNotice; any other code posts only
         * PaymentNotice.
         */
        private void handlePayResult(H5PayResultModel result) {
            try {
                if ("9000".equals(result.getResultCode())) {
                    AdManager.getInstance().update();
                    EventBus2.getBus(WebViewActivity.this).post(new Opera.RealFinish());
                    EventBus2.getBus(WebViewActivity.this).post(new Opera.PaymentNotice());
                    runOnUiThread(() -> showPaySuccess());
                } else {
                    EventBus2.getBus(WebViewActivity.this).post(new Opera.PaymentNotice());
                    runOnUiThread(() -> showPayFailure());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void showPaySuccess() {
            IoCtrl.showSharedDialog(WebViewActivity.this, getText(R.string.payment_success).toString());
        }

        private void showPayFailure() {
            IoCtrl.showSharedDialog(WebViewActivity.this, getText(R.string.payment_failure).toString());
        }

    }

    /**
     * Methods here are called by page JavaScript on the WebView's bridge thread, not the UI
     * thread, which is why view work is posted with runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void wxPayNative(String appId, String partnerId,
                                String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String extData) {
            startPay = true;

            // Builds a WeChat PayReq from the page's parameters; when WeChat is missing a hint
            // dialog is shown instead, and no request is sent.
            if (api.isWXAppInstalled()) {
                isWxPay = true;
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.packageValue = packageValue;
                req.sign = sign;
                api.sendReq(req);
            } else {
                HintDialog dialog = HintDialog.getInstance();
                dialog.show(WebViewActivity.this, getString(R.string.dialog_hint), getString(R.string.wechat_not_install), getString(R.string.recode_setting_off), v -> dismissHintDialog(dialog, v));
            }

        }

        private static void dismissHintDialog(HintDialog dialog, View v) {
            dialog.dismiss();
        }

        @JavascriptInterface
        public void getSuitOk() {
        }

        @JavascriptInterface
        public void changeSuit(String startTime, String endTime, String suit) {
        }

        @JavascriptInterface
        public void outHandle() {
            // From a payment result page one step back in web history is taken; otherwise the page
            // asks to leave, and the activity finishes.
            if (isOrderResultWeb) {
                isOrderResultWeb = false;
                runOnUiThread(() -> goBackWebView());
            } else {
                WebViewActivity.this.finish();
            }
        }

        private void goBackWebView() {
            agentWeb.get().back();
        }


        @JavascriptInterface
        public void payResultPage() {
            isOrderResultWeb = true;
        }

        @JavascriptInterface
        public void tellParamHandle(String json) {
            alipayData = json;
        }

        @JavascriptInterface
        public void clickSetHandle() {
            startDeviceSetting();
        }

        @JavascriptInterface
        public void onError(int code) {
        }

    }


    /**
     * Routes the title-bar back button and the system back key: a result page is handed to
     * goBackHandle, web history is used next, and with empty history the first press goes to
     * goBackHandle while a later one calls backAppHome and finishes.
     */
    private void back() {
        if(isOrderResultWeb){
            webView.loadUrl("javascript:goBackHandle()");
        }else{
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if(firstBackHome){
                    webView.loadUrl("javascript:goBackHandle()");
                    firstBackHome = false;
                }else{
                    webView.loadUrl("javascript:backAppHome()");
                    finish();
                }
            }
        }

    }

    /**
     * Posting through the WebView puts the task on the UI thread, which loadUrl needs.
     */
    private void runOnUiDelay(Runnable runnable, long delay) {
        webView.postDelayed(runnable, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.getBus(this).unregister(this);
        try {
            // WebView teardown is wrapped so that a failure here still leaves the P2P cleanup
            // below to run.
            agentWeb.get().destroy();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onCreate may have finished early before the manager was set up
        if (ipCamManager == null) {
            return;
        }
        // Detaching the listener and stopping the keep-alive loop keeps callbacks off a destroyed
        // activity.
        ipCamManager.removeIpCamInterFace(this);
        handler.removeCallbacks(keepLiveRun);
        // Only a connection opened by this screen is released, and only cloud devices receive the
        // closing keep-alive.
        if (!isFromConnectScene) {
            if (DeviceTypeUtil.isCloudDevice(cameraMate)) {
                KeepAliveSender.send(ipCamManager, cameraMate, 2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Opens the device settings for the current camera with the extras HostSetting00Activity
     * reads, marked as coming from "real".
     */
    private void startDeviceSetting() {
        Bundle bundle = new Bundle();
        bundle.putString("_did", cameraMate.did);
        bundle.putString("hostName", cameraMate.name);
        bundle.putString("dev_type", cameraMate.dev_type);
        bundle.putBoolean("dev_lock_type", false);
        bundle.putString("from", "real");
        Intent intent = new Intent(this, HostSetting00Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Set when a payment-complete event arrives, so the next successful connect in onConnect sends
     * the cloud instruction again and clears it.
     */
    private boolean isWxPayCloud = false;

    /**
     * Sends the cloud instruction at once and also marks it for resending after the next
     * successful connect, since the device may be offline at this moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealFinish(Opera.RealFinish realFinish) {
        LogUtil2.log("---收到云存储支付成功回调");
        sendInstructWX();
        isWxPayCloud = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealFinish(Opera.DeleteDev realFinish) {
        LogUtil2.log("---设置删除，关闭直播页面");
        this.finish();
    }

    /**
     * Set when this page starts any payment; it limits onPaymentNotice to payments begun here and
     * is cleared after the first notice.
     */
    private boolean startPay = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotice(Opera.PaymentNotice realFinish) {
        if (startPay) {
            // Alipay results get a one second delay and the stored page JSON, which is then
            // cleared; WeChat results call getOrderStateHandle with no argument.
            if (isAliPay) {
                runOnUiDelay(() -> {
                    String data = alipayData;
                    webView.loadUrl("javascript:getOrderStateHandle(" + data + ")");
                    isAliPay = false;
                    alipayData = "";
                }, 1000);
            } else {
                webView.loadUrl("javascript:getOrderStateHandle()");
            }
            startPay = false;
        }
    }


    private void sendInstructWX() {
        // Cloud devices get command 39203 carrying an int of 1; other devices get a cloud status
        // request built by AVIOCTRLDEFs and sent as command 33144.
        if (DeviceTypeUtil.isCloudDevice(cameraMate)) {
            byte[] data = IoCtrl.IntPacket.packInt(1);
            CMD_Head cmd = new CMD_Head(did, 0, 39203, data);
            ipCamManager.sendCmd(cmd);
        } else {
            byte[] data = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
            CMD_Head cmd = new CMD_Head(did, 0, 33144, data);
            ipCamManager.sendCmd(cmd);
        }
    }


}
