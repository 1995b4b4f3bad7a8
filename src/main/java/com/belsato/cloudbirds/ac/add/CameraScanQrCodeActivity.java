/*
 * Shows a QR code built from the "SSID_PWD" extra and waits for the device's id to arrive by two
 * routes at once. A background thread listens for UDP packets on port 8899. In parallel, a Timer
 * posts "relatInfo" and the saved token to the device-id API every 2 seconds, and the replies
 * reach handler as message 200. Whichever route finds an id first sets devid and deviceType and
 * triggers the next button. Its click runs releaseAll, posts Opera.Finish and opens
 * AddDeviceActivity. The volatile isStop flag, shared by the UDP loop, the handler and releaseAll,
 * ends the listening and stops later replies from being processed.
 */
package com.belsato.cloudbirds.ac.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.QrCheckAC;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog2;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.BrightnessUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.QrCodeGenerator;
import com.gyf.immersionbar.ImmersionBar;
import com.ixroto.add.AddDeviceActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CameraScanQrCodeActivity extends AppCompatActivity implements View.OnClickListener{
    private static final int REQ_ADD_DEVICE = 888;

    private ImageView ivQrCode;
    private TextView tvQrScanNo;
    private Button btNext;
    /**
     * Encoded into the QR code and passed on to QrCheckAC; if it is empty, no QR code is drawn.
     */
    private String ssidPwd = "";
    /**
     * Sent with every poll to the device-id API.
     */
    private String relatInfo = "";
    /**
     * Becomes "03" if the extras lack this key and stays null if there are no extras at all; once
     * an id is found it is overwritten with "01" or "09".
     */
    private String deviceType;
    /**
     * Stays null until the UDP thread or the handler writes it, so the two threads and the click
     * path all share it.
     */
    private String devid;
    WifiManager manager;
    Bitmap qrcodeBitmap;
    /**
     * Acquired in onCreate and released in releaseAll; while it is held, the Wi-Fi interface
     * passes multicast packets up to the app.
     */
    WifiManager.MulticastLock wifiLock;
    /**
     * DatagramSocket用来发送和接收数据包
     */
    private DatagramSocket sender = null;
    /**
     * DatagramPacket用来包装一个数据包，发送或接收都使用它
     */
    private DatagramPacket inPacket;

    /**
     * Volatile so that the UDP thread sees writes from the main thread; set by the first
     * successful API reply and by releaseAll.
     */
    private volatile boolean isStop = false;

    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_scan_qrcode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 意思是点亮屏幕(设置一直亮屏) LayoutParams.FLAG_KEEP_SCREEN_ON
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            ssidPwd = b.getString("SSID_PWD");
            relatInfo = b.getString("relatInfo");
            deviceType = b.getString("deviceType","03");
        }
        manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = manager.createMulticastLock("localWifi");
        wifiLock.acquire();
        initView();
        setBright();
        udpFoundDid();
        serverFoundDid();
    }

    private void udpFoundDid() {
        new Thread(() -> {
            try {
                if (sender == null) {
                    LogUtil2.log("---sender is null");
                    // The socket is created unbound so that address reuse can be switched on
                    // before it binds to port 8899. The 8-second timeout makes receive throw now
                    // and then, and the loop then checks isStop again.
                    sender = new DatagramSocket(null);
                    sender.setReuseAddress(true);
                    sender.setSoTimeout(8000);
                    sender.bind(new InetSocketAddress(8899));
                }
            } catch (Exception e) {
                // If the socket could not be created, sender stays null and the loop below exits
                // at its null check.
                e.printStackTrace();
            }
            while (true) {
                if (isStop) {
                    break;
                }
                try {
                    inPacket = new DatagramPacket(new byte[1024], 1024);
                    // A local copy is taken because releaseAll may null sender from the main
                    // thread. Closing the socket makes a blocked receive throw, and the next pass
                    // then sees isStop.
                    DatagramSocket socket = sender;
                    if (socket == null) {
                        break;
                    }
                    socket.receive(inPacket);
                    if (inPacket != null) {
                        byte[] offset = inPacket.getData();
                        if (offset.length > 0) {
                            int limit = inPacket.getLength();
                            byte[] data = new byte[limit];
                            System.arraycopy(offset,0,data,0,limit);
                            LogUtil2.log("----二维码QrCreate页面接收到udp原始数据：" + new String(data, StandardCharsets.UTF_8));
                            // Keeps bytes from index 12 up to length minus 12. For a 40-byte
                            // packet, that is bytes 12 to 27, decoded in the default charset and
                            // trimmed. A packet shorter than 24 bytes makes copyOfRange throw, and
                            // the catch below logs it and keeps listening.
                            devid = new String(Arrays.copyOfRange(data, 12, inPacket.getLength() - 12)).trim();
                            // Ids containing "MATE" or "ZSYAS" get "01" without the battery check;
                            // any other id gets "09" if DeviceTypeUtil reports a battery device
                            // and "01" if not.
                            if (devid.contains("MATE") ||  devid.contains("ZSYAS")) {
                                deviceType = "01";
                            } else {
                                if (DeviceTypeUtil.isBatteryDevice(devid, null)) {
                                    deviceType = "09";
                                } else {
                                    deviceType = "01";
                                }
                            }
                            // Runs the same path as tapping next; that path sets isStop through
                            // releaseAll, which ends this loop.
                            btNext.callOnClick();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("线程出错 " + e);
                }
            }
        }).start();
    }

    private void serverFoundDid() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                foundDeviceDID();
            }
        };
        timer = new Timer();
        // The first request goes out after 100 ms and then every 2000 ms on the Timer's thread;
        // HttpPostTask delivers each reply to handler with what 200.
        timer.schedule(timerTask,100,2000);
    }

    private void foundDeviceDID() {
        // An empty token is sent if none has been saved.
        String token = Prefs.get("token", "");
        Map<String, Object> params_ = new HashMap<>();
        params_.put("relatInfo", relatInfo);
        params_.put("tk", token);
        params_.put("platform","ANDROID");
        Map<String, Object> param = new HashMap<>();
        param.put("url", Power.Url.API_DEVICE_DID);
        new HttpPostTask(handler, 200).execute(param, params_);
    }

    /**
     * 设置亮度：如果当前亮度大于设定亮度，则不做处理，否则系统亮度调成设定亮度
     */
    private void setBright() {
        int brightness = BrightnessUtil.getBrightness(this);
        LogUtil2.log( "----亮度值：" + brightness);
        // A value of 220 or below is raised to 230, so 100 becomes 230 and 225 is left as it is.
        if (brightness <= 220)
            BrightnessUtil.setBrightness(this, 230);
    }

    private void initView() {
        TitleView tvTitle = findViewById(com.yd.saas.hw.R.id.tv_title);
        tvTitle.onData(R.string.qr_scan_sxj_title);
        tvTitle.onBack((Activity) this);
        tvTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        tvQrScanNo = (TextView) findViewById(R.id.tv_qrscan_no);
        btNext = (Button) findViewById(R.id.bt_qr_next);
        ivQrCode.setOnClickListener(this);
        btNext.setOnClickListener(this);
        tvQrScanNo.setOnClickListener(this);
        tvQrScanNo.setText(Html.fromHtml("<u>" + getString(R.string.qr_scan_no) + "</u>"));
        if (!TextUtils.isEmpty(ssidPwd))
            new Thread(() -> {
                // The bitmap is built off the main thread at 200 dp converted to pixels, and only
                // a non-null result is posted back for display.
                qrcodeBitmap = QrCodeGenerator.createQrCode(ssidPwd, BGAQRCodeUtil.dp2px(CameraScanQrCodeActivity.this, 200.0f), Color.BLACK);
                if (qrcodeBitmap != null) //非主线程更新UI消息
                    runOnUiThread(() -> ivQrCode.setImageBitmap(qrcodeBitmap));
            }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qrcode:
                QrCamplify();
                break;
            case R.id.tv_qrscan_no:
                qrScannerNO();
                break;
            case R.id.bt_qr_next:
                releaseAll();
                // Posted on the default EventBus, not the EventBus2 used by AddDeviceHintActivity.
                EventBus.getDefault().post(new Opera.Finish());
                LogUtil2.log("听到提示音,下一步：" + deviceType +" "+devid);
                // If the user taps next before any id has arrived, devid is still null and
                // deviceType still holds its extra value or null.
                AddDeviceActivity.Companion.startAddDeviceActivity(this, devid, "123", deviceType, AddDeviceActivity.ADD_WIFI_DEVICE_TYPE, null);
                break;
        }
    }

    private void QrCamplify() {
        Intent intent = new Intent(this, QrCheckAC.class);
        int[] location = new int[2];
        // The on-screen position and size of the image are passed on, and the transition animation
        // is turned off with overridePendingTransition(0, 0).
        ivQrCode.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("SSID_PWD", ssidPwd);
        intent.putExtra("width", ivQrCode.getWidth());
        intent.putExtra("height", ivQrCode.getHeight());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * 没扫到二维码时的提示
     */
    private void qrScannerNO() {
        // Before any id is found, devid is null here and deviceType is whatever the extras gave.
        if (DeviceTypeUtil.isBatteryDevice(devid, deviceType)) {
            HintDialog2 hintDialog = HintDialog2.getInstance();
            hintDialog.show(this, getString(R.string.qr_scan_no), getString(R.string.qr_no_scan_ba), view -> hintDialog.dismiss());
        } else {
            ConfirmDialog confirmDialog = ConfirmDialog.getInstance();
            confirmDialog.show(this, getString(R.string.qr_scan_no), getString(R.string.qr_scan_no_content2), "", "", view -> {
                LogUtil2.log("----再试一次");
                confirmDialog.dismiss();
            }, v -> {
                confirmDialog.dismiss();
                // Result code 120 goes back to the caller when the dialog's second button is
                // chosen.
                setResult(120);
                finish();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.log(" 返回 CameraScanQrCodeActivity ："+requestCode+"  "+resultCode+"  "+data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_ADD_DEVICE is handled, and either way the screen finishes; data is passed on
        // only with RESULT_OK.
        if (requestCode == REQ_ADD_DEVICE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Made as a field while the activity is built, so it handles messages on the main thread's
     * looper.
     */
    public final Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.obj != null) {
                    JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                    // Only "0" is acted on; "-6" and "-2" are just logged, and any other status is
                    // ignored.
                    String status = jsonObject.get("status").toString();
                    switch (status) {
                        case "0":
                            // Only the first successful reply is processed; a reply that arrives
                            // after releaseAll has set isStop is dropped.
                            if (isStop) {
                                break;
                            }
                            isStop = true;
                            JSONArray jsonArray = JSON.parseArray(jsonObject.get("data").toString());
                            // Every entry overwrites devid and deviceType, so the last one wins;
                            // with two entries, the second entry's did is used.
                            for (int i = 0 ; i < jsonArray.size() ;i ++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                devid = object.get("did").toString();
                                if(devid.contains("MATE") || devid.contains("ZSYAS")){
                                    deviceType = "01";
                                } else {
                                    if (DeviceTypeUtil.isBatteryDevice(devid, null)) {
                                        deviceType = "09";
                                    } else {
                                        deviceType = "01";
                                    }
                                }
                            }
                            btNext.callOnClick();
                            break;
                        case "-6":
                            LogUtil2.log("未登录(或系统错误)");
                            break;
                        case "-2":
                            LogUtil2.log("没有DID");
                            break;
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is also set inside releaseAll; setting it here as well stops the UDP loop and
        // handler as early as possible.
        isStop = true;
        releaseAll();
    }

    private void releaseAll() {
        isStop = true;
        try {
            // If sender is already null, a new unbound socket is created only to be closed, so
            // sender ends up null either way.
            if (sender == null) {
                LogUtil2.log("---sender is null");
                sender = new DatagramSocket(null);
                sender.setReuseAddress(true);
            }
            LogUtil2.log("----二维码页面设置为空");
            // Closing the socket makes a receive blocked in the UDP thread throw, so that thread
            // leaves its loop.
            sender.disconnect();
            sender.close();
            sender = null;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (inPacket != null)
            inPacket = null;
        if (wifiLock != null) {
            if (wifiLock.isHeld())
                wifiLock.release();
            wifiLock = null;
        }
        if (manager != null)
            manager = null;
        // Cancelling stops further polls, but a request already in flight may still reach handler,
        // where isStop keeps it from being processed.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
