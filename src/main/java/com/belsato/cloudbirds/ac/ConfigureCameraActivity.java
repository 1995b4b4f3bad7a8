/*
 * Shows one camera's settings screen, chosen by the "did" intent extra: an alarm push switch, the
 * device's share status, the contents of a storage plan, and an embedded web page for buying cloud
 * storage. HttpPostTask replies come back to httpHandler, and message.what selects the order-state
 * branch or the share-list branch. orderNoString holds the current order number. OrderNoDialog,
 * WebPayBridge.payOrderNo and the native WeChat call feed it, and onResume and the handler poll it
 * until the server reports the order paid. A paid order, whether found by polling or by an Alipay
 * callback, sends a command to the camera through IpCamManager and updates preferences. It then
 * posts Opera.RealFinish on EventBus2, and this activity's own subscriber receives it and closes
 * the screen.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.android.volley.VolleyError;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.StoragePlanAdapter;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.OrderNoDialog;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.CameraMappingTask;
import com.belsato.own.cloud.MappingDeleteTask;
import com.belsato.own.cloud.base.ResponseCallback;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.AdManager;
import com.belsato.own.box.AppState;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.dto.UserDto;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.Base;
import com.belsato.own.md.old.GsonResultBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigureCameraActivity extends AppCompatActivity implements View.OnClickListener {
    private SwitchButton alarmSwitch;
    private TextView shareStatus;
    private RelativeLayout shareDeviceLayout;
    /**
     * Request code for DeviceShareActivity; onActivityResult turns result code 100 into "shared"
     * and 200 into "not shared", and ignores any other result.
     */
    private final int REQ_SHARE_DEVICE = 2;
    private TextView planName;
    private RecyclerView planListRecycler;
    private Button butSure;
    private TextView butPrivilege;
    private RelativeLayout configurLayout;
    private TextView titleName;
    private ImageView titleBack;
    private RelativeLayout tvTitle;
    private TextView deviceName;

    private LinearLayout cloudPrivilegeLayout;

    /**
     * Set once from the intent in onCreate; getcloudPrivile shadows it with an encrypted local
     * copy for the URL.
     */
    private String did;//摄像机的did
    private CameraMate hostDevBean;
    /**
     * Inverse of the switch: 0 while checked (push on), 1 while unchecked. The callback stores it
     * under "<did>_switch" after a successful reply, and uses it to move the switch back after a
     * failure.
     */
    private int switchStatus = 0;//订阅推送开关

    private CheckBox cbActivateCloud;
    private IWXAPI api;

    /**
     * message.what values that tell httpHandler which request a HttpPostTask reply belongs to.
     */
    private static final int REQ_ORDER_STATE = 100;
    private static final int REQ_GET_SHARE_LIST = 200;

    private StoragePlanAdapter storagePlanAdapter;
    /**
     * JSON array string from the intent; initView reads only the "contents" list of its first
     * element.
     */
    private String contentsList;
    /**
     * Built lazily on the first getcloudPrivile call and reused after that, so the web page is
     * created once and only reloaded with a new URL.
     */
    private AgentWeb WebC;
    private String displayMarket;
    private IpCamManager ipCamManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_camera);
        // All three extras may be absent; only did is required, because getHost must find a device
        // for it.
        did = getIntent().getStringExtra("did");
        contentsList = getIntent().getStringExtra("contentsList");
        displayMarket = getIntent().getStringExtra("displayMarket");
        LogUtil2.debug("hostId:" + did);
        hostDevBean = OWN.own().getHost(did);
        // On an unknown did the screen closes, and the views, listeners and EventBus registration
        // are all skipped. Later callbacks must tolerate null fields, which is why onBackPressed
        // checks cloudPrivilegeLayout for null.
        if (hostDevBean == null) {
            finish();
            return;
        }
        // Publishes the open device through AppState's static fields for code outside this screen.
        AppState.currentDid = did;
        AppState.currentDevType = hostDevBean.dev_type;
        initView();
        // Starts on the configuration panel; the web panel stays hidden until the privilege button
        // is pressed.
        initToolBar(false);
        getSharedUserList();
        // Registered only after a device is found; onRealFinish needs this to close the screen
        // after a payment, and onDestroy unregisters it.
        EventBus2.getInstance(this).register(this);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        ipCamManager = IpCamManager.getInstance();
    }

    private void initView() {
        alarmSwitch = findViewById(R.id.switch_alarm);
        shareStatus = findViewById(R.id.share_status_text);
        planName = findViewById(R.id.plan_name);
        planListRecycler = findViewById(R.id.planlist_Recycler);
        shareDeviceLayout = findViewById(R.id.share_device_layout);
        butSure = findViewById(R.id.but_sure);
        butPrivilege = findViewById(R.id.but_privilege);
        configurLayout = findViewById(R.id.configur_layout);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        tvTitle = findViewById(com.yd.saas.hw.R.id.tv_title);
        deviceName = findViewById(R.id.device_name);
        cloudPrivilegeLayout = findViewById(R.id.clound_advantage_layout);
        // Hidden until initToolBar(true) shows it.
        cloudPrivilegeLayout.setVisibility(View.GONE);
        cbActivateCloud = findViewById(R.id.cb_activate_cloud);
        shareDeviceLayout.setOnClickListener(this);
        butPrivilege.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        butSure.setOnClickListener(this);
        deviceName.setText(hostDevBean.name);

        storagePlanAdapter = new StoragePlanAdapter();
        planListRecycler.setLayoutManager(new LinearLayoutManager(this));
        planListRecycler.setAdapter(storagePlanAdapter);

        // The listener updates switchStatus before sending the request, because the reply callback
        // reads switchStatus to decide what to save or roll back.
        alarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchStatus = isChecked ? 0 : 1;
            openPushAlarm(isChecked);
        });
        // This runs after the listener is attached. If it changes the switch's state, the listener
        // fires and a push request goes out for the device while the screen opens. The switch
        // starts from the saved "<did>_switch" (0 is on); with none saved it starts on.
        alarmSwitch.setChecked(Prefs.get(did + "_switch", 0) == 0);
        // Only the first purchase entry is used. Its "contents" value is turned back into a string
        // and parsed as a list of strings for the adapter.
        if (contentsList != null && contentsList.length() > 0) {
            JSONArray buyOrderList = JSONArray.parseArray(contentsList);
            JSONObject object = buyOrderList.getJSONObject(0);
            storagePlanAdapter.setPlanContent(JSONObject.parseArray(object.get("contents").toString(), String.class));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_device_layout:
                goShareDevice();
                break;
            case R.id.but_sure:
                onClikeButSure();
                break;
            case R.id.title_back:
                // The title back arrow appears only on the web panel, and pressing it returns to
                // the configuration panel.
                initToolBar(false);
                break;
            case R.id.but_privilege:
                getcloudPrivile();
                break;
            default:
                break;
        }
    }

    // 开关 监听 启用/禁用
    private void openPushAlarm(boolean isChecked) {
        // Looks up the push mappings stored for this device. If there are none, no request is
        // sent, so the switch keeps its new position and nothing is saved.
        ArrayList<Mapping> mappingArrayList = Mapping.onDeviceList(did, hostDevBean.isMobPush);
        if (mappingArrayList.isEmpty()) {
            return;
        }
        // The last mapping in the list is the one sent to the server.
        Mapping mapping = mappingArrayList.get(mappingArrayList.size() - 1);
        // Sends 1 to disable and 0 to enable, the same encoding as switchStatus. The callback
        // keeps the mapping so it can be marked deleted if the server rejects it.
        new CameraMappingTask(hostDevBean, mapping.getMapping(), (!isChecked ? 1 : 0), new PushSwitchCallback(this, mapping));
    }

    /**
     * Handles the push-switch reply. It reads switchStatus, alarmSwitch and did from the enclosing
     * activity, and uses the activity field only to check isDestroyed before touching the UI.
     */
    public class PushSwitchCallback extends ResponseCallback {
        private final ConfigureCameraActivity activity;
        private final Mapping mapping;

        public PushSwitchCallback(ConfigureCameraActivity activity, Mapping mapping) {
            this.activity = activity;
            this.mapping = mapping;
        }

        @Override
        public void onResponse(Object response) {
            // The response is assumed to be a Base; its status string selects the branch.
            Base base = (Base) response;
            handleSwitchResponse(base);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(!activity.isDestroyed()){
                // This sets the switch to the opposite of the state just requested, without
                // firing the change listener again.
                alarmSwitch.setCheckedNoEvent(switchStatus == 1);
                IoCtrl.showDialog(ConfigureCameraActivity.this, getString(R.string.net_work_err));
            }
        }

        /**
         * 处理推送开关的服务器返回
         */
        public void handleSwitchResponse(Base base) {
            // The two push backends use different status codes: mob mappings reply "200" for
            // success and "10013" for a mapping to drop, others reply "0" and "-2".
            if (mapping.getMob()) {
                if ("200".equals(base.status)) {
                    // Saved before the destroyed check, so the preference is updated even when the
                    // screen has already closed.
                    Prefs.put(did + "_switch", switchStatus);
                }
                // Nothing else runs once the activity is destroyed, so no dialogs or activities
                // start from a dead screen.
                if (activity.isDestroyed()) {
                } else if ("200".equals(base.status)) {
                    IoCtrl.showDialog(ConfigureCameraActivity.this, getString(R.string.host_setting_success));
                    //判断通知权限是否打开
                    boolean noticeEnabled = NotificationManagerCompat.from(ConfigureCameraActivity.this).areNotificationsEnabled();
                    LogUtil2.info("通知栏 noticeEnabled " + noticeEnabled);
                    // Only after push was turned on, on Android 8.0 or later, with app
                    // notifications disabled: it sets the "p_push_tip" flag and opens PushTipAC
                    // for this device.
                    if (switchStatus == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !noticeEnabled) {
                        Prefs.put("p_push_tip", true);
                        Intent intent = new Intent(activity, PushTipAC.class);
                        intent.putExtra("did", did);
                        activity.startActivity(intent);
                    }
                } else if ("10013".equals(base.status)) {
                    // The rejected mapping is marked deleted, saved, and a delete task is started.
                    // Then openPushAlarm runs again with the same requested state, so the request
                    // is resent using the list onDeviceList returns at that point.
                    mapping.setDelete(true);
                    mapping.save();
                    new MappingDeleteTask(mapping);
                    openPushAlarm(switchStatus == 0);
                } else {
                    // Rolls the switch back to the state before the change without firing the
                    // listener; switchStatus itself is left at the requested value.
                    alarmSwitch.setCheckedNoEvent(switchStatus == 1);
                    IoCtrl.showDialog(ConfigureCameraActivity.this, mapping.getMob() ? base.message : base.error);
                }
                return;
            }
            // 非 mob 推送处理
            if ("0".equals(base.status)) {
                Prefs.put(did + "_switch", switchStatus);
            }
            if (activity.isDestroyed()) {

            } else if ("0".equals(base.status)) {
                IoCtrl.showDialog(ConfigureCameraActivity.this, getString(R.string.host_setting_success));
                //判断通知权限是否打开
                boolean noticeEnabled = NotificationManagerCompat.from(ConfigureCameraActivity.this).areNotificationsEnabled();
                LogUtil2.info("通知栏 noticeEnabled " + noticeEnabled);
                if (switchStatus == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !noticeEnabled) {
                    Prefs.put("p_push_tip", true);
                    Intent intent = new Intent(activity, PushTipAC.class);
                    intent.putExtra("did", did);
                    activity.startActivity(intent);
                }
            } else if ("-2".equals(base.status)) {
                mapping.setDelete(true);
                mapping.save();
                new MappingDeleteTask(mapping);
                openPushAlarm(switchStatus == 0);
            } else {
                alarmSwitch.setCheckedNoEvent(switchStatus == 1);
                // In this branch getMob() is false, so base.error is the text shown.
                IoCtrl.showDialog(ConfigureCameraActivity.this, mapping.getMob() ? base.message : base.error);
            }

        }
    }


    /**
     * With the activate-cloud box checked, it shows OrderNoDialog and stays open. Any order number
     * the dialog returns goes into orderNoString, which the next onResume uses to check the order.
     * With the box unchecked, the screen just closes.
     */
    private void onClikeButSure() {
        LogUtil2.debug("click:点击推出");
        if (cbActivateCloud.isChecked()) {
            // isShare is "1" for any nonzero access value and "0" otherwise; getcloudPrivile
            // builds it the same way.
            String isShare = String.valueOf(hostDevBean.access != 0 ? 1 : 0);
            new OrderNoDialog() {
                @Override
                public void onOrderNoResult(String orderNo) {
                    orderNoString = orderNo;
                }
            }.show(this, did, hostDevBean.dev_type, isShare);
        } else {
            finish();
        }
    }

    private String orderNoString;
    /**
     * Counts order-state replies that were not paid and never resets. Example: starting at 0,
     * unpaid replies raise it to 1 and 2, each followed by a new query; at 3 the handler stops
     * querying, although onResume still sends one.
     */
    private int orderNumber = 0;
    /**
     * Created while the activity is built on the main thread, so HttpPostTask results are handled
     * on the main looper and can update views directly.
     */
    private Handler httpHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == REQ_ORDER_STATE) {
                try {
                    Object data = message.obj;
                    LogUtil2.info("购买订单状态信息回调：" + data.toString());
                    if (data != null) {
                        // The reply and its "data" field are both parsed as flat string maps; a
                        // non-"0" code ends the handling.
                        Map<String, String> resultMap = JSONObject.parseObject(data.toString(), new TypeReference<HashMap<String, String>>() {
                        });
                        String code = resultMap.get("code");
                        if ("0".equals(code)) {

                            Map<String, String> map = JSONObject.parseObject(resultMap.get("data"), new TypeReference<HashMap<String, String>>() {
                            });
                            String orderState = map.get("state");
                            LogUtil2.info("购买订单状态：" + orderState);
                            // Only state "1" is treated as paid; any other state counts toward the
                            // retry limit.
                            if ("1".equals(orderState)) {
                                // The command sent to the camera depends on
                                // DeviceTypeUtil.isNewDevice. The Alipay success path in
                                // dealUrlLoadingResp sends the same pair of commands.
                                if (DeviceTypeUtil.isNewDevice(hostDevBean)) {
                                    byte[] cmdBody = IoCtrl.IntPacket24.packIntZeros(1);
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 39203, cmdBody);
                                    ipCamManager.sendCmd(cmd_head);
                                    LogUtil2.info("购买网页： 支付成功SWITCH_REQ " + did);
                                } else {
                                    byte[] sst = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 33144, sst);
                                    ipCamManager.sendCmd(cmd_head);
                                    LogUtil2.info("购买网页： 支付成功STATUS_REQ " + did);
                                }
                                // Stores the device and order number for use elsewhere, then posts
                                // RealFinish, which reaches onRealFinish here and closes the
                                // screen.
                                AdManager.getInstance().update();
                                Prefs.put("cloud_storage_instruct", did);
                                Prefs.put("mall_order_no", orderNoString);
                                EventBus2.getInstance(ConfigureCameraActivity.this).post(new Opera.RealFinish());
                            } else {
                                orderNumber++;
                                LogUtil2.info("购买查询记录：" + orderNumber);
                                if (orderNumber < 3) {
                                    getCheckOrderState(orderNoString);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == REQ_GET_SHARE_LIST) {
                Object data = message.obj;
                if (data != null) {
                    // Status "0" sets the label from the list size: at least one user means
                    // shared, an empty list means not shared. Any other status leaves the label
                    // unchanged.
                    GsonResultBean<List<UserDto>> resultBean =
                            new Gson().fromJson(data.toString(), new TypeToken<GsonResultBean<List<UserDto>>>() {
                            }.getType());
                    if (resultBean != null && "0".equals(resultBean.getStatus())) {
                        List<UserDto> userDtoList = resultBean.getData();
                        if (userDtoList.size() > 0) {
                            shareStatus.setText(getString(R.string.shared));
                        } else {
                            shareStatus.setText(getString(R.string.no_share));
                        }
                    }
                }
            }

        }
    };

    /**
     * Sends the stored token and the order number; the reply comes back to httpHandler as
     * REQ_ORDER_STATE. Exceptions while building the request are only printed.
     */
    private void getCheckOrderState(String orderNoString) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            String token = Prefs.get("token", "");
            paramMap.put("token", token);
            paramMap.put("orderNo", orderNoString);
            Map<String, String> urlMap = new HashMap<>();
            String requestUrl = Power.Url.API_CHECK_OREDERSTATE;
            urlMap.put("url", requestUrl);
            new HttpPostTask(httpHandler, REQ_ORDER_STATE).execute(urlMap, paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called once in onCreate. The result updates shareStatus through the REQ_GET_SHARE_LIST
     * branch, and DeviceShareActivity results can change it later.
     */
    private void getSharedUserList() {
        Map<String, String> paramMap = new HashMap<>();
        String token = Prefs.get("token", "");
        paramMap.put("token", token);
        paramMap.put("did", did);
        Map<String, String> urlMap = new HashMap<>();
        String requestUrl = Power.Url.API_DEV_SHARE_USER_LIST_URL;
        urlMap.put("url", requestUrl);
        new HttpPostTask(httpHandler, REQ_GET_SHARE_LIST).execute(urlMap, paramMap);
    }

    /**
     * Switches to the web panel, then opens the cloud privilege page with the session token,
     * encrypted device id, device type, package name, share flag and language as query parameters.
     */
    private void getcloudPrivile() {
        initToolBar(true);

        String token = Prefs.get("token", "");
        // Encrypts the device id with CryptoUtil and then encodes it for the query string; this
        // local copy shadows the did field.
        String did = NetworkUtil2.encode(CryptoUtil.encrypt(this.did));
        String isShare = String.valueOf(hostDevBean.access != 0 ? 1 : 0);
        // Only two languages are sent: "ch" when LocaleChecker reports Chinese, "en" for
        // everything else.
        String language = LocaleChecker.isChinese() ? "ch" : "en";

        String url = Power.Url.CLOUD_STORGE_WEB + "/cloudstorge/suit/privilege?token=" + token +
                "&did=" + did +
                "&devType=" + hostDevBean.dev_type +
                "&appkey=" + getPackageName() +
                "&isShare=" + isShare +
                "&lang=" + language;

        if (WebC != null) {
            WebC.getWebCreator().getWebView().loadUrl(url);
            return;
        }
        // Places the WebView inside cloudPrivilegeLayout at full width and height (-1 is
        // MATCH_PARENT) and routes its navigation through mWebViewClient.
        WebC = AgentWeb.with(this)
                .setAgentWebParent(cloudPrivilegeLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        // Makes WebPayBridge available to the page's JavaScript as the "webkit" object.
        WebC.getJsInterfaceHolder()
                .addJavaObject("webkit", new WebPayBridge());
    }

    /**
     * Methods called by the page's JavaScript. WebView runs them on its own thread rather than the
     * UI thread, which is why dealErrorResp switches to the UI thread.
     */
    public class WebPayBridge {
        @JavascriptInterface
        public void payOrderNo(String orderNo) {
            LogUtil2.info("购买的订单号：" + orderNo);
            orderNoString = orderNo;
        }

        @JavascriptInterface
        public void wxPayNative(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String orderNo) {
            LogUtil2.info("购买网页 wxPayNative 拉起微信支付");
            // Hands the WeChat Pay fields from the page directly to a native PayReq.
            dealWeChatPayResp(appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, orderNo);
        }

        @JavascriptInterface
        public void suitStatusHandle(int status) {
            LogUtil2.info("购买网页 suitStatusHandle " + status);
        }

        @JavascriptInterface
        public void onError(int message) {
            LogUtil2.info("购买网页 onError:" + message);
            // The error code is only logged; every error from the page is handled as an expired
            // token.
            dealErrorResp();
        }
    }

    /**
     * true shows the web panel with dark bars and the privilege title; false shows the
     * configuration panel with light bars, no back arrow and the configuration title.
     */
    private void initToolBar(boolean isScreenPortrait) {
        if (isScreenPortrait) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(Color.parseColor("#405078"))
                    .navigationBarColorInt(Color.parseColor("#0E1935"))
                    .autoDarkModeEnable(isScreenPortrait)
                    .init();
            cloudPrivilegeLayout.setVisibility(View.VISIBLE);
            configurLayout.setVisibility(View.GONE);
            tvTitle.setBackgroundColor(getResources().getColor(R.color.color_405078));
            titleBack.setVisibility(View.VISIBLE);
            titleName.setText(getString(R.string.clound_advantage));
            titleName.setTextColor(getResources().getColor(R.color.color_FFC490));

        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(Color.WHITE)
                    .navigationBarColorInt(Color.BLACK)
                    .autoDarkModeEnable(true)
                    .init();
            cloudPrivilegeLayout.setVisibility(View.GONE);
            configurLayout.setVisibility(View.VISIBLE);
            tvTitle.setBackgroundColor(getResources().getColor(R.color.white));
            titleBack.setVisibility(View.GONE);
            titleName.setText(getString(R.string.config_camera));
            titleName.setTextColor(getResources().getColor(R.color.color_text_2));
        }

    }

    /**
     * Passes the device id, password, remote id, name and type to DeviceShareActivity and waits
     * for its result under REQ_SHARE_DEVICE.
     */
    private void goShareDevice() {
        Intent intent = new Intent(ConfigureCameraActivity.this, DeviceShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("_did", did);
        bundle.putString("dev_pwd", hostDevBean.pw);
        bundle.putString("devId", hostDevBean.getRemoteId());
        bundle.putString("hostName", hostDevBean.name);
        bundle.putString("deviceType", hostDevBean.dev_type);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQ_SHARE_DEVICE);
    }


    /**
     * Runs each time the screen comes back into view, including after returning from a payment
     * app, and checks any stored order number once more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil2.info("购买订单号查询：onResume " + orderNoString);
        if (orderNoString != null && !orderNoString.isEmpty()) {
            getCheckOrderState(orderNoString);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; WebC exists only if the web page was opened.
        EventBus2.getInstance(this).unregister(this);
        if (WebC != null) {
            WebC.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * super is never called, so Back never closes this screen. It only leaves the web panel for
     * the configuration panel, and on the configuration panel it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (cloudPrivilegeLayout != null && cloudPrivilegeLayout.getVisibility() == View.VISIBLE) {
            initToolBar(false);
        }
    }

    /**
     * Delivered on the main thread for RealFinish events, including those posted by this activity
     * after a paid order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealFinish(Opera.RealFinish event) {
        LogUtil2.info("---收到云存储支付成功回调，关闭页面");
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil2.info("返回 onActivityResult " + requestCode + " " + resultCode + " " + data);
        if (requestCode == REQ_SHARE_DEVICE && resultCode == 100) {
            shareStatus.setText(getString(R.string.shared));
        } else if (requestCode == REQ_SHARE_DEVICE && resultCode == 200) {
            shareStatus.setText(getString(R.string.no_share));
        }
    }

    /**
     * Asks the WeChat SDK first; if it says the app is absent, scans the installed packages for
     * "com.tencent.mm" and returns true on a match.
     */
    private boolean isWxAppInstalledAndSupported(Context context) {
        boolean isValid = false;
        if (!api.isWXAppInstalled()) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pkgList = pm.getInstalledPackages(0);
            if (null != pkgList) {
                for (int i = 0; i < pkgList.size(); ++i) {
                    if (pkgList.get(i).packageName.equals("com.tencent.mm")) {
                        isValid = true;
                        break;
                    }
                }
            }

        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Builds a PayReq from the fields the page supplied and sends it through the api created in
     * onCreate, then saves the order number under "mall_order_no". Without WeChat it shows a hint
     * dialog.
     */
    private void dealWeChatPayResp(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String orderNo) {
        if (isWxAppInstalledAndSupported(this)) {
            PayReq payReq = new PayReq();
            payReq.appId = appId;             // 微信开放平台的应用APPID
            payReq.partnerId = partnerId;      // 微信支付分配的商户号
            payReq.prepayId = prepayId;        // 预支付订单
            payReq.nonceStr = nonceStr;        // 随机字符串
            payReq.timeStamp = timeStamp;
            payReq.packageValue = packageValue;
            payReq.sign = sign;
            api.sendReq(payReq);
            Prefs.put("mall_order_no", orderNo);
        } else {
            HintDialog instance = HintDialog.getInstance();
            instance.show(ConfigureCameraActivity.this, getString(R.string.dialog_hint), getString(R.string.wechat_not_install), getString(R.string.recode_setting_off), v -> {
                instance.dismiss();
            });
        }
    }

    /**
     * Both shouldOverrideUrlLoading overloads go to dealUrlLoadingResp, so newer and older WebView
     * versions intercept URLs the same way.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 不记录查询参数（含 token）
            LogUtil2.info("购买网页：onPageStarted " + (url != null ? url.split("\\?")[0] : null));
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

    /**
     * Returns true for URLs this method handles, and false so the WebView loads any other URL
     * itself.
     */
    private boolean dealUrlLoadingResp(WebView view, String url) {
        LogUtil2.info("购买网页：shouldOverrideUrlLoading " + url);
        if (url.contains("weixin://")) {
            if (isWxAppInstalledAndSupported(this)) {
                // 处理强拉微信
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                // Queries the order state right after starting WeChat; onResume queries again on
                // return.
                getCheckOrderState(orderNoString);
            } else {
                HintDialog instance = HintDialog.getInstance();
                instance.show(ConfigureCameraActivity.this, getString(R.string.dialog_hint), getString(R.string.wechat_not_install), getString(R.string.recode_setting_off), v -> {
                    instance.dismiss();
                });
            }
            return true;
        } else if (url.contains("alipay")) {
            // Alipay links that are not http(s) open the Alipay app.
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // The Alipay SDK checks whether the H5 URL is a payment it can take over; if so,
            // onPayResult later reports the result.
            boolean isInterceptor = new PayTask(this)
                    .payInterceptorWithUrl(url, true, new H5PayCallback() {

                        @Override
                        public void onPayResult(H5PayResultModel result) {
                            final String code = result.getResultCode();
                            final String returnUrl = result.getReturnUrl();
                            Log.i("AcmeCam", "url = " + returnUrl);
                            LogUtil2.info("购买网页： 支付状态" + code);
                            // Only result code "9000" counts as success; empty or other codes run
                            // onPayFailure on the UI thread.
                            if (TextUtils.isEmpty(code) || !"9000".equals(code)) {
                                //  支付失败
                                runOnUiThread(() -> {
                                    onPayFailure();
                                });
                                return;
                            }
                            try {
                                // On success, sends the camera command for its device type and
                                // refreshes AdManager before showing success.
                                if (DeviceTypeUtil.isNewDevice(hostDevBean)) {
                                    byte[] cmdBody = IoCtrl.IntPacket24.packIntZeros(1);
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 39203, cmdBody);
                                    ipCamManager.sendCmd(cmd_head);
                                    LogUtil2.info("购买网页： 支付成功SWITCH_REQ");
                                } else {
                                    byte[] sst = AVIOCTRLDEFs.SMsgIoctrlGetCloudStatusReq.createBuff(0, 0);
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 33144, sst);
                                    ipCamManager.sendCmd(cmd_head);
                                    LogUtil2.info("购买网页： 支付成功STATUS_REQ");
                                }
                                AdManager.getInstance().update();
                                Prefs.put("cloud_storage_instruct", did);

                                runOnUiThread(() -> {
                                    onPaySuccess();
                                });
                                //获取订单号
                                // The order number runs from after "out_trade_no=" up to the next
                                // '&' or the end; a URL without the field stores none.
                                int flagIndex = returnUrl.indexOf("out_trade_no=");
                                if (flagIndex >= 0) {
                                    // 13 is the length of "out_trade_no=". Example: for
                                    // "...?a=1&out_trade_no=ABC&b=2", startIndex points at 'A' and
                                    // endIndex at the following '&', which gives "ABC".
                                    int startIndex = flagIndex + 13;
                                    int endIndex = returnUrl.indexOf('&', startIndex);
                                    String cloundOrderNo = returnUrl.substring(startIndex, endIndex < 0 ? returnUrl.length() : endIndex);
                                    Prefs.put("mall_order_no", cloundOrderNo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Shows the success message on the application context, then posts
                        // RealFinish to close this screen.
                        private void onPaySuccess() {
                            IoCtrl.showDialog(getApplication(), getText(R.string.payment_success).toString());
                            LogUtil2.info("购买网页： 支付成功");
                            EventBus2.getInstance(ConfigureCameraActivity.this).post(new Opera.RealFinish());
                        }

                        private void onPayFailure() {
                            LogUtil2.info("购买网页： 支付失败 ");
                            // Steps the embedded page back one entry if it has history, leaving
                            // the payment page.
                            if (WebC.getWebCreator().getWebView().canGoBack()) {
                                WebC.getWebCreator().getWebView().goBack();
                            }
                            IoCtrl.showDialog(getApplication(), getText(R.string.payment_failure).toString());
                        }
                    });

            // If the SDK does not take over, the WebView loads the URL itself; either way the
            // method returns true.
            if (!isInterceptor) {
                view.loadUrl(url);
            }
            return true;
        }


        return false;
    }

    /**
     * 处理服务器token过期 异常
     */
    private void dealErrorResp() {
        // The bridge calls this off the UI thread, so the event post and the dialog are moved onto
        // it.
        runOnUiThread(() -> {
            // Tells EventBus2 subscribers the camera connection should drop before the logout
            // prompt appears.
            EventBus2.getInstance(ConfigureCameraActivity.this).post(new Opera.CameraDisConnect());
            HintDialog instance = HintDialog.getInstance();
            instance.show(ConfigureCameraActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.the_token_overdue_invalid), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instance.dismiss();
                    // Logout runs only when the user confirms the dialog.
                    AppState.logout(ConfigureCameraActivity.this);
                }
            });
        });

    }

}
