/*
 * Lets the user pick how to add a camera, starts the matching add screen, and merges what that
 * screen returns into the shared camera list and the P2P manager. onCreate splits the
 * comma-separated "connectType" extra and shows only the rows whose mode token it contains.
 * onClick starts child screens under request codes 0 to 4, and onActivityResult branches on those
 * codes. A scanned share code goes through decryption, an HTTP share request and mHandler. On
 * status "0" the handler registers the shared camera and starts DeviceBindTask with
 * MappingCallback. The fields did and sharehost carry the scanned device from the scan result to
 * the handler and the callback.
 */
package com.belsato.cloudbirds.ac;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.DeviceBindTask;
import com.belsato.own.cloud.MappingDeleteTask;
import com.belsato.own.cloud.base.ResponseCallback;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.AliasUtil;
import com.belsato.own.box.StringUtils;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.Dev;
import com.belsato.own.md.net.ToMap;
import com.belsato.own.md.old.GsonResultBean;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.p2p.P2pConfig;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class AddModeAC extends AppCompatActivity implements View.OnClickListener {
        /**
         * Message "what" value that links the share request posted by shareByQRCode to its branch
         * in mHandler; both sides must use this same constant.
         */
        private static final int req_qrcode_share = 1;
        /**
         * Mode tokens are compared with the entries of the split connectType extra. List.contains
         * matches exactly and is case sensitive, so a token such as " hostAddModel" with a leading
         * space would leave its row hidden.
         */
        private static final String WAVE_ADD = "acousticWaveAddModel";//声波添加
        private static final String AP_ADD = "APDirectLinkAddModel";//AP直连添加
        private static final String HOSE_ADD = "hostAddModel";
        private static final String SCAN_ADD = "scanCodeAddModel";//扫码添加
        private static final String NET_ADD = "networkCableAddModel";//网络线添加
        /**
         * Shared P2P manager. If getInstance returns null, onCreate shows a dialog and returns
         * before any row is bound, so every later use assumes setup got past that check.
         */
        private IpCamManager m_IpCamManager = null;
        /**
         * Camera built from a decoded share code in onActivityResult. mHandler fills in its
         * database id and share id once the server accepts the share, and only then adds it to the
         * list.
         */
        private CameraMate sharehost = null;
        /**
         * Loading dialog shown only while the share request is in flight. stopProgress dismisses
         * it and clears the field, so every error path can call stopProgress even when no dialog
         * is open.
         */
        private ProgressDialogMesg progress_dialog = null;
        /**
         * Request code for the runtime camera permission asked from row rl_5;
         * onRequestPermissionsResult matches on it.
         */
        private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 40;
        private String[] connectType;
        private RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5, rl_qr;
        private TextView tv_no_net_look;
        private ImageView iv_hot;
        private String deviceType;
        /**
         * Fixed-size list view over connectType made by Arrays.asList; it is used only for the
         * contains checks in onCreate.
         */
        private List<String> lsValue;
        /**
         * DID of the last decoded share code. mHandler and MappingCallback read it to build Prefs
         * keys, so it must be set before shareByQRCode sends its request.
         */
        private String did;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.fragment_two);
            m_IpCamManager = IpCamManager.getInstance();
            // When the manager is missing, the early return skips the bar setup, the row listeners
            // and the location permission request, so the screen shows only the layout and the
            // dialog.
            if (m_IpCamManager == null) {
                IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
                return;
            }
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(Color.WHITE)
                    .navigationBarColorInt(Color.BLACK)
                    .autoDarkModeEnable(true)
                    .init();
            // Split on commas. For example, "scanCodeAddModel,hostAddModel" gives two tokens:
            // rl_qr and rl_3 become visible, and rl_1 and rl_2 are hidden.
            connectType = this.getIntent().getStringExtra("connectType").split(",");
            deviceType = this.getIntent().getStringExtra("deviceType");
            lsValue = Arrays.asList(connectType);
            TitleView title = (TitleView) findViewById(R.id.acAddHostTitle);
            title.onData(R.string.host_add_type_choose);
            // The title's back control is tied to this activity.
            title.onBack((Activity) this);
            rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
            rl_1.setOnClickListener(this);
            rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
            rl_2.setOnClickListener(this);
            rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
            rl_3.setOnClickListener(this);
            rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
            rl_4.setOnClickListener(this);
            rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
            rl_5.setOnClickListener(this);
            rl_qr = (RelativeLayout) findViewById(R.id.rl_qr);
            rl_qr.setOnClickListener(this);
            iv_hot = (ImageView) findViewById(R.id.iv_hot);
            // Picks the locale-specific illustration: hotcn for Chinese, hot otherwise.
            boolean isChinese = LocaleChecker.isChinese();
            if (isChinese) {
                iv_hot.setImageResource(R.mipmap.hotcn);
            } else {
                iv_hot.setImageResource(R.mipmap.hot);
            }
            tv_no_net_look = (TextView) findViewById(R.id.tv_no_net_look);
            // Html.fromHtml turns the wrapping <u> tags into underline spans, so the link-like
            // text is underlined without any extra styling.
            tv_no_net_look.setText(Html.fromHtml("<u>" + getString(R.string.net_no_look) + "</u>"));
            tv_no_net_look.setOnClickListener(this);
            // Only rl_1, rl_2, rl_3 and rl_qr are switched by the token list. rl_4 and rl_5 keep
            // whatever visibility the layout gives them.
            if (lsValue.contains(HOSE_ADD)) {
                rl_3.setVisibility(View.VISIBLE);
            } else {
                rl_3.setVisibility(View.GONE);
            }
            if (lsValue.contains(NET_ADD)) {
                rl_2.setVisibility(View.VISIBLE);
            } else {
                rl_2.setVisibility(View.GONE);
            }
            if (lsValue.contains(WAVE_ADD)) {
                LogUtil2.info("---声波显示");
                rl_1.setVisibility(View.VISIBLE);
            } else {
                LogUtil2.info("---声波不显示");
                rl_1.setVisibility(View.GONE);
            }
            if (lsValue.contains(SCAN_ADD)) {
                rl_qr.setVisibility(View.VISIBLE);
            } else {
                rl_qr.setVisibility(View.GONE);
            }
            // Location permissions are requested each time the screen is created. The result is
            // only logged, so the rows work whether or not the user grants them.
            permissionsApplyAll();
        }

        /**
         * Shows the guide dialog until the user confirms it once. Confirming stores "1" under
         * "isfirstopenaddtype", and any later call then skips the dialog.
         */
        private void showguideView() {
            String issecond = Prefs.getString("isfirstopenaddtype");
            if (!"1".equals(issecond)) {
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2();
                confirmDialog2.show(this, null, 1, v -> {
                    Prefs.putString("isfirstopenaddtype", "1");
                    confirmDialog2.dismiss();
                });
            }
        }

        @Override
        public void onClick(View view) {
            // Each row starts its add screen with its own request code, so onActivityResult can
            // tell the replies apart: 0 for sound wave and QR, 1 for cable, 2 for host hotspot, 3
            // for AP direct, 4 for share scanning.
            switch (view.getId()) {
                case R.id.tv_no_net_look:
                case R.id.rl_4:
                    // Both open the current AP direct-connect page (ApDirectActivity), which adds
                    // the camera itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Intent connbelow = new Intent(this, com.ixroto.mine.ApDirectActivity.class);
                        connbelow.putExtra("deviceType", deviceType);
                        // Request code 3 sends the reply to the branch that marks the camera
                        // isApMode and returns "isAp" as true.
                        startActivityForResult(connbelow, 3);
                    } else {
                        Intent conn = new Intent(this, com.ixroto.mine.ApDirectActivity.class);
                        conn.putExtra("deviceType", deviceType);
                        startActivityForResult(conn, 3);
                    }
                    break;
                case R.id.rl_1:
                    // 处理按钮1的点击事件
                    Intent intent0 = new Intent(this, QrAddDeciceActivity.class);
                    // add_type tells QrAddDeciceActivity which mode to run: 0 here and 1 for
                    // rl_qr. Both use request code 0, so their results are handled the same way.
                    intent0.putExtra("add_type", 0);
                    intent0.putExtra("deviceType", deviceType);//设备类型
                    startActivityForResult(intent0, 0);
                    break;
                case R.id.rl_qr:
                    Intent intent3 = new Intent(this, QrAddDeciceActivity.class);
                    intent3.putExtra("deviceType", deviceType);
                    intent3.putExtra("add_type", 1);
                    startActivityForResult(intent3, 0);
                    break;
                case R.id.rl_2:
                    Intent intent2 = new Intent(this, LineAddDeciceActivity.class);
                    intent2.putExtra("deviceType", deviceType);//设备类型
                    // Request code 1 routes the cable screen's reply to the wired branch of
                    // onActivityResult.
                    startActivityForResult(intent2, 1);
                    break;
                case R.id.rl_3:
                    Intent intent1 = new Intent(this, ApActivity.class);
                    intent1.putExtra("deviceType", deviceType);//设备类型
                    // Request code 2 is the only one whose non-OK reply is still passed upward
                    // with setResult(100).
                    startActivityForResult(intent1, 2);
                    break;
                case R.id.rl_5:
                    // 处理按钮5的点击事件
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
                    } else {
                        startQrcodeActivity();
                    }

                    break;
            }
        }

        private void startQrcodeActivity() {
            // The scanner is started by class name. "from" = 2 is passed to it, and its reply
            // arrives under request code 4 with the scanned text in "result".
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName(getApplicationContext(), "com.ixroto.scan.ScanActivity");
            intent.putExtra("from", 2);
            startActivityForResult(intent, 4);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
            switch (requestCode) {
                case REQUEST_CODE_ASK_CAMERA_PERMISSIONS:
                    // An empty grantResults array, which comes back when the request is
                    // interrupted, is treated as a denial and shows the deny dialog.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startQrcodeActivity();
                    } else {
                        IoCtrl.showSharedDialog(this, getString(R.string.deny_camera));
                    }
                    break;
                default:
                    // Codes other than the camera request, such as PermissionX's own, go to the
                    // superclass.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }

        private void stopProgress() {
            // The null check makes the method idempotent; a second call after dismissal does
            // nothing.
            if (progress_dialog != null) {
                progress_dialog.dismiss();
                progress_dialog = null;
            }
        }

        /**
         * Returns a JSON array of {did, pwd, name} for every camera whose id equals 99999999. If
         * none match, it returns "[]". If a JSONException is thrown, it returns "". For example,
         * one matching camera gives [{"did":..., "pwd":..., "name":...}].
         */
        private String createOldDevListJson() {
            JSONArray jsonArray = new JSONArray();
            String jstr = "";
            try {
                for (CameraMate host : OWN.own().getCameras()) {
                    if (host.id == 99999999) {
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("did", host.did);
                        jsonObject.put("pwd", host.pw);
                        jsonObject.put("name", host.name);
                        jsonArray.put(jsonObject);
                    }
                }
                jstr = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jstr;
        }

        /**
         * 处理各添加方式页面的返回结果
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Wired result. The child screen returns dev_name, did, dev_pwd, type and db_id in its
            // extras.
            if (requestCode == 1) { //有线
                if (resultCode == RESULT_OK) {
                    LogUtil2.debug("-----收到有线反馈");
                    Bundle bundle = data.getExtras();
                    // Without extras no state changes, but the activity still finishes and passes
                    // no result code of its own.
                    if (bundle != null) {
                        String devName = bundle.getString("dev_name");
                        String devDid = bundle.getString("did");
                        String devPwd = bundle.getString("dev_pwd");
                        String type = bundle.getString("type");
                        // The database id arrives as a long and is narrowed to int to fit
                        // CameraMate.id.
                        int id = (int) bundle.getLong("db_id");
                        // The per-device switch pref is keyed by DID plus suffix, so "ABC123"
                        // writes "ABC123_switch" = 1. It is written before the host lookup, so it
                        // applies to new and known cameras alike.
                        Prefs.putInt(devDid + "_switch", 1);
                        CameraMate host = OWN.own().getHost(devDid);
                        P2pConfig p2pConfig;
                        // Known camera: the P2P API is created only if it is missing, and connect
                        // is called only when online equals 3.
                        if (host != null) {
                            if (m_IpCamManager.getP2pApi(devDid) == null) {
                                p2pConfig = new P2pConfig();
                                p2pConfig.setDevType(type);
                                m_IpCamManager.initP2PApi(devDid, p2pConfig);
                            }
                            if (host.online == 3) {
                                m_IpCamManager.connect(host.did, host.pw);
                            }

                        } else {
                            // New camera: it is appended to the shared list and given the "ppcs"
                            // platform. Here connect runs only when the API was just created in
                            // this branch.
                            host = new CameraMate(id, devName, devDid, devPwd, type);
                            OWN.own().getCameras().add(host);
                            host.setPlatForm("ppcs");
                            if (m_IpCamManager.getP2pApi(devDid) == null) {
                                p2pConfig = new P2pConfig();
                                p2pConfig.setDevType(type);
                                m_IpCamManager.initP2PApi(devDid, p2pConfig);
                                m_IpCamManager.connect(devDid, devPwd);
                            }
                        }
                        // The refresh event lets camera lists redraw. setResult(100) hands the
                        // child's own intent upward, with "isAp" false added, so the caller gets
                        // the same extras.
                        host.isResetFlag = true;
                        data.putExtra("isAp", false);
                        EventBus2.getDefault(this).post(new Opera.CameraAdapterRefresh(null));
                        setResult(100, data);
                    }
                    finish();
                }
            } else if (requestCode == 0) {
                //收到扫码、声波反馈
                if (resultCode == RESULT_OK) {
                    LogUtil2.debug("-----收到声波、二维码反馈");
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String devName = bundle.getString("dev_name");
                        String devDid = bundle.getString("did");
                        String devPwd = bundle.getString("dev_pwd");
                        String type = bundle.getString("type");
                        int id = (int) bundle.getLong("db_id");
                        // Defaults for missing extras: remoteid "-1", shareId 0, suitState "",
                        // bucketName "", cloudswitch "-2".
                        String remoteid = bundle.getString("remoteid", "-1");
                        int shareId = bundle.getInt("shareId", 0);
                        String suitState = bundle.getString("suitState", "");
                        String bucketName = bundle.getString("bucketName", "");
                        String cloudSwitch = bundle.getString("cloudswitch", "-2");
                        CameraMate host = OWN.own().getHost(devDid);
                        P2pConfig p2pConfig;
                        // Known camera: same P2P handling as the wired branch, plus the id
                        // handover described below.
                        if (host != null) {
                            if (m_IpCamManager.getP2pApi(devDid) == null) {
                                p2pConfig = new P2pConfig();
                                p2pConfig.setDevType(type);
                                m_IpCamManager.initP2PApi(devDid, p2pConfig);
                            }
                            if (host.online == 3) {
                                m_IpCamManager.connect(host.did, host.pw);
                            }
                            // The real database id is assigned before createOldDevListJson runs, so this
                            // host is no longer in the saved "olddevlist" array. Only cameras
                            // still at 99999999 remain there.
                            if (host.id == 99999999) {
                                host.id = id;
                                String delreaddevstr = createOldDevListJson();
                                Log.i("BelsaTo", "delreaddevstr saved");
                                Prefs.putString("olddevlist", delreaddevstr);
                            }
                        } else {
                            host = new CameraMate(id, devName, devDid, devPwd, type);
                            Prefs.putInt(devDid + "_switch", 1);

                            OWN.own().getCameras().add(host);
                            host.setPlatForm("ppcs");
                            if (m_IpCamManager.getP2pApi(devDid) == null) {
                                p2pConfig = new P2pConfig();
                                p2pConfig.setDevType(type);
                                m_IpCamManager.initP2PApi(devDid, p2pConfig);
                            }
                            m_IpCamManager.connect(devDid, devPwd);
                        }
                        // Cloud fields from the child screen are copied onto both new and known
                        // cameras.
                        host.remoteId = remoteid;
                        host.cloudstatus = suitState;
                        host.shareDeviceId = shareId;
                        host.bucketName = bucketName;
                        host.isResetFlag = true;
                        // A non-empty value is parsed, so the default "-2" gives -2. An empty
                        // string leaves the camera's current cloudSwitch unchanged.
                        if (cloudSwitch.length() > 0) {
                            host.cloudSwitch = Integer.parseInt(cloudSwitch);
                        }
                        data.putExtra("isAp", false);
                        EventBus2.getDefault(this).post(new Opera.CameraAdapterRefresh(null));
                        setResult(100, data);
                    }
                    finish();
                }
            } else if (requestCode == 2) {
                //AP直连
                if (resultCode == RESULT_OK) {
                    LogUtil2.debug("-----收到AP反馈");
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String devName = bundle.getString("dev_name");
                        String devDid = bundle.getString("did");
                        String devPwd = bundle.getString("dev_pwd");
                        String type = bundle.getString("type");
                        int id = (int) bundle.getLong("db_id");
                        CameraMate host = OWN.own().getHost(devDid);
                        P2pConfig p2pConfig;
                        if (host != null) {
                            // Host-hotspot result. A known camera gets no P2P init here; it
                            // reconnects only when online equals 3.
                            if (host.online == 3) {
                                m_IpCamManager.connect(host.did, host.pw);
                            }
                            host.isResetFlag = true;
                        } else {
                            // New camera: the P2P API is always created and connected, and the
                            // switch pref is set to 1.
                            host = new CameraMate(id, devName, devDid, devPwd, type);
                            OWN.own().getCameras().add(host);
                            host.isResetFlag = true;
                            p2pConfig = new P2pConfig();
                            p2pConfig.setDevType(type);
                            m_IpCamManager.initP2PApi(devDid, p2pConfig);
                            m_IpCamManager.connect(devDid, devPwd);
                            Prefs.putInt(devDid + "_switch", 1);
                        }
                        // "ppcs" is set on both new and known cameras, after the branch.
                        host.setPlatForm("ppcs");
                        data.putExtra("isAp", false);
                        EventBus2.getDefault(this).post(new Opera.CameraAdapterRefresh(null));
                        setResult(100, data);
                    }
                    finish();
                } else {
                    // Non-OK replies are still passed upward as code 100, possibly with a null
                    // intent, but this screen stays open.
                    setResult(100, data);
                }
            } else if (requestCode == 3) {//直连
                if (resultCode == RESULT_OK) {
                    LogUtil2.debug("-----收到直连反馈");
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String devName = bundle.getString("dev_name");
                        String devDid = bundle.getString("did");
                        String devPwd = bundle.getString("dev_pwd");
                        String type = bundle.getString("type");
                        int id = (int) bundle.getLong("db_id");
                        CameraMate host = OWN.own().getHost(devDid);
                        P2pConfig p2pConfig;
                        // AP-direct result. A known camera reconnects only when online equals 3,
                        // and a new one is created, initialised and connected.
                        if (host != null) {
                            if (host.online == 3) {
                                m_IpCamManager.connect(host.did, host.pw);
                            }
                        } else {
                            host = new CameraMate(id, devName, devDid, devPwd, type);
                            OWN.own().getCameras().add(host);
                            p2pConfig = new P2pConfig();
                            p2pConfig.setDevType(type);
                            m_IpCamManager.initP2PApi(devDid, p2pConfig);
                            m_IpCamManager.connect(devDid, devPwd);
                        }
                        host.setPlatForm("ppcs");
                        // Marking the camera isApMode later stops mHandler-style bind logic that
                        // checks isApMode; isShareDevice is cleared and "isAp" true is returned to
                        // the caller.
                        host.isApMode = true;
                        host.isShareDevice = false;
                        data.putExtra("isAp", true);
                    }
                    // Unlike the other branches, setResult and finish run here even when the
                    // extras are missing, and no refresh event is posted.
                    setResult(100, data);
                    finish();
                }
            } else if (requestCode == 4) {
                if (resultCode == RESULT_OK) {
                    if (null != data) {
                        String str = data.getStringExtra("result");
                        // The scanner text is decrypted first. An empty plaintext is treated as an
                        // invalid code.
                        String decstr = CryptoUtil.decrypt(str);
                        if (decstr.length() > 0) {
                            Log.i("BelsaTo", "decstr received");
                            try {
                                // fastjson maps the plaintext onto Dev. Parse errors, and a
                                // masterId that is not an integer, both end in the catch block,
                                // which closes the progress dialog and shows the invalid-code
                                // dialog.
                                Dev dev = JSON.parseObject(decstr, Dev.class);
                                if (dev != null) {
                                    did = dev.did;
                                    boolean isdeviceing = false;
                                    // The duplicate check ignores case, so "abc1" matches a stored
                                    // "ABC1" and only the already-added dialog is shown.
                                    for (CameraMate host : OWN.own().getCameras()) {
                                        if (did.equalsIgnoreCase(host.did)) {
                                            isdeviceing = true;
                                            break;
                                        }
                                    }
                                    if (isdeviceing) {
                                        IoCtrl.showSharedDialog(this, getString(R.string.is_added));
                                    } else {
                                        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), true);
                                        progress_dialog.show();
                                        // Placeholder id 0 is kept until mHandler stores the row
                                        // id returned by Device.onAdd.
                                        sharehost = new CameraMate(0, dev.name, dev.did, dev.pwd, "03");
                                        sharehost.access = dev.access;
                                        sharehost.shareMasterId = Integer.parseInt(dev.masterId);
                                        // The progress dialog stays open until mHandler handles
                                        // the reply.
                                        shareByQRCode(dev.masterId, dev.did, dev.deviceId, dev.access, dev.time, dev.sign);
                                    }
                                } else {
                                    IoCtrl.showSharedDialog(this, getString(R.string.device_qrcode_invalid));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                stopProgress();
                                IoCtrl.showSharedDialog(this, getString(R.string.device_qrcode_invalid));
                            }
                        } else {
                            IoCtrl.showSharedDialog(this, getString(R.string.device_qrcode_invalid));
                        }
                    }
                }
            }

        }

        /**
         * Builds the form fields for the share endpoint: the saved token, masterId, did, deviceId,
         * access and time as decimal strings, and sign.
         */
        private void shareByQRCode(String masterId, String did, String deviceId, int access, long time, String sign) {
            Map map = new HashMap<>();
            map.put("token", Prefs.get("token", ""));
            map.put("masterId", masterId);
            map.put("did", did);
            map.put("deviceId", deviceId);
            map.put("access", String.valueOf(access));
            map.put("time", String.valueOf(time));
            map.put("sign", sign);
            // The second map carries only the endpoint URL. HttpPostTask takes the URL map first
            // and the parameters second, and replies to mHandler with what set to
            // req_qrcode_share.
            Map map1 = new HashMap<>();
            map1.put("url", Power.Url.API_DEV_SHARE_BY_QRCODE_URL);
            new HttpPostTask(mHandler, req_qrcode_share).execute(map1, map);

        }

        /**
         * The no-argument Handler binds to the Looper of the thread that builds the activity,
         * which is the main thread. That lets handleMessage show dialogs and finish the activity
         * directly.
         */
        private final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == req_qrcode_share) {
                    final Object obj = msg.obj;
                    // A null obj means the request produced no body, and it is reported as a
                    // network error.
                    if (obj != null) {
                        Log.i("BelsaTo", "obj = " + obj.toString());
                        GsonResultBean<Integer> gsonResult = null;
                        try {
                            // The body is parsed as GsonResultBean<Integer>. A JsonParseException
                            // leaves gsonResult null, which leads to the system-error dialog.
                            gsonResult = new Gson().fromJson(obj.toString(), new TypeToken<GsonResultBean<Integer>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        if (gsonResult != null) {
                            // On success the order is: bind task, default prefs, database insert,
                            // share id, list add, P2P init, connect model, connect, then close.
                            if ("0".equals(gsonResult.getStatus())) {
                                if (!sharehost.isApMode) {
                                    // DeviceBindTask runs only for non-AP cameras. Its
                                    // MappingCallback stores the push mapping that the server
                                    // returns.
                                    new DeviceBindTask(AddModeAC.this, sharehost, new MappingCallback(AddModeAC.this, sharehost));
                                }
                                // Per-device defaults keyed by the scanned DID: record duration 3,
                                // switch on, sound index 0.
                                Prefs.putInt(did + "recordduration", 3);
                                Prefs.putInt(did + "_switch", 1);
                                Prefs.putInt(did + "_soundIndex", 0);//默认提示音是0
                                sharehost.isShareDevice = true;
                                // Device.onAdd returns the new row id, which is narrowed to int
                                // and stored before the camera joins the shared list.
                                long id = Device.onAdd(sharehost.did, sharehost.pw, sharehost.isMobPush, deviceType, "IPCamera", sharehost.access, sharehost.isShareDevice, sharehost.masterAccount);
                                sharehost.id = (int) id;
                                sharehost.shareDeviceId = gsonResult.getData();
                                OWN.own().getCameras().add(sharehost);
                                IpCamManager ipCamManager = IpCamManager.getInstance();
                                sharehost.setPlatForm("ppcs");
                                P2pConfig p2pConfig = new P2pConfig();
                                p2pConfig.setDevType(sharehost.dev_type);
                                ipCamManager.initP2PApi(did, p2pConfig);
                                // A connect model is set only for the two device families it
                                // checks; every other type connects with the manager's default.
                                if (GGGGUtil.isGGGGType(sharehost.dev_type)) {
                                    ipCamManager.setconnectmodel(sharehost.did, 94);
                                } else if (DeviceTypeUtil.isIotcareDevice(sharehost)) {
                                    ipCamManager.setconnectmodel(sharehost.did, 126);
                                }
                                ipCamManager.connect(did, sharehost.pw);
                                stopProgress();
                                IoCtrl.showSharedDialog(AddModeAC.this, getString(R.string.add_success));

                                Bundle bundle = new Bundle();
                                bundle.putString("did", did);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                // The result is RESULT_CANCELED rather than 100, with only the DID
                                // as an extra, so the caller can tell a share add apart from the
                                // other add flows.
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            } else if ("-3".equals(gsonResult.getStatus())) {
                                stopProgress();
                                EventBus2.getDefault(AddModeAC.this).post(new Opera.CameraDisConnect());
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(AddModeAC.this, getString(R.string.dialog_hint), getString(R.string.the_token_overdue_invalid), getString(R.string.ok), v -> {
                                    hintDialog.dismiss();
                                    AppState.logout(AddModeAC.this);
                                });
                            } else if ("-8".equals(gsonResult.getStatus())) {
                                stopProgress();
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(AddModeAC.this, getString(R.string.dialog_hint), getString(R.string.share_max_notice), getString(R.string.recode_setting_off), v -> {
                                    hintDialog.dismiss();
                                });
                            } else if ("-6".equals(gsonResult.getStatus())) {
                                stopProgress();
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(AddModeAC.this, getString(R.string.dialog_hint), getString(R.string.device_qrcode_expired), getString(R.string.recode_setting_off), v -> {
                                    hintDialog.dismiss();
                                });
                            } else if ("-5".equals(gsonResult.getStatus())) {
                                stopProgress();
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(AddModeAC.this, getString(R.string.dialog_hint), getString(R.string.device_qrcode_invalid), getString(R.string.recode_setting_off), v -> {
                                    hintDialog.dismiss();
                                });
                            } else {
                                stopProgress();
                                IoCtrl.showSharedDialog(AddModeAC.this, getString(R.string.sys_err));
                            }
                        } else {
                            stopProgress();
                            IoCtrl.showSharedDialog(AddModeAC.this, getString(R.string.sys_err));
                        }
                    } else {
                        stopProgress();
                        IoCtrl.showSharedDialog(AddModeAC.this, getString(R.string.net_work_err));
                    }
                }

            }
        };

        private void permissionsApplyAll() {
            // The explain-reason and forward-to-settings callbacks are empty, so PermissionX shows
            // no rationale or settings prompt, and the outcome is only logged.
            com.permissionx.guolindev.PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).onExplainRequestReason((ExplainReasonCallbackWithBeforeParam) (scope, deniedList, beforeRequest) -> {
            }).onForwardToSettings((scope, deniedList) -> {
            }).request((RequestCallback) (allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    LogUtil2.debug("---AddModeAC申请权限通过");
                } else {
                    LogUtil2.debug("---AddModeAC申请权限拒绝");
                }
            });
        }

        /**
         * Handles the DeviceBindTask reply for one camera. Mob-push cameras expect status "200"
         * with a message field, and the others expect "0" with a result field.
         */
        public class MappingCallback extends ResponseCallback {
            private final Activity activity;
            private final CameraMate cameraMate;

            public MappingCallback(Activity activity, CameraMate cameraMate) {
                this.activity = activity;
                this.cameraMate = cameraMate;
            }

            @Override
            public void onResponse(Object data) {
                handleResponse((ToMap) data);
            }

            public void handleResponse(ToMap response) {
                if (cameraMate.isMobPush) {

                    if ("200".equals(response.status)) {
                        if (!StringUtils.isEmpty(response.mid)) {
                            // Every stored mapping for this camera whose value differs from
                            // response.mid is flagged deleted, saved, and queued for remote
                            // deletion; then mid is saved. For example, with stored m1 and m2 and
                            // mid m2, m1 is deleted and onSave(did, m2, true) runs.
                            for (Mapping mapping : Mapping.onDeviceList(cameraMate.did)) {
                                if (!response.mid.equals(mapping.getMapping())) {
                                    mapping.setDelete(true);
                                    mapping.save();
                                    new MappingDeleteTask(mapping);
                                }
                            }
                            Mapping.onSave(cameraMate.did, response.mid, true);
                            // ispush overrides the switch pref. The key uses the outer field did,
                            // not cameraMate.did.
                            if (response.ispush != null)
                                Prefs.putInt(did + "_switch", response.ispush);
                        }
                        /**
                         * 保存推送别名到本地
                         */
                        if (!StringUtils.isEmpty(response.alias)) {
                            AliasUtil.save(response.alias);
                        }
                    } else {
                        // mHandler finishes the activity right after starting the bind task, so
                        // this reply can arrive after destruction. The check skips the dialog in
                        // that case.
                        if (!activity.isDestroyed()) {
                            IoCtrl.showSharedDialog(AddModeAC.this, response.message);
                        }
                    }
                } else {
                    if ("0".equals(response.status)) {
                        if (!StringUtils.isEmpty(response.mid)) {
                            for (Mapping mapping : Mapping.onDeviceList(cameraMate.did)) {
                                if (!response.mid.equals(mapping.getMapping())) {
                                    mapping.setDelete(true);
                                    mapping.save();
                                    new MappingDeleteTask(mapping);
                                }
                            }
                            // Same cleanup as the mob-push branch, but the new mid is saved with
                            // the flag false and no switch or alias is touched.
                            Mapping.onSave(cameraMate.did, response.mid, false);
                        }
                    } else {
                        if (!activity.isDestroyed()) {
                            IoCtrl.showSharedDialog(AddModeAC.this, response.result);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley errors show the system-error dialog only while the activity is still
                // alive.
                if (!activity.isDestroyed()) {
                    IoCtrl.showSharedDialog(AddModeAC.this, getString(R.string.sys_err));
                }
            }
        }


    }
