/*
 * Scans a QR code from the live camera preview or from a picked gallery image, then routes the
 * decoded text by the "from" intent extra. The text goes back to the caller as a RESULT extra,
 * through a 17-character device-id check to a Wi-Fi setup screen, or into addMode, which parses it
 * and opens one of several add-device screens. Results from those screens return through
 * onActivityResult to devCodeDo, which finds or creates the CameraMate in the shared OWN camera
 * list, starts its P2P connection, posts a list refresh and finishes with result code 100. For
 * request code 4, an encrypted share code is decrypted and posted to a share endpoint, and
 * mHandler turns the reply into a stored, connected shared camera. The camera opens only once
 * permission is granted and the preview surface exists, so the permission, surface and lifecycle
 * callbacks all share cameraManager, handler and isHasSurface.
 */
package com.google.zxing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.p2p.P2pConfig;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.ApActivity;
import com.belsato.cloudbirds.ac.ConnectWifiAC;
import com.belsato.cloudbirds.ac.HelpAndFeedback;
import com.belsato.cloudbirds.ac.LineAddDeciceActivity;
import com.belsato.cloudbirds.ac.QrAddDeciceActivity;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.box.AliasUtil;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.StringUtils;
import com.belsato.own.cloud.DeviceBindTask;
import com.belsato.own.cloud.MappingDeleteTask;
import com.belsato.own.cloud.base.ResponseCallback;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.db.DeviceType;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.Dev;
import com.belsato.own.md.net.ToMap;
import com.belsato.own.md.old.GsonResultBean;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decode.DecodeThread;
import com.google.zxing.decode.QRCodeParseUtils;
import com.google.zxing.utils.CaptureAddDevActivityHandler;
import com.google.zxing.utils.InactivityTimer;
import com.gyf.immersionbar.ImmersionBar;
import com.ixroto.add.AddDeviceActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描添加设备
 */
public final class CaptureAddDevActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureAddDevActivityHandler.Host {

    private static final String TAG = CaptureAddDevActivity.class
            .getSimpleName();

    /**
     * Drives preview decoding and exists only while the driver is open. It is created in
     * initCamera(SurfaceHolder) and quit and nulled in onPause and in addMode's rescan path, so
     * getHandler may return null.
     */
    private CaptureAddDevActivityHandler handler;
    /**
     * Told of resume, pause and each decode, and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Null until camera permission is granted. addMode replaces it with a new instance when it
     * restarts scanning, so code should read the field each time rather than keep a copy.
     */
    private CameraManager cameraManager;
    private ToggleButton capture_flashlight;
    /**
     * Mirrors the torch state for the toggle button. onPause and handleDecode force it back to
     * false together with the button, because the driver is closed or the torch switched off
     * there.
     */
    private boolean isFlashlightOpen;
    private ImageView scanLine;
    private RelativeLayout scanCropView;
    private RelativeLayout scanContainer;
    private SurfaceView scanPreview = null;
    /**
     * Scan window in camera-resolution coordinates, computed by initCrop each time the driver
     * opens. It is null before the first open and exposed through getCropRect.
     */
    private Rect mCropRect = null;
    /**
     * Values of the "from" intent extra read in onCreate. handleDecode and QrCodeAsyncTask send
     * FROM_WAVE to onWave and FROM_ADDMODE to addMode. Every other value, FROM_NET included, goes
     * to onOther.
     */
    public final static int FROM_NET = 0;
    public final static int FROM_WAVE = 1;
    public final static int FROM_ADDMODE = 2;
    private int from = 0;
    /**
     * True between surfaceCreated and surfaceDestroyed. While it is true, onResume, a late
     * permission grant and addMode open the camera directly, because surfaceCreated will not be
     * called again.
     */
    private boolean isHasSurface = false;
    private LinearLayout laOthetWay;
    /**
     * Request code for the image picker started by onPermission and matched in onActivityResult.
     * It is unrelated to result code 100, which devCodeDo passes to setResult.
     */
    private static final int REQUEST_CODE = 100;


    /**
     * Path of the picked image, resolved in onActivityResult and handed to QrCodeAsyncTask.
     */
    private String photoPath;
    /**
     * Request codes for the add-device screens. devCodeDo keys its branches on these together with
     * the literal codes 3 and 4.
     */
    private static final int ap_add = 111;
    private static final int line_add = 333;
    private static final int ai_add = 222;
    private static final int gggg_add = 999;
    private static final int bluetooth_add = 444;
    /**
     * Defaulted in onCreate, then overwritten with the chosen type before each add screen is
     * opened. The share flow also stores it with the new Device record.
     */
    private String deviceType;

    /**
     * Request codes matched against the first requested permission in onRequestPermissionsResult.
     */
    private static final int READ_REQUEST_CODE = 203;
    private static final int CAMERA_REQUEST_CODE = 30855;
    /**
     * Singleton obtained in onCreate and used to create P2P APIs and connect each added camera.
     */
    private IpCamManager m_IpCamManager = null;
    /**
     * Device id from the last decrypted share code, read again by mHandler when the share reply
     * arrives. The local did variables in devCodeDo's other branches shadow it.
     */
    private String did;
    /**
     * Camera built from a share code in devCodeDo and completed by mHandler once the server
     * accepts the share.
     */
    private CameraMate sharehost = null;
    private TextView tv_qrcode_notice;
    /**
     * Serves both as the HttpPostTask message code handled by mHandler and as the request code
     * onWave uses to open ConnectWifiAC.
     */
    private static final int req_qrcode_share = 1;
    /**
     * Public so QrCodeAsyncTask can dismiss it. Both stopProgress and the task null it after
     * dismissing, so a second dismiss is skipped.
     */
    public ProgressDialogMesg progress_dialog;


    /**
     * Sets up the scan view, the scan-line animation and the manual add buttons, then settles
     * camera permission. The camera itself opens later, from surfaceCreated or from the permission
     * result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qradddev_scan);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColorInt(Color.BLACK)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        m_IpCamManager = IpCamManager.getInstance();
        // A missing extra falls back to FROM_NET, which makes decodes return straight to the
        // caller through onOther.
        from = getIntent().getIntExtra("from", FROM_NET);

        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        inactivityTimer = new InactivityTimer(this);

        // Moves the scan line from the top of its parent down to 90% of the parent's height,
        // restarting from the top after each pass.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3500);// 动画持续时间
        animation.setRepeatCount(-1);// 重复次数
        animation.setRepeatMode(Animation.RESTART);// 重复模式
        scanLine.startAnimation(animation);

        capture_flashlight = findViewById(R.id.capture_flashlight);
        capture_flashlight.setOnClickListener(this);
        findViewById(R.id.capture_scan_photo).setOnClickListener(this);
        tv_qrcode_notice = findViewById(R.id.tv_qrcode_notice);
        laOthetWay = findViewById(R.id.la_other_way);
        // The alternative add-way panel starts hidden, and nothing in this class shows it again.
        laOthetWay.setVisibility(View.GONE);
        // Uses the second registered device type (index 1) only when at least two exist. With zero
        // or one entry, or a null type there, deviceType becomes "01".
        List<DeviceType> mList = DeviceType.onList();
        if (mList != null && mList.size() > 1) {
            deviceType = mList.get(1).getDevType();
        }
        if (deviceType == null) {
            deviceType = "01";
        }
        findViewById(R.id.back_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.text_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), HelpAndFeedback.class);
                startActivity(intent);
            }
        });
        // Each manual add button forces deviceType to "01" and opens its screen for a result under
        // its own request code, so devCodeDo can pick the matching branch.
        findViewById(R.id.ap_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureAddDevActivity.this, ApActivity.class);
                deviceType = "01";
                intent.putExtra("deviceType", deviceType);
                startActivityForResult(intent, ap_add);
            }
        });
        findViewById(R.id.ai_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureAddDevActivity.this, QrAddDeciceActivity.class);
                deviceType = "01";
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("add_type", 1);
                startActivityForResult(intent, ai_add);
            }
        });
        findViewById(R.id.line_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureAddDevActivity.this, LineAddDeciceActivity.class);
                deviceType = "01";
                intent.putExtra("deviceType", deviceType);
                startActivityForResult(intent, line_add);
            }
        });
        // Bluetooth adding reuses ApActivity with the "bluetooth" flag set. It returns under
        // bluetooth_add, which devCodeDo handles like ai_add.
        findViewById(R.id.bluetooth_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureAddDevActivity.this, ApActivity.class);
                deviceType = "01";
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("bluetooth", true);
                startActivityForResult(intent, bluetooth_add);
            }
        });
        if (from == FROM_WAVE) {
            tv_qrcode_notice.setText(getString(R.string.capture_scan));
        }
        // surfaceCreated checks the permission and onResume checks cameraManager, so neither opens
        // the camera until this is resolved.
        initPermission();
    }

    //检查读取sd卡权限
    private void onPermission() {
        // The first call with storage permission missing only requests it and sets
        // hasRequestPermission. When the grant arrives, onRequestPermissionsResult calls this
        // again, and because the flag is now set the picker opens. With permission already held,
        // or once the flag is set, the image picker opens at once under REQUEST_CODE.
        if (!hasRequestPermission) {
            ArrayList permissions = new ArrayList();
            ArrayList permissionsName = new ArrayList();
            if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsName.add("read External Storage");
            }
            if (permissions.size() > 0) {
                permissions.toArray();
                // onRequestPermissionsResult matches READ_REQUEST_CODE to reopen this method once
                // access is granted.
                ActivityCompat.requestPermissions(this, new String[]{permissions.get(0).toString()}, READ_REQUEST_CODE);
                hasRequestPermission = true;
            } else {
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                startActivityForResult(wrapperIntent, REQUEST_CODE);
            }
        } else {
            Intent innerIntent = new Intent(Intent.ACTION_PICK);
            innerIntent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
            startActivityForResult(wrapperIntent, REQUEST_CODE);
        }
    }

    /**
     * Set once the storage permission has been requested in this activity instance. After that,
     * onPermission no longer checks the permission.
     */
    boolean hasRequestPermission;

    //添加授权
    private Boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Adds the permission to the list and returns true only when it is not yet granted, so the
        // caller can tell whether a request is needed.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-registers the surface callback on every resume. When the surface survived the pause, the
     * camera is reopened here because surfaceCreated will not fire, and initCamera(SurfaceHolder)
     * returns early if the driver is still open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = scanPreview.getHolder();
        surfaceHolder.addCallback(this);//作为SurfaceHolder.Callback 接收surface的相关状态回调
        if (isHasSurface && cameraManager != null) {
            initCamera(surfaceHolder);
        }
        inactivityTimer.onResume();
    }

    /**
     * Runs once from onCreate. When permission is missing, the user's answer arrives in
     * onRequestPermissionsResult under CAMERA_REQUEST_CODE.
     */
    private void initPermission() {
        //判断用户是否开启了权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            initCamera();
        }
    }

    /**
     * This only creates the manager, and cameraManager stays null until camera permission is
     * granted. The driver is opened later in surfaceCreated, or right after the grant when the
     * surface already exists, while onPause and onDestroy null-check cameraManager.
     */
    private void initCamera() {
        cameraManager = new CameraManager(getApplication());
        handler = null;

    }

    /**
     * Only the first permission and its first result are checked. A camera grant creates the
     * manager and opens it at once if the surface already exists, and a storage grant reruns
     * onPermission, which now opens the picker. Denials do nothing, so a denied camera leaves
     * cameraManager null and no camera opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            //判断用户是否开启了权限
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == CAMERA_REQUEST_CODE) {
                initCamera();
                if (isHasSurface) {
                    initCamera(scanPreview.getHolder());
                }
            } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == READ_REQUEST_CODE) {
                onPermission();
            }
        }
    }

    /**
     * Handles picker, share and add-screen results. A RESULT_OK under request code 1 is passed up
     * unchanged before devCodeDo runs, and devCodeDo has no branch for 1 or for REQUEST_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. As a result, devCodeDo is always reached from
        // here with resultCode RESULT_OK.
        if (resultCode == RESULT_OK) {
            LogUtil2.debug("add:requestCode:" + requestCode);
            if (requestCode == req_qrcode_share) {
                setResult(RESULT_OK, data);
                finish();
            }
            if (requestCode == REQUEST_CODE) {
                try {
                    if (null == data) {
                        return;
                    }
                    // The MediaStore DATA column is queried to turn the picked content URI into a
                    // file path.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Uri uri = data.getData();
                    if (uri != null) {

                        Cursor actualImageCursor = this.getContentResolver().query(uri, proj, null, null, null);
                        if (actualImageCursor == null) {
                            // When the resolver returns no cursor, the URI's own path is used
                            // instead.
                            photoPath = uri.getPath();
                        } else {
                            // The first row is taken as the picked image, and photoPath is cleared
                            // when there is no row or no data column. photoPath keeps its
                            // previous value when the URI is null.
                            int actual_image_column_index = actualImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            photoPath = actualImageCursor.moveToFirst() && actual_image_column_index >= 0
                                    ? actualImageCursor.getString(actual_image_column_index) : null;
                            actualImageCursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // photoPath is a field, so a path left from an earlier pick is used again if this
                // pick gave no URI.
                if (photoPath != null) {
                    //识别二维码
                    progress_dialog = new ProgressDialogMesg(this,
                            getString(R.string.ac_capture_progress),
                            true);
                    progress_dialog.show();
                    Log.e("hw", "识别二维码图片地址 ->" + photoPath);
                    // Decoding runs off the main thread. The task dismisses the dialog and routes
                    // the text by from, as handleDecode does.
                    new QrCodeAsyncTask(CaptureAddDevActivity.this, photoPath).execute();
                } else {
                    Log.e("hw", "识别二维码图片地址为Null ");
                    IoCtrl.showSharedDialog(this, this.getString(R.string.device_qrcode_invalid));
                }
            }
            // Picker results reach devCodeDo too but match no branch, so this activity stays open
            // while QrCodeAsyncTask decodes the image.
            devCodeDo(requestCode, resultCode, data);
        }
    }

    /**
     * Each add branch reads dev_name, did, dev_pwd, type and db_id from the extras and reuses the
     * CameraMate that OWN already holds for the did, or creates and adds one. It then makes sure a
     * P2P API exists, connects, and returns result code 100 with an isAp extra. Request code 4
     * instead decrypts a share code and starts the server share. Apart from branch 4, each branch
     * reads data.getExtras() without a null check on data.
     */
    private void devCodeDo(int requestCode, int resultCode, Intent data) {
        // Wired add: with an empty did nothing is registered and no result is set, but the
        // activity still finishes, so the caller receives the default cancelled result.
        if (requestCode == line_add) {
            if (resultCode == RESULT_OK) {
                LogUtil2.log("-----收到有线反馈");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String devName = extras.getString("dev_name");
                    String did = extras.getString("did");
                    String pwd = extras.getString("dev_pwd");
                    String type = extras.getString("type");
                    // db_id is a long narrowed to int, so a value above Integer.MAX_VALUE wraps to
                    // a negative id.
                    int id = (int) extras.getLong("db_id");
                    if (!TextUtils.isEmpty(did)) {
                        // In this branch, the push switch preference is set to 1 for both new and
                        // already known cameras.
                        Prefs.put(did + "_switch", 1);
                        CameraMate camera = OWN.own().getHost(did);
                        if (camera != null) {
                            if (m_IpCamManager.getP2pApi(did) == null) {
                                P2pConfig p2pConfig = new P2pConfig();
                                p2pConfig.setDeviceType(type);
                                m_IpCamManager.initP2PApi(did, p2pConfig);
                            }
                            // A known camera is reconnected only when its online field equals 3.
                            // In any other state, no connect call is made here.
                            if (camera.online == 3) {
                                m_IpCamManager.connect(camera.did, camera.pw);
                            }
                        } else {
                            camera = new CameraMate(id, devName, did, pwd, type);
                            OWN.own().getCameras().add(camera);
                            camera.setPlatForm("ppcs");
                            // A new camera connects only if no P2P API existed for its did. If one
                            // did exist, the camera is added to the list without a connect call
                            // here.
                            if (m_IpCamManager.getP2pApi(did) == null) {
                                P2pConfig p2pConfig = new P2pConfig();
                                p2pConfig.setDeviceType(type);
                                m_IpCamManager.initP2PApi(did, p2pConfig);
                                m_IpCamManager.connect(did, pwd);
                            }
                        }
                        // isResetFlag is set on known and new cameras alike, before the list
                        // refresh is posted.
                        camera.isResetFlag = true;
                        data.putExtra("isAp",false);
                        EventBus2.get(CaptureAddDevActivity.this).post(new Opera.CameraAdapterRefresh(null));
                        // The caller receives result code 100, not RESULT_OK, with the add
                        // screen's data plus isAp=false.
                        setResult(100, data);
                    }
                }
                finish();
            }
        } else if (requestCode == ai_add || requestCode == bluetooth_add) {
            if (resultCode == RESULT_OK) {
                LogUtil2.log("-----收到声波、二维码反馈");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String devName = extras.getString("dev_name");
                    String did = extras.getString("did");
                    String pwd = extras.getString("dev_pwd");
                    String type = extras.getString("type");
                    int id = (int) extras.getLong("db_id");
                    // Missing extras default to remoteid "-1", shareId 0, suitState "", bucketName
                    // "" and cloudswitch "-2".
                    String remoteId = extras.getString("remoteid", "-1");
                    int shareid = extras.getInt("shareId", 0);
                    String cloudstatus = extras.getString("suitState", "");
                    String endpoint = extras.getString("bucketName", "");
                    String cloudswitch = extras.getString("cloudswitch", "-2");
                    CameraMate camera = OWN.own().getHost(did);
                    if (camera != null) {
                        if (m_IpCamManager.getP2pApi(did) == null) {
                            P2pConfig p2pConfig = new P2pConfig();
                            p2pConfig.setDeviceType(type);
                            m_IpCamManager.initP2PApi(did, p2pConfig);
                        }
                        if (camera.online == 3) {
                            m_IpCamManager.connect(camera.did, camera.pw);
                        }
                        // An id of 99999999 marks a camera from the old local list. Giving it the
                        // database id removes it from that set, so createOldDevListJson rewrites
                        // olddevlist without it. For example, with cameras A and B both at
                        // 99999999 and A re-added, the stored list holds only B.
                        if (camera.id == 99999999) {
                            camera.id = id;
                            String json = createOldDevListJson();
                            Log.i("CamApp", "delreaddevstr:" + json);
                            Prefs.put("olddevlist", json);
                        }
                    } else {
                        camera = new CameraMate(id, devName, did, pwd, type);
                        Prefs.put(did + "_switch", 1);
                        OWN.own().getCameras().add(camera);
                        camera.setPlatForm("ppcs");
                        if (m_IpCamManager.getP2pApi(did) == null) {
                            P2pConfig p2pConfig = new P2pConfig();
                            p2pConfig.setDeviceType(type);
                            m_IpCamManager.initP2PApi(did, p2pConfig);
                        }
                        m_IpCamManager.connect(did, pwd);
                    }
                    camera.remoteId = remoteId;
                    camera.cloudstatus = cloudstatus;
                    camera.shareDeviceId = shareid;
                    camera.bucketName = endpoint;
                    camera.isResetFlag = true;
                    // cloudSwitch is parsed only for a non-empty value. A missing extra sets it to
                    // -2, an empty string leaves it unchanged, and any other value has to be
                    // numeric for parseInt.
                    if (cloudswitch.length() > 0) {
                        camera.cloudSwitch = Integer.parseInt(cloudswitch);
                    }
                    data.putExtra("isAp",false);
                    EventBus2.get(CaptureAddDevActivity.this).post(new Opera.CameraAdapterRefresh(null));
                    setResult(100, data);
                }
                finish();
            }
        } else if (requestCode == ap_add) {
            if (resultCode == RESULT_OK) {
                LogUtil2.log("-----收到AP反馈");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String devName = extras.getString("dev_name");
                    String did = extras.getString("did");
                    String pwd = extras.getString("dev_pwd");
                    String type = extras.getString("type");
                    int id = (int) extras.getLong("db_id");
                    CameraMate camera = OWN.own().getHost(did);
                    if (camera != null) {
                        if (camera.online == 3) {
                            m_IpCamManager.connect(camera.did, camera.pw);
                        }
                        camera.isResetFlag = true;
                    } else {
                        camera = new CameraMate(id, devName, did, pwd, type);
                        OWN.own().getCameras().add(camera);
                        camera.isResetFlag = true;
                        P2pConfig p2pConfig = new P2pConfig();
                        p2pConfig.setDeviceType(type);
                        m_IpCamManager.initP2PApi(did, p2pConfig);
                        m_IpCamManager.connect(did, pwd);
                        Prefs.put(did + "_switch", 1);
                    }
                    camera.setPlatForm("ppcs");
                    data.putExtra("isAp",false);
                    EventBus2.get(CaptureAddDevActivity.this).post(new Opera.CameraAdapterRefresh(null));
                    setResult(100, data);
                }
                finish();
            } else {
                setResult(100, data);
            }
        } else if (requestCode == 3) {
            // Request code 3 registers the camera as an AP-mode, non-shared device and returns
            // isAp true. It sets result 100 and finishes even when extras are missing, and it
            // posts no list refresh.
            if (resultCode == RESULT_OK) {
                LogUtil2.log("-----收到直连反馈");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String devName = extras.getString("dev_name");
                    String did = extras.getString("did");
                    String pwd = extras.getString("dev_pwd");
                    String type = extras.getString("type");
                    int id = (int) extras.getLong("db_id");
                    CameraMate camera = OWN.own().getHost(did);
                    if (camera != null) {
                        if (camera.online == 3) {
                            m_IpCamManager.connect(camera.did, camera.pw);
                        }
                    } else {
                        camera = new CameraMate(id, devName, did, pwd, type);
                        OWN.own().getCameras().add(camera);
                        P2pConfig p2pConfig = new P2pConfig();
                        p2pConfig.setDeviceType(type);
                        m_IpCamManager.initP2PApi(did, p2pConfig);
                        m_IpCamManager.connect(did, pwd);
                    }
                    camera.setPlatForm("ppcs");
                    camera.isApMode = true;
                    camera.isShareDevice = false;
                    data.putExtra("isAp",true);
                }
                setResult(100, data);
                finish();
            }
        } else if (requestCode == 4) {
            // Request code 4 carries an encrypted share code in the RESULT extra. Each of these
            // ends in a dialog: an empty decryption, a null or unparsable object, a device already
            // in the list (did compared ignoring case, so "abcd" matches "ABCD"), or any
            // exception. Otherwise a type "03" CameraMate is prepared, and shareByQRCode posts the
            // share, which mHandler completes.
            if (resultCode == RESULT_OK && null != data) {

                String result = data.getStringExtra("RESULT");
                LogUtil2.debug("RESULT:" + result);
                String decstr = CryptoUtil.decrypt(result);
                if (decstr.length() > 0) {
                    boolean isExist = false;
                    Log.i("CamApp", "decstr = " + decstr);
                    try {
                        Dev dev = JSON.parseObject(decstr, Dev.class);
                        if (dev != null) {
                            did = dev.did;
                            for (CameraMate cameraMate : OWN.own().getCameras()) {
                                if (did.equalsIgnoreCase(cameraMate.did)) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                progress_dialog = new ProgressDialogMesg(this,
                                        this.getString(R.string.dialog_loading),
                                        true);
                                progress_dialog.show();
                                sharehost = new CameraMate(0, dev.name, dev.did, dev.pwd, "03");
                                sharehost.access = dev.access;
                                // masterId must be numeric. A NumberFormatException is caught
                                // below, the progress dialog closed and an invalid code shown.
                                sharehost.shareMasterId = Integer.parseInt(dev.masterId);
                                shareByQRCode(dev.masterId, dev.did, dev.deviceId, dev.access, dev.time, dev.sign);
                            } else {
                                IoCtrl.showSharedDialog(this, this.getString(R.string.is_added));
                            }
                        } else {
                            IoCtrl.showSharedDialog(this, this.getString(R.string.device_qrcode_invalid));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProgress();
                        IoCtrl.showSharedDialog(this, this.getString(R.string.device_qrcode_invalid));
                    }

                } else {
                    IoCtrl.showSharedDialog(this, this.getString(R.string.device_qrcode_invalid));
                }
            }
        } else if (requestCode == gggg_add) {
            // Reached from addMode for types accepted by GGGGUtil.isGGGGType. It repeats the
            // ai_add handling, but posts the refresh after setResult instead of before.
            if (resultCode == RESULT_OK) {
                LogUtil2.log("-----收到声波、二维码反馈");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String devName = extras.getString("dev_name");
                    String did = extras.getString("did");
                    String pwd = extras.getString("dev_pwd");
                    String type = extras.getString("type");
                    int id = (int) extras.getLong("db_id");
                    String remoteId = extras.getString("remoteid", "-1");
                    int shareid = extras.getInt("shareId", 0);
                    String cloudstatus = extras.getString("suitState", "");
                    String endpoint = extras.getString("bucketName", "");
                    String cloudswitch = extras.getString("cloudswitch", "-2");
                    CameraMate camera = OWN.own().getHost(did);
                    if (camera != null) {
                        if (m_IpCamManager.getP2pApi(did) == null) {
                            P2pConfig p2pConfig = new P2pConfig();
                            p2pConfig.setDeviceType(type);
                            m_IpCamManager.initP2PApi(did, p2pConfig);
                        }
                        if (camera.online == 3) {
                            m_IpCamManager.connect(camera.did, camera.pw);
                        }
                        if (camera.id == 99999999) {
                            camera.id = id;
                            String json = createOldDevListJson();
                            Log.i("CamApp", "delreaddevstr:" + json);
                            Prefs.put("olddevlist", json);
                        }
                    } else {
                        camera = new CameraMate(id, devName, did, pwd, type);
                        Prefs.put(did + "_switch", 1);
                        OWN.own().getCameras().add(camera);
                        camera.setPlatForm("ppcs");
                        if (m_IpCamManager.getP2pApi(did) == null) {
                            P2pConfig p2pConfig = new P2pConfig();
                            p2pConfig.setDeviceType(type);
                            m_IpCamManager.initP2PApi(did, p2pConfig);
                        }
                        m_IpCamManager.connect(did, pwd);
                    }
                    camera.remoteId = remoteId;
                    camera.cloudstatus = cloudstatus;
                    camera.shareDeviceId = shareid;
                    camera.bucketName = endpoint;
                    camera.isResetFlag = true;
                    if (cloudswitch.length() > 0) {
                        camera.cloudSwitch = Integer.parseInt(cloudswitch);
                    }
                    data.putExtra("isAp",false);
                    setResult(100, data);
                    EventBus2.get(CaptureAddDevActivity.this).post(new Opera.CameraAdapterRefresh(null));
                }
                finish();
            }
            if(resultCode == -200){
                finish();
            }
        }
    }

    /**
     * Serializes the did, pwd and name of each camera still carrying id 99999999 into a JSON array
     * string. With no such camera it returns "[]", and on a JSONException it returns the empty
     * string.
     */
    private String createOldDevListJson() {
        String dstr = "";
        try {
            JSONObject jobj;
            JSONArray jarray = new JSONArray();
            for (CameraMate camera : OWN.own().getCameras()) {
                if (camera.id == 99999999) {
                    jobj = new JSONObject();
                    jobj.put("did", camera.did);
                    jobj.put("pwd", camera.pw);
                    jobj.put("name", camera.name);
                    jarray.put(jobj);
                }
            }
            dstr = jarray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dstr;
    }

    /**
     * Sends the stored login token and the share-code fields as form values to the share-by-QR
     * endpoint. The task is built with mHandler and req_qrcode_share, the only message code
     * mHandler handles. Access and time are sent as decimal strings, so access 2 becomes "2".
     */
    private void shareByQRCode(String masterId, String did, String deviceId, int access, long time, String sign) {
        Map<String, String> group = new HashMap<String, String>();
        group.put("token", Prefs.get("token", ""));
        group.put("masterId", masterId);
        group.put("did", did);
        group.put("deviceId", deviceId);
        group.put("access", String.valueOf(access));
        group.put("time", String.valueOf(time));
        group.put("sign", sign);

        Map<String, String> url = new HashMap<String, String>();
        url.put("url", Power.Url.API_DEV_SHARE_BY_QRCODE_URL);
        new HttpPostTask(mHandler, req_qrcode_share).execute(url, group);

    }

    /**
     * Dismisses the progress dialog and clears the field, so later calls do nothing until a new
     * dialog is created.
     */
    private void stopProgress() {
        if (progress_dialog != null) {
            progress_dialog.dismiss();
            progress_dialog = null;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper. Status "0" stores and connects the shared camera. "-3" reports an expired token
     * and logs out on confirm, and "-8", "-6" and "-5" show the share-limit, expired-code and
     * invalid-code hints.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case req_qrcode_share:
                    // A null reply body is treated as a network error. A body that Gson maps to
                    // null, or a body that is not JSON, is treated as a system error, as is a status
                    // no branch handles.
                    if (msg.obj != null) {
                        Log.i("CamApp", "obj = " + msg.obj.toString());
                        Gson gson = new Gson();//使用Gson找到对应的数值
                        Type type = new TypeToken<GsonResultBean<Integer>>() {
                        }.getType();
                        GsonResultBean<Integer> bean = null;
                        try {
                            bean = gson.fromJson(msg.obj.toString(), type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        if (bean != null) {
                            if ("0".equals(bean.getStatus())) {
                                // Binding runs only for non-AP cameras, and its response goes to a
                                // MappingEvent for this camera.
                                if (!sharehost.isApMode) {
                                    new DeviceBindTask(CaptureAddDevActivity.this, sharehost, new MappingEvent(CaptureAddDevActivity.this, sharehost));
                                }
                                // The new device starts with record duration 3, push switch 1 and
                                // sound index 0.
                                Prefs.put(did + "recordduration", 3);
                                Prefs.put(did + "_switch", 1);
                                Prefs.put(did + "_soundIndex", 0);
                                sharehost.isShareDevice = true;
                                // Device.onAdd returns the new row id, narrowed to int for the
                                // camera. The server's data value becomes shareDeviceId before the
                                // camera joins the shared list.
                                Long id = Device.onAdd(sharehost.did, sharehost.pw, sharehost.isMobPush,
                                        deviceType, "IPCamera", sharehost.access, sharehost.isShareDevice, sharehost.masterAccount);
                                sharehost.id = id.intValue();
                                sharehost.shareDeviceId = bean.getData();
                                OWN.own().getCameras().add(sharehost);
                                IpCamManager m_IpCamManager = IpCamManager.getInstance();
                                sharehost.setPlatForm("ppcs");
                                P2pConfig p2pConfig = new P2pConfig();
                                p2pConfig.setDeviceType(sharehost.dev_type);
                                m_IpCamManager.initP2PApi(did, p2pConfig);
                                // Connect model 94 is set for GGGG types and 126 for other devices
                                // DeviceTypeUtil supports. All other devices connect without
                                // setting a model here.
                                if (GGGGUtil.isGGGGType(sharehost.dev_type)) {
                                    m_IpCamManager.setconnectmodel(sharehost.did, 94);
                                } else if (DeviceTypeUtil.isSupported(sharehost)) {
                                    m_IpCamManager.setconnectmodel(sharehost.did, 126);
                                }
                                m_IpCamManager.connect(did, sharehost.pw);
                                stopProgress();
                                IoCtrl.showSharedDialog(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.add_success));
                                Bundle bundle = new Bundle();
                                bundle.putString("did", did);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                // The result code is 0, the value of RESULT_CANCELED, and the only
                                // extra is the did.
                                CaptureAddDevActivity.this.setResult(0, intent);
                                finish();
                            } else if ("-3".equals(bean.getStatus())) {
                                stopProgress();
                                EventBus2.get(CaptureAddDevActivity.this).post(new Opera.CameraDisConnect());
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.dialog_hint),
                                        CaptureAddDevActivity.this.getString(R.string.the_token_overdue_invalid),
                                        CaptureAddDevActivity.this.getString(R.string.ok), v -> {
                                            hintDialog.dismiss();
                                            AppState.logout(CaptureAddDevActivity.this);
                                        });
                            } else if ("-8".equals(bean.getStatus())) {
                                stopProgress();
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.dialog_hint),
                                        CaptureAddDevActivity.this.getString(R.string.share_max_notice),
                                        CaptureAddDevActivity.this.getString(R.string.recode_setting_off), v -> {
                                            hintDialog.dismiss();
                                        });
                            } else if ("-6".equals(bean.getStatus())) {//二维码过期
                                stopProgress();
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.dialog_hint),
                                        CaptureAddDevActivity.this.getString(R.string.device_qrcode_expired),
                                        CaptureAddDevActivity.this.getString(R.string.recode_setting_off), v -> {
                                            hintDialog.dismiss();
                                        });
                            } else if ("-5".equals(bean.getStatus())) {//二维码无效
                                stopProgress();
                                HintDialog hintDialog = HintDialog.getInstance();
                                hintDialog.show(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.dialog_hint),
                                        CaptureAddDevActivity.this.getString(R.string.device_qrcode_invalid),
                                        CaptureAddDevActivity.this.getString(R.string.recode_setting_off), v -> {
                                            hintDialog.dismiss();
                                        });
                            } else {
                                stopProgress();
                                IoCtrl.showSharedDialog(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.sys_err));
                            }
                        } else {
                            stopProgress();
                            IoCtrl.showSharedDialog(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.sys_err));
                        }
                    } else {
                        stopProgress();
                        IoCtrl.showSharedDialog(CaptureAddDevActivity.this, CaptureAddDevActivity.this.getString(R.string.net_work_err));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        // The decode handler is stopped before the driver is closed, and the torch state and
        // button are reset, because the camera is reopened on the next surfaceCreated, or in
        // onResume when the surface survived.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        isFlashlightOpen = false;
        capture_flashlight.setChecked(false);
        capture_flashlight.setTextColor(getResources().getColor(com.yd.saas.tt.R.color.white));
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        if (!isHasSurface) {
            SurfaceHolder surfaceHolder = scanPreview.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Shuts the inactivity timer down and closes the driver, which onPause has usually closed
     * already.
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        super.onDestroy();
    }

    /**
     * Only the first creation after a destroy counts, because isHasSurface guards against repeats.
     * The camera opens here only if permission is already held; otherwise
     * onRequestPermissionsResult opens it. A null holder is only logged, and
     * initCamera(SurfaceHolder) then rejects it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        LogUtil2.debug("已经初始化...holder。。。。。。。");
        if (!isHasSurface) {
            LogUtil2.debug("已经初始化...holder");
            isHasSurface = true;
            //判断用户是否开启了权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                initCamera(holder);
            }
        }
    }

    /**
     * Clearing the flag makes the next surfaceCreated open the camera again, and makes onPause
     * remove the callback.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil2.debug("已经初始化...surfaceDestroyed。。。。。。。");
        isHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LogUtil2.debug("已经初始化...surfaceChanged。。。。。。。");
    }

    /**
     * Without a camera manager, the toggle is reset and nothing else happens. Otherwise the torch
     * flips, with accent text when on and white when off. The photo button goes through
     * showPermissionDialog before the picker opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_flashlight:
                if (cameraManager == null) {
                    capture_flashlight.setChecked(false);
                    break;
                }
                if (isFlashlightOpen) {
                    cameraManager.setTorch(false);
                    isFlashlightOpen = false;
                    capture_flashlight.setTextColor(getResources().getColor(com.yd.saas.tt.R.color.white));
                } else {
                    cameraManager.setTorch(true);
                    isFlashlightOpen = true;
                    capture_flashlight.setTextColor(getResources().getColor(R.color.accent));
                }
                break;
            case R.id.capture_scan_photo:
                /**
                 *   判断判断是否有sd卡读取权限，如果没有先申请相关权限
                 */
                showPermissionDialog();
                break;
        }
    }

    //申请读取权限前的提示对话框
    private void showPermissionDialog() {
        // When storage permission is missing, a hint dialog explains the need for it. Of its two
        // listeners, the first only dismisses, while the second dismisses and continues to
        // onPermission, which requests the permission. With permission held, the picker opens
        // directly.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ConfirmDialog2 cd2 = new ConfirmDialog2();
            cd2.show(CaptureAddDevActivity.this, this.getString(R.string.host_gggg_dev_tip),
                    CaptureAddDevActivity.this.getString(R.string.media_permission_qr_hine),
                    this.getText(R.string.cancel).toString(),
                    this.getText(R.string.ok).toString(),
                    (cd2_ok) -> cd2.dismiss(),
                    (cd2_cancle) -> {
                        cd2.dismiss();
                        onPermission();
                    });
        } else {
            onPermission();
        }

    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param result The contents of the barcode.
     */
    public void handleDecode(Result result) {
        // Called with each camera decode. It records activity, vibrates for 200 ms, turns the
        // torch off and resets the button, then uses the result's string form with every space
        // removed, so "AB CD" becomes "ABCD".
        inactivityTimer.onActivity();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
        isFlashlightOpen = false;
        cameraManager.setTorch(false);
        capture_flashlight.setTextColor(getResources().getColor(com.yd.saas.tt.R.color.white));
        capture_flashlight.setChecked(false);
        String resultString = String.valueOf(result);
        //删除如果有串的字符的字符
        resultString = resultString.replace(" ", "");
        // Same routing as QrCodeAsyncTask.onPostExecute, so camera and gallery decodes are handled
        // alike.
        switch (from) {
            case FROM_WAVE:
                onWave(resultString);
                break;
            case FROM_ADDMODE:
                //二维码
                addMode(resultString);
                break;
            default:
                onOther(resultString);
                break;
        }
    }

    /**
     * 设置了二维码
     *
     * @param result
     */
    private void onOther(String result) {
        // Returns the text to the caller as the RESULT extra with RESULT_OK and closes the
        // scanner.
        Bundle bundle = new Bundle();
        bundle.putString("RESULT", result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 从声波点击扫码添加
     *
     * @param result
     */
    private void onWave(String result) {
        // Accepts only a 17-character id whose characters at indexes 4 and 11 are '-' (byte 45)
        // and whose other characters are digits or uppercase letters. For example,
        // "ABCD-123456-ABCDE" passes, while "abcd-123456-abcde" fails because only bytes 48–57 and
        // 65–90 are accepted. Any other length gets the did-availability hint instead of the
        // invalid-did hint.
        if (17 == result.length()) {
            // 1、数字字母组合 2、第5 12 为 -
            byte[] resultBytes = result.getBytes();
            for (int n = 0; n < resultBytes.length; n++) {
                byte resultByte = resultBytes[n];
                if (4 == n || 11 == n) {
                    if (45 != resultByte) {
                        HintDialog hintDialog = HintDialog.getInstance();
                        hintDialog.show(CaptureAddDevActivity.this,
                                this.getText(R.string.dialog_hint).toString(),
                                this.getText(R.string.wifi_did_invalid)
                                        .toString(),
                                this.getText(R.string.recode_setting_off)
                                        .toString(), (view) -> hintDialog.dismiss());
                        return;
                    }
                } else {
                    /*
                     * 48~57为0~9十个阿拉伯数字 65~90为26个大写英文字母 97~122号为26个小写英文字母
                     */
                    if (48 <= resultByte && resultByte <= 57) {
                    } else if (65 <= resultByte && resultByte <= 90) {
                    } else {
                        HintDialog hintDialog = HintDialog.getInstance();
                        hintDialog
                                .show(CaptureAddDevActivity.this,
                                        this.getText(R.string.dialog_hint)
                                                .toString(),
                                        this.getText(
                                                R.string.wifi_did_invalid)
                                                .toString(),
                                        this.getText(
                                                R.string.recode_setting_off)
                                                .toString(), (view) -> hintDialog.dismiss());
                        return;
                    }
                }
            }
            // A valid id is passed to ConnectWifiAC under the "_did" key.
            Bundle bundle = new Bundle();
            bundle.putString("_did", result);
            Intent intent = new Intent(this, ConnectWifiAC.class);
            intent.putExtras(bundle);
            // Request code 1 is the same value as req_qrcode_share. A RESULT_OK coming back from
            // ConnectWifiAC is therefore passed up with setResult(RESULT_OK, data) and ends this
            // activity.
            CaptureAddDevActivity.this.startActivityForResult(intent, 1);

        } else {
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.show(CaptureAddDevActivity.this,
                    this.getText(R.string.dialog_hint).toString(), this
                            .getText(R.string.wifi_did_avalible).toString(),
                    this.getText(R.string.recode_setting_off).toString(), (view) -> hintDialog.dismiss());
        }
    }

    /**
     * Host accessors. handler is null while the camera is closed, and cameraManager is null before
     * camera permission is granted.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Needs a non-null holder and a created cameraManager. An already open driver means a late
     * surface callback, so the method returns without change. After the driver opens, the crop
     * rectangle is computed from the current layout and the decode handler is created once in
     * ALL_MODE. Any IOException or RuntimeException shows the camera-error dialog instead.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            initCrop();
            if (handler == null) handler = new CaptureAddDevActivityHandler(this, cameraManager, DecodeThread.ALL_MODE);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();

        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Shows a camera-error hint. Of its two listeners, the second also finishes the activity,
     * while the first only dismisses the dialog and leaves the scanner without an open camera.
     */
    private void displayFrameworkBugMessageAndExit() {

        ConfirmDialog2 cd2 = new ConfirmDialog2();
        cd2.show(CaptureAddDevActivity.this, getText(R.string.dialog_hint)
                .toString(), "相机打开出错\n如果您的手机系统是Android 6.0或以上，\n请检查是否允许了该APP可调用相机的权限。", this.getText(R.string.cancel)
                .toString(), this.getText(R.string.ok).toString(),(cd2_ok) -> cd2.dismiss(),
                (cd2_cancle)->{
            cd2.dismiss();
            CaptureAddDevActivity.this.finish();
        });
    }

    public Rect getCropRect() {
        return mCropRect;
    }


    /**
     * 初始化截取的矩形区域
     */
    private void initCrop() {
        // Maps the scan frame from container pixels into camera-resolution pixels, scaling width
        // by the resolution's y and height by its x. For a 1920x1080 resolution, a 720x1280
        // container and a 600x600 frame at (240, 600): x = 240*1080/720 = 360, y = 600*1920/1280 =
        // 900, and width and height both become 900, giving Rect(360, 900, 1260, 1800).
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The top is measured below the status bar by subtracting its height. If the height lookup
        // fails it is 0, and the window y is used as is.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        // The container's size divides each scaled value below, so it must already be laid out
        // with a non-zero size. Each product is taken before the division to keep integer
        // precision.
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Looks up the framework's internal status_bar_height dimension by reflection and converts it
     * to pixels. Any failure, such as the class or field being inaccessible, is logged and yields
     * 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimens).toString());
            return getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //识别二维码图片
    private static class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * Weak reference, so the running task does not keep a finished activity alive.
         * onPostExecute skips all work once it is cleared.
         */
        private final WeakReference<Activity> mWeakReference;
        private final String path;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            // The reference may already be cleared, in which case null is passed to the decoder
            // along with the path.
            Activity activity = mWeakReference.get();
            return QRCodeParseUtils.syncDecodeQRCode(activity, path);
        }

        /**
         * Runs on the main thread. It dismisses the progress dialog and shows the invalid-code
         * hint for a null result; otherwise it strips spaces and routes the text by from as
         * handleDecode does, without vibration or torch changes.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogUtil2.log("识别二维码图片结果 - " + result);
            Log.e("hw", "识别二维码图片结果 ->" + result);
            CaptureAddDevActivity activity = (CaptureAddDevActivity) mWeakReference.get();
            if (activity != null) {
                if (activity.progress_dialog != null) {
                    activity.progress_dialog.dismiss();
                    activity.progress_dialog = null;
                }
                if (result == null) {
                    IoCtrl.showSharedDialog(activity, activity.getString(R.string.device_qrcode_invalid));
                } else {
                    //删除如果有串的字符的字符
                    result = result.replace(" ", "");
                    switch (activity.from) {
                        case FROM_WAVE:
                            activity.onWave(result);
                            break;
                        case FROM_ADDMODE:
                            //二维码
                            activity.addMode(result);
                            break;
                        default:
                            activity.onOther(result);
                            break;
                    }
                }
            }

        }
    }

    /**
     * Chooses an add screen from scanned text. Text that CryptoUtil decrypts to something
     * non-empty is a share code and goes back to the caller through onOther. Text containing
     * "CID=" is read as three '&'-separated key=value fields (device id, LK and type), and any
     * other text is matched as a bare id. Empty text shows the invalid hint and restarts scanning,
     * while an exception, such as fewer than three fields, shows the same hint without restarting.
     */
    private void addMode(String resultString) {
        try {
            String data = resultString.trim();
            try {
                LogUtil2.debug("data:" + data);
                // A decryption failure only means the text is not a share code, so the exception
                // is logged and parsing continues.
                String decrypt = CryptoUtil.decrypt(data);
                if (!TextUtils.isEmpty(decrypt)) {
                    onOther(data);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(data)) {
                if (data.contains("CID=")) {
                    String deviceId = "";
                    String LK = "";
                    String types = "";
                    // Example: "CID=ABC123&LK=pass&type=14" yields deviceId "ABC123", LK "pass"
                    // and types "14". A field that does not split into exactly two non-empty
                    // parts, such as "LK=a=b" or "LK=", leaves its value empty.
                    String[] datas = data.split("&");
                    if (!TextUtils.isEmpty(datas[0])) {
                        String[] deviceIds = datas[0].split("=");
                        if (deviceIds != null && deviceIds.length == 2 && !TextUtils.isEmpty(deviceIds[0]) && !TextUtils.isEmpty(deviceIds[1]))
                            deviceId = deviceIds[1];
                    }
                    if (!TextUtils.isEmpty(datas[1])) {
                        String[] lks = datas[1].split("=");
                        if (lks != null && lks.length == 2 && !TextUtils.isEmpty(lks[0]) && !TextUtils.isEmpty(lks[1]))
                            LK = lks[1];
                    }
                    if (!TextUtils.isEmpty(datas[2])) {
                        String[] devtype = datas[2].split("=");
                        if (devtype != null && devtype.length == 2 && !TextUtils.isEmpty(devtype[0]) && !TextUtils.isEmpty(devtype[1]))
                            types = devtype[1];
                    }
                    // GGGG types go to AddDeviceActivity as an LTE add under gggg_add, carrying
                    // did, pwd and type.
                    if (GGGGUtil.isGGGGType(types)) {
                        Intent mIntent = new Intent(CaptureAddDevActivity.this, AddDeviceActivity.class);
                        deviceType = types;
                        mIntent.putExtra("did", deviceId);
                        mIntent.putExtra("pwd", LK);
                        mIntent.putExtra("type", deviceType);
                        mIntent.putExtra("addType", AddDeviceActivity.ADD_LTE_DEVICE_TYPE);
                        startActivityForResult(mIntent, gggg_add);
                    } else {
                        // A did containing "MATE", or type "14", opens ApActivity with the scanned
                        // type, which may be empty. A supported id/type pair opens
                        // QrAddDeciceActivity with the scanned type, and anything else opens it
                        // with "01". All of these return to devCodeDo under ap_add or ai_add.
                        if (deviceId.contains("MATE") || (!TextUtils.isEmpty(types) && "14".equals(types))) {
                            Intent intent = new Intent(CaptureAddDevActivity.this, ApActivity.class);
                            deviceType = types;
                            intent.putExtra("deviceType", deviceType);
                            startActivityForResult(intent, ap_add);
                        } else if (DeviceTypeUtil.isSupported(deviceId, types)) {
                            Intent intent = new Intent(CaptureAddDevActivity.this, QrAddDeciceActivity.class);
                            deviceType = types;
                            intent.putExtra("deviceType", types);
                            intent.putExtra("add_type", 1);
                            startActivityForResult(intent, ai_add);
                        } else {
                            Intent intent = new Intent(CaptureAddDevActivity.this, QrAddDeciceActivity.class);
                            deviceType = "01";
                            intent.putExtra("deviceType", "01");
                            intent.putExtra("add_type", 1);
                            startActivityForResult(intent, ai_add);
                        }
                    }
                } else {
                    // Without "CID=", the whole text is the id. Text containing "MATE" opens
                    // ApActivity with "01", an id DeviceTypeUtil accepts without a type opens the
                    // QR add screen with "09", and all others use "01".
                    if (data.contains("MATE")) {
                        Intent intent = new Intent(CaptureAddDevActivity.this, ApActivity.class);
                        deviceType = "01";
                        intent.putExtra("deviceType", "01");
                        startActivityForResult(intent, ap_add);
                    } else if (DeviceTypeUtil.isSupported(data, null)) {
                        Intent intent = new Intent(CaptureAddDevActivity.this, QrAddDeciceActivity.class);
                        deviceType = "09";
                        intent.putExtra("deviceType", "09");
                        intent.putExtra("add_type", 1);
                        startActivityForResult(intent, ai_add);
                    } else {
                        Intent intent = new Intent(CaptureAddDevActivity.this, QrAddDeciceActivity.class);
                        deviceType = "01";
                        intent.putExtra("deviceType", "01");
                        intent.putExtra("add_type", 1);
                        startActivityForResult(intent, ai_add);
                    }
                }
            } else {
                IoCtrl.showSharedDialog(getApplicationContext(),
                        getString(R.string.device_qrcode_invalid));
                // The old handler and driver are closed, and a fresh CameraManager replaces the
                // old one before scanning resumes. If the surface already exists, surfaceCreated
                // will not fire again, so the camera is opened directly.
                if (handler != null) {
                    handler.quitSynchronously();
                    handler = null;
                }
                if (cameraManager != null) {
                    cameraManager.closeDriver();
                }
                cameraManager = new CameraManager(getApplication());
                if (isHasSurface) {
                    // The activity was paused but not stopped, so the surface still exists. Therefore
                    // surfaceCreated() won't be called, so init the camera here.
                    initCamera(scanPreview.getHolder());
                } else {
                    // Install the callback and wait for surfaceCreated() to init the camera.
                    SurfaceHolder surfaceHolder = scanPreview.getHolder();
                    surfaceHolder.addCallback(this);
                }
                // Restarting scanning also resumes the inactivity timer, as onResume does.
                inactivityTimer.onResume();
            }
        } catch (Exception e) {
            // Any exception while parsing or starting an add screen lands here, and the camera is
            // not restarted on this path.
            IoCtrl.showSharedDialog(getApplicationContext(),
                    getString(R.string.device_qrcode_invalid));
        }
    }


    /**
     * Callback for DeviceBindTask in the share flow. Success is status "200" for push-enabled
     * cameras and "0" for others. On success with a mapping id, every stored Mapping of this did
     * with a different value is marked deleted, saved and handed to MappingDeleteTask, and then
     * the new id is saved with the camera's push flag. Failures show the server's text unless the
     * activity is destroyed.
     */
    public class MappingEvent extends ResponseCallback<ToMap> {

        /**
         * Checked with isDestroyed before any dialog is shown.
         */
        private final Activity ac;
        private final CameraMate mate;

        public MappingEvent(Activity ac, CameraMate mate) {
            this.ac = ac;
            this.mate = mate;
        }

        @Override
        public void onResponse(ToMap r) {
            // Push-enabled cameras also copy ispush into the did's switch preference when it is
            // present, and save a non-empty alias through AliasUtil.
            if (mate.isMobPush) {
                if ("200".equals(r.status)) {
                    if (!StringUtils.isEmpty(r.mid)) {
                        List<Mapping> list = Mapping.onDeviceList(mate.did);
                        for (Mapping m : list) {
                            // Only mappings whose value differs from the returned mid are removed,
                            // so a stored mapping that already matches stays in place before
                            // Mapping.onSave records mid.
                            if (!r.mid.equals(m.getMapping())) {
                                m.setDelete(true);
                                m.save();
                                new MappingDeleteTask(m);
                            }
                        }
                        Mapping.onSave(mate.did, r.mid, true);
                        if (r.ispush != null) {
                            Prefs.put(mate.did + "_switch", r.ispush.intValue());
                        }
                    }
                    if (!StringUtils.isEmpty(r.alias)) {
                        AliasUtil.save(r.alias);
                    }
                    return;
                } else {
                    if (!ac.isDestroyed()) {
                        // Push-enabled failures show r.message, while the other path shows
                        // r.result.
                        IoCtrl.showSharedDialog(CaptureAddDevActivity.this, r.message);
                    }
                    return;
                }
            } else {
                if ("0".equals(r.status)) {
                    if (!StringUtils.isEmpty(r.mid)) {
                        List<Mapping> list = Mapping.onDeviceList(mate.did);
                        for (Mapping m : list) {
                            if (!r.mid.equals(m.getMapping())) {
                                m.setDelete(true);
                                m.save();
                                new MappingDeleteTask(m);
                            }
                        }
                        Mapping.onSave(mate.did, r.mid, false);
                    }
                } else {
                    if (!ac.isDestroyed()) {
                        IoCtrl.showSharedDialog(CaptureAddDevActivity.this, r.result);
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A VolleyError from the bind request shows the system-error hint, unless the activity
            // is destroyed.
            if (!ac.isDestroyed()) {
                IoCtrl.showSharedDialog(CaptureAddDevActivity.this, getString(R.string.sys_err));
            }
        }
    }

}
