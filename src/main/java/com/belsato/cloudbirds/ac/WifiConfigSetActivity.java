/*
 * Configures a camera's Wi‑Fi by sound. The SSID/password extra is encoded into PCM audio and
 * played over and over. A second thread listens on UDP port 8899 for the device to announce its
 * DID once it has joined the network. A new DID gets a temporary CameraMate and a P2P connection:
 * onConnect sends a login command, cmdhandler reads the reply flags and posts a cloud add-device
 * request, and mHandler2 stores the device, starts binding and hands the details back through
 * setResult. A DID already in the camera list skips the P2P step and either repeats the add
 * request or updates the password and returns. The isstop and isconfigok flags are shared by both
 * worker threads, the countdown and the handlers; back() and onDestroy undo the temporary camera,
 * audio mode, volume, socket and multicast lock.
 */
package com.belsato.cloudbirds.ac;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.belsato.cloudbirds.R;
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
import com.belsato.own.box.AliasUtil;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.StringUtils;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.db.Wifi;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.ToMap;
import com.belsato.own.md.old.GsonResultBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.icare.echo.EchoCancel;
import com.king.view.circleprogressview.CircleProgressView;
import com.p2p.P2pConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements IpCamInterFace so that, once onResume registers it, the P2P manager delivers
 * connection and command events to onConnect and onCmdIn.
 */
public class WifiConfigSetActivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * Created during activity construction on the main thread, so the countdown runnable posted
     * here runs on the UI thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Seconds elapsed, bumped once per countdown tick; the countdown ends when it exceeds max, on
     * the 121st tick, about 121 s after start.
     */
    private int progress = 0;
    private int max = 120;

    private CircleProgressView circleProgressView;
    /**
     * Stop flag read by the listener loop, the playback loop and finishOnTimeout. Once it is true
     * the worker loops exit at their next check, and a timeout no longer shows the failure dialog.
     */
    private boolean isstop = false;
    private AudioTrack m_audioTrack = null;
    private String deviceType;
    /**
     * Set when configuration ends, on success or through back(); the countdown checks it each tick
     * to stop itself.
     */
    private boolean isconfigok = false;

    /**
     * Guards m_audioTrack between the playback thread's write calls and releaseAudioTrack, so the
     * track is never stopped or released in the middle of a chunk write.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * Music-stream volume saved before it is raised to maximum; -1 means nothing was saved, and
     * onDestroy restores only values of 0 or more.
     */
    private int curvolume = -1;
    /**
     * Socket the listener thread receives on. It is closed and nulled whenever a DID has been
     * handled or the screen is left, and the listener reopens it if it is null while isstop is
     * still false.
     */
    private DatagramSocket sender = null;

    WifiManager manager;
    /**
     * Acquired in onCreate and released in onDestroy, holding the Wi‑Fi stack open to multicast
     * traffic while the screen waits for the device's announcement.
     */
    WifiManager.MulticastLock wifiLock;

    /**
     * DID of the device being added, set by the listener thread. onConnect and the success branch
     * of cmdhandler act only on this DID, and it keys every P2P API lookup and teardown.
     */
    private String devid = null;


    private IpCamManager m_IpCamManager = null;
    /**
     * The device being added: either a fresh object from the listener or an existing entry from
     * the shared camera list. Every teardown path sets it to null, after which onConnect and
     * cmdhandler return early for this DID.
     */
    private CameraMate cameraMate;
    /**
     * Request codes given to HttpPostTask and returned as msg.what to mHandler2; only req_add_host
     * has a branch there.
     */
    private final int req_add_host = 1;
    private final int req_edit_pwd = 2;

    /**
     * Sets the title text, a bold title font, the back icon and a back handler that runs the same
     * teardown as the back key.
     */
    private void initToolBar() {

        TitleView titleView = findViewById(R.id.acWifiConfigSetTitle);
        titleView.onData(R.string.wifi_ap_mode_n);
        titleView.onBack(view -> back());

        titleView.getTitleView()
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleView.getBackView()
                .setImageResource(R.mipmap.add_dev_back);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_config_set);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        circleProgressView = findViewById(R.id.cpv);

        // Stays empty, and deviceType stays null, when the intent carries no extras at all.
        String ssid_password = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ssid_password = bundle.getString("SSID_PWD");
            // "03" applies only when the key is missing; a DID that DeviceTypeUtil.isType09
            // recognises later overrides it with "09".
            deviceType = bundle.getString("deviceType", "03");
        }

        initToolBar();

        m_IpCamManager = IpCamManager.getInstance();
        // Without a manager the screen shows the error and stops here, so no lock, audio, thread
        // or countdown is started; wifiLock then stays null, which onDestroy checks.
        if (m_IpCamManager == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            return;
        }


        // The permission state is only logged; playback goes ahead either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            LogUtil2.debug("-----未授权RECORD_AUDIO");
        } else {
            LogUtil2.debug("-----已授权RECORD_AUDIO");
        }

        manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = manager.createMulticastLock("localWifi");
        wifiLock.acquire();

        isstop = false;

        if (m_audioTrack == null) {
            // 16 kHz mono 16‑bit PCM in stream mode with a 640‑byte buffer; 640 bytes are 320
            // samples, 20 ms of audio at that rate.
            m_audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 640, AudioTrack.MODE_STREAM);
            if (m_audioTrack != null) {
                m_audioTrack.play();
                EchoCancel.init(this);
                // Switches to ringtone mode, saves the music volume in curvolume and raises it to
                // maximum so the tones play at full level. back() and onDestroy set the mode back
                // to normal, and only onDestroy restores the volume.
                AudioManager audiomanger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (null != audiomanger) {
                    audiomanger.setMode(AudioManager.MODE_RINGTONE);
                    curvolume = audiomanger.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audiomanger.setStreamVolume(AudioManager.STREAM_MUSIC, audiomanger.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                }
            }
        }

        final String dynamic = ssid_password;
        // Turns the whole SSID_PWD string into PCM bytes for the track. A null result means
        // encoding failed: neither thread starts and only the error dialog appears, while the
        // countdown below still runs.
        final byte[] soundwave = EchoCancel.voiceEncode(dynamic, dynamic.length());
        if (soundwave != null) {
            // Listens for the device's UDP broadcast announcing its DID once it has joined the network
            new Thread(() -> {
                while (!isstop) {
                    try {
                        byte[] c = new byte[1024];
                        int recv_len = 0;
                        byte[] recv_buf = null;
                        // Opened lazily on any pass where it is null, so after a DID has been
                        // handled and the socket closed, the next pass listens again.
                        if (sender == null) {
                            sender = new DatagramSocket(8899, InetAddress.getByName("255.255.255.255"));
                            sender.setReuseAddress(true);
                        }

                        DatagramPacket pack = new DatagramPacket(c, c.length);

                        // Blocks until a packet arrives. Closing the socket from back(),
                        // finishOnTimeout or onDestroy makes this throw; the catch at the bottom
                        // logs it, and the loop then sees isstop.
                        sender.receive(pack);

                        c = pack.getData();
                        if (c.length > 0) {
                            recv_len = pack.getLength();
                            recv_buf = new byte[recv_len];
                            System.arraycopy(c, 0, recv_buf, 0, recv_len);
                            LogUtil2.debug("----wifi页面接收到udp原始数据：" + new String(recv_buf, StandardCharsets.UTF_8));
                            // Packet layout is an 11‑byte marker, one separator byte, the DID, one
                            // separator byte and an 11‑byte marker. A 30‑byte packet yields start
                            // bytes 0–10, DID bytes 12–17 and end bytes 19–29. Packets under 24
                            // bytes throw in these slices, and the outer catch drops them.
                            String startflag = new String(Arrays.copyOfRange(recv_buf, 0, 11)).trim();
                            String endflag = new String(Arrays.copyOfRange(recv_buf, pack.getLength() - 11, pack.getLength())).trim();
                            String did = new String(Arrays.copyOfRange(recv_buf, 12, pack.getLength() - 12)).trim();

                            if (DeviceTypeUtil.isType09(did, null)) {
                                deviceType = "09";
                            }

                            LogUtil2.debug("----startflag:" + startflag + ",endflag:" + endflag + ",did:" + did);

                            // Only packets with the marker at both ends count as an announcement;
                            // any other packet shows the add_fail dialog and listening goes on.
                            if (startflag.equalsIgnoreCase("iotcare_lan") &&
                                    endflag.equalsIgnoreCase("iotcare_lan")) {
                                CameraMate temphost = null;
                                boolean hasdevice = false;
                                // Looks the DID up in the shared camera list. A match has its
                                // password reset to "123", which Device.onKey persists under the
                                // camera's id.
                                for (CameraMate camera : OWN.own().getCameras()) {
                                    if (did.equalsIgnoreCase(camera.did)) {
                                        camera.pw = "123";
                                        Device.onKey(camera.id, camera.pw);
                                        LogUtil2.debug("----有该设备-->temphost.isShareDevice:" + camera.isShareDevice
                                                + ",temphost.id: " + camera.id + ",temphost.isApMode:" + camera.isApMode
                                                + ",temphost.remoteId:" + camera.remoteId);
                                        hasdevice = true;
                                        temphost = camera;
                                        break;
                                    }
                                }
                                // Existing device: the socket is closed and the return below ends
                                // this listener thread for good, so no later packet is read.
                                if (hasdevice) {
                                    if (sender != null) {
                                        sender.close();
                                        sender = null;
                                    }
                                    Log.i("BelsaTo", "duplicated device");
                                    // True when the existing entry is a shared device, has id
                                    // 99999999, or is in AP mode with remoteId "-1". Those entries
                                    // repeat the cloud add request with themselves as cameraMate.
                                    // Any other entry posts its password update and returns its
                                    // stored data at once.
                                    if (!(!temphost.isShareDevice && temphost.id != 99999999 && !(temphost.isApMode && temphost.remoteId.equals("-1")))) {
                                        cameraMate = temphost;
                                        LogUtil2.debug("----分享设备--执行添加设备请求,devid:" + devid);
                                        devid = did;
                                        String name = NetworkUtil2.encode("IPCamera");
                                        String didcode = NetworkUtil2.encode(devid);
                                        String pwdcode = NetworkUtil2.encode("123");

                                        Map<String, String> params = new HashMap<>();
                                        params.put("utoken", Prefs.getString("token", ""));
                                        params.put("did", CryptoUtil.encrypt(didcode));
                                        params.put("name", name);
                                        params.put("pwd", CryptoUtil.encrypt(pwdcode));
                                        params.put("type", deviceType);
                                        params.put("brand", "1");
                                        Map<String, Object> urlParams = new HashMap<>();
                                        urlParams.put("url", Power.Url.API_DEV_ADD_URL);
                                        // The reply reaches mHandler2 as msg.what req_add_host,
                                        // the same branch that the P2P path in cmdhandler reaches.
                                        new HttpPostTask(mHandler2, req_add_host).execute(new Map[]{urlParams, params});

                                    } else {
                                        editpwd(temphost);

                                        // Both flags are set before finishing so playback stops
                                        // and the countdown ends on its next tick without a
                                        // failure dialog.
                                        isconfigok = true;
                                        isstop = true;

                                        // Returns db_id -1 together with the stored fields of the
                                        // existing entry.
                                        goDevList(-1, temphost.did, temphost.pw, temphost.name, temphost.dev_type, temphost.remoteId, temphost.shareDeviceId,
                                                temphost.cloudstatus, temphost.bucketName, String.valueOf(temphost.cloudSwitch));

                                    }
                                    return;
                                }
                                // New device: a temporary CameraMate with id -1 and password "123"
                                // is made; it joins the camera list only after the server accepts
                                // it.
                                devid = did;
                                try {
                                    cameraMate = new CameraMate(-1, "IPCamera", did, "123", deviceType);
                                    cameraMate.setPlatForm("ppcs");
                                    // A P2P API is created only when none exists for this DID. The
                                    // connect-mode value passed depends on the GGGG and Iotcare
                                    // type checks, and later progress arrives through onConnect.
                                    if (m_IpCamManager != null && m_IpCamManager.getP2pApi(devid) == null) {
                                        LogUtil2.debug("------发送连接指令");
                                        P2pConfig config = new P2pConfig();
                                        config.setDevType(cameraMate.dev_type);
                                        m_IpCamManager.initP2PApi(devid, config);
                                        if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                                            m_IpCamManager.setconnectmodel(cameraMate.did, 94);
                                        } else {
                                            if (DeviceTypeUtil.isIotcareDevice(cameraMate))
                                                m_IpCamManager.setconnectmodel(cameraMate.did, 126);
                                        }
                                        m_IpCamManager.connect(devid, "123");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Closing here does not end the loop. While isstop is false the
                                // next pass reopens the socket and keeps listening.
                                if (sender != null) {
                                    sender.close();
                                    sender = null;
                                }
                            } else {
                                // The dialog is shown through runOnUiThread because this loop runs
                                // on a worker thread.
                                runOnUiThread(() -> IoCtrl.showSharedDialog(
                                        WifiConfigSetActivity.this,
                                        getString(R.string.add_fail)));
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("线程出错 " + e);
                    }
                }

            }).start();


            // Plays the encoded Wi-Fi credentials as a sound wave in 640-byte chunks, repeating every 2 s
            new Thread(() -> {
                // Plays until 198 whole seconds (200 - 2) have passed or isstop is set, whichever
                // comes first.
                long starttime = System.currentTimeMillis() / 1000;
                while (System.currentTimeMillis() / 1000 - starttime < 200 - 2 && !isstop) {

                    int vlen = soundwave.length;
                    int vt = 0;
                    // Feeds the wave in 640‑byte chunks and a shorter tail; a 1500‑byte wave is
                    // written as 640, 640 and 220 bytes, then the loop pauses.
                    while (vlen > 0 && !isstop) {

                        // The lock is held across each write so that releaseAudioTrack on another
                        // thread waits until the chunk is written.
                        lock.lock();
                        if (vlen >= 640) {
                            if (m_audioTrack != null) {
                                m_audioTrack.write(soundwave, vt, 640);
                                vlen -= 640;
                                vt += 640;
                            }
                        } else {
                            if (m_audioTrack != null) {
                                m_audioTrack.write(soundwave, vt, vlen);
                                vlen = 0;
                            }
                        }
                        lock.unlock();

                        try {
                            // Each 640‑byte chunk is 20 ms of audio at 16 kHz, so an 18 ms sleep
                            // between writes keeps pace with playback.
                            Thread.sleep(18);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Two seconds of silence separate one full playback of the wave from the
                        // next.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            IoCtrl.showSharedDialog(this, getString(R.string.ssid_encode_error));
        }

        isconfigok = false;

        // The countdown is first posted with no delay. Each tick updates the ring, then either
        // ends or reposts itself after 1000 ms. The tick at progress 0 shows 120, the one at
        // progress 120 shows 0, and the one at progress 121 ends it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                circleProgressView.setProgress(progress);
                // Ends on timeout or as soon as any path has set isconfigok.
                if (progress > max || isconfigok) {
                    mHandler.removeCallbacks(this);
                    runOnUiThread(this::finishOnTimeout);
                } else {
                    circleProgressView.setLabelText(max - progress + "");
                    mHandler.postDelayed(this, 1000);
                }
                progress++;
            }

            // Does nothing once isstop is set, which covers success and back() alike. Otherwise it
            // shows the failure dialog, closes the socket and leaves through back().
            private void finishOnTimeout() {
                if (isstop) {
                    return;
                }
                IoCtrl.showSharedDialog(
                        WifiConfigSetActivity.this,
                        getString(R.string.Configured_fail));
                if (sender != null) {
                    sender.close();
                    sender = null;
                }
                back();
                Log.i("BelsaTo", "timer ended");
            }
        }, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for P2P events each time it comes to the foreground; the manager
        // can be null only when onCreate returned early.
        if (m_IpCamManager != null) {
            m_IpCamManager.setIpCamInterFace(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity; back() then releases the temporary camera,
        // audio and socket.
        super.onBackPressed();
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and runs back() directly. The volume keys act on the music
        // stream the tones play on and show the system volume UI.
        final AudioManager audiomanger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audiomanger.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audiomanger.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the saved volume only if onCreate captured one.
        if (curvolume >= 0) {
            AudioManager audiomanger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audiomanger.setStreamVolume(AudioManager.STREAM_MUSIC, curvolume, 0);
        }
        // The flag is set before the track is released so the playback loop stops writing; the
        // lock in releaseAudioTrack covers a write already under way.
        isstop = true;
        releaseAudioTrack();
        AudioManager audiomode = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null != audiomode) {
            audiomode.setMode(AudioManager.MODE_NORMAL);
        }
        if (sender != null) {
            // Closing the socket also unblocks a receive still waiting on the listener thread.
            sender.disconnect();
            sender.close();
            sender = null;
        }
        // wifiLock is null when onCreate returned before acquiring it.
        if (wifiLock != null) {
            wifiLock.release();
        }

        if (!(manager == null)) {
            manager = null;
        }
    }

    @Override
    public void onCmdIn(final P2p_Action_Response p2p_Action_Response) {
        // Copies the DID and payload into a Bundle and hands them to cmdhandler, with the first
        // ioCtrlType as the message code, so the reply is parsed on the main thread.
        if (null == p2p_Action_Response) return;
        Ret_Cmd ret_CmdIn = p2p_Action_Response.ret_CmdIn;
        byte[] data = ret_CmdIn.data;
        int[] ioCtrlType = ret_CmdIn.ioCtrlType;
        String did = p2p_Action_Response.did;
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        bundle.putByteArray("resp", data);
        Message message = cmdhandler.obtainMessage();
        message.what = ioCtrlType[0];
        message.setData(bundle);
        cmdhandler.sendMessage(message);
    }

    @Override
    public void onConnect(P2p_Action_Response p2p_Action_Response) {
        if (null == p2p_Action_Response) return;
        String did = p2p_Action_Response.did;
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        bundle.putByteArray("resp", null);
        // Events are ignored until the listener has set devid, for any other DID, and once
        // cameraMate has been cleared by a teardown.
        if (TextUtils.isEmpty(devid)) {
            LogUtil2.info("-----devid is null");
            return;
        }
        if (!devid.equals(did)) {
            LogUtil2.info("-----2个did不相等，后面不处理 ");
            return;
        }
        LogUtil2.info("-----devid is not null,devid:" + devid + ",did:" + did);
        if (null == cameraMate) {
            LogUtil2.info("-----host is null");
            return;
        }

        runOnUiThread(() -> {
            // ret_Connect codes: 0 tears the connection down, 1 and 3 only set online, and 2 sends
            // the login command whose reply arrives in cmdhandler as code 16.
            switch (p2p_Action_Response.ret_Connect) {
                case 0: {
                    LogUtil2.info("-----声波 断开连接");
                    if (did.equals(devid)) {
                        LogUtil2.info("-----声波 断开连接，移除连接");
                        // Disconnects, removes the P2P API and the list entry, then clears
                        // cameraMate so later callbacks for this DID return early.
                        m_IpCamManager.disConnect(devid);
                        if (null != cameraMate) {
                            cameraMate.online = 0;
                            if (m_IpCamManager.getP2pApi(devid) != null) {
                                m_IpCamManager.removeApi(devid);
                            }
                            if (OWN.own().getCameras().size() > 0) {
                                OWN.own().getCameras().remove(cameraMate);
                            }
                            cameraMate = null;
                        }
                    } else {
                        LogUtil2.info("-----声波 断开连接，发送登录指令");
                        cameraMate.online = 1;
                        CMD_Head head = new CMD_Head(did, 0, 16,
                                IoCtrl.BytesIntPacket.packBytesInt(cameraMate.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(head);
                    }
                    break;
                }
                case 1: {
                    LogUtil2.info("-----声波 连接中...");
                    cameraMate.online = 1;
                    break;
                }
                case 2: {
                    LogUtil2.info("-----声波 连接成功，发送登录指令");
                    cameraMate.online = 2;
                    // Login command 16 packs the password bytes, the byte 63 and the user ID;
                    // cmdhandler's case 16 continues the flow from its reply.
                    m_IpCamManager.getConnMode(did);
                    CMD_Head head = new CMD_Head(did, 0, 16,
                            IoCtrl.BytesIntPacket.packBytesByteInt(cameraMate.pw.getBytes(), (byte) 63, OWN.own().getUserID()));
                    m_IpCamManager.sendCmd(head);

                    break;
                }
                case 3: {
                    cameraMate.online = 3;
                    break;
                }
                default:
                    break;
            }
        });
    }

    @Override
    public void onVideo(final P2p_Action_Response p2p_Action_Response) {

    }

    @Override
    public void onCmdOut(final P2p_Action_Response p2p_Action_Response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> lanSearchDatas) {

    }

    /**
     * Sends the did and password encrypted as they are, without the NetworkUtil2.encode step the
     * add request uses; the reply comes back to mHandler2 as req_edit_pwd.
     */
    private void editpwd(CameraMate temphost) {
        Map<String, String> params = new HashMap<>();
        params.put("utoken", Prefs.getString("token", ""));
        params.put("did", CryptoUtil.encrypt(temphost.did));
        params.put("pwd", CryptoUtil.encrypt(temphost.pw));
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("url", Power.Url.API_DEV_UPDATE_PWD_URL);
        new HttpPostTask(mHandler2, req_edit_pwd).execute(new Map[]{urlParams, params});
    }

    /**
     * Takes the same lock as the playback thread. Repeated calls are harmless because the track is
     * nulled after the first release.
     */
    private void releaseAudioTrack() {
        lock.lock();
        if (m_audioTrack != null) {
            m_audioTrack.stop();
            m_audioTrack.release();
            m_audioTrack = null;
        }
        lock.unlock();
    }

    /**
     * Teardown for leaving by the user or by timeout. It removes the temporary camera's P2P API
     * and list entry, stops both threads and the countdown through the flags, closes the socket,
     * resets the audio mode and finishes.
     */
    private void back() {
        if (null != cameraMate) {
            if (m_IpCamManager.getP2pApi(devid) != null) {
                m_IpCamManager.disConnect(devid);
                m_IpCamManager.removeApi(devid);
            }
            if (OWN.own().getCameras().size() > 0) {
                OWN.own().getCameras().remove(cameraMate);
            }
            cameraMate = null;
        }
        // Skipped when a success path already set isstop; onDestroy still releases the track in
        // that case.
        if (!isstop) {
            isconfigok = true;
            isstop = true;
            releaseAudioTrack();
        }
        if (sender != null) {
            sender.close();
            sender = null;
        }
        AudioManager audiomanger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null != audiomanger) {
            audiomanger.setMode(AudioManager.MODE_NORMAL);
        }
        finish();
    }

    /**
     * Returns the device details to the caller as RESULT_OK extras, then flushes any pending Wifi
     * record through onMap and clears it before finishing.
     */
    private void goDevList(long id, String did, String password, String name, String devType, String remoteid, int shareid, String suitstate, String bucket, String cloudswitch) {
        Bundle bundle = new Bundle();
        bundle.putLong("db_id", id);
        bundle.putString("did", did);
        bundle.putString("dev_name", name);
        bundle.putString("dev_pwd", password);
        bundle.putString("type", devType);
        bundle.putString("remoteid", remoteid);
        bundle.putInt("shareId", shareid);
        bundle.putString("suitState", suitstate);
        bundle.putString("bucketName", bucket);
        bundle.putString("cloudswitch", cloudswitch);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);

        Wifi wifi = OWN.own().getWifi();
        if (wifi != null) {
            wifi.onMap();
            OWN.own().setWifi(null);
        }
        finish();
    }

    /**
     * Shorter variant that returns only the first five extras and leaves the Wifi record
     * untouched.
     */
    private void goDevList(long id, String did, String password, String name, String devType) {
        Bundle bundle = new Bundle();
        bundle.putLong("db_id", id);
        bundle.putString("did", did);
        bundle.putString("dev_name", name);
        bundle.putString("dev_pwd", password);
        bundle.putString("type", devType);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Handles the reply of the DeviceBindTask started after a successful add and reconciles the
     * locally stored push mappings for the device.
     */
    public class MappingCallback extends ResponseCallback {

        private final Activity activity;
        private final CameraMate mate;

        @Override
        public void onResponse(Object o) {
            handleMapping((ToMap) o);
        }

        public MappingCallback(Activity activity, CameraMate mate) {
            this.activity = activity;
            this.mate = mate;
        }

        /**
         * Two reply shapes: push devices expect status "200" and report errors from message,
         * others expect status "0" and report errors from result.
         */
        public void handleMapping(ToMap mapper) {
            if (mate.isMobPush) {
                if ("200".equals(mapper.status)) {
                    if (!StringUtils.isEmpty(mapper.mid)) {
                        List<Mapping> list = Mapping.onDeviceList(mate.did);
                        // Each stored mapping that differs from the returned mid is flagged
                        // deleted, saved and handed to a MappingDeleteTask; the returned mid is
                        // then saved. With stored A and B and mid B, only A is deleted.
                        for (Mapping mapping : list) {
                            if (!mapper.mid.equals(mapping.getMapping())) {
                                mapping.setDelete(true);
                                mapping.save();
                                new MappingDeleteTask(mapping);
                            }
                        }
                        Mapping.onSave(mate.did, mapper.mid, true);
                        // Stored under the same did + "_switch" key that mHandler2 sets to 1 when
                        // the device is added.
                        if (mapper.ispush != null) {
                            Prefs.putInt(mate.did + "_switch", mapper.ispush.intValue());
                        }
                    }
                    if (!StringUtils.isEmpty(mapper.alias)) {
                        AliasUtil.save(mapper.alias);
                    }
                } else {
                    // The dialog is skipped once the activity is destroyed, since the reply can
                    // arrive after the screen has finished.
                    if (!activity.isDestroyed()) {
                        IoCtrl.showSharedDialog(WifiConfigSetActivity.this, mapper.message);
                    }
                }
            } else {
                if ("0".equals(mapper.status)) {
                    if (!StringUtils.isEmpty(mapper.mid)) {
                        List<Mapping> list = Mapping.onDeviceList(mate.did);
                        for (Mapping mapping : list) {
                            if (!mapper.mid.equals(mapping.getMapping())) {
                                mapping.setDelete(true);
                                mapping.save();
                                new MappingDeleteTask(mapping);
                            }
                        }
                        Mapping.onSave(mate.did, mapper.mid, false);
                    }
                } else {
                    if (!activity.isDestroyed()) {
                        IoCtrl.showSharedDialog(WifiConfigSetActivity.this, mapper.result);
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (!activity.isDestroyed()) {
                IoCtrl.showSharedDialog(WifiConfigSetActivity.this, getString(R.string.sys_err));
            }
        }
    }

    /**
     * Parses the cloud reply as a GsonResultBean with a string map as data; a null msg.obj means
     * the request itself failed.
     */
    private final Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case req_add_host:
                    if (msg.obj != null) {

                        Gson gson = new Gson();
                        String strObj = msg.obj.toString();
                        GsonResultBean<Map<String, String>> result = gson.fromJson(strObj,
                                new TypeToken<GsonResultBean<Map<String, String>>>() {
                                }.getType());
                        Map<String, String> data = result.getData();
                        String status = result.getStatus();

                        // Status "0": the device is written to the database with password "123",
                        // its row id goes into cameraMate, and it joins the camera list unless a
                        // camera with that DID is already there. Binding starts unless it is in AP
                        // mode.
                        if ("0".equals(status)) {
                            try {
                                long id = Device.onAddNew(devid, "123", false, deviceType, "IPCamera", 0, false, "");
                                final String did = devid;

                                cameraMate.id = (int) id;

                                if (!OWN.own().checkCameraByID(did)) {
                                    OWN.own().getCameras().add(cameraMate);
                                }

                                // Set before returning so playback stops and the countdown ends
                                // quietly on its next tick.
                                isconfigok = true;
                                isstop = true;

                                if (!cameraMate.isApMode) {
                                    new DeviceBindTask(WifiConfigSetActivity.this, cameraMate, new MappingCallback(WifiConfigSetActivity.this, cameraMate));
                                }

                                String shareId = "";
                                String suitState = "";
                                String bucketName = "";
                                String finalRecordSwitch = "";

                                // Default push switch for a new device; MappingCallback may later
                                // store the server's value under the same key.
                                Prefs.putInt(did + "_switch", 1);

                                if (null != data && data.size() > 0) {
                                    finalRecordSwitch = data.get("recordSwitch");
                                    shareId = data.get("deviceId");
                                    suitState = data.get("suitState");
                                    bucketName = data.get("bucketName");
                                    String shareFlag = data.get("shareId");
                                    // A missing or non‑numeric shareId throws here and is caught
                                    // below, so no result is returned in that case.
                                    int shareFlagNum = Integer.parseInt(shareFlag);
                                    CameraMate camera = OWN.own().getHost(did);
                                    if (null != camera) {
                                        camera.isShareDevice = false;
                                        camera.isApMode = false;
                                    }
                                    goDevList(id, did, "123", "IPCamera", deviceType, shareId, shareFlagNum, suitState, bucketName, finalRecordSwitch);
                                    // break inside the try leaves the switch and skips the
                                    // fallback result below.
                                    break;
                                }
                                // Without data the result carries empty share fields, shareId 0
                                // and an empty bucket and switch.
                                goDevList(id, did, "123", "IPCamera", deviceType, shareId, 0, suitState, "", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any non‑zero status undoes the temporary device first, then shows a
                            // message for the known codes -1 to -7.
                            if (null != cameraMate) {
                                if (m_IpCamManager.getP2pApi(devid) != null) {
                                    m_IpCamManager.disConnect(devid);
                                    m_IpCamManager.removeApi(devid);
                                }
                                if (OWN.own().getCameras() != null && OWN.own().getCameras().size() > 0) {
                                    OWN.own().getCameras().remove(cameraMate);
                                }
                                cameraMate = null;
                            }
                            if ("-1".equals(status)) {
                                IoCtrl.showSharedDialog(WifiConfigSetActivity.this,
                                        getString(R.string.platform_error));

                            } else if ("-2".equals(status)) {
                                IoCtrl.showSharedDialog(WifiConfigSetActivity.this,
                                        getString(R.string.did_invalid));

                            } else if ("-3".equals(status)) {
                                IoCtrl.showSharedDialog(WifiConfigSetActivity.this,
                                        getString(R.string.device_name_invalid));

                            } else if ("-4".equals(status)) {
                                IoCtrl.showSharedDialog(WifiConfigSetActivity.this,
                                        getString(R.string.device_password_invalid));

                            } else if ("-5".equals(status)) {
                                if (!isDestroyed()) {
                                    HintDialog hintDialog = HintDialog.getInstance();
                                    hintDialog.show(WifiConfigSetActivity.this,
                                            getString(R.string.dialog_hint),
                                            getString(R.string.is_added),
                                            getString(R.string.recode_setting_off),
                                            view -> hintDialog.close());
                                }

                            } else if ("-6".equals(status)) {
                                IoCtrl.showSharedDialog(WifiConfigSetActivity.this,
                                        getString(R.string.not_login));

                            } else if ("-7".equals(status)) {
                                if (!isDestroyed()) {
                                    // Expired token: posts a disconnect event and, once the dialog
                                    // is confirmed, hands control to AppState.onTokenExpired.
                                    EventBus2.of(WifiConfigSetActivity.this).post(new Opera.CameraDisConnect());
                                    HintDialog hintDialog = HintDialog.getInstance();
                                    hintDialog.show(WifiConfigSetActivity.this,
                                            getString(R.string.dialog_hint),
                                            getString(R.string.the_token_overdue_invalid),
                                            getString(R.string.ok),
                                            view -> {
                                                hintDialog.close();
                                                AppState.onTokenExpired(WifiConfigSetActivity.this);
                                            });
                                }
                            }
                        }
                    } else {
                        // No response body: the temporary device is undone and a generic
                        // request‑failure message is shown.
                        if (null != cameraMate) {
                            if (m_IpCamManager.getP2pApi(devid) != null) {
                                m_IpCamManager.disConnect(devid);
                                m_IpCamManager.removeApi(devid);
                            }
                            if (OWN.own().getCameras() != null && OWN.own().getCameras().size() > 0) {
                                OWN.own().getCameras().remove(cameraMate);
                            }
                            cameraMate = null;
                        }
                        IoCtrl.showSharedDialog(WifiConfigSetActivity.this, getString(R.string.http_request_failed));
                    }
                    break;
            }
        }
    };


    /**
     * Resolves the host as cameraMate for the device being added, or from the shared list for any
     * other DID, and handles only code 16, the login reply.
     */
    private final Handler cmdhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("resp");
            String did = bundle.getString("did");
            if (TextUtils.isEmpty(did) || TextUtils.isEmpty(devid)) {
                return;
            }
            try {
                CameraMate temphost;
                if (devid.equals(did)) {
                    temphost = cameraMate;
                } else {
                    temphost = OWN.own().getHost(did);
                }
                if (null == temphost) return;
                switch (msg.what) {
                    // device info response
                    case 16:
                        // data[0] == 0 means the login was accepted. Bits of data[8] set
                        // capability flags; 0x45 (64 + 4 + 1) sets plan, ruler view and mob push
                        // and clears the rest. Bit 0 of data[11] only ever sets the month flag.
                        if (data[0] == 0) {
                            temphost.online = 2;
                            if ((data[11] & 0x01) == 0x01) {
                                temphost.isSupportMonthFlag = true;
                            }
                            temphost.isSupportPlanFlag = (data[8] & 1) == 1;
                            temphost.isResetFlag = (data[8] & 2) == 2;
                            temphost.isRulerViewFlag = (data[8] & 4) == 4;
                            temphost.isCloudRecordFlag = (data[8] & 8) == 8;
                            temphost.isLEDTime = (data[8] & 16) == 16;
                            if ((data[8] & 32) == 32) {
                                temphost.isLEDView = true;
                            } else {
                                temphost.isLEDView = false;
                            }
                            if ((data[8] & 64) == 64) {
                                temphost.isMobPush = true;
                            } else {
                                temphost.isMobPush = false;
                            }

                            // Only the device being configured moves on to the cloud add request,
                            // whose reply mHandler2 handles under req_add_host.
                            if (did.equals(devid)) {

                                String name = NetworkUtil2.encode("IPCamera");
                                String didcode = NetworkUtil2.encode(devid);
                                String pwdcode = NetworkUtil2.encode("123");
                                Map<String, String> params = new HashMap<>();
                                params.put("utoken", Prefs.getString("token", ""));
                                params.put("did", CryptoUtil.encrypt(didcode));
                                params.put("name", name);
                                params.put("pwd", CryptoUtil.encrypt(pwdcode));
                                params.put("type", deviceType);
                                params.put("brand", "1");
                                Map<String, Object> urlParams = new HashMap<>();
                                urlParams.put("url", Power.Url.API_DEV_ADD_URL);
                                new HttpPostTask(mHandler2, req_add_host).execute(new Map[]{urlParams, params});
                            }

                        } else {
                            // A refused login sets online to 5 when data[0] is 3 and to 3
                            // otherwise. For the device being added it also tears down the P2P API
                            // and list entry and clears cameraMate.
                            if (data[0] == 3) {
                                temphost.online = 5;
                            } else {
                                temphost.online = 3;
                            }
                            if (did.equals(devid)) {
                                if (null != cameraMate) {
                                    if (m_IpCamManager.getP2pApi(devid) != null) {
                                        m_IpCamManager.disConnect(devid);
                                        m_IpCamManager.removeApi(devid);
                                    }
                                    if (OWN.own().getCameras().size() > 0) {
                                        OWN.own().getCameras().remove(cameraMate);
                                    }
                                    cameraMate = null;
                                }
                            }
                        }
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
