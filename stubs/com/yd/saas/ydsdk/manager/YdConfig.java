package com.yd.saas.ydsdk.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the ad mediation SDK's setup: it keeps what the app sets and serves no ads. */
public class YdConfig {
    private static final YdConfig INSTANCE = new YdConfig();
    private String appId = "";
    private YdParamConfig paramConfig;
    private boolean collectAppInstallStatus = true;
    private final Map<String, Object> customMap = new HashMap<>();

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, YdParamConfig paramConfig) {
        this.appId = appId;
        this.paramConfig = paramConfig;
    }

    public void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public void setCustomMap(Map<String, ?> map) {
        customMap.clear();
        customMap.putAll(map);
    }

    public String getAppId() {
        return appId;
    }
}
