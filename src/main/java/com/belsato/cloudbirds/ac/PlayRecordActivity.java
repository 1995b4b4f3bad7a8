/*
 * Plays one recorded clip from a networked camera, or from one channel of an NVR, and lets the
 * user pause, seek, step between clips, zoom and take snapshots. onCreate reads the clip from the
 * intent extras, sends a first playback command and wires up the views and gestures; the first
 * onResume then calls requestPlayback. Every device command goes out through buildPlaybackCommand
 * as type 794, and only its opt field and offset change between start, pause, seek and stop.
 * Device replies arrive on camManager callbacks, which are wrapped into Messages and handled on
 * messageHandler. The two progress bars, one for each orientation, are kept in step by time-scale
 * callbacks and a one-second ticker, both gated by progressTracking.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.old.VerticalSeekBar;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.AnimationHelper;
import com.belsato.own.box.AppState;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.ClickGuard;
import com.belsato.own.box.DateFormatter;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.DisplayUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.PlaybackExit;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.intface.PlayRecodeInterface;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.ixrelor.ipcam.lib.util.NetworkUtil;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.CameraViewCallback;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for clicks, touches, seek bars, camera-manager replies, player-view
 * events and gestures, so every callback shares the fields below without extra objects.
 */
public class PlayRecordActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, IpCamInterFace, PlayRecodeInterface, CameraViewCallback {
    private final boolean ACT_DEBUG = false;

    /**
     * Binds pinch-zoom and taps to cameraContainer and playbackView; onConfigurationChanged
     * re-targets it after each rotation.
     */
    private GestureViewBinder gestureBinder;

    /**
     * Null whenever no loading dialog is open. Every dismiss path sets it back to null, so the
     * null checks elsewhere (for example in onShowVideo) act only once per dialog.
     */
    private ProgressDialogMesg loadingDialog = null;
    /**
     * Process-wide manager from IpCamManager.getInstance(); onCreate stops early if it is null,
     * and it is used for every command and stream switch.
     */
    private IpCamManager camManager = null;

    /**
     * When isNvr is true, every command carries channel 0 in its payload and passes channelNo as
     * the extra CMD_Head byte; a camera uses device.ch in the payload instead.
     */
    private boolean isNvr = false;
    private int channelNo = 0;

    /**
     * Filled from the 1290 reply and shown as "width x height" in fblValueText.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Last zoom factor from the gesture binder; 1.0 means no zoom, and rotation resets it.
     */
    private float zoomScale = 1.0f;

    private ImageButton backButton;
    private ImageButton fullscreenButton;
    private ImageButton closeButton;
    private TextView prevButton;
    private TextView nextButton;
    private ImageView snapshotButton;
    private TextView centerPlayButton;
    private TextView soundSwitch;

    private VerticalSeekBar volumeSeekBar;

    private TextView prevButtonPortrait;
    private TextView nextButtonPortrait;
    private TextView playPauseLandButton;
    private TextView scaleText;
    private TextView recordTimeLandText;
    private TextView allTimeLandText;
    private TextView currentTimeLandText;

    private ImageButton backLandButton;
    private ImageButton fullscreenLandButton;

    private TextureCameraView playbackView;
    private RelativeLayout cameraContainer;
    private SeekBar progressSeekBar;
    private SeekBar progressLandSeekBar;
    private TextView fblValueText;
    private TextView recordTimeText;
    private TextView allTimeText;
    private TextView currentTimeText;
    private TextView playPauseButton;

    /**
     * From the "eventtype" extra, then replaced from the clip list when switching clips. It sets
     * the last payload byte: 1 when eventType is 1, otherwise 2, and onCreate also maps 3 and 4 to
     * 1.
     */
    private int eventType = -1;
    /**
     * Start time of the current clip. Its bytes fill payload offsets 12 onward in every command,
     * and updateProgress takes its time of day as the zero point.
     */
    private AVIOCTRLDEFs.STimeDay recordDay;
    private byte[] playTimeBytes = new byte[8];

    /**
     * Receives the touch events forwarded by onTouch and onOtherEvent, so a single tap reaches
     * onSingleTapUp and toggles the controls.
     */
    private final GestureDetector gestureDetector = new GestureDetector(this);
    private CameraMate device;
    private String deviceDid;

    /**
     * Size of the video box, recomputed by updateScreenSize as a 16:9 area for the current
     * orientation and handed to playbackView.setAutoSize.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Orientation this screen believes it is in, set in onConfigurationChanged. exitPage and
     * toggleControls branch on it.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Only used in landscape: true after toggleControls has slid the top and bottom bars away.
     */
    private boolean controlsHidden = false;
    /**
     * isPlaying drives the ticker and the play/pause icons; playingState records whether playback
     * should resume after the activity comes back to the foreground.
     */
    private boolean isPlaying = true;
    /**
     * Set between onPause and onResume; onConfigurationChanged does nothing while it is true.
     */
    private boolean isPaused = false;

    private boolean reconnectPending = false;
    private boolean seekAfterConnect = false;

    /**
     * Position of the current clip in EventList00Activity's list. switchRecord keeps it within 0
     * to size - 1 by undoing any step that goes past either end.
     */
    private int recordIndex = 0;
    private String deviceName = "";

    private RelativeLayout bottomMenuLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout menuLayout;
    private RelativeLayout qualityLayout;

    /**
     * True from switchRecord until a stop reply (795 sub-type 1) or a 1292 message arrives, which
     * then restarts playback of the new clip. While it is true, stopPlayback leaves
     * progressTracking alone.
     */
    private boolean isSwitchingRecord = false;
    private AudioManager audioManager = null;
    /**
     * Set when the clip ends, fails to start or the player reports a stop. While true, the play
     * button restarts from 0 and seekPlayback first calls requestPlayback.
     */
    private boolean playbackFinished = false;
    /**
     * Read by onVideoStop: while true, a stop from the player is handled as the end of playback;
     * while false, the next stop only sets it back to true. stopPlayback sets it to true.
     */
    private boolean ignoreNextStop = true;

    boolean networkLostOffline = false;

    /**
     * Current position in seconds. It is sent as the offset of start and pause commands and is
     * updated by the ticker, updateProgress and the finished reply.
     */
    private int playbackSecond = 0;
    /**
     * The first onResume requests playback; later ones only restore the playing state saved by
     * onPause.
     */
    private boolean firstResume = true;
    private boolean playingState = true;
    /**
     * Set by exitPage so the onPause that follows finish() does not send a pause toggle.
     */
    private boolean exiting = false;
    /**
     * Loop condition of PlaybackTicker; exitPage clears it so the thread's loop ends within about
     * one second.
     */
    private boolean tickerRunning = true;
    /**
     * Gates every progress update, from the ticker and from updateProgress alike. It is cleared
     * while the user drags a bar, during clip switches and on stops, and it is flipped by
     * togglePlayback.
     */
    private boolean progressTracking = true;
    private LinearLayout centerLandLayout;
    private LinearLayout topLandLayout;
    private LinearLayout bottomLandLayout;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver;

    private final PlaybackTicker ticker = new PlaybackTicker();

    boolean networkLost = false;
    boolean seekAfterLogin = false;

    /**
     * Sends a keep-alive request carrying 30, then reposts itself after (30 - 5) * 1000 = 25000
     * ms. Login case 2 removes any pending run before posting it, so only one chain runs, and
     * onDestroy removes it.
     */
    Runnable keepAliveTask = new Runnable() {
        public void run() {
            LogUtil2.log("-----文件管理，下发30s保活指令");
            camManager.sendCmd(CMDUtil.deviceKeepAliveReq(device.did, 30));

            if (messageHandler != null)
                messageHandler.postDelayed(this, (30 - 5) * 1000);
        }
    };

    /**
     * Once per second, while tickerRunning holds, asks progressHandler to add one second when
     * tracking is on and playback is not paused. Views are only touched on the handler's thread,
     * never on this one.
     */
    private class PlaybackTicker extends Thread {
        @Override
        public void run() {
            while (tickerRunning) {
                // Both flags are read without synchronisation from this thread, so a change on the
                // UI thread can take up to one more tick to be seen.
                if (progressTracking && isPlaying) {
                    progressHandler.sendMessage(progressHandler.obtainMessage(0));
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created on the thread that builds the activity, so its messages run there and may update the
     * views.
     */
    private final Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each bar is advanced separately and SeekBar clamps at its max, so at the end
                    // of the clip the value stops there instead of running on.
                    progressSeekBar.setProgress(progressSeekBar.getProgress() + 1);
                    progressLandSeekBar.setProgress(progressLandSeekBar.getProgress() + 1);
                    int i = progressSeekBar.getProgress();
                    int se = progressLandSeekBar.getProgress();
                    // The portrait bar is the source of playbackSecond, which a later pause or
                    // play command sends to the device as the offset.
                    playbackSecond = i;

                    // mm:ss with minutes not capped: 125 gives 2 and 5, shown as "02:05"; 3600
                    // gives "60:00".
                    currentTimeText.setText((i / 60 < 10 ? "0" + (i / 60) : (i / 60)) + ":" + (i % 60 < 10 ? "0" + (i % 60) : (i % 60)));
                    currentTimeLandText.setText((se / 60 < 10 ? "0" + (se / 60) : (se / 60)) + ":" + (se % 60 < 10 ? "0" + (se % 60) : (se % 60)));
                    break;
            }
        }
    };

    /**
     * Handles everything onConnect and onCmdIn forward. msg.what is either a connection state (0
     * to 3) or a command type (16, 795, 1290, 1292, 1297), so both kinds share one switch and are
     * told apart only by value. The bundle carries "did" and the raw reply bytes under "resp".
     */
    private final Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            byte[] result = bundle.getByteArray("resp");
            String did = bundle.getString("did");

            // Messages for a device id the app does not know are dropped before any case runs.
            CameraMate host = OWN.own().getHost(did);
            if (host == null) {
                return;
            }
            int type, curprogress;

            switch (msg.what) {
                // When a clip switch is pending, waits 1000 ms, clears the dialog and arrow icons,
                // then starts the new clip. A stop reply (sub-type 1) takes the same path, and the
                // first of the two to arrive clears isSwitchingRecord, so only one restart
                // happens.
                case 1292:
                    if (isSwitchingRecord) {
                        isSwitchingRecord = false;
                        messageHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                AppState.setTopDrawable(PlayRecordActivity.this, prevButton, R.mipmap.play_recode_pre);
                                AppState.setTopDrawable(PlayRecordActivity.this, nextButton, R.mipmap.play_recode_next);
                                AppState.setTopDrawable(PlayRecordActivity.this, prevButtonPortrait, R.mipmap.play_recode_pre);
                                AppState.setTopDrawable(PlayRecordActivity.this, nextButtonPortrait, R.mipmap.play_recode_next);
                                requestPlayback();
                            }
                        }, 1000);
                    }
                    break;
                case 795:
                    if (result != null && result.length > 0 && !isFinishing()) {
                        // The sub-type is a little-endian int at offset 0. The case comments below
                        // name each value the code handles; other values are ignored.
                        type = Packet.byteArrayToInt_Little(result, 0);
                        switch (type) {
                            case 16: // start
                                Log.i("RecordPlay", "AVIOCTRL_RECORD_PLAY_START");
                                // A negative status at offset 4 means the clip could not be
                                // played; the else branch then marks it finished and leaves the
                                // screen.
                                if (ByteUtil.readInt(result, 4) >= 0) {
                                    int playbackDuration = ByteUtil.parseInt(result, 8);
                                    LogUtil2.log("-----录像时长:" + playbackDuration);
                                    resumeTimeUpdates();
                                    // The duration from offset 8 only updates the bars when it is
                                    // between 1 and 3600 seconds. For example 754 sets both maxima
                                    // to 754 and shows "12:34"; values outside that range leave
                                    // the old maximum.
                                    if (playbackDuration > 0 && playbackDuration <= 60 * 60) {
                                        timeLayout.setVisibility(View.VISIBLE);
                                        progressSeekBar.setMax(playbackDuration);
                                        progressLandSeekBar.setMax(playbackDuration);
                                        int i = playbackDuration;

                                        allTimeText.setText((i / 60 < 10 ? "0" + (i / 60) : (i / 60)) + ":" + (i % 60 < 10 ? "0" + (i % 60) : (i % 60)));
                                        allTimeLandText.setText((i / 60 < 10 ? "0" + (i / 60) : (i / 60)) + ":" + (i % 60 < 10 ? "0" + (i % 60) : (i % 60)));

                                        // The bars are reset only for a start from 0, so a restart
                                        // at a saved offset keeps the thumb where it was.
                                        if (playbackSecond == 0) {
                                            progressSeekBar.setProgress(0);
                                            progressLandSeekBar.setProgress(0);
                                            currentTimeText.setText("00:00");
                                            currentTimeLandText.setText("00:00");
                                        }
                                    }
                                    isPlaying = true;
                                    playPauseButton.setText(R.string.pause);
                                    AppState.setTopDrawable(PlayRecordActivity.this, playPauseButton, R.mipmap.play_recode_pause);
                                    playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_pause_land);
                                    AppState.setTopDrawable(PlayRecordActivity.this, centerPlayButton, R.mipmap.play_recode_pause);
                                    centerPlayButton.setText(R.string.pause);
                                    // Audio is switched on only after the device has confirmed the
                                    // start.
                                    camManager.listen(device.did, true);
                                } else {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    // Marked finished before exitPage so later seeks and clicks do
                                    // not assume a live stream.
                                    playbackFinished = true;
                                    IoCtrl.showSharedDialog(PlayRecordActivity.this, getString(R.string.play_record_file_error));
                                    exitPage();
                                }

                                break;
                            case 0: // pause
                                Log.i("RecordPlay", "AVIOCTRL_RECORD_PLAY_PAUSE");
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                break;
                            // Same delayed restart as the 1292 case; when no switch is pending, a
                            // stop reply is ignored here.
                            case 1: // stop
                                Log.i("RecordPlay", "AVIOCTRL_RECORD_PLAY_STOP");
                                if (isSwitchingRecord) {
                                    isSwitchingRecord = false;

                                    messageHandler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                                loadingDialog = null;
                                            }
                                            AppState.setTopDrawable(PlayRecordActivity.this, prevButton, R.mipmap.play_recode_pre);
                                            AppState.setTopDrawable(PlayRecordActivity.this, nextButton, R.mipmap.play_recode_next);
                                            AppState.setTopDrawable(PlayRecordActivity.this, prevButtonPortrait, R.mipmap.play_recode_pre);
                                            AppState.setTopDrawable(PlayRecordActivity.this, nextButtonPortrait, R.mipmap.play_recode_next);
                                            requestPlayback();
                                        }
                                    }, 1000);
                                }
                                break;
                            // End of clip: resets the position to 0, stops reading video and, if
                            // the view still exists, audio, and shows the play icons. The next
                            // play click then goes through the playbackFinished path in onClick.
                            case 7: // playback finished
                                playbackFinished = true;
                                playingState = false;
                                playbackSecond = 0;
                                IoCtrl.showSharedDialog(PlayRecordActivity.this, getString(R.string.play_record_play_finished));
                                camManager.readPlaybackVideo(deviceDid, false, 0);

                                if (playbackView != null) {
                                    camManager.listen(device.did, false);
                                }

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        playPauseButton.setText(R.string.play);
                                        isPlaying = false;

                                        currentTimeText.setText("00:00");
                                        currentTimeLandText.setText("00:00");

                                        progressSeekBar.setProgress(0);
                                        progressLandSeekBar.setProgress(0);
                                        playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_play_land);
                                        AppState.setTopDrawable(PlayRecordActivity.this, playPauseButton, R.mipmap.play_recode_play);
                                        centerPlayButton.setVisibility(View.VISIBLE);
                                        AppState.setTopDrawable(PlayRecordActivity.this, centerPlayButton, R.mipmap.play_recode_play);
                                        centerPlayButton.setText(R.string.play);
                                    }
                                });
                                break;
                            case 6: // seek
                                LogUtil2.log("----拖动播放回调");
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }

                                // After a seek while paused, devices without keep-alive get the
                                // play/pause command again 200 ms later. The UI below is switched
                                // to playing in every case, so the seek leaves playback running.
                                if (!isPlaying && messageHandler != null && !TextUtils.isEmpty(deviceDid)) {
                                    if (!DeviceTypeUtil.isKeepAlive(host)) {
                                        messageHandler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                resendPlayCommand();
                                            }

                                        }, 200);
                                    }
                                }
                                playPauseButton.setText(R.string.pause);
                                isPlaying = true;
                                playingState = true;
                                AppState.setTopDrawable(PlayRecordActivity.this, playPauseButton, R.mipmap.play_recode_pause);
                                playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_pause_land);
                                AppState.setTopDrawable(PlayRecordActivity.this, centerPlayButton, R.mipmap.play_recode_pause);
                                centerPlayButton.setText(R.string.pause);
                                resumeTimeUpdates();
                                break;
                        }
                    }
                    break;
                // Only resumes progress tracking; it does not change the play state or the icons.
                case 1297:
                    resumeTimeUpdates();
                    break;
                case 1290:   //回调分辨率
                    // Needs at least 20 bytes: width at offset 4, height at 8 and the bar length
                    // at 16. The ints at 0 and 12 are read and discarded.
                    if (result != null && result.length >= 20) {
                        ByteUtil.readInt(result, 0);
                        videoWidth = ByteUtil.readInt(result, 4);
                        videoHeight = ByteUtil.readInt(result, 8);
                        ByteUtil.readInt(result, 12);
                        // Used as the maximum of both bars and the total time, and both bars go
                        // back to 0, so this reply resets the progress display.
                        curprogress = ByteUtil.readInt(result, 16);
                        fblValueText.setText(videoWidth + " x " + videoHeight);
                        progressSeekBar.setMax(curprogress);
                        progressSeekBar.setProgress(0);
                        progressLandSeekBar.setMax(curprogress);
                        progressLandSeekBar.setProgress(0);

                        int i = curprogress;

                        allTimeText.setText((i / 60 < 10 ? "0" + (i / 60) : (i / 60)) + ":" + (i % 60 < 10 ? "0" + (i % 60) : (i % 60)));
                        allTimeLandText.setText((i / 60 < 10 ? "0" + (i / 60) : (i / 60)) + ":" + (i % 60 < 10 ? "0" + (i % 60) : (i % 60)));
                        currentTimeText.setText("00:00");
                        currentTimeLandText.setText("00:00");
                        centerPlayButton.setVisibility(View.GONE);
                    }
                    break;

                // The device is marked offline. Only for the device on this screen is reading and
                // listening stopped; no stop command is sent.
                case 0: // 掉线回调
                    host.online = 0;
                    if (did.equals(device.did)) {
                        if (DeviceTypeUtil.isKeepAlive(host)) {
                            if (NetworkUtil.isNetworkAvailable(PlayRecordActivity.this)) {
                                //网络连接中
                            } else {
                                networkLostOffline = true;
                            }
                        }
                        // Also clears progressTracking, so the bars freeze until a later start or
                        // seek reply turns tracking back on.
                        stopPlaybackStream();
                    }
                    break;
                // Marks the device online as 1 without sending anything.
                case 1:
                    host.online = 1;

                    if (did.equals(device.did)) {
                        Log.i("TTTUUUU", "----DEV_CONNECTING-----设置不可点击1");
                        if (DeviceTypeUtil.isKeepAlive(host)) {
                            if (NetworkUtil.isNetworkAvailable(PlayRecordActivity.this)) {
                                //有网
                            } else {
                                networkLostOffline = true;

                            }
                        }
                    }

                    break;

                // Devices without keep-alive must log in first: command 16 carries the password
                // bytes plus the user ID, or 0 for a shared device, and the reply is handled in
                // case 16 below. Keep-alive devices skip the login and start the keep-alive chain
                // at once.
                case 2: //设备连接成功，账号登录
                    if (!DeviceTypeUtil.isKeepAlive(host)) {
                        host.online = 1;

                        if (!host.isShareDevice) {
                            CMD_Head h = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket
                                    .packBytesInt(host.pw.getBytes(), OWN.own().getUserID()));
                            camManager.sendCmd(h);
                        } else {
                            CMD_Head h = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket
                                    .packBytesInt(host.pw.getBytes(), 0));
                            camManager.sendCmd(h);
                        }
                    } else {

                        host.online = 2;
                        LogUtil2.log("----文件管理 KEEP 接收到连接成功指令，" + did + ",device.did:" + deviceDid);
                        if (device != null && device.did.equals(did)) {
                            device.online = 2;
                            //心跳上传
                            messageHandler.removeCallbacks(keepAliveTask);
                            messageHandler.post(keepAliveTask);

                            // After a reconnect that was waiting to seek, restarts the clip 1000
                            // ms later and then seeks both bars back to the saved portrait value.
                            // The Thread.sleep(500) runs on the UI thread, between the start and
                            // the seek command.
                            if (seekAfterLogin || seekAfterConnect) {
                                seekAfterLogin = false;
                                seekAfterConnect = false;
                                PlayRecordActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (messageHandler != null) {
                                            messageHandler.postDelayed(new Runnable() {
                                                public void run() {
                                                    final int ts = progressSeekBar.getProgress();
                                                    final int tl = progressLandSeekBar.getProgress();
                                                    requestPlayback();

                                                    try {
                                                        Thread.sleep(500);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    seekPlayback(0, ts, tl, 1);
                                                }
                                            }, 1000);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    Log.i("RecordPlay", "IOCTRL_DEV_LOGIN sent");
                    break;
                // Shows the same hint dialog as a failed login, but only for the device on this
                // screen.
                case 3:
                    if (did.equals(deviceDid)) {
                        HintDialog dialog = HintDialog.getInstance();
                        dialog.show(PlayRecordActivity.this, getText(R.string.dialog_hint).toString(),
                                getString(R.string.real_ac_rebang), getString(R.string.ok),
                                v -> confirmHint(dialog, v));
                    }
                    break;
                case 16: // 登录结果：0 正常；3 已达上限；其他 密码错误
                    // Needs more than 4 bytes for the status int at offset 0.
                    if (result != null && result.length > 4) {
                        int ret = ByteUtil.readInt(result, 0);
                        if (ret == 0) {
                            // A device once flagged for a wrong password has that flag cleared and
                            // its stored password passed to Device.onKey after a successful login.
                            if (host.isWrongPwd) {
                                host.isWrongPwd = false;
                                Device.onKey(host.id, host.pw);
                            }
                            // Feature flags in the login reply: bit 0x01 of byte 11 enables month
                            // support, and each flag below follows its bit of byte 8 (0x01 to
                            // 0x40) in the latest reply.
                            int SUPPORT_MONTH_FLAG = result[11];
                            if ((SUPPORT_MONTH_FLAG & 0x01) == 0x01) {
                                host.isSupportMonthFlag = true;
                            }
                            int SUPPORT_PLAN_FLAG = result[8];
                            host.isSupportPlanFlag = (SUPPORT_PLAN_FLAG & 0x01) == 0x01;
                            int SUPPORT_RESET_FLAG = result[8];
                            host.isResetFlag = (SUPPORT_RESET_FLAG & 0x02) == 0x02;

                            int SUPPORT_RULER_VIEW = result[8];
                            host.isRulerViewFlag = (SUPPORT_RULER_VIEW & 0x04) == 0x04;

                            int SUPPORT_CLOUD_RECORD = result[8];
                            host.isCloudRecordFlag = (SUPPORT_CLOUD_RECORD & 0x08) == 0x08;
                            int SUPPORT_LED_TIME_FLAG = result[8];
                            host.isLEDTime = (SUPPORT_LED_TIME_FLAG & 0x10) == 0x10;
                            int SUPPORT_LED_VIEW = result[8];
                            host.isLEDView = (SUPPORT_LED_VIEW & 0x20) == 0x20;
                            int SUPPORT_MOBPUSH_FLAG = result[8];
                            host.isMobPush = (SUPPORT_MOBPUSH_FLAG & 0x40) == 0x40;

                            // Online state 2 is what a successful login leaves, and playback is
                            // requested only for the device on this screen.
                            host.online = 2;

                            if (did.equals(deviceDid)) {
                                requestPlayback();
                            }
                        } else {
                            // Status 3 sets online to 5 and shows the "maximum number" dialog. Any
                            // other non-zero status marks a wrong password, sets online to 3 and
                            // disconnects the device.
                            if (ret == 3) {
                                host.online = 5;
                            } else {
                                host.isWrongPwd = true;
                                host.online = 3;
                                camManager.disConnect(host.did);
                            }
                            if (did.equals(deviceDid)) {
                                if (ret == 3) {
                                    IoCtrl.showSharedDialog(PlayRecordActivity.this, getString(R.string.connstus_max_number));
                                } else {
                                    HintDialog dialog = HintDialog.getInstance();
                                    dialog.show(PlayRecordActivity.this, getText(R.string.dialog_hint).toString(),
                                            getString(R.string.real_ac_rebang), getString(R.string.ok),
                                            v -> confirmHintRebang(dialog, v));
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // Both dialog callbacks only close the dialog that invoked them.
        private void confirmHintRebang(HintDialog dialog, View v) {
            dialog.close();
        }

        private void confirmHint(HintDialog dialog, View v) {
            dialog.close();
        }
    };

    /**
     * Order matters: camManager must exist before the views are set up, and the extras must be
     * read before initViews formats recordDay. The intent extras are required, because getExtras()
     * is used without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_record);
        // Registering requires at least one @Subscribe method on this class, which callEnd
        // provides.
        EventBus2.get(this).register(this);
        // Called while orientation is still portrait, so the video box starts as a 16:9 area
        // across the short side of the screen.
        updateScreenSize();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        camManager = IpCamManager.getInstance();
        // Without a manager no command can be sent, so setup stops after showing the error.
        if (camManager == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            return;
        }
        camManager.setIpCamInterFace(this);

        setSystemUiVisible(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        Bundle data = getIntent().getExtras();
        deviceDid = data.getString("did");


        isNvr = data.getBoolean("isNvr");
        channelNo = data.getInt("cn");

        device = OWN.own().getHost(deviceDid);
        if (device == null) {
            finish();
            return;
        }
        // Stops any video reading and audio left over from an earlier screen before the first
        // command for this clip.
        camManager.readPlaybackVideo(device.did, false, 0);
        camManager.listen(device.did, false);

        deviceName = device.name;
        recordIndex = data.getInt("index");
        recordDay = new AVIOCTRLDEFs.STimeDay(data.getByteArray("time"));

        eventType = data.getInt("eventtype");
        loadingDialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
        loadingDialog.show();

        initViews();
        // Maps event types 1, 3 and 4 to 1 and everything else to 2. requestPlayback and the other
        // senders map only type 1 to 1.
        int type = 2;
        if (eventType == 1) {
            type = 1;
        }
        if (eventType == 3) {
            type = 1;
        }
        if (eventType == 4) {
            type = 1;
        }
        // The first command uses opt 1, the same opt stopPlayback sends, at offset playbackSecond,
        // which is still 0 here. The start itself (opt 16) is sent by the first onResume.
        if (!isNvr) {
            byte[] time = buildPlaybackCommand(device.ch, 1, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
            camManager.sendCmd(h);
        } else {
            byte[] time = buildPlaybackCommand(0, 1, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
            camManager.sendCmd(h);
        }

        // true selects the portrait layout; onConfigurationChanged passes false for landscape.
        playbackView.setAutoSize(screenWidth, screenHeight, true);

        // setFullGroup(true) lets gestures anywhere in the container apply to the video view; taps
        // toggle the controls and other events reach gestureDetector.
        gestureBinder = GestureViewBinder.bind(this, cameraContainer, playbackView);
        gestureBinder.setFullGroup(true);
        gestureBinder.setOnScaleListener(new GestureViewBinder.OnScaleListener() {
            @Override
            public void onSingleTapUp() {
                toggleControls();
            }

            @Override
            public void onScale(float scale) {
                zoomScale = scale;

                // A return to 1.0 hides the zoom label after 1000 ms, but only if the scale is
                // still 1.0 by then, so zooming again in that window keeps the label shown.
                if (zoomScale == 1.0f) {
                    messageHandler.postDelayed(() -> hideZoomText(), 1000);
                }
                runOnUiThread(() -> showZoomText());

            }

            private void hideZoomText() {
                if (zoomScale == 1.0f) {
                    scaleText.setVisibility(View.GONE);
                }
            }

            // Shows one decimal, for example 1.5f as "1.5X"; scales below 1.0 leave the label
            // unchanged.
            private void showZoomText() {
                if (zoomScale >= 1.0f) {
                    scaleText.setVisibility(View.VISIBLE);
                    scaleText.setText(String.format("%.1f", zoomScale) + "X");
                }
            }

            @Override
            public void onOtherEvent(MotionEvent event) {
                gestureDetector.onTouchEvent(event);
            }
        });
        // Network changes are watched for as long as the activity exists; the handler is
        // ConnectivityReceiver below.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Needs deviceDid and recordDay set, which is why onCreate calls it only after reading the
     * extras.
     */
    private void initViews() {
        // Registered first so player-view callbacks for this device come to this activity.
        camManager.setPlayRecodeInterface(deviceDid, this);
        scaleText = (TextView) findViewById(R.id.tv_scale);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        menuLayout = (RelativeLayout) findViewById(R.id.rl_menu);
        playPauseButton = (TextView) findViewById(R.id.tv_play_pause);
        progressSeekBar = (SeekBar) findViewById(R.id.seekbar_playback);
        progressLandSeekBar = (SeekBar) findViewById(R.id.seekbar_playback_land);
        fblValueText = (TextView) findViewById(R.id.tv_fbl_val);
        recordTimeText = (TextView) findViewById(R.id.tv_recode_time_val);
        recordTimeLandText = (TextView) findViewById(R.id.tv_recode_time_val_land);

        // The formatted date has every "-" replaced by "/" for both title texts.
        recordTimeText.setText(DateUtil.formatDate(recordDay.getTimeInMillis(), false).replaceAll("-", "/"));
        recordTimeLandText.setText(DateUtil.formatDate(recordDay.getTimeInMillis(), false).replaceAll("-", "/"));

        allTimeText = (TextView) findViewById(R.id.tv_all_time);
        allTimeLandText = (TextView) findViewById(R.id.tv_all_time_land);
        currentTimeText = (TextView) findViewById(R.id.tv_current_progress);
        currentTimeLandText = (TextView) findViewById(R.id.tv_current_progress_land);

        playPauseButton.setOnClickListener(this);
        cameraContainer = (RelativeLayout) findViewById(R.id.glCameraViewBG);
        progressSeekBar.setOnSeekBarChangeListener(this);
        progressLandSeekBar.setOnSeekBarChangeListener(this);

        playbackView = (TextureCameraView) findViewById(R.id.glPlayback);
        fullscreenButton = (ImageButton) findViewById(R.id.ibtn_live_fs);
        fullscreenLandButton = (ImageButton) findViewById(R.id.ibtn_live_fs_land);
        fullscreenButton.setOnClickListener(this);
        fullscreenLandButton.setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        backLandButton = (ImageButton) findViewById(R.id.ibtn_left_land);

        closeButton = findViewById(R.id.btn_close);
        prevButton = findViewById(R.id.tv_play_pre);
        snapshotButton = (ImageView) findViewById(R.id.ibtn_snapshot);
        nextButton = findViewById(R.id.tv_play_next);
        centerPlayButton = findViewById(R.id.ibtn_play_puase_center);
        centerLandLayout = findViewById(R.id.center_land_ctr);
        topLandLayout = findViewById(R.id.top_land_ll);
        bottomLandLayout = findViewById(R.id.bt_land_ll);
        soundSwitch = findViewById(R.id.tv_sound_switch);

        centerLandLayout.setVisibility(View.GONE);
        topLandLayout.setVisibility(View.GONE);
        bottomLandLayout.setVisibility(View.GONE);

        volumeSeekBar = findViewById(R.id.vseekbar_control_sound);

        backButton.setOnClickListener(this);
        backLandButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        snapshotButton.setOnClickListener(this);

        centerPlayButton.setOnClickListener(this);
        soundSwitch.setOnClickListener(this);

        bottomMenuLayout = (RelativeLayout) findViewById(R.id.rl_b_menu);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);

        prevButtonPortrait = (TextView) findViewById(R.id.tv_play_pre1);
        nextButtonPortrait = (TextView) findViewById(R.id.tv_play_next1);
        playPauseLandButton = (TextView) findViewById(R.id.tv_play_pause1);

        prevButtonPortrait.setOnClickListener(this);
        nextButtonPortrait.setOnClickListener(this);
        playPauseLandButton.setOnClickListener(this);
        qualityLayout = (RelativeLayout) findViewById(R.id.rl_quality);

        // The player view is linked to the device connection only when one already exists;
        // otherwise no frame source is attached.
        if (camManager.getP2pApi(deviceDid) != null) {
            camManager.getP2pApi(deviceDid).setFrameChangeInterface(playbackView);
            playbackView.setP2PApi(camManager.getP2pApi(deviceDid));
            playbackView.setOpenGLCamraInterface(PlayRecordActivity.this);
        }
        // Sets hardware decoding to 1 for this device.
        camManager.useHardWayDecode(deviceDid, 1);
    }

    /**
     * Every key is consumed, because each branch returns true, including the default one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume keys change the voice-call stream and show the system volume UI.
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            // Back goes through exitPage, which in landscape only rotates back to portrait instead
            // of leaving.
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                }

                return true;
            default:
                return true;
        }
    }

    /**
     * In portrait it tears down and finishes. Otherwise it only forces portrait and hides the
     * landscape bars, and onConfigurationChanged then rebuilds the portrait layout.
     */
    private void exitPage() {

        // exiting and tickerRunning are set before finish() so the onPause that follows does not
        // toggle playback and the ticker thread's loop ends.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            PlaybackExit.onExit(getApplicationContext());
            exiting = true;
            tickerRunning = false;
            stopPlayback();

            // The decoder is released and the field set to null, and later callbacks check that
            // field before using it.
            if (playbackView != null) {
                playbackView.releaseDecoder();
                playbackView = null;
            }

            finish();

        } else {
            setSystemUiVisible(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLandLayout.setVisibility(View.GONE);
            centerLandLayout.setVisibility(View.GONE);
            topLandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After the first resume, restores the icons and, if playback was running, sends the same
     * toggle that onPause sent, so the device resumes. The two calls rely on exactly alternating.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        if (!firstResume) {
            updatePlayButtons(playingState ? 0 : 1);
            if (playingState) {
                togglePlayback();
            }
        } else {
            requestPlayback();
            firstResume = false;
        }

        // Only clears the pending-reconnect flag for keep-alive devices.
        if (DeviceTypeUtil.isKeepAlive(device) && reconnectPending) {
            reconnectPending = false;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Pauses the device when leaving the foreground unless the screen is exiting or playback
        // was already stopped by the user.
        if (!exiting && playingState) {
            togglePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * A tap on the video shows or hides the controls; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        toggleControls();
        return false;
    }

    /**
     * All touches go to the gesture detector, and returning true keeps the rest of the gesture
     * coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    // Both branches only fetch the decor view; no system UI flags are applied.
    private void setSystemUiVisible(boolean visible) {
        if (visible) {
            getWindow().getDecorView();
        } else {
            getWindow().getDecorView();
        }
    }

    /**
     * Landscape lets the window extend past the system bars; portrait removes that again.
     */
    private void setLayoutNoLimits(boolean noLimits) {
        if (noLimits) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Takes the display size, orients it to the current mode and derives a 16:9 box. Portrait:
     * 1080 x 2340 gives a width of 1080 and a height of 1080 * 9 / 16 = 607. Landscape keeps the
     * height and sets the width to height / 9 * 16.
     */
    private void updateScreenSize() {
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        if (displayMetrics.widthPixels > 0) {
            screenWidth = displayMetrics.widthPixels;
        }
        if (displayMetrics.heightPixels > 0) {
            screenHeight = displayMetrics.heightPixels;
        }
        // Width and height are swapped first when they do not match the orientation, so the 16:9
        // size is always based on the short side.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = screenWidth;
            int height = screenHeight;
            if (width > height) {
                screenHeight = width;
                screenWidth = height;
            }
            screenHeight = screenWidth * 9 / 16;

        } else {
            int width = screenWidth;
            int height = screenHeight;
            if (width < height) {
                screenHeight = width;
                screenWidth = height;
            }

            // The division comes before the multiply: 1080 gives 120 * 16 = 1920, while 1000 gives
            // 111 * 16 = 1776, which is slightly less than 16:9.
            screenWidth = screenHeight / 9 * 16;

        }
    }

    /**
     * Rebuilds the controls for the new orientation while keeping the bars' positions, their
     * maxima and the resolution text, which are saved first and written back after the layout
     * switch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotations while paused are not handled at all; the layout is left as it was.
        if (isPaused) return;

        if (backButton != null && backLandButton != null) {
            int pmax = progressSeekBar.getMax();
            int pstus = progressSeekBar.getProgress();
            int amax = progressLandSeekBar.getMax();
            int pals = progressLandSeekBar.getProgress();
            String res = fblValueText.getText().toString();

            // The stored orientation is updated first, because exitPage and toggleControls read
            // it.
            orientation = getResources().getConfiguration().orientation;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setSystemUiVisible(false);
                setLayoutNoLimits(true);
                updateScreenSize();

                backButton.setImageResource(R.mipmap.ibtn_back_white);
                backLandButton.setImageResource(R.mipmap.ibtn_back_white);
                bottomMenuLayout.setVisibility(View.VISIBLE);
                prevButtonPortrait.setVisibility(View.VISIBLE);
                nextButtonPortrait.setVisibility(View.VISIBLE);
                playPauseLandButton.setVisibility(View.VISIBLE);
                titleLayout.setBackgroundColor(getResources().getColor(R.color.black));
                timeLayout.setBackgroundColor(getResources().getColor(R.color.black));
                qualityLayout.setVisibility(View.GONE);
                recordTimeText.setTextColor(getResources().getColor(R.color.white));
                recordTimeLandText.setTextColor(getResources().getColor(R.color.white));

                fullscreenButton.setVisibility(View.GONE);
                fullscreenLandButton.setVisibility(View.VISIBLE);

                snapshotButton.setVisibility(View.GONE);

                // The view may be null after exitPage has released the decoder.
                if (playbackView != null)
                    playbackView.setAutoSize(screenWidth, screenHeight, false);
                orientation = Configuration.ORIENTATION_LANDSCAPE;

                menuLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);

                centerLandLayout.setVisibility(View.VISIBLE);
                topLandLayout.setVisibility(View.VISIBLE);
                bottomLandLayout.setVisibility(View.VISIBLE);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setSystemUiVisible(true);
                setLayoutNoLimits(false);
                updateScreenSize();
                backButton.setImageResource(R.mipmap.ibtn_back_white);
                backLandButton.setImageResource(R.mipmap.ibtn_back_white);

                timeLayout.setBackgroundColor(getResources().getColor(R.color.translate));
                titleLayout.setBackgroundColor(getResources().getColor(R.color.translate));

                bottomMenuLayout.setVisibility(View.VISIBLE);
                playPauseLandButton.setVisibility(View.GONE);
                prevButtonPortrait.setVisibility(View.GONE);
                nextButtonPortrait.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.VISIBLE);
                fullscreenLandButton.setVisibility(View.GONE);
                qualityLayout.setVisibility(View.VISIBLE);
                snapshotButton.setVisibility(View.VISIBLE);

                if (playbackView != null)
                    playbackView.setAutoSize(screenWidth, screenHeight, true);

                orientation = Configuration.ORIENTATION_PORTRAIT;

                menuLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);

                centerLandLayout.setVisibility(View.GONE);
                topLandLayout.setVisibility(View.GONE);
                bottomLandLayout.setVisibility(View.GONE);


            }
            // The binder is moved to the current view pair so zoom keeps working after the layout
            // change.
            if (gestureBinder != null && playbackView != null && cameraContainer != null) {
                gestureBinder.changeTargetView(this, cameraContainer, playbackView);
            }
            //重置焦距
            zoomScale = 1.0f;
            // The zoom label is hidden because zoomScale is reset to 1.0 just above.
            scaleText.setVisibility(View.GONE);

            //恢复分辨率文本
            fblValueText.setText(res);

            //恢复拖动条选择位置
            progressSeekBar.setMax(pmax);
            progressSeekBar.setProgress(pstus);

            progressLandSeekBar.setMax(amax);
            progressLandSeekBar.setProgress(pals);


            // Both total-time labels are rebuilt from the portrait bar's maximum.
            allTimeLandText.setText((pmax / 60 < 10 ? "0" + (pmax / 60) : (pmax / 60)) + ":" + (pmax % 60 < 10 ? "0" + (pmax % 60) : (pmax % 60)));
            allTimeText.setText((pmax / 60 < 10 ? "0" + (pmax / 60) : (pmax / 60)) + ":" + (pmax % 60 < 10 ? "0" + (pmax % 60) : (pmax % 60)));
        }
    }

    /**
     * Local stop only: tracking, video reading and audio are switched off, and nothing is sent to
     * the device.
     */
    private void stopPlaybackStream() {
        progressTracking = false;
        camManager.readPlaybackVideo(device.did, false, 0);
        camManager.listen(device.did, false);
    }

    /**
     * Only responses not flagged isUdpBack and having a device id are forwarded; the connection
     * state becomes msg.what, and "resp" is null.
     */
    @Override
    public void onConnect(P2p_Action_Response connResp) {
        // Runs on the manager's thread, so the work is moved to messageHandler.
        if (connResp != null && !connResp.isUdpBack) {
            String did = connResp.did;
            if (did != null) {
                Bundle bd = new Bundle();
                bd.putString("did", did);
                bd.putByteArray("resp", null);
                Message myMessage = messageHandler.obtainMessage();
                myMessage.what = connResp.ret_Connect;
                myMessage.setData(bd);
                messageHandler.sendMessage(myMessage);
            }
        }
    }

    /**
     * Replies for other devices are dropped here, so messageHandler only gets commands for this
     * screen's device.
     */
    @Override
    public void onCmdIn(P2p_Action_Response p2p_Action_response) {
        String did;
        byte[] data;
        int[] type;
        P2p_Action_Response response = p2p_Action_response;
        if (null != response) {
            data = response.ret_CmdIn.data;
            type = response.ret_CmdIn.ioCtrlType;
            did = response.did;
            if (!did.equals(deviceDid)) {
                return;
            }
            Bundle bd = new Bundle();
            bd.putString("did", did);
            bd.putByteArray("resp", data);
            Message myMessage = messageHandler.obtainMessage();
            // Only the first ioCtrlType entry is used as the message type.
            myMessage.what = type[0];
            myMessage.setData(bd);
            messageHandler.sendMessage(myMessage);
        }
    }

    /**
     * Stops the receiver, the keep-alive chain, the event-bus subscription and the manager
     * callbacks before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        messageHandler.removeCallbacks(keepAliveTask);
        EventBus2.get(PlayRecordActivity.this).unregister(this);
        camManager.removeIpCamInterFace(this);
        super.onDestroy();
    }

    // 24-byte little-endian playback control payload
    private byte[] buildPlaybackCommand(int channel, int opt, int offset, byte[] date, byte frames) {
        // Builds the 24-byte little-endian payload: channel at 0-3, opt at 4-7, offset at 8-11,
        // date from 12, and the frames byte at 20, with 21-23 left zero. For channel 2, opt 16 and
        // offset 30, bytes 0-11 are 02 00 00 00 10 00 00 00 1E 00 00 00. The date must be at most
        // 8 bytes to keep this layout.
        ByteBuffer b = ByteBuffer.allocate(20 + 4);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(channel);
        b.putInt(opt);
        b.putInt(offset);
        b.put(date);
        ((Buffer) b).position(20);
        // position(20) is called through Buffer, which binds to the method every Java version has,
        // while ByteBuffer's own override exists only from Java 9.
        b.put(frames);
        ((Buffer) b).position(0);

        // Resets to position 0 so all 24 bytes are copied out.
        byte[] d = new byte[b.remaining()];
        b.get(d);

        return d;
    }

    /**
     * Starts the clip from playbackSecond with opt 16, then switches video reading on. Called on
     * the first resume, after login, after a clip switch, and when playing or seeking a finished
     * clip.
     */
    private void requestPlayback() {
        playbackFinished = false;

        int type = 2;
        if (eventType == 1) {
            type = 1;
        }

        if (!isNvr) {
            byte[] time = buildPlaybackCommand(device.ch, 16, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
            camManager.sendCmd(h);
        } else {
            byte[] time = buildPlaybackCommand(0, 16, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
            camManager.sendCmd(h);
        }
        // Reading starts only after the start command has been queued.
        camManager.readPlaybackVideo(device.did, true, 0);

    }

    /**
     * Sends a seek (opt 6) to a second taken from one of the two bars: type 1 uses progress, type
     * 2 uses progress_laned, and anything else seeks to 0. The ori parameter is not read.
     */
    private void seekPlayback(int ori, int progress, int progress_laned, int type) {
        int second = 0;
        switch (type) {
            case 1:
                second = progress;
                break;
            case 2:
                second = progress_laned;
                break;
            default:
                second = 0;
                break;
        }
        int type2 = 2;
        if (eventType == 1) {
            type2 = 1;
        }
        // A finished clip has to be started again first; the seek follows 1000 ms later with a
        // copy of the chosen second.
        if (playbackFinished) {
            requestPlayback();
            if (messageHandler != null) {
                final int second1 = second;
                messageHandler.postDelayed(new Runnable() {
                    public void run() {
                        int type2 = 2;
                        if (eventType == 1) {
                            type2 = 1;
                        }

                        if (!isNvr) {
                            byte[] time = buildPlaybackCommand(device.ch, 6, second1, recordDay.toByteArray(), (byte) type2);
                            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
                            camManager.sendCmd(h);
                        } else {
                            byte[] time = buildPlaybackCommand(0, 6, second1, recordDay.toByteArray(), (byte) type2);
                            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
                            camManager.sendCmd(h);
                        }
                    }
                }, 1000);
            }
        } else {
            if (!isNvr) {
                byte[] time = buildPlaybackCommand(device.ch, 6, second, recordDay.toByteArray(), (byte) type2);
                CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
                camManager.sendCmd(h);
            } else {
                byte[] time = buildPlaybackCommand(0, 6, second, recordDay.toByteArray(), (byte) type2);
                CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
                camManager.sendCmd(h);
            }
        }
    }

    /**
     * Sends opt 1 at offset 0, then stops video reading and audio. During a clip switch
     * progressTracking is already cleared by switchRecord, so it is left alone here.
     */
    private void stopPlayback() {
        if (!isSwitchingRecord) {
            progressTracking = false;
        }

        ignoreNextStop = true;
        int type = 2;
        if (eventType == 1) {
            type = 1;
        }

        if (!isNvr) {
            byte[] time = buildPlaybackCommand(device.ch, 1, 0, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
            camManager.sendCmd(h);
        } else {
            byte[] time = buildPlaybackCommand(0, 1, 0, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
            camManager.sendCmd(h);
        }
        camManager.readPlaybackVideo(device.did, false, 0);
        camManager.listen(device.did, false);
    }

    /**
     * Called when a bar drag starts so the thumb is not moved under the finger.
     */
    private void pauseTimeUpdates() {
        progressTracking = false;
    }

    /**
     * Turned on by start, seek and 1297 replies.
     */
    private void resumeTimeUpdates() {
        progressTracking = true;
    }

    /**
     * One command (opt 0 at playbackSecond) both pauses and resumes on the device, so it only
     * works while calls alternate. progressTracking is flipped to follow the device.
     */
    private void togglePlayback() {
        progressTracking = !progressTracking;
        int type = 2;
        if (eventType == 1) {
            type = 1;
        }
        if (!isNvr) {
            byte[] time = buildPlaybackCommand(device.ch, 0, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
            camManager.sendCmd(h);
        } else {
            byte[] time = buildPlaybackCommand(0, 0, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
            camManager.sendCmd(h);
        }
    }

    /**
     * Same opt-0 command as togglePlayback, but without flipping progressTracking; the seek reply
     * uses it to restart a paused device.
     */
    private void resendPlayCommand() {
        int type = 2;
        if (eventType == 1) {
            type = 1;
        }
        if (!isNvr) {
            byte[] time = buildPlaybackCommand(device.ch, 0, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time);
            camManager.sendCmd(h);
        } else {
            byte[] time = buildPlaybackCommand(0, 0, playbackSecond, recordDay.toByteArray(), (byte) type);
            CMD_Head h = new CMD_Head(deviceDid, 0, 794, time, (byte) channelNo);
            camManager.sendCmd(h);
        }
    }

    /**
     * Landscape slides the top and bottom bars in or out by the controlsHidden state, in 500 ms.
     * Portrait only makes the menus visible and never hides them.
     */
    private void toggleControls() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (controlsHidden) {
                controlsHidden = false;
                // the loaded animation is never started
                AnimationUtils.loadAnimation(this, R.anim.anim_alpha_1_to_0).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                AnimationHelper.INSTANCE.slide(topLandLayout, true, true, 500, 500L);
                AnimationHelper.INSTANCE.slide(bottomLandLayout, true, false, 500, 500L);
                centerLandLayout.setVisibility(View.VISIBLE);
            } else {
                controlsHidden = true;
                AnimationUtils.loadAnimation(this, R.anim.anim_alpha_0_to_1).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                AnimationHelper.INSTANCE.slide(topLandLayout, false, true, 500, 500L);
                AnimationHelper.INSTANCE.slide(bottomLandLayout, false, false, 500, 500L);
                centerLandLayout.setVisibility(View.GONE);
            }
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 means playing and any other value means paused. Only the playing branch writes
     * playingState, so a paused call leaves the last playingState for the next onResume.
     */
    private void updatePlayButtons(int state) {
        if (state == 0) {
            playPauseButton.setText(R.string.pause);
            isPlaying = true;
            playingState = true;
            playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_pause_land);
            AppState.setTopDrawable(this, playPauseButton, R.mipmap.play_recode_pause);
            AppState.setTopDrawable(this, centerPlayButton, R.mipmap.play_recode_pause);
            centerPlayButton.setText(R.string.pause);

        } else {

            playPauseButton.setText(R.string.play);
            isPlaying = false;
            playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_play_land);
            AppState.setTopDrawable(this, playPauseButton, R.mipmap.play_recode_play);
            AppState.setTopDrawable(this, centerPlayButton, R.mipmap.play_recode_play);
            centerPlayButton.setText(R.string.play);

        }
    }

    /**
     * The center button and both play/pause buttons fall through to the play toggle below; every
     * other id is handled and returns first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ibtn_play_puase_center) {
            if (id == R.id.ibtn_snapshot) {
                // The snapshot dialog and the "no" icon stay until onSnapshot reports a result.
                loadingDialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), true);
                loadingDialog.show();
                snapshotButton.setImageResource(R.mipmap.md_bottom_snapshot_no);
                if (playbackView != null) {
                    playbackView.takeSnapshot();
                }
                return;
            }
            if (id == R.id.tv_sound_switch) {
                // Shows or hides the volume slider.
                if (volumeSeekBar.getVisibility() == View.GONE) {
                    volumeSeekBar.setVisibility(View.VISIBLE);
                    return;
                }
                volumeSeekBar.setVisibility(View.GONE);
                return;
            }
            switch (id) {
                case R.id.ibtn_left:
                case R.id.ibtn_left_land:
                // The landscape fullscreen button leaves fullscreen through exitPage, which
                // rotates back in landscape.
                case R.id.ibtn_live_fs_land:
                    exitPage();
                    return;
                case R.id.ibtn_live_fs:
                    // Only orientation is requested here; the layout change happens in
                    // onConfigurationChanged.
                    setSystemUiVisible(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return;
                case R.id.tv_play_next:
                case R.id.tv_play_next1:
                    switchRecord(true);
                    return;
                case R.id.tv_play_pause:
                case R.id.tv_play_pause1:
                    break;
                case R.id.tv_play_pre:
                case R.id.tv_play_pre1:
                    switchRecord(false);
                    return;
                default:
                    return;
            }
        }
        // Rapid taps are dropped by ClickGuard before any state changes.
        if (!ClickGuard.canClick()) {
            return;
        }
        // After the end of the clip, playback restarts from 0 rather than toggling a stopped
        // stream.
        if (playbackFinished) {
            playbackSecond = 0;
            playPauseButton.setText(R.string.pause);
            isPlaying = true;
            playingState = true;
            playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_pause_land);
            AppState.setTopDrawable(this, playPauseButton, R.mipmap.play_recode_pause);
            centerPlayButton.setVisibility(View.VISIBLE);
            AppState.setTopDrawable(this, centerPlayButton, R.mipmap.play_recode_pause);
            centerPlayButton.setText(R.string.pause);
            requestPlayback();
            return;
        }
        // The icons flip first, then togglePlayback sends the matching command.
        if (isPlaying) {
            playPauseButton.setText(R.string.play);
            isPlaying = false;
            playingState = false;
            playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_play_land);
            AppState.setTopDrawable(this, playPauseButton, R.mipmap.play_recode_play);
            centerPlayButton.setVisibility(View.VISIBLE);
            AppState.setTopDrawable(this, centerPlayButton, R.mipmap.play_recode_play);
            centerPlayButton.setText(R.string.play);
        } else {
            playPauseButton.setText(R.string.pause);
            isPlaying = true;
            playingState = true;
            playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_pause_land);
            AppState.setTopDrawable(this, playPauseButton, R.mipmap.play_recode_pause);
            AppState.setTopDrawable(this, centerPlayButton, R.mipmap.play_recode_pause);
            centerPlayButton.setText(R.string.pause);
        }
        togglePlayback();
    }

    /**
     * Moves to the neighbouring clip in EventList00Activity's list, stops the current one, and
     * leaves the restart to the stop or 1292 reply. At index 0, previous gives -1, shows "is first
     * one" and goes back to 0; at size - 1, next reaches size and goes back as well.
     */
    private void switchRecord(boolean next) {

        if (!ClickGuard.canClick()) return;

        if (next) {
            recordIndex++;
        } else {
            recordIndex--;
        }
        if (recordIndex < 0) {
            IoCtrl.showSharedDialog(this, getString(R.string.is_first_one));
            recordIndex++;
            return;
        }
        if (recordIndex == EventList00Activity.getSizeFromList()) {
            //录像回放最后一条
            IoCtrl.showSharedDialog(this, getString(R.string.video_play_lase_on));
            recordIndex--;
            return;
        }
        // These flags must be set before stopPlayback so the stop reply triggers the delayed
        // restart of the new clip.
        ignoreNextStop = false;
        isSwitchingRecord = true;
        progressTracking = false;
        if (playbackFinished) {
            playPauseButton.setText(R.string.pause);
            isPlaying = true;
            playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_pause_land);
            AppState.setTopDrawable(this, playPauseButton, R.mipmap.play_recode_pause);
            AppState.setTopDrawable(this, centerPlayButton, R.mipmap.play_recode_pause);
            centerPlayButton.setText(R.string.pause);

        }

        if (next) {
            AppState.setTopDrawable(this, nextButtonPortrait, R.mipmap.play_recode_next);
            AppState.setTopDrawable(this, nextButton, R.mipmap.play_recode_next);
        } else {
            AppState.setTopDrawable(this, prevButtonPortrait, R.mipmap.play_recode_pre);
            AppState.setTopDrawable(this, prevButton, R.mipmap.play_recode_pre);
        }

        // A null entry shows the last-clip message and ends the switch here.
        playTimeBytes = EventList00Activity.getPlayTimeFromList(recordIndex);

        if (playTimeBytes == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.video_play_lase_on));
            return;
        }
        // The event type changes with the clip, so the last payload byte follows the new entry.
        eventType = EventList00Activity.getPlaytypeFromList(recordIndex);
        loadingDialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), true);
        loadingDialog.show();
        recordDay = new AVIOCTRLDEFs.STimeDay(playTimeBytes);
        recordTimeText.setText(DateUtil.formatDate(recordDay.getTimeInMillis(), false).replaceAll("-", "/"));
        recordTimeLandText.setText(DateUtil.formatDate(recordDay.getTimeInMillis(), false).replaceAll("-", "/"));
        // The new recordDay is already set, so the stop command carries the new clip's time.
        stopPlayback();
    }

    /**
     * Pauses progress updates while either progress bar is dragged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_playback || seekBar.getId() == R.id.seekbar_playback_land) {
            pauseTimeUpdates();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_playback || seekBar.getId() == R.id.seekbar_playback_land) {
            // 1 is the portrait bar and 2 the landscape bar; seekPlayback uses this to choose
            // which value to seek to.
            int type = seekBar.getId() == R.id.seekbar_playback ? 1 : 0;
            if (seekBar.getId() == R.id.seekbar_playback_land) {
                type = 2;
            }
            // Tracking stays off until the device's seek reply (sub-type 6) turns it back on.
            seekPlayback(0, seekBar.getProgress(), progressLandSeekBar.getProgress(), type);
        }
    }

    /**
     * Left empty so the bars only act when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    // The player's own touches (PlayRecodeInterface), handled as the gesture binder's.
    @Override
    public void onSingleTapUp() {
        toggleControls();
    }

    /**
     * Only records the scale; the label is handled by the binder's listener in onCreate.
     */
    @Override
    public void onScale(float scale) {
        zoomScale = scale;
    }

    @Override
    public void onOtherEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    /**
     * Called by the player view when the stream stops. While ignoreNextStop is true, the clip is
     * marked finished, the stop command is sent and the play icons are shown; otherwise this one
     * stop only re-arms the flag.
     */
    @Override
    public void onVideoStop() {
        if (ignoreNextStop) {
            playbackFinished = true;
            playingState = false;
            stopPlayback();
            runOnUiThread(new Runnable() {
                public void run() {
                    playPauseButton.setText(R.string.play);
                    isPlaying = false;
                    playPauseLandButton.setBackgroundResource(R.mipmap.play_recode_play_land);
                    AppState.setTopDrawable(PlayRecordActivity.this, playPauseButton, R.mipmap.play_recode_play);
                    centerPlayButton.setVisibility(View.VISIBLE);
                    AppState.setTopDrawable(PlayRecordActivity.this, centerPlayButton, R.mipmap.play_recode_play);
                    centerPlayButton.setText(R.string.play);
                }
            });
        } else {
            ignoreNextStop = true;

        }
    }

    /**
     * The first frame closes the loading dialog and shows the fullscreen buttons; later frames
     * find the dialog null and do nothing.
     */
    @Override
    public void onShowVideo(int w, int h) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;

            runOnUiThread(new Runnable() {
                public void run() {
                    fullscreenButton.setVisibility(View.VISIBLE);
                    fullscreenLandButton.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * The player's callback thread is not the UI thread, so the update is posted.
     */
    @Override
    public void onShowTimeScale(long ms) {
        runOnUiThread(() -> updateProgress(ms));
    }

    /**
     * Sets both bars from the stream's timestamp while tracking is on.
     */
    private void updateProgress(long ms) {
        if (progressTracking) {
            // For keep-alive devices and NVRs the timestamp is multiplied by 1000 and formatted as
            // a clock time, so it is handled as seconds here and the position is relative to the
            // clip's start time.
            if (DeviceTypeUtil.isKeepAlive(device) || isNvr) {

                // The hour, minute and second fields are turned into seconds of the day.
                String curTime = DateFormatter.format(ms * 1000);
                int jl = DateFormatter.getField(curTime, 0) * 3600 + DateFormatter.getField(curTime, 1) * 60 + DateFormatter.getField(curTime, 2);

                String tms = DateUtil.formatTime(recordDay.getTimeInMillis(), false);
                int tml = DateFormatter.getField(tms, 0) * 3600 + DateFormatter.getField(tms, 1) * 60 + DateFormatter.getField(tms, 2);
                // If the clip starts at 10:15:00 (36900) and the frame is at 10:15:42 (36942), the
                // progress is 36942 + 1 - 36900 = 43. Frames before the start give a negative
                // value and are skipped.
                int progress = jl + 1 - (+tml);
                LogUtil2.log("----相差：" + ms + " :" + curTime + " :" + tms);

                if (progress >= 0) {
                    playbackSecond = progress;
                    progressSeekBar.setProgress(progress);
                    progressLandSeekBar.setProgress(progress);
                    int i = progressSeekBar.getProgress();
                    int se = progressLandSeekBar.getProgress();

                    currentTimeText.setText((i / 60 < 10 ? "0" + (i / 60) : (i / 60)) + ":" + (i % 60 < 10 ? "0" + (i % 60) : (i % 60)));
                    currentTimeLandText.setText((se / 60 < 10 ? "0" + (se / 60) : (se / 60)) + ":" + (se % 60 < 10 ? "0" + (se % 60) : (se % 60)));
                }
            } else {
                // Other devices report milliseconds into the clip: 65400 gives 65 seconds. The int
                // cast applies before the division, so the value must fit in an int.
                int i = (int) ms / 1000;
                playbackSecond = i;
                progressSeekBar.setProgress(i);
                progressLandSeekBar.setProgress(i);
                int i1 = progressSeekBar.getProgress();
                int se = progressLandSeekBar.getProgress();

                currentTimeText.setText((i1 / 60 < 10 ? "0" + (i1 / 60) : (i1 / 60)) + ":" + (i1 % 60 < 10 ? "0" + (i1 % 60) : (i1 % 60)));
                currentTimeLandText.setText((se / 60 < 10 ? "0" + (se / 60) : (se / 60)) + ":" + (se % 60 < 10 ? "0" + (se % 60) : (se % 60)));
            }
        }
    }

    /**
     * Saves the bitmap as "<deviceName>_<epoch ms>.png", or with "noName_" when there is no name,
     * under the device's snapshot folder. The result handlers run on the UI thread.
     */
    @Override
    public void onSnapshot(Bitmap bm) {
        if (bm != null) {
            String sdcardTemp = AppState.getSnapshotDir(this, deviceDid);
            String fileName = "";
            if (deviceName != null && !"".equals(deviceName)) {
                fileName += deviceName + "_";
            } else {
                fileName += "noName_";
            }
            String type = ".png";
            fileName += new Date().getTime() + type;
            // Saving runs on the callback's thread; only the UI updates are posted.
            boolean succeed = AppState.saveBitmap(bm, sdcardTemp, fileName);
            if (succeed) {
                runOnUiThread(() -> onSnapshotSaved(bm));
            } else {
                runOnUiThread(() -> onSnapshotSaveFailed(bm));
            }
        } else {
            runOnUiThread(() -> onSnapshotFailed());
        }
    }

    /**
     * Clears the dialog, shows success and posts SaveResult(0) on the event bus, then recycles the
     * bitmap, which must not be used afterwards.
     */
    private void onSnapshotSaved(Bitmap bm) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        snapshotButton.setImageResource(R.mipmap.md_bottom_snapshot_yes);
        IoCtrl.showSharedDialog(PlayRecordActivity.this, getString(R.string.live_snapshoot_yes));
        EventBus2.get(PlayRecordActivity.this).post(new Opera.SaveResult(0));
        // The bitmap is recycled once saved; the recycled check avoids doing it twice.
        if (null != bm && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    /**
     * Saving failed, so the user is told to insert storage; the bitmap is still recycled.
     */
    private void onSnapshotSaveFailed(Bitmap bm) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        snapshotButton.setImageResource(R.mipmap.md_bottom_snapshot_yes);
        IoCtrl.showSharedDialog(PlayRecordActivity.this, getString(R.string.insert_sdcare));
        if (null != bm && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    /**
     * No bitmap came back, so there is nothing to recycle.
     */
    private void onSnapshotFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        snapshotButton.setImageResource(R.mipmap.md_bottom_snapshot_yes);
        IoCtrl.showSharedDialog(PlayRecordActivity.this, getString(R.string.live_snapshoot_no));
    }

    /**
     * When frames are flowing, video reading and audio are switched back on; a false value changes
     * nothing.
     */
    @Override
    public void onVideoFlowHas(boolean has) {
        if (has) {
            camManager.readPlaybackVideo(device.did, true, 0);
            camManager.listen(device.did, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEnd(Opera.CallEnd callEnd) {
    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    @Override
    public void onDecodFail(String did) {

    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {
    }

    /**
     * A missing active network sets networkLost and shows the paused icons. No command is sent,
     * and playingState is left as it was.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取可用网络信息
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                networkLost = true;
                updatePlayButtons(1);
            } else {
                info.getType();
            }

        }
    }
}
