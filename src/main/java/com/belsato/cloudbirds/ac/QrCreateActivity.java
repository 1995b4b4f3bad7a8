/*
 * Shows a QR code holding WiFi credentials for a device to scan, then waits for the device's DID
 * on two paths at once. A background thread listens for UDP packets on port 8899, and a handler
 * loop queries the server every 2 s. Whichever path yields a DID first sets did and deviceType and
 * clicks Next. Next raises the isstop flag that both paths check, releases the multicast lock and
 * opens the add-device screen; onDestroy also stops both loops. A give-up dialog can instead end
 * the flow with result code 120.
 */
package com.belsato.cloudbirds.ac;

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
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog2;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.QrCodeGenerator;
import com.belsato.own.box.BrightnessUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.gyf.immersionbar.ImmersionBar;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码发送配网
 */
public class QrCreateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Payload encoded into the QR code, taken from the SSID_PWD extra; the code is drawn only when
     * this is not empty.
     */
    String ssid_pwd = "";
    /**
     * Sent as relatInfo with each DID query.
     */
    String relatInfo = "";
    /**
     * Acquired in onCreate so multicast packets reach the UDP listener; released on Next or in
     * onDestroy.
     */
    WifiManager.MulticastLock wifiLock;
    WifiManager manager;
    Bitmap qrcodeBitmap;

    private TextView tv_qr_scan_no;
    private Button btNext;
    private ImageView iv_qr;
    /**
     * DID reported by the device. It stays empty until the UDP listener or a server reply fills
     * it, and is passed to the add screen only when non-empty.
     */
    String did="";
    private String deviceType;
    /**
     * Buffer of the listener's current receive; Next sets it to null.
     */
    DatagramPacket inPacket;
    private TitleView acApConnectTitle;
    /**
     * UDP socket, created and closed on the listener thread.
     */
    private DatagramSocket sender = null;
    /**
     * Stop flag shared by the UI thread and the listener thread; volatile so the thread sees a
     * change on its next loop check.
     */
    private volatile boolean isstop = false;

    /**
     * Asks the server for the DID every 2 s. It stops when a UDP packet arrives, when a status "0"
     * reply arrives, when Next is tapped, or in onDestroy.
     */
    private Runnable getDidRunnable = new Runnable() {
        @Override
        public void run() {
            onDeviceDID();
            // Reposts itself, so polling continues until removeCallbacks drops the pending post.
            handler.postDelayed(getDidRunnable, 2000);
        }
    };
    /**
     * Handles HttpPostTask replies posted with what = 200. Status "-2" (no DID yet) and "-6" keep
     * polling. Status "0" stops polling and the UDP loop, then moves on; after a stop it is
     * ignored.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (msg.obj != null) {
                        JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                        String status = jsonObject.get("status").toString();
                        switch (status) {
                            case "-2":
                                LogUtil2.info("没有DID");
                                break;
                            case "-6":
                                LogUtil2.info("未登录(或系统错误)");
                                break;
                            case "0":
                                // Stops a second "0" reply, such as one already in flight when
                                // polling stopped, from starting the add screen twice.
                                if (isstop) {
                                    break;
                                }
                                isstop = true;
                                handler.removeCallbacks(getDidRunnable);
                                // Each entry overwrites did and deviceType, so with several
                                // entries the last one wins. With an empty array did keeps its old
                                // value and Next still runs.
                                JSONArray data = JSON.parseArray(jsonObject.get("data").toString());
                                for (int i = 0; i < data.size(); i++) {
                                    JSONObject configJson = data.getJSONObject(i);

                                    did = configJson.get("did").toString();
                                    // A DID containing MATE or ZSYAS maps to "01", one that
                                    // DeviceTypeUtil matches with no expected type maps to "09",
                                    // and any other DID maps to "01".
                                    if (did.contains("MATE") || did.contains("ZSYAS")) {
                                        deviceType = "01";
                                    } else if (DeviceTypeUtil.matchesDeviceType(did, null)) {
                                        deviceType = "09";
                                    } else {
                                        deviceType = "01";
                                    }
                                }
                                // Goes through onClick so both discovery paths share the same
                                // stop-and-continue code.
                                btNext.callOnClick();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_create);
        // Keeps the display on while the code is shown for the device to scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ssid_pwd = bundle.getString("SSID_PWD");
            relatInfo = bundle.getString("relatInfo");
            // A missing deviceType falls back to "03" until a discovered DID replaces it; with no
            // extras at all it stays null.
            deviceType = bundle.getString("deviceType", "03");
        }
        LogUtil2.info("-----ssid_pwd set:" + !TextUtils.isEmpty(ssid_pwd) + "  :" + relatInfo);
        initToolBar();
        initView();
        manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = manager.createMulticastLock("localWifi");
        // Acquired before the listener thread starts so multicast packets are not filtered out
        // from the first receive.
        wifiLock.acquire();
        setBright();

        // Listen on UDP port 8899 for the device announcing its DID
        new Thread(() -> {
            byte[] b;
            try {
                if (sender == null) {
                    LogUtil2.info("---sender is null");
                    // Created unbound so address reuse can be set before bind. The 8 s timeout
                    // makes receive throw at intervals, so the loop rechecks isstop instead of
                    // blocking forever.
                    sender = new DatagramSocket(null);
                    sender.setReuseAddress(true);
                    sender.setSoTimeout(8000);
                    sender.bind(new InetSocketAddress(8899));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If socket setup failed, sender stays null and the loop exits on its first pass.
            while (!isstop) {
                try {
                    // A fresh 1024-byte buffer each pass; longer datagrams are cut to 1024 bytes.
                    inPacket = new DatagramPacket(new byte[1024], 1024);
                    if (sender == null) {
                        break;
                    }
                    sender.receive(inPacket);
                    if (inPacket != null) {
                        b = inPacket.getData();
                        if (b.length > 0) {
                            // Any received packet stops the server polling.
                            handler.removeCallbacks(getDidRunnable);
                            // Copies only the bytes actually received, out of the 1024-byte
                            // buffer.
                            byte[] result = new byte[inPacket.getLength()];
                            System.arraycopy(b, 0, result, 0, inPacket.getLength());
                            LogUtil2.info("----二维码QrCreate页面接收到udp原始数据：" + new String(result, StandardCharsets.UTF_8));
                            // The packet is read as an 11-byte start flag, the DID from byte 12 up
                            // to 12 bytes before the end, and an 11-byte end flag. For a 40-byte
                            // packet the start flag is bytes 0–10, the DID bytes 12–27 and the end
                            // flag bytes 29–39. A packet under 24 bytes makes these ranges throw,
                            // and the catch below logs it before listening again.
                            String startflag = new String(Arrays.copyOfRange(result, 0, 11)).trim();
                            String endflag = new String(Arrays.copyOfRange(result, inPacket.getLength() - 11, inPacket.getLength())).trim();
                            did = new String(Arrays.copyOfRange(result, 12, inPacket.getLength() - 12)).trim();
                            // Same DID-to-type mapping as the server reply path.
                            if (did.contains("MATE") || did.contains("ZSYAS")) {
                                deviceType = "01";
                            } else if (DeviceTypeUtil.matchesDeviceType(did, null)) {
                                deviceType = "09";
                            } else {
                                deviceType = "01";
                            }
                            LogUtil2.info("----二维码页面startflag:" + startflag + ",endflag:" + endflag + ",did:" + did);
                            // Next is clicked on the UI thread, and only if nothing stopped the
                            // flow in the meantime, e.g. a server "0" reply handled first.
                            handler.post(() -> {
                                if (!isstop) {
                                    btNext.callOnClick();
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Receive timeouts also land here, so every 8 s without a packet the loop logs
                    // and checks isstop again.
                    System.out.println("线程出错 " + e);
                }
            }
            // Closed only after the loop exits, on the same thread that opened and used it.
            if (sender != null) {
                sender.close();
            }
        }).start();


        // First query after 100 ms, then every 2 s through the runnable.
        if (handler != null) {
            handler.postDelayed(getDidRunnable, 100);
        }
    }

    private void initToolBar() {
        acApConnectTitle = (TitleView) this.findViewById(R.id.acQrCreateTitle);
        acApConnectTitle.onData(R.string.qr_scan_sxj_title);
        acApConnectTitle.onBack((Activity) this);
        acApConnectTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        acApConnectTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

    }

    private void initView() {
        tv_qr_scan_no = findViewById(R.id.tv_qr_no);
        btNext = findViewById(R.id.bt_qr_next);
        iv_qr = findViewById(R.id.iv_qrs);
        // Underlines the cannot-scan text so it reads as a link.
        tv_qr_scan_no.setText(Html.fromHtml("<u>" + getString(R.string.qr_scan_no) + "</u>"));
        iv_qr.setOnClickListener(this);
        btNext.setOnClickListener(this);
        tv_qr_scan_no.setOnClickListener(this);

        // The 200 dp QR bitmap is built off the UI thread and set on the ImageView through
        // runOnUiThread; with no payload nothing is drawn.
        if (!TextUtils.isEmpty(ssid_pwd)) {
            new Thread(() -> {
                qrcodeBitmap = QrCodeGenerator.createQrCode(ssid_pwd, BGAQRCodeUtil.dp2px(this, 200), Color.BLACK);
                if (qrcodeBitmap != null) {
                    runOnUiThread(() -> iv_qr.setImageBitmap(qrcodeBitmap));
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_qrs:
                LogUtil2.info("---点击放大");
                // Opens an enlarged view of the code and passes its screen position and size; the
                // zero transition drops the default animation.
                intent = new Intent(this, QrCheckAC.class);
                int[] location = new int[2];
                iv_qr.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("SSID_PWD", ssid_pwd);
                intent.putExtra("width", iv_qr.getWidth());
                intent.putExtra("height", iv_qr.getHeight());
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_qr_no:
                LogUtil2.debug("---设备类型:"+deviceType);
                // DeviceTypeUtil compares the current did with deviceType. A match shows a
                // one-button hint. Otherwise a confirm dialog appears: its first button only
                // dismisses, so waiting goes on, and its second ends this screen with result code
                // 120.
                if (DeviceTypeUtil.matchesDeviceType(did, deviceType)) {
                    HintDialog2 hintDialog = HintDialog2.getInstance();
                    hintDialog.show(this, getString(R.string.qr_scan_no), getString(R.string.qr_no_scan_ba), v1 -> hintDialog.dismiss());
                } else {
                    ConfirmDialog confirmDialog = ConfirmDialog.getInstance();
                    confirmDialog.show(this, getString(R.string.qr_scan_no), getString(R.string.qr_scan_no_content2), "", "", v1 -> {
                        LogUtil2.debug("----再試一次");
                        confirmDialog.dismiss();
                    }, v1 -> {
                        confirmDialog.dismiss();
                        setResult(120);
                        finish();
                    });
                }

                break;
            case R.id.bt_qr_next:
                // Stops both discovery paths before leaving. Polling stops at once, and the
                // listener thread exits at its next isstop check, within one 8 s timeout.
                isstop = true;
                handler.removeCallbacks(getDidRunnable);
                if (inPacket != null) {
                    inPacket = null;
                }
                // Released only if still held, then nulled, so onDestroy skips it afterwards.
                if (wifiLock != null) {
                    if (wifiLock.isHeld()) {
                        wifiLock.release();
                    }
                    wifiLock = null;
                }
                if (manager != null) {
                    manager = null;
                }
                // Posts Opera.Finish on the default EventBus before the add screen opens.
                EventBus.getDefault().post(new Opera.Finish());
                intent = new Intent(this, com.ixroto.add.AddDeviceActivity.class);
                Bundle bunle = new Bundle();
                bunle.putString("pwd", "123");
                bunle.putInt("addType", com.ixroto.add.AddDeviceActivity.ADD_WIFI_DEVICE_TYPE);
                // The type from whichever discovery path ran last, or the intent value if none
                // ran.
                bunle.putString("type", deviceType);
                if (!TextUtils.isEmpty(did)) {
                    bunle.putString("did", did);
                }
                intent.putExtras(bunle);
                // Request code 3 is handled in onActivityResult.
                startActivityForResult(intent, 3);

                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result under request 2 is also passed up with its data and closes this screen.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        // Request 3 is the add screen's (AddDeviceActivity) result. An OK result is passed up with its data
        // and closes this screen.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving without tapping Next: stops the listener loop and the polling. The lock
        // is released here only if Next has not already done so.
        isstop = true;
        if (handler != null) {
            handler.removeCallbacks(getDidRunnable);
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil2.info("-----onPause");
    }

    private void setBright() {
        int light = BrightnessUtil.getBrightness(this);
        LogUtil2.info("----亮度值：" + light);
        // A brightness at or below 220 is raised to 230, so 150 becomes 230 while 225 is left as
        // it is.
        if (light <= 220) {
            BrightnessUtil.setBrightness(this, 230);
        }
    }

    @SuppressWarnings("unchecked")
    private void onDeviceDID() {// Query the server for the device DID
        // Empty when no token is stored; sent as tk along with relatInfo and the platform.
        String token = Prefs.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("relatInfo", relatInfo);
        params.put("tk", token);
        params.put("platform", "ANDROID");
        Map<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("url", Power.Url.API_DEVICE_DID);
        // A new task starts on every poll whether or not the previous reply has arrived, and each
        // reply is handled as message 200.
        new HttpPostTask(handler, 200).execute(httpHeaders, params);
    }

}
