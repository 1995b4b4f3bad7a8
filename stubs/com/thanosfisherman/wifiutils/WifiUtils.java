// Stands in for WifiUtils (com.thanosfisherman.wifiutils, the Wi-Fi joining helper, not on Maven
// Central): connectWith(ssid, password).start() adds the WPA2 network to the WifiManager, enables it
// and watches the connection info until that SSID is joined (success) or the timeout passes (failed).
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

/**
 * Always treats the network as WPA2 and adds it directly without scanning, unlike the library,
 * which scans for the SSID first; success means the connection info reports that quoted SSID
 * before the timeout, checked every 500 ms.
 */
public final class WifiUtils {
    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ssid;
    private String password;
    private long timeout = 30000;
    private ConnectionSuccessListener listener;

    private WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    public WifiUtils setTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        int id = wifiManager.addNetwork(config);
        if (id == -1 || !wifiManager.enableNetwork(id, true)) {
            if (listener != null) listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        long end = System.currentTimeMillis() + timeout;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config.SSID.equals(wifiManager.getConnectionInfo().getSSID())) {
                    if (listener != null) listener.success();
                } else if (System.currentTimeMillis() >= end) {
                    if (listener != null) listener.failed(ConnectionErrorCode.TIMEOUT_OCCURRED);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        });
    }
}
