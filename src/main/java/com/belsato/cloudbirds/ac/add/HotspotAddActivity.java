/*
 * Guides the user onto a camera's own Wi-Fi hotspot through the system settings, then starts the
 * add-device flow with the device ID read from that hotspot's name. The "change Wi-Fi" button
 * first checks fine location permission and then opens Wi-Fi settings. When the window regains
 * focus, the current SSID is read; a hotspot name containing "HAP-" switches the screen to the
 * Next button. Next reads the SSID again and posts to the handler, which registers the camera and
 * opens AddDeviceActivity. Network-change callbacks from IpCamManager post a different message,
 * which can show a connection dialog. The static isStartConfig flag, set in onPause and cleared
 * when focus returns, gates that dialog.
 */
package com.belsato.cloudbirds.ac.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.ApConnectDialogActivity;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog3;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.NetDetectInterFace;
import com.gyf.immersionbar.ImmersionBar;
import com.ixroto.add.AddDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class HotspotAddActivity extends AppCompatActivity implements View.OnClickListener, NetDetectInterFace {
    /**
     * onActivityResult matches this code to end the screen: a RESULT_OK result and its data are
     * passed to the caller, and any other result just finishes.
     */
    private static final int REQ_ADD_DEVICE = 888;
    private TextView tvHintAll, tvHint1, tvHint2;
    private ImageView ivTip;
    private CheckBox cbChoose;
    private LinearLayout nextLayout;
    private Button btWifiChange, btNext;

    private IpCamManager ipCamManager;
    private String devid, ssidName, ssidPwd, wifissid, deviceType;
    /**
     * Static, so it is shared with any other code that reads it. It is true between onPause and
     * the next focus gain or the start of the add flow, and message 2 acts only while it is true.
     */
    public static boolean isStartConfig = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Work
     * posted from clikeNext and onNetChange therefore runs there. Message 0 means the network is
     * not a device hotspot, 1 starts the add flow for devid, and 2 may open the connection dialog.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                IoCtrl.showSharedDialog(HotspotAddActivity.this, getString(R.string.ap_wifi_tip));
            } else if (msg.what == 1) {
                // devid must already be set from the SSID before message 1 is sent. An unknown
                // device is added as an AP-mode, non-shared camera with password "123". A known
                // one only has its password reset to "123", and Device.onKey is called when it
                // differed.
                CameraMate camera = OWN.own().getHost(devid);
                if (camera == null) {
                    camera = new CameraMate(-1, "IPCamera", devid, "123", deviceType);
                    camera.isApMode = true;
                    camera.isShareDevice = false;
                    camera.power = -1;
                    camera.setPlatForm("ppcs");
                    OWN.own().getCameras().add(camera);
                } else {
                    if (!"123".equals(camera.pw)) {
                        camera.pw = "123";
                        Device.onKey(camera.id, camera.pw);
                    }
                }
                isStartConfig = false;
                // ssidName and ssidPwd come unchanged from the intent extras read in onCreate.
                AddDeviceActivity.Companion.startAddDeviceActivity(HotspotAddActivity.this, devid, "123", deviceType, ssidName, ssidPwd);
            } else if (msg.what == 2) {
                // This runs only on API 21 to 25 (LOLLIPOP up to but not including O). It also
                // needs the dialog activity not to be already started and the user to have left
                // this screen (isStartConfig).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (!ApConnectDialogActivity.isstart) {
                        if (isStartConfig) {
                            // The static type is set before the launch so the dialog activity can
                            // read it when it starts.
                            ApConnectDialogActivity.type = 0;
                            Intent intent = new Intent(HotspotAddActivity.this, ApConnectDialogActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_add);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        // All three extras may be null if the caller omitted them; they are only passed on to
        // AddDeviceActivity.
        deviceType = getIntent().getStringExtra("deviceType");
        ssidName = getIntent().getStringExtra("SSID_NAME");
        ssidPwd = getIntent().getStringExtra("SSID_PWD");
        initView();
        // A location check that fails only offers a shortcut to settings; the screen stays usable
        // either way.
        if (!isLocationEnabled()) {
            showJumpLocationDialog();
        }

        ipCamManager = IpCamManager.getInstance();
        if (ipCamManager != null) {
            // Registering makes this activity receive onNetChange; onDestroy clears it so the
            // singleton no longer holds a reference to this activity.
            ipCamManager.setM_NetDetectInterFace(this);
        }
    }

    /**
     * 检测定位是否开启
     */
    public boolean isLocationEnabled() {
        // From KitKat, location counts as on for any LOCATION_MODE other than OFF, and a missing
        // setting counts as off. On older releases it counts as on when the allowed-providers list
        // is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 提示打开位置
     */
    private void showJumpLocationDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        // Cancel only closes the dialog; OK closes it and opens the system location settings.
        dialog.show(HotspotAddActivity.this, getText(R.string.dialog_hint).toString(), getString(R.string.open_location), getText(R.string.cancel).toString(), getText(R.string.ok).toString(), (view) -> {
            dialog.dismiss();
        }, (view) -> {
            dialog.dismiss();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ipCamManager != null) {
            ipCamManager.setM_NetDetectInterFace(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, for example to Wi-Fi settings, marks that configuration may be in
        // progress so message 2 can act.
        isStartConfig = true;
    }

    /**
     * init view
     */
    private void initView() {
        TitleView title = findViewById(com.yd.saas.hw.R.id.tv_title);
        title.onData(R.string.wifi_hotspot_mode);
        title.onBack((Activity) this);
        title.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.getBackView().setImageResource(R.mipmap.add_dev_back);
        ivTip = findViewById(R.id.iv_tip);
        tvHintAll = findViewById(R.id.tv_hint_all);
        tvHint1 = findViewById(R.id.tv_hint1);
        tvHint2 = findViewById(R.id.tv_hint2);
        cbChoose = findViewById(R.id.cb_choose_host);
        btWifiChange = findViewById(R.id.bt_wifi_change);
        btNext = findViewById(R.id.bt_next);
        nextLayout = findViewById(R.id.next_layout);

        btWifiChange.setOnClickListener(this);
        btNext.setOnClickListener(this);

        // Chinese locales get the Chinese hint image. Other locales get the English image and a
        // top margin of 200 on the Next area; LayoutParams margins are in pixels.
        if (LocaleChecker.isChinese()) {
            ivTip.setImageResource(R.mipmap.ic_device_type_host_hint);
        } else {
            ivTip.setImageResource(R.mipmap.ic_device_type_host_hint_en);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextLayout.getLayoutParams();
            params.topMargin = 200;
            nextLayout.setLayoutParams(params);
        }

        // The change-Wi-Fi button follows the checkbox, so the user must tick it before opening
        // Wi-Fi settings.
        cbChoose.setOnCheckedChangeListener((buttonView, isChecked) -> btWifiChange.setEnabled(isChecked));
    }

    /**
     * 获取权限
     */
    private void onPermission() {
        ArrayList<String> permissionDescriptions = new ArrayList<>();
        ArrayList<String> permissionList = new ArrayList<>();
        // Only fine location is checked. If it is granted, the list stays empty and the flow goes
        // straight to Wi-Fi settings.
        if (addPermission(permissionList, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionDescriptions.add("need access location");
        }
        if (permissionList.size() > 0) {
            ConfirmDialog2 dialog = new ConfirmDialog2();
            dialog.show(this, getString(R.string.host_gggg_dev_tip),
                    getString(R.string.location_permission_hine),
                    getString(R.string.cancel),
                    getString(R.string.ok),
                    (view) -> {
                        dialog.dismiss();
                    }, (view) -> {
                        dialog.dismiss();
                        // Only the first missing permission is requested, with request code 2000;
                        // permissionList holds at most one entry here.
                        ActivityCompat.requestPermissions(this, new String[]{permissionList.get(0)}, 2000);
                    });
        } else {
            changeWifiNet();
        }
    }

    private boolean addPermission(ArrayList<String> permissionList, String permission) {
        // The permission is added to the list and true is returned only when it is not granted, so
        // the list ends up holding exactly what still has to be requested.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            return true;
        }
        return false;
    }

    /**
     * 打开设备热点到手机热点
     */
    private void changeWifiNet() {
        HintDialog3 dialog = HintDialog3.getInstance();
        // HintDialog3 is obtained through getInstance. Its button hides the dialog and opens the
        // system Wi-Fi list with request code 200, which onActivityResult does not match.
        dialog.show(this, getString(R.string.host_add_net_title_hint), getString(R.string.dialog_host_add_net_hint), (view) -> {
            dialog.hide();
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 200);
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.log(" 返回 HotspotAddActivity ：" + requestCode + "  " + resultCode + "  " + data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADD_DEVICE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_wifi_change:
                onPermission();
                break;
            case R.id.bt_next:
                clikeNext();
                break;
        }
    }

    private void clikeNext() {
        // The SSID is resolved in up to three steps: WifiInfo.getSSID, then NetworkInfo extra
        // info, then the saved configuration with the current network id. The later steps run only
        // when the earlier ones give null, "<unknown ssid>" or an empty string.
        WifiManager mWifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

        //获取wifi ssid
        wifissid = wifiInfo.getSSID();
        if (wifissid == null) {
            NetworkInfo mNetworkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifissid = mNetworkInfo.getExtraInfo();
        } else if (wifissid.equals("<unknown ssid>")) {
            NetworkInfo mNetworkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifissid = mNetworkInfo.getExtraInfo();
        }

        if (wifissid == null || wifissid.length() == 0) {
            int wifiId = wifiInfo.getNetworkId();
            List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
            if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                    if (wifiConfiguration.networkId == wifiId) {
                        wifissid = wifiConfiguration.SSID;
                        break;
                    }
                }
            }
        }

        // The platform wraps UTF-8 SSIDs in double quotes; "\"HAP-X\"" becomes HAP-X after both
        // strips.
        if (wifissid != null && wifissid.startsWith("\"")) {
            wifissid = wifissid.substring(1);
        }
        if (wifissid != null && wifissid.endsWith("\"")) {
            wifissid = wifissid.substring(0, wifissid.length() - 1);
        }

        // The device ID is everything after the first four characters. For example,
        // "HAP-ABCDEFGHIJKLMNOPQ" has 21 characters and gives the 17-character devid
        // "ABCDEFGHIJKLMNOPQ". A shorter name falls to message 0 and the hint dialog.
        if (wifissid != null && wifissid.contains("HAP-") && wifissid.length() >= 21) {
            // 设备热点名为 "HAP-" 加设备 ID
            devid = wifissid.substring(4);
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus returns here after Wi-Fi or location settings close, so the flag is cleared
            // and the SSID is resolved again in the same way as in clikeNext.
            isStartConfig = false;
            WifiManager mWifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

            //获取wifi ssid
            wifissid = wifiInfo.getSSID();
            Log.i("AppLog", "dbg wifiInfo:" + wifiInfo + "--");
            if (wifissid == null) {
                NetworkInfo mNetworkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifissid = mNetworkInfo.getExtraInfo();
                Log.i("AppLog", "dbg netInfo:" + mNetworkInfo + "--");
            } else {
                if (wifissid.equals("<unknown ssid>")) {
                    NetworkInfo mNetworkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    wifissid = mNetworkInfo.getExtraInfo();
                    Log.i("AppLog", "dbg netInfo:" + mNetworkInfo + "--");
                }
            }

            if (wifissid == null || wifissid.length() == 0) {
                int wifiId = wifiInfo.getNetworkId();
                List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
                if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                    for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                        if (wifiConfiguration.networkId == wifiId) {
                            wifissid = wifiConfiguration.SSID;
                            break;
                        }
                    }
                }
            }

            if (wifissid != null && wifissid.startsWith("\"")) {
                wifissid = wifissid.substring(1);
            }
            if (wifissid != null && wifissid.endsWith("\"")) {
                wifissid = wifissid.substring(0, wifissid.length() - 1);
            }

            // The two resource phrases are highlighted wherever they appear inside the full hint;
            // setSomeStr leaves the text plain if a phrase is missing.
            String message = getString(R.string.ap_connect_hint_all);
            SpannableString ss = new SpannableString(message);
            setSomeStr(this, message, R.string.ap_connect_hint_all1, R.color.cloud_state_normal_text, ss);
            setSomeStr(this, message, R.string.ap_connect_hint_all2, R.color.cloud_state_normal_text, ss);
            tvHintAll.setMovementMethod(LinkMovementMethod.getInstance());
            tvHintAll.setText(ss);
            // The default state shows the first hint. It is hidden again below only when the phone
            // is on a device hotspot.
            tvHint1.setVisibility(View.VISIBLE);

            // On a device hotspot the screen switches to its connected state: the change button is
            // hidden, Next is shown and enabled, and the second hint names the SSID.
            if (wifissid != null && wifissid.length() > 0 && wifissid.contains("HAP-") && wifissid.length() >= 21) {
                devid = wifissid.substring(4);
                tvHint1.setVisibility(View.GONE);
                btWifiChange.setVisibility(View.GONE);
                btNext.setVisibility(View.VISIBLE);
                // The first %s receives the SSID in green and the second the follow-up notice in
                // dark grey; Html.fromHtml turns the font tags into spans.
                String connect_wifi_hint = getString(R.string.ap_connect_notice_1) + " <font color=\"#2abda0\">%s</font> <font color=\"#333333\">%s</font>";
                tvHint2.setText(Html.fromHtml(String.format(connect_wifi_hint, wifissid, getString(R.string.ap_mode_connect_notice_2))));
                // Checking the box also fires its listener, which enables the now hidden change
                // button.
                cbChoose.setChecked(true);
                btNext.setEnabled(true);
            }
        }
    }

    /**
     * 设置指定区间内字符串的样式
     *
     * @param activity     上下文
     * @param textValue    完整字符串
     * @param id           要设置样式的字符串资源 id
     * @param colorId      样式颜色
     * @param ss           要设置样式的 SpannableString
     */
    private void setSomeStr(Activity activity, String textValue, int id, int colorId, SpannableString ss) {
        // Only the first occurrence is styled. For example, in "Tap Open then OK" with phrase
        // "Open", startIndex is 4 and endIndex is 8. A phrase not found gives indexOf -1 and
        // nothing is styled. An empty phrase at index 0 gives endIndex 0 and is also skipped.
        String strValue = activity.getString(id);
        int startIndex = textValue.indexOf(strValue);
        int endIndex = strValue.length() + startIndex;
        if (startIndex >= 0 && endIndex > 0) {
            // The three spans over the same range give a white background, the given text colour
            // and bold; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
            // styling.
            ss.setSpan(new BackgroundColorSpan(ContextCompat.getColor(activity, R.color.white)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, colorId)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onNetChange(int netInfo) {
        // Only netInfo 0 is handled. The SSID is resolved with the same three-step fallback and
        // quote stripping as in clikeNext.
        if (netInfo == 0) {
            WifiManager mWifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

            wifissid = wifiInfo.getSSID();
            if (wifissid == null) {
                NetworkInfo mNetworkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifissid = mNetworkInfo.getExtraInfo();
            } else {
                if (wifissid.equals("<unknown ssid>")) {
                    NetworkInfo mNetworkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    wifissid = mNetworkInfo.getExtraInfo();
                }
            }
            if (wifissid == null || wifissid.length() == 0) {
                int wifiId = wifiInfo.getNetworkId();
                List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
                if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                    for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                        if (wifiConfiguration.networkId == wifiId) {
                            wifissid = wifiConfiguration.SSID;
                            break;
                        }
                    }
                }
            }

            if (wifissid != null && wifissid.startsWith("\"")) {
                wifissid = wifissid.substring(1);
            }
            if (wifissid != null && wifissid.endsWith("\"")) {
                wifissid = wifissid.substring(0, wifissid.length() - 1);
            }
            // The camera is looked up by the ID taken from the SSID, but devid itself is not
            // changed here. A stored password other than "123" is reset and passed to Device.onKey
            // before message 2 is posted.
            if (wifissid != null && wifissid.contains("HAP-") && wifissid.length() >= 21) {
                // 只处理与当前热点对应的设备
                CameraMate camera = OWN.own().getHost(wifissid.substring(4));
                if (camera != null && !"123".equals(camera.pw)) {
                    camera.pw = "123";
                    Device.onKey(camera.id, camera.pw);
                }
                handler.sendEmptyMessage(2);
            }
        }
    }
}
