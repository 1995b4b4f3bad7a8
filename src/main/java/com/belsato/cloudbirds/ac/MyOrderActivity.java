/*
 * Shows the user's cloud-storage order page in an embedded web view and carries out WeChat and
 * Alipay payments started from that page. The page calls JsBridge to start a WeChat payment or to
 * pick a device; picking a device looks up its CameraMate and opens a P2P connection through the
 * shared IpCamManager. Payment links the page navigates to are caught by mWebViewClient and sent
 * to dealUrlLoadingResp. After an Alipay success it sends a cloud-status command to the device and
 * posts a RefreshOrders event, which onRefreshOrders receives to reload the page. The P2P
 * callbacks from IpCamInterFace are filtered to the current did, and the device is disconnected in
 * onDestroy.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.p2p.P2pConfig;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.AdManager;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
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
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends AppCompatActivity implements IpCamInterFace{

    /**
     * Null until the page calls paySendDid; every P2P callback and command in this class is keyed
     * on this value.
     */
    private String did = null;//设备did
    private IpCamManager ipCamManager;//P2P管理类
    /**
     * Host record for did from OWN.own().getHost, holding the password, device type and online
     * state; reset to null when the page switches device.
     */
    private CameraMate cameraMate = null;

    //网页加载页面
    private AgentWeb orderWeb;

    /**
     * WeChat SDK handle, created and registered in onCreate before any payment request can reach
     * sendReq.
     */
    private IWXAPI api;

    //当前主框架页面链接
    private volatile String currentPageUrl;


    /**
     * Registration order matters: the event bus and the P2P listener must be in place before the
     * page loads, because the page can trigger payments and device connections as soon as it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        EventBus2.get(this).register(this);

        //生成微信API对象
        api = WXAPIFactory.createWXAPI(getBaseContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        ipCamManager = IpCamManager.getInstance();
        // Makes this activity the receiver of onConnect and onCmdIn from the shared IpCamManager
        // singleton; onDestroy removes it again.
        ipCamManager.setIpCamInterFace(MyOrderActivity.this);
        initView();
    }

    /**
     * 初始化控件view
     */
    private void initView(){
        LinearLayout mLinearLayout = findViewById(R.id.my_order);
        ImageView backView = findViewById(R.id.order_back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.finish();
            }
        });

        // The saved token (empty if none was stored) and a two-letter language code become query
        // parameters of the order page URL.
        String token;
        token = Prefs.getString("token", "");
        String lang;
        if (LocaleChecker.isChinese()) {
            lang = "ch";
        } else {
            lang = "en";
        }
        //默认订单页面链接
        String url = Power.Url.CLOUD_STORGE_WEB
                + "/cloudstorge/birds/buyLog?tk=" + token
                + "&lang=" + lang;


        // mWebViewClient is a field initializer, so it already exists when onCreate runs; it
        // records each page start in currentPageUrl, which the JS bridge checks.
        orderWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        AgentWeb orderWebAW = orderWeb;
        // Exposes JsBridge to page scripts under the name "webkit"; each bridge method returns
        // early unless isOrderPageOrigin approves the current page.
        orderWebAW.getJsInterfaceHolder().addJavaObject("webkit", new JsBridge());
    }

    /**
     * p2p连接设备
     */
    private void connectDevice() {
        // Needs cameraMate non-null; paySendDid only calls this after checking it. A new P2P API
        // is made only when none exists for did, and a connection is opened if the device is a
        // cloud device or the API was just created.
        boolean isNewData = false;//是否新建了数据结构
        //Api获取
        if (ipCamManager.getP2pApi(did) == null) {
            P2pConfig camConfig = new P2pConfig();
            ipCamManager.initP2PApi(did, camConfig);

            isNewData = true;
        }
        if (DeviceTypeUtil.isCloudDevice(cameraMate) || isNewData) {
            // The connect mode passed to IpCamManager depends on whether the device type passes
            // GGGGUtil.isGGGGType.
            if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                ipCamManager.setconnectmodel(did, 94);
            } else {
                ipCamManager.setconnectmodel(did, 126);
            }
            ipCamManager.connect(did, cameraMate.pw);
        }
    }

    /**
     * p2p断开设备连接
     */
    private void disConnectDevice(){
        // Only cloud devices are torn down: base keep-alive stopped, keep-connection stopped, then
        // disconnected; other devices' connections stay open.
        if (cameraMate != null && did != null) {
            if (DeviceTypeUtil.isCloudDevice(cameraMate)) {
                ipCamManager.keepBaseconnetStop(did);
                ipCamManager.keepDisConnect(did);
                ipCamManager.disConnect(did);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before disconnecting, so callbacks caused by the disconnect do
        // not reach a destroyed activity.
        super.onDestroy();
        ipCamManager.removeIpCamInterFace(this);
        disConnectDevice();
        EventBus2.get(this).unregister(this);
    }

    /**
     * 支付完成后回调刷新订单页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrders(Opera.RefreshOrders orders){
        // Posted at the end of a successful Alipay payment in dealUrlLoadingResp; reloading shows
        // the updated order list.
        LogUtil2.log("---收到支付完成回调，刷新页面");
        runOnUiThread(() -> {
            orderWeb.getWebCreator().getWebView().reload();
        });
    }

    // 供网页 JS 调用的接口
    public class JsBridge {
        @JavascriptInterface
        public void wxPayNative(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign, String orderNo) {
            if (!isOrderPageOrigin()) {
                return;
            }
            dealWeChatPayResp(appid, partnerid, prepayid, noncestr, timestamp, packageValue, sign, orderNo);
        }

        @JavascriptInterface
        public void paySendDid(String did) {
            if (!isOrderPageOrigin()) {
                return;
            }
            if (MyOrderActivity.this.did != null) {
                disConnectDevice();
                cameraMate = null;
            }

            MyOrderActivity.this.did = did;
            //获取设备did、用户名、密码
            cameraMate = OWN.own().getHost(MyOrderActivity.this.did);
            if (cameraMate != null && MyOrderActivity.this.did != null) {
                connectDevice();

                AppState.did = MyOrderActivity.this.did;
                AppState.devType = cameraMate.dev_type;
            }
        }
    }

    //判断当前页面是否来自订单网页所在站点
    private boolean isOrderPageOrigin() {
        // Read once into a local because currentPageUrl is volatile and written by the web view
        // client while bridge calls arrive on another thread.
        String pageUrl = currentPageUrl;
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(Power.Url.CLOUD_STORGE_WEB);
        // Requires matching scheme (case-insensitive), host and port. Uri.getPort gives -1 when no
        // port is written, so a page URL with no port matches a base with no port, but writing the
        // default port explicitly on one side makes them differ.
        return base.getHost() != null && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    private void dealWeChatPayResp(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign, String orderNo) {
        // When WeChat is present the request goes to the SDK and the order number is kept under
        // mall_order_no, the same key the Alipay path writes; otherwise the device is disconnected
        // and a hint dialog is shown.
        if (isWxAppInstalledAndSupported(MyOrderActivity.this)) {
            final PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId = prepayid;
            request.nonceStr = noncestr;
            request.timeStamp = timestamp;
            request.packageValue = packageValue;
            request.sign = sign;
            api.sendReq(request);
            Prefs.putString("mall_order_no", orderNo);
        } else {
            //断开设备连接
            disConnectDevice();
            //提示窗
            HintDialog dialog = HintDialog.getInstance();
            dialog.show(MyOrderActivity.this,
                    getString(R.string.dialog_hint),
                    getString(R.string.wechat_not_install),
                    getString(R.string.recode_setting_off),
                    v -> dialog.dismiss()
            );
        }
    }

    /**
     * Trusts the SDK first; if it reports not installed, falls back to scanning installed package
     * names for the WeChat package and returns true on the first match.
     */
    private boolean isWxAppInstalledAndSupported(Context context) {
        if(!api.isWXAppInstalled()){
            // 获取所有已安装程序的包信息
            final List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            if(pinfo != null){
                for(int i = 0; i < pinfo.size(); i++){
                    if(pinfo.get(i).packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    //网页加载接口回调
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentPageUrl = url;
            LogUtil2.log("网页：onPageStarted" + " " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return dealUrlLoadingResp(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return dealUrlLoadingResp(view, url);
        }
    };

    //处理网页中的支付跳转链接
    private boolean dealUrlLoadingResp(WebView view, String url){
        if (url.contains("weixin://")) {
            if (isWxAppInstalledAndSupported(MyOrderActivity.this)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            } else {
                //断开设备连接
                disConnectDevice();
                //提示窗
                HintDialog dialog = HintDialog.getInstance();
                dialog.show(MyOrderActivity.this,
                        getString(R.string.dialog_hint),
                        getString(R.string.wechat_not_install),
                        getString(R.string.recode_setting_off),
                        v -> dialog.dismiss()
                );
            }
            return true;
        }else if(url.contains("alipay")){
            // The "http" prefix test already covers https; other Alipay URLs go to the else branch
            // and open through an intent.
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask task = new PayTask(this);
                // payInterceptorWithUrl returns true when the Alipay SDK takes over the URL and
                // later calls onPayResult.
                if (task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String code = result.getResultCode();
                        final String returnUrl = result.getReturnUrl();
                        Log.i("AppLog", "url = " + returnUrl);
                        LogUtil2.log("购买网页： 支付状态" + code);

                        // Only result code "9000" counts as success; any other code, including
                        // empty, goes to showFailure.
                        if (!TextUtils.isEmpty(code) && "9000".equals(code)) {
                            try {

                                // Cloud devices and other devices receive different command types
                                // with different payloads, both addressed to the current did.
                                if(DeviceTypeUtil.isCloudDevice(cameraMate)){
                                    byte[] data = IoCtrl.IntPacket24.packIntZeros(1);
                                    CMD_Head task = new CMD_Head(did, 0, 0x9923, data);
                                    ipCamManager.sendCmd(task);
                                }
                                else{
                                    byte[] data = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
                                    CMD_Head task = new CMD_Head(did, 0, 0x8178, data);
                                    ipCamManager.sendCmd(task);
                                }

                                AdManager.getInstance().refresh();

                                // Saves which device the cloud-storage purchase was for.
                                Prefs.putString("cloud_storage_instruct", did);
                                // Dialogs go through runOnUiThread so they run on the main thread
                                // whatever thread delivers the SDK result.
                                runOnUiThread(() -> showSuccess());

                                //解析出订单号
                                String flag = "out_trade_no=";
                                // The order number is taken from after "out_trade_no=" up to the
                                // next '&' or the end. Any exception in this block
                                // skips the remaining steps, including the refresh event.
                                int flagIdx = returnUrl == null ? -1 : returnUrl.indexOf(flag);
                                if (flagIdx >= 0) {
                                    int startIdx = flagIdx + flag.length();
                                    int endIdx = returnUrl.indexOf('&', startIdx);
                                    // For a returnUrl such as "...&out_trade_no=A17&sign=x",
                                    // startIdx points just past "=", endIdx at the following "&",
                                    // so "A17" is stored; with no later "&" the rest of the string
                                    // is taken.
                                    String outTradeNo = returnUrl.substring(startIdx, endIdx < 0 ? returnUrl.length() : endIdx);
                                    Prefs.putString("mall_order_no", outTradeNo);
                                }

                                EventBus2.get(MyOrderActivity.this)                                          // 获取EventBus管理类
                                        .post(new Opera.RefreshOrders());            // 执行发Event事件

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            runOnUiThread(() -> showFailure());
                        }
                    }
                    private void showSuccess()
                    {
                        //提示窗
                        IoCtrl.showDialog(MyOrderActivity.this.getBaseContext(), getString(R.string.payment_success));
                    }

                    // Disconnects, steps the page back one history entry when possible, then shows
                    // the failure message.
                    private void showFailure()
                    {
                        //断开设备连接
                        disConnectDevice();

                        if (orderWeb.getWebCreator().getWebView().canGoBack()){
                            orderWeb.getWebCreator().getWebView().goBack();
                        }

                        //提示窗
                        IoCtrl.showDialog(MyOrderActivity.this.getBaseContext(), getString(R.string.payment_failure));
                    }
                })) {
                    // The Alipay SDK took over this URL, so the web view does not load it.
                    return true;
                } else {
                    // When the SDK declines the URL, the web view loads it itself; true is still
                    // returned so the original navigation does not also proceed.
                    view.loadUrl(url);
                    return true;
                }
            } else {
                // Alipay links that are not http URLs (alipays://) open the Alipay app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
            // URLs matching neither payment pattern return false and load normally in the web
            // view.
            return false;
    }

    private void loginDev(){
        // Sends command type 16 with the device password bytes and the user ID; the reply is read
        // in onCmdIn.
        CameraMate mate = cameraMate;
        if (mate == null) {
            return;
        }
        byte[] bytes = IoCtrl.BytesIntPacket.packBytesInt(mate.pw.getBytes(), OWN.own().getUserID());
        CMD_Head task = new CMD_Head(did, 0, 16, bytes);
        ipCamManager.sendCmd(task);
    }


    @Override
    public void onConnect(P2p_Action_Response P2pAction) {
        // UDP responses are ignored; only the connection result for the current did is used.
        if (P2pAction.isUdpBack) {
            return;
        }

        CameraMate mate = cameraMate;
        if (did == null || mate == null) {
            return;
        }
        // IpCamManager is a shared singleton, so events for other devices can arrive here and are
        // dropped.
        if (!did.equals(P2pAction.did)) {
            return;
        }

        // A connect result of 2 triggers a login only for non-cloud devices; the result is then
        // stored on the host record regardless.
        if(P2pAction.ret_Connect == 2 && !DeviceTypeUtil.isCloudDevice(mate)) {
            loginDev();
        }

        mate.online = P2pAction.ret_Connect;
    }

    @Override
    public void onCmdIn(P2p_Action_Response P2pAction) {
        if (did == null || cameraMate == null) {
            return;
        }
        if (!did.equals(P2pAction.did)) {
            return;
        }

        Ret_Cmd cmdIn = P2pAction.ret_CmdIn;

        byte[] message = cmdIn.data;
        int command = cmdIn.ioCtrlType[0];
        // Matches the reply to loginDev's command type 16; replies shorter than 8 bytes are
        // ignored, and a first byte of 0 is logged as success.
        if (command == 16 && message.length >= 8) {
            boolean success = (message[0] == 0);
            LogUtil2.log("登录成功：" + success);
        }

    }

    /**
     * Left empty; IpCamInterFace requires these callbacks but this screen uses only connect and
     * command-in events.
     */
    @Override
    public void onCmdOut(P2p_Action_Response P2pAction) {

    }

    @Override
    public void onVideo(P2p_Action_Response P2pAction) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lans) {

    }

}
