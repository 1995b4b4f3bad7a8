package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.p2p.P2pCallback;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeChecker;
import com.belsato.own.box.FeatureFlags;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.google.zxing.activity.GGGGUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信购买H5页面加载
 */
public class AIVoiceH5PageActivity extends AppCompatActivity implements IpCamInterFace {


    /**
     * Order page built in initView from the intent URL; cleared and destroyed in onDestroy.
     */
    private AgentWeb orderWeb;
    /**
     * Stays null until the help icon is first tapped; the null check there stops the FAQ page from
     * being built twice.
     */
    private AgentWeb AiVoiceWeb;
    /**
     * WeChat API handle created in onCreate before initView, so it already exists when any page
     * calls the bridge.
     */
    private IWXAPI api;
    /**
     * Device id from the intent; if null, no connection is made and every device callback ignores
     * its responses.
     */
    private String did = null;
    private CameraMate cameraMate = null;
    private IpCamManager ipCamManager;
    /**
     * Replaced by the intent's "url" extra, which becomes null if the intent lacks it.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra("url");
            did = intent.getStringExtra("did");
        }

        // Registered before the pages load so a RefreshOrders posted after an Alipay success
        // reaches onRefreshOrders.
        EventBus2.getDefault(this).register(this);
        api = WXAPIFactory.createWXAPI(getBaseContext(), "YOUR_WECHAT_APP_ID", true); // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        ipCamManager = IpCamManager.getInstance();
        // This activity becomes the manager's listener; onDestroy removes it before disconnecting.
        ipCamManager.setIpCamInterFace(this);
        cameraMate = OWN.own().getHost(did);
        // Connection and the global current-device fields need both a device id and a camera
        // record for it.
        if (cameraMate != null && did != null) {
            connectDevice();
            AppState.currentDid = did;
            AppState.currentDevType = cameraMate.dev_type;
        }

        // Runs after the WeChat API is registered because the bridges added here use it.
        initView();

    }

    /**
     * Creates a P2P API for the did only if none exists yet, then connects when the device is a
     * special type or the API was just created, so an existing ordinary connection is reused. The
     * connection mode is one of two values chosen by isGGGGType; the result arrives later in
     * onConnect.
     */
    private void connectDevice() {
        boolean isNeedConnect = false;

        if (ipCamManager.getP2pApi(did) == null) {
            isNeedConnect = true;
            P2pCallback callback = new P2pCallback();
            ipCamManager.initP2PApi(did, callback);
        }
        if (DeviceTypeChecker.isSpecialType(cameraMate) || isNeedConnect) {
            if (com.google.zxing.activity.GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                ipCamManager.setconnectmodel(did, 94);
            } else {
                ipCamManager.setconnectmodel(did, 126);
            }

            ipCamManager.connect(did, cameraMate.pw);
        }
    }


    /**
     * Two containers share one screen: the order page is shown first, the FAQ page replaces it
     * when the help icon is tapped, and the back button undoes that before it will close the
     * activity.
     */
    private void initView() {
        final LinearLayout orderContainer = findViewById(R.id.my_order);
        ImageView back = findViewById(R.id.order_back);
        TextView H5_helper = findViewById(R.id.h5_title);

        final LinearLayout aiVoiceContainer = findViewById(R.id.my_aivoice);
        final ImageView helpIv = findViewById(R.id.help_iv);
        helpIv.setVisibility(View.VISIBLE);
        H5_helper.setText(getString(R.string.ai_voice_title));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the FAQ view restores the order view, help icon and title instead of
                // finishing.
                if (aiVoiceContainer.getVisibility() == View.VISIBLE) {
                    aiVoiceContainer.setVisibility(View.GONE);
                    orderContainer.setVisibility(View.VISIBLE);
                    helpIv.setVisibility(View.VISIBLE);
                    H5_helper.setText(getString(R.string.ai_voice_title));

                } else {
                    finish();
                }
            }
        });


        helpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aiVoiceContainer.setVisibility(View.VISIBLE);
                orderContainer.setVisibility(View.GONE);
                helpIv.setVisibility(View.GONE);
                H5_helper.setText(getString(R.string.ai_voice_service));

                // Later taps only re-show the existing FAQ page, keeping its state.
                if (AiVoiceWeb != null) {
                    return;
                }
                // Language is "zh" when FeatureFlags.isChina() is true, else "en", appended to the
                // support base URL.
                String aivoiceH5url = Power.Url.SUPPORT + "/dist/aiVoiceFAQ?lang=" + (FeatureFlags.isChina() ? "zh" : "en");

                AiVoiceWeb = AgentWeb.with(AIVoiceH5PageActivity.this)
                        .setAgentWebParent(aiVoiceContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                        .useDefaultIndicator()// 使用默认进度条
                        .setWebViewClient(mWebViewClient)
                        .createAgentWeb()
                        .ready()
                        .go(aivoiceH5url);
                // Same bridge name as the order page, so the FAQ page can also start a WeChat
                // payment.
                AiVoiceWeb.getJsInterfaceHolder().addJavaObject("webkit", new WxPayJsBridge());

            }
        });


        orderWeb = AgentWeb.with(this)
                .setAgentWebParent(orderContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        // Pages call webkit.wxPayNative(...) from JavaScript to start a WeChat payment.
        orderWeb.getJsInterfaceHolder().addJavaObject("webkit", new WxPayJsBridge());

    }

    private class WxPayJsBridge {

        @JavascriptInterface
        public void wxPayNative(
                String appId,
                String partnerId,
                String prepayId,
                String nonceStr,
                String timeStamp,
                String packageValue,
                String sign,
                String orderNo) {
            dealWeChatPayResp(appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, orderNo);
        }
    }

    /**
     * With WeChat present, copies the page's fields unchanged into a PayReq, sends it and stores
     * orderNo under "mall_order_no", overwriting any earlier one. Without WeChat it drops a
     * special-type device connection and shows a hint dialog whose button only dismisses it.
     */
    private void dealWeChatPayResp(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String orderNo) {
        if (isWxAppInstalledAndSupported(AIVoiceH5PageActivity.this)) {//判断微信是否安装
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            api.sendReq(req);
            Prefs.put("mall_order_no", orderNo);// 保存订单号
        } else {
            disConnectDevice();
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.show(AIVoiceH5PageActivity.this, getString(R.string.dialog_hint), getString(R.string.wechat_not_install), getString(R.string.recode_setting_off), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintDialog.dismiss();
                }
            });
        }
    }


    /**
     * 判断微信是否安装
     */
    private boolean isWxAppInstalledAndSupported(Context context) {
        // Trusts the SDK when it reports WeChat installed; otherwise scans installed packages for
        // "com.tencent.mm", returning false if the list is null or has no match.
        if (!api.isWXAppInstalled()) {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages == null) return false;
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Shared by both pages; both shouldOverrideUrlLoading overloads go to dealUrlLoadingResp so
     * old and new WebView callbacks behave alike.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
            LogUtil.info("网页：onPageStarted " + s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return dealUrlLoadingResp(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return dealUrlLoadingResp(view, url);
        }
    };

    private boolean dealUrlLoadingResp(WebView view, String url) {
        if (url.contains("weixin://")) {
            //判断是否是微信支付
            if (isWxAppInstalledAndSupported(AIVoiceH5PageActivity.this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                disConnectDevice();
                HintDialog hintDialog = HintDialog.getInstance();
                hintDialog.show(this, getString(R.string.dialog_hint), getString(R.string.wechat_not_install), getString(R.string.recode_setting_off),
                        v -> hintDialog.dismiss());
            }
            return true;
        } else if (url.contains("alipay")) {
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask payTask = new PayTask(AIVoiceH5PageActivity.this);
                // The SDK returns true when it takes over the payment and reports later through
                // onPayResult.
                if (payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String resultCode = result.getResultCode();
                        LogUtil.info("购买网页： 支付状态" + resultCode);

                        if (!TextUtils.isEmpty(resultCode) && TextUtils.equals(resultCode, "9000")) {
                            try {
                                // Toasts go through runOnUiThread so they run on the main thread
                                // whatever thread delivers the result.
                                AIVoiceH5PageActivity.this.runOnUiThread(() -> {
                                    // 判断resultStatus 为9000则代表支付成功
                                    showPaySuc();
                                });
                                // Global flag, reset in onDestroy; when set, the device gets a
                                // command carrying a packed 0.
                                if (AppState.needPayNotify) {
                                    byte[] data = IoCtrl.IntPacket.packInt(0);
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 33178, data);
                                    ipCamManager.sendCmd(cmd_head);
                                }
                                // Handled by this activity's onRefreshOrders, which closes the
                                // page with RESULT_OK.
                                EventBus2.getDefault(AIVoiceH5PageActivity.this).post(new Opera.RefreshOrders());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any code other than "9000", including empty, counts as failure.
                            AIVoiceH5PageActivity.this.runOnUiThread(() -> {
                                //支付失败回调
                                showPayCancel();
                            });

                        }

                    }

                    // A failed payment also drops a special-type device connection before the
                    // toast.
                    private void showPayCancel() {
                        disConnectDevice();
                        IoCtrl.showToast(AIVoiceH5PageActivity.this.getBaseContext(), AIVoiceH5PageActivity.this.getString(R.string.payment_failure));
                    }

                    private void showPaySuc() {
                        IoCtrl.showToast(AIVoiceH5PageActivity.this.getBaseContext(), AIVoiceH5PageActivity.this.getString(R.string.payment_success));
                    }
                })) {
                    return true;
                } else {
                    // If the SDK declines the URL, the WebView loads it here and true keeps it
                    // from loading twice.
                    view.loadUrl(url);
                    return true;
                }
            } else {
                try {
                    // Non-http Alipay links open in an external app; a failure to start one is
                    // caught and the URL still counts as handled.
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
     * Only special-type devices are torn down; other devices keep their connection. Called on
     * missing WeChat, failed Alipay payment and destroy.
     */
    private void disConnectDevice() {
        if (cameraMate != null && null != did) {
            if (DeviceTypeChecker.isSpecialType(cameraMate)) {
                ipCamManager.keepBaseconnetStop(did);
                ipCamManager.keepDisConnect(did);
                ipCamManager.disConnect(did);
            }
        }
    }

    /**
     * Delivered on the main thread; any RefreshOrders reaching this subscriber closes the page
     * with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrders(Opera.RefreshOrders o){
        LogUtil.info("---收到支付完成回调，关闭页面");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Packs the device password bytes with the user ID and sends command type 16; the reply is
     * handled in onCmdIn case 16.
     */
    private void loginDev() {
        byte[] bytes = IoCtrl.BytesIntPacket.packBytesInt(cameraMate.pw.getBytes(), OWN.own().getUserID());
        CMD_Head head = new CMD_Head(did, 0, 16, bytes);
        ipCamManager.sendCmd(head);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removed first so no callback arrives while the device and web views are torn down.
            ipCamManager.removeIpCamInterFace(this);
            disConnectDevice();
            if (orderWeb != null) {
                orderWeb.clearWebCache();
                orderWeb.destroy();
            }
            if (AiVoiceWeb != null) {
                AiVoiceWeb.clearWebCache();
                AiVoiceWeb.destroy();
            }
            AppState.needPayNotify = false;
            EventBus2.getDefault(this).unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips UDP-back responses and other devices. State 2 triggers loginDev only for non-special
     * devices; every matching response is stored in cameraMate.online.
     */
    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        if (p2p_action_response.isUdpBack) {
            return;
        }
        if (did != null && cameraMate != null) {
            if (did.equals(p2p_action_response.did)) {

                if (p2p_action_response.ret_Connect == 2) {
                    if (!DeviceTypeChecker.isSpecialType(cameraMate)) {
                        loginDev();
                    }
                }
                cameraMate.online = p2p_action_response.ret_Connect;
            }
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if (did != null && cameraMate != null) {
            if (did.equals(p2p_action_response.did)) {
                Ret_Cmd ret_Cmd = p2p_action_response.ret_CmdIn;
                byte[] bytes = ret_Cmd.data;
                // Dispatches on the first io-control type; only the login reply (16) is handled.
                int type = ret_Cmd.ioCtrlType[0];
                switch (type) {
                    case 16:
                        // A reply of at least 8 bytes whose first byte is 0 counts as login
                        // success; the result is only logged.
                        if (bytes.length >= 8) {
                            boolean b = bytes[0] == 0;
                            LogUtil.info("登录成功：" + b);

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * This page has no use for outgoing commands, LAN search or video callbacks.
     */
    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {

    }
}
