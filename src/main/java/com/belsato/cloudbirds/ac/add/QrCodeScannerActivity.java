/*
 * Scans a QR code, either live from the camera preview or from an image picked from the gallery,
 * and routes the decoded text. The camera opens only once the preview surface exists and CAMERA
 * permission is granted. initCamera then builds the decode handler and the crop rectangle, and
 * onStop tears them down again. The image path runs onPermission, then the picker, then
 * onActivityResult and respUsetCdde to resolve a file path, then DecodeQrTask to decode off the
 * main thread. Both paths end in dealQrResult, which either returns the text to the caller through
 * setResult or starts an add-device screen whose OK result is forwarded back.
 */
package com.belsato.cloudbirds.ac.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.HelpAndFeedback;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.cloud.web.CryptoUtil;
import com.google.zxing.Result;
import com.google.zxing.activity.GGGGUtil;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decode.QRCodeParseUtils;
import com.google.zxing.utils.CaptureAddDevActivityHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.ixroto.add.AddDeviceActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves as the Host of the CaptureAddDevActivityHandler built in initCamera. fromNet, read once
 * in onCreate, decides whether decoded text is handed back to the caller or used to start an add
 * flow.
 */
public class QrCodeScannerActivity extends AppCompatActivity implements CaptureAddDevActivityHandler.Host {

    /**
     * 表示扫用户的二维码结果
     */
    private static final int RES_SHARE_ADD = 666;
    /**
     * Nothing in this class starts an activity with this code. onActivityResult checks it next to
     * REQ_AI_APP, so an OK result under either code is forwarded to the caller.
     */
    private static final int REQ_ADD_DEVICE = 888;
    /**
     * Request code used by qrCodeAdd for the generic hint screen.
     */
    private static final int REQ_AI_APP = 2;

    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLineView;
    private ToggleButton captureFlashLightToggleBtn;
    private Button selectPicBtn;
    /**
     * Non-null only from a successful initCamera until onStop quits it and clears the field.
     */
    private CaptureAddDevActivityHandler handler;
    /**
     * Stays null until initCrop runs, and is in camera-resolution pixels rather than view pixels.
     */
    private Rect cropRect = null;
    private ConfirmDialog2 dialogMesg;
    /**
     * Tracks the torch state. The toggle flips it, and closeFlashLight forces it back to false.
     */
    private boolean isFlashOpen = false;
    private String deviceType;

    /**
     * When it equals "FROM_NET", the title changes and decoded text is returned with RESULT_OK
     * instead of starting an add flow.
     */
    public String fromNet = "";
    private ProgressDialogMesg progress_dialog;//二维码识别进度框
    private CameraManager cameraManager;
    /**
     * Reset to null on every picked image before the path is resolved.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qrcode_scanner);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.BLACK)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        // This is null when the extra is missing. Every comparison puts the constant first, so
        // null simply selects the scan-to-add behaviour.
        fromNet = getIntent().getStringExtra("from");
        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLineView = findViewById(R.id.capture_scan_line);
        if ("FROM_NET".equals(fromNet)) {
            TextView tvTitle = findViewById(R.id.text_tile);
            String qrcodeName = getString(R.string.qr_code_dev);
            tvTitle.setText(qrcodeName);
        }

        // Slides the scan line from the top of its parent down to 90% of its height. Each pass
        // takes 3.5 s and restarts from the top indefinitely.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLineView.startAnimation(animation);

        //闪光灯
        captureFlashLightToggleBtn = (ToggleButton) findViewById(R.id.capture_flashlight);
        captureFlashLightToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and then pushed to the camera, so the torch and the
                // text colour always follow the same value.
                isFlashOpen = !isFlashOpen;
                cameraManager.setTorch(isFlashOpen);
                if (isFlashOpen) {
                    captureFlashLightToggleBtn.setTextColor(getResources().getColor(R.color.accent));
                } else {
                    captureFlashLightToggleBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });




        selectPicBtn = findViewById(R.id.capture_scan_photo);
        findViewById(R.id.back_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.capture_scan_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking an image first goes through the storage or media permission check.
                onPermission();

            }
        });

        findViewById(R.id.text_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCodeScannerActivity.this, HelpAndFeedback.class);
                startActivity(intent);
            }
        });

        // Created here, before any surface callback fires, so the torch toggle, closeFlashLight
        // and onStop can all rely on it being non-null.
        cameraManager = new CameraManager(this);

        // The driver has to be opened onto an existing surface, so the permission check and camera
        // start wait for surfaceCreated.
        scanPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                checkCameraPermission();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            }
        });


    }

    /**
     * Matched in onRequestPermissionsResult to tell the camera request apart from others.
     */
    private final int CAMERA_REQUEST_CODE = 30855;


    private void checkCameraPermission() {

        // dialogMesg is only ever assigned here, so the explanation dialog appears at most once
        // per instance. Later calls while permission is still denied do nothing. Cancel closes the
        // screen, and OK asks the system for CAMERA.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (null == dialogMesg) {
                dialogMesg = new ConfirmDialog2();
                dialogMesg.show(this, getString(R.string.host_gggg_dev_tip), getString(R.string.camera_permission_hine),
                        getString(R.string.cancel), getString(R.string.ok),
                        view -> {
                            dialogMesg.dismiss();
                            finish();
                        },
                        view -> {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            dialogMesg.dismiss();
                        });
            }
        } else {
            initCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here. Other codes, such as the 203 used in
        // onPermission, are ignored.
        if (permissions.length > 0 && requestCode == CAMERA_REQUEST_CODE) {
            // Index 0 is enough because exactly one permission was requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera();
            } else {
                finish();
            }
        }
    }

    /**
     * Order matters: the driver must be open before the handler is built and before initCrop reads
     * the camera resolution. Any exception is only logged, which leaves handler null and cropRect
     * unset.
     */
    private void initCamera() {
        SurfaceHolder surfaceHolder = scanPreview.getHolder();
        try {
            cameraManager.openDriver(surfaceHolder);
            handler = new CaptureAddDevActivityHandler(QrCodeScannerActivity.this, cameraManager, 768);
            //必须待camera初始化后才可以初始化crop rect
            initCrop();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initCrop() {
        // The axes are swapped, so the view's width maps to the resolution's y and its height to
        // x. Example: resolution 1920x1080, container 1080x2160, crop at (140, 600) sized 800x800.
        // That gives x = 140*1080/1080 = 140, y = 600*1920/2160 = 533, width 800, height 711, so
        // Rect(140, 533, 940, 1244).
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;
        // 构建取景框裁剪的区域
        /*分别获取扫描窗口的位置，宽和高，并转换成相对于相机分辨率这个大区域里的位置，宽和高。*/
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow counts from the window top, so the status bar height is subtracted.
        // If getStatusBarHeight fails, it returns 0 and no offset is applied.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        // 获取布局容器的宽和高
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // 计算最终截取的矩形的左上角顶点x坐标
        int x = cropLeft * cameraWidth / containerWidth;
        // 计算最终截取的矩形的左上角顶点y坐标
        int y = cropTop * cameraHeight / containerHeight;

        // 计算最终截取的矩形的宽度
        int width = cropWidth * cameraWidth / containerWidth;
        // 计算最终截取的矩形的高度
        int height = cropHeight * cameraHeight / containerHeight;
        // 生成最终的截取的矩形
        cropRect = new Rect(x, y, width + x, height + y);

    }

    /**
     * Reads the status_bar_height resource id by reflection from the internal dimen class, then
     * converts it to pixels with getDimensionPixelSize. Any failure is logged and yields 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            return getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with surfaceCreated, this check starts the camera again when the screen returns
        // after onStop has released it.
        if (scanPreview.getHolder() != null) {
            checkCameraPermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The decode handler is stopped and dropped before the camera is closed, so getHandler
        // returns null and decoding no longer runs against a released driver.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        closeFlashLight();

        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    /**
     * Resets the torch, the flag and the toggle's text and checked state together, so the three
     * stay consistent. It relies on cameraManager and the toggle having been set in onCreate.
     */
    private void closeFlashLight() {
        cameraManager.setTorch(false);
        isFlashOpen = false;
        captureFlashLightToggleBtn.setTextColor(getResources().getColor(R.color.white));
        captureFlashLightToggleBtn.setChecked(false);
    }

    /**
     * These getters, together with handleDecode, are the public surface this Host offers the
     * decode handler.
     */
    public Handler getHandler() {
        return handler;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult) {
        // Vibrates for 200 ms and switches the torch off. It then turns the Result into text with
        // String.valueOf, removes every space and hands the text to dealQrResult. Any exception is
        // only logged.
        try {

            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            cameraManager.setTorch(false);
            closeFlashLight();

            String qrStr = String.valueOf(rawResult);
            qrStr = qrStr.replace(" ", "");
            dealQrResult(qrStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dealQrResult(String qrStr) {
        try {
            // Branches are tried in order: a code that decrypts, then the "CID=" format, then
            // anything else.
            LogUtil2.log("解码数据：" + qrStr);
            String testStr = qrStr.trim();

            // A non-empty plaintext marks a shared code. The original, undecrypted string is what
            // gets returned through sharedAdd.
            String sharedDid = CryptoUtil.decrypt(testStr);

            if (!TextUtils.isEmpty(sharedDid)) {
                sharedAdd(qrStr);
            } else if (testStr.startsWith("CID=")) {
                String uid = "";
                String p2p = "";
                String devType = "";

                // Values are read by position, not by key, each taken after the first '='.
                // Example: "CID=A1&k=B2&t=C3" gives uid "A1", p2p "B2" and devType "C3". With
                // fewer than three parts, all three stay empty strings.
                String[] arrayQrStr = testStr.split("&");

                if (arrayQrStr.length >= 3) {
                    uid = arrayQrStr[0].substring(arrayQrStr[0].indexOf("=") + 1);
                    p2p = arrayQrStr[1].substring(arrayQrStr[1].indexOf("=") + 1);
                    devType = arrayQrStr[2].substring(arrayQrStr[2].indexOf("=") + 1);
                }
                // For "FROM_NET", only the uid is returned, not the whole string.
                if ("FROM_NET".equals(fromNet)) {
                    sharedAdd(uid);
                } else {
                    // The first type test that matches starts AddDeviceActivity with the parsed
                    // values. A type that neither test accepts falls back to the generic hint
                    // screen.
                    if (GGGGUtil.isGGGGType(devType)) {
                        AddDeviceActivity.Companion.startAddDeviceActivity(this,
                               uid, p2p, devType, AddDeviceActivity.ADD_LTE_DEVICE_TYPE, null);
                    } else if (DeviceTypeUtil.isAddableType(devType)) {
                        AddDeviceActivity.Companion.startAddDeviceActivity(this,
                                uid, p2p, devType, AddDeviceActivity.ADD_LTE_DEVICE_TYPE, null);
                    } else {
                        qrCodeAdd();

                    }
                }
            } else {
                // Text in any other format is returned whole for "FROM_NET". Otherwise it leads to
                // the generic hint screen.
                if ("FROM_NET".equals(fromNet)) {
                    sharedAdd(qrStr);
                } else {
                    qrCodeAdd();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void qrCodeAdd() {
        // Launched with add_type 2 under REQ_AI_APP. An OK result from it is forwarded to this
        // screen's caller in onActivityResult.
        Intent intent = new Intent(this, AddDeviceHintActivity.class);
        intent.putExtra("add_type", 2);
        startActivityForResult(intent, REQ_AI_APP);
    }

    /**
     * Stores the text under "RESULT" and finishes. The result code is RESULT_OK for "FROM_NET" and
     * RES_SHARE_ADD (666) otherwise, which lets the caller tell the two cases apart.
     */
    private void sharedAdd(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("RESULT", uid);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        if ("FROM_NET".equals(fromNet)) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RES_SHARE_ADD, intent);
        }
        finish();
    }

    /**
     * Request code for the image chooser, handled by respUsetCdde.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Checks exactly one permission, chosen by SDK level: READ_MEDIA_IMAGES on 33+,
     * READ_EXTERNAL_STORAGE on 30–32 and WRITE_EXTERNAL_STORAGE below that. If it is missing, a
     * dialog explains why. Otherwise an image chooser starts.
     */
    private void onPermission() {

        ArrayList<String> storages = new ArrayList<>();

        ArrayList<String> mStorPermList = new ArrayList<>();
        // Write access is never granted from Android 11; the picked image is read by its path.
        String storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (addPermission(mStorPermList, storage))
            storages.add("write External Storage");

        if (mStorPermList.size() > 0) {//权限被拒绝
            ConfirmDialog2 confirmDialog = new ConfirmDialog2();
            confirmDialog.show(this,
                    getString(R.string.host_gggg_dev_tip), getString(R.string.media_permission_qr_hine),
                    getString(R.string.cancel), getString(R.string.ok),
                    view -> confirmDialog.dismiss(),
                    view -> {
                        confirmDialog.dismiss();
                        // The list holds at most the one missing permission, so element 0 is the
                        // one requested.
                        Object[] os = mStorPermList.toArray();
                        String str = os[0].toString();
                        ActivityCompat.requestPermissions(this, new String[]{str}, 203);
                    });

        } else {
            Intent innerIntent = new Intent(Intent.ACTION_PICK);
            innerIntent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.select_image));
            startActivityForResult(wrapperIntent, REQUEST_CODE);
        }

    }

    /**
     * Appends the permission to the list and returns true only when it is not yet granted.
     */
    private Boolean addPermission(ArrayList<String> mPermissionList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(permission);
            return true;
        } else
            return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil2.log(" 返回 QrCodeScannerActivity ：" + requestCode + "  " + resultCode + "  " + data);

        // Only RESULT_OK is acted on, so a cancelled picker or add screen leaves the scanner open.
        if (resultCode == RESULT_OK) {
            if (REQ_ADD_DEVICE == requestCode || REQ_AI_APP == requestCode) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                if (REQUEST_CODE == requestCode) {
                    respUsetCdde(data);
                }
            }
        }
    }

    /**
     * Turns the picked content URI into a file path by reading the MediaStore DATA column. Without
     * a cursor, it falls back to the URI's own path. Exceptions leave photoPath null, which shows
     * the invalid-code dialog.
     */
    private void respUsetCdde(Intent data) {
        if (data == null)
            return;
        photoPath = null;
        try {
            Uri mImageUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            if (mImageUri != null) {
                Cursor cursor = getContentResolver().query(mImageUri, proj, null, null, null);
                if (cursor == null) {
                    photoPath = mImageUri.getPath();
                } else {
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        photoPath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (photoPath != null) {
            // The progress dialog stays up until showDecodeResult dismisses it.
            progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.ac_capture_progress), true);
            progress_dialog.show();
            Log.e("hw", "识别二维码图片地址 ->" + photoPath);
            // The empty argument array is ignored, because the path reaches the task through its
            // constructor.
            new DecodeQrTask(this, photoPath).execute(new String[0]);
        } else {
            Log.e("hw", "识别二维码图片地址为Null ");
            IoCtrl.showSharedDialog(this, getString(R.string.device_qrcode_invalid));
        }
    }

    /**
     * 二维码解码
     */
    private class DecodeQrTask extends AsyncTask {

        // 弱引用，不会阻止activity被回收
        private final WeakReference<Activity> activityRef;
        /**
         * Fixed at construction, and the only input decodeImage uses.
         */
        private final String imagePath;

        public DecodeQrTask(Activity activity, String imagePath) {
            activityRef = new WeakReference<>(activity);
            this.imagePath = imagePath;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the worker thread. Its result is null when decoding finds nothing, and
            // showDecodeResult handles that case.
            return decodeImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the main thread, so showDecodeResult can touch dialogs
            // directly.
            showDecodeResult((String) result);
        }

        /**
         * The varargs are not used. The activity passed on may be null if it has already been
         * collected.
         */
        protected String decodeImage(String... strings) {
            // 解析二维码/条码
            return QRCodeParseUtils.syncDecodeQRCode(activityRef.get(), imagePath);
        }

        /**
         * Does nothing if the activity is gone. Otherwise it closes the progress dialog first,
         * then reports a null result as invalid, or strips spaces as handleDecode does and hands
         * the text to dealQrResult.
         */
        protected void showDecodeResult(String result) {
            super.onPostExecute(result);
            LogUtil2.log("识别二维码图片结果 - " + result);
            Log.e("hw", "识别二维码图片结果 ->" + result);
            QrCodeScannerActivity activity = (QrCodeScannerActivity) activityRef.get();
            if (activity != null) {
                if (activity.progress_dialog != null) {
                    activity.progress_dialog.dismiss();
                    activity.progress_dialog = null;
                }
                if (result == null) {
                    IoCtrl.showSharedDialog(activity, activity.getString(R.string.device_qrcode_invalid));
                } else {
                    String qrStr = result.replace(" ", "");
                    dealQrResult(qrStr);
                }
            }
        }

    }
}
