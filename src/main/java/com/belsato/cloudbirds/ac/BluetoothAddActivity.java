/*
 * Runs the camera's Bluetooth setup as a chain of BleManager callbacks. onCreate builds the views,
 * asks for scan permissions and registers one callback, and found devices go into the list
 * adapter. Tapping a device connects to it, and onConnected then shows the WiFi form. The next
 * button sends a 70-byte WiFi frame. Replies then drive polling: a 6-byte status query is sent 2 s
 * after each reply until the camera reports status 0x02. The chosen device and the SSID and
 * password fields are the state shared across these steps.
 */
package com.belsato.cloudbirds.ac;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ble.BleDevice;
import com.belsato.cloudbirds.ble.BleManager;
import com.belsato.cloudbirds.ui.adapter.old.AddBluetoothAdapter;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.md.db.Wifi;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Adds a camera over Bluetooth in four stages: scan and list devices, connect to one, send it the
 * phone's current WiFi SSID and password, then poll its status and continue to
 * WifiConfigSetActivity once it reports the WiFi as connected.
 */
public class BluetoothAddActivity extends AppCompatActivity {
    private TitleView blTitle;
    private RecyclerView listItem;
    private AppCompatImageView imageView;
    private TextView textHite;
    /**
     * These layouts are the pages of the flow. The code moves between them only by setting their
     * visibility, so each handler hides the page it leaves and shows the next one.
     */
    private RelativeLayout addBluetoothLayout,noDeviceLayout,wifiConfigLayout;
    private LinearLayout connectDeviceLayout;
    private Button reScannerBtn,wifiNextBtn;
    private TextView switchWifiTv;
    private EditText ssidEdit,pwdEdit;
    private AddBluetoothAdapter addBluetoothAdapter;
    /**
     * Both request codes are kept apart from the literal 3 used for WifiConfigSetActivity in
     * onActivityResult.
     */
    private static final int REQUEST_BLUETOOTH_ALL = 2449;
    private final static int WIFI_SETTING_REQUEST_CODE = 2448;
    /**
     * Null until a list item is tapped. The tap handler sets it, and startWifiAdd reads its
     * deviceId.
     */
    private BleDevice selectBluetoothDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_add);
        // Must come first, because the permission check may start a scan and the callback writes
        // to addBluetoothAdapter and the layouts created here.
        initView();
        checkBleScannerPermission();
        setBluetoothCallBack();
    }

    private void setBluetoothCallBack(){
        BleManager.getInstance().registerCallback(new BleManager.BleCallback() {
            @Override
            public void onDeviceFound(BleDevice bluetoothBean) {
                addBluetoothAdapter.addDevice(bluetoothBean);
            }

            @Override
            public void onDataReceived(byte[] data, int state) {
                // Replies are read with the layout of the frames built below: byte 1 is the low
                // byte of the message type, and byte 6 is the first byte after the six-byte
                // header, used as the status. Replies of six bytes or fewer go no further than
                // reading the type.
                byte type=  data[1];
                if(data.length>6){
                    byte stateData=data[6];
                    switch (type){
                        // Only status 0x00 starts the status polling. Any other value is just
                        // logged, and the user stays on the WiFi form.
                        case 0x02:
                            LogUtil2.logDebug( "蓝牙:wifi配网返回:" + stateData);
                             if(stateData==0x00){
                                 LogUtil2.logDebug( "蓝牙:wifi配网信息发送成功");
                                 getWifiState();
                             }else {
                                 LogUtil2.logDebug( "蓝牙:wifi配网信息发送失败");
                             }
                            break;
                        // The status report keeps the polling alive. States 0x00 and 0x01 each
                        // schedule one more query 2000 ms later, so a camera that answers 0x01
                        // three times is queried three more times. States 0x03 and 0x04, and
                        // unknown values, end the polling, and the user sees nothing.
                        case 0x04:
                            switch (stateData){
                                case 0x00:
                                    LogUtil2.logDebug( "蓝牙:蓝牙初始化成功");
                                    getWifiState();
                                    break;
                                case 0x01:
                                    LogUtil2.logDebug( "蓝牙:蓝牙收到wifi信息正在配网");
                                    getWifiState();
                                    break;

                                // Only this state moves the flow on to WifiConfigSetActivity.
                                case 0x02:
                                    LogUtil2.logDebug( "蓝牙:wifi连接成功");
                                    // Sends the type 0x05 frame first and then moves to the next
                                    // screen. startWifiAdd can still stop on one of its dialogs
                                    // after this frame is sent.
                                    BleManager.getInstance().sendData(finishBleMsg());
                                    startWifiAdd();
                                    break;
                                case 0x03:
                                    LogUtil2.logDebug( "蓝牙:wifi连接失败");
                                    break;
                                case 0x04:
                                    LogUtil2.logDebug( "蓝牙:蓝牙正在关闭");
                                    break;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onConnected() {
                // This callback and onScanFinished() touch views, so they hop to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectDeviceLayout.setVisibility(View.GONE);
                        wifiConfigLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onScanFinished() {
                runOnUiThread(this::showNoDeviceIfEmpty);
            }

            // Runs when a scan ends. It switches to the no-device page only if the adapter holds
            // no device, so any list that was found stays visible.
            private void showNoDeviceIfEmpty(){
                if(!addBluetoothAdapter.haveDevice()){
                    addBluetoothLayout.setVisibility(View.GONE);
                    noDeviceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void startWifiAdd(){
        // ssidEdit.length() counts characters, not encoded bytes. The 32 limit here is therefore
        // on characters, while sendWifiMsg reserves 32 bytes for the SSID.
        if(ssidEdit.length()==0){
            IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.wifi_is_null));
            return;
        }else if(ssidEdit.length()>32){
            IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.ssid_is_overflow));
            return;
        }else if(NetworkUtil2.containsSpecialChar(ssidEdit.getText().toString().trim())){
            IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.check_ssid_contain_spec_char));
            return;
        }
        if(NetworkUtil2.containsSpecialChar(pwdEdit.getText().toString().trim())){
            IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.check_pwd_contain_spec_char));
            return;
        }
        Intent intent = new Intent(BluetoothAddActivity.this,WifiConfigSetActivity.class);
        Bundle bundle = new Bundle();
        // Only the untrimmed password goes under this key. The SSID itself is not put in the
        // bundle, and deviceType is always "01".
        bundle.putString("SSID_PWD", pwdEdit.getText().toString());
        bundle.putString("deviceType", "01");
        bundle.putString("did", selectBluetoothDevice.deviceId);
        intent.putExtras(bundle);
        // Request code 3 is the one onActivityResult matches to pass a successful result up.
        startActivityForResult(intent, 3);
    }

    private void getWifiState(){
        // The list view serves only as a handler here. The query runs on the UI thread 2000 ms
        // later, and each call schedules exactly one query.
        listItem.postDelayed(()->{
            BleManager.getInstance().sendData(checkWifiStateMsg());
        },2000);
    }

    /**
     * The result of the settings screen is not checked. Instead, onResume refreshes the SSID and
     * password when the user comes back.
     */
    private void startWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, WIFI_SETTING_REQUEST_CODE);
    }

    private void checkBleScannerPermission(){
        int haveScan = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_SCAN);
        boolean have_scan=false,have_connect=false,have_location=false;
        // Below Android 12, the two Bluetooth runtime permissions do not exist, so they count as
        // held. Location is checked on every version, so on Android 11 with location granted the
        // scan starts at once.
        if(haveScan== PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            have_scan=true;
        }
        if(ActivityCompat.checkSelfPermission( this,
                Manifest.permission.BLUETOOTH_CONNECT)== PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            have_connect=true;
        }
        if(ActivityCompat.checkSelfPermission( this,
                ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED){ //说明有定位权限;
            have_location=true;
        }
        // One missing permission re-requests all that apply to this Android version. Bluetooth is started only when all are
        // held, either here or in onRequestPermissionsResult.
        if(!have_scan||!have_connect||!have_location){
            LogUtil2.logDebug( "来到这里:haveScan"+have_scan+",haveConnect:"+have_connect);
            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    ACCESS_FINE_LOCATION}
                    : new String[] {ACCESS_FINE_LOCATION}, REQUEST_BLUETOOTH_ALL);
        }else {
            BleManager.getInstance().startScan(BluetoothAddActivity.this);
        }
    }

    private void initView(){
        blTitle=(TitleView)findViewById(R.id.blTitle);
        blTitle.onData(R.string.add_camera);
        blTitle.onBack(this);
        blTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        blTitle.getBackView().setImageResource(R.mipmap.add_dev_back);
        listItem=(RecyclerView)findViewById(R.id.list_item);
        imageView =(AppCompatImageView)findViewById(R.id.compatimge);
        textHite=(TextView)findViewById(R.id.text_hite);
        addBluetoothLayout=(RelativeLayout) findViewById(R.id.add_bluetooth_layout);
        connectDeviceLayout =(LinearLayout) findViewById(R.id.connect_device_layout);
        noDeviceLayout =(RelativeLayout) findViewById(R.id.no_device_layout);
        wifiConfigLayout=(RelativeLayout) findViewById(R.id.wifi_config_layout);
        reScannerBtn=(Button) findViewById(R.id.re_scanner_btn);
        wifiNextBtn=(Button)findViewById(R.id.wifi_next);
        wifiNextBtn.setOnClickListener(v -> {
            // startWifiAdd runs only once the camera has joined the WiFi sent here, so its checks
            // of the SSID and password are made here too, before sending.
            if(ssidEdit.length()==0){
                IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.wifi_is_null));
                return;
            }else if(NetworkUtil2.containsSpecialChar(ssidEdit.getText().toString().trim())){
                IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.check_ssid_contain_spec_char));
                return;
            }
            if(NetworkUtil2.containsSpecialChar(pwdEdit.getText().toString().trim())){
                IoCtrl.showSharedDialog(BluetoothAddActivity.this, getString(R.string.check_pwd_contain_spec_char));
                return;
            }
            // The frame holds at most 32 password bytes.
            if(pwdEdit.getText().toString().getBytes().length>32){
                pwdEdit.requestFocus();
                return;
            }
            // This frame does not check SSID length. The reply to it arrives later in
            // onDataReceived as type 0x02.
            BleManager.getInstance().sendData(sendWifiMsg());
        });
        ssidEdit=(EditText) findViewById(R.id.wifi_ssid_et);
        // The SSID cannot be typed in. setSSID fills it, and the user changes it by switching
        // networks through switchWifiTv.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ssidEdit.setFocusable(false);
        }
        ssidEdit.setFocusableInTouchMode(false);
        pwdEdit=(EditText) findViewById(R.id.wifi_pwd_et);
        switchWifiTv=(TextView)findViewById(R.id.switch_wifi_tv);
        switchWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWifiSetting();
            }
        });
        reScannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the no-device page to the scanning page before the new scan, so
                // newly found devices are visible as they arrive.
                noDeviceLayout.setVisibility(View.GONE);
                addBluetoothLayout.setVisibility(View.VISIBLE);
                BleManager.getInstance().startScan(BluetoothAddActivity.this);
            }
        });


        addBluetoothAdapter =new AddBluetoothAdapter();
        listItem.setLayoutManager(new LinearLayoutManager(this));
        listItem.setAdapter(addBluetoothAdapter);
        // Switches to the connecting page and keeps the chosen device. Its deviceId becomes "did"
        // in startWifiAdd.
        addBluetoothAdapter.setOnItemClick((bleDevice)->{
            connectDeviceLayout.setVisibility(View.VISIBLE);
            addBluetoothLayout.setVisibility(View.GONE);
            selectBluetoothDevice=bleDevice;
            // Any earlier connection is dropped before the tapped device is connected, so a second
            // tap replaces the first device.
            BleManager.getInstance().disconnect();
            BleManager.getInstance().connect(BluetoothAddActivity.this,bleDevice.address,bleDevice.name);
        });
    }

    private void setSSID(){
        // The password comes from the record that Wifi.onListTarget returns for this SSID. When it
        // returns null, the field is cleared, so a password typed for another network is not kept.
        String ssid=getWifiSSID();
        if(ssid!=null){
            ssidEdit.setText(ssid);
            Wifi wifi= Wifi.onListTarget(ssid);
            if(wifi==null){
                pwdEdit.setText("");
            }else{
                pwdEdit.setText(wifi.getKey());
            }
        }
    }

    /**
     * 获取WiFi SSID
     */
    private String getWifiSSID() {
        // Tries three sources in order. First WifiInfo.getSSID(), which reports a quoted name or
        // "<unknown ssid>" when the name is hidden. Then the WiFi NetworkInfo extra info. Then the
        // configured network whose networkId matches the current connection. The result is
        // unquoted and is "" rather than null when every source fails.
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = null;
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            if (ssid == null) {
                ConnectivityManager mConnectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                ssid = info.getExtraInfo();
            }else if ("<unknown ssid>".equals(ssid)) {
                ConnectivityManager mConnectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                ssid = info.getExtraInfo();
            }
            if (ssid == null || ssid.length() == 0) {
                // Reached when the earlier sources give null or an empty name. The connection's
                // networkId is matched against the configured networks, and the first match
                // supplies the SSID.
                int networkId = wifiInfo.getNetworkId();

                List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();

                if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                    for (int i = 0; i < wifiConfigurations.size(); i++) {
                        WifiConfiguration wifiConfiguration = wifiConfigurations.get(i);
                        if (wifiConfiguration.networkId == networkId) {
                            ssid = wifiConfiguration.SSID;
                            break;
                        }
                    }
                }
            }
            if (ssid != null) {
                // Strips at most one quote from each end, so "\"Home\"" becomes Home. A name
                // without quotes passes through unchanged.
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1);
                }
                if (ssid.endsWith("\"")) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
            }
        }
        if (ssid == null) {
            ssid = "";
        }
        return ssid;
    }

    //发送wifi信息帧
    private byte[] sendWifiMsg(){
        byte[] ssid=  ssidEdit.getText().toString().getBytes();
        byte[] psd=pwdEdit.getText().toString().getBytes();
        // Frame layout, 70 bytes: bytes 0-1 hold the type 0x0001, bytes 2-3 hold 0x0001, bytes 4-5
        // hold the length 0x0046, bytes 6-37 are the SSID slot and bytes 38-69 the password slot.
        // A new ByteBuffer starts zero-filled, so unused bytes of each slot stay zero.
        ByteBuffer b = ByteBuffer.allocateDirect(70);
        b.put(new byte[]{0x0, 0x01});
        b.put(new byte[]{0x0, 0x01});
        b.put(new byte[]{0x0, 0x46});  //消息长度目前是70
        b.put(ssid);
        // Jumps to the password slot whatever the SSID length. With SSID "Home", bytes 6-9 hold
        // the name, 10-37 stay zero, and the password starts at byte 38.
        b.position(38);
        b.put(psd);
        // Rewinding to 0 without a flip leaves the limit at 70, so the whole frame is copied out,
        // zero padding included.
        b.position(0);
        byte[] info = new byte[b.remaining()];
        b.get(info);
        LogUtil2.logDebug("蓝牙:"+Arrays.toString(info));
        return info;
    }

    //查询蓝牙配网状态
    private byte[] checkWifiStateMsg(){
        // A bare six-byte header with type 0x0003 and the length 6. The camera's status reply is
        // handled as type 0x04 in onDataReceived.
        ByteBuffer b = ByteBuffer.allocateDirect(6);
        b.put(new byte[]{0x0, 0x03});
        b.put(new byte[]{0x0, 0x00});
        b.put(new byte[]{0x0, 0x06});  //消息长度目前是6
        b.position(0);
        byte[] info = new byte[b.remaining()];
        b.get(info);
        LogUtil2.logDebug("蓝牙:"+Arrays.toString(info));
        return info;
    }

    //发送完成配网蓝牙完毕
    private byte[] finishBleMsg(){
        // Same six-byte header shape with type 0x0005. It is sent once status 0x02 arrives.
        ByteBuffer b = ByteBuffer.allocateDirect(6);
        b.put(new byte[]{0x0, 0x05});
        b.put(new byte[]{0x0, 0x00});
        b.put(new byte[]{0x0, 0x06});  //消息长度目前是6
        b.position(0);
        byte[] info = new byte[b.remaining()];
        b.get(info);
        LogUtil2.logDebug("蓝牙:"+Arrays.toString(info));
        return info;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BLUETOOTH_ALL) {
            // An empty permissions array, as when the request is interrupted, does nothing. If any
            // single result is denied, the method returns without a message and without a scan, so
            // the list stays empty.
            if (permissions.length > 0) {
                LogUtil2.logDebug("蓝牙:权限");
                for (int r:grantResults){
                    if(r!=PackageManager.PERMISSION_GRANTED){
                        //权限被拒绝
                        return;
                    }
                }
                LogUtil2.logDebug("蓝牙:权限");
                // Every requested permission was granted, so the scan that
                // checkBleScannerPermission held back starts now.
                BleManager.getInstance().startScan(BluetoothAddActivity.this);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any scan this screen started, before the activity is torn down.
        BleManager.getInstance().stopScan(BluetoothAddActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and after returning from system WiFi settings, so the form always
        // shows the network the phone is on now.
        setSSID();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from WifiConfigSetActivity is passed up and
        // closes this screen. Otherwise the user stays here.
        if(requestCode==3){
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK,data);
                finish();
            }
        }

    }
}
