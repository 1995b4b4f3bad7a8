/*
 * Runs a two-way video call between the phone and the networked camera device named by deviceId.
 * For a waiting call it shows an incoming-call screen with a looping ring tone and a 30-second
 * timeout; for a started call it goes straight into the call. Either way, the call connects
 * through the shared IpCamManager session, starts the device's live video in textureCameraView and
 * turns on device audio. Phone camera preview frames go to a background handler thread, are
 * throttled to one per 100 ms, rotated, and sent as JPEG or H265Encoder output. Device replies in
 * onCmdIn drive login, call start, rejection and dialog dismissal, while isStartCall,
 * isSwitchCamera and isNoNet coordinate those replies with UI toggles, lifecycle callbacks and a
 * connectivity receiver.
 */
package com.belsato.cloudbirds.ac;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.p2p.P2pConfig;
import com.belsato.codec.H265Encoder;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.own.app.OWN;
import com.belsato.own.box.AppState;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.Base_P2P_Api;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.Dy_P2P_Api;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.CameraViewCallback;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IpCamInterFace so the manager can deliver command replies and connection results to
 * this screen; initCameraVideo registers it and onDestroy removes it.
 */
public class VideoCallActivity extends AppCompatActivity implements IpCamInterFace {


    /**
     * Handler on the videoSend background thread; each preview frame is posted here so JPEG work,
     * encoding and network writes stay off the camera callback thread. It is null until
     * initCameraVideo creates it.
     */
    private Handler videoSendHandler;

    /**
     * Per-device session taken from the manager; render casts it to Dy_P2P_Api to read the pending
     * write size and to write frames.
     */
    private Base_P2P_Api dyP2PApi;
    /**
     * Extra keys written by startActivity; onCreate reads them only when the launching intent has
     * no pushflag extra.
     */
    private static String DID_KEY = "did_key";
    private static String CALL_TYPE_KEY = "call_type_key";
    private static String PUSH_FLAG = "pushf";

    private ConstraintLayout ptzConstraintLayout;
    private ImageView ptzUp;
    private ImageView ptzDown;
    private ImageView ptzLeft;
    private ImageView ptzRight;

    /**
     * Only WAIT_CALL_TYPE is tested anywhere, so any other callType behaves as a started call.
     * Accepting a waiting call switches callType to START_CALL_TYPE, which changes what
     * onBackPressed and onStop tear down.
     */
    public static int WAIT_CALL_TYPE = 0;
    public static int START_CALL_TYPE = 1;

    private int callType;
    private String deviceId;
    private TextureCameraView textureCameraView;
    private SurfaceView cameraSurfaceView;
    private IpCamManager manager = null;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Index passed to Camera.open. It starts at 1, switchCamera toggles it between 0 and 1, and
     * render rotates frames by -90 degrees for index 1 and by +90 for any other index.
     */
    private int nowCameraIndex = 1;
    /**
     * Mirrors the camera toggle button; switchCamera does nothing while it is false.
     */
    private boolean cameraIsOpen = true;

    /**
     * Sets the second value of every call-control packet: 1 when false, 0 when true.
     */
    private boolean pushFlag = false;

    private MediaPlayer callingVoicePlayer;
    private Timer waitCallTimer;
    private TimerTask waitCallTimerTask;
    /**
     * Set by ConnectivityReceiver when there is no active network; it suppresses the rejection
     * dialog in onCmdIn and makes onStop tear down even while the activity is finishing.
     */
    private boolean isNoNet = false;
    /**
     * Set before a camera on or off command is sent, so the next type-39234 reply reaching onCmdIn
     * is skipped once instead of being read as an accept or reject result.
     */
    private boolean isSwitchCamera = false;
    /**
     * Guards sendStartCallingCmd so the start command goes out at most once until
     * sendEndCallingCmd or ConnectivityReceiver clears it.
     */
    private boolean isStartCall = false;
    private String notifyId = "";
    private ProgressDialogMesg progressDialog;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Launches the call screen for a device; callType selects the waiting screen only when it
     * equals WAIT_CALL_TYPE.
     */
    public static void startActivity(Activity activity, String did, int callType, boolean pushFlag) {

        Intent intent = new Intent(activity, VideoCallActivity.class);
        intent.putExtra(DID_KEY, did);
        intent.putExtra(CALL_TYPE_KEY, callType);
        intent.putExtra(PUSH_FLAG, pushFlag);
        activity.startActivity(intent);

    }

    /**
     * Index 0 is the camera permission and index 1 the microphone permission. The single checks
     * request them with their own codes, and checkCameraRecordPermission requests both with code
     * 100, which onRequestPermissionsResult handles.
     */
    private static String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static int PERMISSION_CAMERA_REQUEST = 0x88;
    private static int PERMISSION_RECORD_AUDIO_REQUEST = 0x89;
    /**
     * Thread whose looper backs videoSendHandler; onDestroy quits it.
     */
    private HandlerThread handlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_video_call);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created here rather than lazily because onDestroy releases it without a null check.
        h265Encode = new H265Encoder();
        manager = IpCamManager.getInstance();

        cameraSurfaceView = findViewById(R.id.phone_camera_video);
        textureCameraView = findViewById(R.id.camera_video);
        ptzConstraintLayout = findViewById(R.id.ptz_constraintlayout);
        // A push launch is recognised by the presence of the pushflag extra alone; it forces the
        // waiting screen and reads the device id from did instead of the keys startActivity
        // writes.
        pushFlag = getIntent().hasExtra("pushflag");
        if (pushFlag) {
            callType = WAIT_CALL_TYPE;
            deviceId = getIntent().getStringExtra("did");
        } else {
            callType = getIntent().getIntExtra(CALL_TYPE_KEY, WAIT_CALL_TYPE);
            deviceId = getIntent().getStringExtra(DID_KEY);
            pushFlag = getIntent().getBooleanExtra(PUSH_FLAG, false);
        }
        // Stays registered until onDestroy and updates isNoNet and isStartCall as connectivity
        // changes.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        // The direction pad is hidden for device types that DeviceTypeUtil reports as non-PTZ.
        if (DeviceTypeUtil.isNonPtzType(OWN.own().getHost(deviceId).dev_type)) {
            ptzConstraintLayout.setVisibility(View.GONE);
        } else {
            ptzConstraintLayout.setVisibility(View.VISIBLE);
        }

        // These calls only attach listeners and size the video view; initUIByType, which runs
        // after them, is what starts the ring tone or the call.
        switchCameraUI();
        offOnCameraUI();
        offOnMid();
        offOnVoice();
        callEndUI();
        countCameraVideo();
        initUIByType();
        initPtzUI();

    }

    private void initPtzUI() {
        ptzUp = findViewById(R.id.ptz_up);
        ptzDown = findViewById(R.id.ptz_down);
        ptzLeft = findViewById(R.id.ptz_left);
        ptzRight = findViewById(R.id.ptz_right);
        ptzUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ptzUp.setImageResource(R.mipmap.ic_video_ptz_up);
                        int appisflp = Prefs.getInt("appisflp" + deviceId, 0);
                        // Down sends a direction and up or cancel sends 0 to stop. The per-device
                        // flip preference swaps up (1) and down (2).
                        ptzClick(appisflp == 0 ? 1 : 2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clearing the image removes the pressed highlight set on ACTION_DOWN.
                        ptzUp.setImageBitmap(null);
                        ptzClick(0);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the whole gesture, so the later UP or CANCEL event
                // reaches this listener and the stop code 0 is sent.
                return true;
            }
        });
        ptzLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ptzLeft.setImageResource(R.mipmap.ic_video_ptz_left);
                        int appismirror = Prefs.getInt("appismirror" + deviceId, 0);
                        // Like appisflp for up and down, a non-zero appismirror preference for
                        // this device swaps left and right: with 0, left sends 3 and right sends
                        // 6; otherwise the codes are exchanged.
                        ptzClick(appismirror == 0 ? 3 : 6);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ptzLeft.setImageBitmap(null);
                        ptzClick(0);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        ptzDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ptzDown.setImageResource(R.mipmap.ic_video_ptz_down);
                        int appisflp = Prefs.getInt("appisflp" + deviceId, 0);
                        ptzClick(appisflp == 0 ? 2 : 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ptzDown.setImageBitmap(null);
                        ptzClick(0);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        ptzRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ptzRight.setImageResource(R.mipmap.ic_video_ptz_right);
                        int appismirror = Prefs.getInt("appismirror" + deviceId, 0);
                        ptzClick(appismirror == 0 ? 6 : 3);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ptzRight.setImageBitmap(null);
                        ptzClick(0);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the notification tagged with the notifyId extra every time the screen returns to
        // the foreground.
        cancelNotify();
    }

    /**
     * Turns device audio playback on or off through the manager; used by the voice toggle, call
     * start and every teardown path.
     */
    private void startListener() {
        manager.listen(deviceId, true);
    }

    private void stopListener() {
        manager.listen(deviceId, false);
    }

    /**
     * Turns sending of the phone microphone on or off. startSpeak is reached only once
     * RECORD_AUDIO is granted, either in checkRecordAudioPermission or in
     * onRequestPermissionsResult.
     */
    private void startSpeak() {
        manager.speak(deviceId, true);
    }

    private void stopSpeak() {
        manager.speak(deviceId, false);
    }

    /**
     * Ends an unanswered incoming call after 30 seconds. The task runs on the Timer's own thread;
     * accepting the call or onDestroy cancels the timer.
     */
    private void startVideoCallTimeOut() {
        waitCallTimer = new Timer();
        waitCallTimerTask = new TimerTask() {
            @Override
            public void run() {
                stopCallingVoice();
                VideoCallActivity.this.finish();
            }
        };
        waitCallTimer.schedule(waitCallTimerTask, 30 * 1000);
    }

    /**
     * Loops the ring tone until stopCallingVoice. If creating or starting the player throws, the
     * error is logged and the screen continues without sound.
     */
    private void initCallingVoice() {
        try {
            callingVoicePlayer = MediaPlayer.create(VideoCallActivity.this, R.raw.calling_start);
            callingVoicePlayer.setLooping(true);
            callingVoicePlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Several teardown paths call this, so a later call can reach a player that has already been
     * released; errors from stop or release are caught and logged.
     */
    private void stopCallingVoice() {
        if (callingVoicePlayer != null) {
            try {
                callingVoicePlayer.stop();
                callingVoicePlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a horizontal loading dialog; the trailing 30 is passed to ProgressDialogMesg as is.
     * onCmdIn hides it when a reply of type 0x02 arrives.
     */
    private void showTimeDialog() {
        progressDialog = new ProgressDialogMesg(this,
                ProgressDialog.STYLE_HORIZONTAL,
                getText(R.string.dialog_loading)
                        .toString(), true, 30);
        progressDialog.show();

    }

    /**
     * Nulling the field makes a second hide a no-op.
     */
    private void hideTimeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The tag comes from the notifyId extra and the id is always 0; without that extra nothing is
     * cancelled.
     */
    private void cancelNotify() {
        notifyId = getIntent().getStringExtra("notifyId");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyId != null) {
            notificationManager.cancel(notifyId, 0);
        }
    }

    /**
     * For a waiting call it shows the device name, rings and wires the decline and accept buttons.
     * Nothing connects until accept, and the 30-second timeout runs meanwhile. Otherwise it shows
     * the call layout at once, connects, starts listening and asks for camera and microphone
     * access.
     */
    private void initUIByType() {
        if (callType == WAIT_CALL_TYPE) {
            ((TextView) findViewById(R.id.camera_name)).setText(OWN.own().getHost(deviceId).name);
            initCallingVoice();
            findViewById(R.id.wait_video_call_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.video_calling_layout).setVisibility(View.GONE);
            findViewById(R.id.call_video_end).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCallingVoice();
                    // Passing false sends end code 2; every other caller passes true, which sends
                    // 0.
                    sendEndCallingCmd(false);
                    VideoCallActivity.this.finish();
                }
            });

            findViewById(R.id.call_video_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timeout is cancelled first so the accepted call is not finished 30
                    // seconds after the screen opened.
                    if (waitCallTimer != null)
                        waitCallTimer.cancel();
                    // From here on, back and onStop tear down the live session instead of only
                    // stopping the ring.
                    callType = START_CALL_TYPE;
                    initCameraVideo();
                    stopCallingVoice();
                    startListener();
                    findViewById(R.id.wait_video_call_layout).setVisibility(View.GONE);
                    findViewById(R.id.video_calling_layout).setVisibility(View.VISIBLE);
                    // When the session is already online (status 2), the start command goes now.
                    // Otherwise onConnect logs in, and the login reply in onCmdIn sends it.
                    if (OWN.own().getHost(deviceId).online == 2)
                        sendStartCallingCmd(false);
                }
            });
            startVideoCallTimeOut();
        } else {
            findViewById(R.id.wait_video_call_layout).setVisibility(View.GONE);
            findViewById(R.id.video_calling_layout).setVisibility(View.VISIBLE);
            initCameraVideo();
            startListener();
            // A started call opens the phone camera and microphone right away; a waiting call does
            // so only after a type-39234 reply with result 0 reaches onCmdIn.
            checkCameraRecordPermission();
        }
    }

    private H265Encoder h265Encode;

    /**
     * Initialises the encoder with 240 and 320, then opens it. It returns true only if both steps
     * succeed, and callers store the result in isH265Encode, so a failed setup falls back to JPEG
     * frames.
     */
    private boolean initH265() {
        boolean isSucc = false;
        isSucc = h265Encode.init(240, 320);
        if (isSucc) {
            isSucc = h265Encode.open();
        }
        return isSucc;
    }

    /**
     * True only when the device reports H.265 support and initH265 succeeded. render also sets it
     * to false after it sends a JPEG on the encoder's hasHeader branch.
     */
    private boolean isH265Encode = false;

    /**
     * Reuses the manager's session for this device, or creates one with P2pConfig value "21" and
     * starts connecting with the stored password; the result later arrives in onConnect. It then
     * copies the current status into the host record, enables H.265 only if supported and
     * initialised, registers the live-info and view callbacks, starts live video when already
     * online, and creates the sending thread.
     */
    private void initCameraVideo() {
        showTimeDialog();
        manager.setIpCamInterFace(this);
        dyP2PApi = manager.getP2pApi(deviceId);
        if (dyP2PApi == null) {
            AppState.prepare();
            P2pConfig p2pConfig = new P2pConfig();
            p2pConfig.setValue("21");
            manager.initP2PApi(deviceId, p2pConfig);
            dyP2PApi = manager.getP2pApi(deviceId);
            manager.connect(deviceId, OWN.own().getHost(deviceId).pw);
        }
        // Status 2 is treated as online throughout this class: here, in onConnect and in the
        // accept handler.
        int status = manager.getConnectStatus(deviceId);
        OWN.own().getHost(deviceId).online = status;
        isH265Encode = OWN.own().getHost(deviceId).isSupportH265;
        if (isH265Encode) {
            isH265Encode = initH265();
        }
        LogUtil2.log("获取到的状态:" + OWN.own().getHost(deviceId).online);
        manager.setRealLiveInfoInterface(deviceId, new RealLiveInfoInterface() {
            @Override
            public void onUpdateFpsAndOnlines(int fps, int Anetspeed, int Onlines, int Lostrate, int shot) {
                LogUtil2.log("shot:" + shot);
                // A shot value of 2 ends the call from the device side. Teardown and finish happen
                // first, and the notice dialog is then posted to the UI thread.
                if (shot == 2) {
                    callEndByDevice();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IoCtrl.showSharedDialog(VideoCallActivity.this, VideoCallActivity.this.getString(R.string.video_device_call_end));
                        }
                    });
                }
            }

            @Override
            public void onInitMp4Res(int Ret) {
            }

            @Override
            public void onRecvAudioData(byte[] data) {
            }
        });
        manager.useHardWayDecode(deviceId, 2);
        textureCameraView.setP2PApi(dyP2PApi);
        textureCameraView.setDevType(OWN.own().getHost(deviceId).dev_type);
        // The view is registered before startLiveVideo asks for the stream, so it receives frames
        // from the start.
        dyP2PApi.setFrameChangeInterface(textureCameraView);
        if (OWN.own().getHost(deviceId).online == 2) {
            startLiveVideo();
        }
        textureCameraView.setOpenGLCamraInterface(new CameraViewCallback() {
            @Override
            public void onVideoFlowHas(boolean isHasFlow) {

            }

            @Override
            public void onDecodFail(String message) {

            }

            @Override
            public void onShowVideo(int Width, int Height) {

            }

            @Override
            public void onShowTimeScale(long Time) {

            }

            @Override
            public void onSnapshot(Bitmap bmp) {

            }
        });
        // This runs last because the first queued frame calls render, which uses both the session
        // and the encoder state set above.
        initVideoSendHandle();
    }


    /**
     * Each message carries one NV21 preview frame in obj, and the single looper handles frames one
     * at a time in arrival order.
     */
    private void initVideoSendHandle() {
        handlerThread = new HandlerThread("videoSend");
        handlerThread.start();
        videoSendHandler = new Handler(handlerThread.getLooper(), msg -> {
            onPreviewData((byte[]) msg.obj);
            return true;
        });
    }

    private long lastFpsTime = 0;

    /**
     * The first frame is always sent; after that a frame is sent only when at least 100 ms have
     * passed since the last one sent, and the rest are dropped. Example: frames at 0, 40, 90, 130,
     * 210 and 240 ms send those at 0, 130 and 240.
     */
    private void onPreviewData(byte[] data) {
        if (lastFpsTime == 0) {
            lastFpsTime = System.currentTimeMillis();
            render(data, System.nanoTime());
        } else {
            long nowTime = System.currentTimeMillis();
            // Send at most one frame every 100 ms
            if (nowTime - lastFpsTime >= 100) {
                render(data, System.nanoTime());

                lastFpsTime = nowTime;
            }
        }


    }

    /**
     * Sends the stored password as a command of type 16. onCmdIn treats a type-16 reply whose
     * first byte is 0 as success, then starts live video and the call.
     */
    private void loginDev() {
        CameraMate cameraMate = OWN.own().getHost(deviceId);
        byte[] cmdData = cameraMate.pw.getBytes();
        cmdData = IoCtrl.BytesIntPacket.packBytesInt(cmdData, 0);// 登入设备
        CMD_Head cmdAuto = new CMD_Head(deviceId, 0x00, 16, cmdData);
        manager.sendCmd(cmdAuto);
    }

    /**
     * Sizes the remote video view to full screen width at 16:9: height is width times 0.5625,
     * truncated, so a 1080-pixel-wide screen gives 607.
     */
    private void countCameraVideo() {
        int width = getResources().getDisplayMetrics().widthPixels;
        float heightF = ((float) width) * 0.5625f;
        int height = (int) heightF;
        LogUtil2.log("height:" + height);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) textureCameraView.getLayoutParams();
        lp.height = height;
        textureCameraView.setLayoutParams(lp);
        textureCameraView.setAutoSize(width, height, false);
        textureCameraView.setScaleX(1.00001f);
    }

    private void switchCameraUI() {
        ((TextView) findViewById(R.id.switch_camera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
    }

    /**
     * Toggles device audio playback; the on or off state lives in the listener's own field, which
     * starts at true.
     */
    private void offOnVoice() {
        TextView vocieTv = (TextView) findViewById(R.id.voice);
        vocieTv.setOnClickListener(new View.OnClickListener() {
            boolean isOn = true;

            @Override
            public void onClick(View v) {
                if (isOn) {

                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_call_voice_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vocieTv.setCompoundDrawables(null, drawable, null, null);
                    stopListener();
                    isOn = false;
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_call_voice);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vocieTv.setCompoundDrawables(null, drawable, null, null);
                    startListener();
                    isOn = true;
                }
            }
        });
    }

    /**
     * Turning the microphone back on goes through checkRecordAudioPermission, which may request
     * permission and start speaking only later in onRequestPermissionsResult; the icon switches to
     * on immediately either way.
     */
    private void offOnMid() {
        TextView label = (TextView) findViewById(R.id.mid);
        label.setOnClickListener(new View.OnClickListener() {
            boolean isOn = true;

            @Override
            public void onClick(View v) {
                if (isOn) {
                    stopSpeak();
                    isOn = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_call_mid_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    label.setCompoundDrawables(null, drawable, null, null);
                } else {
                    checkRecordAudioPermission();
                    isOn = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_call_mid);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    label.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });
    }

    /**
     * Closing hides the preview, releases the camera and sends call-control code 3; opening sends
     * code 4. Both set isSwitchCamera so the device's reply is skipped once in onCmdIn.
     */
    private void offOnCameraUI() {
        TextView label = (TextView) findViewById(R.id.offon_camera);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraIsOpen) {
                    cameraSurfaceView.setVisibility(View.INVISIBLE);
                    closeCamera();
                    cameraIsOpen = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_call_camera_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    label.setCompoundDrawables(null, drawable, null, null);
                } else {
                    cameraSurfaceView.setVisibility(View.VISIBLE);
                    openCamera();
                    cameraIsOpen = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_call_camera);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    label.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });
    }

    /**
     * Full teardown shared by the hang-up button and the shot signal: it stops audio both ways,
     * sends end code 0, stops live video, releases the camera and finishes.
     */
    private void callEndByDevice() {
        stopListener();
        stopSpeak();
        sendEndCallingCmd(true);
        stopLiveVideo();
        closeCameraOnly();
        finish();
    }

    private void callEndUI() {
        ((TextView) findViewById(R.id.call_end)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEndByDevice();
            }
        });
    }

    /**
     * Opens the camera at once when permission is held; otherwise it requests the permission, and
     * onRequestPermissionsResult opens the camera if it is granted.
     */
    private void checkCameraPermission() {
        int check = ContextCompat.checkSelfPermission(this, PERMISSION_CAMERA[0]);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION_CAMERA[0]}, PERMISSION_CAMERA_REQUEST);
        } else {
            initCamera();
        }
    }

    private void checkRecordAudioPermission() {
        int check = ContextCompat.checkSelfPermission(this, PERMISSION_CAMERA[1]);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION_CAMERA[1]}, PERMISSION_RECORD_AUDIO_REQUEST);
        } else {
            startSpeak();
        }
    }

    /**
     * Requests both permissions together with code 100 only when neither is held. Otherwise each
     * is checked on its own, which starts the one already granted and requests the missing one.
     */
    private void checkCameraRecordPermission() {
        int check = ContextCompat.checkSelfPermission(this, PERMISSION_CAMERA[0]);
        int check2 = ContextCompat.checkSelfPermission(this, PERMISSION_CAMERA[1]);
        if (check != PackageManager.PERMISSION_GRANTED && check2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSION_CAMERA, 100);
        } else {
            checkCameraPermission();
            checkRecordAudioPermission();
        }
    }

    /**
     * A two-entry result for request 100 opens the camera and starts speaking for each granted
     * entry. The single-permission codes look only at grantResults[0]. An empty result, which
     * Android returns when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            LogUtil2.log("requestCode:" + requestCode + ",grantResults:" + grantResults[0] + " " + grantResults.length);

            if (grantResults.length == 2 && requestCode == 100) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCamera();
                }
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startSpeak();
                }
            } else {
                if (requestCode == PERMISSION_CAMERA_REQUEST && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCamera();
                } else if (requestCode == PERMISSION_RECORD_AUDIO_REQUEST && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSpeak();
                }
            }
        }
    }

    /**
     * Resets the frame sequence count and opens the camera now if the holder returns a surface,
     * and again on every surfaceChanged. Each time, any previously held camera is released first
     * so only one stays open.
     */
    private void initCamera() {
        count = 0;
        surfaceHolder = cameraSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Releasing first keeps Camera.open from failing on a camera this activity still
                // holds.
                closeCameraOnly();
                camera = getCamera(nowCameraIndex);
                startCamera();

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        if (surfaceHolder.getSurface() != null) {
            closeCameraOnly();
            camera = getCamera(nowCameraIndex);
            startCamera();
        }

    }

    /**
     * Sets up an opened camera for 320x240 NV21 preview, displayed rotated 90 degrees, and
     * forwards every preview frame to videoSendHandler. render decodes frames as 320x240 NV21, so
     * these sizes must stay in step. A null camera, such as after a failed open, is skipped.
     */
    private void startCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        Message message = videoSendHandler.obtainMessage();
                        message.obj = data;
                        videoSendHandler.sendMessage(message);
                    }
                });
                camera.setDisplayOrientation(90);
                parameters = camera.getParameters();
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(320, 240);
                camera.setParameters(parameters);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Camera.Parameters parameters;

    /**
     * Returns null instead of throwing when the camera cannot be opened; startCamera then does
     * nothing.
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {

            camera = Camera.open(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Releases the current camera and opens the other one: index 1 becomes 0, and any other index
     * becomes 1. render reads nowCameraIndex for its rotation, so the rotation follows the new
     * camera.
     */
    private void switchCamera() {
        if (!cameraIsOpen) {
            return;
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (nowCameraIndex == 1) {
            nowCameraIndex = 0;
        } else {
            nowCameraIndex = 1;
        }
        camera = getCamera(nowCameraIndex);
        startCamera();
    }

    /**
     * Unlike closeCameraOnly, this also tells the device with code 3 that the phone camera is off.
     */
    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        isSwitchCamera = true;
        // The packet pairs the action code with 1 when the screen was not opened from a push and 0
        // when it was, the same layout used by the start and end commands.
        byte[] bytes = IoCtrl.IntPairZeroPacket.packIntPairZero(3, !pushFlag ? 1 : 0);
        CMD_Head cmdAuto = new CMD_Head(deviceId, 0, 0x9941, bytes);
        manager.sendCmd(cmdAuto);
    }

    /**
     * Releases the camera without notifying the device. The preview callback is cleared first so
     * no more frames are queued to the handler.
     */
    private void closeCameraOnly() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        camera = getCamera(nowCameraIndex);
        startCamera();
        isSwitchCamera = true;
        byte[] bytes = IoCtrl.IntPairZeroPacket.packIntPairZero(4, !pushFlag ? 1 : 0);
        CMD_Head cmdAuto = new CMD_Head(deviceId, 0, 0x9941, bytes);
        manager.sendCmd(cmdAuto);
    }

    /**
     * Frame sequence number passed to writeVideoFrame; it goes up once per written frame,
     * including each encoder buffer, and initCamera resets it to 0.
     */
    private int count;

    /**
     * Runs on the videoSend thread. It turns the 320x240 NV21 frame into a quality-100 JPEG,
     * decodes and rotates it, then sends only if the session's pending write size is below 245760
     * bytes with H.265 or 122880 without. Example: 150000 pending bytes still sends with H.265,
     * but without it the frame is dropped and nowJpegQuality falls to 20.
     */
    private void render(byte[] data, long timeStamp) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, 320, 240, null);
            yuvImage.compressToJpeg(new Rect(0, 0, 320, 240), 100, baos);
            Matrix matrix = new Matrix();
            if (nowCameraIndex == 1) {
                matrix.postRotate(-90);
            } else {
                matrix.postRotate(90);
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
            // A 90-degree rotation swaps the sides, so the 320x240 frame becomes 240x320, matching
            // the 240 and 320 given to h265Encode.init.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The unrotated bitmap is recycled at once; only the rotated copy is used below and
            // recycled at the end.
            bitmap.recycle();
            bitmap = rotatedBitmap;
            // The stream is reused for the outgoing JPEG, so the bytes of the first compression
            // must be cleared.
            baos.reset();

            int writeSize = ((Dy_P2P_Api) dyP2PApi).checkVideoWriteBuffer();
            if (writeSize <
                    (isH265Encode ? 1024 * 240 : 512 * 240)) {
                if (isH265Encode) {
                    //开始编码
                    if (h265Encode.isReady()) {
                        // On this branch one JPEG is sent and isH265Encode is cleared, so every
                        // later frame takes the JPEG path; when the encoder is not ready, nothing
                        // is sent.
                        if (h265Encode.hasHeader()) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, nowJpegQuality, baos);
                            data = baos.toByteArray();
                            count++;
                            ((Dy_P2P_Api) dyP2PApi).writeVideoFrame(data, 0x04, count);
                            isH265Encode = false;
                        } else {
                            // One frame may produce several buffers, and each is written with its
                            // own sequence number.
                            List<byte[]> hevcBuffers = h265Encode.encodeFrame(bitmap, timeStamp);
                            // The last byte of each buffer marks a key frame; it is not sent
                            for (int a = 0; a < hevcBuffers.size(); a++) {
                                int videoType = 0x01;
                                byte isVideoFrame = hevcBuffers.get(a)[hevcBuffers.get(a).length - 1];
                                // A marker of 0x01 selects 0x11 for HEVC output or 0x01 otherwise;
                                // any other marker selects 0x12 or 0x02.
                                if (h265Encode.isHevcFrame()) {
                                    videoType = isVideoFrame == 0x01 ? 0x11 : 0x12;
                                } else {
                                    videoType = isVideoFrame == 0x01 ? 0x01 : 0x02;
                                }

                                count++;
                                // Example: a 1001-byte buffer is sent as its first 1000 bytes.
                                int length = hevcBuffers.get(a).length - 1;
                                byte[] newHevcBuffer = new byte[length];
                                System.arraycopy(hevcBuffers.get(a), 0, newHevcBuffer, 0, length);
                                ((Dy_P2P_Api) dyP2PApi).writeVideoFrame(newHevcBuffer, videoType, count);
                                LogUtil2.log("size:" + length);
                            }

                        }
                    }
                } else {
                    // JPEG frames are written as type 0x04 at nowJpegQuality, which is 35 until
                    // the first congested frame.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, nowJpegQuality, baos);
                    data = baos.toByteArray();
                    count++;
                    ((Dy_P2P_Api) dyP2PApi).writeVideoFrame(data, 0x04, count);
                }

            } else {
                // Once lowered, the quality stays at 20, since nothing else in this class assigns
                // it.
                nowJpegQuality = 20;
                LogUtil2.log("当前数据传输网络如何:" + "数据发不动，丢帧处理");
                //数据发不动，丢帧处理
            }
            LogUtil2.log("当前数据传输网络如何:" + nowJpegQuality);
            baos.close();
            bitmap.recycle();

        } catch (Exception e) {
            // Any failure, such as a decode error, is only logged, so the handler thread goes on
            // with the next frame.
            e.printStackTrace();
        }
    }

    /**
     * JPEG quality for outgoing frames; only render changes it, on the videoSend thread.
     */
    private int nowJpegQuality = 35;

    /**
     * Asks the device to start its stream with a command of type 0x01 and starts reading video
     * from the session; stopLiveVideo does the reverse with type 0x03 and stops reading.
     */
    private void startLiveVideo() {
        byte[] bytes = IoCtrl.ThreeIntPacket20.packThreeInts(2, 2, 0);
        CMD_Head cmdAuto = new CMD_Head(deviceId, 0x00, 0x01, bytes);
        manager.sendCmd(cmdAuto);
        manager.readVideo(deviceId, true, (byte) 0x00, (byte) 0x00);
    }

    private void stopLiveVideo() {
        CMD_Head cmd_head = new CMD_Head(deviceId, 0x00, 0x03, IoCtrl.IntPacketM.packInt(0));
        manager.sendCmd(cmd_head);
        manager.readVideo(deviceId, false, (byte) 0x00, (byte) 0x00);
    }

    /**
     * isStartCall makes this send code 1 only once, so the accept button and the login reply
     * cannot both send it.
     */
    private void sendStartCallingCmd(boolean isPassive) {
        if (isStartCall) return;
        isStartCall = true;
        LogUtil2.log("接听电话");
        byte[] bytes = IoCtrl.IntPairZeroPacket.packIntPairZero(1, !pushFlag ? 1 : 0);
        CMD_Head cmdAuto = new CMD_Head(deviceId, 0, 0x9941, bytes);
        manager.sendCmd(cmdAuto);
    }

    /**
     * Sends code 0 when isPassive is true and code 2 when false, and clears isStartCall so a later
     * start can be sent again.
     */
    private void sendEndCallingCmd(boolean isPassive) {
        isStartCall = false;
        byte[] bytes = IoCtrl.IntPairZeroPacket.packIntPairZero(isPassive ? 0 : 2, !pushFlag ? 1 : 0);
        CMD_Head cmdAuto = new CMD_Head(deviceId, 0, 0x9941, bytes);
        manager.sendCmd(cmdAuto);
    }

    /**
     * Sends a PTZ direction code, or 0 to stop, with a fixed third argument of 3.
     */
    private void ptzClick(int Control_Parameter) {
        manager.controlPTZ(deviceId, Control_Parameter, (byte) 3);
    }

    /**
     * Replies for other device ids are ignored. A type-16 reply with first byte 0 starts live
     * video and the call. A type-39234 reply is skipped once after a camera toggle; otherwise its
     * first int decides: 0 opens the phone camera and microphone and reinitialises the encoder
     * when H.265 is on, while any other value shows a notice unless offline, tears down and
     * finishes. A type-0x02 reply closes the loading dialog.
     */
    @Override
    public void onCmdIn(final P2p_Action_Response p2p_action_response) {
        if (p2p_action_response == null) return;
        if (!p2p_action_response.did.equals(deviceId)) return;
        Ret_Cmd ret_CmdIn = p2p_action_response.ret_CmdIn;
        final byte[] data = ret_CmdIn.data;
        int[] ioCtrlType = ret_CmdIn.ioCtrlType;
        LogUtil2.log("cmdType:" + ioCtrlType[0]);
        if (ioCtrlType[0] == 16 && data[0] == 0x00) {
            startLiveVideo();
            sendStartCallingCmd(false);
        }
        if (ioCtrlType[0] == 39234) {
            if (isSwitchCamera) {
                isSwitchCamera = false;
                return;
            }
            // A finishing activity ignores the result so it does not reopen the camera or show a
            // dialog on the way out.
            if (VideoCallActivity.this.isFinishing()) return;
            // The result is handled on the UI thread because it shows dialogs, requests
            // permissions and finishes the activity.
            runOnUiThread(() -> {
                int result = ByteUtil.bytesToInt(data, 0);
                LogUtil2.log("result:" + result);
                if (result == 0) {
                    checkCameraRecordPermission();
                    if (isH265Encode) {
                        isH265Encode = initH265();
                    }
                } else {
                    if (!isNoNet) {
                        IoCtrl.showSharedDialog(VideoCallActivity.this, getString(R.string.call_mesage));
                    }
                    stopSpeak();
                    if (isStartCall)
                        sendEndCallingCmd(true);
                    stopLiveVideo();
                    stopCallingVoice();
                    closeCameraOnly();
                    VideoCallActivity.this.finish();
                }
            });
        }
        if (ioCtrlType[0] == 0x02) {
            hideTimeDialog();
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {


    }

    /**
     * When this device's connection result is 2, it marks the device online and sends the login.
     * Any other result for this device releases the encoder if H.265 is on, and results for other
     * devices are ignored.
     */
    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        LogUtil2.log("videoCall:" + p2p_action_response.did + "," + p2p_action_response.ret_Connect);
        if (p2p_action_response.did.equals(deviceId) && p2p_action_response.ret_Connect == 2) {
            OWN.own().getHost(deviceId).online = 2;
            loginDev();
        } else {
            if (p2p_action_response.did.equals(deviceId) && isH265Encode) {
                h265Encode.release();
            }
        }
    }


    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> array_lan_data) {

    }


    /**
     * While waiting, back only stops the ring and sends the device no end command, unlike the
     * decline button. During a call it runs the same teardown as callEndByDevice.
     */
    @Override
    public void onBackPressed() {
        if (callType == WAIT_CALL_TYPE) {
            stopCallingVoice();
        } else {
            stopListener();
            stopSpeak();
            sendEndCallingCmd(true);
            stopLiveVideo();
            closeCameraOnly();
        }
        finish();
    }

    /**
     * Tears down a call in progress when the activity stops without finishing, or whenever isNoNet
     * is set; the end command is sent only if a start was sent. A waiting call is left as is, with
     * its ring and timeout still running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (callType != WAIT_CALL_TYPE) {
            if (!isFinishing() || isNoNet) {
                stopSpeak();
                if (isStartCall)
                    sendEndCallingCmd(true);
                stopLiveVideo();
                stopCallingVoice();
                closeCameraOnly();
                finish();
            }
        }
    }

    /**
     * Cancels the timeout, unregisters the receiver and the manager callback, and quits the
     * videoSend thread safely so frames already queued are handled first; the encoder is released
     * last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (waitCallTimer != null) {
            waitCallTimer.cancel();
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        manager.removeIpCamInterFace(this);
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        h265Encode.release();


    }


    /**
     * Handles connectivity broadcasts: with no active network it sets isNoNet, and with an active
     * mobile or Wi-Fi network it clears isStartCall so a start command can be sent again.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                VideoCallActivity.this.isNoNet = true;
            } else {
                int type = info.getType();
                // Other network types leave both flags unchanged.
                if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
                    VideoCallActivity.this.isStartCall = false;
                }
            }
        }
    }

}
