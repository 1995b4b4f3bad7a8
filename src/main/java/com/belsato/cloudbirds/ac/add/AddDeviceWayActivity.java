/*
 * Lets the user choose how to add a camera: QR scan, hotspot, smart add and wired add each open a
 * child screen, while Bluetooth provisioning runs inside this screen. Once permissions are granted
 * a BLE scan fills the device list. Picking a device connects to it, and the Next button sends the
 * SSID and password as a 70-byte frame before opening the next add screen. Device replies arrive
 * through the BleManager callback, which asks for the Wi-Fi state again and sends a finish frame
 * when the device reports the Wi-Fi link is up. Child screens return through onActivityResult,
 * which picks a handler by request code; each handler with a result bundle creates or refreshes a
 * CameraMate in the shared camera list, sets up the P2P link, posts a refresh event and finishes
 * with result 0x64. The EventBus subscription lasts from onCreate to onDestroy, and the network
 * receiver is registered only between onResume and onPause.
 */
package com.belsato.cloudbirds.ac.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ble.BleDevice;
import com.belsato.cloudbirds.ble.BleManager;
import com.belsato.cloudbirds.ui.adapter.old.AddBluetoothAdapter;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetConnectChangedReceiver;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Wifi;
import com.belsato.own.md.mate.CameraMate;
import com.p2p.P2pConfig;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.gyf.immersionbar.ImmersionBar;
import com.ixroto.add.AddDeviceActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 选择添加设备的方式（含蓝牙配网）
 */
public class AddDeviceWayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes given to startActivityForResult in onClick and matched in onActivityResult to
     * pick the handler for the returned device data.
     */
    private static final int REQ_QR_ADD = 111;
    private static final int REQ_HOTSPOT_ADD = 222;
    private static final int REQ_AI_APP = 0x14D;
    private static final int REQ_LINE_ADD = 0x1BC;
    private static final int REQ_BLUETOOTH_ADD = 0x22b;
    /**
     * Compared against the result code, not the request code: a child that returns it makes this
     * screen pass the data up as RESULT_OK and close.
     */
    private static final int RES_SHARE_ADD = 0x29a;
    /**
     * Singleton taken in onCreate; the result handlers use it to create a P2P API per did and to
     * connect with the device password.
     */
    private IpCamManager m_IpCamManager = null;
    /**
     * Matched in onRequestPermissionsResult, which starts the BLE scan only for this request.
     */
    private static final int REQUEST_BLUETOOTH_ALL = 2449;

    private TextView saoyisaoAdd, hotspotAdd, qrcodeAdd, networkAdd;
    private TitleView blTitle;

    /**
     * Created in onResume when absent and set back to null after unregistering in onPause, so each
     * resume registers a fresh pairing.
     */
    private NetConnectChangedReceiver netReceiver;
    private RecyclerView rvItem;//设备列表
    private AddBluetoothAdapter addBluetoothAdapter;
    /**
     * addBluetoothLayout holds the scan list; wifiConfigLayout is the SSID and password form shown
     * once the BLE link is up.
     */
    private RelativeLayout addBluetoothLayout, wifiConfigLayout;
    /**
     * Visible only while connecting to the chosen device; onResume reads this visibility to decide
     * whether to connect again.
     */
    private LinearLayout connectDeviceLayout;
    private EditText ssidEdit, pwdEdit;
    private Button wifiNextBtn;
    private TextView tvSearchHite;//蓝牙搜不到显示
    /**
     * Set when a list item is tapped; its address and name feed BleManager.connect and its
     * deviceId goes to the next add screen.
     */
    private BleDevice selectBluetoothDevice;
    /**
     * Static, so it holds across instances in the same process; set true whenever a scan is
     * started and read by onDestroy to stop the scan.
     */
    private static boolean allowedPermission = false;
    private GifImageView ivSearchGif;
    /**
     * Looping search animation, stopped by the scan-finished callback only when the list is still
     * empty.
     */
    private GifDrawable gifDrawable = null;
    /**
     * searchDeviceLayout shows until the first device is found, then onDeviceFound swaps it for
     * foundDeviceLayout.
     */
    private LinearLayout searchDeviceLayout;
    private LinearLayout foundDeviceLayout;
    private TextView switchWifiTv;
    /**
     * Has no case in onActivityResult; the new network is picked up because onResume calls setSSID
     * when the user returns from settings.
     */
    private static final int WIFI_SETTING_REQUEST_CODE = 2448;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_add_device);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        // Fetched before any child result can arrive, since every result handler calls into it.
        m_IpCamManager = IpCamManager.getInstance();
        // Registers onNetChange for Opera.NetChangeWifi events; the matching unregister is in
        // onDestroy.
        EventBus2.from(this).register(this);
        // Must run before the scan and the callback setup, because scan results and callback
        // branches write into the adapter, layouts and GIF created here.
        initView();
        checkBleScannerPermission();//检查蓝牙搜索权限
        setBluetoothCallBack();//设置蓝牙配网回调
    }

    /**
     * Registers one callback with the BleManager singleton that moves the UI from searching, to a
     * found list, to the Wi-Fi form, and answers device notices.
     */
    private void setBluetoothCallBack() {
        BleManager.getInstance().registerCallback(new BleManager.BleCallback() {
            @Override
            public void onDeviceFound(BleDevice device) {
                // Each found device is appended to the list, and the first one switches the screen
                // from the searching view to the found view.
                addBluetoothAdapter.addDevice(device);
                searchDeviceLayout.setVisibility(View.GONE);
                foundDeviceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataReceived(byte[] data, int state) {
                // Byte 1 picks the message kind and byte 6 holds its status; byte 6 is read only
                // for frames longer than 6 bytes, so shorter ones change nothing. Example: byte 1
                // = 0x04 with byte 6 = 0x02 means Wi-Fi connected and makes the app send the
                // finish frame.
                byte indexA = data[1];
                if (data.length > 6) {
                    byte indexB = data[6];
                    switch (indexA) {
                        // Reply to the Wi-Fi frame: status 0x00 means accepted, and any other
                        // status is only logged.
                        case 0x02://wifi设置返回信息
                            LogUtil2.logDebug("蓝牙:wifi配网返回:" + indexB);
                            if (indexB == 0x00) {
                                LogUtil2.logDebug("蓝牙:wifi配网信息发送成功");
                                // state comes from BleManager; only -1 leads to a follow-up state
                                // query, other values just log.
                                if (state == -1) {
                                    getWifiState();
                                }

                            } else {
                                LogUtil2.logDebug("蓝牙:wifi配网信息发送失败");
                            }
                            break;
                        // Notices 0x00 and 0x01 each schedule one state query, so while the device
                        // keeps answering with these the app keeps asking about 2 seconds apart.
                        case 0x04://状态通知
                            switch (indexB) {
                                case 0x00:
                                    //蓝牙初始化成功
                                    LogUtil2.logDebug("蓝牙:蓝牙初始化成功");
                                    getWifiState();
                                    break;
                                case 0x01:
                                    //蓝牙收到wifi信息正在配网
                                    LogUtil2.logDebug("蓝牙:蓝牙收到wifi信息正在配网");
                                    getWifiState();
                                    break;
                                case 0x02:
                                    //wifi连接成功
                                    LogUtil2.logDebug("蓝牙:wifi连接成功");
                                    // finishBleMsg builds and logs the frame, which is then
                                    // passed to sendData.
                                    BleManager.getInstance().sendData(finishBleMsg());
                                    break;
                                // Failure and shutdown notices only log; the screen stays on the
                                // Wi-Fi form and no retry is sent.
                                case 0x03:
                                    //wifi连接失败
                                    LogUtil2.logDebug("蓝牙:wifi连接失败");
                                    break;
                                case 0x04:
                                    //蓝牙正在关闭
                                    LogUtil2.logDebug("蓝牙:蓝牙正在关闭");
                                    break;
                                default:
                                    break;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onConnected() {
                // View changes go through runOnUiThread so the switch from the connecting view to
                // the Wi-Fi form happens on the main thread, whatever thread BleManager calls
                // from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectDeviceLayout.setVisibility(View.GONE);
                        wifiConfigLayout.setVisibility(View.VISIBLE);
                        blTitle.onData(R.string.qr_setting_code_tip);
                    }
                });
            }

            @Override
            public void onScanFinished() {
                // The hint update is posted to the main thread for the same reason as in
                // onConnected.
                runOnUiThread(this::updateSearchHint);
            }

            private void updateSearchHint() {
                // Only an empty list changes anything: the hint text is replaced and the animation
                // stops; if devices were found the screen is left as it is.
                if(!addBluetoothAdapter.haveDevice()){
                    tvSearchHite.setText(getString(R.string.bl_other_hite));
                    gifDrawable.stop();
                    return;
                }
            }
        });
    }

    /**
     * 检查蓝牙搜索权限
     */
    private void checkBleScannerPermission() {
        boolean scanFlag = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        boolean conFlag = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        boolean locationFlag = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // On API 31 and above, scanning needs BLUETOOTH_SCAN, BLUETOOTH_CONNECT and fine location.
        // Below that, only fine location is checked. The request lists only what is checked.
        boolean isRunning = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? (!conFlag || !scanFlag || !locationFlag) : !locationFlag;
        // If anything is missing, a dialog explains why before asking. Cancel only dismisses it,
        // so this call starts no scan; OK requests the same set that was checked.
        if (isRunning) {
            ConfirmDialog2 dialog2 = new ConfirmDialog2();
            dialog2.show(this, getString(R.string.host_gggg_dev_tip), getString(R.string.bluethooth_permission_hine), getString(R.string.cancel), getString(R.string.ok), view -> {
                dialog2.dismiss();
            }, view -> {
                dialog2.dismiss();
                // The answer arrives in onRequestPermissionsResult, which starts the scan only if
                // every requested permission was granted.
                ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,//高版本的加一个新的权限
                        Manifest.permission.ACCESS_FINE_LOCATION//支持定位权限
                } : new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_BLUETOOTH_ALL);
            });
        } else {
            //开启发现设备
            BleManager.getInstance().startScan(this);
            // Marks that a scan is running so onDestroy stops it.
            allowedPermission = true;
        }
    }

    private void getWifiState() {
        // View.postDelayed runs the send on the main thread 2000 ms later; each call schedules
        // exactly one query, so repeated notices lead to repeated queries.
        rvItem.postDelayed(() -> BleManager.getInstance().sendData(checkWifiStateMsg()), 2000);
    }

    /**
     * 开始添加
     */
    private void startWifiAdd() {
        // Checks run in order: empty SSID, SSID over 32 bytes, special characters in SSID, then in
        // password, then password over 32 bytes. The first failure stops the method, and only the
        // last one gives focus instead of a message.
        if (ssidEdit.length() == 0) {
            IoCtrl.showSharedDialog(this, getString(R.string.wifi_is_null));
            return;
        }
        // The frame reserves 32 bytes for the SSID, so the limit counts its bytes.
        if (ssidEdit.getText().toString().getBytes().length > 32) {
            // The limit counts bytes in Android's default UTF-8, not characters: an SSID of 11
            // Chinese characters is 33 bytes and is rejected.
            IoCtrl.showSharedDialog(this, getString(R.string.ssid_is_overflow));
            return;
        }
        // The special-character checks look at trimmed text, while the byte limits and the frame
        // use the raw text with any spaces kept.
        if (NetworkUtil2.containsSpecialChar(ssidEdit.getText().toString().trim())) {
            IoCtrl.showSharedDialog(this, getString(R.string.check_ssid_contain_spec_char));
            return;

        }
        if (NetworkUtil2.containsSpecialChar(pwdEdit.getText().toString().trim())) {
            IoCtrl.showSharedDialog(this, getString(R.string.check_pwd_contain_spec_char));
            return;
        }
        // The frame holds at most 32 password bytes.
        if (pwdEdit.getText().toString().getBytes().length > 32) {
            // An overlong password gets no message; the field only takes focus and nothing is
            // sent.
            pwdEdit.requestFocus();
            return;
        }
        //存储密码
        Prefs.put("apsave_pw_wifi" + ssidEdit.getText().toString().trim(), pwdEdit.getText().toString().trim());
        //wifi配网
        BleManager.getInstance().sendData(sendWifiMsg());
        // Before this call the password was saved under "apsave_pw_wifi" plus the trimmed SSID,
        // the key setSSID reads later, and the frame was handed to BleManager. The next screen
        // opens at once without waiting for the device's reply, passing the chosen device's
        // deviceId with fixed literal values for the other arguments.
        AddDeviceActivity.Companion.startAddDeviceActivity(this, selectBluetoothDevice.deviceId, "123", "01", AddDeviceActivity.ADD_WIFI_DEVICE_TYPE, null);
    }

    private void startWifiSetting() {
        // Opens the system Wi-Fi list so the user can join another network; the SSID field is
        // refreshed by onResume afterwards.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, WIFI_SETTING_REQUEST_CODE);
    }

    /**
     * wifi配网
     */
    private byte[] sendWifiMsg() {
        // getBytes uses the same default charset as the checks in startWifiAdd, so the 32-byte
        // limits match the bytes written here.
        byte[] sdata = ssidEdit.getText().toString().getBytes();
        byte[] pdata = pwdEdit.getText().toString().getBytes();
        // Layout: bytes 0-1 header, 2-3 command, 4-5 length field (0x46 = 70, the buffer size),
        // SSID from offset 6, password from 38. allocateDirect fills the buffer with zeros, so
        // unused SSID and password bytes go out as zero padding.
        ByteBuffer bbf = ByteBuffer.allocateDirect(70);
        bbf.put(new byte[]{0x00, 0x01});
        //指令对应两个字节
        bbf.put(new byte[]{0x00, 0x01});
        //数据区长度对应两个字节
        bbf.put(new byte[]{0x00, 0x46});
        bbf.put(sdata);
        // The password always starts at 38 whatever the SSID length. Example: SSID "home" fills
        // bytes 6-9, bytes 10-37 stay zero, and a 32-byte SSID exactly fills 6-37.
        bbf.position(38);
        // startWifiAdd lets no password longer than the 32 bytes left after offset 38 through.
        bbf.put(pdata);
        // No flip: the limit is still the capacity, so after rewinding to 0 remaining() is 70 and
        // the whole padded frame is copied out.
        bbf.position(0);
        byte[] bytes = new byte[bbf.remaining()];
        bbf.get(bytes);
        LogUtil2.logDebug("蓝牙:" + Arrays.toString(bytes));
        return bytes;
    }

    /**
     * wifi配网成功的标识字
     */
    private byte[] finishBleMsg() {
        // Six bytes: header 0x0005, command 0x0000 and length 0x0006, equal to the frame size;
        // there is no data area.
        ByteBuffer bbf = ByteBuffer.allocateDirect(6);
        bbf.put(new byte[]{0x00, 0x05});
        //指令对应两个字节
        bbf.put(new byte[]{0x00, 0x00});
        //数据区长度对应两个字节
        bbf.put(new byte[]{0x00, 0x06});
        // Same copy-out as sendWifiMsg; remaining() is the full 6 bytes.
        bbf.position(0);
        byte[] bytes = new byte[bbf.remaining()];
        bbf.get(bytes);
        LogUtil2.logDebug("蓝牙:" + Arrays.toString(bytes));
        return bytes;
    }

    /**
     * 查询wifi状态指令
     */
    private byte[] checkWifiStateMsg() {
        // Same layout as finishBleMsg; only the first two bytes differ (0x0003).
        ByteBuffer bbf = ByteBuffer.allocateDirect(6);
        bbf.put(new byte[]{0x00, 0x03});
        //指令对应两个字节
        bbf.put(new byte[]{0x00, 0x00});
        //数据区长度对应两个字节
        bbf.put(new byte[]{0x00, 0x06});
        bbf.position(0);
        byte[] bytes = new byte[bbf.remaining()];
        bbf.get(bytes);
        LogUtil2.logDebug("蓝牙:" + Arrays.toString(bytes));
        return bytes;
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so setSSID can write to the edit
     * fields directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChange(Opera.NetChangeWifi info) {
        LogUtil2.logInfo("----收到wifi网络广播");
        setSSID();
    }

    private void setSSID() {
        String SSID = getWifiSSID();
        // getWifiSSID never returns null; an empty result leaves the fields as they are.
        if (!SSID.isEmpty()) {
            ssidEdit.setText(SSID);
            // Password source, in order: a Wifi record matching the SSID, else the password saved
            // by startWifiAdd, else an empty field.
            Wifi wifi = Wifi.onListTarget(SSID);
            if (wifi == null) {
                // Reads the trimmed field text, matching the key format written in startWifiAdd.
                String pd = Prefs.get("apsave_pw_wifi" + ssidEdit.getText().toString().trim(), "");
                if (pd != null) {
                    pwdEdit.setText(pd);
                } else {
                    pwdEdit.setText("");
                }
            } else {
                pwdEdit.setText(wifi.getKey());
            }
        }
    }

    /**
     * Tries three sources in turn and returns "" rather than null when all fail, which setSSID
     * checks with isEmpty.
     */
    private String getWifiSSID() {
        String ssid = null;

        // 1. check wifiInfo.getSSID()
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            // When the connection info gives null or the platform's "<unknown ssid>" placeholder,
            // the Wi-Fi NetworkInfo's extra info is tried instead.
            ssid = wifiInfo.getSSID();
            if (ssid == null) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                ssid = info.getExtraInfo();
            } else {
                if ("<unknown ssid>".equals(ssid)) {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    ssid = info.getExtraInfo();
                }
            }


            // Step 2 runs only if steps before it gave nothing, and takes the SSID of the saved
            // configuration whose networkId matches the current connection.
            if (ssid == null || ssid.length() == 0) {
                // 2. fall back to the configured network with the same id
                int netWorkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
                if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                    for (int i = 0; i < wifiConfigurations.size(); i++) {
                        if (wifiConfigurations.get(i).networkId == netWorkId) {
                            ssid = wifiConfigurations.get(i).SSID;
                            break;
                        }
                    }
                }
            }

            // 3. strip surrounding quotes
            if (ssid != null) {
                // Removes at most one leading and one trailing quote, so a quoted "home" becomes
                // home and an unquoted name is kept as it is.
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1);
                }
                if (ssid.endsWith("\"")) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
            }
        }

        return (ssid == null ? "" : ssid);
    }

    private void initView() {

        // The whole setup is in one try block: an exception, for example GifDrawable failing to
        // load its resource, is printed and every step after the failing line is skipped.
        try {
            blTitle = findViewById(R.id.bl_title);
            blTitle.onData(R.string.action_add_host);
            blTitle.onBack((Activity) this);
            blTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            blTitle.getBackView().setImageResource(R.mipmap.add_dev_back);
            saoyisaoAdd = (TextView) findViewById(R.id.saoyisao_add);
            hotspotAdd = (TextView) findViewById(R.id.hotspot_add);
            qrcodeAdd = (TextView) findViewById(R.id.qrcode_add);
            networkAdd = (TextView) findViewById(R.id.network_add);
            rvItem = (RecyclerView) findViewById(R.id.rv_item);
            addBluetoothLayout = (RelativeLayout) findViewById(R.id.add_bluetooth_layout);
            tvSearchHite = (TextView) findViewById(R.id.text_search_hite);
            connectDeviceLayout = (LinearLayout) findViewById(R.id.connect_device_layout);
            searchDeviceLayout = (LinearLayout) findViewById(R.id.search_device_layout);
            foundDeviceLayout = (LinearLayout) findViewById(R.id.found_device_layout);
            wifiConfigLayout = (RelativeLayout) findViewById(R.id.wifi_config_layout);
            ssidEdit = (EditText) findViewById(R.id.wifi_ssid_et);
            pwdEdit = (EditText) findViewById(R.id.wifi_pwd_et);
            ivSearchGif = (GifImageView) findViewById(R.id.iv_search_gif);
            switchWifiTv = findViewById(R.id.switch_wifi_tv);
            wifiNextBtn = (Button) findViewById(R.id.wifi_next);
            saoyisaoAdd.setOnClickListener(this);
            hotspotAdd.setOnClickListener(this);
            qrcodeAdd.setOnClickListener(this);
            networkAdd.setOnClickListener(this);
            switchWifiTv.setOnClickListener(this);
            // The Next button runs the validation and sending in startWifiAdd.
            wifiNextBtn.setOnClickListener(v -> {
                startWifiAdd();
            });
            // Created here and kept in a field so the scan-finished callback can stop it.
            gifDrawable = new GifDrawable(getResources(), R.mipmap.ic_search_bluetooth);
            gifDrawable.setLoopCount(0);//0表示无限循环
            ivSearchGif.setImageDrawable(gifDrawable);
            gifDrawable.start();
            //蓝牙
            addBluetoothAdapter = new AddBluetoothAdapter();
            rvItem.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
            rvItem.setAdapter(addBluetoothAdapter);
            // Tapping a device hides the list and shows the connecting view; onConnected later
            // swaps in the Wi-Fi form.
            addBluetoothAdapter.setOnItemClick(selectBluetoothDevice -> {
                //选择蓝牙设备
                connectDeviceLayout.setVisibility(View.VISIBLE);
                addBluetoothLayout.setVisibility(View.GONE);
                // Stored before connecting because onResume and startWifiAdd read this field
                // later.
                this.selectBluetoothDevice = selectBluetoothDevice;
                // Any earlier BLE link is dropped first, so picking another device starts clean.
                BleManager.getInstance().disconnect();
                BleManager.getInstance().connect(this, selectBluetoothDevice.address, selectBluetoothDevice.name);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every option opens a child screen for a result, and onActivityResult picks the handler
        // by the request code used here.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.saoyisao_add:
                //扫一扫
                intent.setClass(AddDeviceWayActivity.this, QrCodeScannerActivity.class);
                startActivityForResult(intent, REQ_QR_ADD);
                break;
            case R.id.hotspot_add:
                //热点添加
                intent.setClass(AddDeviceWayActivity.this, AddDeviceHintActivity.class);
                // The three hint screens share AddDeviceHintActivity and are told apart by
                // "add_type": 1 hotspot, 2 smart, 3 wired.
                intent.putExtra("add_type", 1);
                startActivityForResult(intent, REQ_HOTSPOT_ADD);
                break;
            case R.id.qrcode_add:
                //智能添加
                intent.setClass(AddDeviceWayActivity.this, AddDeviceHintActivity.class);
                intent.putExtra("add_type", 2);
                startActivityForResult(intent, REQ_AI_APP);
                break;
            case R.id.network_add:
                //有线添加
                intent.setClass(AddDeviceWayActivity.this, AddDeviceHintActivity.class);
                intent.putExtra("add_type", 3);
                startActivityForResult(intent, REQ_LINE_ADD);
                break;
            case R.id.switch_wifi_tv:
                startWifiSetting();
                break;
            default:
                break;
        }
    }

    //    动态获取手机的网络变化---------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        if (netReceiver == null) {
            netReceiver = new NetConnectChangedReceiver();
        }
        // Registered on every resume for the connectivity-change action and removed in onPause, so
        // registrations stay paired.
        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, netIntentFilter);
        // Refreshes SSID and password each time the screen returns, for example after changing
        // networks in Wi-Fi settings.
        setSSID();
        // If the user left during the connecting step, the chosen device is connected again when
        // the screen returns.
        if (connectDeviceLayout.getVisibility() == View.VISIBLE) {
            BleManager.getInstance().connect(this, selectBluetoothDevice.address, selectBluetoothDevice.name);
        }

    }//---------------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            // Nulling lets onResume build a new receiver and keeps onDestroy from unregistering
            // one already removed.
            netReceiver = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the scan only if one was started, as recorded in the static flag.
        if (allowedPermission) {
            BleManager.getInstance().stopScan(this);
        }
        // Normally null here, since onPause clears it before destruction.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        // Matches the register call in onCreate.
        EventBus2.from(this).unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil2.logInfo(" 返回 AddDeviceWayActivity ：" + requestCode + "  " + resultCode + "  " + data);

        if (resultCode == Activity.RESULT_OK) {
            // A stored "line_ai_add" flag overrides the request code once and is then cleared.
            // Example: a smart add (0x14D) returning OK while the flag is set is handled as wired
            // by getReqQrAdd.
            if (Prefs.get("line_ai_add", false)) {
                Prefs.put("line_ai_add", false);
                requestCode = REQ_LINE_ADD;
                LogUtil2.logInfo("网线跳转");
            }
            switch (requestCode) {
                case REQ_QR_ADD:
                    getReqQRAdd(data);
                    break;
                case REQ_HOTSPOT_ADD:
                    //热点添加
                    getReqAPAdd(data);
                    break;
                // Smart and Bluetooth results share one handler, which also copies the cloud
                // fields.
                case REQ_AI_APP:
                case REQ_BLUETOOTH_ADD:
                    //蓝牙添加和智能添加
                    getReqAIAdd(data);
                    break;
                // The wired handler is getReqQrAdd; getReqQRAdd, a different method whose name
                // differs only in case, handles QR scans.
                case REQ_LINE_ADD:
                    //有线添加
                    getReqQrAdd(data);
                    break;
            }
        } else if (resultCode == RES_SHARE_ADD) {
            setResult(RESULT_OK, data);
            finish();
        } else if (resultCode == 100 && requestCode == 0x02) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            //中间界面关闭
            if (requestCode == REQ_BLUETOOTH_ADD) {
                finish();
            }
        }
    }

    /**
     * Wired result: with a bundle and a non-empty did it adds or refreshes the camera; in every
     * case the screen finishes.
     */
    private void getReqQrAdd(Intent data) {
        LogUtil2.logInfo("-----收到有线反馈");
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String devName = bundle.getString("dev_name");
            String did = bundle.getString("did");
            String devPwd = bundle.getString("dev_pwd");
            String type = bundle.getString("type");
            // db_id arrives as a long and is narrowed to int for CameraMate; values outside int
            // range wrap.
            int dbId = (int) bundle.getLong("db_id");
            if (!TextUtils.isEmpty(did)) {
                // Set to 1 for every non-empty did on this path, for new and known cameras alike.
                Prefs.put(did + "_switch", 1);
                CameraMate cameraMate = OWN.own().getHost(did);
                if (cameraMate == null) {
                    cameraMate = new CameraMate(dbId, devName, did, devPwd, type);
                    OWN.own().getCameras().add(cameraMate);
                    cameraMate.setPlatForm("ppcs");
                    if (null == m_IpCamManager.getP2pApi(did)) {
                        P2pConfig config = new P2pConfig();
                        config.setDeviceType(type);
                        m_IpCamManager.initP2PApi(did, config);
                    }
                    // For a new camera on this path, connect is always called.
                    m_IpCamManager.connect(did, devPwd);

                } else {
                    if (null == m_IpCamManager.getP2pApi(did)) {
                        P2pConfig config = new P2pConfig();
                        config.setDeviceType(type);
                        m_IpCamManager.initP2PApi(did, config);

                    }
                    // A known camera is reconnected only when its online field is 3, using its
                    // stored did and pw rather than the new extras.
                    if (cameraMate.online == 3) {
                        m_IpCamManager.connect(cameraMate.did, cameraMate.pw);
                    }
                }
                // Set for both new and known cameras before the list refresh is posted.
                cameraMate.isResetFlag = true;
                data.putExtra("isAp", false);
                EventBus2.from(AddDeviceWayActivity.this).post(new Opera.CameraAdapterRefresh(null));
                // Result 0x64 (100) is set only inside the did check; with no bundle or an empty
                // did the caller gets whatever result was set before.
                setResult(0x64, data);
            }
        }
        // Runs on every path, including a missing bundle.
        finish();
    }

    /**
     * Smart and Bluetooth results: like the wired path but with no empty-did check, and it also
     * copies the cloud fields onto the camera.
     */
    private void getReqAIAdd(Intent data) {
        LogUtil2.logInfo("-----收到蓝牙、智能添加反馈");
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String devName = bundle.getString("dev_name");
            String did = bundle.getString("did");
            String devPwd = bundle.getString("dev_pwd");
            String type = bundle.getString("type");
            int dbId = (int) bundle.getLong("db_id");
            // Defaults when extras are absent: remoteid "-1", shareId 0, suitState and bucketName
            // "", cloudswitch "-2".
            String remoteId = bundle.getString("remoteid", "-1");
            int shareId = bundle.getInt("shareId", 0);
            String suitState = bundle.getString("suitState", "");
            String bucketName = bundle.getString("bucketName", "");
            String cloudSwitch = bundle.getString("cloudswitch", "-2");
            CameraMate cameraMate = OWN.own().getHost(did);
            if (cameraMate == null) {
                cameraMate = new CameraMate(dbId, devName, did, devPwd, type);
                // Here the switch preference is written only for new cameras, unlike the wired
                // path.
                Prefs.put(did + "_switch", 1);
                OWN.own().getCameras().add(cameraMate);
                cameraMate.setPlatForm("ppcs");
                if (null == m_IpCamManager.getP2pApi(did)) {
                    P2pConfig config = new P2pConfig();
                    config.setDeviceType(type);
                    m_IpCamManager.initP2PApi(did, config);
                }
                m_IpCamManager.connect(did, devPwd);

            } else {
                if (null == m_IpCamManager.getP2pApi(did)) {
                    P2pConfig config = new P2pConfig();
                    config.setDeviceType(type);
                    m_IpCamManager.initP2PApi(did, config);

                }
                if (cameraMate.online == 3) {
                    m_IpCamManager.connect(cameraMate.did, cameraMate.pw);
                }
                // An id of 99999999 puts a camera in the "olddevlist" preference; once the real
                // dbId is set the list is rebuilt without it. Example: two such cameras, one
                // updated, leaves one entry in the saved JSON.
                if (cameraMate.id == 99999999) {
                    cameraMate.id = dbId;
                    String json = createOldDevListJson();
                    Log.i("CamApp", "delreaddevstr:" + json);
                    Prefs.put("olddevlist", json);
                }
            }
            cameraMate.remoteId = remoteId;
            cameraMate.cloudstatus = suitState;
            cameraMate.shareDeviceId = shareId;
            cameraMate.bucketName = bucketName;
            cameraMate.isResetFlag = true;
            // An empty string keeps the current cloudSwitch; the default "-2" sets it to -2.
            if (cloudSwitch.length() > 0) {
                cameraMate.cloudSwitch = Integer.parseInt(cloudSwitch);
            }

            data.putExtra("isAp", false);
            EventBus2.from(AddDeviceWayActivity.this).post(new Opera.CameraAdapterRefresh(null));
            setResult(0x64, data);
        }
        finish();
    }

    /**
     * Hotspot result: a new camera always gets a fresh P2P API without the getP2pApi check, and no
     * cloud fields are copied.
     */
    private void getReqAPAdd(Intent data) {
        LogUtil2.logInfo("-----收到AP反馈");
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String devName = bundle.getString("dev_name");
            String did = bundle.getString("did");
            String devPwd = bundle.getString("dev_pwd");
            String type = bundle.getString("type");
            int dbId = (int) bundle.getLong("db_id");
            CameraMate cameraMate = OWN.own().getHost(did);
            if (cameraMate == null) {
                cameraMate = new CameraMate(dbId, devName, did, devPwd, type);
                OWN.own().getCameras().add(cameraMate);
                cameraMate.isResetFlag = true;
                // Unlike the other handlers, the API is created without first asking whether one
                // exists for this did.
                P2pConfig config = new P2pConfig();
                config.setDeviceType(type);
                m_IpCamManager.initP2PApi(did, config);
                m_IpCamManager.connect(did, devPwd);
                // Switch preference is written only for new cameras.
                Prefs.put(did + "_switch", 1);
            } else {
                if (cameraMate.online == 3) {
                    m_IpCamManager.connect(cameraMate.did, cameraMate.pw);
                }
                cameraMate.isResetFlag = true;
            }
            // The platform is set after the branch, so new and known cameras both get "ppcs".
            cameraMate.setPlatForm("ppcs");

            data.putExtra("isAp", false);
            EventBus2.from(AddDeviceWayActivity.this).post(new Opera.CameraAdapterRefresh(null));
            setResult(0x64, data);
        }
        finish();
    }

    /**
     * Matches getReqAIAdd field for field; only the log text and the order of setResult and the
     * refresh post differ.
     */
    private void getReqQRAdd(Intent data) {
        LogUtil2.logInfo("-----扫一扫二维码反馈");
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String devName = bundle.getString("dev_name");
            String did = bundle.getString("did");
            String devPwd = bundle.getString("dev_pwd");
            String type = bundle.getString("type");
            int dbId = (int) bundle.getLong("db_id");
            String remoteId = bundle.getString("remoteid", "-1");
            int shareId = bundle.getInt("shareId", 0);
            String suitState = bundle.getString("suitState", "");
            String bucketName = bundle.getString("bucketName", "");
            String cloudSwitch = bundle.getString("cloudswitch", "-2");
            CameraMate cameraMate = OWN.own().getHost(did);
            if (cameraMate == null) {
                cameraMate = new CameraMate(dbId, devName, did, devPwd, type);
                Prefs.put(did + "_switch", 1);
                OWN.own().getCameras().add(cameraMate);
                cameraMate.setPlatForm("ppcs");
                if (null == m_IpCamManager.getP2pApi(did)) {
                    P2pConfig config = new P2pConfig();
                    config.setDeviceType(type);
                    m_IpCamManager.initP2PApi(did, config);
                }
                m_IpCamManager.connect(did, devPwd);

            } else {
                if (null == m_IpCamManager.getP2pApi(did)) {
                    P2pConfig config = new P2pConfig();
                    config.setDeviceType(type);
                    m_IpCamManager.initP2PApi(did, config);

                }
                if (cameraMate.online == 3) {
                    m_IpCamManager.connect(cameraMate.did, cameraMate.pw);
                }
                if (cameraMate.id == 99999999) {
                    cameraMate.id = dbId;
                    String json = createOldDevListJson();
                    Log.i("CamApp", "delreaddevstr:" + json);
                    Prefs.put("olddevlist", json);
                }
            }
            cameraMate.remoteId = remoteId;
            cameraMate.cloudstatus = suitState;
            cameraMate.shareDeviceId = shareId;
            cameraMate.bucketName = bucketName;
            cameraMate.isResetFlag = true;
            if (cloudSwitch.length() > 0) {
                cameraMate.cloudSwitch = Integer.parseInt(cloudSwitch);
            }
            data.putExtra("isAp", false);
            setResult(0x64, data);
            EventBus2.from(AddDeviceWayActivity.this).post(new Opera.CameraAdapterRefresh(null));
        }
        finish();
    }

    /**
     * Builds a JSON array of {did, pwd, name} for each camera whose id is still 99999999; returns
     * "" only if JSON building throws.
     */
    private String createOldDevListJson() {
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (CameraMate mate : OWN.own().getCameras()) {
                if (mate.id == 99999999) {
                    JSONObject object = new JSONObject();
                    object.put("did", mate.did);
                    object.put("pwd", mate.pw);
                    object.put("name", mate.name);
                    jsonArray.put(object);
                }
            }

            // With no such cameras the result is "[]", which the callers still save.
            json = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays and is ignored here.
        if (requestCode == REQUEST_BLUETOOTH_ALL && permissions.length > 0) {
            //获取蓝牙权限
            LogUtil2.logDebug("蓝牙:权限");
            // A single denial returns without scanning. Example: on API 31+ with location granted
            // but BLUETOOTH_SCAN denied, the list stays on the searching animation.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            LogUtil2.logDebug("蓝牙:权限");
            //开启发现设备
            BleManager.getInstance().startScan(this);
            allowedPermission = true;
        }
    }

}
