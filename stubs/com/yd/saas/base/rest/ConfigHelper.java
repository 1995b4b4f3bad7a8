// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.rest;

/** The mediation's remote settings: none are fetched here. */
public class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    /** Whether a network's SDK is set up off the main thread: not without a remote setting. */
    public boolean canThreadInit(int advertiser) {
        return false;
    }
}
