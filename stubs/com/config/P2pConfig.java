// Stands in for the vendor P2P SDK's per-device configuration (com.config.P2pConfig): how a device is reached
// and the views its frames are drawn on.
package com.config;

import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView;

import java.util.concurrent.ConcurrentHashMap;

public class P2pConfig {
    /** Connect mode of a device reached on the local network only (AP direct). */
    public static final int MODE_LAN = 1;

    /** The connect mode asked for (IpCamManager.setconnectmodel). */
    public int deviceConfig;
    private final ConcurrentHashMap<String, TextureCameraView> viewMap = new ConcurrentHashMap<>();

    public static boolean isLanConnection(String did, int deviceConfig) {
        return deviceConfig == MODE_LAN;
    }

    /** The views the device's frames go to, by channel. */
    public ConcurrentHashMap<String, TextureCameraView> getViewMap() {
        return viewMap;
    }
}
