/*
 * Guides the user onto a device's own Wi-Fi hotspot and then hands that device to an add-device
 * screen. The current SSID is resolved in three places: when the window regains focus, when the
 * config button is clicked, and when the network-change callback reports state 0. Each uses the
 * same fallback chain (WifiInfo, then the Wi-Fi NetworkInfo extra info, then the configured
 * network with the same network id), then strips surrounding quotes. An SSID containing "HAP-" and
 * at least 21 characters long counts as a device hotspot, and its text from index 4 becomes devid.
 * A click posts to handler, which either shows a warning or prepares the camera with the fixed key
 * and starts the add screen for a result that is passed back. Connection and command callbacks
 * from the shared camera manager update the matching CameraMate, and command replies are decoded
 * on the main thread in cmdhandler.
 */
package com.belsato.cloudbirds.ac;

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
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog3;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.NetDetectInterFace;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the camera manager's connection and network-change
 * listener. Only the network-change side is registered here, in onCreate.
 */
public class ApConncetActivity1 extends AppCompatActivity implements View.OnClickListener, IpCamInterFace, NetDetectInterFace {

    private ProgressDialogMesg dialogMesg;
    /**
     * Last resolved SSID, shared and overwritten by onWindowFocusChanged, onClick and onNetChange;
     * may be null when every fallback fails.
     */
    private String wifissid;
    private String SSID_NAME;
    private String SSID_PWD;
    private String deviceType;
    /**
     * Device id cut from a hotspot SSID. The handler, onConnect and cmdhandler compare against it
     * to single out the hotspot camera.
     */
    private String devid;
    private CheckBox checkBox;
    private Button start_wifi_config;
    private LinearLayout qie_next_ll;
    /**
     * Static, so it outlives this instance. It is set true in onPause and false on focus gain and
     * before the add screen starts. Message 2 in handler only opens the dialog activity while it
     * is true, that is, while this screen has been left.
     */
    public static boolean isStartConfig = false;

    private Button start_wifi_change;
    private TextView tv_ap_hint_all;
    private TextView tx_tip0;
    private TextView tx_tip;

    /**
     * Shared manager instance; this activity is set as its net-detect listener in onCreate and
     * removed in onDestroy so no callback reaches a destroyed activity.
     */
    private IpCamManager m_IpCamManager = null;
    /**
     * onPermission does nothing at all while this is true.
     */
    private boolean hasRequestPermission = false;

    private TitleView acApConnectTitle;
    private ImageView iv_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_connect1);
        // Keeps the display awake while this screen is in front, since the user may wait here
        // while switching networks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        // Missing extras leave these fields null. deviceType is forwarded to the add screen and
        // can be rewritten by cmdhandler from a device reply.
        deviceType = getIntent().getStringExtra("deviceType");
        SSID_NAME = getIntent().getStringExtra("SSID_NAME");
        // The password is read under the key "SSID_PWDT", not "SSID_PWD". It is passed on as
        // "wifiPwd" to the add screen (AddDeviceActivity).
        SSID_PWD = getIntent().getStringExtra("SSID_PWDT");
        initToolBar();
        start_wifi_config = findViewById(R.id.start_wifi_config);
        start_wifi_change = findViewById(R.id.start_wifi_change);
        qie_next_ll = findViewById(R.id.qie_next_ll);
        checkBox = findViewById(R.id.cb_choose_host);
        start_wifi_config.setOnClickListener(this);
        start_wifi_change.setOnClickListener(this);
        iv_tip = findViewById(R.id.iv_tip);
        tx_tip0 = findViewById(R.id.tx_tip0);
        tv_ap_hint_all = findViewById(R.id.tv_ap_hint_all);
        // Outside Chinese locales an English hint image is used and the button row gets a 200 px
        // top margin. The cast requires the row's parent to be a RelativeLayout.
        if (LocaleChecker.isChinese()) {
            iv_tip.setImageResource(R.mipmap.ic_device_type_host_hint);
        } else {
            iv_tip.setImageResource(R.mipmap.ic_device_type_host_hint_en);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qie_next_ll.getLayoutParams();
            layoutParams.topMargin = 200;
            qie_next_ll.setLayoutParams(layoutParams);
        }
        // The config button is usable only while the checkbox is ticked; a detected hotspot ticks
        // it and enables the button directly.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            start_wifi_config.setEnabled(isChecked);
        });
        m_IpCamManager = IpCamManager.getInstance();
        // Registering here is what makes onNetChange fire for this screen.
        if (m_IpCamManager != null)
            m_IpCamManager.setM_NetDetectInterFace(this);
        tx_tip = findViewById(R.id.tx_tip);
        // When location services are off the platform can report the SSID as "<unknown ssid>",
        // which the hotspot detection below depends on.
        if (!isLocationEnabled()) {
            showJumpLocationDialog();
        }
    }

    /**
     * Cancel only closes the dialog; OK also opens the system location settings. No result is
     * awaited, and the SSID is re-read through onWindowFocusChanged when the user comes back.
     */
    private void showJumpLocationDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2();
        confirmDialog.show(this, getText(R.string.dialog_hint).toString(),
                getString(R.string.open_location), getText(R.string.cancel).toString(),
                getText(R.string.ok).toString(), v -> {
                    confirmDialog.dismiss();
                }, v -> {
                    confirmDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                });
    }

    /**
     * On API 19 and later a missing LOCATION_MODE setting is treated as disabled. Older versions
     * count location as on when the allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return android.provider.Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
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
     * Sets the title text, a back action bound to this activity, a bold title and the back icon.
     */
    private void initToolBar() {
        acApConnectTitle = findViewById(R.id.acApConnectTitle);
        acApConnectTitle.onData(R.string.wifi_hotspot_mode);
        acApConnectTitle.onBack((Activity) this);
        acApConnectTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        acApConnectTitle.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    /**
     * Only fine location is checked. If it is missing, a request with code 2000 is made for that
     * one permission; if it is granted, the Wi-Fi hint dialog is shown straight away.
     */
    private void onPermission() {
        if (!hasRequestPermission) {
            ArrayList<String> arrayList = new ArrayList<>();
            ArrayList<String> listPermissionsNeeded = new ArrayList<String>();
            if (addPermission(listPermissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
                arrayList.add("need access location");
            }
            if (listPermissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(this, new String[]{listPermissionsNeeded.get(0)}, 2000);
            } else {
                changeWifiNet();
            }
        }
    }

    /**
     * Appends the permission and returns true only when it is not yet granted, so the caller's
     * list holds just what still has to be requested.
     */
    private boolean addPermission(ArrayList<String> listPermissionsNeeded, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permission);
            return true;
        }
        return false;
    }

    /**
     * The dialog's button hides it and opens the system Wi-Fi settings, where the user is expected
     * to join the device hotspot.
     */
    private void changeWifiNet() {
        HintDialog3 hintDialog = HintDialog3.getInstance();
        hintDialog.show(this, getString(R.string.host_add_net_title_hint), getString(R.string.dialog_host_add_net_hint), view -> {
            hintDialog.hide();
            startSettingSystem();
        }, false);
    }

    /**
     * onActivityResult handles only codes 2 and 3, so coming back from Wi-Fi settings changes
     * nothing there; the new SSID is picked up in onWindowFocusChanged instead.
     */
    private final int RESULT_WIFI = 200;

    private void startSettingSystem() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, RESULT_WIFI);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after every dialog and after the system settings close, which makes this
        // the main place where a newly joined hotspot is noticed.
        if (hasFocus) {
            // Clearing the flag means the handler's message 2 no longer opens the dialog activity
            // once this screen is in front again.
            isStartConfig = false;
            final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifissid = wifiInfo.getSSID();
            Log.i("CloudCam", "kim wifiInfo:" + wifiInfo + "--");
            // A null SSID or the "<unknown ssid>" placeholder falls back to the extra info of the
            // Wi-Fi NetworkInfo.
            if (wifissid == null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifissid = netInfo.getExtraInfo();
                Log.i("CloudCam", "kim netInfo:" + netInfo + "--");
            } else if (wifissid.equals("<unknown ssid>")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifissid = netInfo.getExtraInfo();
                Log.i("CloudCam", "kim netInfo:" + netInfo + "--");
            }
            // Last fallback: the configured network whose id matches the connection's id. A null
            // or empty list leaves the SSID as it is.
            if (wifissid == null || wifissid.length() == 0) {

                int wifiNetworkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
                if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                    for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                        if (wifiConfiguration.networkId == wifiNetworkId) {
                            wifissid = wifiConfiguration.SSID;
                            break;
                        }
                    }
                }
            }
            // The platform usually wraps SSIDs in double quotes. Each end is stripped on its own,
            // so "\"HAP-X\"" becomes HAP-X, and a string quoted at one end only loses just that
            // quote.
            if (wifissid != null && wifissid.startsWith("\"")) {
                wifissid = wifissid.substring(1);
            }
            if (wifissid != null && wifissid.endsWith("\"")) {
                wifissid = wifissid.substring(0, wifissid.length() - 1);
            }

            // Rebuilt on every focus gain: two sub-strings of the hint text are highlighted in
            // place before the text is shown.
            String androidString = getString(R.string.ap_connect_hint_all);
            SpannableString spannableString = new SpannableString(androidString);
            setSomeStr(this, androidString, R.string.ap_connect_hint_all1, R.color.cloud_state_normal_text, spannableString);
            setSomeStr(this, androidString, R.string.ap_connect_hint_all2, R.color.cloud_state_normal_text, spannableString);
            // LinkMovementMethod lets any clickable spans in the hint text react to touches.
            tv_ap_hint_all.setMovementMethod(LinkMovementMethod.getInstance());
            tv_ap_hint_all.setText(spannableString);
            // The tip is shown by default and hidden only when a hotspot is detected below. A
            // non-matching SSID leaves the other views as an earlier match set them.
            tx_tip0.setVisibility(View.VISIBLE);
            if (wifissid != null && wifissid.length() > 0) {
                // Example: an SSID made of "HAP-" followed by 17 characters is 21 long and passes;
                // devid is then those 17 characters.
                if (wifissid != null && wifissid.contains("HAP-") && wifissid.length() >= 21) {
                    devid = wifissid.substring(4);
                    tx_tip0.setVisibility(View.GONE);
                    start_wifi_change.setVisibility(View.GONE);
                    start_wifi_config.setVisibility(View.VISIBLE);
                    // The first %s receives the SSID, shown in the teal font colour. The second
                    // receives the follow-up notice text, and Html.fromHtml renders the font tags.
                    String wifiSsidString = getString(R.string.ap_connect_notice_1) + " <font color=\"#2abda0\">%s</font> <font color=\"#333333\">%s</font>";
                    String notice = String.format(wifiSsidString, wifissid, getString(R.string.ap_mode_connect_notice_2));
                    tx_tip.setText(Html.fromHtml(notice));
                    checkBox.setChecked(true);
                    start_wifi_config.setEnabled(true);
                }
            }
        }

    }

    /**
     * Highlights the first occurrence of a string resource inside title by putting a white
     * background, the given colour and bold on the same range of spannableString. Example: title
     * "Tap here now" and sub-string "here" give start 4 and end 8. An absent sub-string (start
     * -1), or one at index 0, gets no spans. Exclusive flags keep the spans from spreading onto
     * text inserted at either edge.
     */
    private void setSomeStr(Activity activity, String title, int someStrId, int colorId, SpannableString spannableString) {
        String titleName = activity.getString(someStrId);
        int start = title.indexOf(titleName);
        int end = start + titleName.length();
        if (start>0&&end>0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, colorId));
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(activity, R.color.white));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_wifi_change:
                // The change button goes through the location-permission check before the Wi-Fi
                // settings hint dialog.
                onPermission();
                break;
            case R.id.start_wifi_config:
                // The SSID is resolved again on click, with the same chain as in
                // onWindowFocusChanged, because the network may have changed since the last focus
                // gain.
                final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                wifissid = wifiInfo.getSSID();
                if (wifissid == null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    wifissid = netInfo.getExtraInfo();
                } else if (wifissid.equals("<unknown ssid>")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    wifissid = netInfo.getExtraInfo();
                }
                if (wifissid == null || wifissid.length() == 0) {
                    int wifiNetworkId = wifiInfo.getNetworkId();
                    List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
                    if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                            if (wifiConfiguration.networkId == wifiNetworkId) {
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
                //ap mode
                if (wifissid != null && wifissid.contains("HAP-") && wifissid.length() >= 21) {
                    // A hotspot leads to message 1, which prepares the camera and opens the add
                    // screen; anything else leads to message 0, which only shows a warning.
                    devid = wifissid.substring(4);
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the add screen started by the handler. An OK result from request 2 or 3 is
        // passed back unchanged to this screen's caller, and this screen closes.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as the listener so later network changes stop calling into it.
        if (m_IpCamManager != null)
            m_IpCamManager.setM_NetDetectInterFace(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen, for example for Wi-Fi settings, arms the dialog launch in the
        // handler's message 2.
        isStartConfig = true;
    }

    @Override
    public void onConnect(P2p_Action_Response response) {
        // The work runs through runOnUiThread because this callback may arrive on another thread.
        // A did that OWN does not know is ignored.
        if (response != null) {
            String did = response.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            runOnUiThread(() -> {
                CameraMate searchDevice = OWN.own().getHost(did);
                if (searchDevice == null) {
                    return;
                }
                // Codes 0, 1 and 3 are copied straight into online. Code 2 sends command type 16,
                // whose reply cmdhandler decodes.
                switch (response.ret_Connect) {
                    case 0: {
                        searchDevice.online = 0;
                    }
                    break;
                    case 1: {
                        searchDevice.online = 1;
                    }
                    break;
                    case 2: {
                        // The hotspot camera is addressed with the fixed key and 0. Other owned
                        // cameras use their stored key with the user id, and shared cameras use
                        // their stored key with 0.
                        if (did.equals(devid)) {
                            CMD_Head cmd_head = null;
                            byte[] contentByte = IoCtrl.BytesIntPacket.packBytesInt("123".getBytes(), 0);
                            cmd_head = new CMD_Head(did, 0, 16, contentByte);
                            m_IpCamManager.sendCmd(cmd_head);
                        } else {
                            CMD_Head cmd_head = null;
                            if (!searchDevice.isShareDevice) {
                                byte[] contentByte = IoCtrl.BytesIntPacket.packBytesInt(searchDevice.pw.getBytes(), OWN.own().getUserID());
                                cmd_head = new CMD_Head(did, 0, 16, contentByte);
                                m_IpCamManager.sendCmd(cmd_head);
                            } else {
                                byte[] contentByte = IoCtrl.BytesIntPacket.packBytesInt(searchDevice.pw.getBytes(), 0);
                                cmd_head = new CMD_Head(did, 0, 16, contentByte);
                                m_IpCamManager.sendCmd(cmd_head);
                            }
                        }
                    }
                    break;
                    case 3: {
                        searchDevice.online = 3;
                    }
                    break;
                }
            });
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        // Only the first entry of ioCtrlType is used, as the message code, so that array must not
        // be empty. Did and payload travel in the bundle to cmdhandler on the main thread.
        if (response != null) {
            Ret_Cmd ret = response.ret_CmdIn;
            byte[] resp = ret.data;
            int[] cmdType = ret.ioCtrlType;
            String did = response.did;
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", resp);
            Message message = cmdhandler.obtainMessage();
            message.what = cmdType[0];
            message.setData(bundle);
            cmdhandler.sendMessage(message);
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onNetChange(int netState) {
        // Only state 0 is handled. The SSID is resolved as in onWindowFocusChanged, and a hotspot
        // then leads to message 2.
        if (netState == 0) {
            final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifissid = wifiInfo.getSSID();
            if (wifissid == null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifissid = netInfo.getExtraInfo();
            } else if (wifissid.equals("<unknown ssid>")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifissid = netInfo.getExtraInfo();
            }
            if (wifissid == null || wifissid.length() == 0) {
                int wifiNetworkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
                if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
                    for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                        if (wifiConfiguration.networkId == wifiNetworkId) {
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
            // On a device hotspot, only the camera whose did matches the hotspot has its key reset
            // to "123" and persisted; the loop stops after that camera.
            if (wifissid != null && wifissid.contains("HAP-") && wifissid.length() >= 21) {
                // Once a camera matches, it stops the loop, and Device.onKey persists its key only
                // when the stored value differs.
                if (OWN.own().getCameras().size() > 0) {
                    for (CameraMate mate : OWN.own().getCameras()) {
                        if (!wifissid.substring(4).equals(mate.did)) {
                            continue;
                        }
                        if (!mate.pw.equals("123")) {
                            mate.pw = "123";
                            Device.onKey(mate.id, mate.pw);
                        }
                        break;
                    }
                }
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views. Any progress dialog is closed before each message is handled.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (dialogMesg != null) {
                dialogMesg.dismiss();
                dialogMesg = null;
            }

            if (msg.what == 0) {
                // Message 0: the connected network is not a device hotspot, so only a warning
                // dialog is shown.
                IoCtrl.showSharedDialog(ApConncetActivity1.this, getString(R.string.ap_wifi_tip));
            }
            if (msg.what == 1) {
                // Message 1: a device new to OWN is added only to the in-memory camera list, with
                // id -1, AP mode, not shared, power -1 and platform "ppcs". A known device only
                // has its key reset, and that reset is persisted.
                CameraMate enterprise = OWN.own().getHost(devid);
                if (enterprise == null) {
                    enterprise = new CameraMate(-1, "IPCamera", devid, "123", deviceType);
                    enterprise.isApMode = true;
                    enterprise.isShareDevice = false;
                    enterprise.power = -1;
                    enterprise.setPlatForm("ppcs");
                    OWN.own().getCameras().add(enterprise);
                } else {
                    if (!("123").equals(enterprise.pw)) {
                        enterprise.pw = "123";
                        Device.onKey(enterprise.id, enterprise.pw);
                    }
                }
                isStartConfig = false;
                // The add screen receives the device id, fixed key, AP add type, the home network
                // name and password from this screen's extras, and deviceType. Request code 3 lets
                // its OK result close this screen too.
                Intent intent = new Intent(ApConncetActivity1.this, com.ixroto.add.AddDeviceActivity.class);
                intent.putExtra("did", devid);
                intent.putExtra("pwd", "123");
                intent.putExtra("addType", com.ixroto.add.AddDeviceActivity.ADD_AP_DEVICE_TYPE);
                intent.putExtra("wifiSsid", SSID_NAME);
                intent.putExtra("wifiPwd", SSID_PWD);
                intent.putExtra("type", deviceType);
                startActivityForResult(intent, 3);
            }
            if (msg.what == 2) {
                // Message 2: the dialog activity is started only on API 21 through 25, when it is
                // not already running and this screen has been left. Its static type is set to 0
                // first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (!ApConnectDialogActivity.isstart && isStartConfig) {
                        ApConnectDialogActivity.type = 0;
                        Intent intent1 = new Intent(ApConncetActivity1.this, ApConnectDialogActivity.class);
                        startActivity(intent1);
                    }
                }
            }
        }

    };

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    /**
     * Decodes command replies posted by onCmdIn; only code 16 is handled. The did must be known to
     * OWN, and for status 0 resp needs at least 12 bytes because bytes 8 and 11 are read.
     */
    private final Handler cmdhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] resp = data.getByteArray("resp");
            String did = data.getString("did");
            CameraMate searchDevice = OWN.own().getHost(did);
            switch (msg.what) {
                case 16: {
                    // Status 0 marks the camera online as 2 and reads its feature bits. Status 3
                    // maps to online 5, and any other status to 3.
                    switch (resp[0]) {
                        case 0: {
                            searchDevice.online = 2;
                            // The hotspot camera gets the fixed key, AP mode and non-shared state,
                            // and its key is persisted.
                            if (searchDevice.did.equals(devid)) {
                                searchDevice.pw = "123";
                                searchDevice.isApMode = true;
                                searchDevice.isShareDevice = false;
                                Device.onKey(searchDevice.id, searchDevice.pw);
                            }
                            // Bit 0 of byte 11 sets the month flag, whatever other bits are
                            // present.
                            if ((resp[11] & 0x01) == 0x01) {
                                searchDevice.isSupportMonthFlag = true;
                            }
                            // Bit 1 stores a per-device preference of 1 and switches deviceType to
                            // "17" or "16" depending on GGGGUtil. Because deviceType is the field,
                            // the add screen later receives the new value. Example: resp[11] =
                            // 0x03 sets both the month flag and this type switch.
                            if ((resp[11] & 0x02) == 0x02) {
                                Prefs.putInt("qq_did_type_" + searchDevice.did, 1);
                                if (GGGGUtil.isGGGGType(deviceType)) {
                                    deviceType = "17";
                                } else {
                                    deviceType = "16";
                                }
                                searchDevice.dev_type = deviceType;
                            }
                            // The download flag is only ever set to true here, never cleared. The
                            // byte 8 flags below follow their bits both ways.
                            if ((resp[11] & 8) == 8)
                                searchDevice.isReordDownload = true;
                            // Each bit of byte 8 maps to one flag. Example: resp[8] = 0x05 makes
                            // the plan and ruler flags true and the other five false.
                            searchDevice.isSupportPlanFlag = (resp[8] & 1) == 1;
                            searchDevice.isResetFlag = (resp[8] & 2) == 2;
                            searchDevice.isRulerViewFlag = (resp[8] & 4) == 4;
                            searchDevice.isCloudRecordFlag = (resp[8] & 8) == 8;
                            searchDevice.isLEDTime = (resp[8] & 16) == 16;
                            searchDevice.isLEDView = (resp[8] & 32) == 32;
                            searchDevice.isMobPush = (resp[8] & 64) == 64;
                        }
                        break;
                        case 3: {
                            searchDevice.online = 5;
                        }
                        break;
                        default: {
                            searchDevice.online = 3;
                        }
                        break;
                    }
                }
                break;
            }
            // The base handler runs after the reply has been applied to the camera.
            super.handleMessage(msg);
        }
    };
}
